/*
 * Shows a paged list of personalized courses for the current user, fetched 12 per page through
 * MyXtulis, with pull-down to reload and pull-up to append. pageSize holds the current page
 * number. Refresh resets it to 1 and replaces the list, load-more raises it and appends, and
 * failed or empty load-more pages step it back. mSelBeen is shared by the loader, the adapter and
 * the click handler, so a clicked position indexes the entry directly. Tapping an item opens a
 * course or package screen chosen by the item's course type and content type.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.IntentData;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 个人定制
 */
public class PersonalClassActivty extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    PullableListView listView;
    UpAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared only by a response to a non-load-more
     * request and is appended to by each successful page.
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    private TextView up;
    private PullToRefreshLayout pullToRefreshLayout;
    String text;
    /**
     * Despite the name this is the page number: it is sent as pagenum, while the number of items
     * per page is fixed at 12 in initData.
     */
    int pageSize = 1; //默认一开始是第一页
    private View mFooter;//listView的Footer
    /**
     * 根据获取后台数据判断是否显示缺省页
     */
    boolean isFristLoad = false;
    EmptyLayout mEmptyLayout;
    private View mFooterParent;
    int lastPostion;
    /**
     * Set once the adapter exists, so later loads only notify it instead of creating a new one.
     */
    boolean isFristInit;
    JSONArray array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_percalss);
        mEmptyLayout = new EmptyLayout(this);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageSize = 1;
                initData(false);
            }
        });
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_view_up);
        //下面可以自由设置是否打开下拉刷新。上拉加载
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_up);
        // The footer holds the end-of-list text and stays invisible until a short or empty page;
        // because it is added as not selectable, taps on it do not reach onItemClick.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        up = (TextView) findViewById(R.id.tv_upup);
        // The button on the empty/error layout reloads from page 1 with initData(false).
        initData(false);

    }

    @Override
    protected String getActivtyTitle() {
        return "私人定制";
    }


    /**
     * Loads the page currently in pageSize, so callers must set pageSize first; isLoadMore decides
     * whether the reply is appended to mSelBeen or replaces it.
     */
    public void initData(final boolean isLoadMore) {

        mEmptyLayout.showLoading();
        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getPersonalCourse.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());  //用户id
        params.addBodyParameter("pagenum", pageSize + "");            //当前页数
        params.addBodyParameter("pagesize", "12");            //每页显示条目数

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String o) {
                // The pull indicator is released as succeeded before parsing, so even a reply that
                // later fails to parse ends the pull as succeeded.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);

                // When replacing, the old entries are dropped and the adapter is notified at once,
                // even if the reply later turns out to be a failure.
                if (!isLoadMore) {
                    mSelBeen.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                try {
                    JSONObject jsonObject = new JSONObject(o);
                    if (jsonObject.getString("success").equals("1")) {
                        mEmptyLayout.showSuccess();
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        //如果一开始发现返回数量为0则显示缺省页面
                        if (!isFristLoad) {
                            if (jsonArray.length() == 0) {
                                mEmptyLayout.showEmptyView();
                            }
                            //设置为true表示不是第一次加载读取
                            isFristLoad = true;
                        }
                        // An empty load-more page shows the end footer and steps the page counter
                        // back before returning, without touching the adapter.
                        if (isLoadMore) {
                            if (jsonArray.length() == 0) {
                                mFooter.setVisibility(View.VISIBLE);
                                // Example: with two pages loaded, load-more raises pageSize to 3;
                                // an empty reply drops it back to 2, so the next pull asks for
                                // page 3 again.
                                pageSize--;
                                return;
                            }
                        }
                        //当加载的数据长度不足12就认为不能加载更多了显示这个提示让用户知道
                        if (jsonArray.length() < 12) {
                            // Example: a page of 7 items shows the footer and still appends all 7,
                            // while a full page of 12 keeps it hidden, so a later load-more may
                            // come back empty and take the branch above.
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // Every key read here must be present and type must be an integer; a bad
                        // item throws and skips the rest of the page, but the items already added
                        // stay in the list and the error view is shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            SelBean s = new SelBean();
                            s.SelImg = jsonObject1.getString("img");
                            s.SelName = jsonObject1.getString("name");
                            s.SelCid = jsonObject1.getString("id");
                            s.CourseType = jsonObject1.getString("coursetype");
                            s.SelType = jsonObject1.getInt("type");

                            s.SelMonye = jsonObject1.getString("price");
                            s.SelLiteMonye = jsonObject1.getString("proprice");
                            s.SelStates = jsonObject1.getString("state");
                            s.Selcoursecount = jsonObject1.getString("coursecount");
                            s.SelSeeViews = jsonObject1.getString("views");
                            s.isfree = jsonObject1.getString("isfree");
                            s.promotionid = jsonObject1.getString("promotionid");
                            s.ismodule = jsonObject1.getString("ismodule");
                            mSelBeen.add(s);
                        }

                        if (!isFristInit) {
                            adapter = new UpAdapter(PersonalClassActivty.this, mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // A reply whose success is not 1 shows the empty view on page 1; on a
                        // later page the list is kept and the end footer is shown, and pageSize is
                        // not stepped back here.
                        if (pageSize == 1) {  //如果第一页 直接显示空布局
                            mEmptyLayout.showEmptyView();
                        } else {   //第二页再显示 到最底部的view
                            mEmptyLayout.showSuccess();
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    mEmptyLayout.showError();
                }
            }

            @Override
            public void onFail(String e) {
                // A failed load-more undoes its increment so that retrying asks for the same page;
                // a failed refresh leaves pageSize at 1.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                mEmptyLayout.showError();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden at the start of each pull and shown again only if the new reply is
        // short, empty or unsuccessful on a later page.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // With no network the request is skipped and the pull ends as failed at once; any
            // exception thrown by the check ends it the same way.
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                pageSize = 1;
                initData(false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
        // The pull indicator is released when the response arrives or the request fails.
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            if (!DvAppUtil.isNetworkAvailable(this)) {
                ToastUtil.show(this, "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // lastPostion keeps the list size before appending, for example 24 after two full
                // pages.
                pageSize++;
                lastPostion = mSelBeen.size();
                initData(true);
            }
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentData intentData = new IntentData();
        intentData.cid = mSelBeen.get(position).getSelCid();  //  课程id
        intentData.isfree = mSelBeen.get(position).isfree;
        intentData.coursetype = mSelBeen.get(position).CourseType;
        intentData.newcoursesimgIcon = mSelBeen.get(position).SelImg;
        // A CourseType of 0 is routed by SelType to course screens given course_id: 3 opens the
        // text course, 5 the music course and anything else the video course. Any other CourseType
        // goes to package screens given package_id: 5 opens the music package and anything else
        // the video package.
        if (mSelBeen.get(position).CourseType.equals("0")) {
            switch (mSelBeen.get(position).SelType) {

                case 3:
                    ARouter.getInstance().build("/module_course/TextCourseActivity").withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
                case 5:
                    ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
                default:
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity").withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
            }
        } else {
            switch (mSelBeen.get(position).SelType) {
                //音频课程包
                case 5:
                    ARouter.getInstance().build("/module_todo/MusicPackageActivity").withString("package_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
                //视频课程包
                default:
                    ARouter.getInstance().build("/module_todo/VideoPackageActivity").withString("package_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
            }
        }
    }

    /**
     * Closes the screen; the View parameter lets it be used as a click handler.
     */
    public void Back(View v) {
        finish();
    }
}
