/*
 * Hosts a full-screen WebView that loads the "StartUrl" extra, or a default report page when there
 * is none. Tapping the startIm overlay opens MainActivity instead. While a page loads, a dialog is
 * shown and a progress bar tracks progress. JavaScript confirm prompts become native dialogs. A
 * reload button retries the current URL. Each resume swaps the WebView for a no-data view when no
 * network is reported. The back key walks the WebView history first.
 */
package com.meltelix.business.school.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.WeiboDialogUtils;

public class StartpagerActivity extends AutoLayoutActivity {
    WebView EnterpriseWebView;
    private Dialog mDialog;
    RelativeLayout im;
    private ProgressBar mPageLoadingProgressBar = null;
    private RelativeLayout zanwushuju_find1, relLoad;
    private String url;
    private Button buttonLoad;
    private Activity context;

    public static boolean isFirstErr = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startpageractivity);
        EnterpriseWebView = (WebView) findViewById(R.id.EnterpriseWebView);
        im = (RelativeLayout) findViewById(R.id.startIm);
        // Finishing here keeps the back key from returning to this screen after MainActivity
        // opens.
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartpagerActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // initview must run after EnterpriseWebView is found, since it changes that view's
        // settings.
        initview();
        initProgressBar();
        zanwushuju_find1 = (RelativeLayout) findViewById(R.id.zanwushuju_find1);
        relLoad = (RelativeLayout) findViewById(R.id.rl_reload);
        buttonLoad = (Button) findViewById(R.id.txt_reload);
        EnterpriseWebView.getSettings().setJavaScriptEnabled(true);
        EnterpriseWebView.getSettings().setDefaultTextEncodingName("utf-8");
        buttonLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relLoad.setVisibility(View.GONE);
                EnterpriseWebView.setVisibility(View.VISIBLE);
                // getUrl gives the page that was last loaded, so the retry reloads it rather than
                // the start URL.
                EnterpriseWebView.loadUrl(EnterpriseWebView.getUrl());
            }
        });

        // This subclass replaces the empty onPageFinished of myWebViewClient but keeps its in-view
        // link handling.
        EnterpriseWebView.setWebViewClient(new myWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();// 关闭进度条
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any earlier dialog is dismissed first, so redirects never leave more than one
                // loading dialog behind mDialog.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = WeiboDialogUtils.createLoadingDialog(StartpagerActivity.this, "加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();// 关闭进度条
                }
                // This pairs with initview: below KitKat, images are held back until the page
                // finishes and are switched on here.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        EnterpriseWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                mPageLoadingProgressBar.setProgress(progress);
                // The bar shows while progress is between 0 and 99 and hides at 100, matching the
                // max of 100 set in initProgressBar.
                if (mPageLoadingProgressBar != null && progress != 100) {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                } else if (mPageLoadingProgressBar != null) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                }
            }



            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StartpagerActivity.this)
                        .setTitle("提示").setMessage(message)
                        .setPositiveButton(android.R.string.ok, new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface
                                                                dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNeutralButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface
                                                                dialog, int which) {
                                        result.cancel();
                                    }
                                });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create();
                dialogBuilder.show();
                return true;
            }

        });


        // The same extra also changes what the back key does once the history is used up.
        if (getIntent().getStringExtra("StartUrl") != null) {
            EnterpriseWebView.loadUrl(getIntent().getStringExtra("StartUrl"));
        } else {
            EnterpriseWebView.loadUrl("https://www.school-app.example//front_reports.jspx");
        }
    }

    public void initview() {
        // KITKAT is API 19, which the comments below call 4.4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 适配 4.4 及以上版本
            EnterpriseWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            // 适配 4.4 以下版本，页面加载完成后再加载图片
            EnterpriseWebView.getSettings().setLoadsImagesAutomatically(false);
        }
    }

    // 进度条加载
    private void initProgressBar() {
        mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back with no network hides the page even if it
        // had already loaded.
        if (!DvAppUtil.isNetworkAvailable(this)) {
            EnterpriseWebView.setVisibility(View.GONE);
            zanwushuju_find1.setVisibility(View.VISIBLE);
        } else {
            EnterpriseWebView.setVisibility(View.VISIBLE);
            zanwushuju_find1.setVisibility(View.GONE);
        }
        EnterpriseWebView.onResume();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && EnterpriseWebView.canGoBack()) {
            EnterpriseWebView.goBack();
            return true;
        }
        // With no history left, a screen started with "StartUrl" opens MainActivity and finishes,
        // and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getStringExtra("StartUrl") != null) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The field is set to null after destroy, so the same check in onDestroy skips a second
        // destroy.
        if (null != EnterpriseWebView) {
            EnterpriseWebView.destroy();
            EnterpriseWebView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != EnterpriseWebView) {
            EnterpriseWebView.destroy();
            EnterpriseWebView = null;
        }
    }

    @Override
    protected String getActivtyTitle() {
        // No title is supplied to the base activity for this screen.
        return null;
    }


    // 重写父类方法使WebView能够可以跳转的页面
    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handling it elsewhere.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }
}
