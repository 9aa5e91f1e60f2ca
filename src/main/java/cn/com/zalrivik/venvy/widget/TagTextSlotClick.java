/*
 * Click listener reporting a text tag click. It passes the tag's id, the source message id, the
 * stored text and the owner's mIvaType to the TagClickHandler, with a null url and -1 last.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.TagClickHandler;

final class TagTextSlotClick implements View.OnClickListener {
    final IvaItem owner;
    private final TagClickHandler listener;
    private final CardItem tag;
    private final TagMessage source;
    private final String text;

    TagTextSlotClick(IvaItem owner, TagClickHandler listener, CardItem tag, TagMessage source, String text) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.source = source;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Neither rate-checked nor null-tested. The tag and source must be non-null because
        // getId() is called on both directly.
        this.listener.onTagClick(this.owner, this.tag, this.tag.getId(), this.source.getId(), null, this.text, this.owner.mIvaType, -1);
    }
}
