package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

/**
 * 功能描述：我的消息
 */

public class MyMessageActivity extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_item);
    }

    /**
     * Public with a View parameter so a layout can bind it as a click handler. It only closes the
     * screen.
     */
    public void Back(View view){
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "我的消息页面";
    }
}
