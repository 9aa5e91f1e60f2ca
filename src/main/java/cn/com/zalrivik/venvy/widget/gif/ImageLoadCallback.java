/*
 * Applies a finished bitmap load on the handler's thread. A non-null bitmap is wrapped in a
 * RoundDrawable that copies the view's oval flag, and a null bitmap shows the placeholder resource
 * when one was given.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.graphics.Bitmap;

import cn.com.zalrivik.venvy.widget.bitmap.BitmapHandler;
import cn.com.zalrivik.venvy.widget.bitmap.BitmapLoadListener;
import cn.com.zalrivik.venvy.widget.round.RoundDrawable;

final class ImageLoadCallback extends BitmapHandler {
    final GifImageView imageView;
    private final BitmapLoadListener loadListener;
    private final Integer placeholderId;

    ImageLoadCallback(final GifImageView imageView, final Integer placeholderId,
            final BitmapLoadListener loadListener) {
        super();
        this.imageView = imageView;
        this.placeholderId = placeholderId;
        this.loadListener = loadListener;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
        if (bitmap != null) {
            final RoundDrawable drawable = new RoundDrawable(bitmap);
            // Only the oval flag is copied to this drawable. The view's cornerRadius is not
            // applied to it.
            drawable.setOval(imageView.moval);
            imageView.setImageDrawable(drawable);
        } else {
            // Without a placeholder the view keeps whatever it showed before, such as the loading
            // resource.
            if (placeholderId != null) {
                imageView.setImageResource(placeholderId);
            }
        }
    }
}
