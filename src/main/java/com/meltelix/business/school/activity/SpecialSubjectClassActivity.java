/*
 * Shows a paged list of courses for one subject, whose id comes from the "cid" intent extra,
 * fetched 12 rows per page by a POST through MyXtulis. Pulling down reloads page 1 and pulling up
 * asks for the next page; both go through initData, whose reply callback either replaces or
 * extends mSelBeen, which UpAdapter renders. pageSize, mSelBeen and the two first-time flags are
 * shared between the pull callbacks and the reply callbacks, and pageSize must be set before
 * initData runs because it is read while the request is built. Tapping a row opens a course or
 * package screen through ARouter, chosen by the row's course type and type.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SpecialSubjectClassActivity extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    PullableListView listView;
    private View mFooterParent;
    private View mFooter;
    int lastPostion;
    JSONArray array;
    private String cid;
    UpAdapter adapter;
    /**
     * Set once the adapter has been created; every later reply only calls notifyDataSetChanged on
     * it.
     */
    boolean isFristInit;
    /**
     * The same list object is kept for the whole screen and only cleared or appended to, because
     * the adapter receives it once and afterwards is only notified.
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    /**
     * Holds the page number sent as pagenum, starting at 1: onRefresh resets it to 1, onLoadMore
     * raises it before the request, and a failed load-more lowers it again.
     */
    int pageSize = 1;
    private RelativeLayout layout;
    private TextView up;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Set by the first successful reply and never cleared in this class, so only that reply can
     * reveal the empty-state layout through the zero-row check.
     */
    boolean isFristLoad = false;
    private TextView tv_upup;
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_special_class);
        pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView)findViewById(R.id.lv_lec);
        layout = (RelativeLayout)findViewById(R.id.zanwushuju_lec);
        listView.setOnItemClickListener(this);
        // The footer starts INVISIBLE so it keeps its space, and is added as not selectable, so
        // tapping it fires no item click and list positions stay equal to indices in mSelBeen.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent,null,false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        tv_upup = (TextView) findViewById(R.id.tv_upup);
        // When the "name" extra is absent, as when SpecialsubjectActivity opens this screen with
        // only "cid", the title keeps the layout's own text.
        if(getIntent().getStringExtra("name")!=null){
            tv_upup.setText(getIntent().getStringExtra("name"));
        }
        initData(false);
    }
    /**
     * Has the public (View) signature Android requires for an onClick handler named in a layout.
     */
    public void Back(View view){
        finish();
    }

    /**
     * cid and category are read from the intent on every call, so refresh and load-more always
     * query the same subject; isLoadMore decides whether the reply replaces or extends the list.
     */
    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getSubourseList.jspx");
        Intent intent=getIntent();
        cid=intent.getStringExtra("cid");
        category=intent.getStringExtra("category");
        params.addBodyParameter("subid",cid);
        // A signed-in user is identified by the identity id from ShareUserInfo; otherwise the
        // value from ShareNoUerId is sent.
        if (ShareUserInfo.getInstance(this).getUserId() != null){
            params.addBodyParameter("identityid", ShareUserInfo.getInstance(this).getUserIdentityId());
        }else {
            params.addBodyParameter("identityid", ShareNoUerId.getInstance(this).getNoShen());
        }
        params.addBodyParameter("pagenum", pageSize +"");
        params.addBodyParameter("pagesize","12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String result) {
                // The pull indicator is closed as succeeded whenever a reply arrives, even when
                // the success flag is not "1" or parsing fails.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // For a first-page load the old rows are dropped and the adapter notified before
                // parsing, so a reply that fails to parse leaves an empty list rather than stale
                // rows.
                if (!isLoadMore){
                    mSelBeen.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("success").equals("1")){
                        JSONArray array =jsonObject.getJSONArray("body");
                        if (array.length() > 0){
                            layout.setVisibility(View.GONE);
                        }
                        if (!isFristLoad){
                            if (array.length() == 0){
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // For example, page 2 returning 5 rows gives 5 < 12, so the footer appears
                        // to mark the end; a full page of exactly 12 keeps it hidden.
                        if(array.length()<12){
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // A load-more that brings no rows returns before the adapter is touched;
                        // pageSize stays at the page just asked for.
                        if (isLoadMore&&array.length() == 0) {
                            return;
                        }
                        // getString and getInt throw on a missing key. Parsing then stops at that
                        // row, and the catch below prints the error and notifies the adapter.
                        for(int i=0;i<array.length();i++){
                            JSONObject object=array.getJSONObject(i);
                            SelBean selBean=new SelBean();
                            selBean.SelImg=object.getString("img");
                            selBean.SelName=object.getString("name");
                            selBean.SelCid=object.getString("id");
                            selBean.CourseType=object.getString("coursetype");
                            selBean.SelType=object.getInt("type");
                            selBean.SelMonye=object.getString("price");
                            selBean.SelLiteMonye=object.getString("proprice");
                            selBean.SelStates=object.getString("state");
                            selBean.Selcoursecount=object.getString("coursecount");
                            selBean.SelSeeViews=object.getString("views");
                            selBean.isfree=object.getString("isfree");
                            selBean.promotionid=object.getString("promotionid");
                            selBean.ismodule=object.getString("ismodule");
                            mSelBeen.add(selBean);
                        }
                        if (!isFristInit){
                            adapter=new UpAdapter(SpecialSubjectClassActivity.this,mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // A reply without success "1" shows the empty-state layout on page 1 and
                        // the footer on later pages.
                        if (pageSize == 1){
                            layout.setVisibility(View.VISIBLE);
                        }else{
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String e) {
                // Undoing the increment makes the next pull-up ask for the same page again: a
                // failed request for page 3 leaves pageSize at 2.
                if (isLoadMore)
                    pageSize--;
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }

        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(false);
        }catch (Exception e){
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }

        // The refresh indicator is closed when the reply or the failure arrives.

    }


    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden while the next page loads and is shown again only if the reply is
        // short or unsuccessful.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Example: with 24 rows shown, pageSize goes from 2 to 3 and the request asks for
            // pagenum 3 with pagesize 12.
            pageSize++;
            lastPostion = mSelBeen.size();
            initData(true);
        }catch (Exception e){
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }


    }

    @Override
    protected String getActivtyTitle() {
        return "专题课程列表页";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        IntentData intentData = new IntentData();
        intentData.cid = mSelBeen.get(i).getSelCid();
        intentData.isfree = mSelBeen.get(i).isfree;
        intentData.coursetype = mSelBeen.get(i).CourseType;
        intentData.newcoursesimgIcon=mSelBeen.get(i).SelImg;
        // Course type "0" is a single course; anything else is a package
        if (mSelBeen.get(i).CourseType.equals("0")) {
            // Example: course type "0" with type 3 opens the text course screen, type 5 the music
            // course screen, and any other type such as 1 the video course screen; for packages
            // only type 5 picks the music package screen. Course routes pass the id as
            // "course_id", package routes as "package_id".
            switch (mSelBeen.get(i).SelType) {
                case 3:
                    ARouter.getInstance().build("/module_course/TextCourseActivity")
                            .withString("course_id", mSelBeen.get(i).getSelCid()).navigation();
                    break;
                case 5:
                    ARouter.getInstance().build("/module_course/MusicCourseActivity")
                            .withString("course_id", mSelBeen.get(i).getSelCid()).navigation();
                    break;
                default:
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity")
                            .withString("course_id", mSelBeen.get(i).getSelCid()).navigation();
                    break;
            }
                }else {
                    if (mSelBeen.get(i).SelType == 5) {
                        ARouter.getInstance().build("/module_todo/MusicPackageActivity")
                                .withString("package_id", mSelBeen.get(i).getSelCid()).navigation();
                    } else {
                        ARouter.getInstance().build("/module_todo/VideoPackageActivity")
                                .withString("package_id", mSelBeen.get(i).getSelCid()).navigation();
                    }
        }
        }
}
