package cn.com.zalrivik.venvy.view;

import android.view.View;

import cn.com.zalrivik.venvy.global.ThemeColor;
import cn.com.zalrivik.venvy.util.CacheStore;
import cn.com.zalrivik.venvy.util.ResourceUtil;

/**
 * A like on a BaikeCardView, kept per video and tag: the count goes up by one and shows, the button
 * turns the theme colour and stays off, and "+1" floats up.
 */
final class BaikeLikeClickListener implements View.OnClickListener {
    final BaikeCardView card;

    BaikeLikeClickListener(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        CacheStore.put(card.getContext(), card.videoId, card.mTagId, true);
        card.likeCount++;
        card.likeCountView.setText(String.valueOf(card.likeCount));
        card.likeCountView.setVisibility(View.VISIBLE);
        card.likeButton.setEnabled(false);
        card.likeButton.applyColorMask(ResourceUtil.getDrawableId(card.getContext(), "venvy_iva_sdk_icon_like"),
                ThemeColor.getColor());
        card.plusOneView.setVisibility(View.VISIBLE);
        card.playPlusOneAnimation();
    }
}
