/*
 * Shows a text course page in a WebView and, when the course is not owned, turns the first touch
 * into a buy prompt. initView turns on JavaScript, loads course_url, shows a wait dialog that any
 * finish or error callback dismisses, and scrolls back to the top after half a second. initEvent
 * installs the touch gate. When is_buy is false, a touch opens a dialog offering purchase or exit,
 * and purchase needs a signed-in user. Otherwise it goes to CourseBuyActivity with the course's
 * price fields copied into CousrseData.
 */
package com.meltelix.business.school.activity.course;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseActivity;
import com.module.config.bean.CousrseData;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CourseBuyActivity;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.utils.ExchangeStateUtils;
import com.meltelix.business.school.utils.ShareUserInfo;

/**
 * @Description:文字
 */

@OnEnableFrame(onEnable = false)
@RouterTransfer(onTransfer = true)
@Route(path = "/module_course/WatchTextCourseActivity")
public class WatchTextCourseActivity extends BaseActivity {

    @Autowired
    CourseBean courseBean;
    @BindView(R.id.webview)
    WebView webview;
    @Autowired
    String course_url;//路径
    /**
     * Starts as true; the injector keeps this when the intent has no "is_buy" extra.
     */
    @Autowired
    boolean is_buy = true;
    @Autowired
    String sub_id;



    @Override
    protected int createPageLayout() {
        return R.layout.activity_watch_text_course;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar.statusBarDarkFont(true, 0f).navigationBarColor("#ffffff",0f).init();
    }

    @Override
    protected void initView() {
        super.initView();

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.loadUrl(course_url);

        //延迟后滚动回顶部
        webview.postDelayed(() -> webview.scrollTo(0, 0),500);

        WaitDialog.show(this, "正在加载");
        // The wait dialog is dismissed in onPageFinished and in both onReceivedError forms, the
        // request-based one and the older code-based one, so it closes on success or failure.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                WaitDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                WaitDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                WaitDialog.dismiss();
            }
        });

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        webview.setOnTouchListener((v, event) -> {
            // Returning false lets the WebView handle the touch, so owners scroll and tap freely.
            if(is_buy){
                return false;
            }
            // While the prompt dialog is showing, touches pass through, so repeated touches do not
            // open a second dialog.
            if(ExchangeStateUtils.getInstance().getmDialog()!=null&&ExchangeStateUtils.getInstance().getmDialog().isShowing())
                return false;
            else {
                // The price label is "¥" plus getPrice(); a price of "99" shows "¥99". This needs
                // courseBean to have been injected.
                ExchangeStateUtils.getInstance().showDilaogForNoticeBuy(this,"¥"+courseBean.getPrice(),"试读结束，购买后学习全部课程" , new ExchangeStateUtils.onClickRightListener() {
                    @Override
                    public void rightClick(View view) {
                        Intent intent;
                        // A null user id means nobody is signed in, so the user is sent to sign in
                        // and the buy screen is not opened.
                        if (ShareUserInfo.getInstance(WatchTextCourseActivity.this).getUserId() == null) {
                            intent = new Intent(WatchTextCourseActivity.this, SignInActivity.class);
                            intent.putExtra("login_type", "finsh");
                            startActivity(intent);
                            return;
                        }
                        intent = new Intent(WatchTextCourseActivity.this, CourseBuyActivity.class);
                        // Only the fields the buy screen reads are copied from courseBean.
                        // CourseBean is not passed as it is.
                        CousrseData cousrseData = new CousrseData();
                        cousrseData.promotionid = courseBean.promotionid;
                        cousrseData.id = courseBean.id;
                        cousrseData.name = courseBean.name;
                        cousrseData.oriprice = courseBean.oriprice;
                        cousrseData.price = courseBean.price;
                        cousrseData.img = courseBean.img;
                        cousrseData.afccprice = courseBean.afccprice;
                        cousrseData.surplusprice = courseBean.surplusprice;
                        intent.putExtra("data", cousrseData);
                        ((MyApplication) (getApplication())).addActivity(WatchTextCourseActivity.this);
                        intent.putExtra("coursetype", "0");
                        startActivity(intent);
                    }

                    @Override
                    public void leftClick(View view) {
                        finish();
                    }
                });
                // Consuming the touch stops the WebView from scrolling or following links behind
                // the prompt.
                return true;
            }
        });
    }
}
