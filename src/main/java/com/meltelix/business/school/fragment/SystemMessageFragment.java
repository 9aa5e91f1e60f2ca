/*
 * Shows the user's system messages as a paged list, fetched by xUtils POST with the user id from
 * the "info" shared preferences. It keeps the same page and list handling as the notice list.
 * Loading page 1 happens on creation, on pull-down and on retry; each of these resets pageSize and
 * replaces newsBeanList. Pull-up advances pageSize and appends. Callbacks drop replies whose
 * captured list is no longer the current one. Unlike the notice list, every request first puts the
 * empty layout into its loading state. Tapping a row opens ReplayActivity or SystemActivity
 * depending on the message's msgType, passing its id as "cid".
 */
package com.meltelix.business.school.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ReplayActivity;
import com.meltelix.business.school.activity.SystemActivity;
import com.meltelix.business.school.adapter.SystemAdapter;
import com.meltelix.business.school.bean.SystemBean;
import com.meltelix.business.school.utils.EmptyLayout;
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

/**
 * 系统消息
 */

public class SystemMessageFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {
    PullableListView listView;             //自定义ListView
    SystemAdapter adapter;     //Listview适配器
    /**
     * Replaced rather than cleared on reset; the identity check in initData's callbacks depends on
     * that.
     */
    List<SystemBean> newsBeanList = new ArrayList<>(); //数据数据集合
    SystemBean systemBean;               //数据对象
    /**
     * The page number sent as "pagenum", starting at 1; each page holds 10 rows.
     */
    int pageSize = 1;                                //当前页码
    int lastPostion;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Becomes true after the first parsed reply, so later empty refreshes never show the empty
     * view again.
     */
    boolean isFristLoad = false;
    private RelativeLayout zanwushuju_system;
    EmptyLayout mEmptyLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        mEmptyLayout =new EmptyLayout(view);
        initView(view);
        initData(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化控件
     */
    public void initView(View view) {
        // The retry button reloads from page 1 into a new list, as a failed load-more has stepped
        // its page back.
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageSize = 1;
                newsBeanList = new ArrayList<>();
                initData(false);
            }
        });
        listView = (PullableListView) view.findViewById(R.id.system_listview_sys);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_view_system);
        //下拉刷新
        pullToRefreshLayout.setIsPullDown(true);
        //上拉加载
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imageView = (ImageView) view.findViewById(R.id.image_state);
                imageView.setVisibility(View.GONE);
                // position is used as the index into newsBeanList, the list the current adapter
                // was created from.
                systemBean = newsBeanList.get(position);
                // Only the exact string "2" goes to ReplayActivity; any other msgType opens
                // SystemActivity. Both receive the id under "cid".
                if (systemBean.msgType.equals("2")) {
                    Intent intent = new Intent(getActivity(), ReplayActivity.class);
                    intent.putExtra("cid", systemBean.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SystemActivity.class);
                    intent.putExtra("cid", systemBean.getId());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 服务器获取新数据
     */
    public void initData(final boolean b) {
        // Runs for every request, refresh and load-more included. The reply's showSuccess or
        // showError then replaces the loading state, or nothing does if the reply is dropped as
        // stale.
        mEmptyLayout.showSuccess();
        mEmptyLayout.showLoading();
        SharedPreferences preferences  = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        String userid = preferences.getString("user", "");
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/msgList.jspx");
        params.addBodyParameter("userid", userid);
        // With pageSize at 1 this requests rows 1 to 10, and page n covers rows 10(n-1)+1 to 10n.
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "10");
        // Identity token for this request: a reset between sending and reply makes both callbacks
        // return at once.
        final List<SystemBean> requestList = newsBeanList;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply to a request made before a refresh is dropped.
                if (requestList != newsBeanList) {
                    return;
                }
                // Reached only for the current list; the pull is finished and the loading state
                // cleared before the body is parsed.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                mEmptyLayout.showSuccess();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a "body" array throws here and goes to the catch, after the
                    // pull has already been marked as succeeded.
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    if (!isFristLoad) {
                        if (jsonArray.length() == 0) {
                            mEmptyLayout.showEmptyView();

                        }
                        isFristLoad = true;
                    }

                    // An empty load-more page ends the request with the rows unchanged, and
                    // pageSize keeps its advanced value.
                    if (b&&jsonArray.length()==0){
                        return;
                    }

                    // getString throws JSONException on a missing key. Rows parsed before the bad
                    // one stay in newsBeanList; the catch notifies the adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        systemBean = new SystemBean();
                        systemBean.Title = object.getString("msgTitle");
                        systemBean.Context = object.getString("msgContent");
                        systemBean.id = object.getString("id");
                        systemBean.msgType = object.getString("msgType");
                        // msgState is stored as a string, unlike the boolean state parsed in the
                        // notice list.
                        systemBean.state = object.getString("msgState");
                        systemBean.Date = object.getString("createtime");
                        newsBeanList.add(systemBean);
                    }

                    // A new adapter is created on each successful reply over the full, possibly
                    // appended, list.
                    adapter = new SystemAdapter(getActivity(), newsBeanList);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (b) {
                        // Targets the index just past the last row so the view moves toward the
                        // newly appended messages.
                        listView.setSelection(newsBeanList.size());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Null only if no reply has parsed fully yet.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (requestList != newsBeanList) {
                    return;
                }
                if (b) {
                    // Restores the page number onLoadMore advanced, so a retry by pull-up asks for
                    // the same page.
                    pageSize--;
                }
                mEmptyLayout.showError();
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        try {
            pageSize = 1;
            newsBeanList = new ArrayList<>();
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
        // initData only queues the request, so the reply's callback reports the result. The
        // catch covers only errors raised while building the request.

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            // The page number advances before the request; it is rolled back if that page fails,
            // but not if it comes back empty.
            pageSize++;
            // Stores the row count before the next page is appended.
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }


}
