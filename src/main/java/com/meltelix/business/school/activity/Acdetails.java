/*
 * Shows the ac_details layout with no further setup and supplies a fixed title through
 * getActivtyTitle.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class Acdetails extends AutoLayoutActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_details);
    }

    @Override
    protected String getActivtyTitle() {
        return "音乐播放详情页面";
    }
}
