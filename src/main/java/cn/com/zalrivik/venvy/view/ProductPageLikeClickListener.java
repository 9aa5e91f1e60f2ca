package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.CacheStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * A like on the page of a ProductCardView's pager at position; kept per user under the card's tag
 * id with the position appended.
 */
final class ProductPageLikeClickListener implements View.OnClickListener {
    final CarouselPageListener listener;
    private final int position;

    ProductPageLikeClickListener(CarouselPageListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        like(listener.carousel, position);
    }

    static void like(ProductCardView card, int position) {
        CacheStore.put(card.getContext(), card.userId, card.mTagId + position, true);
        if (card.likeCounts != null && position < card.likeCounts.length) {
            card.likeCounts[position]++;
            card.likeCountView.setText(String.valueOf(card.likeCounts[position]));
        }
        card.likeCountView.setVisibility(View.VISIBLE);
        card.likeButton.setEnabled(false);
        card.likeButton.applyColorMask(ResourceUtil.getDrawableId(card.getContext(), "venvy_iva_sdk_icon_like"),
                ThemeColor.getColor());
        card.plusOneView.setVisibility(View.VISIBLE);
        card.playPlusOneAnimation();
    }
}
