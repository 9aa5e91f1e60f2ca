/*
 * Loads images into an ImageView through Glide, with the same placeholder drawable shown both
 * while loading and when the load fails. loadImage treats its argument as a path and puts a fixed
 * host in front of it, while load passes the URL to Glide unchanged.
 */
package com.module.config.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.module.config.R;

public class GlideUtil {

    /**
     * Callers pass only the path part, starting with a slash; the host string has no trailing
     * slash, so the two join directly.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load("https://www.company-site.example" + url).placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(imageView);
    }


    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url).placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(imageView);
    }

}
