/*
 * Builds a coupon ad card in code as two stacked layers inside one root FrameLayout: a dark
 * loading layer with a spinning image, and a content layer with backgrounds, icons, texts and a
 * copy-toast overlay. setBaseHeight must come before bindAdInfo, which returns at once while the
 * base height is 0, and before updateCoupon, whose sizes all use the scale that setBaseHeight
 * sets. bindAdInfo fills texts and images and swaps the loading layer for the content layer once
 * images exist. updateCoupon picks a coupon-code layout or a tip-image layout and sizes every
 * child in units of a 375-tall design. copyCouponCode puts the shown code on the clipboard and
 * shows the toast overlay.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalrivik.venvy.model.card.AdLink;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.data.model.ImageInfo;
import cn.com.zalrivik.venvy.util.AnimationUtil;
import cn.com.zalrivik.venvy.util.ResourceUtil;
import cn.com.zalrivik.venvy.util.VersionUtil;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

import java.util.List;

/**
 * A FrameLayout draws its children in the order they were added, so each view built later in the
 * constructor covers the ones before it where they overlap, and the card's stacking depends on
 * that order.
 */
public final class CouponView extends BaseCardView {

    private Context mContext;

    /**
     * Root of the card; its RelativeLayout params object is kept so updateCoupon can later set its
     * width to 220 units.
     */
    private FrameLayout mRootLayout;
    private RelativeLayout.LayoutParams mRootLayoutParams;
    private FrameLayout mContentLayout;
    private FrameLayout.LayoutParams mContentLayoutParams;
    /**
     * Dark layer with the spinning image, shown from setBaseHeight until bindAdInfo has at least
     * one image.
     */
    private FrameLayout mLoadingLayout;
    private FrameLayout.LayoutParams mLoadingLayoutParams;

    private GifImageView mLoadingImageView;
    private FrameLayout.LayoutParams mLoadingImageViewParams;
    private GifImageView mBgaImageView;
    private FrameLayout.LayoutParams mBgaImageViewParams;
    private GifImageView mBgbImageView;
    private FrameLayout.LayoutParams mBgbImageViewParams;
    private GifImageView mContentBannerImageView;
    private FrameLayout.LayoutParams mContentBannerImageViewParams;
    private GifImageView mRedpacketsIconImage;
    private FrameLayout.LayoutParams mRedpacketsIconImageParams;
    private GifImageView mAdIcon;
    private FrameLayout.LayoutParams mAdIconParams;

    /**
     * The fields with no access modifier are package-private, so other classes in this package can
     * reach these views directly; the rest are private.
     */
    TextView nameText;
    private FrameLayout.LayoutParams nameTextParams;
    TextView codeText;
    private FrameLayout.LayoutParams codeTextParams;
    private FrameLayout codeLayout;
    private FrameLayout.LayoutParams codeLayoutParams;
    /**
     * Translucent overlay across the full content width, made visible by copyCouponCode.
     */
    FrameLayout toastLayout;
    private FrameLayout.LayoutParams toastLayoutParams;
    private GifImageView couponImageView;
    private FrameLayout.LayoutParams couponImageViewParams;
    TextView des;
    private FrameLayout.LayoutParams desParams;
    TextView privilegeText;
    private FrameLayout.LayoutParams privilegeTextParams;
    TextView downloadAdText;
    private FrameLayout.LayoutParams downloadAdTextParams;
    TextView activityText;
    private FrameLayout.LayoutParams activityTextParams;
    private GifImageView bannerImageView;
    private FrameLayout.LayoutParams bannerImageViewParams;
    TextView shopNameText;
    private FrameLayout.LayoutParams shopNameTextParams;
    TextView shopDes;
    private FrameLayout.LayoutParams shopDesParams;
    private TextView toastText;
    private FrameLayout.LayoutParams toastTextParams;
    // true when no coupon code was given; the coupon tip image is shown instead of the code
    private boolean isShowImage = false;
    /**
     * Pixels per design unit; stays 1.0 until setBaseHeight divides the base height by 375.
     */
    private float scale = 1.0f;
    /**
     * Zero means no height has been given yet, and bindAdInfo does nothing while it is zero.
     */
    private float baseHeight = 0.0f;

    public CouponView(Context context) {
        super(context);
        mContext = context;

        mRootLayout = new FrameLayout(mContext);
        // Width starts as wrap content and becomes 220 units times scale in updateCoupon; height
        // fills the parent.
        mRootLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mContentLayout = new FrameLayout(mContext);
        mContentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mLoadingLayout = new FrameLayout(mContext);
        mLoadingLayout.setBackgroundColor(Color.parseColor("#1A1A1A"));
        mLoadingLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mLoadingImageView = new GifImageView(mContext);
        mLoadingImageView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_loading_rotate_anim_img"));
        mLoadingImageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadingImageViewParams.gravity = Gravity.CENTER;
        mLoadingLayout.addView(mLoadingImageView, mLoadingImageViewParams);
        // The rotation starts at construction, before any data arrives.
        mLoadingImageView.startAnimation(AnimationUtil.getRotateAnimation());

        mBgaImageView = new GifImageView(mContext);
        // This red layer fills the content layer; mBgbImageView, 212 units wide on a 220-unit card
        // with a 4-unit top margin, leaves a 4-unit red band on each side and above it.
        mBgaImageView.setBackgroundColor(Color.parseColor("#D84E43"));
        mBgaImageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mBgaImageViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(mBgaImageView, mBgaImageViewParams);

        mBgbImageView = new GifImageView(mContext);
        mBgbImageView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        mBgbImageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBgbImageViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(mBgbImageView, mBgbImageViewParams);

        mContentBannerImageView = new GifImageView(mContext);
        // FIT_XY stretches the banner drawable to the 212 by 75 unit box set in updateCoupon,
        // ignoring its aspect ratio.
        mContentBannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mContentBannerImageView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_coupon_ad"));
        mContentBannerImageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentBannerImageViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(mContentBannerImageView, mContentBannerImageViewParams);

        mRedpacketsIconImage = new GifImageView(mContext);
        mRedpacketsIconImage.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_redpackets_icon"));
        mRedpacketsIconImageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRedpacketsIconImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(mRedpacketsIconImage, mRedpacketsIconImageParams);

        // Added after the red packet icon so it draws on top; at 42 units with a 50-unit top
        // margin it sits inside the 44-unit icon at margin 49, inset by 1 unit on every side.
        mAdIcon = new GifImageView(mContext);
        mAdIcon.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
        mAdIcon.setOval(true);
        mAdIconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdIconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(mAdIcon, mAdIconParams);

        nameText = new TextView(mContext);
        nameText.setTextColor(Color.parseColor("#FFFFFF"));
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nameTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(nameText, nameTextParams);

        codeText = new TextView(mContext);
        codeText.setBackgroundColor(Color.parseColor("#E8E8E8"));

        codeText.setGravity(Gravity.CENTER);
        codeText.setTextColor(Color.parseColor("#7f7472"));
        codeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        codeTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // scale is still its initial 1.0 when this runs, so each of these margins is 2 px, and
        // updateCoupon does not change them.
        codeTextParams.setMargins((int) (2.0f * scale), (int) (2.0f * scale), (int) (2.0f * scale), 0);

        codeLayout = new FrameLayout(mContext);
        codeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        codeLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        Color.parseColor("#E8E8E8");

        // codeText fills codeLayout except for the 2 px left, top and right margins, so this
        // three-stop gradient shows only as a thin frame on those three edges.
        Drawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.parseColor("#DDDDDD"), Color.parseColor("#E0E0E0"), Color.parseColor("#DDDDDD")});
        codeLayout.setBackgroundDrawable(drawable);

        mContentLayout.addView(codeLayout, codeLayoutParams);
        codeLayout.addView(codeText, codeTextParams);

        couponImageView = new GifImageView(mContext);
        couponImageView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_coupon_tip"));
        // Hidden at first; updateCoupon shows it only in tip-image mode.
        couponImageView.setVisibility(View.INVISIBLE);
        couponImageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        couponImageViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(couponImageView, couponImageViewParams);

        des = new TextView(mContext);
        des.setGravity(Gravity.CENTER);
        des.setTextColor(Color.parseColor("#888888"));
        // valueOf("END") gives TruncateAt.END, so with one line a long title is cut with an
        // ellipsis at its end.
        des.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        des.setLines(1);
        // Widgets start INVISIBLE rather than GONE, so updateCoupon can switch layouts by flipping
        // visibility alone.
        des.setVisibility(View.INVISIBLE);
        des.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        desParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        desParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(des, desParams);

        privilegeText = new TextView(mContext);
        // Fake bold thickens the stroke of the TextView's own paint instead of loading a bold
        // typeface.
        privilegeText.getPaint().setFakeBoldText(true);
        privilegeText.setVisibility(View.INVISIBLE);
        privilegeText.setGravity(Gravity.CENTER);
        privilegeText.setTextColor(Color.parseColor("#D84E43"));
        privilegeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        privilegeTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        privilegeTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(privilegeText, privilegeTextParams);

        downloadAdText = new TextView(mContext);
        downloadAdText.getPaint().setFakeBoldText(true);
        downloadAdText.setGravity(Gravity.CENTER);
        downloadAdText.setTextColor(Color.parseColor("#e24c44"));
        downloadAdText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        downloadAdText.setLines(1);
        downloadAdText.setVisibility(View.INVISIBLE);
        downloadAdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        downloadAdTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadAdTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(downloadAdText, downloadAdTextParams);

        bannerImageView = new GifImageView(mContext);
        // Shows a small loading drawable until bindAdInfo loads the second ad image into it.
        bannerImageView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_small_loading"));
        bannerImageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerImageViewParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(bannerImageView, bannerImageViewParams);

        // In code mode updateCoupon gives this view a click listener and places it at 210 units,
        // where the toast text also goes.
        activityText = new TextView(mContext);
        activityText.setLines(1);
        activityText.setGravity(Gravity.CENTER);
        activityText.setVisibility(View.INVISIBLE);
        activityText.setTextColor(Color.parseColor("#FFFFFF"));
        activityText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        activityText.setBackgroundColor(Color.parseColor("#D84E43"));
        activityTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        activityTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(activityText, activityTextParams);

        shopNameText = new TextView(mContext);
        shopNameText.setGravity(Gravity.CENTER);
        shopNameText.setTextColor(Color.parseColor("#cacaca"));
        shopNameText.setVisibility(View.INVISIBLE);
        // Two lines fit the split bindAdInfo makes after the twelfth character.
        shopNameText.setLines(2);
        shopNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        shopNameTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        shopNameTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(shopNameText, shopNameTextParams);

        shopDes = new TextView(mContext);
        shopDes.setGravity(Gravity.CENTER);
        shopDes.setTextColor(Color.parseColor("#cacaca"));
        shopDes.setLines(2);
        shopDes.setVisibility(View.INVISIBLE);
        shopDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        shopDesParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        shopDesParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(shopDes, shopDesParams);

        // Added last to the content layer, so when visible it covers every other child; its width
        // is set to 220 units in updateCoupon.
        toastLayout = new FrameLayout(mContext);
        toastLayout.setBackgroundColor(Color.parseColor("#A6888888"));
        toastLayout.setVisibility(View.INVISIBLE);
        toastLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentLayout.addView(toastLayout, toastLayoutParams);
        toastText = new TextView(mContext);
        toastText.setLines(1);
        toastText.setGravity(Gravity.CENTER);
        // Fixed message for the copy toast; the text never changes.
        toastText.setText("复制成功");
        toastText.setTextColor(Color.parseColor("#FFFFFF"));
        toastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        // updateCoupon gives this text the same 160 by 40 unit box at a 210-unit offset as
        // activityText, so it covers that button.
        toastText.setBackgroundColor(Color.parseColor("#888888"));
        toastTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toastTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        toastLayout.addView(toastText, toastTextParams);

        // Loading is added before content, so the content layer draws over it; both start visible
        // until setBaseHeight hides the content.
        mRootLayout.addView(mLoadingLayout, mLoadingLayoutParams);
        mRootLayout.addView(mContentLayout, mContentLayoutParams);

        // The same params object stays in mRootLayoutParams, so later width changes in
        // updateCoupon apply to the root.
        addCardContent(mRootLayout, mRootLayoutParams);
    }

    @Override
    public final void refreshView() {
        super.refreshView();
    }

    @Override
    public final void onShow() {
        super.onShow();
        // new Handler() binds to the calling thread's Looper, so onShow must run on a thread that
        // has one. DelayedShowTask runs once the slide-in is done.
        new Handler().postDelayed(new DelayedShowTask(this), SLIDE_MS);
    }

    /**
     * Copies the current text of codeText; updateCoupon changes that text only when given a
     * non-empty code.
     */
    @SuppressLint("NewApi")
    public final void copyCouponCode() {
        String code = codeText.getText().toString();
        // API 11 and later use the content ClipboardManager with a ClipData, and older platforms
        // use the older text ClipboardManager; the runtime check guards the newer classes that
        // SuppressLint lets through lint.
        if (VersionUtil.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            ClipboardManager clipboardManager =
                    (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // "text" is only the clip's label; the code string is the content.
            ClipData clipData = ClipData.newPlainText("text", code);
            clipboardManager.setPrimaryClip(clipData);
        }
        else {
            android.text.ClipboardManager clipboardManager =
                    (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(code);
        }
        // The overlay shows at once; the hide task runs 1000 ms later on a Handler that, as in
        // onShow, needs a Looper on the calling thread.
        toastLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new DelayedHideToastTask(this), 1000);
    }

    @Override
    public final void bindAdInfo(final CardItem data) {
        // Nothing is bound before setBaseHeight has given a non-zero height.
        if (baseHeight == 0) {
            return;
        }
        // Each text is set only when its value is non-empty, so an empty field keeps whatever text
        // the view already had.
        if (!TextUtils.isEmpty(data.getAdInfo().getName())) {
            nameText.setText(data.getAdInfo().getName());
        }
        if (!TextUtils.isEmpty(data.getAdInfo().getDownloadText())) {
            downloadAdText.setText(data.getAdInfo().getDownloadText());
        }

        if (!TextUtils.isEmpty(data.getAdInfo().getActivityText())) {
            activityText.setText(data.getAdInfo().getActivityText());
        }

        if (!TextUtils.isEmpty(data.getAdInfo().getPrivilegeText())) {
            privilegeText.setText(data.getAdInfo().getPrivilegeText());
        }

        if (!TextUtils.isEmpty(data.getAdInfo().getShopDesc())) {
            String value = data.getAdInfo().getShopDesc();
            int valueLength = value.length();
            // Long text is split by hand into two lines: a 20-character description becomes its
            // first 12 characters, a newline, then the last 8; 12 or fewer stay on one line.
            if (valueLength > 12) {
                shopDes.setText(value.subSequence(0, 12) + "\n" + value.subSequence(12, valueLength));
            }
            else {
                shopDes.setText(value);
            }
        }

        if (!TextUtils.isEmpty(data.getShopName())) {
            String value = data.getShopName();
            int valueLength = value.length();
            if (valueLength > 12) {
                shopNameText.setText(value.subSequence(0, 12) + "\n" + value.subSequence(12, valueLength));
            }
            else {
                shopNameText.setText(value);
            }
        }

        if (!TextUtils.isEmpty(data.getTitle())) {
            des.setText(data.getTitle());
        }

        // With exactly one image nothing is loaded, but the content layer still replaces the
        // loading layer; with two or more, image 1 fills the banner and image 0 the ad icon, and
        // any further images are ignored.
        List<ImageInfo> imageInfos = data.getAdInfo().getImages();
        if (imageInfos != null && imageInfos.size() > 0) {
            if (imageInfos.size() >= 2) {
                bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerImageView.setImageUrl(imageInfos.get(1).getUrl());
                List<AdLink> adLinkList = data.getAdLinks();
                // Only the first ad link is used, and the banner gets no click listener when the
                // list is null or empty.
                if (adLinkList != null && adLinkList.size() > 0) {
                    final String adUrl = adLinkList.get(0).getUrl();
                    bannerImageView.setOnClickListener(new BannerClickListener(this, adUrl));
                }
                mAdIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mAdIcon.setImageUrl(imageInfos.get(0).getUrl());
            }
            // The layer swap happens only when the image list is non-empty; otherwise the loading
            // layer stays visible.
            mContentLayout.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void setBaseHeight(float baseHeight) {
        this.baseHeight = baseHeight;
        // A base height of 750 gives a scale of 2.0, so a 220-unit width becomes 440 px; only
        // visibility changes here, and sizes change on the next updateCoupon.
        this.scale = baseHeight / 375;
        mContentLayout.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void updateCoupon(String name, String code) {
        // The base class gets the raw name and code first; only the code is used here.
        super.updateCoupon(name, code);
        // TextUtils.isEmpty treats null and "" alike, and either one selects tip-image mode.
        if (!TextUtils.isEmpty(code)) {
            isShowImage = false;
            codeText.setText(code);
        }
        else {
            isShowImage = true;
        }

        // Each size is a design-unit constant times scale, truncated by the int cast: at scale
        // 0.8, 220 gives 176, 212 gives 169.6 → 169 and 368 gives 294.4 → 294.
        mRootLayoutParams.width = (int) (220 * scale);
        mRootLayout.setLayoutParams(mRootLayoutParams);
        mContentLayoutParams.width = (int) (220 * scale);
        mContentLayout.setLayoutParams(mContentLayoutParams);
        mLoadingLayoutParams.width = (int) (220 * scale);
        mLoadingLayout.setLayoutParams(mLoadingLayoutParams);
        toastLayoutParams.width = (int) (220 * scale);
        toastLayout.setLayoutParams(toastLayoutParams);

        // 368 units tall from a 4-unit top margin, the light panel ends at 372 of the 375-unit
        // design height.
        mBgbImageViewParams.width = (int) (212 * scale);
        mBgbImageViewParams.height = (int) (368 * scale);
        mBgbImageViewParams.topMargin = (int) (4 * scale);
        mBgbImageView.setLayoutParams(mBgbImageViewParams);

        mContentBannerImageViewParams.width = (int) (212 * scale);
        mContentBannerImageViewParams.height = (int) (75 * scale);
        mContentBannerImageView.setLayoutParams(mContentBannerImageViewParams);

        mAdIconParams.width = (int) (42 * scale);
        mAdIconParams.height = (int) (42 * scale);
        mAdIconParams.topMargin = (int) (50 * scale);
        mAdIcon.setLayoutParams(mAdIconParams);

        mRedpacketsIconImageParams.width = (int) (44 * scale);
        mRedpacketsIconImageParams.height = (int) (44 * scale);
        mRedpacketsIconImageParams.topMargin = (int) (49 * scale);
        mRedpacketsIconImage.setLayoutParams(mRedpacketsIconImageParams);

        bannerImageViewParams.width = (int) (208 * scale);
        bannerImageViewParams.height = (int) (64 * scale);
        // 306 plus 64 puts the banner's bottom at 370, inside the light panel that ends at 372.
        bannerImageViewParams.topMargin = (int) (306 * scale);
        bannerImageView.setLayoutParams(bannerImageViewParams);

        nameTextParams.height = (int) (50 * scale);
        nameTextParams.topMargin = (int) (5 * scale);
        nameTextParams.width = (int) (160 * scale);
        nameText.setLayoutParams(nameTextParams);

        // Tip-image mode hides the code box and its texts, then shows the tip image, privilege
        // text and shop description at fixed offsets.
        if (isShowImage) {
            codeLayout.setVisibility(View.INVISIBLE);
            des.setVisibility(View.INVISIBLE);
            downloadAdText.setVisibility(View.INVISIBLE);
            activityText.setVisibility(View.INVISIBLE);
            shopNameText.setVisibility(View.INVISIBLE);

            couponImageViewParams.width = (int) (56 * scale);
            couponImageViewParams.height = (int) (56 * scale);
            couponImageViewParams.topMargin = (int) (115 * scale);
            couponImageView.setLayoutParams(couponImageViewParams);
            couponImageView.setVisibility(View.VISIBLE);

            privilegeTextParams.width = (int) (170 * scale);
            privilegeTextParams.height = (int) (50 * scale);
            privilegeTextParams.topMargin = (int) (180 * scale);
            privilegeText.setLayoutParams(privilegeTextParams);
            privilegeText.setVisibility(View.VISIBLE);

            // A 40-unit height holds the two lines that setLines(2) reserves.
            shopDesParams.width = (int) (150 * scale);
            shopDesParams.height = (int) (40 * scale);
            shopDesParams.topMargin = (int) (230 * scale);
            shopDes.setLayoutParams(shopDesParams);
            shopDes.setVisibility(View.VISIBLE);
        }
        else {
            // Code mode is the mirror case: the tip-mode views are hidden and the code box, title,
            // download text, activity button and shop name are laid out.
            couponImageView.setVisibility(View.INVISIBLE);
            privilegeText.setVisibility(View.INVISIBLE);
            shopDes.setVisibility(View.INVISIBLE);

            // The code box at 160 units sits below the title at 95 and the download text at 122.
            codeLayoutParams.topMargin = (int) (160 * scale);
            codeLayoutParams.width = (int) (160 * scale);
            codeLayoutParams.height = (int) (40 * scale);
            codeLayout.setLayoutParams(codeLayoutParams);
            codeLayout.setVisibility(View.VISIBLE);

            desParams.width = (int) (180 * scale);
            desParams.height = (int) (30 * scale);
            desParams.topMargin = (int) (95 * scale);
            des.setLayoutParams(desParams);
            des.setVisibility(View.VISIBLE);

            downloadAdTextParams.width = (int) (160 * scale);
            downloadAdTextParams.height = (int) (30 * scale);
            downloadAdTextParams.topMargin = (int) (122 * scale);
            downloadAdText.setLayoutParams(downloadAdTextParams);
            downloadAdText.setVisibility(View.VISIBLE);

            // A new listener is set on every code-mode call and replaces any earlier one on
            // activityText.
            activityText.setOnClickListener(new CopyClickListener(this));
            activityTextParams.width = (int) (160 * scale);
            activityTextParams.height = (int) (40 * scale);
            activityTextParams.topMargin = (int) (210 * scale);
            activityText.setLayoutParams(activityTextParams);
            activityText.setVisibility(View.VISIBLE);

            // Same box and offset as activityText, so the toast text lies exactly over that button
            // when the overlay shows.
            toastTextParams.width = (int) (160 * scale);
            toastTextParams.height = (int) (40 * scale);
            toastTextParams.topMargin = (int) (210 * scale);
            toastText.setLayoutParams(toastTextParams);

            shopNameTextParams.width = (int) (150 * scale);
            shopNameTextParams.height = (int) (40 * scale);
            shopNameTextParams.topMargin = (int) (250 * scale);
            shopNameText.setLayoutParams(shopNameTextParams);
            shopNameText.setVisibility(View.VISIBLE);
        }
        super.refreshView();
    }
}
