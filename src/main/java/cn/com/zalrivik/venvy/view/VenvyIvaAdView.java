/*
 * Builds a fixed-layout promotion card with a loading layer and a content layer stacked in one
 * FrameLayout. The constructor creates every child once without real sizes. layoutForHeight then
 * stores the height, derives a scale from it, sizes and places each child, shows the loading layer
 * and calls the base showCard. bindData fills the title, copy text, button, description and two
 * images from a CardItem and only then swaps loading for content, so it must follow
 * layoutForHeight. copyText puts the shown copy text on the clipboard and briefly shows a toast
 * overlay, and hideCard schedules work after the base hide.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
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

public final class VenvyIvaAdView extends BaseCardView {
    private FrameLayout.LayoutParams adImageParams;
    TextView copyView;
    private FrameLayout.LayoutParams copyParams;
    private FrameLayout.LayoutParams couponImageParams;
    private GifImageView couponImage;
    private FrameLayout.LayoutParams descParams;
    TextView descView;
    private Context context;
    private FrameLayout.LayoutParams loadingImageParams;
    private GifImageView loadingImage;
    private FrameLayout.LayoutParams loadingParams;
    private FrameLayout loadingLayout;
    private FrameLayout.LayoutParams redImageParams;
    private GifImageView redImage;
    private FrameLayout.LayoutParams receiveParams;
    TextView receiveButton;
    private GifImageView redPacketIcon;
    private FrameLayout.LayoutParams redPacketIconParams;
    private GifImageView redPacketContent;
    private FrameLayout.LayoutParams redPacketContentParams;
    private GifImageView adImage;
    private FrameLayout.LayoutParams bannerParams;
    private GifImageView bannerImage;
    private FrameLayout.LayoutParams titleParams;
    TextView titleView;
    private FrameLayout.LayoutParams toastParams;
    private TextView toastText;
    private FrameLayout.LayoutParams toastTextParams;
    /**
     * Overlay shown by copyText for the toast.
     */
    FrameLayout toastLayout;
    private FrameLayout.LayoutParams whiteImageParams;
    private GifImageView whiteImage;
    private FrameLayout contentLayout;
    private FrameLayout.LayoutParams contentParams;
    private FrameLayout rootLayout;
    private RelativeLayout.LayoutParams rootParams;
    // sizes are laid out against a reference height of 375
    private float scale = 1.0f;
    /**
     * Zero until layoutForHeight runs, and bindData does nothing while it is zero.
     */
    private float height = 0.0f;

    public VenvyIvaAdView(Context context) {
        super(context);
        this.context = context;
        // rootLayout holds loadingLayout and then contentLayout, and contentLayout's children are
        // drawn in the order added, so later views cover earlier ones and toastLayout, added last,
        // covers them all.
        this.rootLayout = new FrameLayout(this.context);
        // Every width set in the constructor is replaced in layoutForHeight; match_parent heights
        // stay.
        this.rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.contentLayout = new FrameLayout(this.context);
        this.contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.loadingLayout = new FrameLayout(this.context);
        this.loadingLayout.setBackgroundColor(Color.parseColor("#1A1A1A"));
        this.loadingParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.loadingImage = new GifImageView(this.context);
        this.loadingImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_loading_rotate_anim_img"));
        this.loadingImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.loadingImageParams.gravity = Gravity.CENTER;
        this.loadingLayout.addView(this.loadingImage, this.loadingImageParams);
        // The spinner rotates from construction on; later code only changes the visibility of its
        // layer.
        this.loadingImage.startAnimation(AnimationUtil.createRotateAnimation());
        this.redImage = new GifImageView(this.context);
        this.redImage.setBackgroundColor(Color.parseColor("#D84E43"));
        // Match_parent both ways, so this red view fills the content layer as its backdrop.
        this.redImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.redImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.redImage, this.redImageParams);
        this.whiteImage = new GifImageView(this.context);
        this.whiteImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.whiteImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Almost every content child is pinned to the top centre, so its vertical place comes only
        // from the topMargin set in layoutForHeight.
        this.whiteImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.whiteImage, this.whiteImageParams);
        this.couponImage = new GifImageView(this.context);
        // FIT_XY stretches the drawable to the 212 by 75 unit box set in layoutForHeight, ignoring
        // its aspect ratio.
        this.couponImage.setScaleType(ScaleType.FIT_XY);
        this.couponImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_coupon_ad"));
        this.couponImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.couponImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.couponImage, this.couponImageParams);
        this.redPacketIcon = new GifImageView(this.context);
        this.redPacketIcon.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_redpackets_icon"));
        this.redPacketIconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.redPacketIconParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.redPacketIcon, this.redPacketIconParams);
        this.redPacketContent = new GifImageView(this.context);
        this.redPacketContent.setScaleType(ScaleType.FIT_XY);
        this.redPacketContent.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_redpackets_contant"));
        this.redPacketContentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.redPacketContentParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.redPacketContent, this.redPacketContentParams);
        this.adImage = new GifImageView(this.context);
        this.adImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_icon_ad"));
        this.adImage.setOval(true);
        this.adImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.adImageParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.adImage, this.adImageParams);
        this.titleView = new TextView(this.context);
        this.titleView.setTextColor(Color.parseColor("#FFFFFF"));
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.titleParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.titleView, this.titleParams);
        this.copyView = new TextView(this.context);
        this.copyView.setGravity(Gravity.CENTER);
        // Two lines fit the split that bindData makes after the tenth character.
        this.copyView.setLines(2);
        // Starts invisible; layoutForHeight makes it visible, as it does receiveButton and
        // descView.
        this.copyView.setVisibility(View.INVISIBLE);
        this.copyView.setTextColor(Color.parseColor("#D84E43"));
        this.copyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.copyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.copyParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.copyView, this.copyParams);
        this.bannerImage = new GifImageView(this.context);
        this.bannerImage.setImageResource(ResourceUtil.getDrawableId(this.context, "venvy_iva_sdk_small_loading"));
        this.bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.bannerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.bannerImage, this.bannerParams);
        this.receiveButton = new TextView(this.context);
        this.receiveButton.setLines(1);
        // Default label, kept unless bindData gets a non-empty button text.
        this.receiveButton.setText("领取红包");
        this.receiveButton.setGravity(Gravity.CENTER);
        this.receiveButton.setVisibility(View.INVISIBLE);
        this.receiveButton.setTextColor(Color.parseColor("#FFFFFF"));
        this.receiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.receiveButton.setBackgroundColor(Color.parseColor("#D84E43"));
        this.receiveParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.receiveParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.receiveButton, this.receiveParams);
        this.descView = new TextView(this.context);
        this.descView.setGravity(Gravity.CENTER);
        this.descView.setTextColor(Color.parseColor("#cacaca"));
        this.descView.setVisibility(View.INVISIBLE);
        // Two lines fit the split after the twelfth character.
        this.descView.setLines(2);
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.descParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.descParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(this.descView, this.descParams);
        this.toastLayout = new FrameLayout(this.context);
        // The colour carries an alpha byte, so the content behind shows through the overlay.
        this.toastLayout.setBackgroundColor(Color.parseColor("#A6888888"));
        this.toastLayout.setVisibility(View.INVISIBLE);
        // Covers the full content height; its width comes from layoutForHeight.
        this.toastParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.toastLayout, this.toastParams);
        this.toastText = new TextView(this.context);
        this.toastText.setLines(1);
        this.toastText.setGravity(Gravity.CENTER);
        this.toastText.setText("复制成功");
        this.toastText.setTextColor(Color.parseColor("#FFFFFF"));
        this.toastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.toastText.setBackgroundColor(Color.parseColor("#888888"));
        this.toastTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.toastTextParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.toastLayout.addView(this.toastText, this.toastTextParams);
        // Loading is added first, so content draws over it; the two are switched by visibility,
        // not removal.
        this.rootLayout.addView(this.loadingLayout, this.loadingParams);
        this.rootLayout.addView(this.contentLayout, this.contentParams);
        addContent(this.rootLayout, this.rootParams);
    }

    @Override
    public final void showCard() {
        super.showCard();
    }

    @Override
    public final void hideCard() {
        super.hideCard();
        // The runnable fires once the base hide has slid the card out. The no-argument Handler
        // needs a Looper on the calling thread, so this must be called on the UI thread.
        new Handler().postDelayed(new HideCardRunnable(this), SLIDE_MS);
    }

    @SuppressLint("NewApi")
    public final void copyText() {
        // Removes the line break that bindData inserted, so a code shown as 'ABCDEFGHIJ' over
        // 'KLM' is copied as 'ABCDEFGHIJKLM'.
        String charSequence = this.copyView.getText().toString().replace("\n", "");
        // The ClipData clipboard API exists from API 11; older versions use the text clipboard
        // from the same service.
        if (VersionUtil.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            ((ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", charSequence));
        } else {
            ((android.text.ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(charSequence);
        }
        this.toastLayout.setVisibility(View.VISIBLE);
        // Posted on a new Handler, which needs a Looper on the calling thread, normally the UI
        // thread.
        new Handler().postDelayed(new HideToastRunnable(this), 1000);
    }

    @Override
    public final void bindData(CardItem cardItem) {
        // A card that has not been laid out keeps its loading layer and ignores the data; null or
        // empty text fields keep whatever text the view already had.
        if (this.height != 0.0f) {
            if (!TextUtils.isEmpty(cardItem.getTitle())) {
                this.titleView.setText(cardItem.getTitle());
            }
            if (!TextUtils.isEmpty(cardItem.getContent().getCopyText())) {
                String code = cardItem.getContent().getCopyText();
                int length = code.length();
                // Splits after ten characters: a 14-character code 'ABCDEFGHIJKLMN' shows as
                // 'ABCDEFGHIJ' and 'KLMN' on two lines, while ten or fewer stay on one line.
                if (length > 10) {
                    this.copyView.setText(code.subSequence(0, 10) + "\n" + code.subSequence(10, length));
                } else {
                    this.copyView.setText(cardItem.getContent().getCopyText());
                }
            }
            if (!TextUtils.isEmpty(cardItem.getContent().getButtonText())) {
                this.receiveButton.setText(cardItem.getContent().getButtonText());
            }
            if (!TextUtils.isEmpty(cardItem.getDescription())) {
                String description = cardItem.getDescription();
                int length = description.length();
                // Same split at twelve: a 15-character description becomes 12 characters, a line
                // break and the last 3.
                if (length > 12) {
                    this.descView.setText(description.subSequence(0, 12) + "\n" + description.subSequence(12, length));
                } else {
                    this.descView.setText(cardItem.getDescription());
                }
            }
            List<ImageInfo> images = cardItem.getContent().getImages();
            // Needs at least two images: index 1 fills the banner and index 0 the round ad image;
            // with fewer, both keep what they showed before.
            if (images != null && images.size() > 0 && images.size() >= 2) {
                // FIT_XY stretches the banner to its 208 by 64 unit box, while the ad image below
                // uses CENTER_CROP.
                this.bannerImage.setScaleType(ScaleType.FIT_XY);
                this.bannerImage.setImageUrl(images.get(1).getUrl());
                List<AdLink> links = cardItem.getLinks();
                Log.v("tester", "mVenvyDgLink" + (links != null ? links.size() : 0));
                // Only the first link is used; with no links, no click listener is set here.
                if (links != null && links.size() > 0) {
                    String url = links.get(0).getUrl();
                    this.bannerImage.setOnClickListener(new LinkClickListener(this, url));
                }
                this.adImage.setScaleType(ScaleType.CENTER_CROP);
                this.adImage.setImageUrl(images.get(0).getUrl());
            }
            // Content replaces the loading layer only after the fields above are set.
            this.contentLayout.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void layoutForHeight(float newHeight) {
        this.height = newHeight;
        this.scale = newHeight / 375.0f;
        // Each call shows the loading layer again, and only bindData brings the content back, so a
        // new height needs a following bindData.
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        // rootLayout, contentLayout, loadingLayout and toastLayout all get the same 220-unit
        // width, so the layers line up.
        this.rootParams.width = (int) (220.0f * this.scale);
        this.rootLayout.setLayoutParams(this.rootParams);
        this.contentParams.width = (int) (220.0f * this.scale);
        this.contentLayout.setLayoutParams(this.contentParams);
        this.loadingParams.width = (int) (220.0f * this.scale);
        this.loadingLayout.setLayoutParams(this.loadingParams);
        this.toastParams.width = (int) (220.0f * this.scale);
        this.toastLayout.setLayoutParams(this.toastParams);
        // A width of 212 inside the 220 card leaves 4 units on each side, matching the 4-unit top
        // margin; 4 + 368 ends at 372 of the 375 reference height.
        this.whiteImageParams.width = (int) (212.0f * this.scale);
        this.whiteImageParams.height = (int) (368.0f * this.scale);
        this.whiteImageParams.topMargin = (int) (4.0f * this.scale);
        this.whiteImage.setLayoutParams(this.whiteImageParams);
        this.couponImageParams.width = (int) (212.0f * this.scale);
        this.couponImageParams.height = (int) (75.0f * this.scale);
        this.couponImage.setLayoutParams(this.couponImageParams);
        // The round ad image (42 at top 50) sits inside the icon area (44 at top 49), one unit in
        // from each edge.
        this.adImageParams.width = (int) (42.0f * this.scale);
        this.adImageParams.height = (int) (42.0f * this.scale);
        this.adImageParams.topMargin = (int) (50.0f * this.scale);
        this.adImage.setLayoutParams(this.adImageParams);
        this.redPacketIconParams.width = (int) (44.0f * this.scale);
        this.redPacketIconParams.height = (int) (44.0f * this.scale);
        this.redPacketIconParams.topMargin = (int) (49.0f * this.scale);
        this.redPacketIcon.setLayoutParams(this.redPacketIconParams);
        this.bannerParams.width = (int) (208.0f * this.scale);
        this.bannerParams.height = (int) (64.0f * this.scale);
        // The banner runs from 306 to 370, ending inside the white panel, which reaches 372.
        this.bannerParams.topMargin = (int) (306.0f * this.scale);
        this.bannerImage.setLayoutParams(this.bannerParams);
        // Only height and margin are set, so the title keeps a wrap_content width and stays
        // centred.
        this.titleParams.height = (int) (50.0f * this.scale);
        this.titleParams.topMargin = (int) (5.0f * this.scale);
        this.titleView.setLayoutParams(this.titleParams);
        this.redPacketContentParams.width = (int) (200.0f * this.scale);
        this.redPacketContentParams.height = (int) (70.0f * this.scale);
        this.redPacketContentParams.topMargin = (int) (110.0f * this.scale);
        this.redPacketContent.setLayoutParams(this.redPacketContentParams);
        // Vertical bands in reference units: copy text 120 to 160, button 190 to 230, description
        // 230 to 270, so the button and the description touch.
        this.copyParams.topMargin = (int) (120.0f * this.scale);
        this.copyParams.width = (int) (150.0f * this.scale);
        this.copyParams.height = (int) (40.0f * this.scale);
        this.copyView.setLayoutParams(this.copyParams);
        this.copyView.setVisibility(View.VISIBLE);
        // A new click listener object replaces the previous one on every call.
        this.receiveButton.setOnClickListener(new ReceiveClickListener(this));
        this.receiveParams.width = (int) (150.0f * this.scale);
        this.receiveParams.height = (int) (40.0f * this.scale);
        this.receiveParams.topMargin = (int) (190.0f * this.scale);
        this.receiveButton.setLayoutParams(this.receiveParams);
        this.receiveButton.setVisibility(View.VISIBLE);
        // Same 150 by 40 box at top 190 as receiveButton, so the toast text covers the button
        // exactly.
        this.toastTextParams.width = (int) (150.0f * this.scale);
        this.toastTextParams.height = (int) (40.0f * this.scale);
        this.toastTextParams.topMargin = (int) (190.0f * this.scale);
        this.toastText.setLayoutParams(this.toastTextParams);
        this.descParams.width = (int) (150.0f * this.scale);
        this.descParams.height = (int) (40.0f * this.scale);
        this.descParams.topMargin = (int) (230.0f * this.scale);
        this.descView.setLayoutParams(this.descParams);
        // These views are made visible while contentLayout is still invisible, so they appear only
        // when bindData shows the content.
        this.descView.setVisibility(View.VISIBLE);
        // The base showCard runs last, after every size is set.
        super.showCard();
    }
}
