/*
 * Hosts a NewWebView that shows text course content from a URL supplied through setUrl.
 * onCreateView inflates the layout and keeps its root in view. onActivityCreated, which runs after
 * it, reads "cid" and "LeanrnsubId" from the arguments and finds the web view. It then enables
 * JavaScript, uses default caching and installs a WebViewClient whose overrides only call super.
 * setUrl and getWebView depend on webView, so callers must wait until onActivityCreated has run.
 */
package com.meltelix.business.school.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.VideoBean;
import com.meltelix.business.school.weight.NewWebView;

import java.util.List;

public class TextCourseFragment extends BaseFragment {
    private NewWebView webView;
    private List<VideoBean> videoBeans;
    public static final String CID = "cid";
    private String cid;
    private String LeanrnsubId;
    /**
     * Root view saved by onCreateView; onActivityCreated looks up the web view in it.
     */
    View view;
    protected boolean isFirst;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle=getArguments();
        if (bundle!=null) {
            cid = bundle.getString(CID);
            // newInstance only stores "cid", so LeanrnsubId stays null unless a caller adds that
            // key to the arguments itself.
            LeanrnsubId = bundle.getString("LeanrnsubId");
        }
        // Found here rather than in onCreateView; before this point webView is null.
        webView = (NewWebView) view.findViewById(R.id.wv_text);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        // With a WebViewClient set, the WebView loads followed links itself instead of handing
        // them to another app.
        webView.setWebViewClient(webViewClient);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_text_course,container,false);

        return view;
    }

    @Override
    protected String getTitle() {
        return null;
    }


    public static TextCourseFragment  newInstance(String  cid) {
        Bundle args = new Bundle();
        args.putString(CID,cid);
        TextCourseFragment fragment = new TextCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setUrl(String  url){
        // loadUrl returns before the page has loaded, so the scrollTo after it acts on whatever
        // content is showing at that moment.
        webView.loadUrl(url);
        webView.scrollTo(0,0);
    }

    public NewWebView getWebView(){
        return webView;
    }
}
