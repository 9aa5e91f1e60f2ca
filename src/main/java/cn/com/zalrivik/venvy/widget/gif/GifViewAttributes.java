package cn.com.zalrivik.venvy.widget.gif;

/**
 * What GifViewUtils.parseAttributes found in a GifImageView's layout attributes: the src and
 * background ids still to set the plain way (0 when absent or already shown as a GIF).
 */
final class GifViewAttributes {
    final int imageResId;
    final int backgroundResId;
    boolean mFreezesAnimation;

    GifViewAttributes(int imageResId, int backgroundResId) {
        this.imageResId = imageResId;
        this.backgroundResId = backgroundResId;
    }
}
