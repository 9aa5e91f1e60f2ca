/*
 * Shows one course as two swipeable pages, a chapter list and a detail page, inside a host
 * activity. After creation, init binds the tab strip and pager, and getPopData inflates both
 * pages, starts the chapter-list and course-detail POST requests, and hands the pages to
 * ViewTabPagerAdapter. Each response callback fills views that the inflate methods stored in
 * fields, and each failure shows an error layout whose button repeats that same request. The host
 * activity may implement RequestResponseListener to receive the parsed course and
 * ChapterClickListener to receive a tapped chapter's path. The tab strip and pager stay in step
 * through onIndicatorSelected one way and the adapter's page listener the other.
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.TipDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.ChapterTextAdaperIncrease;
import com.meltelix.business.school.adapter.RecyRelatedAdapter;
import com.meltelix.business.school.bean.CourseDataBean;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.Liebiao;
import com.meltelix.business.school.bean.VideoBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.GsonUtils;
import com.meltelix.business.school.utils.LeaningRecordHttp;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.CircleImageView;
import com.meltelix.business.school.weight.MDividerItemDecoration;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class TextCourseTabFragment extends BaseFragment implements TopIndicator_of.OnTopIndicatorListener, View.OnClickListener {
    /**
     * Argument keys under which newInstance stores the course id and the sub-item id to highlight;
     * onActivityCreated reads them back with the same keys.
     */
    public static final String CID = "cid";
    public static final String LEARN = "LeanrnsubId";
    ListView chapterList;
    private ViewPager view_pagers;
    private View view;
    EmptyLayout mEmptyLayout;
    EmptyLayout mEmptyLayout2;
    private LinearLayout play_boot;
    /**
     * Rebuilt on every chapter response in server order; the chapter click handler indexes into it
     * with the list position, so it must hold the same list the adapter shows.
     */
    private List<VideoBean> videoBeans;
    private ImageView iv_pull, iv_push;
    private TextView tv_content, tv_xiangqing, tv_xiangqing_content, tv_look,
            tv_huodong, tv_xiangqing_content2,r_price,l_price;
    private RelativeLayout rl_push, rl_pull;
    private WebView webview_thumbnail, webview;
    private RecyclerView recyclerview_horizontal;
    private RecyRelatedAdapter hornAdapter;
    private LinearLayout ll_jianjie, ll_xiangxi, ll_huodong,ll_teacher;
    private ChapterTextAdaperIncrease increaseAdpter;
    private String cid;
    private String LeanrnsubId;
    private TopIndicator_of top_indicators;
    /**
     * Stays null until a detail response is parsed, which is why the click handlers check it
     * before reading body or bodyteachear.
     */
    CourseDataBean bean;
    /**
     * Comes from the host activity's intent extra "bean", not from the fragment arguments, and may
     * be null.
     */
    IntentData data;
    String temp;
    /**
     * Once set to true it stops any later chapter from being highlighted by default while
     * LeanrnsubId is null.
     */
    protected boolean isFirst;
    private Context context;
    private TextView free,kechengshu;
    private TextView teacherNum,geshu;
    private TextView teacherName,teacherContext;
    private CircleImageView imageView_teacher;
    private List<Liebiao> newsBeanList1;
    /**
     * Holds the two pages in tab order; getPopData clears it before adding, so a repeated call
     * does not leave stale pages ahead of the new ones.
     */
    private List<View> mList=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because init and the inflate methods look up their views through it
        // after this method returns.
        view = inflater.inflate(R.layout.pop_curse_text, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the related-course item decoration, which is built inside a response callback.
        context = getActivity();
        Bundle bundle = getArguments();
        // Read before the arguments; a missing extra leaves data null, and the only later read of
        // it checks for null first.
        data = (IntentData) getActivity().getIntent().getSerializableExtra("bean");
        if (bundle != null) {
            cid = bundle.getString(CID);
            LeanrnsubId = bundle.getString(LEARN);
        }
        // init must run before getPopData, since getPopData registers the listener on
        // top_indicators and sets the adapter on view_pagers, both of which init assigns.
        init();
        getPopData();
    }
    /**
     * Packs both ids into the arguments bundle rather than fields, so onActivityCreated reads them
     * through getArguments; a null LeanrnsubId makes the chapter list fall back to highlighting
     * its first playable entry.
     */
    public static TextCourseTabFragment newInstance(String cid, String LeanrnsubId) {
        Bundle args = new Bundle();
        args.putString(CID, cid);
        args.putString(LEARN, LeanrnsubId);
        TextCourseTabFragment fragment = new TextCourseTabFragment();
        fragment.setArguments(args);

        return fragment;
    }
    public void init() {
        play_boot = (LinearLayout) view.findViewById(R.id.play_boot);
         top_indicators = (TopIndicator_of) view.findViewById(R.id.top_indicator_pop);
        // The label order must match the page order in mList: index 0 is the chapter page and
        // index 1 the detail page.
        top_indicators.setmLabels(new CharSequence[]{"章节", "详情"});
        view_pagers = (ViewPager) view.findViewById(R.id.view_pager_pop);

    }
    private List<View> getPopData() {
        top_indicators.setOnTopIndicatorListener(this);
        // Both pages are inflated before either request starts, because the response callbacks
        // write into the list, web views and text views that these calls assign.
        View View1 = inflateChaperView();
        View View2 = inflateDetailView();
        initTabData();
        initDeatailData();
        mList.clear();
        mList.add(View1);
        mList.add(View2);
        ViewTabPagerAdapter pageAdapter = new ViewTabPagerAdapter(mList);
        view_pagers.setAdapter(pageAdapter);
        return mList;
    }
    public void initDeatailData() {
        RequestParams params = new RequestParams("https://www.course.example//api/v2/getCourseNew.jspx");
        params.addBodyParameter("courseid",cid);
        // The current user id goes with the course id, read from ShareUserInfo at request time.
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                KLog.e("TAG woshi   wenben kecheng "   ,result  );
                // The success state is shown before parsing, so the layout leaves its loading or
                // error state even if the fields below are empty.
                mEmptyLayout.showSuccess();
                // An anonymous TypeToken subclass captures CourseDataBean as a Type for Gson's
                // fromJson.
                Type userCardsType = new TypeToken<CourseDataBean>() {  }.getType();
                 bean = GsonUtils.<CourseDataBean>getDateGson(null).fromJson(result, userCardsType);
                // Hands the parsed course to the host before any view is filled, so the host sees
                // the same bean this fragment later reads in onClick.
                if (getActivity() instanceof RequestResponseListener) {
                    ((RequestResponseListener) getActivity()).onResponse(bean);
                }
                // A non-empty ccimgpro switches the detail to web views, which load coursecontent
                // appended to the site base; otherwise coursecontent is shown as plain text in
                // tv_xiangqing_content2.
                if (!TextUtils.isEmpty(bean.body.ccimgpro)){
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.VISIBLE);
                    webview_thumbnail.loadUrl("https://www.course.example/" + bean.body.coursecontent);
                    webview.loadUrl("https://www.course.example/" + bean.body.coursecontent);
                    webview_thumbnail.loadUrl("https://www.course.example/" + bean.body.coursecontent);
                }else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                        tv_xiangqing_content2.setText(bean.body.coursecontent);
                    webview_thumbnail.setVisibility(View.GONE);
                }
                // The intro block is hidden exactly when info is empty, and shown otherwise.
                if (TextUtils.isEmpty(bean.body.info)){
                    ll_jianjie.setVisibility(View.GONE);
                }else {
                    ll_jianjie.setVisibility(View.VISIBLE);
                }
                // The detail block is hidden only when both ccimgpro and coursecontent are empty;
                // either one alone keeps it visible.
                if (TextUtils.isEmpty(bean.body.ccimgpro)&& TextUtils.isEmpty(bean.body.coursecontent)){
                    ll_xiangxi.setVisibility(View.GONE);
                }else {
                    ll_xiangxi.setVisibility(View.VISIBLE);
                }
                tv_xiangqing.setText(bean.body.name);
                tv_content.setText(bean.body.info);
                // The view count is concatenated as text, so a counts of 25 becomes "25人观看".
                tv_look.setText(bean.body.counts+ "人观看");
                // Without a promotion id, l_price shows price (for example "￥99") and the struck
                // price and activity date are hidden; with one, l_price shows oriprice, r_price
                // shows price with a strike-through line, and the date range is shown.
                if (TextUtils.isEmpty(bean.body.promotionid)){
                    l_price.setText("￥" + bean.body.price);
                    r_price.setVisibility(View.GONE);
                    tv_huodong.setVisibility(View.GONE);
                }else {
                    l_price.setText("￥" + bean.body.oriprice);
                    r_price.setText("￥" + bean.body.price);
                    r_price.setPaintFlags(r_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Every "-" in startime and endtime becomes "/", so a value "a-b-c" is
                    // displayed as "a/b/c"; both fields must be non-null when a promotion id is
                    // present.
                    tv_huodong.setText("活动日期：" + bean.body.startime.replace("-","/") + "至" + bean.body.endtime.replace("-","/"));
                }
                // A free course, judged by the host intent's isfree equal to "1", hides the price
                // and activity row and shows the free label.
                if (data != null&&data.isfree.equals("1")){
                    ll_huodong.setVisibility(View.GONE);
                    free.setVisibility(View.VISIBLE);
                }
                // Only the first teacher in bodyteachear fills the card; a null or empty list
                // hides the card instead.
                if (bean.bodyteachear==null || bean.bodyteachear.isEmpty()) {
                    ll_teacher.setVisibility(View.GONE);
                }
                else {
                    teacherName.setText(bean.bodyteachear.get(0).name);
                    teacherContext.setText(bean.bodyteachear.get(0).info);
                    teacherNum.setText(bean.bodyteachear.get(0).counts);
                    // The teacher image path is appended to the site base and loaded by Universal
                    // Image Loader with the application's head-image options.
                    ImageLoader.getInstance().displayImage("https://www.course.example/"+bean.bodyteachear.get(0).img, imageView_teacher,MyApplication.myApplication.getOptions_head());
                }
                // The related-course row is built from bodycourse, and the click handler below
                // reads the same list by position.
                hornAdapter = new RecyRelatedAdapter(getActivity(),bean.bodycourse);
                recyclerview_horizontal.addItemDecoration(new MDividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, 30));
                recyclerview_horizontal.setAdapter(hornAdapter);
                hornAdapter.setOnItemClickLitener(new RecyRelatedAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        CourseDataBean.BodycourseBean bodycourseBean = bean.bodycourse.get(position);
                        bodycourseBean.isfree.equals("0");
                            IntentData data = new IntentData();
                            data.cid = bodycourseBean.id;
                            data.isfree = bodycourseBean.isfree+"";
                        data.coursetype = bodycourseBean.coursetype+"";
                        data.newcoursesimgIcon = bodycourseBean.img;
                            // Routing uses coursetype and type: coursetype "0" with type "3" opens
                            // TextCourseActivity, with "5" MusicCourseActivity, and any other type
                            // VideoCourseActivity, all keyed by course_id; any other coursetype
                            // opens MusicPackageActivity for type "5" and VideoPackageActivity
                            // otherwise, keyed by package_id.
                            if (bodycourseBean.coursetype.equals("0")) {
                                if(bodycourseBean.type.equals("3")){
                                    ARouter.getInstance().build("/module_course/TextCourseActivity")
                                            .withString("course_id",bodycourseBean.id).navigation();
                                }else if(bodycourseBean.type.equals("5")){
                                    ARouter.getInstance().build("/module_course/MusicCourseActivity")
                                            .withString("course_id",bodycourseBean.id).navigation();
                                }else {
                                    ARouter.getInstance().build("/module_todo/VideoCourseActivity")
                                            .withString("course_id",bodycourseBean.id).navigation();
                                }
                            } else {
                                if(bodycourseBean.type.equals("5")){
                                    ARouter.getInstance().build("/module_todo/MusicPackageActivity")
                                            .withString("package_id", bodycourseBean.id).navigation();
                                }else {
                                    ARouter.getInstance().build("/module_todo/VideoPackageActivity")
                                            .withString("package_id", bodycourseBean.id).navigation();
                                }
                            }

                    }
                });
            }
            @Override
            public void onFail(String result) {
                // On failure the retry button re-runs this same request, which on success fills
                // the detail page again.
                mEmptyLayout.showError();
                mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initDeatailData();
                    }
                });
            }
        });

    }
    public void initTabData() {
        RequestParams params = new RequestParams("https://www.course.example//api/v2/getMediaList.jspx");
        params.addBodyParameter("courseid",cid);
        // Page 1 with a page size of 10000 asks for the whole chapter list in one request, so this
        // fragment does no paging.
        params.addBodyParameter("pagenum", "1");
        params.addBodyParameter("pagesize", "10000");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The success state is shown before parsing; if the body cannot be parsed the
                // exception is only printed and no adapter is set.
                mEmptyLayout2.showSuccess();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray throws JSONException when "body" is missing or not an array,
                    // which skips the whole loop through the catch below.
                    JSONArray coursechapter = jsonObject.getJSONArray("body");
                    videoBeans = new ArrayList<>();
                    for (int i = 0; i < coursechapter.length(); i++) {
                        VideoBean videoBean = new VideoBean();
                        JSONObject jsonObject1 = coursechapter.getJSONObject(i);
                        videoBean.tiptype = jsonObject1.getString("tiptype");
                        videoBean.mediasubname = jsonObject1.getString("mediasubname");
                        videoBean.mediasubid = jsonObject1.getString("mediasubid");

                        // Entries with tiptype "1" keep only tiptype, name and sub id; they are
                        // never highlighted and their path and id are not read.
                        if (videoBean.tiptype.equals("1")) {

                        } else {
                            //默认第一个为高亮显示
                            if (LeanrnsubId == null) {
                                if (!isFirst) {
                                    videoBean.isChecked=true;
                                    isFirst = true;
                                }
                            } else {
                                if (LeanrnsubId.equals(videoBean.mediasubid)) {
                                    videoBean.isChecked=true;
                                }
                            }

                            // Path and id are read only for these entries, and getString throws if
                            // either key is missing, which ends parsing for the whole list.
                            videoBean.mediasubpath = jsonObject1.getString("mediasubpath");
                            videoBean.id = jsonObject1.getString("id");

                        }
                        videoBeans.add(videoBean);
                    }
                    // A new adapter is created on each response, so a retry replaces the list
                    // contents rather than appending to them.
                    increaseAdpter = new ChapterTextAdaperIncrease(getActivity(), videoBeans);
                    chapterList.setAdapter(increaseAdpter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String result) {
                // On failure the retry button repeats the chapter request, which rebuilds
                // videoBeans and the adapter.
                mEmptyLayout2.showError();
                mEmptyLayout2.setOnButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initTabData();
                    }
                });

            }
        });

    }
    /**
     * Implemented by a host activity that wants the parsed course; it is called once per
     * successful detail response.
     */
    public interface RequestResponseListener {
        void onResponse(CourseDataBean bean);

    }
    public View inflateDetailView() {
        // Inflating against view_pagers without attaching gives the page layout params of the
        // pager's type; the adapter adds the view itself later.
        View viewDetail = LayoutInflater.from(getActivity()).inflate(R.layout.detail_item, view_pagers, false);
        webview = (WebView) viewDetail.findViewById(R.id.webview);
        webview_thumbnail = (WebView) viewDetail.findViewById(R.id.webview_thumbnail);
        // The full web view gets JavaScript, zoom, wide viewport, single-column layout and
        // overview mode so that page content is fitted to the screen width.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview_thumbnail = (WebView) viewDetail.findViewById(R.id.webview_thumbnail);
        webview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient makes the web view load followed links itself instead of handing
        // them to another app.
        webview_thumbnail.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview_thumbnail.setWebViewClient(new WebViewClient());
        webview_thumbnail.setWebChromeClient(new WebChromeClient());
        webview.setWebChromeClient(new WebChromeClient());
        // The empty/error layout wraps the detail page, and the detail request's callbacks drive
        // its success and error states.
        mEmptyLayout = new EmptyLayout(viewDetail);
        free = (TextView) viewDetail.findViewById(R.id.tv_free);
        tv_content = (TextView) viewDetail.findViewById(R.id.tv_xiangqing_content);
        tv_xiangqing = (TextView) viewDetail.findViewById(R.id.tv_xiangqing);
        tv_xiangqing_content2 = (TextView) viewDetail.findViewById(R.id.tv_xiangqing_content2);
        ll_jianjie = (LinearLayout) viewDetail.findViewById(R.id.ll_jianjie);
        ll_xiangxi = (LinearLayout) viewDetail.findViewById(R.id.ll_xiangxi);
        tv_look = (TextView) viewDetail.findViewById(R.id.tv_look);
        rl_pull = (RelativeLayout) viewDetail.findViewById(R.id.rl_pull);
        rl_push = (RelativeLayout) viewDetail.findViewById(R.id.rl_push);
        recyclerview_horizontal = (RecyclerView) viewDetail.findViewById(R.id.recyclerview_horizontal);
        ll_huodong = (LinearLayout) viewDetail.findViewById(R.id.ll_huodong);
        l_price = (TextView) viewDetail.findViewById(R.id.l_price);
        r_price = (TextView)viewDetail. findViewById(R.id.r_price);
        tv_huodong = (TextView) viewDetail.findViewById(R.id.tv_huodong);
        imageView_teacher = (CircleImageView) viewDetail.findViewById(R.id.imageView_teacher);
        teacherName = (TextView) viewDetail.findViewById(R.id.teacherName);
        kechengshu = (TextView) viewDetail.findViewById(R.id.kechengshu);
        teacherNum = (TextView) viewDetail.findViewById(R.id.teacherNum);
        geshu = (TextView) viewDetail.findViewById(R.id.geshu);
        teacherContext = (TextView) viewDetail.findViewById(R.id.teacherContext);
        ll_teacher = (LinearLayout) viewDetail.findViewById(R.id.ll_teacher);

        // The expand and collapse rows and the teacher card all go to this fragment's onClick,
        // which tells them apart by view id.
        rl_pull.setOnClickListener(this);
        rl_push.setOnClickListener(this);
        ll_teacher.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置 recyclerview 布局方式为横向布局
        recyclerview_horizontal.setLayoutManager(layoutManager);
        // Fixed size lets the related-course row skip relayout of itself when adapter content
        // changes.
        recyclerview_horizontal.setHasFixedSize(true);
        return viewDetail;
    }
    private View inflateChaperView() {
        View viewChapter = LayoutInflater.from(getActivity()).inflate(R.layout.chapter_item, view_pagers, false);
        // This second empty layout belongs to the chapter page and is driven only by the chapter
        // request.
        mEmptyLayout2 = new EmptyLayout(viewChapter);
        // Overrides the params set by inflation so the chapter page wraps its content in both
        // directions.
        viewChapter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        chapterList = (ListView) viewChapter.findViewById(R.id.chapter_lv);
        chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes videoBeans directly, which holds because the adapter was
                // built from that same list with no header rows.
                VideoBean videoBean = videoBeans.get(i);
                String mediasubid = videoBean.mediasubid;

                // The learning record is saved for the current user and this sub-item before the
                // highlight changes.
                LeaningRecordHttp.saveRecord(ShareUserInfo.getInstance(getActivity()).getUserId(),
                        videoBean.mediasubid);
                // setOriginal runs on the adapter before the flip, so the toggle of the tapped
                // item applies to whatever state setOriginal leaves.
                increaseAdpter.setOriginal();
                videoBean.isChecked = !videoBean.isChecked;
                increaseAdpter.notifyDataSetChanged();
                // The view-count update is sent without handling its result, so a failure there
                // changes nothing on screen.
                String url = "https://www.course.example//api/v2/updatecounts.jspx";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("coursesubid", mediasubid);

                MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
                    @Override
                    public void onResponse(String result) {
                    }
                    @Override
                    public void onFail(String result) {
                    }
                });
                // The host receives the tapped item's path only if it implements
                // ChapterClickListener; for tiptype "1" entries that path was never filled by the
                // parser.
                if (getActivity() instanceof ChapterClickListener) {
                    ((ChapterClickListener) getActivity()).onChapterClickListener(videoBeans.get(i).mediasubpath);
                }

            }
        });
        return viewChapter;
    }

    /**
     * Implemented by a host activity that plays or opens a chapter; it is given mediasubpath from
     * the chapter list.
     */
    public interface ChapterClickListener {
        void onChapterClickListener(String fileFullPath);

    }
    @Override
    public void onIndicatorSelected(int index) {
        // Tab taps move the pager here, while swipes move the indicator through the adapter's
        // onPageSelected.
        view_pagers.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_push:
                // Both expand and collapse read bean.body, so they do nothing until a detail
                // response has set bean.
                if (bean == null) {
                    break;
                }
                // Collapsing with ccimgpro present hides the full web view and shows the
                // thumbnail; without it the plain text stays shown and the thumbnail stays hidden.
                if (!TextUtils.isEmpty(bean.body.ccimgpro)) {
                    tv_xiangqing_content2.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                    webview_thumbnail.setVisibility(View.VISIBLE);
                } else {
                    tv_xiangqing_content2.setVisibility(View.VISIBLE);
                    webview_thumbnail.setVisibility(View.GONE);
                }
                // Two lines is the collapsed height for both text blocks; expanding below uses
                // 10000 so that the text is effectively unlimited.
                tv_content.setMaxLines(2);
                tv_xiangqing_content2.setMaxLines(2);
                // The collapse row hides itself and shows the expand row, so only one of the two
                // is visible at a time.
                rl_push.setVisibility(View.GONE);
                rl_pull.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_pull:
                if (bean == null) {
                    break;
                }
                // Expanding with ccimgpro present swaps the thumbnail for the full web view, which
                // already loaded coursecontent in the detail response.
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
                rl_push.setVisibility(View.VISIBLE);
                rl_pull.setVisibility(View.GONE);
                break;
            case R.id.ll_teacher:
                // Navigation needs a parsed bean, a non-empty teacher list and a non-empty id on
                // the first teacher; any other case shows an error tip instead.
                if (bean!=null&&bean.bodyteachear!=null&&bean.bodyteachear.size()!=0&&!TextUtils.isEmpty(bean.bodyteachear.get(0).id)) {
                    ARouter.getInstance().build("/module_todo/LecturerDetailActivity")
                            .withString("lecturer_id", bean.bodyteachear.get(0).id).navigation();
                } else {
                    TipDialog.show((AppCompatActivity)getActivity(), "数据错误，稍后重试", TipDialog.TYPE.ERROR);;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Serves the fixed list of page views and, as the pager's page listener, keeps the indicator
     * in step with swipes.
     */
    class ViewTabPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private List<View> views = null;

        public ViewTabPagerAdapter(List<View> views) {
            this.views = views;
            // The constructor registers the adapter as the pager's listener, so creating it has
            // the side effect of wiring page changes to the indicator.
            view_pagers.setOnPageChangeListener(this);
        }
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Views are only detached from the container, not dropped from the list, so
            // instantiateItem can add the same view again later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page view itself is returned as the key object, which is why isViewFromObject
            // compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void onPageSelected(int position) {
            // Passes the selected page index to the indicator so its highlighted tab matches the
            // page after a swipe.
            top_indicators.setTabsDisplay(getActivity(), position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }
    @Override
    protected String getTitle() {
        return "TextCourseTabFragment文本";
    }

}
