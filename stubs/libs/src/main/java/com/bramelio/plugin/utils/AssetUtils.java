// Stand-in written for this project: part of the payment plug-in (a billing service) that its own files call.
package com.bramelio.plugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.bramelio.plugin.conf.PluginContext;
import com.bramelio.plugin.manager.drawable.DrawableId;

import java.io.IOException;
import java.io.InputStream;

/** Images of the plug-in's pages, read from the app's assets. */
public final class AssetUtils {

    private AssetUtils() {
    }

    /** The image at a position of the plug-in's image list (DrawableId), or null when none is there. */
    public static Drawable getDrawableByPos(int pos) {
        for (DrawableId id : DrawableId.values()) {
            if (id.getPos() == pos) {
                Context context = PluginContext.context;
                return new BitmapDrawable(context.getResources(), bitmap(context, id.getAssetPath()));
            }
        }
        return null;
    }

    /** A stretchable image; one without nine-patch data is drawn as it is. */
    public static Drawable getNinePatchDrawableFromAssets(Context context, String assetPath) {
        Bitmap bitmap = bitmap(context, assetPath);
        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap bitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("no image in the assets at " + assetPath, e);
        }
    }
}
