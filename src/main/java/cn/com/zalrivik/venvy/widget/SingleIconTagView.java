/*
 * Builds a tag from a rounded title pill and a single 40dp round icon, with no breathing animation
 * or timer. initView creates both views, setIconUrl loads a remote icon or a type-based built-in
 * one, and setTitle sets the text and records the content width. layoutLeft or layoutRight then
 * anchor icon and pill to one side and colour the pill from bgColor.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.util.AnimationUtil;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class SingleIconTagView extends BaseWidget {
    private Context mContext;

    private FrameLayout titleContainer;
    private TextView titleView;
    private GifImageView loadingView;
    /**
     * Chooses the fallback icon in setIconUrl; the constructor argument replaces the default of 1.
     */
    private int mIvaType = 1;
    /**
     * Normalised colour text, null until setBgColor gets non-empty input; the layouts fall back to
     * defaultBgColor while it is null or empty.
     */
    private String bgColor = null;

    public SingleIconTagView(Context context, int ivaType) {
        super(context);
        this.mIvaType = ivaType;
    }

    /**
     * The literal text "null" counts as no url, like null or empty. Without one, types 1 and 2
     * share the baike icon and 8 gets the ad icon. Any other type, including 101 to 103, keeps the
     * current image, normally the loading placeholder from initView.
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
            }
        }
    }

    /**
     * Empty input keeps the previous colour; the stored text must be something Color.parseColor
     * accepts, or the layouts throw IllegalArgumentException.
     */
    @Override
    public final void setBgColor(String bgColor) {
        super.setBgColor(bgColor);
        if (!TextUtils.isEmpty(bgColor)) {
            this.bgColor = DateUtil.formatColor(bgColor);
        }
    }

    /**
     * The 26dp pill sits 7dp down and 20dp in, centring it on the 40dp icon ((40 − 26) / 2 = 7)
     * and starting it at the icon's middle; the icon, added after the pill, covers that end.
     */
    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        FrameLayout.LayoutParams containerParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26f));
        containerParams.topMargin = DensityUtil.dip2px(mContext, 7f);
        containerParams.gravity = Gravity.LEFT | Gravity.TOP;
        containerParams.leftMargin = DensityUtil.dip2px(mContext, 20f);
        titleContainer.setLayoutParams(containerParams);
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(mContext, 40f), DensityUtil.dip2px(mContext, 40f));
        loadingParams.gravity = Gravity.LEFT | Gravity.TOP;
        loadingView.setLayoutParams(loadingParams);
        int textBgColor = Color.parseColor(
                TextUtils.isEmpty(bgColor) ? defaultBgColor : bgColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(textBgColor);
        float radius = DensityUtil.dip2px(mContext, 13f);
        // Corners are x,y pairs from top-left clockwise; only the right end is rounded, and 13dp
        // is half the 26dp height, giving a full half-circle end.
        float[] radii = new float[]{0, 0, radius, radius, radius, radius, radius, 0};
        bg.setCornerRadii(radii);
        bg.setStroke(1, textBgColor);
        titleView.setBackgroundDrawable(bg);
        // The wider 25dp padding faces the icon, the 10dp the open end.
        titleView.setPadding(DensityUtil.dip2px(mContext, 25f), DensityUtil.dip2px(mContext, 3f),
                DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 3f));
        titleView.startAnimation(AnimationUtil.createLeftAnimation());
    }

    /**
     * Mirrors layoutLeft, except the pill is sized to the title's current measured width rather
     * than wrap content, so it reflects text set before this call.
     */
    @Override
    public final void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(mContext, 40f), DensityUtil.dip2px(mContext, 40f));
        loadingParams.gravity = Gravity.RIGHT | Gravity.TOP;
        loadingView.setLayoutParams(loadingParams);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                DensityUtil.measureWidth(titleView), DensityUtil.dip2px(mContext, 26f));
        containerParams.topMargin = DensityUtil.dip2px(mContext, 7f);
        containerParams.gravity = Gravity.RIGHT | Gravity.TOP;
        containerParams.rightMargin = DensityUtil.dip2px(mContext, 20f);
        titleContainer.setLayoutParams(containerParams);

        int textBgColor = Color.parseColor(
                TextUtils.isEmpty(bgColor) ? defaultBgColor : bgColor);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(textBgColor);
        float radius = DensityUtil.dip2px(mContext, 13f);
        // Right-side corners get a zero x radius, so the end under the icon stays square and the
        // left end is rounded.
        float[] radii = new float[]{radius, radius, 0, radius, 0, radius, radius, radius};
        bg.setCornerRadii(radii);
        bg.setStroke(1, textBgColor);
        titleView.setBackgroundDrawable(bg);
        titleView.setPadding(DensityUtil.dip2px(mContext, 10f), DensityUtil.dip2px(mContext, 3f),
                DensityUtil.dip2px(mContext, 25f), DensityUtil.dip2px(mContext, 3f));
        titleView.startAnimation(AnimationUtil.createRightAnimation());
    }

    /**
     * Returns what setTitle last computed rather than measuring again.
     */
    @Override
    public final int getContentWidth() {
        super.getContentWidth();
        return contentWidth;
    }

    /**
     * Measures on each call, so the result follows the current text and the padding the layout
     * methods set.
     */
    @Override
    public final int getTitleWidth() {
        super.getTitleWidth();
        return DensityUtil.measureWidth(titleView);
    }

    /**
     * The layout methods use mContext and the views created here without null checks, so this must
     * run before them.
     */
    @Override
    public final void initView(Context context) {
        super.initView(context);
        this.mContext = context;
        titleContainer = new FrameLayout(mContext);
        FrameLayout.LayoutParams containerParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mContext, 26f));
        // Default placement only; layoutLeft and layoutRight replace these params.
        containerParams.topMargin = DensityUtil.dip2px(mContext, 7f);
        containerParams.gravity = Gravity.LEFT | Gravity.TOP;
        containerParams.leftMargin = DensityUtil.dip2px(mContext, 20f);
        titleContainer.setLayoutParams(containerParams);

        titleView = new TextView(mContext);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(DensityUtil.dip2px(mContext, 40f));
        titleView.setTextColor(Color.WHITE);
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
        // No gravity is set yet, so the icon sits at the top-left until a layout method gives it
        // one.
        loadingView.setLayoutParams(loadingParams);

        // The icon is added last so it draws over the pill's inner end.
        addView(titleContainer);
        addView(loadingView);
    }

    /**
     * Empty titles leave the text as is but still refresh contentWidth. initView sets no max ems
     * here, so the 15-em cap and end ellipsis apply only once a title over 15 characters arrives,
     * and both stay for later titles.
     */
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
        // 20dp in pixels plus the measured title: if 20dp converts to 40px and the title measures
        // 160px, the result is 200px.
        contentWidth = DensityUtil.dip2px(mContext, 20) + DensityUtil.measureWidth(titleView);
    }
}
