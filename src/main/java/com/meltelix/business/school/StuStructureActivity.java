package com.meltelix.business.school;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.auto.AutoLayoutActivity;

/** "激励体制": the counsellor's incentive tiers (VIP1 and VIP2), a page of text opened from MyCoachActivity. */
public class StuStructureActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_structure);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "激励体制";
    }
}
