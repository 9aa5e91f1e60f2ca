/*
 * Builds an advert card whose content sits over a grey loading panel that has a spinning image.
 * applyScale must run first. It takes the host height, sizes every child from a reference layout
 * 215 wide and 375 tall, and shows the loading panel. bindAdData then fills the title,
 * description, thumbnail, link and like state, and swaps the content in. bindAdData does nothing
 * while the height is still zero. The like state comes from CacheStore, keyed by the user id from
 * setUserId and the card's tag id.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.card.AdResource;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.card.CardLink;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.AnimationUtil;
import cn.com.zalrivik.venvy.util.CacheStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.List;

public final class AdCardView extends BaseCardView {

    Context context;
    /**
     * Target of the card; primary URL, or the fallback URL when the primary is empty. It keeps its
     * previous value when a bound item has no link.
     */
    String linkUrl = null;
    /**
     * Id of the first tag item of the last bound card; null until a card with tag items is bound.
     */
    String adId = null;
    private FrameLayout rootLayout;
    private RelativeLayout.LayoutParams rootParams;
    private FrameLayout contentLayout;
    private FrameLayout.LayoutParams contentParams;
    private FrameLayout loadingLayout;
    private FrameLayout.LayoutParams loadingParams;
    private ImageView loadingImage;
    private FrameLayout.LayoutParams loadingImageParams;
    private GifImageView coverGif;
    private FrameLayout.LayoutParams coverParams;
    GifImageView thumbGif;
    private FrameLayout.LayoutParams thumbParams;
    GifImageView iconGif;
    private FrameLayout.LayoutParams iconParams;
    private TextView titleText;
    private FrameLayout.LayoutParams titleParams;
    private TextView descText;
    private FrameLayout.LayoutParams descParams;
    private ShadowButton moreButton;
    private FrameLayout.LayoutParams moreParams;
    private GifImageView likeBgGif;
    private FrameLayout.LayoutParams likeBgParams;
    ColorMaskImageView likeButton;
    private FrameLayout.LayoutParams likeParams;
    TextView likeCountText;
    private FrameLayout.LayoutParams likeCountParams;
    TextView plusOneText;
    private FrameLayout.LayoutParams plusOneParams;
    /**
     * Ratio of the host height to the 375-unit reference height; every size and margin goes
     * through scale(int).
     */
    private float scale = 1.0f;
    /**
     * Stays zero until applyScale runs; bindAdData uses it as the signal that layout has been
     * applied.
     */
    private float height = 0.0F;

    /**
     * Last successfully parsed like count; a count that fails to parse leaves it unchanged.
     */
    int likeCount = 0;
    String userId = null;
    /**
     * Tag id of the bound card; it keys the liked-state lookup in CacheStore.
     */
    String mTagId = null;

    /**
     * Creates every child once; later calls only resize or refill them. Children added later draw
     * above earlier ones. So the thumbnail covers the cover image, the icon covers the thumbnail's
     * lower edge, and the like button covers its background. The count and "+1" labels start
     * invisible.
     */
    public AdCardView(Context context) {
        super(context);
        this.context = context;
        rootLayout = new FrameLayout(this.context);
        rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout = new FrameLayout(this.context);
        contentLayout.setOnTouchListener(new ContentTouchListener(this));
        contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadingLayout = new FrameLayout(this.context);
        loadingLayout.setBackgroundColor(Color.parseColor("#333333"));
        loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadingImage = new ImageView(this.context);
        loadingImage.setImageResource(ResourceUtil.getDrawableId(this.context,"venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingLayout.addView(loadingImage, loadingImageParams);
        // The loading spinner starts animating here, at construction, not when the panel is shown.
        loadingImage.startAnimation(AnimationUtil.createLoadingAnimation());
        coverGif = new GifImageView(this.context);
        coverGif.setBackgroundColor(Color.parseColor("#333333"));
        coverParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        coverParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(coverGif, coverParams);
        thumbGif = new GifImageView(this.context);
        thumbGif.setImageResource(ResourceUtil.getDrawableId(this.context,"venvy_iva_sdk_loading"));
        thumbParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        thumbParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(thumbGif, thumbParams);
        iconGif = new GifImageView(this.context);
        iconGif.setImageResource(ResourceUtil.getDrawableId(this.context,"venvy_iva_sdk_icon_ad"));
        iconGif.setOval(true);
        iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(iconGif, iconParams);
        titleText = new TextView(this.context);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setMaxEms(10);
        titleText.setLines(1);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(titleText, titleParams);
        descText = new TextView(this.context);
        descText.setLines(2);
        descText.setTextColor(Color.parseColor("#CCFFFFFF"));
        descText.setMaxEms(12);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        descParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(descText, descParams);
        moreButton = new ShadowButton(this.context);
        moreButton.setCornerRadius(5);
        moreButton.setText("查看更多");
        moreButton.setLines(1);
        moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        moreParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(moreButton, moreParams);
        likeBgGif = new GifImageView(this.context);
        likeBgGif.setImageResource(ResourceUtil.getDrawableId(this.context,"venvy_iva_sdk_icon_like_bg"));
        likeBgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        likeBgParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(likeBgGif, likeBgParams);
        likeButton = new ColorMaskImageView(this.context);
        likeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        likeParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(likeButton, likeParams);
        likeCountText = new TextView(this.context);
        likeCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        likeCountText.setVisibility(View.INVISIBLE);
        likeCountParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(likeCountText, likeCountParams);
        plusOneText = new TextView(this.context);
        plusOneText.setText("+1");
        plusOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        plusOneText.setVisibility(View.INVISIBLE);
        plusOneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        plusOneParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(plusOneText, plusOneParams);
        // The loading panel is added before the content, so the content draws on top of it
        // whenever both are visible.
        rootLayout.addView(loadingLayout, loadingParams);
        rootLayout.addView(contentLayout, contentParams);
        addContentView(rootLayout, rootParams);
    }

    @Override
    public final void setUserId(String id) {
        super.setUserId(id);
        // Kept locally as well, because bindAdData needs it for the liked-state lookup.
        userId = id;
    }

    @Override
    public final void setIconUrl(String url) {
        iconGif.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconGif.setImageUrl(url);
    }

    @Override
    public final void onLayoutReady() {
        super.onLayoutReady();
    }

    @Override
    public final void bindAdData(CardItem adItem) {
        // Binding before applyScale is silently ignored, so a call made too early leaves the
        // loading panel in place.
        if (height != 0) {
            mTagId = adItem.getTagId();
            // Empty or null text leaves the previous title or description in place rather than
            // clearing it.
            if (!TextUtils.isEmpty(adItem.getTitle())) {
                titleText.setText(adItem.getTitle());
            }

            if (!TextUtils.isEmpty(adItem.getDescription())) {
                descText.setText(adItem.getDescription());
            }

            List<AdResource> resourceItems = adItem.getResourceList();
            if (resourceItems != null && resourceItems.size() > 0) {
                String urlParam = null;

                // With two or more resources the thumbnail uses the second one, and any third is
                // ignored. For example, with three resources index 1 is shown; with one resource
                // index 0 is shown.
                if (resourceItems.size() >= 2) {
                    urlParam = resourceItems.get(1).getUrl();
                    if (resourceItems.get(1).getPreloadImage() != null && !resourceItems.get(1).getPreloadImage().getUrl().equals("")) {
                        // Each nonblank preload URL of the second resource is handed to its own
                        // new thread running ImageLoadRunnable.
                        new Thread(new ImageLoadRunnable(this, resourceItems.get(1).getPreloadImage().getUrl())).start();
                    }

                    if (resourceItems.get(1).getAltPreloadImage() != null && !resourceItems.get(1).getAltPreloadImage().getUrl().equals("")) {
                        new Thread(new ImageLoadRunnable(this, resourceItems.get(1).getAltPreloadImage().getUrl())).start();
                    }

                } else {
                    urlParam = resourceItems.get(0).getUrl();
                }

                thumbGif.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbGif.setImageUrl(urlParam);
            }

            CardLink link = adItem.getLink();
            if (link != null) {
                linkUrl = link.getPrimaryUrl();
                if (TextUtils.isEmpty(linkUrl)) {
                    linkUrl = link.getFallbackUrl();
                }
            }

            // New listeners are attached on every bind, replacing those from an earlier bind.
            thumbGif.setOnClickListener(new ThumbClickListener(this));
            moreButton.setOnClickListener(new MoreClickListener(this));

            List<TagItem> tagItems = adItem.getTagItems();
            if (tagItems != null && tagItems.size() > 0) {
                // Only the first tag item is read, for both the ad id and the like count.
                adId = tagItems.get(0).getId();
                try {
                    this.likeCount = Integer.parseInt(tagItems.get(0).getLikeCount());
                } catch (Exception e) {
                    // keep the previous count
                }
            }


            // Already liked: the count shows and the button is disabled and tinted with the theme
            // colour. Not liked: the plain icon is shown and the button is enabled with a click
            // listener.
            if (CacheStore.isLiked(mContext, userId, mTagId)) {
                likeCountText.setText(likeCount + "");
                likeCountText.setVisibility(View.VISIBLE);
                likeButton.setEnabled(false);
                likeButton.applyColorMask(
                        ResourceUtil.getDrawableId(this.context,"venvy_iva_sdk_icon_like"),
                        ThemeColor.getMainColor()
                );
            } else {
                likeButton.setImageResId(ResourceUtil.getDrawableId(this.context,"venvy_iva_sdk_icon_like"));
                likeButton.setEnabled(true);
                likeButton.setOnClickListener(new LikeClickListener(this));
            }

            // Content replaces the loading panel only after all fields are set.
            contentLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public final void hideLikeCount() {
        super.hideLikeCount();
        // The count disappears at once, while the card itself is hidden only after the delay
        // below.
        likeCountText.setVisibility(View.INVISIBLE);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The runnable fires once the slide-out is done.
        new Handler().postDelayed(new HideCardRunnable(this), SLIDE_MS);
    }

    /**
     * Builds a 500 ms animation that moves the "+1" label 40 pixels up while fading it to 30%
     * opacity, both in one set with a shared interpolator. It is attached with setAnimation rather
     * than startAnimation.
     */
    public final void animatePlusOne() {
        Animation animation1 = new TranslateAnimation(0, 0, 0, -40);
        animation1.setDuration(500);
        Animation animation2 = new AlphaAnimation(1, 0.3f);
        animation2.setDuration(500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation1);
        animationSet.addAnimation(animation2);
        animationSet.setFillEnabled(true);
        plusOneText.setAnimation(animationSet);
    }

    /**
     * Converts a reference-layout value to pixels, truncating toward zero. For example, a height
     * of 300 gives a scale of 0.8, so scale(215) is 172 and scale(35) is 28.
     */
    private int scale(int value) {
        return (int) (scale * value);
    }

    @Override
    public final void applyScale(float viewHeight) {
        height = viewHeight;
        scale = height / 375f;

        contentLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        // The root, content and loading panels share the reference width of 215; their height is
        // whatever MATCH_PARENT gives.
        rootParams.width = scale(215);
        rootLayout.setLayoutParams(rootParams);
        contentParams.width = scale(215);
        contentLayout.setLayoutParams(contentParams);
        loadingParams.width = scale(215);
        loadingLayout.setLayoutParams(loadingParams);

        // The title, the button base, and the "+1" label all take the theme's main colour.
        // ThemeColor.getMainColor must return a string that Color.parseColor accepts.
        titleText.setTextColor(Color.parseColor(ThemeColor.getMainColor()));
        moreButton.setBaseColor(Color.parseColor(ThemeColor.getMainColor()));
        likeCountText.setTextColor(Color.parseColor("#CCFFFFFF"));
        plusOneText.setTextColor(Color.parseColor(ThemeColor.getMainColor()));

        coverParams.width = scale(200);
        coverParams.leftMargin = scale(15);
        coverParams.topMargin = scale(0);
        coverGif.setLayoutParams(coverParams);
        thumbParams.width = scale(200);
        thumbParams.height = scale(210);
        thumbParams.leftMargin = scale(15);
        thumbParams.topMargin = scale(0);
        thumbGif.setLayoutParams(thumbParams);
        iconParams.width = scale(30);
        iconParams.height = scale(30);
        iconParams.leftMargin = scale(0);
        // The 30×30 icon at x 0, y 195 overlaps the left edge and the bottom of the thumbnail,
        // which spans x 15–215 and y 0–210.
        iconParams.topMargin = scale(195);
        iconGif.setLayoutParams(iconParams);
        titleParams.width = scale(180);
        titleParams.height = scale(28);
        titleParams.leftMargin = scale(25);
        titleParams.topMargin = scale(220);
        titleText.setLayoutParams(titleParams);
        descParams.width = scale(180);
        descParams.height = scale(35);
        descParams.leftMargin = scale(25);
        descParams.topMargin = scale(250);
        descText.setLayoutParams(descParams);
        moreParams.width = scale(100);
        moreParams.height = scale(35);
        moreParams.leftMargin = scale(25);
        moreParams.topMargin = scale(320);
        moreButton.setLayoutParams(moreParams);
        likeBgParams.width = scale(35);
        likeBgParams.height = scale(35);
        // The like background and the like button share the same 35×35 square at (135, 320). The
        // count sits to its right at x 170, and the "+1" sits just above it at (145, 315).
        likeBgParams.leftMargin = scale(135);
        likeBgParams.topMargin = scale(320);
        likeBgGif.setLayoutParams(likeBgParams);
        likeParams.width = scale(35);
        likeParams.height = scale(35);
        likeParams.leftMargin = scale(135);
        likeParams.topMargin = scale(320);
        likeButton.setLayoutParams(likeParams);
        likeCountParams.width = scale(40);
        likeCountParams.height = scale(35);
        likeCountParams.leftMargin = scale(170);
        likeCountParams.topMargin = scale(330);
        likeCountText.setLayoutParams(likeCountParams);
        plusOneParams.width = scale(40);
        plusOneParams.height = scale(35);
        plusOneParams.leftMargin = scale(145);
        plusOneParams.topMargin = scale(315);
        plusOneText.setLayoutParams(plusOneParams);

        super.onLayoutReady();
    }
}
