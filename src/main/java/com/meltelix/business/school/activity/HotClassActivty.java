/*
 * Lists hot courses fetched 12 at a time from the portal, with pull-down to refresh and pull-up to
 * load the next page. Each response either replaces or extends one shared bean list that the
 * adapter reads, and it shows an empty placeholder or an end-of-list footer depending on what came
 * back. A failed load-more rolls the page counter back so the same page is requested again.
 * Tapping a row opens a course or package screen through ARouter, chosen by the row's course type
 * and media type.
 */
package com.meltelix.business.school.activity;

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

public class HotClassActivty extends AutoLayoutActivity implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Shared with the adapter: cleared on a fresh load, appended to on load-more, and indexed
     * directly by row clicks.
     */
    List<SelBean> mSelBeen=new ArrayList<>();
    private RelativeLayout layout;

    private View mFooter;
    private View mFooterParent;
    private PullToRefreshLayout pullToRefreshLayout;
    PullableListView listView;
    UpAdapter adapter;
    /**
     * Despite the name this is the page number sent as "pagenum", starting at 1; the page size
     * itself is fixed at 12.
     */
    int pageSize=1;
    private TextView up;
    /**
     * True once the adapter has been created, after which responses only notify it.
     */
    boolean isFristInit;
    JSONArray array;
    int lastPostion;
    /**
     * Lets the empty placeholder be shown only for the first successful response, not on later
     * empty pages.
     */
    boolean isFristLoad=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_hotcalss);
        pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) findViewById(R.id.lv_up);

        // The footer stays invisible until a page shorter than 12 rows reveals it; it is added as
        // non-selectable, so it takes no clicks.
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.foot_no,
                null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Added here, before any adapter exists, because older Android versions reject
        // addFooterView once an adapter has been set.
        listView.addFooterView(mFooterParent, null, false);

        listView.setFooterDividersEnabled(false);
        layout= (RelativeLayout) findViewById(R.id.zanwushuju_up);
        listView.setOnItemClickListener(this);
        up= (TextView) findViewById(R.id.tv_upup);
        initData(false);
    }

    public void initData(final boolean isLoadMore){
        RequestParams params=new RequestParams("https://www.school-portal.example//api/v2/getHotList.jspx");
        params.addBodyParameter("pagenum",pageSize+"");
        // A logged-in user sends their identity id; otherwise the identity id stored by
        // ShareNoUerId is sent.
        if(ShareUserInfo.getInstance(this).getUserId()!=null) {
            params.addBodyParameter("identityid", ShareUserInfo.getInstance(this).getUserIdentityId());
        }else{
            params.addBodyParameter("identityid", ShareNoUerId.getInstance(this).getNoShen());
        }
        // Must match the 12 used below to detect the last page.
        params.addBodyParameter("pagesize","12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String body) {
                // The pull gesture is finished first, whatever the response contains.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                if (!isLoadMore){
                    // A refresh empties the list before parsing, so its rows replace the old ones
                    // instead of adding to them.
                    mSelBeen.clear();
                }
                try {
                    JSONObject object=new JSONObject(body);
                    // Only "1" in "success" counts as data; any other value goes to the no-data
                    // branch below.
                    if(object.getString("success").equals("1")) {
                        JSONArray array = object.getJSONArray("body");
                        if (array.length() > 0) {
                            layout.setVisibility(View.GONE);
                        }
                        if (!isFristLoad) {
                            if (array.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }if(array.length()<12){
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page stops here without touching the list or the
                        // adapter.
                        if (isLoadMore&&array.length()==0){
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objec=array.getJSONObject(i);
                                SelBean bean=new SelBean();
                                bean.SelImg=objec.getString("img");
                                bean.SelName=objec.getString("name");
                                bean.SelCid=objec.getString("id");
                                bean.CourseType=objec.getString("coursetype");
                                bean.SelType=objec.getInt("type");
                                bean.SelMonye=objec.getString("price");
                                bean.SelLiteMonye=objec.getString("proprice");
                                bean.SelStates=objec.getString("state");
                                bean.Selcoursecount=objec.getString("coursecount");
                                bean.SelSeeViews=objec.getString("views");
                                bean.isfree=objec.getString("isfree");
                                bean.promotionid=objec.getString("promotionid");
                                bean.ismodule=objec.getString("ismodule");
                                mSelBeen.add(bean);
                        }

                        // The adapter is built once on the first successful response and reused
                        // afterwards, so later pages just trigger a redraw.
                        if(!isFristInit) {
                            adapter = new UpAdapter(HotClassActivty.this, mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit=true;
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // On the first page the empty placeholder appears; on later pages the end
                        // footer does.
                        if(pageSize==1){
                            layout.setVisibility(View.VISIBLE);
                        }else{
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        if (isLoadMore) {
                            // Undoes the increment from onLoadMore, so a failed request for page 3
                            // leaves the counter at 2 and the next pull asks for page 3 again.
                            pageSize-=1;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (isLoadMore) {
                    // A transport failure rolls the page back the same way, then marks the pull as
                    // failed.
                    pageSize-=1;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Refresh always restarts from page 1 and hides the end footer until a short page
            // shows it again.
            pageSize=1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // The counter moves forward before the request; the callbacks move it back if that
            // page fails.
            pageSize+=1;
            lastPostion = mSelBeen.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentData intentData = new IntentData();
        // There is no header view, so the click position indexes the bean list directly.
        intentData.cid = mSelBeen.get(position).getSelCid();
        intentData.isfree = mSelBeen.get(position).isfree;
        intentData.coursetype = mSelBeen.get(position).CourseType;
        intentData.newcoursesimgIcon = mSelBeen.get(position).SelImg;
        // Course type "0" is a single course routed by media type: 3 opens the text screen, 5 the
        // audio screen, anything else the video screen, each with "course_id". Other course types
        // are packages: type 5 opens the music package, anything else the video package, each with
        // "package_id".
        if(mSelBeen.get(position).CourseType.equals("0")){
            switch(mSelBeen.get(position).SelType){
                case 3://图文
             ARouter.getInstance().build("/module_course/TextCourseActivity")
                        .withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
                case 5://音频
                    ARouter.getInstance().build("/module_course/MusicCourseActivity")
                            .withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
                default://视频
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity")
                            .withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
            }
        }else{
            if(mSelBeen.get(position).SelType==5){//音频
                ARouter.getInstance().build("/module_todo/MusicPackageActivity")
                        .withString("package_id", mSelBeen.get(position).getSelCid()).navigation();
            }else{
                ARouter.getInstance().build("/module_todo/VideoPackageActivity")
                        .withString("package_id", mSelBeen.get(position).getSelCid()).navigation();
            }
        }
    }

    @Override
    protected String getActivtyTitle() {
        return "热门推荐";
    }

    /**
     * Finishes the screen; its signature fits a layout click handler.
     */
    public void Back(View v){
        finish();
    }
}
