/*
 * Shows the static bettwen_item page with a back action and a fixed title.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class Bettwen extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bettwen_item);
    }

    /**
     * Finishes this activity, returning to the screen below it.
     */
    public void Back(View view) {
        finish();
    }

    /**
     * Fixed title string for this page.
     */
    @Override
    protected String getActivtyTitle() {
        return "积分的种类和区别静态页面";
    }
}
