/*
 * Displays a payment agreement page, loaded from a fixed address into a WebView when the activity
 * is created, under the title from getActivtyTitle. Back closes the screen.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class ZhiFuXieYiActivity extends AutoLayoutActivity {

    private WebView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifuss);

        view = (WebView) findViewById(R.id.yacaifuwu);
        view.loadUrl("https://www.school.example//html/app/bcollegeh5/xieyi/xieyi_zf.html");

    }


    @Override
    protected String getActivtyTitle() {
        return "示例学院支付协议";
    }

    /**
     * This has the public void (View) signature that Android's android:onClick layout attribute
     * requires.
     */
    public void Back(View view) {
        finish();
    }
}
