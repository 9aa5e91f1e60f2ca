/*
 * Shows a paged list of selected courses, twelve per page, fetched with "isfree" set to "1", with
 * pull-down refresh and pull-up loading. The first page is requested as soon as the view is built,
 * and later loads come only from the pull gestures. initData posts the request, and its callback
 * replaces or appends rows in mSelBeen, toggles the no-data layout and the end footer, and ends
 * the pull gesture; pageSize is the page cursor these calls share. A tap either sends a signed-out
 * user to sign-in for a paid course or routes to an audio, text, video or package screen chosen
 * from the row's course type and type.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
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
import com.meltelix.business.school.activity.SignInActivity;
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

public class SelectedCoursesBFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Rows behind UpAdapter, which is built on this same list; changes here followed by
     * notifyDataSetChanged update the screen, and onItemClick reads rows from it by position.
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    UpAdapter adapter;
    /**
     * This is a 1-based page number sent as "pagenum"; the page length is fixed at 12.
     */
    int pageSize = 1;
    private View mFooter;
    private View mFooterParent;
    /**
     * Set after the first successful reply, which is the only one that can show the no-data layout
     * for an empty body.
     */
    boolean isFristLoad = false;
    /**
     * No-data layout shown in place of rows.
     */
    private RelativeLayout layout;
    boolean isFristInit;
    int lastPostion;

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

        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        // The first request is sent from here, so one goes out whenever the view is created.
        initData(false);
    }

    public void initData(final boolean isLoadMore) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getSelectedsList.jspx");
        params.addBodyParameter("isfree", "1");
        // The signed-in test reads the user id, but the value sent is the user's identity id.
        // Signed-out users send the value stored by ShareNoUerId instead.
        if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
            params.addBodyParameter("identityid", ShareUserInfo.getInstance(getActivity()).getUserIdentityId());
        } else {
            params.addBodyParameter("identityid", ShareNoUerId.getInstance(getActivity()).getNoShen());
        }
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", 12 + "");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull gesture ends as succeeded for any reply the server returns, whatever it
                // contains.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // Refresh-style loads drop the old rows before parsing, so a reply that fails to
                // parse leaves the list empty.
                if (!isLoadMore) {
                    mSelBeen.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("success").equals("1")) {
                        JSONArray array = object.getJSONArray("body");
                        // The "no data" layout can show only for the first successful reply. It is
                        // hidden again when rows arrive.
                        if (array.length() > 0) {
                            layout.setVisibility(View.GONE);
                        }
                        if (!isFristLoad) {
                            if (array.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // A page shorter than 12 counts as the last: 7 rows show the end footer,
                        // while exactly 12 keep it hidden.
                        if (array.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty later page returns before the adapter is touched, leaving the
                        // shown rows as they are.
                        if (isLoadMore && array.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            // A missing key or a non-numeric "type" throws JSONException and ends
                            // the loop. Rows added before that stay in mSelBeen, and the catch
                            // notifies the adapter.
                            JSONObject object1 = array.getJSONObject(i);
                            SelBean selBean = new SelBean();
                            selBean.SelImg = object1.getString("img");
                            selBean.SelName = object1.getString("name");
                            selBean.SelCid = object1.getString("id");
                            selBean.CourseType = object1.getString("coursetype");
                            selBean.SelType = object1.getInt("type");
                            selBean.SelMonye = object1.getString("price");
                            selBean.SelLiteMonye = object1.getString("proprice");
                            selBean.SelStates = object1.getString("state");
                            selBean.Selcoursecount = object1.getString("coursecount");
                            selBean.SelSeeViews = object1.getString("views");
                            selBean.isfree = object1.getString("isfree");
                            selBean.promotionid = object1.getString("promotionid");
                            selBean.ismodule = object1.getString("ismodule");
                            mSelBeen.add(selBean);
                        }
                        // The adapter is created once, on the first successful reply, then reused
                        // and notified.
                        if (!isFristInit) {
                            adapter = new UpAdapter(getActivity(), mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A rejected first page shows the no-data layout; a rejected later page
                        // only shows the end footer.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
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
            public void onFail(String errMsg) {
                // Undoes the increment from onLoadMore so the next pull-up requests the same page;
                // apart from ending the pull, no view changes here.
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
            // No network check is made; a refresh always resets to page 1, and its reply replaces
            // the list.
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
            // The page number advances before sending; onFail steps it back.
            pageSize++;
            lastPostion = mSelBeen.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentData intentData = new IntentData();
        // Position indexes mSelBeen directly because the only extra view is the unselectable
        // footer added in initView.
        intentData.cid = mSelBeen.get(position).getSelCid();
        intentData.isfree = mSelBeen.get(position).isfree;
        intentData.coursetype = mSelBeen.get(position).CourseType;
        intentData.newcoursesimgIcon = mSelBeen.get(position).SelImg;
        // Paid courses need a signed-in user
        if (mSelBeen.get(position).isfree.equals("0") && ShareUserInfo.getInstance(getActivity()).getUserId() == null) {
            Intent intent = new Intent(getActivity(), SignInActivity.class);
            startActivity(intent);
            return;
        }
        // CourseType "0" marks a single course opened with "course_id"; any other value is a
        // package opened with "package_id". For example, CourseType "0" with type 3 opens the text
        // screen, while CourseType "1" with type 3 opens the video package screen.
        if (mSelBeen.get(position).CourseType.equals("0")) {
            switch (mSelBeen.get(position).SelType) {
                case 5:
                    //音频
                    ARouter.getInstance().build("/module_course/MusicCourseActivity")
                            .withString("course_id", mSelBeen.get(position).getSelCid())
                            .navigation();
                    break;
                case 3:
                    //文章
                    ARouter.getInstance().build("/module_course/TextCourseActivity")
                            .withString("course_id", mSelBeen.get(position).getSelCid())
                            .navigation();
                    break;
                // Any single-course type other than 5 and 3 opens the video screen.
                default:
                    ARouter.getInstance().build("/module_todo/VideoCourseActivity")
                            .withString("course_id", mSelBeen.get(position).getSelCid())
                            .navigation();
                    break;
            }
        } else {
            if (mSelBeen.get(position).SelType == 5) {
                //音频
                ARouter.getInstance().build("/module_todo/MusicPackageActivity")
                        .withString("package_id", mSelBeen.get(position).getSelCid())
                        .navigation();
            } else {
                //视频
                ARouter.getInstance().build("/module_todo/VideoPackageActivity")
                        .withString("package_id", mSelBeen.get(position).getSelCid())
                        .navigation();
            }
        }

    }

    public void Back(View view) {
        // Closes the host activity; getActivity() must be non-null when this runs.
        getActivity().finish();
    }
}
