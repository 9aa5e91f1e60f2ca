/*
 * Static screen that only inflates the red_rl layout under its fixed title; Back simply finishes
 * the activity.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class RedActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_rl);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "积分如何分红";
    }
}
