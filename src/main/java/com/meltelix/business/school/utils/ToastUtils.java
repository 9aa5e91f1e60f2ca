package com.meltelix.business.school.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义吐司工具类
 */
public class ToastUtils {

    public ToastUtils() {
        throw new AssertionError();
    }

    /**
     * short Toast
     *
     * @param ctx
     * @param resId
     */
    public static void show(Context ctx, int resId) {
        if (ctx != null) {
            show(ctx, ctx.getResources().getText(resId), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Toast with the given duration
     *
     * @param ctx
     * @param resId
     * @param duration
     */
    public static void show(Context ctx, int resId, int duration) {
        show(ctx, ctx.getResources().getText(resId), duration);
    }

    /**
     * short Toast
     *
     * @param ctx
     * @param text
     */
    public static void show(Context ctx, CharSequence text) {
        if (ctx != null) {
            show(ctx, text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * @param ctx
     * @param text
     * @param duration
     */
    public static void show(Context ctx, CharSequence text, int duration) {
        if (ctx != null) {
            Toast.makeText(ctx, text, duration).show();
        }
    }

    /**
     * short Toast with formatted message
     *
     * @param ctx
     * @param resId
     * @param args
     */
    public static void show(Context ctx, int resId, Object... args) {
        if (ctx != null) {
            show(ctx, String.format(ctx.getResources().getString(resId), args), Toast.LENGTH_SHORT);
        }
    }

    /**
     * short Toast
     *
     * @param ctx
     * @param format
     * @param args
     */
    public static void show(Context ctx, String format, Object... args) {
        if (ctx != null) {
            show(ctx, String.format(format, args), Toast.LENGTH_SHORT);
        }
    }

    /**
     * show toast with formated message
     *
     * @param ctx
     * @param resId
     * @param duration
     * @param args
     */
    public static void show(Context ctx, int resId, int duration, Object... args) {
        if (ctx != null) {
            show(ctx, String.format(ctx.getResources().getString(resId), args), duration);
        }
    }

    /**
     * show toast with formated message
     *
     * @param ctx
     * @param format
     * @param duration
     * @param args
     */
    public static void show(Context ctx, String format, int duration, Object... args) {
        if (ctx != null) {
            show(ctx, String.format(format, args), duration);
        }
    }

}
