/*
 * Click listener that reports a tag click together with the position it was built with. The tag
 * id, the source message id and the owner's mIvaType go to the TagClickHandler. The url and text
 * are null.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.TagClickHandler;

final class TagPositionClick implements View.OnClickListener {
    final IvaItem owner;
    private final TagClickHandler listener;
    private final CardItem tag;
    private final TagMessage source;
    private final int position;

    TagPositionClick(IvaItem owner, TagClickHandler listener, CardItem tag, TagMessage source, int position) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The position fills the last argument, where every other tag callback here passes -1. The
        // tag and source must be non-null, since getId() is called on both unconditionally.
        this.listener.onTagClick(this.owner, this.tag, this.tag.getId(), this.source.getId(), null, null, this.owner.mIvaType, this.position);
    }
}
