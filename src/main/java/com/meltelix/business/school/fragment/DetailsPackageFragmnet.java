/*
 * Shows a course package. onCreateView binds the views, reads userId and an IntentData from the
 * host activity's intent, and asks ARouter to inject openCourseService. setDataInfo takes a
 * PackageBean and fills the name, summary, content text or image, view count, course count,
 * prices, promotion dates and the horizontal list of related courses. It stores the image field in
 * tupian, which onClick reads to choose between the thumbnail and the full WebView when expanding
 * or collapsing. Clicking a related course passes its coursetype, type and id to
 * openCourseService.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.RecyRelatePackagedAdapter;
import com.meltelix.business.school.bean.CourseDataBean;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.Liebiao;
import com.meltelix.business.school.bean.PackageBean;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.weight.MDividerItemDecoration;

import java.util.List;

public class DetailsPackageFragmnet extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key shared by newInstance and onCreateView for the passed Intent.
     */
    public static final String ARGUMENT = "intent";
    String userId;
    EmptyLayout mEmptyLayout;
    private Context context;
    private Intent intent;
    private RelativeLayout rl_pull, rl_push;
    private TextView teacherName, teacherNum, teacherContext, tv_content, tv_xiangqing, tv_look, kechengshu, geshu,
            l_price, r_price, tv_huodong;
    private ImageView iv_pull, iv_push, iv_content,iv_contents;
    private RecyclerView recyclerview_horizontal;
    private RecyRelatePackagedAdapter hornAdapter;
    private Button bt_buyClass;
    private LinearLayout ll_huodong;
    private WebView webview, webview_thumbnail;
    private TextView tvs_content,tvs_contents,tv_xiangqing_content;
    private List<Liebiao> newsBeanList1;
    private String str, cid,strs;
    IntentData data;
    @Autowired
    OpenCourseService openCourseService;
    private TextView kechengjianjie,xianxineirong,free,tv_course_count;



    /**
     * Public no-argument constructor the framework needs to recreate the fragment. Data goes
     * through newInstance arguments instead.
     */
    public DetailsPackageFragmnet() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_package, container, false);
        // The EmptyLayout wraps the inflated view and is handed out through getmEmptyLayout.
        mEmptyLayout = new EmptyLayout(view);
        context = getActivity();
        // Both values come from the host activity's Intent. If the userId or bean extra is absent,
        // the matching field is null.
        userId = getActivity().getIntent().getStringExtra("userId");
        data = (IntentData) getActivity().getIntent().getSerializableExtra("bean");
        init(view);
        Bundle args = getArguments();
        if (args != null) {
            intent = args.getParcelable(ARGUMENT);
        }

        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Looks up DetailsPackageFragmnet$$ARouter$$Autowired, which fetches OpenCourseService and
        // assigns it to openCourseService.
        ARouter.getInstance().inject(this);
        return view;

    }

    public void init(View view) {
        kechengjianjie = view.findViewById(R.id.kechengjianjie);
        xianxineirong = view.findViewById(R.id.xianxineirong);
        webview = view.findViewById(R.id.webview);
        webview_thumbnail = view.findViewById(R.id.webview_thumbnail);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        webview_thumbnail.setWebChromeClient(new WebChromeClient());
        webview.setWebChromeClient(new WebChromeClient());
        tvs_content = view.findViewById(R.id.tvs_content);
        free = view.findViewById(R.id.tv_free);
        tv_content = view.findViewById(R.id.tv_xiangqing_content);
        tv_xiangqing = view.findViewById(R.id.tv_xiangqing);
        tv_look = view.findViewById(R.id.tv_look);
        tv_course_count = view.findViewById(R.id.tv_course_count);
        rl_pull = view.findViewById(R.id.rl_pull);
        rl_push = view.findViewById(R.id.rl_push);
        recyclerview_horizontal = view.findViewById(R.id.recyclerview_horizontal);
        ll_huodong = view.findViewById(R.id.ll_huodong);
        l_price = view.findViewById(R.id.l_price);
        r_price = view.findViewById(R.id.r_price);
        tv_huodong = view.findViewById(R.id.tv_huodong);
        rl_pull.setOnClickListener(this);
        rl_push.setOnClickListener(this);
        // A horizontal LinearLayoutManager makes the related courses scroll sideways.
        // setHasFixedSize tells RecyclerView that item changes do not resize the list itself.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_horizontal.setLayoutManager(mLayoutManager);
        recyclerview_horizontal.setHasFixedSize(true);

    }

    public static DetailsPackageFragmnet newInstance(Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT, intent);
        DetailsPackageFragmnet fragment = new DetailsPackageFragmnet();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Image path from the last setDataInfo call, where empty means text mode. It stays null until
     * setDataInfo runs, so onClick needs setDataInfo to have been called first.
     */
    String tupian;
    public void setDataInfo(PackageBean bean) {
        userId = getActivity().getIntent().getStringExtra("userId");
        tv_xiangqing.setText(bean.body.name);
        if (bean.body.info.isEmpty()){
            kechengjianjie.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
        }else {
            kechengjianjie.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(bean.body.info);
        }
        // Without an image, coursecontent is shown as text and both WebViews are hidden. If
        // coursecontent is also empty, the expand row and its heading are hidden too.
        if (bean.body.ccimgpro.isEmpty()){
            tupian = bean.body.ccimgpro;
            tvs_content.setVisibility(View.VISIBLE);
            webview_thumbnail.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
            if (bean.body.coursecontent.isEmpty()){
                rl_pull.setVisibility(View.GONE);
                tvs_content.setVisibility(View.GONE);
                xianxineirong.setVisibility(View.GONE);
            }else {
                rl_pull.setVisibility(View.VISIBLE);
                tvs_content.setVisibility(View.VISIBLE);
                tvs_content.setText(bean.body.coursecontent);
                xianxineirong.setVisibility(View.VISIBLE);
            }
        }else {
            tupian = bean.body.ccimgpro;
            webview_thumbnail.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            // With an image, ccimgpro is appended to the host to form the image URL. Both WebViews
            // load the same one-image page, and only the thumbnail starts visible.
            final String strUrl = "https://www.school-host.example/" + tupian;
            final String body = "<HTML><Div align=\"center\"  margin=\"0px\"><IMG style=\"width:100%;height:auto\"  align=\"center\" src=\"" + strUrl + "\" margin=\"0px\"/></Div>";
            webview_thumbnail.loadDataWithBaseURL(strUrl, body, "text/html", "utf-8", null);
            webview.loadDataWithBaseURL(strUrl, body, "text/html", "utf-8", null);
            tvs_content.setVisibility(View.GONE);
        }

        tv_look.setText(bean.body.readcounts + "人观看");
        // The strike-through flag is added to r_price on every call, whether or not r_price ends
        // up visible.
        r_price.setPaintFlags(r_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_course_count.setText("共有" + bean.body.coursecounts + "门课程");
        // A non-empty promotionid shows the promotion block. l_price gets oriprice, r_price gets
        // price, and each hyphen in startime and endtime becomes a slash in the shown date range.
        if (!TextUtils.isEmpty(bean.body.promotionid)) {
            free.setVisibility(View.GONE);
            ll_huodong.setVisibility(View.VISIBLE);
            tv_huodong.setVisibility(View.VISIBLE);
            r_price.setVisibility(View.VISIBLE);
            l_price.setText("￥"+bean.body.oriprice);
            r_price.setText("￥"+bean.body.price);
            tv_huodong.setText("活动日期：" + bean.body.startime.replace("-","/")
                    + "至" + bean.body.endtime.replace("-","/"));
        } else {
            // Without a promotion only l_price is shown, and it holds price.
            tv_huodong.setVisibility(View.GONE);
            r_price.setVisibility(View.GONE);
            l_price.setText("￥"+bean.body.price);
        }

        // This runs after the promotion branch, so a package whose isfree is "1" ends with the
        // promotion block hidden and the free label shown.
        if (bean!=null&&bean.body.isfree.equals("1")){
            ll_huodong.setVisibility(View.GONE);
            free.setVisibility(View.VISIBLE);
        }

        // The adapter and its divider decoration are created only on the first call. Later calls
        // just swap the list, so the decoration is not added again.
        if (this.hornAdapter == null) {
            hornAdapter = new RecyRelatePackagedAdapter(getActivity(), bean.excourselist);
            recyclerview_horizontal.addItemDecoration(new MDividerItemDecoration(context, 0, 30));
            recyclerview_horizontal.setAdapter(this.hornAdapter);
        } else {
            this.hornAdapter.setData(bean.excourselist);
            this.hornAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on each call and captures the current bean, so position indexes
        // into the most recently passed excourselist.
        this.hornAdapter.setOnItemClickLitener((view, position) -> {
            PackageBean.ExcourselistBean data = bean.excourselist.get(position);
            String kechengleixing = data.coursetype;
            String tiaozhuan = data.type;
            String courseid = data.id;  //课程id
            openCourseService.openCoursePage(kechengleixing, tiaozhuan, courseid);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pull:
                // Expanding lifts the line limit on both texts and, in image mode, swaps the
                // thumbnail for the full WebView.
                tvs_content.setMaxLines(10000);
                tv_content.setMaxLines(10000);
                if (tupian.isEmpty()){
                    webview_thumbnail.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                }else {
                    webview_thumbnail.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                }

                rl_push.setVisibility(View.VISIBLE);
                rl_pull.setVisibility(View.GONE);
                break;

            case R.id.rl_push:
                // Collapsing brings back the thumbnail in image mode and puts the two-line limit
                // back on both texts.
                if (tupian.isEmpty()){
                    webview_thumbnail.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                }else {
                    webview_thumbnail.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }

                tvs_content.setMaxLines(2);
                tv_content.setMaxLines(2);
                rl_push.setVisibility(View.GONE);
                rl_pull.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 界面切换，横竖屏切换回调。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The related-course strip is shown only in portrait. The null checks cover a change that
        // arrives before init has bound the view.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // 竖屏。
                if (recyclerview_horizontal != null) {
                    recyclerview_horizontal.setVisibility(View.VISIBLE);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏。
                if (recyclerview_horizontal != null) {
                    recyclerview_horizontal.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public EmptyLayout getmEmptyLayout() {
        return mEmptyLayout;
    }

    public interface RequestResponseListener {
        void onResponse(CourseDataBean courseData);
    }

    @Override
    protected String getTitle() {
        return "课程包详情";
    }
}
