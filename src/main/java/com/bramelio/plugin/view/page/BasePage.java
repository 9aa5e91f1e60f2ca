/*
 * Base class for full-screen pages. createHeader assembles a vertical root layout with a
 * fixed-height header strip above a scroll view sized to the rest of the screen. It fills the
 * header, then calls the subclass's buildContent to fill the scroll view. Header views are kept in
 * a static map keyed by header type, so all pages share them and reuse them when a later page asks
 * for the same type. setClickListener has to be called before createHeader builds a new header,
 * because the back buttons take their handler from it. releaseViewResource empties both the header
 * map and the drawable cache.
 */
package com.bramelio.plugin.view.page;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bramelio.plugin.conf.Colors;
import com.bramelio.plugin.conf.ViewIds;
import com.bramelio.plugin.manager.drawable.DrawableCache;
import com.bramelio.plugin.manager.drawable.DrawableId;
import com.bramelio.plugin.manager.drawable.ScreenMetrics;

import java.util.HashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BasePage {
    // Converted from 56 dp once, when the class loads.
    private static int headerHeight =
            ScreenMetrics.getInstance().dpToPx(56);
    // Screen height minus the header, e.g. 1752 px for a 1920 px screen with a 168 px header.
    // Subclasses size their sections as fractions of it.
    protected static int contentHeight =
            ScreenMetrics.getInstance().getScreenHeight()
                    - headerHeight;
    // Shared by every page instance; entries stay until releaseViewResource clears them.
    private static HashMap viewCache = new HashMap<>();
    public Activity activity = null;
    protected LinearLayout rootLayout = null;
    protected LinearLayout headerLayout = null;
    protected ScrollView scrollView = null;
    protected LinearLayout bodyLayout = null;
    protected ScreenMetrics screenHelper = null;
    protected DrawableCache drawableCache = null;
    private PageActionListener clickListener = null;

    public BasePage(Activity activity) {
        this.activity = activity;
        screenHelper = ScreenMetrics.getInstance();
        drawableCache = DrawableCache.getInstance();
    }

    /**
     * Builds the page: a header of the given type above a scrollable content area.
     *
     * @param type the header to show; built headers are cached per type
     * @return the root layout of the page
     */
    public final LinearLayout createHeader(HeaderType type) {
        activity.setTheme(android.R.style.Theme_NoTitleBar);
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        headerLayout = new LinearLayout(activity);
        headerLayout.setId(ViewIds.headerLayoutId);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                headerHeight);

        scrollView = new ScrollView(activity);
        scrollView.setId(ViewIds.scrollViewId);
        scrollView.setBackgroundColor(Colors.white);
        // Stretches shorter content to fill the viewport, so bottom-aligned children sit at the
        // bottom of the screen.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams scrParams = new RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                contentHeight);
        scrParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        scrollView.setLayoutParams(scrParams);

        rootLayout.addView(headerLayout, headerParams);
        rootLayout.addView(scrollView);

        LinearLayout layout = headerLayout;

        // A view can have only one parent. A cached header still attached to an earlier page is
        // detached first, or addView would throw IllegalStateException.
        if (viewCache.containsKey(type)) {
            View cached = (View) viewCache.get(type);
            if (cached.getParent() instanceof ViewGroup) {
                ((ViewGroup) cached.getParent()).removeView(cached);
            }
            layout.addView(cached);
        } else {
            // Only these two types are built; any other type leaves the header strip empty and
            // caches nothing.
            if (type == HeaderType.HEADER_DEFAULT) {
                RelativeLayout header = new RelativeLayout(activity);
                header.setBackgroundColor(Colors.themeColor);
                header.setLayoutParams(new LinearLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));

                ImageView backButton = new ImageView(activity);
                backButton.setBackgroundColor(Color.WHITE);
                // Icon sizes are dp handled by DrawableCache: 25×20 here, 30×20 in the back-only
                // header.
                backButton.setImageDrawable(drawableCache.getDrawable(DrawableId.BACK, 25, 20));
                // A right padding of 36 dp (24 + 12) inside the 60 dp wide button moves the
                // centred icon towards the left edge.
                backButton.setPadding(0, 0, screenHelper.dpToPx(24)
                        + screenHelper.dpToPx(12), 0);
                backButton.setScaleType(ImageView.ScaleType.CENTER);
                // clickListener must already be set, or this line throws NullPointerException.
                backButton.setOnClickListener(clickListener.getBackClickListener());
                RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                        screenHelper.dpToPx(60),
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
                backParams.leftMargin = screenHelper.dpToPx(24);
                backParams.addRule(RelativeLayout.CENTER_VERTICAL);
                backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                ImageView logo = new ImageView(activity);
                logo.setImageDrawable(drawableCache
                        .getDrawable(DrawableId.BRAMELIO_LOGO,
                                45, 45));
                logo.setScaleType(ImageView.ScaleType.CENTER);
                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                logoParams.rightMargin = screenHelper.dpToPx(24);
                logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                header.addView(backButton, backParams);
                header.addView(logo, logoParams);
                // Cached before being attached, so the next page with this type reuses this exact
                // view.
                viewCache.put(type, header);
                layout.addView(header);
            } else if (type == HeaderType.HEADER_BACK) {
                RelativeLayout header = new RelativeLayout(activity);
                header.setBackgroundColor(Colors.themeColor);
                header.setLayoutParams(new LinearLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));

                ImageView backButton = new ImageView(activity);
                backButton.setBackgroundColor(Colors.themeColor);
                backButton.setImageDrawable(drawableCache.getDrawable(DrawableId.BACK, 30, 20));
                backButton.setPadding(0, 0, screenHelper.dpToPx(10), 0);
                backButton.setScaleType(ImageView.ScaleType.CENTER);
                RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                        screenHelper.dpToPx(60),
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
                backParams.addRule(RelativeLayout.CENTER_VERTICAL);
                backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                ImageView logo = new ImageView(activity);
                logo.setImageDrawable(drawableCache
                        .getDrawable(DrawableId.BRAMELIO_LOGO,
                                150, 20));
                logo.setScaleType(ImageView.ScaleType.CENTER);
                RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
                logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                logoParams.addRule(RelativeLayout.CENTER_VERTICAL);

                header.addView(backButton, backParams);
                header.addView(logo, logoParams);

                // Same requirement as in the default header: clickListener must be set before this
                // line.
                backButton.setOnClickListener(clickListener.getBackClickListener());
                viewCache.put(type, header);
                layout.addView(header);
            }
        }

        // Content is built last, so subclasses can rely on rootLayout, headerLayout and scrollView
        // being set; the slogan flag is always true here.
        this.buildContent(scrollView, true);

        return this.rootLayout;
    }

    /**
     * Fills the scrollable content area of the page.
     *
     * @param scrollView the scroll view to fill
     * @param showSlogan whether the slogan is shown at the bottom
     */
    protected abstract void buildContent(ScrollView scrollView, boolean showSlogan);

    public final void setClickListener(PageActionListener listener) {
        this.clickListener = listener;
    }

    // Clears state shared by every page, not just this one. Later pages rebuild headers and
    // drawables on demand.
    public final void releaseViewResource() {
        viewCache.clear();
        drawableCache.clearCache();
    }

}
