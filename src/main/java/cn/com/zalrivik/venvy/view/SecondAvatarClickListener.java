package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on the second avatar under a ProductCardView's pager turns to the second page.
 */
final class SecondAvatarClickListener implements View.OnClickListener {
    final ProductCardView card;

    SecondAvatarClickListener(ProductCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.imagePager.setCurrentItem(1);
    }
}
