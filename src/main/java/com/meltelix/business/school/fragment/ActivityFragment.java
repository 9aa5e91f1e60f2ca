/*
 * Shows a pull-to-refresh list of online activities fetched twelve per page, and opens a comment
 * screen for a tapped item. initData posts one page request, and its callbacks parse the reply
 * into newsBeanList, rebuild the adapter and end the pull gesture; pageSize and lastPostion carry
 * the paging state between calls. Pulling down resets to page 1, pulling up advances a page and
 * appends, and the retry button on the empty layout reloads from page 1.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.socks.library.KLog;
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

/**
 * 线上活动 listview  fragment
 */
public class ActivityFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    PullableListView listView;
    EmptyLayout mEmptyLayout;
    /**
     * Replaced rather than cleared whenever loading restarts from page 1; load-more responses
     * append to it.
     */
    List<UpOnline> newsBeanList = new ArrayList<>();
    int pageSize = 1;   //请求数据第几页标识
    private PullToRefreshLayout pullToRefreshLayout;
    private View mFooter;
    private View mFooterParent;
    boolean isFristLoad = false;
    /**
     * Row count before a load-more request, used to scroll the rebuilt list to the first new row.
     */
    int lastPostion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.institutional_review, container, false);
        mEmptyLayout = new EmptyLayout(inflate);
        mEmptyLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData(false, false);
            }
        });
        listView = (PullableListView) inflate.findViewById(R.id.online_up_listview);
        pullToRefreshLayout = (PullToRefreshLayout) inflate.findViewById(R.id.pull_view_up_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        initData(false, false);
        //点击条目 把数据传到详情页面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is added as non-selectable, so clicks reach here only for data rows,
                // and position indexes newsBeanList directly.
                UpOnline newsBean = newsBeanList.get(position);
                Intent in = new Intent(getActivity(), CommentActivity.class);
                in.putExtra("cid", newsBean.id);
                in.putExtra("type", "2");
                in.putExtra("img", newsBean.upImage);
                in.putExtra("title", newsBean.title);
                startActivity(in);
            }
        });


        // The footer starts invisible and is shown once a response has fewer than twelve rows,
        // which marks the last page.
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);//关闭footer分隔线
        return inflate;
    }

    @Override
    protected String getTitle() {
        return "线上活动";
    }

    public void initData(final boolean isLoadMore, final boolean isRefresh) {
        // A load that does not append starts over at page 1 with a new empty list, so the response
        // replaces whatever was shown.
        if (isLoadMore == false) {
            pageSize = 1;
            newsBeanList = new ArrayList<>();
        }

        RequestParams params = new RequestParams("https://www.school-api.example//api/v2/getTopicList.jspx");
        params.addBodyParameter("acttype", "2");
        params.addBodyParameter("pagenum", "" + pageSize);
        // Must stay in step with the 12 checked below, because a shorter page is read as the last
        // one.
        params.addBodyParameter("pagesize", "12");
        params.addBodyParameter("line", "1");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onFail(String loadedStr) {
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                mEmptyLayout.showError();
                KLog.e("TAG", "我请求了 error" + loadedStr);
                if (isLoadMore) {
                    // Undoes the increment made by onLoadMore, so the next pull up asks for the
                    // same page again.
                    pageSize--;
                }
                if (isRefresh) {
                    listView.setEnabled(true);
                }
            }

            @Override
            public void onResponse(String loadedStr) {
                KLog.e("TAG", "我请求成功了" + loadedStr);
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                mEmptyLayout.showSuccess();
                try {
                    JSONObject object = new JSONObject(loadedStr);
                    JSONArray body = object.getJSONArray("body");
                    // An empty first page shows the empty view and stops; an empty later page only
                    // reveals the end-of-list footer.
                    if (body.length() == 0) {
                        if (pageSize == 1) {
                            mEmptyLayout.showEmptyView();
                            if (isRefresh) {
                                listView.setEnabled(true);
                            }
                            return;
                        }
                        mFooter.setVisibility(View.VISIBLE);
                    }

                    if (body.length() < 12) {
                        mFooter.setVisibility(View.VISIBLE);
                    }
                    // getString throws on any missing key, which sends the whole reply to the
                    // catch block, while rows parsed before it stay in the list.
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject jsonObject = body.getJSONObject(i);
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
                    //设置适配器
                    UpOnlineAdapter upOnlineAdapter = new UpOnlineAdapter(getActivity(), newsBeanList);
                    // A new adapter over the whole list is set on each response, which resets the
                    // scroll position, and setSelection restores it after load more; for example,
                    // after two full pages lastPostion is 24, and a third page of 5 rows leaves 29
                    // rows with row 24 at the top.
                    listView.setAdapter(upOnlineAdapter);
                    if (isLoadMore == true) {
                        listView.setSelection(lastPostion);
                    }
                    // Re-enables the list that onRefresh disabled; each refresh outcome does the
                    // same so taps work again.
                    if (isRefresh) {
                        listView.setEnabled(true);
                    }
                } catch (JSONException e) {
                    KLog.e("TAG", "我请求了 catch" + loadedStr);
                    e.printStackTrace();
                    mEmptyLayout.showError();
                    if (isRefresh) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        listView.setEnabled(true);
                    }
                }

            }
        });

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            //清空list
            newsBeanList = new ArrayList<>();
            // Disabled so taps cannot index a list that is being rebuilt; every refresh callback
            // path turns it back on.
            listView.setEnabled(false);
            initData(false, true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
        // initData returns as soon as the request is posted; the response callbacks end the pull
        // gesture.

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Advanced before the request, and stepped back in initData if the request fails.
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true, false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }
}
