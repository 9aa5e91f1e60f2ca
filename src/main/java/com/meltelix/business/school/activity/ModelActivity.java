/*
 * Shows a web page describing the business-school model in a WebView, with a placeholder layout as
 * the fallback. The page is loaded once in onCreate. onResume checks connectivity on every resume
 * and swaps between the WebView and the placeholder.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DvAppUtil;

public class ModelActivity extends AutoLayoutActivity {
    private WebView view;
    private RelativeLayout layout;

    @Override
    protected String getActivtyTitle() {
        return "商学院模式介绍";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_item);
        view = (WebView) findViewById(R.id.web_model);
        layout = (RelativeLayout) findViewById(R.id.zanwushuju_model);
        view.loadUrl("https://www.school-app.example//html/app/discovery/android/msapp.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean networkAvailable = DvAppUtil.isNetworkAvailable(this);
        //设置网络的判断
        if (networkAvailable == false){
            view.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            view.reload();
        }
    }

    public void Back(View view) {
        finish();
    }
}
