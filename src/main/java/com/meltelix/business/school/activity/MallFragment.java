package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.api.AppConstants;
import com.meltelix.business.school.bean.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivity's second tab: the web mall in a WebView, full screen (the tab hides the bottom
 * bar). The page talks to the app through JavaScriptinterface ("android"). Event.WebUrlEvent
 * brings the pages to open: after a login or a profile change (codes 0 and 1), or the tab being
 * chosen (code 2, which opens the mall's index when nothing is shown yet). Each page loaded is
 * reported with Event.MyOnkeyEvent, which MainActivity's back key reads. The back button goes
 * back in the page history, and from the first page back to the home tab (Event.VisibilityEvent).
 */
public class MallFragment extends Fragment {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find1, container, false);
        webView = view.findViewById(R.id.wv_find);
        progressBar = view.findViewById(R.id.pb_find);
        tvTitle = view.findViewById(R.id.tv_find_title);
        view.findViewById(R.id.tv_find_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    EventBus.getDefault().post(new Event.VisibilityEvent(true));
                }
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JavaScriptinterface(getActivity()), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // https links to the mall's own host stay in this tab; a link to another site
                // opens in the browser, so only the mall's pages reach the "android" bridge.
                Uri uri = Uri.parse(url);
                if ("https".equalsIgnoreCase(uri.getScheme())
                        && TextUtils.equals(uri.getHost(), Uri.parse(AppConstants.anon).getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                EventBus.getDefault().post(new Event.MyOnkeyEvent(url));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
        // The tab's first WebUrlEvent is posted before this fragment exists, so the index is
        // opened here.
        load(AppConstants.anon);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebUrlEvent(Event.WebUrlEvent event) {
        if (webView == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.mesWeb)) {
            load(event.mesWeb);
        } else if (event.code == Event.WebUrlEvent.TAB_CODE && TextUtils.isEmpty(webView.getUrl())) {
            load(AppConstants.anon);
        }
    }

    private void load(String url) {
        progressBar.setProgress(0);
        webView.loadUrl(url);
    }

    /**
     * The tab's WebView, or null before its view is made.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
