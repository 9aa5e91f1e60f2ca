/*
 * Shows a risk-assessment web page for the stored user inside a WebView and keeps navigation
 * within one host. onCreate enables JavaScript, replaces JS alert and confirm with native dialogs,
 * and exposes a bridge object under the name "android". It then loads the start page with the
 * saved user id. The link handler keeps https links to SITE_HOST in the WebView and hands every
 * other URL to the system. onResume swaps the WebView for an empty-state layout when there is no
 * network and reloads the page once connectivity returns.
 */
package com.meltelix.business.school.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.githang.statusbar.StatusBarCompat;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DvAppUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@Route(path = "/module_integral/RiskActivity")
public class RiskActivity extends AutoLayoutActivity {
    /**
     * Compared case-insensitively with each link's host to decide whether the link stays in the
     * WebView.
     */
    private static final String SITE_HOST = "www.school.example";
    private WebView WebSqlite;
    /**
     * Placeholder layout shown instead of the WebView while offline.
     */
    private RelativeLayout zanwushuju_risk;
    /**
     * User id read from preferences in onCreate and appended to the start URL.
     */
    String true_ids;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.risk);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white),true);
        zanwushuju_risk=(RelativeLayout)findViewById(R.id.zanwushuju_risk);
        WebSqlite=(WebView)findViewById(R.id.WebSqlite);
        WebSqlite.getSettings().setJavaScriptEnabled(true);// 设置支持JavaScript
        WebSqlite.getSettings().setDefaultTextEncodingName("GBK");  // 设置正确的编码，否则会乱码
        WebSqlite.setWebViewClient(new myWebViewClient());

        // 用于javascript的 alert(''),confirm('')等方法
        WebSqlite.setWebChromeClient(new WebChromeClient(){
            // Returning true tells the WebView that the app shows the alert itself. The page's
            // script stays paused until result.confirm runs, which is why the dialog can't be
            // dismissed any other way.
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RiskActivity.this);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

                // With no cancel path through back or an outside touch, the JsResult is always
                // settled by a button.
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            };

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RiskActivity.this);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                // The neutral button maps to cancel, so the page's confirm() returns false; OK
                // makes it return true.
                builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            };
        });

        // 对外暴露方法, 参数 1：自己定义对外对象，2：对象别名-javascript内部调用
        WebSqlite.addJavascriptInterface(new JavaScriptinterface(this), "android");

        // 获取存储的用户id
        SharedPreferences preferences = this.getSharedPreferences("info", MODE_PRIVATE);
        // Falls back to an empty string when no user is stored, which gives a URL ending in
        // "userId=".
        true_ids= preferences.getString("user","");
        WebSqlite.loadUrl("https://www.school.example//evaluation/start.jspx?userId=" + true_ids);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none does the activity handle
        // the key normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && WebSqlite.canGoBack()) {
            WebSqlite.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Reads an asset file as one string by joining lines with nothing between them, so "a\nb"
     * becomes "ab". Any exception is printed and null is returned.
     */
    public String getFromAssets(String fileName){
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName) );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            bufReader.close();
            inputReader.close();

            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the page is hidden. The else-if reloads only when coming back from the
        // hidden state, so an ordinary resume while online leaves the page as it is.
        if (!DvAppUtil.isNetworkAvailable(this)) {
            WebSqlite.setVisibility(View.GONE);
            zanwushuju_risk.setVisibility(View.VISIBLE);
        } else if (WebSqlite.getVisibility() != View.VISIBLE) {
            WebSqlite.setVisibility(View.VISIBLE);
            zanwushuju_risk.setVisibility(View.GONE);
            WebSqlite.reload();
        }
    }
    public void Back(View view){
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "风险测评";
    }

    // 判断加载的页面和操作的处理

    class myWebViewClient extends WebViewClient {
        @Override
        //点击本站网页的链接，将在原网页加载，其他链接交给系统浏览器查看
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if ("https".equalsIgnoreCase(uri.getScheme()) && SITE_HOST.equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // If no app can open the link, the error is logged and the tap does nothing.
                e.printStackTrace();
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
}
