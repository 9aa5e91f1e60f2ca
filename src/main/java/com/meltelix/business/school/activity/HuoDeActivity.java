/*
 * Shows a fixed page describing how points are earned, with a Back handler that closes it.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class HuoDeActivity extends AutoLayoutActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.huode_tiem);
    }

    @Override
    protected String getActivtyTitle() {
        return "积分获得方式静态页面";
    }

    /**
     * Layout-style click handler that just closes the screen.
     */
    public void Back(View v){
        finish();
    }
}
