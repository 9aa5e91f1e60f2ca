/*
 * Builds a card with an image banner, dot indicators, an icon, a title, a description, a more
 * button and like controls, laid over a gray loading layer. The constructor only creates and
 * stacks the views. updateLayout must run first: it sizes everything from the screen height, shows
 * the loading layer and queues the first page turn. bindData then fills in the content and swaps
 * the loading layer for it, and dismiss clears the banner and hides the card after a delay.
 * Package-visible fields are shared with the listeners, handler and tasks that receive this card.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.model.card.AdLink;
import cn.com.zalrivik.venvy.model.card.AdResource;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.util.AnimationUtil;
import cn.com.zalrivik.venvy.util.CacheStore;
import cn.com.zalrivik.venvy.util.DensityUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.ArrayList;
import java.util.List;

public final class BaikeCardView extends BaseCardView {
    Context context;
    ViewPager viewPager;
    /**
     * Pages for the banner adapter; the list is replaced with a new one on each bind and on
     * dismiss.
     */
    ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Dot views, one per page and in page order; the dot at index 0 starts focused.
     */
    ArrayList<ColorMaskImageView> indicators = new ArrayList<>();
    /**
     * URL of the item's first link; it keeps the previous bind's value when the item has no links.
     */
    String linkUrl = null;
    /**
     * Action URL of the item's first tag.
     */
    String actionUrl = null;
    private ShadowButton moreButton;

    /**
     * Screen height divided by 375; every size in updateLayout is a design value multiplied by
     * this.
     */
    private float scale = 1.0f;
    /**
     * Stays zero until updateLayout runs, and bindData does nothing while it is zero.
     */
    private float height = 0.0f;
    private TextView descView;
    TextView plusOneView;
    ColorMaskImageView likeButton;
    TextView likeCountView;
    GifImageView iconImage;

    private FrameLayout contentFrame;
    private FrameLayout loadingFrame;

    /**
     * Set through setVideoId; together with mTagId it keys the liked lookup in CacheStore.
     */
    String videoId = null;
    String mTagId = null;
    /**
     * Like count taken from the first tag, shown once the item is liked.
     */
    int likeCount = 0;

    private FrameLayout.LayoutParams dotsParams;
    private FrameLayout.LayoutParams iconParams;
    private FrameLayout.LayoutParams titleParams;
    private FrameLayout.LayoutParams descParams;
    private FrameLayout.LayoutParams moreParams;
    private FrameLayout.LayoutParams likeBgParams;
    private FrameLayout.LayoutParams likeParams;
    private FrameLayout.LayoutParams likeCountParams;
    private FrameLayout.LayoutParams plusOneParams;
    private FrameLayout.LayoutParams backgroundParams;
    private FrameLayout.LayoutParams contentParams;
    private FrameLayout.LayoutParams loadingImageParams;
    private FrameLayout.LayoutParams loadingParams;
    private FrameLayout.LayoutParams viewPagerParams;
    private RelativeLayout.LayoutParams rootParams;
    private ViewGroup dotsContainer;
    private GifImageView backgroundImage;
    private GifImageView loadingImage;
    private ImageView likeBgImage;
    private FrameLayout rootFrame;
    private TextView titleView;


    public BaikeCardView(Context context) {
        super(context);
        this.context = context;

        // The root holds the loading layer under the content layer. Their visibility is swapped
        // instead of views being added or removed.
        rootFrame = new FrameLayout(context);
        rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        contentFrame = new FrameLayout(context);
        contentFrame.setOnTouchListener(new ContentTouchListener(this));
        // All sizes set here are placeholders; updateLayout sets the real widths, heights and
        // margins.
        contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        loadingFrame = new FrameLayout(context);
        loadingFrame.setBackgroundColor(Color.parseColor("#333333"));
        loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        loadingImage = new GifImageView(context);
        loadingImage.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingFrame.addView(loadingImage, loadingImageParams);
        // The rotation starts at construction, not when the loading layer is shown.
        loadingImage.startAnimation(AnimationUtil.createRotateAnimation());

        backgroundImage = new GifImageView(context);
        backgroundImage.setBackgroundColor(Color.parseColor("#333333"));
        backgroundParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // With LEFT|TOP gravity, the margins set in updateLayout act as absolute offsets inside
        // contentFrame.
        backgroundParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Children of contentFrame draw in the order they are added, so the background sits under
        // the pager and everything added later sits on top.
        contentFrame.addView(backgroundImage, backgroundParams);

        viewPager = new ViewPager(context);
        // ViewPager raises any limit below 1 to its default of 1, so neighbouring pages are still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        viewPagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        viewPagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(viewPager, viewPagerParams);

        dotsContainer = new FrameLayout(context);
        dotsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dotsParams.gravity = Gravity.CENTER | Gravity.TOP;
        contentFrame.addView(dotsContainer, dotsParams);

        iconImage = new GifImageView(context);
        iconImage.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_baike"));
        iconImage.setOval(true);
        iconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(iconImage, iconParams);

        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true);
        // One line of at most 10 ems keeps a long title inside its 180-unit box.
        titleView.setMaxEms(10);
        titleView.setLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(titleView, titleParams);

        descView = new TextView(context);
        descView.setTextColor(Color.parseColor("#CCFFFFFF"));
        descView.setEnabled(false);
        descView.setLines(2);
        descView.setMaxEms(12);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(descView, descParams);

        moreButton = new ShadowButton(context);
        moreButton.setCornerRadius(5);
        moreButton.setText("查看更多");
        moreButton.setLines(1);
        moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        moreParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(moreButton, moreParams);

        likeBgImage = new ImageView(context);
        likeBgImage.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_like_bg"));
        likeBgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeBgParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(likeBgImage, likeBgParams);

        // Added after likeBgImage and given the same box in updateLayout, so the like icon draws
        // over its background.
        likeButton = new ColorMaskImageView(context);
        likeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(likeButton, likeParams);

        likeCountView = new TextView(context);
        likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Hidden until bindData finds the item already liked.
        likeCountView.setVisibility(View.INVISIBLE);
        likeCountParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(likeCountView, likeCountParams);

        plusOneView = new TextView(context);
        plusOneView.setText("+1");
        plusOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Stays invisible here; playPlusOneAnimation only attaches the animation.
        plusOneView.setVisibility(View.INVISIBLE);
        plusOneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        plusOneParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentFrame.addView(plusOneView, plusOneParams);

        // The loading layer is added first so that contentFrame draws above it.
        rootFrame.addView(loadingFrame, loadingParams);
        rootFrame.addView(contentFrame, contentParams);

        addContent(rootFrame, rootParams);
    }

    /**
     * Field initializers run before the constructor body, so this handler exists by then despite
     * where it is declared. updateLayout starts it, and dismiss and single-image binds stop it.
     */
    final Handler pageTurnHandler = new BaikePageTurnHandler(this);

    @Override
    public final void setVideoId(String id) {
        super.setVideoId(id);
        // Kept here for the liked lookup in bindData.
        videoId = id;
    }

    @Override
    public final void setIconUrl(String url) {
        // Center crop fills the oval icon without stretching the image.
        iconImage.setScaleType(ScaleType.CENTER_CROP);
        iconImage.setImageUrl(url);
    }

    @Override
    public final void show() {
        super.show();
    }

    public final void playPlusOneAnimation() {
        // Moves the view 40 px up and fades it to 30% opacity over 500 ms; AnimationSet(true)
        // makes both animations share one interpolator.
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -40);
        translate.setDuration(500L);
        AlphaAnimation fade = new AlphaAnimation(1, 0.3f);
        fade.setDuration(500L);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translate);
        animationSet.addAnimation(fade);
        animationSet.setFillEnabled(true);
        plusOneView.setAnimation(animationSet);
    }


    @Override
    public final void dismiss() {
        super.dismiss();
        // bindData only ever shows the count, so it is hidden here for the next item.
        likeCountView.setVisibility(View.INVISIBLE);
        // Stops pending page turns; what 0 is the only message this class sends to
        // pageTurnHandler.
        pageTurnHandler.removeMessages(0);
        pageViews = new ArrayList<>();

        dotsContainer.removeAllViews();
        indicators.clear();
        // new Handler() binds to the calling thread's Looper, so dismiss must run on a Looper
        // thread such as the main thread; HideCardRunnable runs after SLIDE_MS.
        new Handler().postDelayed(new HideCardRunnable(this), SLIDE_MS);

    }

    @Override
    public final void bindData(CardItem item) {
        // A bind before updateLayout is ignored, because height is only set there.
        if (height != 0) {
            mTagId = item.getTagId();
            // An empty title or description leaves the text from the previous bind in place.
            if (TextUtils.isEmpty(item.getTitle()) == false) {
                titleView.setText(item.getTitle());
            }
            List<AdLink> links = item.getLinks();
            if (links != null && links.size() > 0) {
                linkUrl = links.get(0).getUrl();
            }
            if (TextUtils.isEmpty(item.getDescription()) == false) {
                descView.setText(item.getDescription());
            }
            List<AdResource> resources = item.getAdResources();
            // With no resources, the pager keeps whatever adapter it already had.
            if (resources != null && resources.size() > 0) {

                if (resources.size() >= 2) {
                    // Only the second resource's link URLs are requested, each on its own thread,
                    // and only when the URL is not empty.
                    if (resources.get(1).getPingLink() != null && resources.get(1).getPingLink().getUrl().equals("") == false) {
                        new Thread(new UrlPrefetchTask(this, resources.get(1).getPingLink().getUrl())).start();
                    }
                    if (resources.get(1).getExtraPingLink() != null && resources.get(1).getExtraPingLink().getUrl().equals("") == false) {
                        new Thread(new UrlPrefetchTask(this, resources.get(1).getExtraPingLink().getUrl())).start();
                    }
                    dotsContainer.setVisibility(View.VISIBLE);
                    pageViews = new ArrayList<>();

                    for (AdResource resource : resources) {
                        GifImageView imageView = new GifImageView(context);
                        // Each page gets the loading drawable first, then its resource URL.
                        imageView.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_loading"));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageUrl(resource.getUrl());
                        imageView.setOnClickListener(new ImageClickListener(this));
                        pageViews.add(imageView);
                    }

                    dotsContainer.removeAllViews();
                    indicators.clear();
                    for (int i = 0; i < pageViews.size(); i++) {
                        ColorMaskImageView imageView = new ColorMaskImageView(context);
                        // Dots are 20x20 px and spaced 40 px apart, so three pages put them at
                        // left margins 0, 40 and 80.
                        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(20,
                                20);
                        iconParams.leftMargin = i * 40;
                        indicators.add(imageView);
                        // Only the first dot is tinted with the theme color, which matches the
                        // pager starting at item 0.
                        if(i == 0){
                            indicators.get(i).applyColorMask(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_baike_focus"), ThemeColor.getColor());
                        } else {
                            indicators.get(i).setImageResId(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_baike_unfocus"));
                        }
                        
                        dotsContainer.addView(indicators.get(i), iconParams);
                    }
                    viewPager.setAdapter(new PageViewsAdapter(pageViews));
                } else {
                    // A single image cannot turn, so pending page turns are cancelled and the dots
                    // are hidden.
                    pageTurnHandler.removeMessages(0);
                    dotsContainer.setVisibility(View.INVISIBLE);
                    pageViews = new ArrayList<>();
                    GifImageView imageView = new GifImageView(context);
                    imageView.setScaleType(ScaleType.FIT_XY);
                    imageView.setImageUrl(resources.get(0).getUrl());
                    // A single image uses its own click listener and gets no loading drawable.
                    imageView.setOnClickListener(new SingleImageClickListener(this));
                    pageViews.add(imageView);

                    dotsContainer.removeAllViews();
                    indicators.clear();
                    viewPager.setAdapter(new PageViewsAdapter(pageViews));
                }
                // Every bind returns the banner to its first page.
                viewPager.setCurrentItem(0);
                // The listener is attached after setCurrentItem(0), so that first move is not
                // reported to it.
                viewPager.setOnPageChangeListener(new BannerPageListener(this));

            }

            moreButton.setOnClickListener(new BaikeMoreClickListener(this));
            List<TagItem> taglist = item.getTags();
            if (taglist != null && taglist.size() > 0) {
                // Only the first tag is read.
                actionUrl = taglist.get(0).getActionUrl();
                try {
                    likeCount = Integer.parseInt(taglist.get(0).getLikeCount());
                } catch (Exception e) {
                    // keep the previous count
                }
            }
            // A liked item shows the count, a tinted icon and a disabled button; any other item
            // gets a plain, clickable icon.
            if (CacheStore.isLiked(mContext, videoId, mTagId)) {
                likeCountView.setText("" + likeCount);
                likeCountView.setVisibility(View.VISIBLE);
                likeButton.setEnabled(false);
                likeButton.applyColorMask(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_like"), ThemeColor.getColor());
            } else {
                likeButton.setImageResId(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_like"));
                likeButton.setEnabled(true);
                likeButton.setOnClickListener(new BaikeLikeClickListener(this));
            }

            // The content replaces the loading layer only after all fields are filled.
            contentFrame.setVisibility(View.VISIBLE);
            loadingFrame.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public final void updateLayout(float rate) {
        // The design assumes a height of 375 units: a 750 px screen gives a scale of 2, so the
        // card is 430 px wide.
        height = DensityUtil.getScreenHeight(context);
        scale = height / 375F;
        // Each layout pass shows the loading layer until the next bindData.
        contentFrame.setVisibility(View.INVISIBLE);
        loadingFrame.setVisibility(View.VISIBLE);

        // The root, content and loading layers all get the card width of 215 units.
        rootParams.width = (int) (215F * scale);
        rootFrame.setLayoutParams(rootParams);

        contentParams.width = (int) (215F * scale);
        contentFrame.setLayoutParams(contentParams);

        loadingParams.width = (int) (215F * scale);
        loadingFrame.setLayoutParams(loadingParams);

        // Color.parseColor throws IllegalArgumentException if the theme color string cannot be
        // parsed.
        titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        moreButton.setBaseColor(Color.parseColor(ThemeColor.getColor()));

        plusOneView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        likeCountView.setTextColor(Color.parseColor("#CCFFFFFF"));

        // 15 + 200 = 215 units, so the background and the pager span the card's full width.
        backgroundParams.width = (int) (200F * scale);
        backgroundParams.leftMargin = (int) (15F * scale);
        backgroundParams.topMargin = 0;
        backgroundImage.setLayoutParams(backgroundParams);

        // Only the pager gets an explicit height; the background stays as tall as its parent.
        viewPagerParams.width = (int) (200F * scale);
        viewPagerParams.height = (int) (210F * scale);
        viewPagerParams.leftMargin = (int) (15F * scale);
        viewPagerParams.topMargin = 0;
        viewPager.setLayoutParams(viewPagerParams);

        // At 190, the dots overlap the bottom 20 units of the 210-unit pager.
        dotsParams.topMargin = (int) (190F * scale);
        dotsContainer.setLayoutParams(dotsParams);

        iconParams.width = (int) (30F * scale);
        iconParams.height = (int) (30F * scale);
        iconParams.leftMargin = 0;
        // The icon spans units 0 to 30 horizontally, across the pager's left edge at 15, and
        // overlaps the pager's bottom from 195 to 210.
        iconParams.topMargin = (int) (195F * scale);
        iconImage.setLayoutParams(iconParams);

        titleParams.width = (int) (180F * scale);
        titleParams.height = (int) (28F * scale);
        titleParams.leftMargin = (int) (25F * scale);
        titleParams.topMargin = (int) (220F * scale);
        titleView.setLayoutParams(titleParams);

        descParams.width = (int) (180F * scale);
        descParams.height = (int) (35F * scale);
        descParams.leftMargin = (int) (25F * scale);
        descParams.topMargin = (int) (250F * scale);
        descView.setLayoutParams(descParams);

        // The more button and the like controls share the row at 320. The count sits to the right
        // at 170, and the +1 sits just above the like icon at 145, 315.
        moreParams.width = (int) (100F * scale);
        moreParams.height = (int) (35F * scale);
        moreParams.leftMargin = (int) (25F * scale);
        moreParams.topMargin = (int) (320F * scale);
        moreButton.setLayoutParams(moreParams);

        likeBgParams.width = (int) (35F * scale);
        likeBgParams.height = (int) (35F * scale);
        likeBgParams.leftMargin = (int) (135F * scale);
        likeBgParams.topMargin = (int) (320F * scale);
        likeBgImage.setLayoutParams(likeBgParams);

        likeParams.width = (int) (35F * scale);
        likeParams.height = (int) (35F * scale);
        likeParams.leftMargin = (int) (135F * scale);
        likeParams.topMargin = (int) (320F * scale);
        likeButton.setLayoutParams(likeParams);

        likeCountParams.width = (int) (40F * scale);
        likeCountParams.height = (int) (35F * scale);
        likeCountParams.leftMargin = (int) (170F * scale);
        likeCountParams.topMargin = (int) (330F * scale);
        likeCountView.setLayoutParams(likeCountParams);

        plusOneParams.width = (int) (40F * scale);
        plusOneParams.height = (int) (35F * scale);
        plusOneParams.leftMargin = (int) (145F * scale);
        plusOneParams.topMargin = (int) (315F * scale);
        plusOneView.setLayoutParams(plusOneParams);

        // The card is shown with the loading layer up, and the first page turn is queued for 3000
        // ms later, whether or not bindData has run by then.
        super.show();
        pageTurnHandler.sendEmptyMessageDelayed(0, 3000L);
    }


}
