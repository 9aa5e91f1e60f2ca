package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.callback.ActionCallback;
import cn.com.zalrivik.venvy.callback.TagClickHandler;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;

/**
 * One tag shown over the video. mIvaType is its kind (1 and 2 encyclopedia, 8 ad, 101 figure,
 * 102 site, 103 goods), which the widgets pick their icons by; taps on its widget and tips are
 * reported to a TagClickHandler with this item.
 */
public final class IvaItem {
    final int mIvaType;

    public IvaItem(int ivaType) {
        this.mIvaType = ivaType;
    }

    /**
     * A tap on view reports the tag, with its first link when that link has a scheme.
     */
    public void bindClick(View view, CardItem tag, TagMessage message, TagClickHandler handler) {
        view.setOnClickListener(new TagLinkResolveClick(this, tag, handler, message));
    }

    /**
     * The action for a bubble's or wave tip's title: reports the tag with that text.
     */
    public ActionCallback titleAction(CardItem tag, TagMessage message, TagClickHandler handler, String text) {
        return new TagTextTask(this, tag, handler, message, text);
    }
}
