/*
 * Displays an agreement page, loaded from a fixed address into a WebView when the activity is
 * created, under the title from getActivtyTitle. Back finishes the activity.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class Zhifuxieyi extends AutoLayoutActivity {


    WebView mWebView;

    @Override
    protected String getActivtyTitle() {
        return "示例支付协议";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuwuxieyi);

        mWebView = (WebView) findViewById(R.id.fuwuWeb);
        mWebView.loadUrl("https://www.school.example//affbs/agreement/propertyright_seragr.jspx");
    }

    /**
     * This has the public void (View) signature that Android's android:onClick layout attribute
     * requires.
     */
    public void Back(View view) {
        finish();
    }
}
