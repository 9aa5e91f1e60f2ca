/*
 * Shows the service agreement in a WebView. Its button forwards the tmp_money, num and notifyUrl
 * extras, unchanged, to PayActivity.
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

public class Payment extends AutoLayoutActivity {
    private WebView mWebView;
    private Button payment_button;
    private String StringE;
    private String notifyUrl;
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);
        Intent intent = getIntent();
        StringE = intent.getStringExtra("tmp_money");
        num = intent.getStringExtra("num");
        notifyUrl = intent.getStringExtra("notifyUrl");
        payment_button = (Button) findViewById(R.id.payment_button);
        payment_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Payment.this, PayActivity.class);
                intent.putExtra("tmp_money", StringE);
                intent.putExtra("num", num);
                intent.putExtra("notifyUrl", notifyUrl);
                // After starting PayActivity the screen is not finished but registered through
                // addActivity. PayActivity's dialogs later call the application's exit.
                startActivity(intent);
                ((MyApplication) getApplication()).addActivity(Payment.this);

            }
        });
        mWebView = (WebView) findViewById(R.id.fuwuWeb);

        // The agreement address is fixed and does not depend on any of the received extras.
        mWebView.loadUrl("https://www.school.example//affbs/agreement/propertyright_seragr.jspx");
    }

    public void Back(View view) {
        finish();
    }

    @Override
    protected String getActivtyTitle() {

        return "示例学堂知识产品服务协议页面";
    }
}
