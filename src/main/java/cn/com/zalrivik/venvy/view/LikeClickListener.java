package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.CacheStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * A like on an AdCardView (kept per user and tag), or on the first page of a ProductCardView: the
 * count goes up by one and shows, the button turns the theme colour and stays off, and "+1" floats
 * up.
 */
final class LikeClickListener implements View.OnClickListener {
    private final AdCardView adCard;
    private final ProductCardView productCard;

    LikeClickListener(AdCardView card) {
        this.adCard = card;
        this.productCard = null;
    }

    LikeClickListener(ProductCardView card) {
        this.adCard = null;
        this.productCard = card;
    }

    @Override
    public void onClick(View v) {
        if (productCard != null) {
            ProductPageLikeClickListener.like(productCard, 0);
            return;
        }
        AdCardView card = adCard;
        CacheStore.put(card.getContext(), card.userId, card.mTagId, true);
        card.likeCount++;
        card.likeCountText.setText(String.valueOf(card.likeCount));
        card.likeCountText.setVisibility(View.VISIBLE);
        card.likeButton.setEnabled(false);
        card.likeButton.applyColorMask(ResourceUtil.getDrawableId(card.getContext(), "venvy_iva_sdk_icon_like"),
                ThemeColor.getMainColor());
        card.plusOneText.setVisibility(View.VISIBLE);
        card.animatePlusOne();
    }
}
