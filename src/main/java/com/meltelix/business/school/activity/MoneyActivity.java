/*
 * A menu screen with three rows, each of which opens a separate explanation activity
 * (WhatActivity, Bettwen, Done_rl). init binds the rows and sets this activity as their click
 * listener, so every tap goes through onClick.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class MoneyActivity extends AutoLayoutActivity implements View.OnClickListener {
    private RelativeLayout what, bettwen, done_rl,huode_rl,red_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mone_item);
        init();
    }

    public void init() {
        // Only these three rows are bound and given the click listener. huode_rl and red_rl are
        // declared but never assigned.
        what = (RelativeLayout) findViewById(R.id.what_rl);
        bettwen = (RelativeLayout) findViewById(R.id.bettwen);
        done_rl = (RelativeLayout) findViewById(R.id.done_rl);
        bettwen.setOnClickListener(this);
        what.setOnClickListener(this);
        done_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case starts its own activity without finishing this one, so Back returns here.
        // Clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.what_rl:
                startActivity(new Intent(MoneyActivity.this, WhatActivity.class));
                break;
            case R.id.bettwen:
                startActivity(new Intent(MoneyActivity.this, Bettwen.class));
                break;
            case R.id.done_rl:
                startActivity(new Intent(MoneyActivity.this, Done_rl.class));
                break;

        }

    }

    @Override
    protected String getActivtyTitle() {
        return "积分说明静态页";
    }
    /**
     * Closes the screen. It takes a View, which is the form an android:onClick handler in a layout
     * needs.
     */
    public void Back(View view) {
        finish();
    }
}
