/*
 * Forwards a click on a tag view to a TagClickHandler, unless AnimationUtil.isFastClick() reports
 * a rapid repeat, passing the tag, the tag id, the style id and the view's mIvaType.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationUtil;

final class GuardedTagClickListener implements View.OnClickListener {
    final IvaItem tagView;
    private final TagClickHandler handler;
    private final CardItem tag;
    private final TagMessage style;

    GuardedTagClickListener(IvaItem tagView, TagClickHandler handler, CardItem tag, TagMessage style) {
        this.tagView = tagView;
        this.handler = handler;
        this.tag = tag;
        this.style = style;
    }

    @Override
    public final void onClick(View v) {
        // A true result drops this click, so the handler sees nothing for it.
        if (AnimationUtil.isFastClick()) return;
        // tag and style must be non-null, since getId runs on both; mIvaType is read at click
        // time, not at construction.
        handler.onTagClick(tagView, tag, tag.getId(), style.getId(), null, null, tagView.mIvaType, -1);
    }
}
