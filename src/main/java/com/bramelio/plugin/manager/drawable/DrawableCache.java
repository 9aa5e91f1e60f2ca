/*
 * Loads drawables from assets and caches them by identifier and requested size in one shared
 * instance. getDrawable checks the map first. On a miss it builds a PNG at its natural size, a PNG
 * scaled from dp to pixels, or a nine-patch. Any other image type gets a new black ColorDrawable,
 * which is not cached. clearCache empties the map for every caller at once.
 */
package com.bramelio.plugin.manager.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bramelio.plugin.conf.PluginContext;
import com.bramelio.plugin.utils.AssetUtils;
import com.bramelio.plugin.utils.DensityUtils;

import java.util.Arrays;
import java.util.HashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
/**
 * to manage drawables
 *
 */
public final class DrawableCache {
    // Keys are lists of (uid, width, height), which compare by value, so the same id requested at
    // two sizes holds two entries.
    private HashMap cache = new HashMap();

    private DrawableCache() {
    }

    // 单例的内部类，因为内部类只有被调用时才会执行，所以，可以单例
    private static class InstanceHolder {
        static final DrawableCache INSTANCE = new DrawableCache();
    }

    public static DrawableCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final Drawable getDrawable(DrawableId uid, int width, int height) {
        Drawable drawable = null;
        // For example, (BACK, 25, 20) and (BACK, 30, 20) are different keys.
        Object key = Arrays.asList(uid, width, height);
        if (cache.containsKey(key)) {
            return (Drawable) cache.get(key);
        }
        if (uid.getImageType() == ImageType.PNG) {
            // A size of 0×0 means the asset's own size, unscaled.
            if (width == 0 && height == 0) {
                // 1、获取图标
                uid.getAssetPath();
                drawable = AssetUtils.getDrawableByPos(uid.getPos());
                cache.put(key, drawable);
                return drawable;
            } else {
                // 2、缩放图标，按dp值
                Resources r = PluginContext.context.getResources();
                uid.getAssetPath();
                // The asset must load as a BitmapDrawable, or this cast throws ClassCastException.
                Bitmap bmp = ((BitmapDrawable) AssetUtils.getDrawableByPos(uid
                        .getPos())).getBitmap();
                // width and height are in dp: a request of 25×20 becomes dpToPx(25)×dpToPx(20)
                // pixels, with filtering on.
                bmp = Bitmap.createScaledBitmap(bmp, DensityUtils.dpToPx(width),
                        DensityUtils.dpToPx(height), true);
                drawable = new BitmapDrawable(r, bmp);
                cache.put(key, drawable);
                return drawable;
            }
        } else if (uid.getImageType() == ImageType.NINE_PNG) {
            drawable = AssetUtils.getNinePatchDrawableFromAssets(
                    PluginContext.context, uid.getAssetPath());
            cache.put(key, drawable);
            return drawable;
        }
        // Not stored, so each call for such an id returns a new object.
        return new ColorDrawable(Color.BLACK);
    }

    public final void clearCache() {
        cache.clear();
        // Only a hint to the runtime; it does not guarantee that the freed bitmaps are reclaimed.
        System.gc();
    }
}
