/*
 * Shows a static course screen: it only inflates the myclass_item layout, gives the base class its
 * title and closes itself from Back.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class MyClassActivitty extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myclass_item);

    }

    public void Back(View view){
        this.finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "我的课程";
    }
}
