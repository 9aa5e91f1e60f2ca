/*
 * Shows an agreement page from the course host in a WebView under a title bar, and the back bar
 * closes the screen. ButterKnife.bind fills the annotated fields, so it has to follow
 * setContentView and come before the uses of appTitle and webSuo in onCreate.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class ActivitySuoDing extends AutoLayoutActivity {

    @BindView(R.id.BackAc)
    RelativeLayout BackAc;
    @BindView(R.id.appTitle)
    TextView appTitle;
    @BindView(R.id.web_Suo)
    WebView webSuo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_suoding);
        ButterKnife.bind(this);
        appTitle.setText("锁定协议");
        webSuo.loadUrl("https://www.course-host.example//agreement_app_page.jspx");
    }

    @OnClick(R.id.BackAc)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "锁定协议";
    }
}
