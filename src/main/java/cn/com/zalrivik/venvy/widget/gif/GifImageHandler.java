/*
 * Receives the result of GifImageView's URL suffix check on the view's thread. Message 0 starts a
 * GIF load through NetGif, and message 1 starts a plain bitmap load. Both loads use the view's
 * current murl.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.os.Handler;
import android.os.Message;

import cn.com.zalrivik.venvy.widget.bitmap.NetworkBitmapLoader;

final class GifImageHandler extends Handler {
    final GifImageView imageView;

    GifImageHandler(final GifImageView imageView) {
        // The no-argument constructor binds to the looper of the creating thread. GifImageView
        // builds this handler in a field initializer, so messages run on the thread that
        // constructed the view.
        super();
        this.imageView = imageView;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // murl is read when the message is handled, not when it was sent. A newer
                // setImageUrl call made in between decides which address gets loaded.
                imageView.setGif(new NetGif(imageView.getContext(), imageView.murl));
                break;
            case 1:
                imageView.setImage(new NetworkBitmapLoader(imageView.getContext(),
                        imageView.murl));
                imageView.mutateBackground(true);
                break;

            default:
                break;
        }

    }
}
