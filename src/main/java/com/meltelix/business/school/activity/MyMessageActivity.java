/*
 * Shows two message pages, system messages and notices, stacked in one container, with a
 * TopIndicator2 tab bar switching between them. On first creation, both fragments are added under
 * fixed tags; after a recreation, the fragments found under those tags are reused instead.
 * Selecting a tab shows the chosen page and hides the other one.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.SystemMessageFragment;
import com.meltelix.business.school.fragment.NoticeFragment;
import com.meltelix.business.school.weight.TopIndicator2;

/**
 * 功能描述：我的消息
 * The "my" tab's messages: the messages and notices tabs of TopIndicator2.
 */

@Route(path = "/module_integral/Systemmessage")
public class MyMessageActivity extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message_item);
        final Fragment[] pages = {new SystemMessageFragment(), new NoticeFragment()};
        // After a configuration change or process restore, the fragment manager brings back the
        // tagged fragments. Reusing them keeps a second pair from being stacked on top of them.
        Fragment restored0 = getSupportFragmentManager().findFragmentByTag("message_page_0");
        Fragment restored1 = getSupportFragmentManager().findFragmentByTag("message_page_1");
        if (restored0 != null && restored1 != null) {
            pages[0] = restored0;
            pages[1] = restored1;
        } else {
            // commitNow attaches both fragments at once, so they exist before the first tab
            // selection tries to show and hide them.
            getSupportFragmentManager().beginTransaction().add(R.id.message_pages, pages[0], "message_page_0")
                    .add(R.id.message_pages, pages[1], "message_page_1").commitNow();
        }
        final TopIndicator2 tabs = (TopIndicator2) findViewById(R.id.message_tabs);
        tabs.setOnTopIndicatorListener(new TopIndicator2.OnTopIndicatorListener() {
            @Override
            public void onIndicatorSelected(int index) {
                tabs.setTabsDisplay(MyMessageActivity.this, index);
                // 1 - index picks the other page, which holds only for indices 0 and 1. For
                // example, index 1 shows the notices and hides the system messages.
                getSupportFragmentManager().beginTransaction().show(pages[index]).hide(pages[1 - index]).commit();
            }
        });
        // Clicks the left tab's text view while the activity is starting.
        tabs.getLeftTextV().performClick();
    }

    public void Back(View view){
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "我的消息页面";
    }
}
