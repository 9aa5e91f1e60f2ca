/*
 * Shows a fixed web page in a JavaScript-enabled WebView with a purchase button below it. The
 * button opens FinancialPurchaseActivity with leilicia set to home and registers this activity
 * with MyApplication. onResume hides or restores the page by network state.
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

/**
 * 类系介绍页面
 */
public class LeixiJsActivity extends AutoLayoutActivity{
    private WebView view;
    private Button payment_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isbie_webview2);
        view=(WebView)findViewById(R.id.fuwuWeb);
        // JavaScript is turned on before loading, so the page's scripts can run.
        view.getSettings().setJavaScriptEnabled(true);
        payment_button=(Button)findViewById(R.id.payment_button);
        view.loadUrl("https://www.college.example//html/app/bcollegeh5/class_financial/learn_financial.html");
        payment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LeixiJsActivity.this, FinancialPurchaseActivity.class);
                intent.putExtra("leilicia","home");
                startActivity(intent);
                ((MyApplication)getApplication()).addActivity(LeixiJsActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume without a network hides the WebView. A later resume with a network shows
        // it again and reloads the page.
        if(!DvAppUtil.isNetworkAvailable(this)){
            view.setVisibility(View.GONE);
            return;
        }
        // A view that is already visible is left alone, so a normal resume keeps the page as it
        // was loaded.
        if(view.getVisibility()!=View.VISIBLE){
            view.setVisibility(View.VISIBLE);
            view.reload();
        }
    }

    /**
     * Layout onClick handler that only closes the screen.
     */
    public void Back(View view){
        this.finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "LeixiJsActivity";
    }
}
