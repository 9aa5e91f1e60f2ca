/*
 * Tertiary-text tag-click action fired through ActionCallback.onAction(). It forwards the tag, its
 * id, the source message id, the stored text and the owner's mIvaType to the TagClickHandler, with
 * a null url and -1 as the final argument.
 */
package cn.com.zalrivik.venvy.widget;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.ActionCallback;
import cn.com.zalrivik.venvy.callback.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationUtil;

final class TagTertiaryTextTask implements ActionCallback {
    final IvaItem owner;
    private final CardItem tag;
    private final TagClickHandler listener;
    private final TagMessage source;
    private final String text;

    TagTertiaryTextTask(IvaItem owner, CardItem tag, TagClickHandler listener, TagMessage source, String text) {
        this.owner = owner;
        this.tag = tag;
        this.listener = listener;
        this.source = source;
        this.text = text;
    }

    @Override
    public final void onAction() {
        // The guard runs before anything else, so a rejected call touches neither the tag nor the
        // listener.
        if (AnimationUtil.isFastClick()) {
            return;
        }

        CardItem tag = this.tag;
        // When tag is null, the action does nothing. The listener, source and owner are read only
        // after this test.
        if (tag != null) {
            this.listener.onTagClick(this.owner, tag, tag.getId(), this.source.getId(), null, this.text, this.owner.mIvaType, -1);
        }
    }
}
