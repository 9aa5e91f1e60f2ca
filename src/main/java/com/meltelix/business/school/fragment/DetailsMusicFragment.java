/*
 * Shows the details of one course. onCreateView binds the views and registers the fragment on the
 * default EventBus. Each Event.MyMEvent then fills in the title and either plain-text content or a
 * one-image page built from courseContent. The event's ccimgpro is stored, and onClick reads it
 * later to decide whether expanding shows the full WebView or the text view. The rl_pull and
 * rl_push rows form a two-state expand/collapse toggle, where each row hides itself and shows the
 * other. onDestroy pairs the registration with an unregister call.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.CourseDataBean;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.weight.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Handles clicks for rl_pull and rl_push itself, since init registers this fragment as their
 * listener.
 */
public class DetailsMusicFragment extends BaseFragment implements View.OnClickListener {
    @Override
    protected String getTitle() {
        // Fixed title string returned for this fragment.
        return "课程详情";
    }


    /**
     * Bundle key that newInstance uses to store the Intent and that onCreateView uses to read it
     * back.
     */
    public static final String ARGUMENT = "intent";
    private Context context;
    private LinearLayout ll_teacher, ll_jianjie, ll_xiangxi;
    android.content.Intent intent;
    private RelativeLayout rl_pull, rl_push;
    private TextView teacherName, teacherNum, teacherContext, tv_content, tv_xiangqing, tv_look, kechengshu, geshu,
            l_price, r_price, tv_huodong,tv_xiangqing_content2;
    private ImageView iv_pull, iv_push, iv_content, musiim;
    private RecyclerView recyclerview_horizontal;
    private CircleImageView imageView_teacher;
    CourseDataBean bean;
    private LinearLayout ll_huodong;
    private WebView webview, webview_thumbnail;
    private TextView tv_xiangqing_content;
    private String userId;
    EmptyLayout mEmptyLayout;
    /**
     * Image field from the most recent event. It is null before any event and empty in text mode,
     * and onClick reads it to pick the expanded view.
     */
    String ccimgpro;
    String content;
    String info;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_details, container, false);
        context = getActivity();
        // The isRegistered check stops a second onCreateView on the same instance from registering
        // again, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init must bind the views before any event arrives, because onOheEvent writes straight to
        // them.
        init(view);
        Bundle args = getArguments();
        // args is null when the fragment was made with the plain constructor instead of
        // newInstance.
        if (args != null) {
            intent = args.getParcelable(ARGUMENT);
        }
        return view;
    }
    /**
     * Runs on the main thread because it changes views. event.courseContent and event.ccimgpro must be
     * non-null, because empty and non-empty values pick the branches below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOheEvent(Event.MyMEvent event){
        ccimgpro =event.ccimgpro;
        content = event.courseContent;
        info = event.info;

        tv_xiangqing.setText(info);

        // An empty content hides both the summary text and the expand row, so an empty section
        // cannot be expanded.
        if (content.isEmpty()) {
            tv_content.setVisibility(View.GONE);
            rl_pull.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            rl_pull.setVisibility(View.VISIBLE);

        }

        // With no image, courseContent is shown as plain text. Otherwise courseContent is treated as a path under the host
        // and shown as an image.
        if (event.ccimgpro.isEmpty()){
            tv_xiangqing_content2.setVisibility(View.VISIBLE);
            tv_xiangqing_content2.setText(event.courseContent);
            webview_thumbnail.setVisibility(View.GONE);
        }else {
            tv_xiangqing_content2.setVisibility(View.GONE);
            webview_thumbnail.setVisibility(View.VISIBLE);
            // With an image but an empty courseContent, the thumbnail is made visible but no new
            // page is loaded into it.
            if (!event.courseContent.isEmpty()){
                final String strUrl = "https://www.school-host.example/" + event.courseContent;
                final String body = "<HTML><Div align=\"center\"  margin=\"0px\"><IMG style=\"width:100%;height:auto\"  align=\"center\" src=\"" + strUrl + "\" margin=\"0px\"/></Div>";
                // Both WebViews get the same page. The thumbnail is the collapsed view, and
                // webview is the expanded one that onClick shows.
                webview_thumbnail.loadDataWithBaseURL(strUrl, body, "text/html", "utf-8", null);
                webview.loadDataWithBaseURL(strUrl, body, "text/html", "utf-8", null);
            }
        }
    }


    public static final String getHtmlData(String bodyHTML) {
        String head = "<html><head> <meta name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1.0, " +
                "user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}</style> " +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {

            element.attr("width", "100%").attr("height", "auto");
            element.attr("align","center");
        }

        return doc.toString();
    }


    public void init(View view) {
        webview = view.findViewById(R.id.webview);
        webview_thumbnail = view.findViewById(R.id.webview_thumbnail);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webview.getSettings();
        // JavaScript is turned on for both WebViews and each gets a WebChromeClient. Setting a
        // WebViewClient makes the thumbnail load followed links itself instead of passing them to
        // another app.
        webSettings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings2 = webview_thumbnail.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        webview_thumbnail.setWebChromeClient(new WebChromeClient());
        ll_teacher = view.findViewById(R.id.ll_teacher);
        tv_content = view.findViewById(R.id.tv_xiangqing_content);
        tv_xiangqing_content2 = view.findViewById(R.id.tv_xiangqing_content2);
        tv_xiangqing = view.findViewById(R.id.tv_xiangqing);
        rl_pull = view.findViewById(R.id.rl_pull);
        rl_push = view.findViewById(R.id.rl_push);
        l_price = view.findViewById(R.id.l_price);
        r_price = view.findViewById(R.id.r_price);
        tv_huodong = view.findViewById(R.id.tv_huodong);

        // Both rows route to onClick, which acts only on these two ids.
        rl_pull.setOnClickListener(this);
        rl_push.setOnClickListener(this);
        ll_xiangxi = view.findViewById(R.id.ll_xiangxi);
        ll_jianjie = view.findViewById(R.id.ll_jianjie);


    }


    /**
     * Passing the Intent through the arguments Bundle lets it survive the framework recreating the
     * fragment with its no-argument constructor.
     */
    public static DetailsMusicFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT, intent);
        DetailsMusicFragment fragment = new DetailsMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pull:
                // ccimgpro is null until the first event, and TextUtils.isEmpty treats null like
                // empty, so a tap before any event takes the text branch.
                if (!TextUtils.isEmpty(ccimgpro)) {
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                }else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                    webview_thumbnail.setVisibility(View.GONE);
                }
                // 10000 lines acts as no limit here. The collapse branch puts back the two-line
                // preview.
                tv_content.setMaxLines(10000);
                tv_xiangqing_content2.setMaxLines(10000);
                rl_push.setVisibility(View.VISIBLE);
                rl_pull.setVisibility(View.GONE);
                break;

            case R.id.rl_push:
                if (!TextUtils.isEmpty(ccimgpro)) {
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.VISIBLE);
                }else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                    webview_thumbnail.setVisibility(View.GONE);
                }
                tv_content.setMaxLines(2);
                tv_xiangqing_content2.setMaxLines(2);
                rl_push.setVisibility(View.GONE);
                rl_pull.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView, so the bus stops holding and calling this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
