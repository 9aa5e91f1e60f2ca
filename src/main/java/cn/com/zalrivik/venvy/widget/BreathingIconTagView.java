/*
 * Builds a tag from a rounded title pill and a 70dp circle that stacks a pulsing breath image
 * under a round icon, with the circle drawn over the pill's inner end. initView creates the views.
 * setIconUrl loads a remote or type-based icon and starts a daemon timer that fires every two
 * seconds, and the handler field turns messages 1 and 2 into fades of breathImage. The timer stops
 * when the view leaves its window and restarts on reattach. layoutLeft and layoutRight anchor pill
 * and circle to one side and colour the pill from bgColor.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.AnimationUtil;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.Timer;

public final class BreathingIconTagView extends BaseWidget {
    private Context mContext;

    private FrameLayout breathContainer, titleContainer;

    private TextView titleView;

    private GifImageView loadingView;

    int index = 0;

    /**
     * Set back to true every time setIconUrl runs.
     */
    boolean animating = true;
    /**
     * Chooses the built-in fallback icon in setIconUrl; the constructor argument replaces the
     * default of 1.
     */
    private int mIvaType = 1;
    /**
     * Normalised colour text, left null until setBgColor gets non-empty input; the layouts use
     * defaultBgColor while it is null or empty.
     */
    private String bgColor = null;
    public Handler handler = new BreathHandler(this);
    /**
     * At most one live timer is kept: startBreathTimer cancels the previous one before replacing
     * it, and detaching sets it back to null.
     */
    private Timer timer;
    /**
     * True only when a detach cancelled a running timer, so reattaching restarts breathing only
     * for a view that was already breathing.
     */
    private boolean breathPaused = false;
    /**
     * Package-visible because BreathHandler animates it directly; it fills breathContainer behind
     * loadingView.
     */
    ImageView breathImage;

    public BreathingIconTagView(Context context, int ivaType) {
        super(context);
        this.mIvaType = ivaType;
    }

    /**
     * The literal text "null" counts as no url, the same as null or empty. Without a url, types 1
     * and 2 share the baike icon, 8 gets the ad icon, and 101 to 103 get the figure, site and
     * googs icons. Any other type keeps the current image, which is the loading placeholder from
     * initView unless something replaced it. Each call restarts the breath timer, even while
     * loadingView is still null.
     */
    @Override
    public final void setIconUrl(String iconUrl) {
        super.setIconUrl(iconUrl);
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null") && loadingView != null) {
            loadingView.setImageUrl(iconUrl);
        } else {
            // No usable icon url: fall back to the built-in icon for the iva type
            if (mIvaType == 1) {
                if (loadingView != null) {
                    loadingView.setImageResource(
                            ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
                }
            } else if (mIvaType == 8) {
                if (loadingView != null) {
                    loadingView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
                }
            } else if (mIvaType == 2) {
                if (loadingView != null) {
                    loadingView.setImageResource(
                            ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
                }
            } else if (mIvaType == 101) {
                if (loadingView != null) {
                    loadingView.setImageResource(
                            ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_figure"));
                }
            } else if (mIvaType == 102) {
                if (loadingView != null) {
                    loadingView.setImageResource(
                            ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_site"));
                }
            } else if (mIvaType == 103) {
                if (loadingView != null) {
                    loadingView.setImageResource(
                            ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_googs"));
                }
            }
        }
        animating = true;
        // Drives the breathing animation every two seconds
        startBreathTimer();
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a new one is made each time, and cancelling
     * first keeps repeated calls from leaving several timers running. The daemon flag keeps its
     * thread from holding the process open. Delay 0 and period 2000 run the task at once and then
     * about every two seconds, with each gap measured from the previous run's actual start.
     */
    private void startBreathTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        BreathTimerTask timerTask = new BreathTimerTask(this);
        timer.schedule(timerTask, 0, 2000);
    }

    /**
     * A first attach does not start breathing, because setIconUrl does that; this only resumes a
     * timer that onDetachedFromWindow stopped.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (breathPaused) {
            breathPaused = false;
            startBreathTimer();
        }
    }

    /**
     * Cancelling ends the timer's thread, so the task stops running for a view no longer on
     * screen. breathPaused is set only when a timer existed, so a view that never got an icon url
     * stays idle after reattach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            breathPaused = true;
        }
    }

    /**
     * Empty input keeps the previously stored colour. The formatted text later goes to
     * Color.parseColor, which throws IllegalArgumentException on text it cannot parse, so layout
     * fails unless formatColor returns a parseable colour.
     */
    @Override
    public final void setBgColor(String bgColor) {
        super.setBgColor(bgColor);
        if (!TextUtils.isEmpty(bgColor)) {
            this.bgColor = DateUtil.formatColor(bgColor);
        }
    }

    /**
     * The 26dp pill sits 22dp down and 35dp in, so it is centred on the 70dp circle's height ((70
     * − 26) / 2 = 22) and starts at the circle's middle; the circle, added later, covers that end.
     */
    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        FrameLayout.LayoutParams containerParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26f));
        containerParams.topMargin = DensityUtil.dip2px(mContext, 22f);
        containerParams.gravity = Gravity.LEFT | Gravity.TOP;
        containerParams.leftMargin = DensityUtil.dip2px(mContext, 35f);
        titleContainer.setLayoutParams(containerParams);

        FrameLayout.LayoutParams breathParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(mContext, 70f), DensityUtil.dip2px(mContext, 70f));
        breathParams.gravity = Gravity.LEFT | Gravity.TOP;
        breathContainer.setLayoutParams(breathParams);
        int textBgColor = Color.parseColor(
                TextUtils.isEmpty(bgColor) ? defaultBgColor : bgColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(textBgColor);
        float radius = DensityUtil.dip2px(mContext, 13f);
        // Corner pairs run top-left, top-right, bottom-right, bottom-left as x,y radii. Top-left
        // is 0,0 and bottom-left has a zero y radius, so the left end stays square under the
        // circle while the right end is rounded; 13dp is half the 26dp height, giving a full
        // half-circle end.
        float[] radii = new float[]{0, 0, radius, radius, radius, radius, radius, 0};
        bg.setCornerRadii(radii);
        // A 1px stroke in the fill colour, so no separate outline colour shows.
        bg.setStroke(1, textBgColor);
        titleView.setBackgroundDrawable(bg);
        // The wider 25dp padding is on the side under the circle, the 10dp on the open end.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25f), DensityUtil.dip2px(mContext, 3f),
                DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 3f));
        titleView.startAnimation(AnimationUtil.createLeftAnimation());
    }

    /**
     * Mirrors layoutLeft, except the pill is sized to the title's measured width instead of wrap
     * content, so its width reflects the text present when this runs.
     */
    @Override
    public final void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams breathParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(mContext, 70f), DensityUtil.dip2px(mContext, 70f));
        breathParams.gravity = Gravity.RIGHT | Gravity.TOP;
        breathContainer.setLayoutParams(breathParams);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                DensityUtil.measureWidth(titleView), DensityUtil.dip2px(mContext, 26f));
        containerParams.topMargin = DensityUtil.dip2px(mContext, 22f);
        containerParams.gravity = Gravity.RIGHT | Gravity.TOP;
        containerParams.rightMargin = DensityUtil.dip2px(mContext, 35f);
        titleContainer.setLayoutParams(containerParams);
        int textBgColor = Color.parseColor(
                TextUtils.isEmpty(bgColor) ? defaultBgColor : bgColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(textBgColor);
        float radius = DensityUtil.dip2px(mContext, 13f);
        // Top-right and bottom-right have a zero x radius, leaving the end under the circle
        // square, while top-left and bottom-left are rounded by 13dp.
        float[] radii = new float[]{radius, radius, 0, radius, 0, radius, radius, radius};
        bg.setCornerRadii(radii);
        bg.setStroke(1, textBgColor);
        titleView.setBackgroundDrawable(bg);
        // Padding is swapped so the wider 25dp again faces the circle.
        titleView.setPadding(DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 3f),
                DensityUtil.dip2px(mContext, 25f), DensityUtil.dip2px(mContext, 3f));
        titleView.startAnimation(AnimationUtil.createRightAnimation());
    }

    @Override
    public final void resetLayout() {
        super.resetLayout();
    }

    /**
     * Returns the value setTitle last computed rather than measuring again.
     */
    @Override
    public final int getContentWidth() {
        super.getContentWidth();
        return contentWidth;
    }

    /**
     * Measures the title view on every call, so the result follows the current text and the
     * padding that the layout methods change.
     */
    @Override
    public final int getTitleWidth() {
        super.getTitleWidth();
        return DensityUtil.measureWidth(titleView);
    }

    /**
     * The layout methods use mContext and the child views created here without null checks, so
     * this must run before them; setIconUrl and setTitle tolerate their absence.
     */
    @Override
    public final void initView(Context context) {
        super.initView(context);
        this.mContext = context;
        titleContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams containerParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26f));
        // This 7dp/20dp placement is only a default; both layout methods replace these params.
        containerParams.topMargin = DensityUtil.dip2px(mContext, 7f);
        containerParams.gravity = Gravity.LEFT | Gravity.TOP;
        containerParams.leftMargin = DensityUtil.dip2px(mContext, 20f);
        titleContainer.setLayoutParams(containerParams);

        titleView = new TextView(mContext);
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40f));
        titleView.setTextColor(Color.WHITE);
        // Size 14 is in sp, the unit setTextSize(float) uses.
        titleView.setTextSize(14);
        titleView.setPadding(DensityUtil.dip2px(mContext, 25f), DensityUtil.dip2px(mContext, 3f),
                DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 3f));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(titleParams);
        titleContainer.addView(titleView);

        loadingView = new GifImageView(mContext);
        loadingView.setOval(true);
        loadingView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_loading"));
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(context, 40f), DensityUtil.dip2px(mContext, 40f));
        // The 40dp icon sits centred in the 70dp circle, leaving a 15dp ring of breath image
        // around it ((70 − 40) / 2).
        loadingParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(loadingParams);
        breathImage = new ImageView(mContext);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        breathImage.setLayoutParams(imageParams);
        breathImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cast requires the breath resource to be a bitmap; any other drawable type throws
        // ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(
                ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_animation_breath"));
        breathImage.setBackgroundDrawable(drawable);
        breathContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams breathParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(mContext, 70f), DensityUtil.dip2px(mContext, 70f));
        breathContainer.setLayoutParams(breathParams);

        // Add order sets drawing order: breath image first with the icon on top, and the circle
        // after the pill so it overlaps the pill's inner end.
        breathContainer.addView(breathImage);
        breathContainer.addView(loadingView);
        addView(titleContainer);
        addView(breathContainer);
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title)) {
            if (titleView != null) {
                if (title.length() > 15) {
                    titleView.setMaxEms(15);
                    titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                }
                titleView.setText(title);
            }
        }
        contentWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.measureWidth(titleView);
    }

}
