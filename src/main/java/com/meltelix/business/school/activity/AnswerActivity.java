/*
 * Shows one of two hosted HTML pages in a WebView with JavaScript enabled, chosen by the launching
 * intent's "about" extra: "1" selects the learning page and sets the header text, and any other
 * value selects the instructions page. On each resume while offline, the WebView is swapped for a
 * placeholder whose button reloads the same page and swaps the views back.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DvAppUtil;

public class AnswerActivity extends AutoLayoutActivity {


    private WebView views;
    private LinearLayout layout;
    private Button btnReset;
    TextView textView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_activity);
        views = (WebView) findViewById(R.id.webview_vip2);
        layout = (LinearLayout) findViewById(R.id.zanwushuju_vip2);
        btnReset = (Button) findViewById(R.id.btnReset);
        textView1 = (TextView) findViewById(R.id.textView1);
        WebSettings set = views.getSettings();
        set.setJavaScriptEnabled(true);
        // The intent must carry an "about" extra, because a missing one makes equals throw a
        // NullPointerException.
        if (getIntent().getStringExtra("about").equals("1")) {
            views.loadUrl("https://www.campus.example//html/app/bcollegeh5/class_financial/learn_financial.html");
            textView1.setText("学习类理财");
        } else {
            views.loadUrl("https://www.campus.example//html/app/bcollegeh5/class_financial/lf-instruction.html");
        }


    }

    @Override
    protected String getActivtyTitle() {
        return "学习类理财";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set only when the device is offline at resume, and the button reloads
        // without checking connectivity again.
        if (!DvAppUtil.isNetworkAvailable(this)) {
            views.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the onCreate choice, so the retry shows the same page the screen was
                    // opened for.
                    if (getIntent().getStringExtra("about").equals("1")) {
                        views.loadUrl("https://www.campus.example//html/app/bcollegeh5/class_financial/learn_financial.html");
                        textView1.setText("学习类理财");
                        views.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                    } else {
                        views.setVisibility(View.VISIBLE);
                        layout.setVisibility(View.GONE);
                        views.loadUrl("https://www.campus.example//html/app/bcollegeh5/class_financial/lf-instruction.html");
                    }

                }
            });
        }
    }

    // 点击左上角图片返回页面
    public void Back(View view) {
        finish();
    }
}
