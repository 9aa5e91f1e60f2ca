/*
 * Displays a web page for a push notification. The URL comes from the launching intent, and the
 * title comes from the same intent under the push library's notification-title extra key. The back
 * press and the header button both leave by starting MainActivity and finishing, so closing this
 * screen in either way lands on MainActivity.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class JPushWebActivity extends AutoLayoutActivity {

    private WebView webView;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_web);

        webView = (WebView) findViewById(R.id.web);
        textView = (TextView) findViewById(R.id.textView1);
        // Expects the launcher to put the page address under the "url" extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
        textView.setText(getIntent().getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));

        RelativeLayout im = (RelativeLayout) findViewById(R.id.im);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JPushWebActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Replaces the default back behaviour, so the user goes to MainActivity instead of whatever
     * was below this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }
}
