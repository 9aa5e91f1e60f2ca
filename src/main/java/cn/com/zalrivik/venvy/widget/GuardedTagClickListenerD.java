/*
 * Sends a click on a tag view, with a link, to a TagClickHandler, but only when a tag is present
 * and AnimationUtil.isFastClick() does not report a rapid repeat.
 */
package cn.com.zalrivik.venvy.widget;

import android.view.View;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.TagClickHandler;
import cn.com.zalrivik.venvy.util.AnimationUtil;

final class GuardedTagClickListenerD implements View.OnClickListener {
    final IvaItem tagView;
    private final TagClickHandler handler;
    private final CardItem tag;
    private final TagMessage style;
    private final String link;

    /**
     * Argument order is view, tag, handler, style, link.
     */
    GuardedTagClickListenerD(IvaItem tagView, CardItem tag, TagClickHandler handler, TagMessage style, String link) {
        this.tagView = tagView;
        this.tag = tag;
        this.handler = handler;
        this.style = style;
        this.link = link;
    }

    @Override
    public final void onClick(View v) {
        if (AnimationUtil.isFastClick()) return;
        // Without a tag nothing is sent; with one, style must also be non-null because its getId
        // is called.
        if (tag != null) {
            // mIvaType is read from the view at click time; the fifth argument is null and the
            // last is -1 on every call.
            handler.onTagClick(tagView, tag, tag.getId(), style.getId(), null, link, tagView.mIvaType, -1);
        }
    }
}
