/*
 * Wraps one View and changes its shape by installing an outline provider and turning on
 * clip-to-outline. Drawing is then cut to the rounded or oval outline that the provider describes.
 */
package com.meltelix.business.school.utils;

import android.view.View;

public class ViewStyleSetter {

    private View mView;

    public ViewStyleSetter(View view){
        mView=view;
    }

    /**
     *
     * 设置圆角
     *
     *  ViewStyleSetter viewStyleSetter=new ViewStyleSetter(mImageView);
     *
     *  viewStyleSetter.setRound(8);
     *
     */
    public void setRound(float radius) {

        mView.setClipToOutline(true);
        RoundViewOutlineProvider roundViewOutlineProvider = new RoundViewOutlineProvider(radius);
        mView.setOutlineProvider(roundViewOutlineProvider);


    }

    /**
     *
     * 设置椭圆
     *
     *  ViewStyleSetter viewStyleSetter=new ViewStyleSetter(mImageView);
     *
     *  viewStyleSetter.setOval();
     *
     */
    public void setOval(){

        mView.setClipToOutline(true);
        OvalViewOutlineProvider ovalViewOutlineProvider = new OvalViewOutlineProvider();
        mView.setOutlineProvider(ovalViewOutlineProvider);
    }

    /**
     *
     *清除形状样式
     *
     */
    public void clearShapeStyle(){

        // Only clipping is turned off. The last outline provider stays on the view, so a later
        // setClipToOutline(true) brings its shape back.
        mView.setClipToOutline(false);
    }
}
