/*
 * Builds a BaseWidget showing a GIF-capable image with a single-line white caption placed directly
 * below it. initView creates both child views, and setImageUrl, setTitle, setSize and
 * stopAnimation then act on them after first calling the base class. setSize and stopAnimation use
 * the children directly, so initView must run before them.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalrivik.venvy.widget.gif.GifImageView;

public final class ImageTextWidget extends BaseWidget {

    private TextView titleView;
    private GifImageView imageView;


    public ImageTextWidget(Context context) {
        super(context);
    }

    @Override
    public final void setImageUrl(String url) {
        super.setImageUrl(url);
        // A null or empty URL still reaches the base class but leaves the displayed image
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (imageView != null) {
                imageView.setImageUrl(url);
            }
        }
    }

    @Override
    public final void stopAnimation() {
        super.stopAnimation();
        imageView.clearAnimation();
    }


    @Override
    public final void initView(Context context) {
        super.initView(context);
        imageView = new GifImageView(mContext);
        // FIT_START scales the image to fit inside the view while keeping its aspect ratio,
        // aligned to the top-left corner.
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        titleView = new TextView(mContext);
        // Starts hidden, and setTitle makes it visible once a non-empty title is set.
        titleView.setVisibility(GONE);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        // The value is in scaled pixels, the default unit of setTextSize(float).
        titleView.setTextSize(9);
        // The title is added first, so the image is drawn over it wherever the two overlap.
        addView(titleView);
        addView(imageView);
    }

    @Override
    public final void setSize(int width, int height) {
        super.setSize(width, height);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);
        imageView.setLayoutParams(imageParams);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the image height puts the caption just under the image; for a
        // 60x40 size the caption is 60 wide and starts 40 pixels down.
        titleParams.topMargin = height;
        titleView.setLayoutParams(titleParams);
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        // A null or empty title never clears or hides a caption that is already shown.
        if (!TextUtils.isEmpty(title)) {
            if (titleView != null) {
                titleView.setText(title);
                titleView.setVisibility(VISIBLE);
            }
        }
    }
}
