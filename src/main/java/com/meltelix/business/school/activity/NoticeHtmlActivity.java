/*
 * Shows one notice in a WebView. onCreate sets the title from the intent and sets up the WebView,
 * then initData posts the user id, the notice id from the intent and type "2". The reply's first
 * body entry gives the page URL to load. The lifecycle methods pass pause and resume to the
 * WebView and destroy it, and setting the field to null makes a late reply be ignored.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.meltelix.business.school.R;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Nbean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.GsonUtils;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;

public class NoticeHtmlActivity extends AutoLayoutActivity {
    private WebView view;
    private TextView titleView;
    private RelativeLayout zanwushuju_find1;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_layout);
        titleView = findViewById(R.id.title);
        titleView.setText(getIntent().getStringExtra("title"));
        view = findViewById(R.id.web);
        // LOAD_NO_CACHE makes every page load come from the network.
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps link navigation inside this WebView.
        view.setWebViewClient(new WebViewClient());
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!DvAppUtil.isNetworkAvailable(this)) {
            view.setVisibility(View.GONE);
            // When the empty-state view is null, only the WebView is hidden.
            if (zanwushuju_find1 != null) {
                zanwushuju_find1.setVisibility(View.VISIBLE);
            }
        }
        view.onResume();
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.destroy();
            view = null;
        }
    }

    public void Back(View view) {
        finish();
        // The WebView is destroyed here after finish() and the field is cleared, so onDestroy and
        // a late network reply skip it.
        if (this.view != null) {
            this.view.destroy();
            this.view = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (view != null) {
            view.destroy();
            view = null;
        }
    }

    public void initData() {
        SharedPreferences info = getSharedPreferences("info", Context.MODE_PRIVATE);
        String user = info.getString("user", "");
        RequestParams params = new RequestParams(NetConstant.getNotice);
        params.addBodyParameter("userid", user);
        params.addBodyParameter("noticeid",getIntent().getStringExtra("id"));
        params.addBodyParameter("type", "2");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onResponse(String result) {
                // A reply that arrives after the WebView was destroyed is dropped.
                if (view == null) {
                    return;
                }
                Type type = new TypeToken<Nbean>() {
                }.getType();
                Nbean nbean = GsonUtils.getDateGson(null).fromJson(result, type);
                // Only the first body entry is used. A contenttype of 0 means noticeurl is a
                // complete URL; any other value is treated as a path and prefixed with the site
                // base.
                if (nbean.body.get(0).contenttype == 0) {
                    view.loadUrl(nbean.body.get(0).noticeurl);

                } else {
                    view.loadUrl("https://www.academy.example//"+nbean.body.get(0).noticeurl);
                }
            }
        });
    }
}
