/*
 * Builds a floating tip from an icon, a text label on a rounded background and pulsing ring
 * images, and places it relative to an anchor point inside a container. The constructor creates
 * the whole view tree with every part except the root hidden. layoutTip chooses a side from the
 * anchor and sets margins and gravities. startAnimation posts six delayed messages that
 * WaveTipHandler turns into visibility changes and animations. The running flag, set by
 * startAnimation and cleared by the last message or by stopAnimation, makes layoutTip do nothing
 * while a reveal is in progress.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.anim.animator.PropertyAnimatorSet;
import cn.com.zalrivik.venvy.anim.animator.PropertyAnimator;
import cn.com.zalrivik.venvy.callback.ActionCallback;
import cn.com.zalrivik.venvy.constant.AnchorSide;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class WaveTipView extends FrameLayout {

    /**
     * Set only through setBackgroundColor; when it is null or empty, layoutTip falls back to
     * defaultBgColor.
     */
    private String bgColorText = null;

    protected String defaultBgColor = "#C8000000";
    /**
     * Chooses the tip icon's drawable in the constructor; only 8, 1, 101, 102 and 103 map to an
     * image.
     */
    private int type = 1;
    /**
     * Read by layoutTip and written here, by stopAnimation and by WaveTipHandler step 6.
     */
    boolean running = false;

    /**
     * The two waveIcon images sit centered in iconLayout behind tipIcon, and the two ringWave
     * images sit in ringLayout at the anchor point.
     */
    GifImageView waveIconA;

    GifImageView waveIconB;

    GifImageView tipIcon;

    GifImageView ringWaveA;

    GifImageView ringWaveB;

    TextView label;

    /**
     * One pulse set per image, built once in the constructor and started by the handler's steps 1
     * to 4.
     */
    PropertyAnimatorSet ringAnimA;

    PropertyAnimatorSet ringAnimB;

    PropertyAnimatorSet iconAnimA;

    PropertyAnimatorSet iconAnimB;

    /**
     * Set by layoutTip and also read by the handler to pick the label's slide direction; it stays
     * null until layoutTip runs with anchorX below containerWidth.
     */
    AnchorSide side;

    private float anchorX = 0;

    private float topOffset = 0;

    private float marginX = 0;

    private float marginY = 0;

    private float containerWidth = 0;

    private float containerHeight = 0;

    private float itemWidth = 0;

    private float itemHeight = 0;

    /**
     * Half the width left over when the item is narrower than the container, clamped at 0; it
     * centers the item horizontally.
     */
    private float offsetX = 0;

    private float maxOffset = 0;

    private boolean laidOut = false;
    /**
     * WaveTipHandler uses Handler's default constructor, so the thread that constructs this view
     * must have a Looper, and the reveal steps run on that thread.
     */
    private Handler revealHandler = new WaveTipHandler(this);
    private FrameLayout rootLayout;
    private FrameLayout iconLayout;
    private FrameLayout labelLayout;
    private FrameLayout panelLayout;
    private FrameLayout ringLayout;
    private FrameLayout.LayoutParams textParams;
    private FrameLayout.LayoutParams rootParams;
    private FrameLayout.LayoutParams iconParams;
    private FrameLayout.LayoutParams panelParams;
    private FrameLayout.LayoutParams labelLayoutParams;
    private FrameLayout.LayoutParams ringParams;

    private Context context;

    public WaveTipView(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        // The root fills this view and holds the 300x60 dp panel and the 60x60 dp ring layout. The
        // panel holds the 240x60 dp label layout and the 60x60 dp icon layout. Inside the icon
        // layout, children added later draw on top, so tipIcon covers the two wave images.
        rootLayout = new FrameLayout(this.context);
        rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        addView(rootLayout, rootParams);

        panelLayout = new FrameLayout(this.context);
        panelParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.context, 300),
                DensityUtil.dip2px(this.context, 60));
        panelParams.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(panelLayout, panelParams);

        labelLayout = new FrameLayout(this.context);
        labelLayoutParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.context, 240), DensityUtil
                .dip2px(this.context, 60));
        panelLayout.addView(labelLayout, labelLayoutParams);

        label = new TextView(this.context);
        label.setSingleLine();
        label.setTextSize(14);
        label.setMaxEms(15);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // Stays invisible until handler step 5.
        label.setVisibility(View.INVISIBLE);
        label.setTextColor(Color.parseColor("#FFFFFF"));
        textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        labelLayout.addView(label, textParams);

        iconLayout = new FrameLayout(this.context);
        iconParams = new LayoutParams(DensityUtil.dip2px(this.context, 60), DensityUtil.dip2px(this.context, 60));
        panelLayout.addView(iconLayout, iconParams);

        waveIconA = new GifImageView(this.context);
        waveIconA.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave"));
        LayoutParams waveIconAParams = new LayoutParams(DensityUtil.dip2px(this.context, 30), DensityUtil.dip2px(this.context, 30));
        waveIconA.setVisibility(View.INVISIBLE);
        waveIconAParams.gravity = Gravity.CENTER;
        iconLayout.addView(waveIconA, waveIconAParams);

        waveIconB = new GifImageView(this.context);
        waveIconB.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave"));
        LayoutParams waveIconBParams = new LayoutParams(DensityUtil.dip2px(this.context, 30),
                DensityUtil.dip2px(this.context, 30));
        waveIconB.setVisibility(View.INVISIBLE);
        waveIconBParams.gravity = Gravity.CENTER;
        iconLayout.addView(waveIconB, waveIconBParams);

        tipIcon = new GifImageView(this.context);
        tipIcon.setOval(true);
        tipIcon.setVisibility(View.INVISIBLE);

        // Any other type leaves tipIcon without an image unless setIcon later loads one.
        if (type == 8) {
            tipIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_ad"));
        } else if (type == 1) {
            tipIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_baike"));
        } else if (type == 101) {
            tipIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_figure"));
        } else if (type == 102) {
            tipIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_site"));
        } else if (type == 103) {
            tipIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_googs"));
        }
        LayoutParams tipIconParams = new LayoutParams(DensityUtil.dip2px(this.context, 40), DensityUtil
                .dip2px(this.context, 40));
        tipIconParams.gravity = Gravity.CENTER;
        iconLayout.addView(tipIcon, tipIconParams);

        ringLayout = new FrameLayout(this.context);
        ringParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(this.context, 60), DensityUtil.dip2px(this.context, 60));
        rootLayout.addView(ringLayout, ringParams);

        ringWaveA = new GifImageView(this.context);
        ringWaveA.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave"));
        LayoutParams ringWaveAParams = new LayoutParams(DensityUtil.dip2px(this.context, 30), DensityUtil
                .dip2px(this.context, 30));
        ringWaveA.setVisibility(View.INVISIBLE);
        ringWaveAParams.gravity = Gravity.CENTER;
        ringLayout.addView(ringWaveA, ringWaveAParams);

        ringWaveB = new GifImageView(this.context);
        ringWaveB.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_wave"));
        LayoutParams ringWaveBParams = new LayoutParams(DensityUtil
                .dip2px(this.context, 30), DensityUtil.dip2px(this.context, 30));
        ringWaveB.setVisibility(View.INVISIBLE);
        ringWaveBParams.gravity = Gravity.CENTER;
        ringLayout.addView(ringWaveB, ringWaveBParams);

        // Built after the images are attached; each set only runs when the handler starts it.
        ringAnimA = createPulse(ringWaveA);
        ringAnimB = createPulse(ringWaveB);

        iconAnimA = createPulse(waveIconA);
        iconAnimB = createPulse(waveIconB);
    }

    final int getLabelWidth() {
        // UNSPECIFIED specs give the text's natural width regardless of the parent's size.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        label.measure(widthMeasureSpec, heightMeasureSpec);
        // The measured width includes the label's padding, so the value changes after layoutTip
        // sets padding; the extra 24 px is added on top, and the result is used as the slide
        // distance.
        return label.getMeasuredWidth() + 24;
    }

    private static GradientDrawable createBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // Filled shape with 45 px corners; the zero-width stroke adds no visible border.
        gradientDrawable.setCornerRadius(45.0f);
        gradientDrawable.setStroke(0, color);
        return gradientDrawable;
    }

    private static PropertyAnimatorSet createPulse(View target) {

        // Each pulse scales its target from 1 to 2 on both axes over 1500 ms and fades alpha from
        // 1 to 0 over 2000 ms.
        PropertyAnimator scaleXAnim = PropertyAnimator.ofFloat(target, "scaleX",
                new float[]{1.0f, 2.0f});
        scaleXAnim.setDuration(1500L);

        PropertyAnimator scaleYAnim = PropertyAnimator.ofFloat(target, "scaleY", new float[]{1.0f, 2.0f});
        scaleYAnim.setDuration(1500L);

        PropertyAnimator alphaAnim = PropertyAnimator.ofFloat(target, "alpha", new float[]{1.0f, 0.0f});
        alphaAnim.setDuration(2000L);

        PropertyAnimatorSet set = new PropertyAnimatorSet();
        // The two play/with calls link all three animators into one set through scaleY.
        set.play(scaleXAnim).with(scaleYAnim);
        set.play(scaleYAnim).with(alphaAnim);

        return set;
    }

    public final void layoutTip(float anchorX, float topOffset, float containerWidth, float containerHeight,
                                  float itemWidth, float itemHeight) {
        // Returns without changes while a reveal is in progress, so a running tip never jumps.
        if (!running) {
            this.anchorX = anchorX;
            // Moves the tip up by 30 dp when there is room. Example: if dip2px gives 45 for 30 dp,
            // a topOffset of 100 becomes 55, while a topOffset of 40 stays 40.
            this.topOffset = topOffset > DensityUtil.dip2px(context, 30) ? topOffset - DensityUtil.dip2px(context, 30) : topOffset;

            this.containerWidth = containerWidth;
            this.containerHeight = containerHeight;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            // Example: container 1080 and item 720 give offsetX 180; an item of 1200 gives -60,
            // which is clamped to 0.
            this.offsetX = (this.containerWidth - this.itemWidth) / 2;
            offsetX = (offsetX < 0) ? 0 : offsetX;
            // When the anchor is at or beyond the container width, only the stored fields change
            // and no layout is touched.
            if (this.containerWidth > this.anchorX) {
                // Example with itemWidth 720: anchors below 360 put the panel on the left, and 360
                // or more put it on the right.
                this.side = (this.anchorX < (this.itemWidth / 2)) ? AnchorSide.LEFT : AnchorSide.RIGHT;
                laidOut = true;
                if (laidOut) {
                    if (side == AnchorSide.LEFT) {

                        // The panel's left edge is at the item's left edge, and the label starts
                        // 33 dp in so the 60 dp icon column overlaps its start.
                        panelParams.leftMargin = (int) offsetX;
                        panelParams.topMargin = (int) this.topOffset;
                        panelLayout.setLayoutParams(panelParams);

                        labelLayoutParams.leftMargin = DensityUtil.dip2px(context, 33);
                        labelLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        labelLayout.setLayoutParams(labelLayoutParams);
                        if (!TextUtils.isEmpty(this.bgColorText)) {
                            label.setBackgroundDrawable(createBackground(Color.parseColor(this.bgColorText)));
                        } else {
                            label.setBackgroundDrawable(createBackground(Color.parseColor(defaultBgColor)));
                        }
                        // The 20 dp left padding keeps the text clear of the icon drawn over the
                        // label's leading edge; the other paddings are raw pixels.
                        label.setPadding(DensityUtil.dip2px(context, 20), 8, 25, 8);
                        textParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        // The hidden label is animated to a translation of one label width;
                        // handler step 5 later animates translationX back to 0.
                        PropertyAnimator anim = PropertyAnimator.ofFloat(label, "translationX",
                                new float[]{0, getLabelWidth()});
                        anim.start();
                        label.setLayoutParams(textParams);

                        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
                        iconLayout.setLayoutParams(iconParams);

                        // The ring sits at the anchor: anchorX is taken relative to the item, so
                        // offsetX is added. Example: anchorX 200 and offsetX 180 give 380.
                        ringParams.leftMargin = (int) anchorX + (int) offsetX;
                        ringParams.topMargin = (int) this.topOffset;
                        ringParams.gravity = Gravity.LEFT | Gravity.TOP;
                        ringLayout.setLayoutParams(ringParams);

                    } else {

                        // Puts the panel's right edge at containerWidth - offsetX. Example:
                        // container 1080, offsetX 180 and a 300 dp panel of 450 px give leftMargin
                        // 450.
                        panelParams.leftMargin = (int) this.containerWidth - DensityUtil
                                .dip2px(context, 300) - (int) offsetX;
                        panelParams.topMargin = (int) this.topOffset;
                        panelLayout.setLayoutParams(panelParams);

                        // Mirrors the left case: the label ends 33 dp before the panel's right
                        // edge, with the icon column at the right.
                        labelLayoutParams.rightMargin = DensityUtil.dip2px(context, 33);
                        labelLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        labelLayout.setLayoutParams(labelLayoutParams);
                        if (!TextUtils.isEmpty(this.bgColorText)) {
                            label.setBackgroundDrawable(createBackground(Color.parseColor(this.bgColorText)));
                        } else {
                            label.setBackgroundDrawable(createBackground(Color.parseColor(defaultBgColor)));
                        }

                        label.setPadding(25, 8, DensityUtil.dip2px(context, 20), 8);
                        textParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        PropertyAnimator anim = PropertyAnimator.ofFloat(label, "translationX",
                                new float[]{0, getLabelWidth()});
                        anim.start();
                        label.setLayoutParams(textParams);

                        iconParams.gravity = Gravity.RIGHT | Gravity.TOP;
                        iconLayout.setLayoutParams(iconParams);

                        // The ring uses the same anchor formula on both sides and is always
                        // left/top aligned.
                        ringParams.leftMargin = (int) this.anchorX + (int) offsetX;
                        ringParams.topMargin = (int) this.topOffset;
                        ringParams.gravity = Gravity.LEFT | Gravity.TOP;
                        ringLayout.setLayoutParams(ringParams);
                    }
                }
            }
        }
    }

    /**
     * Set the title before layoutTip, because the slide distance there and in handler step 5 is
     * measured from the current text. A null callback makes clicks do nothing.
     */
    public final void setTitle(String str, final ActionCallback callback) {
        label.setText(str);
        label.setClickable(true);
        label.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
    }

    /**
     * A null or empty color is ignored and the previous one kept. The background is only applied
     * in layoutTip, so a change takes effect at the next layout.
     */
    public final void setBackgroundColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            this.bgColorText = DateUtil.formatColor(color);
        }
    }

    public final void setIcon(String iconUrl, final ActionCallback callback) {
        tipIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The literal string "null" counts as no URL, and the type-based drawable from the
        // constructor stays in place.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
            tipIcon.setImageUrl(iconUrl);
        }
        // The click listener is installed even when no URL was loaded.
        tipIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
    }

    public final void startAnimation() {
        // Schedule: ring A at 0.5 s, ring B at 1 s, wave A at 2.5 s, wave B at 3 s, icon and label
        // at 5 s, and the end of the reveal at 7 s. A second call before stopAnimation queues
        // another full set alongside the pending one.
        running = true;
        revealHandler.sendEmptyMessageDelayed(1, 500);
        revealHandler.sendEmptyMessageDelayed(2, 1000);
        revealHandler.sendEmptyMessageDelayed(3, 2500);
        revealHandler.sendEmptyMessageDelayed(4, 3000);
        revealHandler.sendEmptyMessageDelayed(5, 5 * 1000);
        revealHandler.sendEmptyMessageDelayed(6, 7 * 1000);

    }

    /**
     * Cancels steps 1 to 6 and hides the icon and label, so the next startAnimation reveals
     * them again.
     */
    public final void stopAnimation() {
        // Clearing running before removing the messages lets layoutTip reposition the tip right
        // away.
        running = false;
        revealHandler.removeMessages(1);
        revealHandler.removeMessages(2);
        revealHandler.removeMessages(3);
        revealHandler.removeMessages(4);
        revealHandler.removeMessages(5);
        revealHandler.removeMessages(6);
        // Only waveIconA, tipIcon and label are hidden here; waveIconB and both ring images keep
        // their current visibility.
        waveIconA.setVisibility(View.INVISIBLE);
        tipIcon.setVisibility(View.INVISIBLE);
        label.setVisibility(View.INVISIBLE);
        ringWaveA.clearAnimation();
        ringWaveB.clearAnimation();
        waveIconA.clearAnimation();
        waveIconB.clearAnimation();
    }
}
