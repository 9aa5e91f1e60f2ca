package cn.com.zalrivik.venvy.callback;

import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.widget.IvaItem;

/**
 * Receives a click on a tag shown over the video: the item that showed it, the tag, the tag id (or
 * the raw link when it has no scheme), the message id, the link url, the text, the tag type and the
 * position (-1 when there is none).
 */
public interface TagClickHandler {
    void onTagClick(IvaItem item, CardItem tag, String tagId, String messageId, String url, String text,
                    int ivaType, int position);
}
