/*
 * Shows a fixed layout, and its View-argument Back method closes the screen.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class WhatActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.what_item);
    }


    public void Back(View v){
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }
}
