/*
 * Sends an ActionCallback trigger on to a TagClickHandler with the tag, both ids, a link and the
 * view's mIvaType, provided a tag exists and AnimationUtil.isFastClick() does not report true.
 */
package cn.com.zalrivik.venvy.widget;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.ActionCallback;
import cn.com.zalrivik.venvy.callback.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationUtil;

final class TagClickCallbackF implements ActionCallback {

    final IvaItem tagView;
    private final CardItem tag;
    private final TagClickHandler handler;
    private final TagMessage style;
    private final String link;

    TagClickCallbackF(IvaItem tagView, CardItem tag, TagClickHandler handler, TagMessage style, String link) {
        this.tagView = tagView;
        this.tag = tag;
        this.handler = handler;
        this.style = style;
        this.link = link;
    }

    @Override
    public final void onAction() {
        // The handler is skipped for any trigger this check flags.
        if (AnimationUtil.isFastClick()) return;
        // Without a tag nothing happens; with one, style must be non-null, and mIvaType is read
        // from the view at this point, not at construction.
        if (tag != null) {
            handler.onTagClick(tagView, tag, tag.getId(), style.getId(), null, link, tagView.mIvaType, -1);
        }
    }

}
