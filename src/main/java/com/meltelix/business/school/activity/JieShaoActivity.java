/*
 * Shows an introduction web page, loaded once in onCreate, and swaps in a placeholder layout while
 * the device has no network.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DvAppUtil;

public class JieShaoActivity extends AutoLayoutActivity {


    private WebView view;
    RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jieshao);
        view = (WebView) findViewById(R.id.web_jieshao);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_jieshao);
        view.loadUrl("https://www.college.example//html/app/discovery/android/sxujs.html");
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Three cases: offline hides the page; online with the page hidden shows it again and
        // reloads it; online with the page already visible does nothing, so an ordinary resume
        // does not fetch the page again.
        if (!DvAppUtil.isNetworkAvailable(this)) {
            view.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            view.reload();
        }

    }


    /**
     * Public and taking a View, the form a layout's android:onClick handler needs.
     */
    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "商学院介绍";
    }
}
