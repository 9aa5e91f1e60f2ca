/*
 * Loads one course's detail for the header of a course page and fills its views from the reply.
 * onStartLoad posts cid and userId, parses the JSON into the bean field and forwards it to a host
 * activity that implements DetailsFragment.RequestResponseListener. It then sets the title, intro,
 * prices, teacher and related courses. The pull and push rows in onClick expand or collapse the
 * description from that same bean, so they do nothing before the first reply. A login event swaps
 * in the new userId and calls initData again, and orientation changes hide or show the related
 * list.
 */
package com.meltelix.business.school.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.TipDialog;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseLazyFragment;
import com.module.config.provide.OpenCourseService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.RecyRelatedAdapter;
import com.meltelix.business.school.bean.CourseDataBean;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.Liebiao;
import com.meltelix.business.school.fragment.DetailsFragment;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.GsonUtils;
import com.meltelix.business.school.weight.CircleImageView;
import com.meltelix.business.school.weight.MDividerItemDecoration;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 课程详情头部页面
 */
@OnEnableFrame(onEnable = false)
@RouterTransfer(onTransfer = true)
public class CourseItemDetailFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the launching Intent and initView reads it back.
     */
    public static final String ARGUMENT = "intent";

    /**
     * Switches the page between loading, success and error states; it is created in initView, so
     * it must exist before onStartLoad shows loading.
     */
    EmptyLayout mEmptyLayout;
    /**
     * Filled from the "userId" argument by the generated injector, overwritten by the login token
     * in onOherEvent, and sent as userid.
     */
    @Autowired
    String userId;
    /**
     * Course id from the "cid" argument, posted as courseid.
     */
    @Autowired
    String cid;
    /**
     * Looked up by the injector; it opens a related course from its coursetype, type and id.
     */
    @Autowired
    OpenCourseService openCourseService;

    IntentData data;
    private WebView webview;
    private WebView webview_thumbnail;
    private ImageView iv_content;     //竖向大图
    private TextView tv_content;      //大图下面的文字
    private TextView tv_look;
    private TextView tv_huodong;
    private TextView l_price;
    private TextView textXinei;
    private TextView kechengshu;
    private TextView geshu;
    private TextView free;
    private RecyclerView recyclerview_horizontal;
    private ImageView iv_pull, iv_push;   //展开和收起的三角
    private RelativeLayout rl_pull, rl_push;
    private TextView r_price;
    private LinearLayout ll_teacher;
    private Intent intent;
    private RecyRelatedAdapter hornAdapter;
    private List<Liebiao> newsBeanList1;
    private CircleImageView imageView_teacher;
    private TextView teacherName;
    private TextView tv_xiangqing;
    private TextView tv_xiangqing_content;
    private TextView tv_xiangqing_content2;
    private TextView teacherNum;
    private TextView teacherContext;
    private Button bt_buyClass;
    private LinearLayout ll_xiangxi;
    private LinearLayout ll_jianjie;
    private LinearLayout ll_huodong;
    private String str;
    private String strs;
    private Context context;
    private View teachView;
    /**
     * Last parsed reply; it is null until the first response, and the click handlers check for
     * that before touching it.
     */
    CourseDataBean bean;
    String temp;

    /**
     * Puts the intent under ARGUMENT in a new Bundle and attaches it to a new DetailsFragment,
     * which is the type returned.
     */
    public static DetailsFragment newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT, intent);
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        mEmptyLayout.showLoading();
        // Posts courseid and userid as form body fields; the loading state stays until onResponse
        // or onFail runs.
        RequestParams params = new RequestParams("https://www.affbs.cn//api/v2/getCourseNew.jspx");
        params.addBodyParameter("courseid", cid);
        params.addBodyParameter("userid", userId);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String temp) {
                // The reply can arrive after the fragment has left its activity; returning here
                // keeps the code below from touching views and getActivity().getApplication() with
                // no host.
                if (getActivity() == null) return;
                mEmptyLayout.showSuccess();
                Type type = new TypeToken<CourseDataBean>() {
                }.getType();
                Gson gson = GsonUtils.getDateGson(null);
                // Stored in the field rather than a local, so onClick and the related-course click
                // handler see the latest reply.
                bean = gson.fromJson(temp, type);
                // The host receives the parsed bean before any view is filled.
                if (getActivity() instanceof DetailsFragment.RequestResponseListener) {
                    ((DetailsFragment.RequestResponseListener) getActivity()).onResponse(bean);
                }
                // A non-empty ccimgpro selects image mode, where coursecontent is treated as an
                // image path relative to the site root; otherwise coursecontent is shown as plain
                // text in tv_xiangqing_content2.
                if (!TextUtils.isEmpty(bean.body.ccimgpro)) {
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.VISIBLE);
                    // With an empty path nothing is loaded, but the thumbnail stays visible.
                    if (!bean.body.coursecontent.isEmpty()) {
                        String content = "https://www.affbs.cn/" + bean.body.coursecontent;
                        // For a path of "a/b.png" the page is one centred IMG at 100% width whose
                        // src is the site root plus "a/b.png", so the image scales to the view
                        // width.
                        String html = "<HTML><Div align=\"center\"  margin=\"0px\">" +
                                "<IMG style=\"width:100%;height:auto\" align=\"center\" src=\"" + content + "\" margin=\"0px\"/>" +
                                "</Div>";
                        // Both webviews get the same page, with the image URL as base URL; the
                        // thumbnail is shown collapsed, and the full webview only becomes visible
                        // through rl_pull.
                        webview_thumbnail.loadDataWithBaseURL(content, html, "text/html", "utf-8", null);
                        webview.loadDataWithBaseURL(content, html, "text/html", "utf-8", null);
                    }
                } else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                    tv_xiangqing_content2.setText(bean.body.coursecontent);
                    webview_thumbnail.setVisibility(View.GONE);
                }
                // The intro block shows only when info has text.
                if (TextUtils.isEmpty(bean.body.info)) {
                    ll_jianjie.setVisibility(View.GONE);
                } else {
                    ll_jianjie.setVisibility(View.VISIBLE);
                }
                // The details block hides only when ccimgpro and coursecontent are both empty;
                // either one alone keeps it visible.
                if (TextUtils.isEmpty(bean.body.ccimgpro) && TextUtils.isEmpty(bean.body.coursecontent)) {
                    ll_xiangxi.setVisibility(View.GONE);
                    textXinei.setVisibility(View.GONE);
                } else {
                    textXinei.setVisibility(View.VISIBLE);
                    ll_xiangxi.setVisibility(View.VISIBLE);
                }
                tv_xiangqing.setText(bean.body.name);
                tv_content.setText(bean.body.info);
                // A counts of 1200 reads "1200人观看", that is, 1200 people watched.
                tv_look.setText(bean.body.counts + "人观看");

                // A non-empty promotionid selects promotion pricing: l_price gets oriprice,
                // r_price gets price with a strike-through, and tv_huodong shows the start and end
                // with each "-" turned into "/".
                if (!TextUtils.isEmpty(bean.body.promotionid)) {
                    free.setVisibility(View.GONE);
                    tv_huodong.setVisibility(View.VISIBLE);

                    l_price.setText("￥" + bean.body.oriprice);
                    r_price.setText("￥" + bean.body.price);
                    r_price.setPaintFlags(r_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_huodong.setText("活动日期：" + bean.body.startime.replace("-", "/") + "至" + bean.body.endtime.replace("-", "/"));
                } else {
                    // Without a promotion only l_price is shown, and it holds price.
                    tv_huodong.setVisibility(View.GONE);
                    r_price.setVisibility(View.GONE);
                    //上面课程价格
                    l_price.setText("￥" + bean.body.price);
                }
                // Runs after the price block, so for a free course the free label shows even when
                // the promotion branch hid it, and the activity row is hidden.
                if (bean != null && bean.body.isfree.equals("1")) {
                    ll_huodong.setVisibility(View.GONE);
                    free.setVisibility(View.VISIBLE);
                }
                // Only the first teacher in the list is shown; an empty or null list hides both
                // the teacher row and teachView.
                if (bean.bodyteachear != null && !bean.bodyteachear.isEmpty()) {
                    teachView.setVisibility(View.VISIBLE);
                    ll_teacher.setVisibility(View.VISIBLE);
                    //老师
                    teacherName.setText(bean.bodyteachear.get(0).name);
                    teacherContext.setText(bean.bodyteachear.get(0).info);
                    teacherNum.setText(bean.bodyteachear.get(0).counts);
                    //头像
                    ImageLoader.getInstance().displayImage("https://www.affbs.cn/" + bean.bodyteachear.get(0).img, imageView_teacher,
                            ((MyApplication) getActivity().getApplication()).getOptions_head());
                } else {
                    ll_teacher.setVisibility(View.GONE);
                    teachView.setVisibility(View.GONE);
                }


                //相关课程
                hornAdapter = new RecyRelatedAdapter(getActivity(), bean.bodycourse);
                // A new adapter built from bodycourse replaces any earlier one on each reply.
                recyclerview_horizontal.setAdapter(hornAdapter);
                recyclerview_horizontal.addItemDecoration(new MDividerItemDecoration(context, 0, 30));
                // The lambda reads the bean field when tapped, so the position is looked up in the
                // list from the latest reply.
                hornAdapter.setOnItemClickLitener((view, position) -> {
                    CourseDataBean.BodycourseBean bean1 = bean.bodycourse.get(position);
                    String coursetype = bean1.coursetype;
                    String type1 = bean1.type;
                    String id = bean1.id;
                    openCourseService.openCoursePage(coursetype, type1, id);
                });
            }

            @Override
            public void onFail(String msg) {
                // Shows the error state; its button, set in initView, calls initData to retry.
                mEmptyLayout.showError();

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with unregister in onDestroy; the login handler only receives events between the
        // two calls.
        EventBus.getDefault().register(this);
        mEmptyLayout = new EmptyLayout(getView());
        mEmptyLayout = new EmptyLayout(getView());
        // Kept for the divider decoration added in onResponse.
        context = getActivity();
        // Looks up every view that onResponse and onClick write to, so it has to run before any
        // reply is handled.
        init(getView());
        Bundle extras = getArguments();
        // With no arguments bundle, intent stays null.
        if (extras != null) {
            intent = extras.getParcelable(ARGUMENT);
        }
        initData();
        // Tapping the error view's button calls initData again to retry the load.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    @Override
    protected int createPageLayout() {
        return R.layout.fragment_course_item_detail;
    }

    /**
     * Looks up the views in the inflated page and configures both webviews the same way:
     * JavaScript on, narrow-column layout and overview mode so that wide content fits the view
     * width.
     */
    public void init(View view) {
        textXinei = view.findViewById(R.id.textXinei);
        teachView = view.findViewById(R.id.teachView);

        webview = view.findViewById(R.id.webview);
        webview_thumbnail = view.findViewById(R.id.webview_thumbnail);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview_thumbnail.getSettings().setJavaScriptEnabled(true);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        webview_thumbnail.setWebChromeClient(new WebChromeClient());
        webview_thumbnail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview_thumbnail.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.getSettings().setLoadWithOverviewMode(true);

        free = (TextView) view.findViewById(R.id.tv_free);
        ll_teacher = view.findViewById(R.id.ll_teacher);
        tv_content = view.findViewById(R.id.tv_xiangqing_content);
        tv_xiangqing_content2 = view.findViewById(R.id.tv_xiangqing_content2);
        tv_xiangqing = view.findViewById(R.id.tv_xiangqing);
        tv_look = view.findViewById(R.id.tv_look);
        rl_pull = view.findViewById(R.id.rl_pull);
        rl_push = view.findViewById(R.id.rl_push);
        recyclerview_horizontal = view.findViewById(R.id.recyclerview_horizontal);
        ll_huodong = view.findViewById(R.id.ll_huodong);
        l_price = view.findViewById(R.id.l_price);
        r_price = (TextView) view.findViewById(R.id.r_price);
        tv_huodong = (TextView) view.findViewById(R.id.tv_huodong);
        imageView_teacher = view.findViewById(R.id.imageView_teacher);
        teacherName = view.findViewById(R.id.teacherName);
        kechengshu = view.findViewById(R.id.kechengshu);
        teacherNum = view.findViewById(R.id.teacherNum);
        geshu = view.findViewById(R.id.geshu);
        teacherContext = view.findViewById(R.id.teacherContext);
        // The teacher intro is cut to one line ending in an ellipsis; valueOf("END") gives
        // TruncateAt.END.
        teacherContext.setSingleLine();
        teacherContext.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        // All three rows share onClick, which dispatches on the view id.
        rl_pull.setOnClickListener(this);
        rl_push.setOnClickListener(this);
        ll_teacher.setOnClickListener(this);
        // Related courses scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_horizontal.setLayoutManager(linearLayoutManager1);
        recyclerview_horizontal.setHasFixedSize(true);
        ll_xiangxi = view.findViewById(R.id.ll_xiangxi);
        ll_jianjie = view.findViewById(R.id.ll_jianjie);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_teacher:
                // The teacher row navigates only when the reply has a first teacher with a
                // non-empty id; otherwise an error tip is shown and nothing opens.
                if (bean == null || bean.bodyteachear == null || bean.bodyteachear.size() == 0 || TextUtils.isEmpty(bean.bodyteachear.get(0).id)) {
                    TipDialog.show((AppCompatActivity) getActivity(), "数据错误，稍后重试", TipDialog.TYPE.ERROR);
                    return;
                }
                // Opens the lecturer page by route path, passing the first teacher's id as
                // lecturer_id.
                ARouter.getInstance()
                        .build("/module_todo/LecturerDetailActivity")
                        .withString("lecturer_id", bean.bodyteachear.get(0).id)
                        .navigation();
                break;
            case R.id.rl_pull:

                // Expands the details once the reply is in. In image mode the thumbnail gives way
                // to the full webview. In text mode the 10000-line cap lets the text show in full.
                if (bean == null) break;
                if (!TextUtils.isEmpty(bean.body.ccimgpro)) {
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                } else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                    webview_thumbnail.setVisibility(View.GONE);
                }
                tv_content.setMaxLines(10000);
                tv_xiangqing_content2.setMaxLines(10000);
                // Only one of the two toggle rows is visible at a time; expanding shows the
                // collapse row.
                rl_push.setVisibility(View.VISIBLE);
                rl_pull.setVisibility(View.GONE);
                break;
            case R.id.rl_push:
                // Before the first reply there is nothing to collapse, so the tap is ignored.
                if (bean == null) break;
                // In image mode the full webview gives way to the thumbnail again; in text mode
                // the text stays shown.
                if (!TextUtils.isEmpty(bean.body.ccimgpro)) {
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.VISIBLE);
                } else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                    webview_thumbnail.setVisibility(View.GONE);

                }
                // The 2-line cap on both texts undoes the 10000-line cap set by rl_pull.
                tv_content.setMaxLines(2);
                tv_xiangqing_content2.setMaxLines(2);
                rl_push.setVisibility(View.GONE);
                rl_pull.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Called only when the host activity handles orientation changes itself, since otherwise the
     * activity is recreated; the null checks cover a change that arrives before init has found the
     * list.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //横屏时隐藏相关课程，竖屏时显示
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (recyclerview_horizontal != null) {
                    recyclerview_horizontal.setVisibility(View.GONE);
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (recyclerview_horizontal != null) {
                    recyclerview_horizontal.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Delivered on the main thread so that views can be touched; a login replaces userId with the
     * login token and calls initData again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOherEvent(Event.LoginEvent event) {
        userId = event.loginToken;
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what initView registered, so the bus no longer holds the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback that receives the parsed course data.
     */
    public interface RequestResponseListener {
        void onResponse(CourseDataBean data);
    }

}
