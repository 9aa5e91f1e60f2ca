/*
 * Shows a paged list of courses for the categories saved in the local MyClasss table, with
 * pull-down refresh and pull-up paging. Each request sends every saved category id together with
 * the current page number, and the response rows are appended to mSelBeen, which is then wrapped
 * in a new UpAdapter. pageSize, mSelBeen and lastPostion are shared between the refresh and
 * load-more callbacks and the async response, so refresh must reset them before calling initData.
 * Tapping a row routes by CourseType and SelType to a course or package screen.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.MyClasss;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.dao.MyClasssDao;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PersonalNoSignClassActivty extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    PullToRefreshLayout pullToRefreshLayout;
    PullableListView listView;
    /**
     * mFooter is the text inside the inflated footer row; it is made visible to mark that no
     * further page exists, and hidden again whenever a new pull starts.
     */
    private View mFooter, mFooterParent;
    UpAdapter adapter;
    List<SelBean> mSelBeen = new ArrayList<>();
    JSONArray array;
    /**
     * Holds the page number to request, starting at 1; despite its name it is not the page size,
     * which is fixed at 12 in initData.
     */
    int pageSize =1;
    String str;
    boolean isFristLoad = false;
    MyClasssDao myClasssDao;
    StringBuilder stringBuilder = new StringBuilder();
    private RelativeLayout layout;


    @Override
    protected String getActivtyTitle() {
        return "热门推荐";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_percalss);
        myClasssDao = GreenDaoManager.getInstance().getDaoSession().getMyClasssDao();
        //上拉加载下拉刷新布局控件
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        //上接ListView控件
        listView = (PullableListView) findViewById(R.id.lv_up);
        //尾布局
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no,null);
        mFooter=mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Passing false makes the footer row not selectable, and with no header row the positions
        // handed to onItemClick match indices in mSelBeen.
        listView.addFooterView(mFooterParent,null,false);
        listView.setFooterDividersEnabled(false);

        layout= (RelativeLayout) findViewById(R.id.zanwushuju_up);
        listView.setOnItemClickListener(this);
        initData(false);
    }
    public void Back(View view) {
        finish();
    }


    //加载数据
    public void initData(final boolean isLoadMore) {
        // Cleared first because the builder is a field reused by every call; without this each
        // request would repeat the ids of earlier ones.
        stringBuilder.setLength(0);
        for (int i = 0; i < myClasssDao.loadAll().size(); i++) {
            String cid = myClasssDao.loadAll().get(i).cid;
            // Every id gets a trailing comma, so saved ids "3" and "7" are sent as "3,7,", and an
            // empty table sends an empty string.
            stringBuilder.append(cid + ",");
        }

        final RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getCategoryCourse.jspx");
        params.addBodyParameter("categoryids", stringBuilder.toString());
        params.addBodyParameter("pagenum", "" + pageSize);
        params.addBodyParameter("pagesize", 12 + "");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                    // The pull animation is ended as succeeded as soon as any response arrives,
                    // before parsing, so a JSONException below still leaves the pull marked as
                    // succeeded.
                    pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("success").equals("1")) {
                            JSONArray array = jsonObject.getJSONArray("body");

                            // Each page-1 response shows the empty-state view when its body has
                            // no rows and hides it otherwise.
                            if(!isLoadMore){
                                layout.setVisibility(array.length() == 0 ? View.VISIBLE : View.GONE);
                                isFristLoad=true;
                            }
                            if (isLoadMore && array.length() == 0){
                                mFooter.setVisibility(View.VISIBLE);
                                return;
                            }

                            // A page shorter than the fixed size of 12 is taken as the last one,
                            // so the footer is shown; for example 5 rows on page 2 show the footer
                            // while 12 rows keep it hidden.
                            if (array.length() < 12) {
                                mFooter.setVisibility(View.VISIBLE);
                            }
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jsonObjects = array.getJSONObject(j);
                                SelBean selBean = new SelBean();
                                selBean.SelImg = jsonObjects.getString("img");
                                selBean.SelName = jsonObjects.getString("name");
                                selBean.SelCid = jsonObjects.getString("id");
                                selBean.CourseType = jsonObjects.getString("coursetype");
                                selBean.SelType = jsonObjects.getInt("type");
                                selBean.SelMonye = jsonObjects.getString("price");
                                selBean.SelLiteMonye = jsonObjects.getString("proprice");
                                selBean.SelStates = jsonObjects.getString("state");
                                selBean.Selcoursecount = jsonObjects.getString("coursecount");
                                selBean.SelSeeViews = jsonObjects.getString("views");
                                selBean.isfree = jsonObjects.getString("isfree");
                                selBean.promotionid = jsonObjects.getString("promotionid");
                                selBean.ismodule = jsonObjects.getString("ismodule");
                                mSelBeen.add(selBean);
                            }

                            // A fresh adapter is set on every response, which resets the list
                            // scroll to the top; that is why load-more restores lastPostion right
                            // after.
                            adapter = new UpAdapter(PersonalNoSignClassActivty.this, mSelBeen);
                            listView.setAdapter(adapter);
                            if(isLoadMore){
                                listView.setSelection(lastPostion);
                                if (!isFristLoad) {
                                    if (array.length() == 0) {
                                        layout.setVisibility(View.VISIBLE);
                                    }
                                    isFristLoad = true;
                                }
                            }


                        } else {
                            // When success is not "1", page 1 shows the empty-state view and any
                            // later page only shows the footer.
                            if (pageSize == 1) {
                                layout.setVisibility(View.VISIBLE);
                            } else {
                                mFooter.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFail(String errMsg) {
                if (isLoadMore) {
                    // Steps the counter back after a failed load-more so the next pull-up requests
                    // the same page again instead of skipping it.
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Resets paging: the footer is hidden, the page goes back to 1, and a new empty list
        // replaces the old rows, which the next response fills from scratch.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            mSelBeen = new ArrayList<>();
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    //上拉加载
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Advances to the next page and records how many rows exist now; after a full first page
        // of 12 rows, lastPostion is 12, so the list jumps to the first row of page 2 once it
        // arrives.
        mFooter.setVisibility(View.INVISIBLE);
        try {
                pageSize++;
                lastPostion = mSelBeen.size();
                initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }
    /**
     * Index of the first row of the page being loaded, set in onLoadMore and read in the response
     * to restore the scroll position.
     */
    int lastPostion;

    //条目点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        IntentData intentData=new IntentData();
        intentData.cid=mSelBeen.get(position).getSelCid();
        intentData.isfree=mSelBeen.get(position).isfree;
        intentData.coursetype=mSelBeen.get(position).CourseType;
        intentData.newcoursesimgIcon=mSelBeen.get(position).SelImg;
        // CourseType "0" routes by SelType to a course screen with a course_id (5 to the music
        // route, 3 to the text route, anything else to the video route); any other CourseType
        // routes to a package screen with a package_id (5 to the music package, anything else to
        // the video package).
        if (mSelBeen.get(position).CourseType.equals("0")) {
            switch (mSelBeen.get(position).SelType) {
                case 5:
                    ARouter.getInstance().build("/module_course/MusicCourseActivity")
                            .withString("course_id", mSelBeen.get(position).getSelCid())
                            .navigation();
                    break;
                case 3:
                    ARouter.getInstance().build("/module_course/TextCourseActivity")
                            .withString("course_id", mSelBeen.get(position).getSelCid())
                            .navigation();
                    break;
                default:
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity")
                            .withString("course_id", mSelBeen.get(position).getSelCid())
                            .navigation();
            }
        } else {
            switch (mSelBeen.get(position).SelType) {
                case 5:
                    ARouter.getInstance().build("/module_todo/MusicPackageActivity")
                            .withString("package_id", mSelBeen.get(position).getSelCid())
                            .navigation();
                    break;


                default:   // 视频课程
                    ARouter.getInstance().build("/module_todo/VideoPackageActivity")
                            .withString("package_id", mSelBeen.get(position).getSelCid())
                            .navigation();
            }
        }
    }
}
