package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * A tap on the third avatar under a ProductCardView's pager turns to the third page.
 */
final class ThirdAvatarClickListener implements View.OnClickListener {
    final ProductCardView card;

    ThirdAvatarClickListener(ProductCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.imagePager.setCurrentItem(2);
    }
}
