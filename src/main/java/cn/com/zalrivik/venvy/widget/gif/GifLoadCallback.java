/*
 * Applies a finished NetGifTask download to the view on the handler's thread. The file is decoded
 * into a GifDrawable that copies the view's oval and corner settings. A null file or a decode
 * exception shows the placeholder resource when one was given. The listener is told afterwards in
 * every case.
 */
package cn.com.zalrivik.venvy.widget.gif;

import java.io.File;

final class GifLoadCallback extends NetGifTask.OnCompleteHandler {
    final GifImageView imageView;
    private final Integer placeholderId;
    private final NetGifTask.OnCompleteListener listener;

    GifLoadCallback(final GifImageView imageView, final Integer placeholderId,
            final NetGifTask.OnCompleteListener listener) {
        super();
        this.imageView = imageView;
        this.placeholderId = placeholderId;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final File file) {
        if (file != null) {
            GifDrawable animation = null;
            // A decode failure falls back to placeholderId when one is set, as a null file does.
            try {
                animation = new GifDrawable(file);

                animation.setOval(imageView.moval);
                // The radius is copied only when non-zero. Otherwise the drawable keeps its own
                // default.
                if (imageView.cornerRadius != 0) {
                    animation.setCornerRadius(imageView.cornerRadius);
                }
                imageView.setImageDrawable(animation);
            } catch (Exception e) {
                if (placeholderId != null) {
                    imageView.setImageResource(placeholderId);
                }
            }

        } else {
            if (placeholderId != null) {
                imageView.setImageResource(placeholderId);
            }
        }
        // This runs after success and after both failure paths, so listeners cannot tell the
        // outcome from this call.
        if (listener != null) {
            listener.onComplete();
        }
    }
}
