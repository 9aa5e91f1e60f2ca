/*
 * Shows one fixed remote page in the layout's WebView, loaded once in onCreate; Back closes the
 * activity.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class DiergeActivity extends AutoLayoutActivity {
    private WebView view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dierge_item);
        view = (WebView) findViewById(R.id.web_item);
        view.loadUrl("https://www.school.example//html/app/discovery/android/new2.html");
    }

    /**
     * Public with one View parameter, the form an android:onClick handler named in a layout must
     * have.
     */
    public void Back(View v) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "话题详情静态页面";

    }
}
