package com.meltelix.business.school.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The certificate picture of GetCertificateActivity; an ImageView that its screen fills through
 * the image loader and listens to for long presses.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
