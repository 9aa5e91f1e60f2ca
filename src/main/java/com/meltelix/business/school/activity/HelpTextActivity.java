/*
 * Opens a help article in a JavaScript-enabled WebView, titled with the bean's title and loaded
 * from the site root plus the bean's relative url.
 */
package com.meltelix.business.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.weight.TitleView;

public class HelpTextActivity extends Activity {
    private TitleView titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_text);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setRightIcon(false);
        titleView.bindActivity(this);
        Intent intent = getIntent();
        // Callers must put a HelpVideoBean under "bean"; if it is absent this is null and the
        // title line below throws.
        HelpVideoBean helpTextBean = (HelpVideoBean) intent.getSerializableExtra("bean");
        titleView.setCourseName(helpTextBean.title);

        webView = (WebView) findViewById(R.id.wb_view);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // The bean's url is appended to the site root, so "help/a.html" loads that path on the
        // portal.
        webView.loadUrl("https://www.school-portal.example/"+helpTextBean.url);
    }
}
