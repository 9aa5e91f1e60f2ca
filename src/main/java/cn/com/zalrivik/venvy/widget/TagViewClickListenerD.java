/*
 * Sends every click on a tag view to a TagClickHandler, with the tag, both ids, a link and the
 * view's mIvaType, and no fast-click or null filtering.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.TagClickHandler;

final class TagViewClickListenerD implements View.OnClickListener {
    final IvaItem tagView;
    private final TagClickHandler handler;
    private final CardItem tag;
    private final TagMessage style;
    private final String link;

    TagViewClickListenerD(IvaItem tagView, TagClickHandler handler, CardItem tag, TagMessage style, String link) {
        this.tagView = tagView;
        this.handler = handler;
        this.tag = tag;
        this.style = style;
        this.link = link;
    }

    @Override
    public final void onClick(View v) {
        // Needs non-null tag and style for the getId calls; the fifth argument is null and the
        // last is -1 on every call.
        handler.onTagClick(tagView, tag, tag.getId(), style.getId(), null, link, tagView.mIvaType, -1);
    }
}
