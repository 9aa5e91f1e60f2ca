/*
 * Click listener that reports a plain tag click to the TagClickHandler. It passes the tag's id and
 * the source message id, with null url and text, the owner's mIvaType and -1 as the last argument.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.TagClickHandler;

final class TagDefaultClick implements View.OnClickListener {
    final IvaItem owner;
    private final TagClickHandler listener;
    private final CardItem tag;
    private final TagMessage source;

    TagDefaultClick(IvaItem owner, TagClickHandler listener, CardItem tag, TagMessage source) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        // There is no isFastClick guard and no null test here. tag.getId() and source.getId() are
        // called unconditionally, so a null tag or source throws NullPointerException on click.
        this.listener.onTagClick(this.owner, this.tag, this.tag.getId(), this.source.getId(), null, null, this.owner.mIvaType, -1);
    }
}
