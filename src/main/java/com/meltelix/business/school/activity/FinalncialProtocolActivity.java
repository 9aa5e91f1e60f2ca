/*
 * Shows a fixed web page with the learning-finance course and service agreement in a WebView,
 * titled through getActivtyTitle, and closes the screen when Back is invoked.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class FinalncialProtocolActivity extends AutoLayoutActivity {
    private WebView view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalncial_protocol);
        view = findViewById(R.id.yacaifuwu);
        view.loadUrl("https://www.school-portal.example//html/app/bcollegeh5/similar_financial_protocol/similar_financial_protocol.html");
    }

    /**
     * A public void method taking one View is the form Android's XML android:onClick attribute
     * requires; the View parameter itself is unused.
     */
    public void Back(View view){
        this.finish();
    }


    @Override
    protected String getActivtyTitle() {
        return "学习类理财课程及服务协议";
    }
}
