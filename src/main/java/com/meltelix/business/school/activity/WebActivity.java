/*
 * Opens the URL passed in the "url" intent extra in a WebView under a title bar. JavaScript is
 * enabled and a bridge object is exposed to the page. The "title" extra fills the title, with a
 * fixed fallback.
 */
package com.meltelix.business.school.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.module.base.annotation.OnEnableFrame;
import com.meltelix.business.school.R;

@OnEnableFrame(onEnable = false)
public class WebActivity extends com.module.base.frame.BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回键
    @BindView(R.id.im)
    RelativeLayout im;//标题栏
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.web_webview)
    WebView webWebview;//网页主体

    @Override
    protected int createPageLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The layout fits system windows, so the content starts below the status bar, which is
        // painted a fixed colour.
        immersionBar
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarColor("#FFD5252B")
                .init();
    }

    /**
     * The View parameter matches the signature that an XML onClick handler needs. It just closes
     * the page.
     */
    public void Back(View view) {
        finish();
    }

    @Override
    public void initData() {

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        // A missing or empty URL shows a long toast and closes the page.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "网页接在错误", Toast.LENGTH_LONG).show();
            finish();
        } else {
            tvTitle.setText(TextUtils.isEmpty(title) ? "商学院网页" : title);

            Log.e("TAG", url);
            // JavaScript, the custom user agent and the "android" bridge object are all set before
            // loadUrl, so page scripts can reach the bridge from the first load.
            webWebview.getSettings().setJavaScriptEnabled(true);
            webWebview.getSettings().setUserAgentString("BusinessSchool");
            webWebview.addJavascriptInterface(new JavaScriptinterface(this), "android");
            webWebview.loadUrl(url);
        }
    }

}
