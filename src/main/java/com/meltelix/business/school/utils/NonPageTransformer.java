package com.meltelix.business.school.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A page transformer that leaves the pages as they are: they slide without any effect. */
public class NonPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setAlpha(1f);
    }
}
