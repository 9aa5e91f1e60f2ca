/*
 * Shows a paged list of lecturers returned by a keyword search, twelve per page, with pull-down
 * refresh, pull-up loading and a tap that opens the lecturer's detail screen. The keyword first
 * comes from the "typeid" argument. Once a SearchEvent arrives over EventBus, it comes from that
 * event's message, which is kept in event and reused by refresh, load-more and retry. Every load
 * goes through initData, which posts the request and, in its callback, either replaces or appends
 * rows in newsBeanList and moves the EmptyLayout, the end footer and the pull layout into their
 * result states. pageSize is the shared page cursor: refresh, retry and new searches reset it to
 * 1, load-more advances it and failures step it back.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.LecturerAdapter;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.SearchEvent;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SearchLecturerFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Rows behind the adapter, which is built on this same list, so clearing or adding here and
     * then calling notifyDataSetChanged is how the screen updates.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();
    PullableListView listView;
    /**
     * This is a 1-based page number sent as "pagenum", not a page length; the length is fixed at
     * 12 in initData.
     */
    int pageSize = 1;
    private PullToRefreshLayout pullToRefreshLayout;
    int lastPostion;
    LecturerAdapter adapter;
    LecturerBean lecturerBean;
    String str;
    /**
     * Set once the adapter has been created and attached, after which replies only notify it.
     */
    boolean isFristInit;
    private boolean isInit = true;
    private View mFooter;
    private View mFooterParent;
    EmptyLayout mEmptyLayout;
    /**
     * Set after the first successful reply; only that reply can turn an empty body into the empty
     * view.
     */
    boolean isFristLoad = false;
    /**
     * Latest search keyword from a SearchEvent. It stays null until one arrives, and while it is
     * null initData sends the "typeid" argument instead.
     */
    String event;
    private String cid;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.searchlecturd, container, false);
        // EmptyLayout switches the page between its success, empty and error states; its button
        // retries with the current keyword.
        mEmptyLayout = new EmptyLayout(view);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed load-more has stepped its page back, so the retry starts at page 1.
                pageSize = 1;
                initData(false, event);
            }
        });
        initView(view);
        // First load; while event is still null this queries by the "typeid" argument.
        initData(false, event);
        return view;
    }

    private void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) view.findViewById(R.id.lv_lec);
        listView.setOnItemClickListener(this);
        mFooterParent = LayoutInflater.from(getContext()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        // INVISIBLE keeps the footer's space while hiding the end-of-list text until a short page
        // arrives.
        mFooter.setVisibility(View.INVISIBLE);
        // The footer is added as not selectable, so taps on it do not reach onItemClick, and list
        // positions map straight onto the adapter's rows.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        isInit = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because it hides the end footer and triggers a reload, whose
     * reply replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(SearchEvent event) {
        this.event = event.getMessage();
        mFooter.setVisibility(View.INVISIBLE);
        // A new keyword starts again from the first page and replaces the list.
        pageSize = 1;
        initData(false, this.event);
    }

    public void initData(final boolean isLoadMore, String keyword) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getTeachersBykey.jspx");
        // The branch tests the field event, not the keyword argument; every caller here passes
        // that field, so the two agree.
        if (event == null) {
            params.addBodyParameter("keyword", getArguments().getString("typeid"));
        } else {
            params.addBodyParameter("keyword", keyword);
        }
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", 12 + "");
        // Without a stored user id, an empty "userid" is sent rather than leaving the parameter
        // out.
        if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        } else {
            params.addBodyParameter("userid", "");
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull gesture ends as succeeded for any server reply, including a non-"1" or
                // unparsable one.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // Refresh-style loads clear the old rows before parsing, so a reply that fails to
                // parse leaves the list empty rather than stale.
                if (!isLoadMore) {
                    newsBeanList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("success").equals("1")) {
                        mEmptyLayout.showSuccess();
                        JSONArray array = object.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array.length() == 0) {
                                mEmptyLayout.showEmptyView();
                            }
                            isFristLoad = true;
                        }
                        // A page shorter than 12 is taken as the last one. With 5 rows the end
                        // footer shows; with exactly 12 it stays hidden and another pull-up can
                        // follow.
                        if (array.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty later page returns before touching the adapter, so the rows
                        // already shown stay as they are.
                        if (isLoadMore && array.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            LecturerBean lecturerBean = new LecturerBean();
                            lecturerBean.newsIconUrl = object1.getString("teacherImage");
                            lecturerBean.newsTitle = object1.getString("teacherName");
                            lecturerBean.newsContent = object1.getString("teacherIntroduce");
                            lecturerBean.cid = object1.getString("id");
                            lecturerBean.type = object1.getString("pName");
                            lecturerBean.teacherJob = object1.getString("teacherJob");
                            newsBeanList.add(lecturerBean);
                        }
                        if (!isFristInit) {
                            adapter = new LecturerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-"1" reply on page 1 shows the empty view. On later pages it only
                        // shows the end footer, and the page number steps back.
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                            mFooter.setVisibility(View.GONE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                            if (isLoadMore) {
                                pageSize--;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply switches to the error view; the adapter is notified first
                    // because the list may have been cleared above.
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    mEmptyLayout.showError();
                }
            }

            @Override
            public void onFail(String errMsg) {
                // Stepping back undoes the increment made in onLoadMore, so the next pull-up asks
                // for the same page again: pageSize 3 fails, drops to 2, and the next pull-up
                // requests 3.
                if (isLoadMore) {
                    pageSize--;
                }
                mEmptyLayout.showError();
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Without a network the request is not sent and the pull ends as failed at once,
            // leaving pageSize unchanged.
            if (DvAppUtil.isNetworkAvailable(getActivity())) {
                pageSize = 1;
                initData(false, event);
            } else {
                ToastUtil.show(getActivity(), "请检查您的网络设置");
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            if (DvAppUtil.isNetworkAvailable(getActivity())) {
                // The page number advances before the request is sent; a failed page steps it back.
                pageSize++;
                lastPostion = newsBeanList.size();
                initData(true, event);
            } else {
                ToastUtil.show(getActivity(), "请检查您的网络设置");
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter's list directly, since the only extra view is the
        // unselectable footer; the row's cid becomes the "lecturer_id" extra.
        lecturerBean = adapter.getList().get(i);
        ARouter.getInstance().build("/module_todo/LecturerDetailActivity")
                .withString("lecturer_id", lecturerBean.getCid())
                .navigation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
