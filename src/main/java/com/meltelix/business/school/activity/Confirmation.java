/*
 * Shows a fixed web page and, once it finishes loading, reveals a button. The button forwards the
 * "tmp_money", "num" and "notifyUrl" extras unchanged to Payment. The WebView client returns true
 * for every link, so links inside the page do not navigate.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class Confirmation extends AutoLayoutActivity {
    private Button webButton;
    private WebView view;
    private String StringE;
    private String num;
    private String notifyUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmation);
        Intent intent = getIntent();
        // The three extras are stored only to be passed on to Payment.
        StringE = intent.getStringExtra("tmp_money");
        num = intent.getStringExtra("num");
        notifyUrl = intent.getStringExtra("notifyUrl");
        view = (WebView) findViewById(R.id.modelWeb);
        webButton = (Button) findViewById(R.id.webButton);
        view.setWebViewClient(new myWebViewClient());
        view.loadUrl("https://www.campus.example//html/app/jianshu.html");
        webButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Confirmation.this, Payment.class);
                intent.putExtra("tmp_money", StringE);
                intent.putExtra("num", num);
                intent.putExtra("notifyUrl", notifyUrl);
                startActivity(intent);
            }
        });
    }
    /**
     * Public method that takes a View and closes the screen.
     */
    public void Back(View view){

           finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "商学院模式页面";
    }

    class myWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The button stays hidden until the page has finished loading.
            webButton.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the clicked URL.
            return true;

        }
    }
}
