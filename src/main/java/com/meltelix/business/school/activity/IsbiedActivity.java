/*
 * Shows a web page with JavaScript enabled, plus a payment button that opens
 * FinancialPurchaseActivity. Each onResume shows either the WebView or a placeholder layout,
 * depending on whether the network is available.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DvAppUtil;

public class IsbiedActivity extends AutoLayoutActivity {
    private WebView view;
    private View layout;

    private Button payment_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isbie_webview);
        view = (WebView) findViewById(R.id.fuwuWeb);
        payment_button=(Button)findViewById(R.id.payment_button);

        layout = findViewById(R.id.zanwushuju_vip2);
        // Set before loadUrl so scripts on the loaded page can run.
        view.getSettings().setJavaScriptEnabled(true);
        view.loadUrl("https://www.college.example//html/app/bcollegeh5/class_financial/learn_financial.html");

        payment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does not finish this activity; after the purchase screen is started, this
                // activity is handed to MyApplication.addActivity.
                Intent intent = new Intent(IsbiedActivity.this,FinancialPurchaseActivity.class);
                startActivity(intent);
                ((MyApplication) getApplication()).addActivity(IsbiedActivity.this);


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so coming back online and returning to this screen shows the page
        // again; the page is not reloaded here.
        if (!DvAppUtil.isNetworkAvailable(this)) {
            view.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }

    }


    @Override
    protected String getActivtyTitle() {
        return null;
    }

    /**
     * Public with a single View parameter, the signature an android:onClick handler in a layout
     * needs.
     */
    public void Back(View view) {
        finish();
    }
}
