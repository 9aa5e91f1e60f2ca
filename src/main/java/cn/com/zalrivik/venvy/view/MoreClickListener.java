package cn.com.zalrivik.venvy.view;

import android.view.View;

/**
 * "查看更多" opens the card's link: an AdCardView's link, or the link of the page a ProductCardView
 * shows.
 */
final class MoreClickListener implements View.OnClickListener {
    private final AdCardView adCard;
    private final ProductCardView productCard;

    MoreClickListener(AdCardView card) {
        this.adCard = card;
        this.productCard = null;
    }

    MoreClickListener(ProductCardView card) {
        this.adCard = null;
        this.productCard = card;
    }

    @Override
    public void onClick(View v) {
        if (adCard != null) {
            adCard.openLink(adCard.linkUrl);
        } else {
            productCard.openLink(productCard.currentLinkUrl);
        }
    }
}
