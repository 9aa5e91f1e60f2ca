/*
 * Shows one lecturer's profile in a list header and that lecturer's courses as paged rows, both
 * filled from one POST per page. onCreate takes the id from the cid extra, or from the launching
 * URI's query. It then wires the header, footer and pull listeners and calls initData(false). Each
 * reply writes the header views, appends course rows to mSelBeen and binds a new TeacherAdapter
 * over that list; pageSize is the page number shared by the refresh, load-more and error paths.
 * Tapping a row hands the course to the injected OpenCourseService, and back navigation can start
 * MainActivity before finishing.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.socks.library.KLog;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.TeacherAdapter;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.NewsBean;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Lecturerdetails extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
    private TextView teacherName, teacherNum, teacherContext, teacherJianjie,field,socio,hangye,shanchang,shanchangye,geshu,kechengshu,work;
    private ImageView imageView_teacher;
    ImageView iv_right_frist_teacher,Imageview;
    PullableListView listView;
    private String cid, userId;
    private MyApplication application;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page number, not a size: it is sent as pagenum, reset to 1 by onRefresh, raised by
     * onLoadMore and lowered again by onError for a failed load-more, e.g. 2 → 3 → back to 2.
     */
    int pageSize = 1;
    /**
     * Course rows of every page loaded so far; each reply appends to it and the adapter is rebuilt
     * over it, so list position n (after the header) shows mSelBeen.get(n - 1).
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    /**
     * isFist turns true on the first pull-up and nothing here sets it back; only while it is false
     * does an empty course page hide the course section and footer.
     */
    boolean isFist, isFristLoad = false;
    private ImageLoader loader;
    private View mFooterParent, mFooter, headerView;
    LinearLayout shehuirongyu,jiangshikecheng,allthing, zhuyaozhuzuo,allthingss,lv_gone;
    /**
     * Set from the reply's body entries; name, image and tid feed the share button, so before the
     * first successful reply they are still null.
     */
    String image, name, troduce, tid,works,glory,Shangye,Sfield;
    TranslateAnimation mShowAction, mHiddenAction;
    int lastPostion;
    NewsBean newsbean;

    private View emLoading;

    /**
     * Set by ARouter.inject at the end of onCreate and read by onItemClick to open a course.
     */
    @Autowired
    OpenCourseService openCourseService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lecturerdetails);
        // 添加头布局
        headerView = LayoutInflater.from(this).inflate(R.layout.teacher_header, null, false);
        loader = ImageLoader.getInstance();
        application = (MyApplication) getApplication();
        Intent intent = getIntent();
        // A URI launch overrides the extra: cid then comes from the URI's cid query parameter,
        // which is null if that parameter is absent.
        Uri uri=this.getIntent().getData();
        cid = intent.getStringExtra("cid");
        if(uri!=null){
            cid =uri.getQueryParameter("cid");
        }
        // Logged-in user id from the "info" preferences, or an empty string when none is stored.
        userId = this.getSharedPreferences("info", MODE_PRIVATE).getString("user", "");
        // Must follow the header inflation, because init() looks most of its views up inside
        // headerView.
        init();
        // Missing image URIs show the expert drawable; loaded images are cached in memory and on
        // disc.
        options = new DisplayImageOptions
                .Builder()// 创建DisplayImageOptions的Builder对象
                .showImageForEmptyUri(R.drawable.expert)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_teacher);
        // 设置这两个属性
        pullToRefreshLayout.setIsPullDown(true);// (可选)不想下拉刷新只需要设置为false即可
        pullToRefreshLayout.setIsPullUp(true); // (可选)不想上拉加载只需要设置为false即可
        pullToRefreshLayout.setOnRefreshListener(this);// (必须)
        listView = (PullableListView) findViewById(R.id.lv_teacher);
        listView.setOnItemClickListener(this);

        // Added before any adapter is set; the header takes list position 0, which is why
        // onItemClick subtracts 1, and isSelectable false keeps it from firing clicks.
        listView.addHeaderView(headerView, null, false);
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        // The footer stays in the list, but its text is hidden until a reply with fewer than 10
        // courses shows it.
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        // The first request uses page 1 and isLoadMore false, the same call onRefresh makes.
        initData(false);
        // Fills openCourseService through ARouter's injector; onItemClick depends on it.
        ARouter.getInstance().inject(this);

    }

    /* 各标签 */
    public void init() {
        imageView_teacher = (ImageView) headerView.findViewById(R.id.imageView_teacher);
        teacherName = (TextView) headerView.findViewById(R.id.teacherName);
        Imageview=(ImageView)headerView.findViewById(R.id.Impname);
        teacherNum = (TextView) headerView.findViewById(R.id.teacherNum);
        teacherContext = (TextView) headerView.findViewById(R.id.teacherContext);
        teacherJianjie = (TextView) headerView.findViewById(R.id.teacherJianjie);
        // Unlike the other views, the share icon is looked up in the activity layout, not in
        // headerView.
        iv_right_frist_teacher=(ImageView)findViewById(R.id.iv_right_frist_teacher);
        field=(TextView)headerView.findViewById(R.id.field);
        socio=(TextView)headerView.findViewById(R.id.socio);
        work=(TextView)headerView.findViewById(R.id.work);
        hangye=(TextView)headerView.findViewById(R.id.hangye);
        kechengshu=(TextView)headerView.findViewById(R.id.kechengshu);
        geshu=(TextView)headerView.findViewById(R.id.geshu);
        shanchang=(TextView)headerView.findViewById(R.id.shanchang);
        shanchangye=(TextView)headerView.findViewById(R.id.shanchangye);
        shehuirongyu=(LinearLayout)headerView.findViewById(R.id.shehuirongyu);//社会荣誉标题
        jiangshikecheng=(LinearLayout)headerView.findViewById(R.id.jiangshikecheng);
        allthing=(LinearLayout)headerView.findViewById(R.id.allthing);//查看更多
        zhuyaozhuzuo=(LinearLayout)headerView.findViewById(R.id.zhuyaozhuzuo);
        lv_gone=(LinearLayout)headerView.findViewById(R.id.lv_gone);
        allthingss=(LinearLayout)headerView.findViewById(R.id.allthingss);


        // Slides a view in from one own width to the right over 500 ms; mHiddenAction below is the
        // reverse, ending one width to the right.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        mHiddenAction.setDuration(500);
        allthing.setOnClickListener(new View.OnClickListener() {//查看更多
            @Override
            public void onClick(View view) {
                // Expanding swaps the "more" control for allthingss and shows the lv_gone details;
                // the listener below undoes all three.
                allthing.setVisibility(View.GONE);
                lv_gone.setVisibility(View.VISIBLE);
                allthingss.setVisibility(View.VISIBLE);
            }

        });
        allthingss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allthing.setVisibility(View.VISIBLE);
                lv_gone.setVisibility(View.GONE);
                allthingss.setVisibility(View.GONE);
            }
        });

        iv_right_frist_teacher.setOnClickListener(new View.OnClickListener() {//分享
            @Override
            public void onClick(View v) {
                // Sends the lecturer name and image, the tid and the current cid; the first three
                // are whatever the latest reply stored.
                Intent it=new Intent(Lecturerdetails.this,Share2Other.class);
                it.putExtra("courseName",name);
                it.putExtra(Share2Other.PIC_VIDEO,image);
                it.putExtra("type","Lecturerdetails");
                it.putExtra(Share2Other.CONTENT, BusConstants.str_content_start+name+ BusConstants.str_content_teacher);//分享的内容
                it.putExtra("tid",tid);
                it.putExtra("courseid",cid);
                startActivity(it);
            }
        });
    }

    // 请求讲师信息和课程列表，isLoadMore 表示上拉加载
    public void initData(final boolean isLoadMore) {

        // One POST returns the profile, the course count and one page of courses; cid is sent as
        // tid, with pagenum from pageSize and a fixed 10 courses per page.
        RequestParams requestParams = new RequestParams("https://www.college.example//api/v2/getTeacher.jspx");
        requestParams.addBodyParameter("tid", cid);
        requestParams.addBodyParameter("pagenum", pageSize + "");
        requestParams.addBodyParameter("pagesize", "10");
        requestParams.addBodyParameter("tagFlag", "0");
        KLog.e("我开始请求了");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                // The pull indicator is closed as succeeded before parsing, so a reply that fails
                // to parse still ends the pull as a success.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                KLog.e("TAG", s);
                try {
                    JSONObject jb1 = new JSONObject(s);
                    // getString throws if counts is missing, which skips everything below; a JSON
                    // null arrives as the text "null". Example: "0" hides the three count views,
                    // "12" is shown as is.
                    String counts = jb1.getString("counts");
                    if(counts==null||counts.equals("null")||counts.equals("")||counts.equals("0")){
                        teacherNum.setVisibility(View.GONE);
                        kechengshu.setVisibility(View.GONE);
                        geshu.setVisibility(View.GONE);
                    }else{
                        teacherNum.setText(counts);
                    }
                    // All three keys are required; a missing one jumps to the outer catch, leaving
                    // the header and list as they were.
                    JSONArray teacheracr = jb1.getJSONArray("body");
                    JSONArray body2 = jb1.getJSONArray("body2");
                    JSONObject expends=jb1.getJSONObject("expends");
                    // Only before the first pull-up does an empty course page hide the course
                    // section and footer.
                    if (!isFist) {
                        if (body2.length() == 0) {
                            jiangshikecheng.setVisibility(View.GONE);
                            mFooter.setVisibility(View.GONE);
                        }
                    }
                    // A page shorter than the 10 requested is taken as the last one: 7 rows shows
                    // the end-of-list footer text, while 0 or 10 rows leave it as it is.
                    if (body2.length() > 0 && body2.length() < 10) {
                        mFooter.setVisibility(View.VISIBLE);
                    }

                    // An empty load-more page stops here, so neither the header nor the adapter is
                    // rebuilt and the shown rows stay.
                    if (isLoadMore && body2.length() == 0) {
                        return;
                    }
                    // Every body entry rewrites the same header views and fields, so with several
                    // entries the last one is what shows.
                    for (int i = 0; i < teacheracr.length(); i++) {
                        JSONObject obj = teacheracr.getJSONObject(i);
                        image = obj.getString("teacherImage");
                        name = obj.getString("teacherName");
                        troduce = obj.getString("teacherIntroduce");
                        String m = obj.getString("teacherJob");
                         works=obj.getString("works");
                         glory=obj.getString("glory");
                         // Empty text hides both the title row and the text; these branches only
                         // hide views and never make them visible again.
                         if(works.equals("")){
                           zhuyaozhuzuo.setVisibility(View.GONE);
                             work.setVisibility(View.GONE);
                         }else{
                             work.setText(works);
                         }
                         if(glory.equals("")){
                             shehuirongyu.setVisibility(View.GONE);
                             socio.setVisibility(View.GONE);
                         }else{
                             socio.setText(glory);
                         }
                        // This id is what the share button later sends as tid.
                        tid = obj.getString("id");
                        // Image paths in the reply are relative and are joined to the site root
                        // here.
                        loader.displayImage("https://www.college.example//" + image, imageView_teacher, options);
                        teacherName.setText(name);
                        teacherJianjie.setText(troduce);
                        teacherContext.setText(m);
                    }
                    // Each course needs all thirteen keys, with type read as an int; a missing key
                    // aborts the loop, keeping rows already appended but skipping the rebind
                    // below.
                    for (int i = 0; i < body2.length(); i++) {
                        JSONObject selbody2 = body2.getJSONObject(i);
                        SelBean selBean = new SelBean();
                        selBean.SelImg = selbody2.getString("img");
                        selBean.SelName = selbody2.getString("name");
                        selBean.SelCid = selbody2.getString("id");
                        selBean.CourseType = selbody2.getString("coursetype");
                        selBean.SelType = selbody2.getInt("type");
                        selBean.SelMonye = selbody2.getString("price");
                        selBean.SelLiteMonye = selbody2.getString("proprice");
                        selBean.SelStates = selbody2.getString("state");
                        selBean.Selcoursecount = selbody2.getString("coursecount");
                        selBean.SelSeeViews = selbody2.getString("views");
                        selBean.isfree = selbody2.getString("isfree");
                        selBean.promotionid = selbody2.getString("promotionid");
                        selBean.ismodule = selbody2.getString("ismodule");
                        mSelBeen.add(selBean);
                    }
                    // Each expends field has its own try, so a missing key only hides its own row
                    // instead of abandoning the whole reply.
                    try {
                        Sfield=expends.getString("dname");
                        if(Sfield==null||Sfield.equals("")){
                            shanchang.setVisibility(View.GONE);
                            field.setVisibility(View.GONE);
                        }else{
                            field.setText(Sfield);
                        }
                    }catch (JSONException e){
                        shanchang.setVisibility(View.GONE);
                        field.setVisibility(View.GONE);
                    }
                    try {
                        Shangye=expends.getString("iname");
                        if(Shangye==null||Shangye.equals("")){
                            shanchangye.setVisibility(View.GONE);
                            hangye.setVisibility(View.GONE);
                        }
                        // The "more" toggle and the expanded area are hidden when industry, glory
                        // and works are all empty; glory and works come from the last body entry
                        // of this or an earlier reply.
                        if(Shangye.equals("")&&(glory==null||glory.equals(""))&&(works==null||works.equals(""))){
                            lv_gone.setVisibility(View.GONE);
                            allthing.setVisibility(View.GONE);
                        }else{
                            hangye.setText(Shangye);
                        }
                    }catch (JSONException e){
                        shanchangye.setVisibility(View.GONE);
                        hangye.setVisibility(View.GONE);
                        lv_gone.setVisibility(View.GONE);
                        allthing.setVisibility(View.GONE);
                    }
                    // pname picks the badge on Imageview: one value shows the special drawable,
                    // another the check drawable, and any other value or a missing key leaves it
                    // unchanged.
                    try {
                        String pname=expends.getString("pname");
                        if(pname.equals("特约讲师")){
                            Imageview.setImageDrawable(getResources().getDrawable(R.drawable.special));
                        }
                        if(pname.equals("入驻讲师")){
                            Imageview.setImageDrawable(getResources().getDrawable(R.drawable.check));
                        }
                    }catch (JSONException e){
                    }
                    // A new adapter over the same growing list is bound on every reply.
                    TeacherAdapter adapter = new TeacherAdapter(Lecturerdetails.this, mSelBeen);
                    listView.setAdapter(adapter);
                    // After a load-more, this selects position mSelBeen.size(), which is the last
                    // course row because the header sits at 0.
                    if (isLoadMore) {
                        listView.setSelection(mSelBeen.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    KLog.e(e.toString());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                KLog.e(throwable);
                // Undoes onLoadMore's increment so the next pull-up asks for the same page again;
                // a failed first load or refresh keeps page 1.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullView) {
        try {
            // Back to page 1 with a new list, so the next reply rebuilds the rows from scratch;
            // isFist keeps its value.
            pageSize = 1;
            // A new list rather than clear(), so the adapter on screen keeps its own rows until
            // the reply binds a new one.
            mSelBeen = new ArrayList<>();
            initData(false);
        } catch (Exception e) {
            pullView.refreshFinish(PullToRefreshLayout.FAIL);
        }
        // The response callbacks finish the indicator. The catch only sees exceptions thrown
        // while queuing.

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullView) {
        try {
            // From now on, an empty course page no longer hides the course section.
            isFist = true;
            pageSize++;
            lastPostion = mSelBeen.size();
            // Append mode: the reply adds to mSelBeen and selects its last row.
            initData(true);
        } catch (Exception e) {
            pullView.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // During a refresh the old rows stay shown while mSelBeen is already a new list.
        if (position - 1 >= mSelBeen.size()) {
            // This catches taps past the rows, such as the footer: with 3 rows the footer is at
            // position 4, and 4 - 1 >= 3 stops here.
            return;
        }
        IntentData intentData = new IntentData();
        // position - 1 skips the header row at position 0.
        intentData.cid = mSelBeen.get(position - 1).getSelCid();
        intentData.isfree = mSelBeen.get(position - 1).isfree;
        intentData.coursetype = mSelBeen.get(position - 1).CourseType;
        intentData.newcoursesimgIcon = mSelBeen.get(position - 1).SelImg;
        String coursetype = mSelBeen.get(position - 1).CourseType;
        String type = mSelBeen.get(position - 1).SelType + "";
        String cid = mSelBeen.get(position - 1).getSelCid();
        // Opens the course page by course type, the numeric type as a string and the course id;
        // openCourseService must already be injected.
        openCourseService.openCoursePage(coursetype, type, cid);

    }

    public void Back(View view) {
        // When the activity is launched with the "from" extra set to true, MainActivity is started
        // before this screen finishes.
        if (getIntent().getBooleanExtra("from", false)) {
            startActivity(new Intent(Lecturerdetails.this, MainActivity.class));
        }
        // A URI launch also starts MainActivity before finishing.
        if (getIntent().getData() != null) {
            startActivity(new Intent(Lecturerdetails.this, MainActivity.class));
        }
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as Back(), then the default handling finishes the
        // activity.
        if (getIntent().getBooleanExtra("from", false)) {
            startActivity(new Intent(Lecturerdetails.this, MainActivity.class));
        }
        if (getIntent().getData() != null) {
            startActivity(new Intent(Lecturerdetails.this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected String getActivtyTitle() {
        return "讲师详情页面";
    }
}
