/*
 * Shows the static done_rl layout with no data loading; Back closes it, and the title hook returns
 * null.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class Done_rl extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.done_rl);
    }

    public void Back(View v) {

        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }
}
