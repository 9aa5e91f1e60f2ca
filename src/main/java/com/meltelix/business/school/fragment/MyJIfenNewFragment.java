/*
 * Shows a user's points total and a paged list of point records in a pull-to-refresh list. The
 * header holds the total, a points-rule link and two dialog launchers, and the footer holds an
 * end-of-list note. Every load goes through initData, which posts the user id, the fromtype filter
 * held in mevent, the page number held in pageSize and a page size of 16, then turns the reply
 * into HelpVideoBean rows in newsBeanList. A pull down, the first visible hint and both EventBus
 * events reset pageSize to 1 and replace the list, while a pull up increments pageSize and
 * appends. EventBus delivery runs from onActivityCreated until onDestroyView.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.DialogMyCWenhao;
import com.meltelix.business.school.activity.DiaoLogMyNew;
import com.meltelix.business.school.activity.WebActivity;
import com.meltelix.business.school.adapter.MyJifenClassAdapter;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.bean.PointBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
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

/**
 * The fragment is its own click listener for the two header icons and its own pull listener, so
 * onClick, onRefresh and onLoadMore are called by the views set up in initView.
 */
public class MyJIfenNewFragment extends Fragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    private TextView jiaoyijifen;
    private LinearLayout ll_shuaixuan;
    private ImageView imagejiao;
    private RelativeLayout layout;
    /**
     * Stays null until the first reply with success "1" or any reply with another success value,
     * so code that notifies it checks for null first.
     */
    private MyJifenClassAdapter adapter;
    private PullToRefreshLayout pullToRefreshLayout;
    PullableListView listView;
    private ImageView imageViewd;
    /**
     * mFooter is the text inside mFooterParent. It is INVISIBLE while a new load is pending so its
     * space is kept, VISIBLE once a short page marks the end, and GONE after some failure replies.
     */
    private View mFooter;
    private View mFooterParent;
    /**
     * Error is shown by onFail and hidden by the retry button and by replies that carry a success
     * value.
     */
    private View Error;
    private Button mButton;
    String suc;
    private PointBean pointBean;
    /**
     * mevent is the fromtype filter sent with every request. While it is null an empty string is
     * sent.
     */
    String mevent;
    String mevent1;
    String type;
    JSONArray jsonArray;
    String n;
    String n1;
    private TextView duihuanjifen;
    private View headerView;
    private ImageView ll_integral_rule;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myjifenclass, container, false);
        // The header is inflated without a parent because initView adds it to the list, and it
        // must exist before initView runs because initView looks up its child views.
        headerView = inflater.inflate(R.layout.news_item, null, false);
        initView(view);
        return view;
    }

    /**
     * A filter change restarts from page 1 and sends the new filter; the reply replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(Event.MyNewvent event) {
        mevent = event.fromType;
        pageSize = 1;
        mFooter.setVisibility(View.INVISIBLE);
        initData(false, mevent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        pullToRefreshLayout = view.findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = view.findViewById(R.id.lv_myjifen);

        // The header takes list position 0, so row positions passed to the list are offset by one
        // from indexes in newsBeanList. Passing false makes the header unselectable.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        jiaoyijifen = headerView.findViewById(R.id.tv_jiaoyijifen);

        ll_shuaixuan = headerView.findViewById(R.id.ll_shuaixuan);
        imagejiao = headerView.findViewById(R.id.imagejiao);
        layout = headerView.findViewById(R.id.zanwushuju_lec);
        ll_integral_rule = headerView.findViewById(R.id.ll_integral_rule);
        // Setting isInit here makes the next visible hint reload the data after the view is
        // recreated.
        isInit = true;


        ll_shuaixuan.setOnClickListener(this);
        imagejiao.setOnClickListener(this);
        Error = view.findViewById(R.id.error);
        mButton = Error.findViewById(R.id.btnReset);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resends the current filter with the current page number, appending when it
                // is a later page.
                initData(pageSize > 1, mevent);
                // The error view is hidden as soon as the request is resent. onFail shows it again
                // if the request fails.
                Error.setVisibility(View.GONE);
            }
        });
        ll_integral_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(getActivity(), WebActivity.class);
                it.putExtra("url","https://www.school.example//html/app/discovery/jfzd/integral.html");
                it.putExtra("title","积分制度");
                startActivity(it);
            }
        });
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);

    }

    /**
     * isFristInit records that the adapter has been built from a success reply, and isFristLoad
     * records that a reply with a body has been handled once.
     */
    boolean isFristInit;
    boolean isFristLoad = false;

    private void initData(boolean isLoadMore, String event1) {
        RequestParams params = new RequestParams("https://www.school.example//api/v2/mianPointList.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        // Sends the current filter, or an empty string when no filter event has arrived. The
        // event1 argument does not affect the request.
        if (mevent == null) {
            params.addBodyParameter("fromtype", "");
        } else {
            params.addBodyParameter("fromtype", mevent);
        }
        // pagenum is 1-based, and the page size of 16 is the threshold used below to detect the
        // last page.
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "16");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull gesture is ended on every reply, including replies whose success is not
                // "1".
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                if (!isLoadMore) {
                    // Clearing before parsing makes a plain load replace the rows instead of
                    // appending to them.
                    newsBeanList.clear();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing success, havebody or pointsnum key throws JSONException. That is
                    // printed and the adapter is notified of the list; the header keeps its old
                    // content.
                    suc = object.getString("success");
                    String havebody = object.getString("havebody");
                    String pointsnum = object.getString("pointsnum");
                    if (suc.equals("1")) {
                        jiaoyijifen.setText(pointsnum);

                        if (havebody.equals("1")) {
                            layout.setVisibility(View.GONE);
                            Error.setVisibility(View.GONE);
                            jsonArray = object.getJSONArray("body");
                            // The empty-state view is considered on the first successful body
                            // and on every plain load. An empty load-more page leaves it hidden.
                            if (!isFristLoad || !isLoadMore) {
                                if (jsonArray == null || jsonArray.length() == 0) {
                                    layout.setVisibility(View.VISIBLE);

                                }
                                isFristLoad = true;
                            }
                            // A full page of 16 rows leaves the end note hidden. A page of 5 rows
                            // shows it, because no further page is expected.
                            if (jsonArray.length() < 16) {
                                mFooter.setVisibility(View.VISIBLE);
                            }
                            // Returning here skips the adapter update. The list was not cleared on
                            // a load more, so the rows shown are unchanged.
                            if (isLoadMore && jsonArray.length() == 0) {
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                HelpVideoBean event = new HelpVideoBean();
                                event.title = object1.getString("title");
                                event.time = object1.getString("dt");
                                event.vipjifen = object1.getString("counts");
                                newsBeanList.add(event);
                            }

                        } else if (!isLoadMore) {
                            layout.setVisibility(View.VISIBLE);
                        }
                        // The adapter wraps newsBeanList itself, so later replies only need a
                        // notify after changing the list.
                        if (isFristInit == false) {
                            adapter = new MyJifenClassAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        Error.setVisibility(View.GONE);
                        // A new adapter is set over the same list on every reply whose success is
                        // not "1".
                        adapter = new MyJifenClassAdapter(getActivity(), newsBeanList);
                        listView.setAdapter(adapter);
                        // On page 1 the empty state is shown. On a later page with no rows the
                        // footer is hidden. Otherwise the list scrolls back to where the load more
                        // began.
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                            mFooter.setVisibility(View.GONE);
                        } else if (newsBeanList.size() == 0) {
                            mFooter.setVisibility(View.GONE);
                        } else {
                            // scroll so that half of one item's height stays above the target row
                            View listItem = adapter.getView(0, null, listView);
                            listItem.measure(0, 0);
                            int height = listItem.getMeasuredHeight();
                            listView.setSelectionFromTop(lastPostion, (int) (height * 0.5));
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
            public void onFail(String message) {
                // pageSize is not rolled back on failure, so the retry button asks for the same
                // page again.
                Error.setVisibility(View.VISIBLE);
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shuaixuan:
                // Opens DiaoLogMyNew for a result under request code 1.
                startActivityForResult(new Intent(getActivity(), DiaoLogMyNew.class), 1);
                break;
            case R.id.imagejiao:
                startActivity(new Intent(getActivity(), DialogMyCWenhao.class));
                break;
        }
    }

    /**
     * Despite its name, pageSize holds the page number to request, not the number of rows per
     * page.
     */
    int pageSize = 1;
    List<HelpVideoBean> newsBeanList = new ArrayList<>();

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            // initData reads mevent for the fromtype, so a refresh keeps the current filter.
            initData(false, n);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
        // The response callbacks end the pull. The catch only covers exceptions thrown while
        // starting the request.
    }

    int lastPostion;

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // With 32 rows loaded, pageSize goes from 2 to 3 and lastPostion becomes 32, the
            // position the list scrolls back to after a reply whose success is not "1".
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true, mevent);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * With no thread mode set, EventBus calls this on the posting thread. It reloads the first
     * page and replaces the list.
     */
    @Subscribe
    public void onEvent(Event.MyJeEvent event1) {
        pageSize = 1;
        mFooter.setVisibility(View.INVISIBLE);
        initData(false, mevent);
    }

    /**
     * Starts true, so the first visible hint loads page 1. The load is then skipped on later hints
     * until initView sets the flag again.
     */
    private boolean isInit = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is cleared here as well as in initData, so the rows are emptied before the
        // request is sent.
        if (isVisibleToUser && isInit) {
            newsBeanList.clear();
            initData(false, mevent);
            isInit = false;
        }
    }

}
