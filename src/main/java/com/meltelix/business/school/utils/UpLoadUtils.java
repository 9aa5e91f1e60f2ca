/*
 * Uploads a picked gallery image as the user's avatar. loadImgFromGallery decodes a downscaled
 * bitmap from the content Uri, encodes it as a Base64 JPEG and posts it with the user id from
 * ShareUserInfo. The decoded bitmap is kept in a static field, so the next pick can recycle it
 * before decoding again. On a successful reply the "userimg" value from the JSON body is passed to
 * Personalinformation.setTest, and a toast reports the outcome.
 */
package com.meltelix.business.school.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.meltelix.business.school.activity.Personalinformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpLoadUtils {
    public static void loadImgFromGallery(Activity context, Uri uri) {
        if (uri == null) {
            return;
        }
        // Frees the previous pick's pixels before loading a new one.
        if (bitmap != null) {
            bitmap.recycle();
        }
        ContentResolver cr = context.getContentResolver();
        try {
            // 600 caps the longer side before sampling, but the result can still be larger than
            // 600 because sampling only divides by powers of two.
            bitmap = getThumbnail(context, uri, 600);
            String s = bitmapToBase64(bitmap);
            upload(context,s);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream twice: first only for the dimensions, then to decode with a power-of-two
     * sample size. Returns null when the bounds pass cannot read a size.
     */
    public static Bitmap getThumbnail(Context context, Uri uri, int size) throws FileNotFoundException, IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
            return null;
        }

        int originalSize = onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;

        // originalSize / size is integer division, so the fraction is dropped: 1900 / 600 gives 3,
        // not 3.17.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Example: an image 1800 wide and 1200 high gives a ratio of 3.0, a sample size of 2, and
        // a decoded bitmap of 900 by 600.
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bm = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bm;
    }

    private static int getPowerOfTwoForSampleRatio(double ratio) {
        // Rounds down to a power of two: 3 gives 2 and 5 gives 4. A ratio below 1 gives k = 0,
        // which is mapped to 1, meaning no scaling.
        int k = Integer.highestOneBit((int) Math.floor(ratio));
        if (k == 0) {
            return 1;
        } else {
            return k;
        }
    }

    private static Bitmap bitmap;

    public String getPhotoPath() {
        String path = Environment.getExternalStorageDirectory() + "/imgs"; //保存图片的地址
        File photoFile = new File(path);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
        return photoFile.getPath() + File.separator + "photo.jpg";
    }

    /**
     * Compresses as JPEG at quality 100, then encodes as Base64 with line breaks (DEFAULT). A null
     * bitmap returns null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static void upload( Context ctx,String img) {


        RequestParams requestParams = new RequestParams("https://www.learning.example//api/v2/userSetImg.jspx");

        // The user id comes from ShareUserInfo and is null if none has been saved.
        requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(ctx).getUserId());
        requestParams.addBodyParameter("img",img);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The toast is shown before parsing. If the reply has no "userimg", the exception
                // is printed and setTest is not called.
                ToastUtils.show(ctx,"上传成功");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String userimg = jsonObject.getString("userimg");
                    Personalinformation.setTest(userimg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Called on a network or server error.
                ToastUtils.show(ctx,"上传失败，请检查网络！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ToastUtils.show(ctx,"上传失败，请从新上传！");
            }

            @Override
            public void onFinished() {

            }
        });





    }

}
