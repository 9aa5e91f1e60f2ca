package cn.com.zalrivik.venvy.view;

import android.text.TextUtils;
import android.view.View;

/**
 * "查看更多" on a BaikeCardView opens the tag's action, or the card's link when the tag has none.
 */
final class BaikeMoreClickListener implements View.OnClickListener {
    final BaikeCardView card;

    BaikeMoreClickListener(BaikeCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.openLink(TextUtils.isEmpty(card.actionUrl) ? card.linkUrl : card.actionUrl);
    }
}
