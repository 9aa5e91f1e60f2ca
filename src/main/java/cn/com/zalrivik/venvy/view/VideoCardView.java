/*
 * Builds a card view with a main image, a title, a subtitle and three small card slots, and tracks
 * in CacheStore which slots have been collected for a card id. The constructor creates the whole
 * view tree once. applyScale must run next to size everything from a height and show the loading
 * mask. bindData does nothing while height is 0; otherwise it fills in content, marks the slot for
 * the given position when the item carries card images, and then hides the mask. The action button
 * becomes clickable only once flags for all three slots are stored.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.card.AdResource;
import cn.com.zalrivik.venvy.data.model.CardExtra;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.AnimationUtil;
import cn.com.zalrivik.venvy.util.CacheStore;
import cn.com.zalrivik.venvy.util.DateUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.Date;
import java.util.List;

public final class VideoCardView extends BaseCardView {

    private TextView subtitleView;
    private GifImageView mainImage;
    private TextView actionButton;
    private TextView titleView;
    private GifImageView cardIcon;
    private GifImageView leftCardImage;
    private GifImageView middleCardImage;
    private GifImageView rightCardImage;
    private ColorMaskImageView leftCardView;
    private ColorMaskImageView middleCardView;
    private ColorMaskImageView rightCardView;
    private GifImageView loadingImage;
    /**
     * Only applyScale reads this, after setting it to height / 375, so the starting 1 never
     * reaches a layout.
     */
    private float scale =1;
    // outer
    private RelativeLayout.LayoutParams outerParams;
    /**
     * Root passed to addContentView; holds the loading mask beneath the card container.
     */
    private FrameLayout outerFrame;


    // inner
    private FrameLayout.LayoutParams cardContainerParams;
    /**
     * Holds every visible card element, each placed by top and left margins in applyScale; shown
     * only after bindData.
     */
    private FrameLayout cardContainer;

    // loading mask 遮罩
    private FrameLayout.LayoutParams loadingMaskParams;
    /**
     * Dark cover with a spinning image, visible from applyScale until bindData finishes.
     */
    private FrameLayout loadingMask;

    // loading旋转点
    private FrameLayout.LayoutParams loadingImageParams;


    // card封面图
    private FrameLayout.LayoutParams coverImageParams;
    private GifImageView coverImage;

    // card主视图
    private FrameLayout.LayoutParams mainImageParams;

    //卡图标
    private FrameLayout.LayoutParams cardIconParams;

    //左中右 card
    private FrameLayout.LayoutParams leftParams, middleParams, rightParams;

    //title
    private FrameLayout.LayoutParams titleParams;

    //subTitle
    private FrameLayout.LayoutParams subtitleParams;

    //action
    private FrameLayout.LayoutParams actionParams;

    Context context;
    /**
     * Null until bindData first runs, then rebuilt from the item id on every bind.
     */
    String cacheKey;

    public VideoCardView(Context context) {
        super(context);
        this.context = context;
        // 外层布局
        outerFrame = new FrameLayout(this.context);
        // applyScale later replaces the widths with scaled values.
        outerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        cardContainer = new FrameLayout(this.context);
        cardContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cardContainer.setOnTouchListener(new ContentTouchListener(this));

        loadingMask = new FrameLayout(this.context);
        // Matches the cover image's grey background.
        loadingMask.setBackgroundColor(Color.parseColor("#333333"));
        loadingMaskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

        loadingImage = new GifImageView(this.context);
        loadingImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
        loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingImageParams.gravity = Gravity.CENTER;
        loadingMask.addView(loadingImage, loadingImageParams);
        // The animation is started once here; later code only toggles the mask's visibility and
        // never restarts it.
        loadingImage.startAnimation(AnimationUtil.createLoadingAnimation());

        coverImage = new GifImageView(this.context);
        coverImage.setBackgroundColor(Color.parseColor("#333333"));
        coverImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added first, so every later child draws on top of this grey backdrop, whose height
        // follows the container.
        cardContainer.addView(coverImage, coverImageParams);

        mainImage = new GifImageView(this.context);
        mainImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading"));
        mainImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cardContainer.addView(mainImage, mainImageParams);

        cardIcon = new GifImageView(this.context);
        cardIcon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_card"));
        cardIconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.addView(cardIcon, cardIconParams);

        leftCardImage = new GifImageView(this.context);
        leftCardImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_small_loading"));
        leftCardImage.setCornerRadius(10);
        leftCardImage.setOval(false);
        leftCardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        leftCardView = new ColorMaskImageView(this.context);
        leftCardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Translucent black over the slot image dims a slot that is not yet collected; bindData
        // makes it transparent once the slot counts as collected.
        leftCardView.setBackgroundColor(Color.parseColor("#53000000"));

        // One params object is shared by the image and its mask, so the sizes set in applyScale
        // move both together and the mask always covers the image exactly.
        leftParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.addView(leftCardImage, leftParams);
        cardContainer.addView(leftCardView, leftParams);

        middleCardImage = new GifImageView(this.context);
        middleCardImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_small_loading1"));
        middleCardImage.setCornerRadius(10);
        middleCardImage.setOval(false);
        middleCardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        middleCardView = new ColorMaskImageView(this.context);
        middleCardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        middleCardView.setBackgroundColor(Color.parseColor("#53000000"));

        middleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.addView(middleCardImage, middleParams);
        cardContainer.addView(middleCardView, middleParams);

        rightCardImage = new GifImageView(this.context);
        rightCardImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_small_loading"));
        rightCardImage.setCornerRadius(10);
        rightCardImage.setOval(false);
        rightCardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        rightCardView = new ColorMaskImageView(this.context);
        rightCardView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightCardView.setBackgroundColor(Color.parseColor("#53000000"));

        rightParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.addView(rightCardImage, rightParams);
        cardContainer.addView(rightCardView, rightParams);

        titleView = new TextView(this.context);
        titleView.getPaint().setFakeBoldText(true);
        // The theme colour is read once here, so a later ThemeColor change does not reach the
        // title.
        titleView.setTextColor(Color.parseColor(ThemeColor.getColor()));
        titleView.setMaxEms(10);
        titleView.setLines(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.addView(titleView, titleParams);

        // subtitle
        subtitleView = new TextView(this.context);
        subtitleView.setTextColor(Color.parseColor("#CCFFFFFF"));
        subtitleView.setLines(2);
        subtitleView.setMaxEms(12);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.addView(subtitleView, subtitleParams);

        // action
        actionButton = new TextView(this.context);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        // A transparent fill with a 2 px white outline is the locked look; bindData swaps in a
        // filled theme-colour background once all three slots are collected.
        gd.setColor(0);
        gd.setCornerRadius(5);
        gd.setStroke(2, 0xFFFFFFFF);
        actionButton.setBackgroundDrawable(gd);
        // Stays disabled, with no click listener, until bindData finds all three slot flags set.
        actionButton.setEnabled(false);
        actionButton.setLines(1);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.parseColor("#FFFFFF"));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        actionParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardContainer.addView(actionButton, actionParams);

        // Children added later draw above earlier ones, so cardContainer sits over loadingMask;
        // applyScale and bindData switch which of the two is visible.
        outerFrame.addView(loadingMask, loadingMaskParams);
        outerFrame.addView(cardContainer, cardContainerParams);


        addContentView(outerFrame, outerParams);
    }

    @Override
    public void setLabel(String label) {
        super.setLabel(label);
    }


    @Override public void bindData(CardItem info, int position) {
        // height stays 0 until applyScale runs, so binding before sizing is skipped, and nothing
        // here keeps the item for a later retry.
        if (height == 0) {
            return;
        }

        // Only the first image is used; a null or empty list leaves the loading placeholder in
        // place.
        List<AdResource> res = info.getImages();
        if (res != null && res.size() > 0) {
            AdResource resource = res.get(0);
            String imgUrl = resource.getUrl();
            mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mainImage.setImageUrl(imgUrl);
        }


        String title = info.getTitle();
        // An empty title leaves any earlier text unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        CardExtra extra = info.getExtra();
        if (extra != null) {
            String subtitle = extra.getSubtitle();
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView.setText(subtitle);
            }
        }
        final String id = info.getId();
        cacheKey = id + "_time";
        // cacheKey serves as both store name and key for the time the first slot was collected. A
        // stored time of 0 means none yet.
        long retrieve_time = CacheStore.getLong(mContext, cacheKey, cacheKey);
        long current_time = System.currentTimeMillis();
        Date retrieveDate = new Date(retrieve_time);
        Date currentDate = new Date(current_time);
        // With no stored time, retrieve_time is 0 and the diff from that date is huge, which is
        // why the check also needs retrieve_time != 0. The limit is 80 * 60 = 4800, compared with
        // the value secondsBetween returns.
        int diff = DateUtil.secondsBetween(retrieveDate, currentDate);
        if (retrieve_time != 0 && diff >= 80 * 60) {
            // 清除 id 和 cacheKey 的缓存
            CacheStore.clear(mContext, id);
            CacheStore.clear(mContext, cacheKey);
        }


        extra = info.getExtra();
        if (extra != null) {
            String actionText = extra.getActionText();
            if (!TextUtils.isEmpty(actionText)) {
                actionButton.setText(actionText);
            }
            // Assumes at least three card images, one for each slot in order left, middle, right.
            if(extra.getCardImages() != null) {
                leftCardImage.setImageUrl(info.getExtra().getCardImages().get(0).getUrl());
                middleCardImage.setImageUrl(info.getExtra().getCardImages().get(1).getUrl());
                rightCardImage.setImageUrl(info.getExtra().getCardImages().get(2).getUrl());
                try {
                    // A slot is lit when it is the slot being bound now or was stored as collected
                    // earlier; lighting applies the card_default mask and replaces the dark
                    // background with a transparent one. For example, position 2 with slot 0
                    // already stored lights the left and right slots and leaves the middle one
                    // dim.
                    if (position == 0 || CacheStore.getBoolean(mContext, id, id + 0)) {
                        leftCardView.applyColorMask(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_card_default"), ThemeColor.getColor());
                        leftCardView.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    if (position == 1 || CacheStore.getBoolean(mContext, id, id + 1)) {
                        middleCardView.applyColorMask(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_card_default"), ThemeColor.getColor());
                        middleCardView.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    if (position == 2 || CacheStore.getBoolean(mContext, id, id + 2)) {
                        rightCardView.applyColorMask(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_card_default"), ThemeColor.getColor());
                        rightCardView.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                    // Records this position as collected in the store named by the id, under key
                    // id + position, for example "abc2" for id abc and position 2.
                    CacheStore.put(mContext, id, id + position, true);
                    // The time is written only when absent, so the 80-minute period runs from the
                    // first collection, not the latest.
                    if (!CacheStore.contains(mContext, cacheKey, cacheKey)) {
                        CacheStore.putLong(mContext, cacheKey, cacheKey, System.currentTimeMillis());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // These flags are read after the put above, so the slot just bound already counts. For
            // example, a first bind at position 1 gives flags 0, 1, 0 and count 1, which selects
            // the two-left text.
            int position_1 = CacheStore.getBoolean(mContext, id, id + 0) ? 1 : 0;
            int position_2 = CacheStore.getBoolean(mContext, id, id + 1) ? 1 : 0;
            int position_3 = CacheStore.getBoolean(mContext, id, id + 2) ? 1 : 0;

            int count = position_1 + position_2 + position_3;

            // A count of 3 sets no text here, leaving the action text from the extra, or whatever
            // the button already held.
            if (count == 0) {
                actionButton.setText("还差三张哦");
            } else if (count == 1) {
                actionButton.setText("还差两张哦");
            } else if (count == 2) {
                actionButton.setText("还差一张哦");
            }

            // Only with all three flags does the button get a filled theme background, become
            // enabled and receive a click listener carrying the extra's action; nothing in this
            // method disables it again.
            if (CacheStore.getBoolean(mContext, id, id + 0) && CacheStore.getBoolean(mContext, id, id + 1)
                    && CacheStore.getBoolean(mContext, id, id + 2)) {
                //只有收完三章卡片才能显示点击 否则不能显示点击
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setColor(Color.parseColor(ThemeColor.getColor()));
                gd.setCornerRadius(5);
                actionButton.setBackgroundDrawable(gd);
                actionButton.setEnabled(true);
                String action = extra.getAction();
                actionButton.setOnClickListener(new CardClickListener(this,action));
            }
        }



        // Swaps the loading mask for the content that applyScale laid out.
        cardContainer.setVisibility(View.VISIBLE);
        loadingMask.setVisibility(View.INVISIBLE);
    }

    @Override public void onLayoutRefresh() {
        super.onLayoutRefresh();
    }

    /**
     * Stays 0 until applyScale runs, which is how bindData tells that the layout has not been
     * sized.
     */
    private float height = 0;

    @Override public void onShown() {
        super.onShown();
        // The no-argument Handler posts to the calling thread's looper, and the card is shown
        // once it has slid in.
        new Handler().postDelayed(new ShowCardTask(this), SLIDE_MS);
    }

    @Override
    public void bindItem(CardItem item) {
        super.bindItem(item);
    }


    @Override
    public void applyScale(float height) {
        this.height = height;
        // Layout numbers are in a 375-unit design height. For example, height 750 gives scale 2,
        // so the card is 430 px wide.
        scale = this.height / 375;
        // Until bindData runs, only the loading mask shows at the new size.
        cardContainer.setVisibility(View.INVISIBLE);
        loadingMask.setVisibility(View.VISIBLE);
        // Every frame is 215 units wide, and (int) truncates: height 500 gives scale 1.333, and
        // 215 * 1.333 = 286.67 becomes 286 px.
        outerParams.width = (int) (215 * scale);
        outerFrame.setLayoutParams(outerParams);

        cardContainerParams.width = (int) (215 * scale);
        cardContainer.setLayoutParams(cardContainerParams);

        loadingMaskParams.width = (int) (215 * scale);
        loadingMask.setLayoutParams(loadingMaskParams);

        // Cover and main image start 15 units in, so their 200 units end at the 215 edge and leave
        // a 15-unit strip on the left.
        coverImageParams.width = (int) (200 * scale);
        coverImageParams.leftMargin = (int) (15 * scale);
        coverImageParams.topMargin = 0;
        coverImageParams.gravity = Gravity.TOP | Gravity.LEFT;
        coverImage.setLayoutParams(coverImageParams);


        mainImageParams.width = (int) (200 * scale);
        mainImageParams.height = (int) (160 * scale);
        mainImageParams.leftMargin = (int) (15 * scale);
        mainImageParams.topMargin = 0;
        mainImageParams.gravity = Gravity.TOP | Gravity.LEFT;
        mainImage.setLayoutParams(mainImageParams);

        // The 30-unit icon sits at x 0, y 145, so it covers the left strip and overlaps the bottom
        // 15 units of the 160-unit main image.
        cardIconParams.width = (int) (30 * scale);
        cardIconParams.height = (int) (30 * scale);
        cardIconParams.leftMargin = 0;
        cardIconParams.topMargin = (int) (145 * scale);
        cardIconParams.gravity = Gravity.TOP | Gravity.LEFT;
        cardIcon.setLayoutParams(cardIconParams);

        // The _bg mask is the uncollected look; bindData paints card_default over the slots that
        // are collected.
        leftCardView.applyColorMask(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_card_default_bg"), ThemeColor.getColor());

        // Slots are 50 by 70 units at x 25, 85 and 145, 10 units apart, all at y 175, so they end
        // at y 245 and x 195.
        leftParams.width = (int) (50 * scale);
        leftParams.height = (int) (70 * scale);
        leftParams.leftMargin = (int) (25 * scale);
        leftParams.topMargin = (int) (175 * scale);
        leftParams.gravity = Gravity.TOP | Gravity.LEFT;
        leftCardImage.setLayoutParams(leftParams);
        leftCardView.setLayoutParams(leftParams);
        middleCardView.applyColorMask(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_card_default_bg"), ThemeColor.getColor());

        middleParams.width = (int) (50 * scale);
        middleParams.height = (int) (70 * scale);
        middleParams.leftMargin = (int) (85 * scale);
        middleParams.topMargin = (int) (175 * scale);
        middleParams.gravity = Gravity.TOP | Gravity.LEFT;
        middleCardImage.setLayoutParams(middleParams);
        middleCardView.setLayoutParams(middleParams);

        rightCardView.applyColorMask(ResourceUtil.getDrawableId(context, "venvy_iva_sdk_card_default_bg"), ThemeColor.getColor());

        rightParams.width = (int) (50 * scale);
        rightParams.height = (int) (70 * scale);
        rightParams.leftMargin = (int) (145 * scale);
        rightParams.topMargin = (int) (175 * scale);
        rightParams.gravity = Gravity.TOP | Gravity.LEFT;
        rightCardImage.setLayoutParams(rightParams);
        rightCardView.setLayoutParams(rightParams);

        // Text rows stack below the slots: title at 255 (28 high), subtitle at 282 (32 high) and
        // button at 325 (35 high), ending at 360 of the 375-unit height.
        titleParams.width = (int) (180 * scale);
        titleParams.height = (int) (28 * scale);
        titleParams.leftMargin = (int) (25 * scale);
        titleParams.topMargin = (int) (255 * scale);
        titleParams.gravity = Gravity.TOP | Gravity.LEFT;
        titleView.setLayoutParams(titleParams);

        subtitleParams.width = (int) (180 * scale);
        subtitleParams.height = (int) (32 * scale);
        subtitleParams.leftMargin = (int) (25 * scale);
        subtitleParams.topMargin = (int) (282 * scale);
        subtitleParams.gravity = Gravity.TOP | Gravity.LEFT;
        subtitleView.setLayoutParams(subtitleParams);
        actionParams.width = (int) (180 * scale);
        actionParams.height = (int) (35 * scale);
        actionParams.leftMargin = (int) (25 * scale);
        actionParams.topMargin = (int) (325 * scale);
        actionParams.gravity = Gravity.TOP | Gravity.LEFT;
        actionButton.setLayoutParams(actionParams);
        // Runs after all params are set, so the base class refreshes with the final sizes.
        super.onLayoutRefresh();
    }
}
