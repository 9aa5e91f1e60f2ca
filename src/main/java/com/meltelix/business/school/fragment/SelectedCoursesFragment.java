/*
 * Shows a paged list of selected courses, twelve per page, fetched by POST from the school server,
 * and opens the matching course or package screen when a row is tapped. initView wires the refresh
 * layout, the list, the empty-state layout and a hidden end-of-list footer, then starts the first
 * load. onRefresh resets the page counter to 1 and onLoadMore advances it; both call initData,
 * whose callback either replaces or appends to mSelBeen. The adapter is built once, on the first
 * parsed response, around mSelBeen, and later responses only notify it.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpAdapter;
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

/**
 * 精选课程
 */
public class SelectedCoursesFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Backing rows for the list, handed to UpAdapter on the first load. A refresh clears it and a
     * load-more appends to it, with notifyDataSetChanged signalling each change.
     */
    List<SelBean> mSelBeen=new ArrayList<>();
    PullableListView listView;
    UpAdapter adapter ;
    /**
     * Set once the adapter has been created and attached, so later responses only notify it
     * instead of replacing it.
     */
    boolean isFristInit;
    /**
     * Holds the row count taken just before a load-more request starts.
     */
    int lastPostion;
    private PullToRefreshLayout pullToRefreshLayout;
    private RelativeLayout layout;
    private View mFooter;
    private View mFooterParent;
    /**
     * Page number sent as pagenum, starting at 1; the page size is fixed at 12 in initData.
     * onLoadMore increments it before the request and onFail undoes that increment.
     */
    int pageSize = 1;
    /**
     * Becomes true after the first successful response, so the rule that an empty array shows the
     * empty layout applies to that first response only.
     */
    boolean isFristLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_help_video, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) view.findViewById(R.id.lv_myjifen);
        layout = (RelativeLayout) view.findViewById(R.id.zanwushuju_lec);
        listView.setOnItemClickListener(this);
        // The footer is inflated without a parent and added as non-selectable, so it takes no item
        // clicks. Its text stays invisible until a page comes back short or a later page fails.
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        // The first load replaces the list, with the page number still at its initial 1.
        initData(false);
    }

    /**
     * Sends one page request for the current pageSize, which the caller sets beforehand. In the
     * callback it updates mSelBeen, the adapter, the empty layout and the footer. isLoadMore true
     * appends to the current rows; false clears them first.
     */
    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school-host.example//api/v2/getSelectedsList.jspx");
        params.addBodyParameter("isfree", "0");
        // Logged-in users send their identity id; without a user id the value comes from
        // ShareNoUerId instead.
        if (ShareUserInfo.getInstance(getActivity()).getUserId()!=null){
            params.addBodyParameter("identityid", ShareUserInfo.getInstance(getActivity()).getUserIdentityId());
        }else {
            params.addBodyParameter("identityid", ShareNoUerId.getInstance(getActivity()).getNoShen());
        }
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String json) {
                // The pull indicator is closed as succeeded as soon as any response arrives,
                // before its content is checked.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // On refresh the old rows are dropped before parsing. Notifying right away keeps
                // the list view's count in step with the emptied list, even if parsing then fails.
                if (!isLoadMore){
                    mSelBeen.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("success").equals("1")) {
                        JSONArray aray = jsonObject.getJSONArray("body");
                        // Any non-empty page hides the empty layout. It is shown again only for an
                        // empty first response or a failed page 1.
                        if (aray.length() > 0) {
                            layout.setVisibility(View.GONE);
                        }
                        if (!isFristLoad) {
                            if (aray.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // A page shorter than 12 marks the end of the data. For example, 7 rows
                        // show the footer, while 12 rows keep it hidden so another pull-up can ask
                        // for page pageSize+1.
                        if (aray.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty load-more page adds nothing, so the adapter is left alone.
                        if (isLoadMore && aray.length() == 0) {
                            return;
                        }
                        // Each field is read with getString or getInt, which throw on a missing
                        // key. A throw stops the loop with the earlier rows of this page already
                        // added, and the catch block notifies the adapter so those rows show.
                        for (int i = 0; i < aray.length(); i++) {
                            JSONObject Order_cont = aray.getJSONObject(i);
                            SelBean bean=new SelBean();
                            bean.SelImg = Order_cont.getString("img");
                            bean.SelName = Order_cont.getString("name");
                            bean.SelCid = Order_cont.getString("id");
                            bean.CourseType = Order_cont.getString("coursetype");
                            // type is read as an int here because onItemClick switches on it.
                            bean.SelType = Order_cont.getInt("type");
                            bean.SelMonye = Order_cont.getString("price");
                            bean.SelLiteMonye = Order_cont.getString("proprice");
                            bean.SelStates = Order_cont.getString("state");
                            bean.Selcoursecount = Order_cont.getString("coursecount");
                            bean.SelSeeViews = Order_cont.getString("views");
                            bean.isfree = Order_cont.getString("isfree");
                            bean.promotionid = Order_cont.getString("promotionid");
                            bean.ismodule = Order_cont.getString("ismodule");

                            mSelBeen.add(bean);
                        }

                        // The first response that reaches this point builds the adapter around
                        // mSelBeen, even when the list is empty.
                        if (!isFristInit) {
                            adapter = new UpAdapter(getActivity(), mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // A success flag other than "1" shows the empty layout on page 1. On later
                        // pages it shows the footer as the end of the list.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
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
                // Load-more had already advanced pageSize, so it is rolled back and the next
                // pull-up asks for the same page again.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }


    public void Back(View view) {
        getActivity().finish();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Hide the end-of-list footer before reloading from page 1; the response shows it again if
        // the first page is short.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            // pageSize is advanced before the request and rolled back in onFail if the request
            // fails.
            lastPostion = mSelBeen.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Position indexes mSelBeen directly. CourseType "0" is a single course routed by SelType: 3
     * opens the text course screen, 5 the audio course screen, and any other value the video
     * course screen, each passed course_id. Any other CourseType is a package: SelType 5 opens the
     * audio package screen and any other value the video package screen, each passed package_id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentData data = new IntentData();
        data.cid = mSelBeen.get(position).getSelCid();
        data.isfree = mSelBeen.get(position).isfree;
        data.coursetype = mSelBeen.get(position).CourseType;
        data.newcoursesimgIcon = mSelBeen.get(position).SelImg;
        boolean isFree;
        if (mSelBeen.get(position).isfree.equals("0")) {
            isFree = true;
        } else {
            isFree = false;

        }
        if (mSelBeen.get(position).CourseType.equals("0")) {     //0 课程

            switch (mSelBeen.get(position).SelType) {
                case 3://文库
                    ARouter.getInstance().build("/module_course/TextCourseActivity").withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
                case 5://音频
                    ARouter.getInstance().build("/module_course/MusicCourseActivity").withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
                default://视频
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity").withString("course_id", mSelBeen.get(position).getSelCid()).navigation();
                    break;
            }
        } else {
            if (mSelBeen.get(position).SelType != 5) {
                ARouter.getInstance().build("/module_todo/VideoPackageActivity")//视频课程包
                        .withString("package_id", mSelBeen.get(position).getSelCid())
                        .navigation();
            } else {
                ARouter.getInstance().build("/module_todo/MusicPackageActivity")//音频课程包
                        .withString("package_id", mSelBeen.get(position).getSelCid())
                        .navigation();
            }

        }
    }
}
