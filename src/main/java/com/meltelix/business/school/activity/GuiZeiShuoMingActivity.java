/*
 * Shows the static rules layout. Back closes the screen, and the title hook returns null.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

/* 规则说明页面 */
public class GuiZeiShuoMingActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guize);
    }

    /*
     * 点击事件
     */
    public void Back(View view) {
        // Closes the rules screen.
        finish();

    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }
}
