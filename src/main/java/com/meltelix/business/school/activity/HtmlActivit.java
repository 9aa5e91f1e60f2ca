/*
 * Shows a web page in a WebView, loading the "url" intent extra or a default reports page. It
 * keeps link clicks inside the WebView, shows page progress in a bar, and turns JavaScript
 * confirm() calls into native dialogs. Each resume hides the page behind a placeholder while the
 * network is down. Back steps through web history first, and the WebView is destroyed when the
 * screen is left.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DvAppUtil;

public class HtmlActivit extends AutoLayoutActivity {
    WebView EnterpriseWebView;
    RelativeLayout im;
    private Activity context;
    private ProgressBar mPageLoadingProgressBar = null;
    private RelativeLayout relLoad;
    private Button buttonLoad;
    private String url;
    private RelativeLayout zanwushuju_find1;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startpageractivity);
        EnterpriseWebView = (WebView) findViewById(R.id.EnterpriseWebView);
        im = (RelativeLayout) findViewById(R.id.startIm);
        // Tapping the top bar area closes the screen.
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after the WebView is found, since it changes that view's image-loading setting.
        initview();
        initProgressBar();
        zanwushuju_find1= (RelativeLayout) findViewById(R.id.zanwushuju_find1);
        relLoad = (RelativeLayout) findViewById(R.id.rl_reload);
        buttonLoad = (Button) findViewById(R.id.txt_reload);
        EnterpriseWebView.getSettings().setJavaScriptEnabled(true);
        EnterpriseWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // Reloads whatever URL the WebView currently holds and swaps the reload layout back for
        // the page.
        buttonLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relLoad.setVisibility(View.GONE);
                EnterpriseWebView.setVisibility(View.VISIBLE);
                // 重新加载当前的url
                EnterpriseWebView.loadUrl(EnterpriseWebView.getUrl());
            }
        });

        // This subclass keeps the parent's link handling, which loads every link in the same
        // WebView, but replaces its page-start and page-finish callbacks.
        EnterpriseWebView.setWebViewClient(new myWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //重新设置为true加载图片
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        EnterpriseWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebView reports progress as 0 to 100, matching the bar's maximum; the bar shows
                // during loading and hides at exactly 100.
                mPageLoadingProgressBar.setProgress(newProgress);
                if (mPageLoadingProgressBar != null && newProgress != 100) {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                } else if (mPageLoadingProgressBar != null) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HtmlActivit.this);
                builder.setTitle("提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setNeutralButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }
        });

        // An explicit "url" extra wins; without it the default reports page loads.
        if(getIntent().getStringExtra("url")!=null){
            EnterpriseWebView.loadUrl(getIntent().getStringExtra("url"));
        }else {
            EnterpriseWebView.loadUrl("https://www.school-portal.example//front_reports.jspx");
        }
    }


    @Override
    protected String getActivtyTitle() {
        return "启明学堂静态页面";
    }

    /**
     * 网页加载
     *
     */
    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * 网页加载结束
         */
        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    public void initview() {
        // From API 19 images load right away; older versions defer them until onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19
            EnterpriseWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            EnterpriseWebView.getSettings().setLoadsImagesAutomatically(false);
        }
    }
    private void initProgressBar() {
        mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // A maximum of 100 lets WebChromeClient progress values go into the bar unscaled.
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgressDrawable(this.getResources()
                .getDrawable(R.drawable.color_progressbar));
    }
    /**
     * Network state is checked on every return to the foreground. When offline the page is only
     * hidden behind the placeholder, not reloaded, and it shows again on a later resume with a
     * connection.
     */
    public void onResume() {
        super.onResume();
        if(!DvAppUtil.isNetworkAvailable(this)){
            EnterpriseWebView.setVisibility(View.GONE);
            zanwushuju_find1.setVisibility(View.VISIBLE);
        }else{
            EnterpriseWebView.setVisibility(View.VISIBLE);
            zanwushuju_find1.setVisibility(View.GONE);
        }
        EnterpriseWebView.onResume();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. When there is no history and the screen was opened
        // with a "StartUrl" extra, it launches MainActivity and finishes before the default back
        // handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                        && EnterpriseWebView.canGoBack()) {
            EnterpriseWebView.goBack();
            return true;
        } else {
            if(keyCode == KeyEvent.KEYCODE_BACK && getIntent().getStringExtra("StartUrl")!=null){
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The WebView is destroyed only after the default back handling, and the field is cleared
        // so onDestroy does not destroy it a second time.
        super.onBackPressed();
        if (EnterpriseWebView != null) {
            EnterpriseWebView.destroy();
            EnterpriseWebView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips destroying when onBackPressed has already done it.
        if (EnterpriseWebView != null) {
            EnterpriseWebView.destroy();
            EnterpriseWebView = null;
        }
    }

    public static boolean isFirstErr = false;


}
