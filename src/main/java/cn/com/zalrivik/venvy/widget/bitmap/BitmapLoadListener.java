package cn.com.zalrivik.venvy.widget.bitmap;

/**
 * A caller's interest in an image load of GifImageView.setImage.
 */
public interface BitmapLoadListener {
}
