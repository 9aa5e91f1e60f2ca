/*
 * Logs in to a web page in the background with the credentials stored on the device, then shows
 * that page in a WebView. initData reads the credentials and calls the presenter, which reports
 * back through the MachineObserver methods. onMachineLoginStart shows a wait dialog.
 * onMachineLoginFinish stores the returned session as cookies and loads the main URL in the
 * WebView that initView set up. onMachineLoginError shows a message and closes the page. The wait
 * dialog stays up until the page finishes loading or an error is shown.
 */
package com.module.machine.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.encrypt.DESEncryptUtil;
import com.module.base.frame.BaseActivity;
import com.module.config.base.BaseJavaScriptInterface;
import com.module.machine.R;
import com.module.machine.R2;
import com.module.machine.bean.MachineBean;
import com.module.machine.value.MachineUrl;

@Route(path = "/module_machine/MachineActivity")
public class MachineActivity extends BaseActivity<MachinePresenter> implements MachineObserver {

    @BindView(R2.id.webView)
    WebView webView;
    private SharedPreferences sharedPreferences;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_machine;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status bar with light icons; fitsSystemWindows keeps the content below the bar.
        immersionBar.fitsSystemWindows(true).statusBarColor("#090619").statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        // Below KitKat, images start off, so the first load fetches only markup and text.
        // onPageFinished turns images back on once the page is done.
        webView.getSettings().setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Closes the wait dialog opened in onMachineLoginStart, which spans both the login
                // request and the page load.
                WaitDialog.dismiss();
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning false keeps every link loading inside this WebView instead of handing
                // it to another app.
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
                // Page alerts become a native dialog. Back and outside touches cannot dismiss it,
                // so the script waiting on JsResult is always released through OK. Returning true
                // stops the WebView from showing its own dialog.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MachineActivity.this);
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create();
                dialogBuilder.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                // Confirm works the same way: OK answers true and the neutral Cancel answers false
                // to the page script, and one of the two must be pressed.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MachineActivity.this);
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                dialogBuilder.setNeutralButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create();
                dialogBuilder.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });

        // Page scripts reach BaseJavaScriptInterface through a global object named android, which
        // needs the JavaScript setting enabled on the next line.
        webView.addJavascriptInterface(new BaseJavaScriptInterface(this), "android");
        webView.getSettings().setJavaScriptEnabled(true);
        // Replaces the whole default user agent with this single word instead of appending to it.
        webView.getSettings().setUserAgentString("BusinessSchool");
        // Lays the page out at the width its viewport asks for, then zooms out so that full width
        // fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden by the setting
        // above.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    @Override
    protected void initData() {
        // Private preferences file that username, password and passwordwx are read from.
        sharedPreferences = getSharedPreferences("SHARE_LOCAL_USER",Context.MODE_PRIVATE);
        // An absent or empty password selects the WeChat branch with flat "WECHAT". Otherwise
        // username and password are both DES-encrypted and flat is sent empty.
        if (TextUtils.isEmpty(sharedPreferences.getString("password", ""))){
            // WeChat login: the stored password is sent as is
            String username = DESEncryptUtil.encryptDES("DES_KEY_PLACEHOLDER", sharedPreferences.getString("username", ""));
            String password = sharedPreferences.getString("passwordwx", "");
            presenter.requestSimulatedLanding(username, password, "WECHAT");
        }else {
            String username = DESEncryptUtil.encryptDES("DES_KEY_PLACEHOLDER", sharedPreferences.getString("username", ""));
            String password = DESEncryptUtil.encryptDES("DES_KEY_PLACEHOLDER", sharedPreferences.getString("password", ""));
            presenter.requestSimulatedLanding(username, password, "");
        }
    }

    @Override
    public void onMachineLoginStart() {
        WaitDialog.show(this, "");
    }

    @Override
    public void onMachineLoginFinish(MachineBean machineBean) {
        String domain = machineBean.getDomain();
        String userSessionId = machineBean.getUserSessionId();
        // A reply with success "1" but no session id still fails: "网络错误" is shown and the page
        // closes.
        if (!TextUtils.isEmpty(userSessionId)) {
            // Below Lollipop, CookieSyncManager must be created before cookies are written and
            // synced.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(this);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Old cookies are cleared first, so a session from an earlier login is not sent
            // alongside the new one.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie(MachineUrl.MACHINE_MAIN_URL,"domain="+domain);
            // The session id from the reply is stored as the JSESSIONID cookie for the main URL,
            // so the WebView's requests there carry the login.
            cookieManager.setCookie(MachineUrl.MACHINE_MAIN_URL,"JSESSIONID="+userSessionId);
            cookieManager.setCookie(MachineUrl.MACHINE_MAIN_URL,"path="+"/");
            // Flushes the cookies before loadUrl so the first request already includes them.
            CookieSyncManager.getInstance().sync();
            webView.loadUrl(MachineUrl.MACHINE_MAIN_URL);
        } else {
            WaitDialog.dismiss();
            TipDialog.show(this, "网络错误", TipDialog.TYPE.ERROR).setOnDismissListener(() -> finish());
        }
    }

    @Override
    public void onMachineLoginError(String errorMessage) {
        // The presenter passes "网络异常" here for both rejected replies and thrown errors; dismissing
        // the dialog ends the activity.
        WaitDialog.dismiss();
        TipDialog.show(this, errorMessage, TipDialog.TYPE.ERROR).setOnDismissListener(() -> finish());
    }
}
