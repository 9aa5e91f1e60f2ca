/*
 * Shows one course's details, with an expandable description that appears either as plain text or
 * as an image drawn in two WebViews. onCreateView binds the views in init and reads the Intent
 * stored by newInstance. It then calls initData, which posts the course id and the stored user id
 * and fills the views from the reply. onClick switches between the collapsed and expanded states
 * through rl_pull and rl_push. It uses the ccimgpro field, set by the reply, to choose between the
 * image and text views. init must run before initData because the reply callback writes to the
 * views that init binds.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.CourseDataBean;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class DetailsSingleMusicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the Intent and onCreateView reads it back.
     */
    public static final String ARGUMENT = "intent";
    private ImageView musiim;
    /**
     * 讲次数      课程数
     */
    private TextView geshu, kechengshu;
    private RecyclerView recyclerview_horizontal;
    Intent intent;
    IntentData data;
    private Context context;
    private String cid;// 课程的id
    private String userId;//  用户的id
    /**
     * 老师姓名   老师内容
     */
    private TextView teacherName, teacherContext, teacherNum;
    private LinearLayout ll_huodong;
    private LinearLayout ll_teacher;
    private LinearLayout ll_jianjie;
    private RelativeLayout rl_push, rl_pull;
    private ImageView iv_push, iv_pull, iv_content;
    private TextView tv_content, tv_xiangqing_content, tv_huodong, tv_xiangqing, tv_xiangqing_content2, tv_look;
    private TextView r_price, l_price;
    private WebView webview_thumbnail;
    private WebView webview;
    EmptyLayout mEmptyLayout;
    CourseDataBean bean;
    private CircleImageView imageView_teacher;
    private LinearLayout ll_xiangxi;
    String temp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs before initData so that every view the reply callback touches is already
        // bound.
        View view = inflater.inflate(R.layout.music_details, container, false);
        context = getActivity();
        init(view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Fragments built through newInstance always carry this argument, and initData reads
            // the Intent without a null check.
            intent = (Intent) arguments.getParcelable(ARGUMENT);
        }
        initData();
        return view;
    }

    private void initData() {
        Uri data = intent.getData();
        cid = intent.getStringExtra("id");
        // a deep link's courseId takes precedence over the extra
        if (data != null) {
            // getQueryParameter returns null when the link has no courseId, and then the extra
            // is kept.
            String courseId = data.getQueryParameter("courseId");
            if (courseId != null) {
                cid = courseId;
            }
        }
        // Posts the resolved course id and the user id from ShareUserInfo; the reply is handled on
        // the callback below.
        RequestParams params = new RequestParams("https://www.academy.example//api/v2/getCourseNew.jspx");
        params.addBodyParameter("courseid", cid);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String result) {
                JSONObject jsonObject = null;
                try {
                    // Only the "body" object is read; a missing key makes getString throw, and the
                    // catch just logs it, leaving the views as inflated.
                    jsonObject = new JSONObject(result).getJSONObject("body");
                    // Kept in a field so onClick can choose views later; before any reply it is
                    // null, which TextUtils.isEmpty treats as empty, so taps then take the text
                    // branch.
                    ccimgpro = jsonObject.getString("ccimgpro");
                    String coursecontent = jsonObject.getString("coursecontent");
                    String info = jsonObject.getString("info");
                    tv_xiangqing.setText(info);
                    // With no course content there is nothing to expand, so the content text and
                    // the expand button are both hidden.
                    if (coursecontent.isEmpty()) {
                        tv_content.setVisibility(View.GONE);
                        rl_pull.setVisibility(View.GONE);
                    } else {
                        tv_content.setVisibility(View.VISIBLE);
                        rl_pull.setVisibility(View.VISIBLE);
                    }
                    // An empty ccimgpro means coursecontent is shown as plain text; otherwise
                    // coursecontent is treated as an image path appended to the server base.
                    if (ccimgpro.isEmpty()) {
                        tv_xiangqing_content2.setVisibility(View.VISIBLE);
                        tv_xiangqing_content2.setText(coursecontent);
                        webview_thumbnail.setVisibility(View.GONE);
                    } else {
                        tv_xiangqing_content2.setVisibility(View.GONE);
                        webview_thumbnail.setVisibility(View.VISIBLE);
                        if (!coursecontent.isEmpty()) {
                            String url = "https://www.academy.example/" + coursecontent;
                            // The image is scaled to full width with auto height; htmlEncode
                            // escapes the URL so a path like "a&b.png" becomes "a&amp;b.png" and
                            // cannot break the src attribute.
                            String html = "<HTML><Div align=\"center\"  margin=\"0px\"><IMG style=\"width:100%;height:auto\"  align=\"center\" src=\"" + TextUtils.htmlEncode(url) + "\" margin=\"0px\"/></Div>";
                            webview_thumbnail.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
                            // The same page goes into both WebViews, so expanding and collapsing
                            // only swap which one is visible, without loading again.
                            webview.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Binds the views and click listeners; only webview has JavaScript enabled, while
     * webview_thumbnail gets the default settings.
     */
    public void init(View view) {
        webview = (WebView) view.findViewById(R.id.webview);
        webview_thumbnail = (WebView) view.findViewById(R.id.webview_thumbnail);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        webview_thumbnail.setWebChromeClient(new WebChromeClient()); //设置此属性，可以控制js 的alert
        webview.setWebChromeClient(new WebChromeClient()); //设置此属性，可以控制js 的alert
        ll_teacher = (LinearLayout) view.findViewById(R.id.ll_teacher);
        tv_content = (TextView) view.findViewById(R.id.tv_xiangqing_content);
        tv_xiangqing_content2 = (TextView) view.findViewById(R.id.tv_xiangqing_content2);
        tv_xiangqing = (TextView) view.findViewById(R.id.tv_xiangqing);//简介
        rl_pull = (RelativeLayout) view.findViewById(R.id.rl_pull);
        rl_push = (RelativeLayout) view.findViewById(R.id.rl_push);
        l_price = (TextView) view.findViewById(R.id.l_price);
        r_price = (TextView) view.findViewById(R.id.r_price);
        tv_huodong = (TextView) view.findViewById(R.id.tv_huodong);
        rl_pull.setOnClickListener(this);
        rl_push.setOnClickListener(this);
        ll_xiangxi = (LinearLayout) view.findViewById(R.id.ll_xiangxi);//课程内容
        ll_jianjie = (LinearLayout) view.findViewById(R.id.ll_jianjie);//课程简介
    }

    /**
     * Wraps the Intent in the arguments Bundle, so the fragment system can recreate it with the
     * same Intent.
     */
    public static DetailsSingleMusicFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT, intent);
        DetailsSingleMusicFragment fragment = new DetailsSingleMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Image flag from the last reply, shared between initData and onClick; empty or null selects
     * the plain-text views.
     */
    String ccimgpro;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pull://展开
                // With an image, expanding hides the thumbnail and shows the full webview; without
                // one, the text view stays and only its line limit changes.
                if (!TextUtils.isEmpty(ccimgpro)) {
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                } else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                    webview_thumbnail.setVisibility(View.GONE);
                }
                // 10000 lines acts as no limit for the expanded text; collapsing sets the limit
                // back to 2.
                tv_content.setMaxLines(10000);
                tv_xiangqing_content2.setMaxLines(10000);
                // Exactly one of the two buttons is visible at a time, so each tap flips to the
                // opposite state.
                rl_push.setVisibility(View.VISIBLE);
                rl_pull.setVisibility(View.GONE);
                break;
            case R.id.rl_push://收起
                // Collapsing reverses the expand branch: the thumbnail comes back for images, and
                // the text view stays for plain content.
                if (!TextUtils.isEmpty(ccimgpro)) {
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.VISIBLE);
                } else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                    webview_thumbnail.setVisibility(View.GONE);
                }
                tv_content.setMaxLines(2);
                tv_xiangqing_content2.setMaxLines(2);
                rl_push.setVisibility(View.GONE);
                rl_pull.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getTitle() {
        return "课程详情";
    }

    /**
     * 课程详情的数据监听
     */
    public interface RequestResponseListener {
        void onResponse(CourseDataBean bean);
    }
}
