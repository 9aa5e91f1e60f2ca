/*
 * Builds a guide bubble in code: a transparent full-size root holds a 300×60 dp bubble frame (a
 * text frame plus a 60 dp icon frame), a 60 dp wave frame for the ring at the anchor, and a
 * WaveLineImageView arrow between them. Callers set the title, colour and icon, then call
 * layoutBubble with the anchor and the container and target sizes; it picks a side and writes
 * margins. startAnimation then posts timed messages to a BubbleHandler, which reveals each stage
 * through this view's package-private fields and clears animating at the end. stopAnimation
 * cancels the stages still pending.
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
import cn.com.zalrivik.venvy.constant.AnchorSide;
import cn.com.zalrivik.venvy.callback.ActionCallback;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

/**
 * 气泡引导
 */
public final class BubbleView extends FrameLayout {
    private Context context;
    private String tipColorText = null;
    /**
     * Fallback tip background, parsed by Color.parseColor as #AARRGGBB, used whenever no non-empty
     * colour was set through setTipColor.
     */
    protected String defaultTipColor = "#C8000000";
    /**
     * Picks the built-in icon in the constructor; only 8, 1, 101, 102 and 103 map to a drawable,
     * and any other value leaves iconView without an image until setIcon loads one.
     */
    private int iconType = 1;
    private FrameLayout root;
    private FrameLayout.LayoutParams rootParams;
    private FrameLayout bubbleFrame;
    /**
     * 气泡外层
     */
    private FrameLayout.LayoutParams bubbleParams;
    private FrameLayout textFrame;
    /**
     * 文字外层
     */
    private FrameLayout.LayoutParams textParams;
    private FrameLayout.LayoutParams titleParams;
    private FrameLayout iconFrame;
    private FrameLayout.LayoutParams iconFrameParams;
    GifImageView pulseFirst;
    GifImageView pulseSecond;
    GifImageView iconView;
    TextView titleView;
    private FrameLayout waveFrame;
    private FrameLayout.LayoutParams waveFrameParams;
    GifImageView waveFirst;
    GifImageView waveSecond;
    GifImageView waveNormal;
    private PropertyAnimatorSet normalWaveAnimator;
    PropertyAnimatorSet firstWaveAnimator;
    PropertyAnimatorSet secondWaveAnimator;
    WaveLineImageView arrowView;
    private FrameLayout.LayoutParams arrowParams;
    PropertyAnimatorSet pulseFirstAnimator;
    PropertyAnimatorSet pulseSecondAnimator;
    /**
     * Set true by startAnimation and false by stopAnimation or handler code 6; while true,
     * layoutBubble ignores every call.
     */
    boolean animating = false;
    private float anchorX = 0.0F;

    /**
     * Holds the given y moved 30 dp up when y is larger than 30 dp, so the 60 dp frames are
     * centred on the anchor.
     */
    private float anchorY = 0.0F;
    private float paddingStart = 0.0F;
    private float paddingEnd = 0.0F;
    private float containerWidth = 0.0F;

    private float containerHeight = 0.0F;
    private float targetWidth = 0.0F;
    private float targetHeight = 0.0F;
    /**
     * Half the width by which the container exceeds the target, never below 0; it is added to the
     * horizontal margins so the layout lines up with a target centred in the container.
     */
    private float marginOffset = 0.0F;
    private float spareValue = 0.0F;
    /**
     * Set true immediately before it is tested in layoutBubble, so that test always passes.
     */
    private boolean positioned = false;
    /**
     * Chosen by layoutBubble; BubbleHandler reads it to decide which way the title slides in.
     */
    AnchorSide side;
    /**
     * BubbleHandler calls the implicit no-argument Handler constructor, which binds to the Looper
     * of the thread that creates this view, so every stage runs on that thread.
     */
    private Handler revealHandler = new BubbleHandler(this);

    public BubbleView(Context context, int iconTypes) {
        super(context);
        this.context = context;
        this.iconType = iconTypes;
        root = new FrameLayout(this.context);
        rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        root.setBackgroundColor(Color.parseColor("#00000000"));
        this.addView(root, rootParams);
        bubbleFrame = new FrameLayout(this.context);
        // A fixed 300×60 dp box with top-left gravity, so layoutBubble can place it with only
        // leftMargin and topMargin.
        bubbleParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 300F), DensityUtil.dpToPx(this.context, 60F));
        bubbleParams.gravity = Gravity.LEFT | Gravity.TOP;
        root.addView(bubbleFrame, bubbleParams);
        textFrame = new FrameLayout(this.context);
        textParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 240F), DensityUtil.dpToPx(this.context, 60F));
        bubbleFrame.addView(textFrame, textParams);
        titleView = new TextView(this.context);
        titleView.setSingleLine();
        titleView.setTextSize(14.0F);
        titleView.setMaxEms(15);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title stays hidden until handler code 5 shows it and slides it in.
        titleView.setVisibility(View.INVISIBLE);
        titleView.setTextColor(Color.parseColor("#FFFFFF"));
        titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textFrame.addView(titleView, titleParams);
        iconFrame = new FrameLayout(this.context);
        iconFrameParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 60F), DensityUtil.dpToPx(this.context, 60F));
        bubbleFrame.addView(iconFrame, iconFrameParams);
        pulseFirst = new GifImageView(this.context);
        // Both pulse rings use the same drawable and sit centred behind the 40 dp icon, which is
        // added after them and so is drawn on top.
        pulseFirst.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave_second"));
        FrameLayout.LayoutParams pulseFirstParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 40.0F), DensityUtil.dpToPx(this.context, 40.0F));
        pulseFirst.setVisibility(View.INVISIBLE);
        pulseFirstParams.gravity = Gravity.CENTER;
        iconFrame.addView(pulseFirst, pulseFirstParams);
        pulseSecond = new GifImageView(this.context);
        pulseSecond.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave_second"));
        FrameLayout.LayoutParams pulseSecondParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 40.0F), DensityUtil.dpToPx(this.context, 40.0F));
        pulseSecond.setVisibility(View.INVISIBLE);
        pulseSecondParams.gravity = Gravity.CENTER;
        iconFrame.addView(pulseSecond, pulseSecondParams);
        iconView = new GifImageView(this.context);
        iconView.setOval(true);
        iconView.setVisibility(View.INVISIBLE);
        if (iconType == 8) {
            iconView.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_ad"));
        } else if (iconType == 1) {
            iconView.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike"));
        } else if (iconType == 101) {
            iconView.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_figure"));
        } else if (iconType == 102) {
            iconView.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_site"));
        } else if (iconType == 103) {
            iconView.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_googs"));
        }

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 40F), DensityUtil.dpToPx(this.context, 40F));
        iconParams.gravity = Gravity.CENTER;
        iconFrame.addView(iconView, iconParams);
        waveFrame = new FrameLayout(this.context);
        waveFrameParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 60F), DensityUtil.dpToPx(this.context, 60F));
        // The wave frame is a child of root, not of bubbleFrame, so layoutBubble can place the
        // ring at the anchor apart from the bubble.
        root.addView(waveFrame, waveFrameParams);
        waveFirst = new GifImageView(this.context);
        waveFirst.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave"));
        FrameLayout.LayoutParams waveFirstParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 30), DensityUtil.dpToPx(this.context, 30));
        waveFirst.setVisibility(View.INVISIBLE);
        waveFirstParams.gravity = Gravity.CENTER;
        waveFrame.addView(waveFirst, waveFirstParams);
        waveSecond = new GifImageView(this.context);
        waveSecond.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave"));
        FrameLayout.LayoutParams waveSecondParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 30), DensityUtil.dpToPx(this.context, 30));
        waveSecond.setVisibility(View.INVISIBLE);
        waveSecondParams.gravity = Gravity.CENTER;
        waveFrame.addView(waveSecond, waveSecondParams);
        waveNormal = new GifImageView(this.context);
        waveNormal.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_wave_normal"));
        FrameLayout.LayoutParams waveNormalParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this.context, 30), DensityUtil.dpToPx(this.context, 30));
        waveNormal.setVisibility(View.INVISIBLE);
        waveNormalParams.gravity = Gravity.CENTER;
        waveFrame.addView(waveNormal, waveNormalParams);
        // The resting ring grows from nothing to full size over 1500 ms; its alpha animator keeps
        // the library's default duration.
        PropertyAnimator scaleX = PropertyAnimator.ofFloat(waveNormal, "scaleX", new float[]{0.0F, 1.0F});
        scaleX.setDuration(1500L);
        PropertyAnimator scaleY = PropertyAnimator.ofFloat(waveNormal, "scaleY", new float[]{0.0F, 1.0F});
        scaleY.setDuration(1500L);
        PropertyAnimator alpha = PropertyAnimator.ofFloat(waveNormal, "alpha", new float[]{0.0F, 1.0F});
        PropertyAnimatorSet normalWaveAnimator = new PropertyAnimatorSet();
        // Both calls link to scaleX, so scaleY and alpha are each tied to the same scaleX
        // animator.
        normalWaveAnimator.play(scaleX).with(scaleY);
        normalWaveAnimator.play(scaleX).with(alpha);
        this.normalWaveAnimator = normalWaveAnimator;
        // The two anchor waves reuse the pulse builder: they scale from 1 to 1.5 and fade out.
        firstWaveAnimator = createPulseAnimator(waveFirst);
        secondWaveAnimator = createPulseAnimator(waveSecond);
        arrowView = new WaveLineImageView(this.context);
        arrowParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Added to root last, so FrameLayout draws the arrow above the bubble and wave frames.
        root.addView(arrowView, arrowParams);
        pulseFirstAnimator = createPulseAnimator(pulseFirst);
        pulseSecondAnimator = createPulseAnimator(pulseSecond);
    }

    /**
     * Measures the single-line title with UNSPECIFIED specs so the parent's bounds do not clip it,
     * then adds 24 px: a measured 176 px returns 200. Both layoutBubble and handler code 5 use the
     * result as the slide distance.
     */
    final int measureTitleWidth() {
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        titleView.measure(widthSpec, heightSpec);
        return titleView.getMeasuredWidth() + 24;
    }

    /**
     * Rounded fill with a 45 px corner radius and a zero-width stroke, so only the fill shows.
     */
    private static GradientDrawable createBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(45.0F);
        background.setStroke(0, color);
        return background;
    }

    /**
     * Scale reaches 1.5 after 1500 ms while alpha keeps fading until 2000 ms, so the ring vanishes
     * after it stops growing. The set links scaleX to scaleY and scaleY to alpha.
     */
    private static PropertyAnimatorSet createPulseAnimator(View target) {
        PropertyAnimator scaleX = PropertyAnimator.ofFloat(target, "scaleX", new float[]{1.0F, 1.5F});
        scaleX.setDuration(1500L);
        PropertyAnimator scaleY = PropertyAnimator.ofFloat(target, "scaleY", new float[]{1.0F, 1.5F});
        scaleY.setDuration(1500L);
        PropertyAnimator alpha = PropertyAnimator.ofFloat(target, "alpha", new float[]{1.0F, 0.0F});
        alpha.setDuration(2000L);
        PropertyAnimatorSet pulseAnimator = new PropertyAnimatorSet();
        pulseAnimator.play(scaleX).with(scaleY);
        pulseAnimator.play(scaleY).with(alpha);
        return pulseAnimator;
    }

    /**
     * Places the bubble, ring and arrow around the anchor (x, y). Nothing happens while animating,
     * or when x is not less than containerWidth.
     */
    public final void layoutBubble(float x, float y, float containerWidth, float containerHeight, float
            targetWidth, float targetHeight) {
        if (!animating) {

            anchorX = x;
            // With density 2, 30 dp is 60 px: y = 200 stores 140, while y = 50 stays 50.
            anchorY = y > DensityUtil.dpToPx(this.context, 30) ? y - (DensityUtil.dpToPx(this.context, 30)) : y;

            this.containerWidth = containerWidth;
            this.containerHeight = containerHeight;
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            // Example: container 1080 and target 960 give 60; a container narrower than the target
            // gives 0.
            marginOffset = (this.containerWidth - this.targetWidth) / 2;
            if (marginOffset < 0)
                marginOffset = 0;
            // 锚点在目标左半边时气泡朝左，否则朝右
            if (this.containerWidth > anchorX) {
                // The test uses targetWidth, so anchorX is taken relative to the target: with a
                // 960 px target, x = 300 goes LEFT and x = 600 goes RIGHT. When x is not less than
                // containerWidth, the return below leaves the view unchanged but keeps the fields
                // already stored above.
                if (anchorX < this.targetWidth / 2) {
                    this.side = AnchorSide.LEFT;
                } else {
                    this.side = AnchorSide.RIGHT;
                }
            } else {
                return;
            }
            positioned = true;
            if (positioned) {
                if (side == AnchorSide.LEFT) {
                    // LEFT: the bubble starts at the offset, the icon frame sits at its left edge,
                    // and the text frame starts 33 dp in, so the text begins under the icon.
                    bubbleParams.leftMargin = (int) marginOffset;
                    bubbleParams.topMargin = (int) anchorY;
                    bubbleFrame.setLayoutParams(bubbleParams);
                    textParams.leftMargin = DensityUtil.dpToPx(this.context, 33F);
                    textParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    textFrame.setLayoutParams(textParams);
                    if (!TextUtils.isEmpty(tipColorText)) {
                        // The tip background is rebuilt on every layout, so a colour set with
                        // setTipColor shows only from the next layoutBubble call.
                        titleView.setBackgroundDrawable(createBackground(Color.parseColor(tipColorText)));
                    } else {
                        titleView.setBackgroundDrawable(createBackground(Color.parseColor(defaultTipColor)));
                    }
                    // The wide 20 dp padding sits on the icon side of the pill, behind the icon.
                    titleView.setPadding(DensityUtil.dpToPx(this.context, 20.0F), 8, 25, 8);
                    titleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    // Starts an immediate translationX move from 0 to the measured width with the
                    // animator's default duration; handler code 5 later runs its own slide back to
                    // 0.
                    PropertyAnimator tra = PropertyAnimator.ofFloat(titleView, "translationX", new float[]{0, measureTitleWidth()});
                    tra.start();
                    titleView.setLayoutParams(titleParams);
                    iconFrameParams.gravity = Gravity.LEFT | Gravity.TOP;
                    iconFrame.setLayoutParams(iconFrameParams);
                    // Adding the offset turns the target-relative anchorX into a root coordinate
                    // for the ring.
                    waveFrameParams.leftMargin = (int) anchorX + (int) marginOffset;
                    waveFrameParams.topMargin = (int) anchorY;
                    waveFrameParams.gravity = Gravity.LEFT | Gravity.TOP;
                    waveFrame.setLayoutParams(waveFrameParams);
                    // Arrow length is the anchor's distance from 30 dp: with density 2, anchorX
                    // 200 gives 140 and anchorX 40 gives |40 − 60| = 20, and exactly 60 gives 1,
                    // so the width is always at least 1 px.
                    int width = (int) anchorX - (DensityUtil.dpToPx(this.context, 30.0F));
                    if (width < 0) {
                        width = -width;
                    } else if (width == 0) {
                        width = 1;
                    }
                    arrowParams.width = width;
                    arrowParams.height = DensityUtil.dpToPx(this.context, 60.0F);
                    // The arrow starts 45 dp right of the bubble's left edge, inside the 60 dp
                    // icon frame.
                    arrowParams.leftMargin = (int) marginOffset + (DensityUtil.dpToPx(this.context, 45.0F));
                    arrowParams.topMargin = (int) anchorY;
                    arrowView.setLayoutParams(arrowParams);
                    // The arrow receives the same width as its layout, a 50 dp height and the
                    // side, so its drawing matches its bounds.
                    arrowView.configure(width, DensityUtil.dpToPx(this.context, 50.0F), side);
                } else {
                    // RIGHT: the bubble's right edge sits offset pixels inside the container's
                    // right edge; with container 1080, density 2 (300 dp = 600 px) and offset 60,
                    // leftMargin = 420.
                    bubbleParams.leftMargin = (int) this.containerWidth - (DensityUtil.dpToPx(this.context, 300.0F)) - (int) marginOffset;
                    bubbleParams.topMargin = (int) anchorY;
                    bubbleFrame.setLayoutParams(bubbleParams);
                    textParams.rightMargin = DensityUtil.dpToPx(this.context, 33F);
                    textParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    textFrame.setLayoutParams(textParams);
                    if (!TextUtils.isEmpty(tipColorText)) {
                        titleView.setBackgroundDrawable(createBackground(Color.parseColor(tipColorText)));
                    } else {
                        titleView.setBackgroundDrawable(createBackground(Color.parseColor(defaultTipColor)));
                    }
                    // The paddings are mirrored from LEFT, putting the wide 20 dp side next to the
                    // right-hand icon.
                    titleView.setPadding(25, 8, DensityUtil.dpToPx(this.context, 20.0F), 8);
                    titleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    PropertyAnimator tra = PropertyAnimator.ofFloat(titleView, "translationX", new float[]{0, measureTitleWidth()});
                    tra.start();
                    titleView.setLayoutParams(titleParams);
                    iconFrameParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    iconFrame.setLayoutParams(iconFrameParams);
                    // The ring is placed exactly as on the LEFT side; only the bubble and arrow
                    // are mirrored.
                    waveFrameParams.leftMargin = (int) this.anchorX + (int) this.marginOffset;
                    waveFrameParams.topMargin = (int) this.anchorY;
                    waveFrameParams.gravity = Gravity.LEFT | Gravity.TOP;
                    waveFrame.setLayoutParams(waveFrameParams);
                    // Example with density 2: container 1080, anchor 700 and offset 60 give 1080 −
                    // 700 − 120 − 170 = 90; a negative result is flipped and 0 becomes 1.
                    int width = (int) (this.containerWidth - this.anchorX - this.marginOffset * 2) - DensityUtil.dpToPx(this.context, 85.0F);
                    if (width < 0) {
                        width = -width;
                    } else if (width == 0) {
                        width = 1;
                    }

                    this.arrowParams.width = width;
                    this.arrowParams.height = DensityUtil.dpToPx(this.context, 60.0F);
                    this.arrowParams.leftMargin =
                            (int) this.anchorX + (DensityUtil.dpToPx(this.context, 35.0F)) + (int) this.marginOffset;
                    this.arrowParams.topMargin = (int) this.anchorY;
                    this.arrowView.setLayoutParams(this.arrowParams);
                    this.arrowView.configure(width, DensityUtil.dpToPx(this.context, 50.0F), this.side);
                }
            }
        }
    }

    /**
     * Any click on the title goes to a TitleClickListener built from this view and the callback;
     * the text only shows once handler code 5 makes the title visible.
     */
    public final void setTitle(String title, ActionCallback callback) {
        titleView.setText(title);
        titleView.setClickable(true);
        titleView.setOnClickListener(new TitleClickListener(this, callback));
    }

    public final void setTipColor(String tipColor) {
        // Null or empty input is ignored, so an earlier colour or the default stays in use.
        if (!TextUtils.isEmpty(tipColor)) {
            tipColorText = DateUtil.formatColor(tipColor);
        }
    }

    public final void setIcon(String iconUrl, ActionCallback callback) {
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null, empty or literal "null" URL keeps the built-in icon chosen in the constructor,
        // but the click listener is still installed.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
            iconView.setImageUrl(iconUrl);
        }
        iconView.setOnClickListener(new IconClickListener(this, callback));

    }

    /**
     * Sets animating first, so layoutBubble calls made during the sequence are ignored.
     */
    public final void startAnimation() {
        this.animating = true;
        waveNormal.setVisibility(View.VISIBLE);
        normalWaveAnimator.start();
        // 按时间依次触发各段动画
        this.revealHandler.sendEmptyMessageDelayed(1, 1500L);
        this.revealHandler.sendEmptyMessageDelayed(2, 2000L);
        this.revealHandler.sendEmptyMessageDelayed(3, 3000L);
        this.revealHandler.sendEmptyMessageDelayed(4, 4500L);
        this.revealHandler.sendEmptyMessageDelayed(5, 5000L);
        this.revealHandler.sendEmptyMessageDelayed(6, 7000L);
    }

    /**
     * Drops steps 1 to 6 so no later stage appears after stopping, and hides the icon, first pulse
     * and title.
     */
    public final void stopAnimation() {
        // Clearing the flag here lets layoutBubble run again at once rather than after the 7000 ms
        // message.
        animating = false;
        revealHandler.removeMessages(1);
        revealHandler.removeMessages(2);
        revealHandler.removeMessages(3);
        revealHandler.removeMessages(4);
        revealHandler.removeMessages(5);
        revealHandler.removeMessages(6);
        pulseFirst.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        waveFirst.clearAnimation();
        waveSecond.clearAnimation();
        pulseFirst.clearAnimation();
        pulseSecond.clearAnimation();
    }
}
