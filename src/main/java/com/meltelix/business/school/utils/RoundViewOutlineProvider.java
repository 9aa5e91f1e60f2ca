package com.meltelix.business.school.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A rounded-rectangle outline of the view's whole size (ViewStyleSetter.setRound).
 */
public class RoundViewOutlineProvider extends ViewOutlineProvider {

    private final float mRadius;

    public RoundViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
