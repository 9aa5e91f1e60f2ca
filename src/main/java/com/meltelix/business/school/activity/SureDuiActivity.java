/*
 * Shows the ac_suredui layout with no title and closes the screen through Back, whose public
 * (View) signature matches what a layout onClick handler needs.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class SureDuiActivity extends AutoLayoutActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_suredui);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }
}
