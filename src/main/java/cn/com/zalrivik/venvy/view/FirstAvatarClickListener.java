package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on the first avatar under a ProductCardView's pager turns to the first page.
 */
final class FirstAvatarClickListener implements View.OnClickListener {
    final ProductCardView card;

    FirstAvatarClickListener(ProductCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.imagePager.setCurrentItem(0);
    }
}
