/*
 * Click listener that reports a tag click and picks which arguments carry the tag's first ad link.
 * If that link's url has a scheme, the url goes in the url slot next to the tag id. Otherwise the
 * url itself is sent in the id slot. Without links, the plain tag id is sent with a null url.
 */
package cn.com.zalrivik.venvy.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalrivik.venvy.model.card.AdLink;
import cn.com.zalrivik.venvy.model.card.CardItem;
import cn.com.zalrivik.venvy.model.message.TagMessage;
import cn.com.zalrivik.venvy.callback.TagClickHandler;

import java.util.List;
import java.util.Locale;

final class TagLinkResolveClick implements View.OnClickListener {
    final IvaItem owner;
    private final CardItem tag;
    private final TagClickHandler listener;
    private final TagMessage source;

    TagLinkResolveClick(IvaItem owner, CardItem tag, TagClickHandler listener, TagMessage source) {
        this.owner = owner;
        this.tag = tag;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        // Only the first AdLink is read; any later entries in the list are ignored.
        List<AdLink> links = this.tag.getAdLinks();
        if (links != null && links.size() > 0) {
            String url = links.get(0).getUrl();
            String scheme = null;
            try {
                // Lower-casing uses the default locale, so a url starting with "HTTP:" yields the
                // scheme "http". For a url like "item/42", getScheme() returns null and the
                // toLowerCase call throws.
                scheme = Uri.parse(url).getScheme().toLowerCase(Locale.getDefault());
            } catch (Exception e) {
                // scheme stays null when the url has none or cannot be parsed
            }

            // Both tests must pass: an empty url or an empty scheme sends the call down the else
            // branch.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(scheme)) {
                this.listener.onTagClick(this.owner, this.tag, this.tag.getId(), this.source.getId(), url, null, this.owner.mIvaType, -1);
            } else {
                // without a usable scheme the raw url is passed in place of the tag id
                this.listener.onTagClick(this.owner, this.tag, url, this.source.getId(), null, null, this.owner.mIvaType, -1);
            }
        } else {
            // A null or empty link list falls back to the tag id with null url and text.
            this.listener.onTagClick(this.owner, this.tag, this.tag.getId(), this.source.getId(), null, null, this.owner.mIvaType, -1);
        }
    }
}
