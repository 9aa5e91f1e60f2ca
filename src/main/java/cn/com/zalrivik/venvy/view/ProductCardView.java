/*
 * Builds a card that shows a paged image carousel, a bar of up to three avatars, a title, a
 * subtitle, a "查看更多" button and a like button, all sized from the screen height. The constructor
 * creates the view tree once. updateLayout must run before bindCard: it computes height and scale,
 * lays out every child and shows the loading view in place of the content. bindCard then fills the
 * views from a CardItem, shows the content and returns without doing anything while height is
 * still 0. Page turns are what-0 messages on pageTurnHandler, posted 3000 ms ahead, and clicks,
 * touches and page changes go to listener objects that are given this view.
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

/**
 * Per-card data lives in parallel lists rebuilt by bindCard, while the view objects themselves are
 * created once in the constructor and reused for every card.
 */
public final class ProductCardView extends BaseCardView {

    /**
     * Replaced by a new list rather than cleared, both in bindCard and in reset.
     */
    ArrayList<View> pageViews = new ArrayList<>();//用来放ViewPager中的view()及图片
    /**
     * Holds the like-badge overlay of each attached avatar in avatar order; it is cleared and
     * refilled only when a card with resources is bound.
     */
    ArrayList<GifImageView> circleImageViews = new ArrayList<>();//用来放置小圆点GifImageView view()
    /**
     * Filled in the same order as circleImageViews and avatarUrls, so one index names the same
     * avatar slot in all three lists.
     */
    ArrayList<ColorMaskImageView> circleViews = new ArrayList<>();//用来放置用户头像View()
    /**
     * Up to three non-empty URLs taken from the odd resource indices 1, 3 and 5; its size, not the
     * resource count, picks the avatar layout in bindCard.
     */
    List<String> avatarUrls = new ArrayList<>();//存放用户头像
    /**
     * One entry per card link in link order, null URLs included; rebuilt on every bind.
     */
    List<String> linkUrls = null;//存放跳转链接
    String currentLinkUrl = null;//存放第一张图片跳转链接
    List<String> titleTexts = null;//存放title栏文字
    List<String> subtitleTexts = null;//存放标题下方文字
    String userId = null;//用户ID
    List<String> tagIds = null;//存放TagId
    String currentTagId = null;//TagId
    /**
     * Sized to the card's tag count, and an entry whose count does not parse stays 0; left as it
     * was when a card has no tags.
     */
    int[] likeCounts;//存放点赞数组
    /**
     * Screen height divided by 375, so every layout number below is a size in a 375-unit-tall
     * design; stays 1 until updateLayout runs.
     */
    private float scale = 1f;//缩放比例
    String mTagId = null;
    /**
     * Stays 0 until updateLayout runs, and bindCard returns at once while it is 0.
     */
    private float height = 0f;//屏幕高度
    /**
     * Set by setCoverUrl and cleared by reset; while it is true, bindCard leaves the type icon's
     * image alone.
     */
    private boolean coverLoaded = false;//判断是否封面已加载
    /**
     * Only message what 0 is posted or removed in this class, always 3000 ms ahead, so
     * removeMessages(0) drops every pending page turn.
     */
    final Handler pageTurnHandler = new ProductPageTurnHandler(this);
    Context context;
    /**
     * Root view
     */
    private FrameLayout rootFrame;
    /**
     * The root is the only view given RelativeLayout params, because it goes to attachContent;
     * every other child sits in a FrameLayout.
     */
    private RelativeLayout.LayoutParams rootParams;
    private FrameLayout contentFrame;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Loading view
     */
    private FrameLayout loadingFrame;
    private FrameLayout.LayoutParams loadingParams;
    private GifImageView loadingImage;
    private FrameLayout.LayoutParams loadingImageParams;

    /**
     * Image view
     */
    private GifImageView coverImage;
    private FrameLayout.LayoutParams coverParams;
    /**
     * Image ViewPager
     */
    ViewPager imagePager;
    private FrameLayout.LayoutParams imagePagerParams;

    /**
     * Three fixed avatar slots; bindCard attaches the first one, two or three of them depending on
     * how many avatar URLs the card has.
     */
    private GifImageView avatarView1, avatarView2, avatarView3;

    private FrameLayout.LayoutParams avatarParams1, avatarParams2, avatarParams3;

    private GifImageView likeBadge1, likeBadge2, likeBadge3;

    private FrameLayout.LayoutParams likeBadgeParams1, likeBadgeParams2, likeBadgeParams3;
    private ColorMaskImageView circleView1, circleView2, circleView3;

    private FrameLayout.LayoutParams circleParams1, circleParams2, circleParams3;

    private FrameLayout avatarFrame1, avatarFrame2, avatarFrame3;

    private FrameLayout.LayoutParams avatarFrameParams1, avatarFrameParams2, avatarFrameParams3;
    /**
     * Type view
     */
    GifImageView typeIcon;
    private FrameLayout.LayoutParams typeIconParams;
    /*** Title view*/
    TextView titleView;
    private FrameLayout.LayoutParams titleParams;
    /**
     * Subtitle view
     */
    TextView subtitleView;
    private FrameLayout.LayoutParams subtitleParams;
    /***
     * Product link view
     */
    private ShadowButton moreButton;
    private FrameLayout.LayoutParams moreParams;
    private GifImageView likeBg;
    private FrameLayout.LayoutParams likeBgParams;
    //点赞
    ColorMaskImageView likeButton;
    private FrameLayout.LayoutParams likeButtonParams;
    /**
     * 点赞数
     */
    TextView likeCountView;
    private FrameLayout.LayoutParams likeCountParams;
    /***
     * like has plus one
     */
    TextView plusOneView;
    private FrameLayout.LayoutParams plusOneParams;

    private ViewGroup bottomBar;
    private FrameLayout.LayoutParams bottomBarParams;

    /**
     * Creates every child once and wires the fixed tree: rootFrame holds loadingFrame and
     * contentFrame, and contentFrame stacks the cover, pager, type icon, texts, buttons and avatar
     * bar, with later children drawn over earlier ones. Sizes stay WRAP_CONTENT or MATCH_PARENT
     * here until updateLayout sets them. The three avatar frames are assembled but not attached;
     * bindCard adds as many as the card has avatars.
     */
    public ProductCardView(Context context) {
        super(context);
        this.context = context;

        /**
         * Root container view
         */
        rootFrame = new FrameLayout(this.context);
        rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        /**
         * Content view (that all the contents live in, so we can fade in and out)
         */
        contentFrame = new FrameLayout(this.context);
        //对contentFrame添加touch事件
        contentFrame.setOnTouchListener(new ContentTouchListener(this));
        contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // init loading view
        loadingFrame = new FrameLayout(this.context);
        loadingFrame.setBackgroundColor(Color.parseColor("#333333"));
        loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loadingImage = new GifImageView(this.context);
        loadingImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingFrame.addView(loadingImage, loadingImageParams);
        // The loading animation is started once here, and nothing else in this class stops or
        // restarts it.
        loadingImage.startAnimation(AnimationUtil.createLoadingAnimation());

        // init cover image view
        coverImage = new GifImageView(this.context);
        // The cover view only gets a background colour in this class; setCoverUrl loads its URL
        // into typeIcon instead.
        coverImage.setBackgroundColor(Color.parseColor("#333333"));
        coverParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(coverImage, coverParams);
        //add imagepager
        imagePager = new ViewPager(this.context);
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // kept.
        imagePager.setOffscreenPageLimit(0);
        imagePagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imagePagerParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(imagePager, imagePagerParams);

        //头像
        avatarView1 = new GifImageView(this.context);
        avatarParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarParams1.gravity = Gravity.CENTER;
        avatarView1.setOval(true);
        avatarView2 = new GifImageView(this.context);
        avatarParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarParams2.gravity = Gravity.CENTER;
        avatarView2.setOval(true);
        avatarView3 = new GifImageView(this.context);
        avatarParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarParams3.gravity = Gravity.CENTER;
        avatarView3.setOval(true);
        //小圆角
        likeBadge1 = new GifImageView(this.context);
        likeBadgeParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeBadgeParams1.gravity = Gravity.CENTER;
        likeBadge1.setOval(true);
        likeBadge2 = new GifImageView(this.context);
        likeBadgeParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeBadgeParams2.gravity = Gravity.CENTER;
        likeBadge2.setOval(true);
        likeBadge3 = new GifImageView(this.context);
        likeBadgeParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeBadgeParams3.gravity = Gravity.CENTER;
        likeBadge3.setOval(true);
        //头像外圆
        circleView1 = new ColorMaskImageView(this.context);
        circleParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        circleParams1.gravity = Gravity.CENTER;
        circleView2 = new ColorMaskImageView(this.context);
        circleParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        circleParams2.gravity = Gravity.CENTER;
        circleView3 = new ColorMaskImageView(this.context);
        circleParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        circleParams3.gravity = Gravity.CENTER;
        //头像Layout
        avatarFrame1 = new FrameLayout(this.context);
        avatarFrameParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarFrameParams1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        // Children go in ring first, then avatar, then badge, so the 24-unit avatar and badge sit
        // inside the 26-unit ring with the badge on top.
        avatarFrame1.addView(circleView1, circleParams1);
        avatarFrame1.addView(avatarView1, avatarParams1);
        avatarFrame1.addView(likeBadge1, likeBadgeParams1);
        avatarFrame2 = new FrameLayout(this.context);
        avatarFrameParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarFrameParams2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        avatarFrame2.addView(circleView2, circleParams2);
        avatarFrame2.addView(avatarView2, avatarParams2);
        avatarFrame2.addView(likeBadge2, likeBadgeParams2);
        avatarFrame3 = new FrameLayout(this.context);
        avatarFrameParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        avatarFrameParams3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        avatarFrame3.addView(circleView3, circleParams3);
        avatarFrame3.addView(avatarView3, avatarParams3);
        avatarFrame3.addView(likeBadge3, likeBadgeParams3);

        // init type view
        typeIcon = new GifImageView(this.context);
        // Default icon; bindCard swaps it by card type, and setCoverUrl replaces it with a loaded
        // image.
        typeIcon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_baike"));
        typeIcon.setOval(true);
        typeIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typeIconParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(typeIcon, typeIconParams);

        titleView = new TextView(this.context);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setMaxEms(10);
        titleView.setLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(titleView, titleParams);

        subtitleView = new TextView(this.context);
        subtitleView.setLines(2);
        subtitleView.setMaxEms(14);
        subtitleView.setTextColor(Color.parseColor("#CCFFFFFF"));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(subtitleView, subtitleParams);
        //初始化查看更多TextView
        moreButton = new ShadowButton(this.context);
        moreButton.setCornerRadius(5);
        moreButton.setText("查看更多");
        moreButton.setLines(1);
        moreButton.setTextColor(Color.parseColor("#FFFFFF"));
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        moreParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(moreButton, moreParams);
        //初始化点赞背景
        likeBg = new GifImageView(this.context);
        likeBg.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like_bg"));
        likeBgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeBgParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(likeBg, likeBgParams);
        //初始化点赞
        likeButton = new ColorMaskImageView(this.context);
        likeButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeButtonParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(likeButton, likeButtonParams);
        //初始化点赞数
        likeCountView = new TextView(this.context);
        likeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // Hidden until a card whose like is already cached is bound.
        likeCountView.setVisibility(View.INVISIBLE);
        likeCountParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        likeCountParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(likeCountView, likeCountParams);
        //+1 view
        plusOneView = new TextView(this.context);
        plusOneView.setText("+1");
        plusOneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        plusOneView.setVisibility(View.INVISIBLE);
        plusOneParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plusOneParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentFrame.addView(plusOneView, plusOneParams);
        //头像条
        bottomBar = new FrameLayout(this.context);
        bottomBar.setBackgroundColor(Color.parseColor("#2b2b2b"));
        bottomBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom of contentFrame; its width, height and left margin come from
        // updateLayout.
        bottomBarParams.gravity = Gravity.BOTTOM;
        bottomBarParams.bottomMargin = 0;
        bottomBar.setLayoutParams(bottomBarParams);
        contentFrame.addView(bottomBar, bottomBarParams);
        // loadingFrame is added before contentFrame, so the content would draw over it; the two
        // visibility flags set in updateLayout and bindCard decide which one shows.
        rootFrame.addView(loadingFrame, loadingParams);
        rootFrame.addView(contentFrame, contentParams);
        attachContent(rootFrame, rootParams);
    }
    /**
     * 绑定用户ID
     * @param userId
     */
    @Override
    public final void setUserId(String userId) {
        super.setUserId(userId);
        this.userId = userId;
    }

    /**
     * 在CardView上绑定信息 默认有计时翻页
     * 当上次背景图没有加载完成时，可按type自动显示出图标
     * @param card
     * @param type
     */
    @Override
    public final void bindCard(final CardItem card, int type) {
        //如果获取高度失败保护机制 防止崩溃
        if (height == 0) {
            return;
        }
        // Types 101, 102 and 103 each pick an icon, and any other type keeps the icon already
        // shown. Once setCoverUrl has loaded a cover, the type is ignored until reset.
        if (!coverLoaded) {
            if (type == 101) {
                typeIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_figure"));
            } else if (type == 102) {
                typeIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_site"));
            } else if (type == 103) {
                typeIcon.setImageResource(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_googs"));
            }
        }
        titleTexts = new ArrayList<>();//初始化存放title栏文字
        subtitleTexts = new ArrayList<>();//初始化存放副title文字
        mTagId = card.getTagId();//获取tagId
        // The title view shows only the first title, so an empty first title leaves the previous
        // card's text on screen while titleTexts still collects the second and third.
        if (!TextUtils.isEmpty(card.getTitle())) {
            titleView.setText(card.getTitle());
            titleTexts.add(card.getTitle());
        }
        if (!TextUtils.isEmpty(card.getSecondTitle())) {
            titleTexts.add(card.getSecondTitle());
        }
        if (!TextUtils.isEmpty(card.getThirdTitle())) {
            titleTexts.add(card.getThirdTitle());
        }
        // Copied in link order with null URLs kept, so index i of linkUrls matches the i-th link.
        List<AdLink> link = card.getLinks();//存放跳转链接
        linkUrls = new ArrayList<>();
        if (link != null) {
            for (AdLink link1 : link) {
                linkUrls.add(link1.getUrl());
            }
        }
        // With no links, currentLinkUrl keeps the value from the previous card.
        if (link != null && link.size() > 0) {
            currentLinkUrl = link.get(0).getUrl();
        }
        // As with the title, only the first description goes on screen; an empty one leaves the
        // previous text.
        if (!TextUtils.isEmpty(card.getDescription())) {
            subtitleView.setText(card.getDescription());
            subtitleTexts.add(card.getDescription());
        }
        if (!TextUtils.isEmpty(card.getSecondDescription())) {
            subtitleTexts.add(card.getSecondDescription());
        }
        if (!TextUtils.isEmpty(card.getThirdDescription())) {
            subtitleTexts.add(card.getThirdDescription());
        }
        final List<AdResource> resourcesL = card.getResources();//获取资源
        // Resources are read as (page image, avatar) pairs at indices 0 and 1, 2 and 3, 4 and 5. A
        // pair counts only when both of its indices exist, so 3 resources yield one pair and
        // anything past index 5 is ignored. Empty URLs are dropped from each list separately, so
        // the page and avatar counts can differ.
        if (resourcesL != null && resourcesL.size() > 0) {
            bottomBar.removeAllViews();
            circleImageViews.clear();
            circleViews.clear();
            avatarUrls.clear();
            List<String> dotUrls = new ArrayList<String>();//存放轮播图url
            //遍历获取资源内容
            if (resourcesL.size() >= 2) {
                String dotUrl = resourcesL.get(0).getUrl();
                if (!TextUtils.isEmpty(dotUrl) && dotUrl != null)
                    dotUrls.add(dotUrl);
                String avatarUrl = resourcesL.get(1).getUrl();
                if (!TextUtils.isEmpty(avatarUrl) && avatarUrl != null)
                    avatarUrls.add(avatarUrl);
            }
            if (resourcesL.size() >= 4) {
                String dotUrl = resourcesL.get(2).getUrl();
                if (!TextUtils.isEmpty(dotUrl) && dotUrl != null)
                    dotUrls.add(dotUrl);
                String avatarUrl = resourcesL.get(3).getUrl();
                if (!TextUtils.isEmpty(avatarUrl) && avatarUrl != null)
                    avatarUrls.add(avatarUrl);
            }
            if (resourcesL.size() >= 6) {
                String dotUrl = resourcesL.get(4).getUrl();
                if (!TextUtils.isEmpty(dotUrl) && dotUrl != null)
                    dotUrls.add(dotUrl);
                String avatarUrl = resourcesL.get(5).getUrl();
                if (!TextUtils.isEmpty(avatarUrl) && avatarUrl != null)
                    avatarUrls.add(avatarUrl);
            }
            // Example: links [a, null, c] with two avatars become [a, c, c], so the second avatar
            // slot uses the third link; the third entry is kept as it was.
            if( avatarUrls.size() == 2 && linkUrls.size() == 3 && linkUrls.get(1) == null){//如果只有2个头像，有三个图，且第二个图为空的情况下
                linkUrls.set(1,linkUrls.get(2));
            }

            // Each frame is 26 units wide inside the 200-unit bar, so a single avatar at left
            // margin 85 is centred at 85 + 13 = 98.
            if (avatarUrls.size() == 1) {//如果只有1个头像图片 只显示第一个
                likeBadgeParams1.width = (int)(24 * scale);
                likeBadgeParams1.height = (int)(24 * scale);
                avatarParams1.width = (int)(24 * scale);
                avatarParams1.height = (int)(24 * scale);
                circleParams1.width = (int)(26 * scale);
                circleParams1.height = (int)(26 * scale);
                avatarFrameParams1.width = (int)(26 * scale);
                avatarFrameParams1.height = (int)(26 * scale);
                avatarFrameParams1.leftMargin = (int)(85 * scale);
                circleViews.add(circleView1);
                bottomBar.addView(avatarFrame1, avatarFrameParams1);
                avatarView1.setImageUrl(avatarUrls.get(0));
                circleView1.applyColorMask(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_mixed_circle"), ThemeColor.getColor());
                circleView1.setVisibility(View.VISIBLE);
                likeBadge1.setVisibility(View.INVISIBLE);
                circleImageViews.add(likeBadge1);
                likeBadge1.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like_bg"));
            } else if (avatarUrls.size() == 2) {//如果有2个头像图片 两个头像都显示 第二个头像外圆隐藏
                likeBadgeParams1.width = (int)(24 * scale);
                likeBadgeParams1.height = (int)(24 * scale);
                likeBadge1.setVisibility(View.INVISIBLE);
                likeBadge1.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like_bg"));
                circleImageViews.add(likeBadge1);

                avatarParams1.width = (int)(24 * scale);
                avatarParams1.height = (int)(24 * scale);
                circleParams1.width = (int)(26 * scale);
                circleParams1.height = (int)(26 * scale);
                avatarFrameParams1.width = (int)(26 * scale);
                avatarFrameParams1.height = (int)(26 * scale);
                avatarFrameParams1.leftMargin = (int)(55 * scale);
                circleViews.add(circleView1);
                bottomBar.addView(avatarFrame1, avatarFrameParams1);
                //加载原図
                avatarView1.setImageUrl(avatarUrls.get(0));
                circleView1.applyColorMask(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_mixed_circle"), ThemeColor.getColor());
                circleView1.setVisibility(View.VISIBLE);

                likeBadgeParams2.width = (int)(24 * scale);
                likeBadgeParams2.height = (int)(24 * scale);
                likeBadge2.setVisibility(View.VISIBLE);
                likeBadge2.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like_bg"));
                circleImageViews.add(likeBadge2);

                avatarParams2.width = (int)(24 * scale);
                avatarParams2.height = (int)(24 * scale);
                circleParams2.width = (int)(26 * scale);
                circleParams2.height = (int)(26 * scale);
                avatarFrameParams2.width = (int)(26 * scale);
                avatarFrameParams2.height = (int)(26 * scale);
                avatarFrameParams2.leftMargin = (int)(115 * scale);
                circleViews.add(circleView2);
                bottomBar.addView(avatarFrame2, avatarFrameParams2);
                //加载原図
                avatarView2.setImageUrl(avatarUrls.get(1));
                circleView2.applyColorMask(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_mixed_circle"), ThemeColor.getColor());
                circleView2.setVisibility(View.INVISIBLE);
            } else if (avatarUrls.size() == 3) {//如果有3个头像图片 全部加载
                likeBadgeParams1.width = (int)(24 * scale);
                likeBadgeParams1.height = (int)(24 * scale);
                likeBadge1.setVisibility(View.INVISIBLE);
                likeBadge1.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like_bg"));
                circleImageViews.add(likeBadge1);

                avatarParams1.width = (int)(24 * scale);
                avatarParams1.height = (int)(24 * scale);
                circleParams1.width = (int)(26 * scale);
                circleParams1.height = (int)(26 * scale);
                avatarFrameParams1.width = (int)(26 * scale);
                avatarFrameParams1.height = (int)(26 * scale);
                avatarFrameParams1.leftMargin = (int)(35 * scale);
                circleViews.add(circleView1);
                bottomBar.addView(avatarFrame1, avatarFrameParams1);
                //加载原図
                avatarView1.setImageUrl(avatarUrls.get(0));
                circleView1.applyColorMask(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_mixed_circle"), ThemeColor.getColor());
                circleView1.setVisibility(View.VISIBLE);

                likeBadgeParams2.width = (int)(24 * scale);
                likeBadgeParams2.height = (int)(24 * scale);
                likeBadge2.setVisibility(View.VISIBLE);
                likeBadge2.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like_bg"));
                circleImageViews.add(likeBadge2);

                avatarParams2.width = (int)(24 * scale);
                avatarParams2.height = (int)(24 * scale);
                circleParams2.width = (int)(26 * scale);
                circleParams2.height = (int)(26 * scale);
                avatarFrameParams2.width = (int)(26 * scale);
                avatarFrameParams2.height = (int)(26 * scale);
                avatarFrameParams2.leftMargin = (int)(85 * scale);
                circleViews.add(circleView2);
                bottomBar.addView(avatarFrame2, avatarFrameParams2);
                //加载原図
                avatarView2.setImageUrl(avatarUrls.get(1));
                circleView2.applyColorMask(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_mixed_circle"), ThemeColor.getColor());
                circleView2.setVisibility(View.INVISIBLE);

                likeBadgeParams3.width = (int)(24 * scale);
                likeBadgeParams3.height = (int)(24 * scale);
                likeBadge3.setVisibility(View.VISIBLE);
                likeBadge3.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like_bg"));
                circleImageViews.add(likeBadge3);

                avatarParams3.width = (int)(24 * scale);
                avatarParams3.height = (int)(24 * scale);
                circleParams3.width = (int)(26 * scale);
                circleParams3.height = (int)(26 * scale);
                avatarFrameParams3.width = (int)(26 * scale);
                avatarFrameParams3.height = (int)(26 * scale);
                avatarFrameParams3.leftMargin = (int)(135 * scale);
                circleViews.add(circleView3);
                bottomBar.addView(avatarFrame3, avatarFrameParams3);
                //加载原図
                avatarView3.setImageUrl(avatarUrls.get(2));
                circleView3.applyColorMask(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_mixed_circle"), ThemeColor.getColor());
                circleView3.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind with resources. bottomBar is shown even when no
            // avatar was attached, as when every odd resource URL is empty.
            imagePager.setOnPageChangeListener(new CarouselPageListener(this));
            bottomBar.setVisibility(View.VISIBLE);
            //遍历将url转换成图片
            pageViews = new ArrayList<>();
            for (String string : dotUrls) {
                GifImageView image = new GifImageView(this.context);
                image.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading"));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageUrl(string);
                pageViews.add(image);
            }
            // A new adapter over the new list replaces the old one, and the pager goes back to
            // page 0.
            PageViewsAdapter adapter = new PageViewsAdapter(pageViews);
            imagePager.setAdapter(adapter);
            imagePager.setCurrentItem(0);
            //获取图片监测
            if (resourcesL.size() >= 2) {
                if (resourcesL.get(1).getTrackLink() != null && !resourcesL.get(1).getTrackLink().getUrl().equals("")) {
                    new Thread(new SilentUrlPinger(this,resourcesL.get(1).getTrackLink().getUrl())).start();
                }
                if (resourcesL.get(1).getExtraTrackLink() != null && !resourcesL.get(1).getExtraTrackLink().getUrl().equals("")) {
                    new Thread(new SilentUrlPinger(this,resourcesL.get(1).getExtraTrackLink().getUrl())).start();
                }
            }
        }
        // Listeners are set on all three avatars and the more button on every bind, including
        // avatars that are not attached to the bar.
        avatarView1.setOnClickListener(new FirstAvatarClickListener(this));
        avatarView2.setOnClickListener(new SecondAvatarClickListener(this));
        avatarView3.setOnClickListener(new ThirdAvatarClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));

        // tagIds and likeCounts are filled in tag order and currentTagId is the first tag. With no
        // tags, tagIds is empty while likeCounts and currentTagId keep their earlier values.
        tagIds = new ArrayList<>();//获取tagIds
        List<TagItem> tagItems = card.getTags();//获取tags信息
        if (tagItems != null && tagItems.size() > 0) {
            likeCounts = new int[tagItems.size()];//有多少个tagId 就有多少个点赞数
            for (int i = 0; i < tagItems.size(); i++) {//遍历
                tagIds.add(tagItems.get(i).getId());//获取tagId
                try {
                    // A count that is null or not a whole number throws, the exception is
                    // swallowed, and that entry stays 0.
                    likeCounts[i] = Integer.parseInt(tagItems.get(i).getLikeCount());//点赞数
                } catch (Exception e) {
                }
            }
            currentTagId = tagItems.get(0).getId();
        }
        // The key is mTagId with the digit 0 appended; for example, tag "t9" gives "t90". If that
        // key is stored for this user, the first tag's count is shown and the button is locked in
        // its tinted state. Otherwise the count is hidden, the plain icon is set and a click
        // listener is attached.
        if (CacheStore.contains(mContext, userId, mTagId + 0)) {
            likeCountView.setText(likeCounts[0] + "");
            likeCountView.setVisibility(View.VISIBLE);
            likeButton.setEnabled(false);
            likeButton.applyColorMask(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like"), ThemeColor.getColor());
        } else {
            likeCountView.setVisibility(View.INVISIBLE);
            likeButton.setImageResId(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_like"));
            likeButton.setEnabled(true);
            likeButton.setOnClickListener(new LikeClickListener(this));
        }
        // This is the only place the content replaces the loading view, after all data above is in
        // place.
        contentFrame.setVisibility(View.VISIBLE);
        loadingFrame.setVisibility(View.INVISIBLE);
        // 计时翻页
        pageTurnHandler.removeMessages(0);
        pageTurnHandler.sendEmptyMessageDelayed(0, 3000);

    }
    /**
     * 当读到url中的图片时加载
     * @param url
     */
    @Override
    public final void setCoverUrl(String url) {
        typeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        typeIcon.setImageUrl(url);
        coverLoaded = true;
    }
    /**
     * 当此视图展示时
     */
    @Override
    public final void onShown() {
        super.onShown();
    }

    /**
     * +1 动画
     */
    public final void playPlusOneAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -40);
        translateAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
        alphaAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillEnabled(true);
        plusOneView.setAnimation(animationSet);
    }
    /**
     * 消失
     */
    @Override
    public final void reset() {
        // Drops the pending page turn, the avatar state and the pages, so the next bind starts
        // from empty. circleImageViews is cleared at the next bind instead.
        super.reset();
        likeCountView.setVisibility(View.INVISIBLE);
        pageTurnHandler.removeMessages(0);
        pageViews = new ArrayList<>();
        circleViews.clear();
        avatarUrls.clear();
        bottomBar.removeAllViews();
        // Cleared so that the next card's type can choose the icon again.
        coverLoaded = false;
        //延迟发送
        Handler handler = new Handler();
        handler.postDelayed(new HideCardRunnable(this), SLIDE_MS);
    }
    /**
     * 设置卡片参数
     * @param paddingLeft
     */
    @Override
    public final void updateLayout(float paddingLeft) {
        height = DensityUtil.getScreenHeight(context);
        scale = height / 375f;
        contentFrame.setVisibility(View.INVISIBLE);
        loadingFrame.setVisibility(View.VISIBLE);
        rootParams.width = (int)(215 * scale);
        rootFrame.setLayoutParams(rootParams);

        contentParams.width = (int)(215 * scale);
        contentFrame.setLayoutParams(contentParams);

        loadingParams.width = (int)(215 * scale);
        loadingFrame.setLayoutParams(loadingParams);

        // The theme colour is read again on every layout, so a changed ThemeColor shows on the
        // next call.
        titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        moreButton.setBaseColor(Color.parseColor(ThemeColor.getColor()));
        plusOneView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        likeCountView.setTextColor(Color.parseColor("#CCFFFFFF"));

        // The cover and the pager share left margin 15 and width 200, ending at the card's
        // 215-unit right edge; the cover's height stays MATCH_PARENT.
        coverParams.width = (int)(200 * scale);
        coverParams.leftMargin = (int)(15 * scale);
        coverParams.topMargin = 0;
        coverImage.setLayoutParams(coverParams);


        imagePagerParams.width = (int)(200 * scale);
        imagePagerParams.height = (int)(210 * scale);
        imagePagerParams.leftMargin = (int)(15 * scale);
        imagePagerParams.topMargin = 0;
        imagePager.setLayoutParams(imagePagerParams);


        // The 30-unit icon spans 195 to 225, across the pager's lower edge at 210.
        typeIconParams.width = (int)(30 * scale);
        typeIconParams.height = (int)(30 * scale);
        typeIconParams.leftMargin = 0;
        typeIconParams.topMargin = (int)(195 * scale);
        typeIcon.setLayoutParams(typeIconParams);

        // The title runs from 213 to 239, the subtitle from 240 to 285, and the buttons start at
        // 290, so they stack below the pager without overlapping.
        titleParams.width = (int)(180 * scale);
        titleParams.height = (int)(26 * scale);
        titleParams.leftMargin = (int)(25 * scale);
        titleParams.topMargin = (int)(213 * scale);
        titleView.setLayoutParams(titleParams);

        subtitleParams.width = (int)(180 * scale);
        subtitleParams.height = (int)(45 * scale);
        subtitleParams.leftMargin = (int)(25 * scale);
        subtitleParams.topMargin = (int)(240 * scale);
        subtitleView.setLayoutParams(subtitleParams);

        moreParams.width = (int)(100 * scale);
        moreParams.height = (int)(35 * scale);
        moreParams.leftMargin = (int)(25 * scale);
        moreParams.topMargin = (int)(290 * scale);
        moreButton.setLayoutParams(moreParams);

        // likeBg and likeButton share one 35-unit square, so the button draws over its background;
        // the count starts at 170, where that square ends.
        likeBgParams.width = (int)(35 * scale);
        likeBgParams.height = (int)(35 * scale);
        likeBgParams.leftMargin = (int)(135 * scale);
        likeBgParams.topMargin = (int)(290 * scale);
        likeBg.setLayoutParams(likeBgParams);

        likeButtonParams.width = (int)(35 * scale);
        likeButtonParams.height = (int)(35 * scale);
        likeButtonParams.leftMargin = (int)(135 * scale);
        likeButtonParams.topMargin = (int)(290 * scale);
        likeButton.setLayoutParams(likeButtonParams);

        likeCountParams.width = (int)(40 * scale);
        likeCountParams.height = (int)(35 * scale);
        likeCountParams.leftMargin = (int)(170 * scale);
        likeCountParams.topMargin = (int)(300 * scale);
        likeCountView.setLayoutParams(likeCountParams);

        plusOneParams.width = (int)(40 * scale);
        plusOneParams.height = (int)(35 * scale);
        // The +1 label starts 10 units right of the like button and 10 units above it.
        plusOneParams.leftMargin = (int)(145 * scale);
        plusOneParams.topMargin = (int)(280 * scale);
        plusOneView.setLayoutParams(plusOneParams);

        // The bar uses the pager's width and left margin 15, so the avatar margins in bindCard are
        // measured from the pager's left edge.
        bottomBarParams.width = (int)(200 * scale);
        bottomBarParams.height = (int)(40 * scale);

        bottomBarParams.leftMargin = (int)(15 * scale);
        bottomBar.setLayoutParams(bottomBarParams);
        // Calls the base onShown directly and then queues a page turn without removing pending
        // ones; the removeMessages calls in bindCard and reset clear it.
        super.onShown();
        pageTurnHandler.sendEmptyMessageDelayed(0, 3000);
    }

}
