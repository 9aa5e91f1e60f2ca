/*
 * Color arithmetic on packed ARGB ints: darkening a color by ten percent per channel, and linear
 * interpolation between two colors, which is also offered from color resource ids.
 */
package com.meltelix.business.school.utils;

import android.content.Context;
import android.graphics.Color;

public class ColorUtil {

      public static int colorBurn(int rgbValues) {
        int red = (rgbValues >> 16) & 0xFF;
        int green = (rgbValues >> 8) & 0xFF;
        int blue = rgbValues & 0xFF;
        // Each channel is scaled by 0.9 and floored, so 200 becomes 180 and 255 becomes 229.
        // Color.rgb makes the result fully opaque, so the input alpha is dropped.
        red = (int) Math.floor(red * (1 - 0.1));
        green = (int) Math.floor(green * (1 - 0.1));
        blue = (int) Math.floor(blue * (1 - 0.1));
        return Color.rgb(red, green, blue);
    }

    public static int evaluate(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Each channel moves fraction of the way from start to end and is truncated, e.g. red 0 to
        // 255 at 0.5 gives 127. Only fractions from 0 to 1 keep every channel within 0..255.
        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }

    /**
     * 按比例获取起止颜色之间的渐变色
     *
     * @param position 渐变比例
     */
    public static int getNewColorByStartEndColor(Context context, float position,
                                                 int startColor, int endColor) {
        return evaluate(position,
                context.getResources().getColor(startColor),
                context.getResources().getColor(endColor));
    }
}
