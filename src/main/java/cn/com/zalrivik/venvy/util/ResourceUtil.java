package cn.com.zalrivik.venvy.util;

import android.content.Context;

/**
 * Finds the kit's resources by name in the host app's package.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /**
     * The id of the drawable with this name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
