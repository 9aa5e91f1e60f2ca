/*
 * Shows a WebView with JavaScript enabled that loads a fixed contribution page. getActivtyTitle
 * supplies the title, and Back closes the screen.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutContributionActivity extends AutoLayoutActivity {

    @ViewInject(R.id.wb_view)
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_contribution);
        // Runs after setContentView so the annotated WebView can be found in the layout that was
        // just inflated.
        x.view().inject(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.school-app.example//html/app/discovery/contribution/contribution_h5.html");
    }

    @Override
    protected String getActivtyTitle() {
        return "关于贡献度";
    }

    public void Back(View v) {
        finish();
    }
}
