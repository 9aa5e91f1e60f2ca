/*
 * Shows the current user's notices as a paged list. The list is fetched by xUtils POST from
 * NetConstant.noticeList, using the user id stored in the "info" shared preferences. onCreateView
 * loads page 1. Pull-down and the empty-layout retry button reset pageSize to 1, swap in a new
 * newsBeanList and reload. Pull-up advances pageSize and appends that page to the same list. Each
 * request captures the list it was made for, so a callback can tell by identity whether a reset
 * has happened since. Tapping a row hides its state image and opens NoticeHtmlActivity with the
 * notice's id and title.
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
import com.meltelix.business.school.activity.NoticeHtmlActivity;
import com.meltelix.business.school.adapter.NoticeAdapter;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.bean.NoticelBean;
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

public class NoticeFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener {
    PullableListView listView;             //自定义ListView
    NoticeAdapter adapter;     //Listview适配器
    /**
     * Resets replace this reference rather than clearing it, because pending callbacks compare
     * their captured list against it by identity.
     */
    List<NoticelBean> newsBeanList = new ArrayList<>(); //数据数据集合
    NoticelBean systemBean;               //数据对象
    /**
     * This is the page number sent as "pagenum"; the page length is fixed at 10 in initData.
     */
    int pageSize = 1;                                //当前页码
    int lastPostion;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Set by the first reply that parses, so only that reply can show the empty view; later resets
     * do not clear it.
     */
    boolean isFristLoad = false;
    private RelativeLayout zanwushuju_system;
    EmptyLayout mEmptyLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        mEmptyLayout = new EmptyLayout(view);
        initView(view);
        // false marks a first-page load: an empty reply still goes through, and no scroll is done
        // after filling the list.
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
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed load-more has stepped its page back, so the retry reloads from page 1.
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
                ImageView imageView = view.findViewById(R.id.image_state);
                imageView.setVisibility(View.INVISIBLE);
                // position indexes newsBeanList directly, the same list the current adapter was
                // built on.
                systemBean = newsBeanList.get(position);
                Intent intent = new Intent(getActivity(), NoticeHtmlActivity.class);
                intent.putExtra("id", systemBean.id);
                intent.putExtra("title", systemBean.noticeTitle);
                startActivity(intent);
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
        // b is true only for load-more. Then an empty page returns without touching the list, a
        // failure steps pageSize back, and after appending the list is moved toward its end.
        SharedPreferences preferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
        String userid = preferences.getString("user", "");
        RequestParams params = new RequestParams(NetConstant.noticeList);
        params.addBodyParameter("userid", userid);
        // Sends the current page number, e.g. after two pull-ups from a fresh load this is "3".
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "10");
        params.addBodyParameter("type", "2");
        // Captured so both callbacks can detect that onRefresh or the retry button has since
        // swapped in a new list.
        final List<NoticelBean> requestList = newsBeanList;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply to a request made before a refresh is dropped.
                if (requestList != newsBeanList) {
                    return;
                }
                // Called on every accepted reply, including the first load made from onCreateView
                // when no pull is in progress.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                mEmptyLayout.showSuccess();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    // Only the first parsed reply can show the empty view; a later refresh that
                    // returns nothing just leaves the list blank.
                    if (!isFristLoad) {
                        if (jsonArray.length() == 0) {
                            mEmptyLayout.showEmptyView();

                        }
                        isFristLoad = true;
                    }

                    // On an empty load-more page, pageSize keeps its advanced value and the
                    // existing rows and adapter stay as they are.
                    if (b && jsonArray.length() == 0) {
                        return;
                    }

                    // getString and getBoolean throw JSONException on a missing or mistyped field.
                    // Rows added before that row stay in the list, and the catch then notifies the
                    // adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        systemBean = new NoticelBean();
                        systemBean.noticeTitle = object.getString("noticeTitle");
                        systemBean.id = object.getString("id");
                        systemBean.noticeState = object.getBoolean("noticeState");
                        systemBean.createtime = object.getString("createtime");
                        newsBeanList.add(systemBean);
                    }

                    // A new adapter over the whole list is built and set on every successful
                    // reply, whether it is a reset or an append.
                    adapter = new NoticeAdapter(getActivity(), newsBeanList);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (b) {
                        // Asks for position newsBeanList.size(), one past the last row, so the
                        // list moves toward the rows just appended.
                        listView.setSelection(newsBeanList.size());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // adapter is still null if the very first reply fails to parse, because it is
                    // only created after a full parse.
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
                // Undoes onLoadMore's increment so the next pull-up asks for the same page, e.g. a
                // failed page 3 drops back to 2 and the next pull requests 3 again.
                if (b) {
                    pageSize--;
                }
                // Shown for every failed request, a failed load-more included.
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
            // Must run before initData, which reads pageSize and captures newsBeanList when it
            // builds the request.
            pageSize = 1;
            newsBeanList = new ArrayList<>();
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
        // Reported when the queued request finishes; the catch covers only building the request.

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        try {
            // Advances before the request; a failed request steps it back, an empty page keeps it.
            pageSize++;
            // Records the row count before the new page is appended.
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }


}
