/*
 * Helpers that try to load resources and URIs as GifDrawables. Each returns false so the caller
 * can fall back to normal ImageView handling. parseAttributes reads android:src and
 * android:background from XML, installs those that decode as GIFs immediately, and returns only
 * the ids that still need the plain path. getDensityScale gives the ratio between a resource's
 * density and the screen's.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

final class GifViewUtils {
    static final List<String> resourceTypes = Arrays.asList("raw", "drawable", "mipmap");

    /*
     * Scale between the resource's density and the device's screen density.
     */
    static float getDensityScale(final Resources resources, final int id) {
        final TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        int assetDensity = value.density;
        // Example: a resource with no density qualifier counts as 160 dpi, so on a 480 dpi screen
        // the scale is 480 / 160 = 3.0.
        if (assetDensity == TypedValue.DENSITY_DEFAULT) {
            assetDensity = DisplayMetrics.DENSITY_MEDIUM;
        } else if (assetDensity == TypedValue.DENSITY_NONE) {
            assetDensity = 0;
        }
        final int targetDensity = resources.getDisplayMetrics().densityDpi;
        // If either density is unknown or zero, including the DENSITY_NONE case above, the scale
        // is 1.
        return (assetDensity > 0 && targetDensity > 0) ? targetDensity / (float) assetDensity : 1;
    }

    private static int getResourceId(final ImageView view, final AttributeSet attrs,
            final boolean src) {
        final String which = src ? "src" : "background";
        final int id = attrs
                .getAttributeResourceValue("http://schemas.android.com/apk/res/android", which, 0);
        if (id > 0) {
            final String asset = view.getResources().getResourceTypeName(id);

            // Only raw, drawable and mipmap resources are tried. A non-zero id is returned only
            // when the GIF load failed, so the caller sets it the plain way. Other resource types
            // and GIFs that loaded both yield 0.
            if (
                    resourceTypes.contains(asset)
                            && !setGifFromResource(view, src, id)) {
                return id;
            }
        }
        return 0;
    }

    static GifViewAttributes parseAttributes(final ImageView view, final AttributeSet attrs) {
        // Null attributes or the layout editor's preview mode yield zero ids, so postInit sets
        // nothing.
        if (attrs != null && !view.isInEditMode()) {
            final int src = getResourceId(view, attrs, true);
            final int background = getResourceId(view, attrs, false);
            return new GifViewAttributes(src, background);
        } else {
            return new GifViewAttributes(0, 0);
        }
    }

    static boolean setGifFromUri(final ImageView view, final Uri uri) {
        try {
            if (uri != null) {
                // Returns true only for a non-null URI that decodes. An IOException is swallowed
                // into false, while other exceptions propagate.
                view.setImageDrawable(new GifDrawable(view.getContext().getContentResolver(), uri));
                return true;
            }
        } catch (final IOException ignored) {
        }
        return false;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation") static boolean setGifFromResource(final ImageView view,
            final boolean src, final int id) {
        final Resources resources = view.getResources();
        if (resources != null) {
            try {
                final GifDrawable drawable = new GifDrawable(resources, id);
                if (src) {
                    view.setImageDrawable(drawable);
                } else {
                    // setBackground exists from API 16 onwards. Older versions need the deprecated
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.setBackground(drawable);
                    } else {
                        view.setBackgroundDrawable(drawable);
                    }
                }
                return true;
            } catch (final Resources.NotFoundException ignored) {
            } catch (final IOException ignored) {
            }
        }
        return false;
    }
}
