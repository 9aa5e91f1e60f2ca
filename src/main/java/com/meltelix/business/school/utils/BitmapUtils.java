/*
 * Loads a bitmap at a requested size in two decodes. A bounds-only pass reads the source width and
 * height, and calculateInSampleSize picks a power-of-two subsample factor from them. A second pass
 * decodes the reduced image, which createScaleBitmap then stretches to exactly the requested size.
 */
package com.meltelix.business.school.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * 计算inSampleSize 用于图片压缩
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //获取图片的宽高
        int rawHeight = options.outHeight;
        int rawWidth = options.outWidth;
        int inSampleSize = 1;
        // Example: a 4000x3000 image requested at 500x500 gives halves of 2000x1500. The factor
        // goes 1 to 2 to 4, then stops because 2000/4 = 500 is not above 500, so the decode is
        // 1000x750.
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            int halfHeight = rawHeight / 2;
            int halfWidth = rawWidth / 2;
//            计算最大的inSampleSize值，该值为2的幂，并且一半的高宽除以它后仍都大于所需要的图片的值
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize = inSampleSize * 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 创建需要的bitmap（回收原图）
     */
    private static Bitmap createScaleBitmap(Bitmap bm, int reqWidth, int reqHeight) {
        Bitmap ret = Bitmap.createScaledBitmap(bm, reqWidth, reqHeight, false);
        // createScaledBitmap can return the same object when the size already matches. Recycling
        // only a different source keeps the returned bitmap usable.
        if (bm != ret) {
            bm.recycle();
        }
        return ret;
    }

    /**
     * 从资源文件获取指定大小的bitmap
     *
     * @param resId     资源文件的ID
     * @param reqWidth  需要的图片宽
     * @param reqHeight 需要的图片高
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
//        通过options设置只加载图片的边沿，并不实现将图片实例化到内存中，目的获取图片的值
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
//        小于指定的时候系数为1，大于时系数为2的幂
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return createScaleBitmap(BitmapFactory.decodeResource(res, resId, options), reqWidth, reqHeight);
    }

    /**
     * 从文件路径获取指定大小的bitmap
     *
     * @param fname     需要加载的图片路径
     * @param reqWidth  需要的图片宽
     * @param reqHeight 需要的图片高
     */
    public static Bitmap decodeSampledBitmapFromFd(String fname, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fname, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(fname, options);
        // decodeFile returns null for a missing or unreadable file, and returning early keeps null
        // out of createScaleBitmap.
        if (decoded == null) {
            return null;
        }
        return createScaleBitmap(decoded, reqWidth, reqHeight);
    }
}
