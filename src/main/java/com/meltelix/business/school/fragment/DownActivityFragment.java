/*
 * Lists offline activities in a pull-to-refresh list, fetched 10 rows per page. onRefresh resets
 * to page 1 and disables the list until the reply arrives. onLoadMore moves to the next page and
 * saves the current row count so the view can jump to the new rows. initData posts the page
 * number, turns each returned item into an UpOnline, and appends it to newsBeanList. It then
 * attaches a new adapter over that list. The footer marks the last page, and tapping a row opens
 * CommentActivity with that row's title, image, id and type "2".
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CommentActivity;
import com.meltelix.business.school.adapter.UpOnlineAdapter;
import com.meltelix.business.school.bean.UpOnline;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class DownActivityFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    PullableListView listView;
    EmptyLayout mEmptyLayout;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Shared by the reply callback and the item click listener; there is no header view, so list
     * positions index it directly.
     */
    List<UpOnline> newsBeanList = new ArrayList<>();
    /**
     * Holds the page number sent as pagenum, starting at 1; the page size is fixed at 10 in the
     * request.
     */
    int pageSize = 1;
    private View mFooterParent, mFooter;
    /**
     * Row count before a load-more, used after the reply to select the first row of the new page.
     */
    int lastPostion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.institutional_review, container, false);

        mEmptyLayout = new EmptyLayout(view);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-layout button reloads page 1 as a plain load, not a refresh, so the
                // list is never disabled by it.
                initData(false, false);
            }
        });
        listView = (PullableListView) view.findViewById(R.id.online_up_listview);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_view_up_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        initData(false, false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UpOnline upOnline = newsBeanList.get(position);
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("title", upOnline.title);
                intent.putExtra("img", upOnline.upImage);
                intent.putExtra("detailid", upOnline.getId());
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        // 创建ListView尾部的“更多”
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        // mFooter is the text inside the footer; it stays invisible until a short or empty page
        // shows the list has ended.
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Added as not selectable, so taps on the footer never reach the item click listener.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        return view;
    }

    /**
     * With isLoadMore false it resets to page 1 with a new list. isRefresh also re-enables the
     * list once the reply or the failure arrives.
     */
    public void initData(final boolean isLoadMore, final boolean isRefresh) {
        if (isLoadMore == false) {
            pageSize = 1;
            newsBeanList = new ArrayList<>();
        }
        RequestParams params = new RequestParams("https://www.academy.example//api/v2/getTopicList.jspx");
        params.addBodyParameter("acttype", 2 + "");
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", 10 + "");
        params.addBodyParameter("line", 2 + "");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull is reported as succeeded as soon as any reply arrives, even if parsing
                // fails below.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);

                    JSONArray jsonArray = object.getJSONArray("body");
                    // An empty first page shows the empty view and stops; an empty later page
                    // shows the footer and falls through, rebuilding the adapter over the
                    // unchanged list.
                    if (jsonArray.length() == 0) {
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                            if (isRefresh) {
                                listView.setEnabled(true);
                            }
                            return;
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                    // a page shorter than the requested size is the last one
                    if (jsonArray.length() < 10) {
                        mFooter.setVisibility(View.VISIBLE);
                    }
                    mEmptyLayout.showSuccess();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        UpOnline upOnline = new UpOnline();
                        upOnline.clickaikenum = jsonObject.getString("supportNum");
                        upOnline.commentnum = jsonObject.getString("commentNum");
                        upOnline.upAddress = jsonObject.getString("activityAddress");
                        upOnline.upImage = jsonObject.getString("activityImg");
                        upOnline.upTime = jsonObject.getString("activityStart");
                        upOnline.watchnum = jsonObject.getString("viewNum");
                        upOnline.downTime = jsonObject.getString("activityEnd");
                        upOnline.id = jsonObject.getString("id");
                        upOnline.title = jsonObject.getString("activityTitle");
                        newsBeanList.add(upOnline);
                    }
                    // A new adapter is attached on every reply, which scrolls the list back to the
                    // top; this is why a load-more restores the position afterwards.
                    UpOnlineAdapter upOnlineAdapter = new UpOnlineAdapter(getActivity(), newsBeanList);
                    listView.setAdapter(upOnlineAdapter);
                    if (isLoadMore) {
                        // Jumps to the first row of the new page, saved in onLoadMore.
                        listView.setSelection(lastPostion);
                    }
                    if (isRefresh) {
                        // Re-enables the list that onRefresh disabled before posting.
                        listView.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isRefresh) {
                        mEmptyLayout.showError();
                        listView.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // On a load-more, decrementing undoes the increment in onLoadMore, so a retry asks
                // for the same page; for example, a failed page 3 returns pageSize to 2.
                mEmptyLayout.showError();
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                if (isLoadMore) {
                    pageSize--;
                }
                if (isRefresh) {
                    listView.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The footer is hidden during a refresh because page 1 may no longer be the last page.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            newsBeanList = new ArrayList<>();
            // Disabled here and re-enabled in the callbacks with isRefresh set.
            listView.setEnabled(false);
            initData(false, true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
        // initData only posts the request; the response callbacks end the pull. The catch
        // reports 1 only if posting throws synchronously.
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Hidden while the next page loads; the reply shows it again if that page is short or
        // empty.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            // For example, with 20 rows loaded, lastPostion is 20, which is the index of the first
            // row of page 3.
            lastPostion = newsBeanList.size();
            initData(true, false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    protected String getTitle() {
        return "线下活动";
    }
}
