/*
 * Shows a paged list of point-account records under a header that carries two point totals, filled
 * by two server calls. initView builds the list with a header and a "no more" footer, initData
 * posts the user id, direction and type filters and page number and then fills newsBeanList, and
 * initJF fills the header totals. Pull-down resets pageSize to 1 and replaces the rows, pull-up
 * increments it and appends, and EventBus events or the first visible moment reload page 1.
 * directFilter and typeFilter keep the filters last sent, so those paths can resend them.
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
import com.meltelix.business.school.activity.DialogMyClassWenhao;
import com.meltelix.business.school.activity.DiaoLogMylei;
import com.meltelix.business.school.activity.WebActivity;
import com.meltelix.business.school.adapter.MyJifenClassAdapter;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.bean.MyJIfenClassEvent;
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

public class MyJIfenClassFragment extends Fragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private RelativeLayout layout;
    private MyJifenClassAdapter adapter;
    String successFlag;
    /**
     * One-based page number sent as "pagenum"; reset to 1 by refresh and filter events,
     * incremented by load-more.
     */
    int pageSize = 1;
    private PullableListView listView;
    List<HelpVideoBean> newsBeanList = new ArrayList<>();
    JSONArray jsonArray;
    private View headerView;
    private TextView duihuanjifen;
    private TextView jiaoyijifen;
    private LinearLayout ll_shuaixuan;
    private View Error;
    private Button mButton;
    private ImageView ll_integral_rule;
    private ImageView imageViewd;
    private ImageView imagejiao;
    /**
     * True from initView until setUserVisibleHint does the first list load, so later visibility
     * changes do not reload.
     */
    private boolean isInit=true;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Limits the empty-data placeholder check to the first successful list response.
     */
    boolean isFristLoad = false;
    String type;
    String mevent;
    String mevent1;
    String directFilter;
    String typeFilter;
    /**
     * Records whether the adapter has been attached to the list yet.
     */
    boolean isFristInit;
    private PointBean pointBean;
    /**
     * Row count before a load-more, used to put the scroll position back when a later page reports
     * failure.
     */
    int lastPostion;
    private View mFooterParent;
    private View mFooter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myjifenclass, container, false);
        // Inflated before initView runs, because initView looks up the header's child views.
        headerView = inflater.inflate(R.layout.headercalss, null, false);
        initView(itemView);
        return itemView;
    }

    /**
     * Runs on the main thread, since it touches the footer and, through the response, the list; it
     * starts again at page 1 with the event's direction and type codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(MyJIfenClassEvent event) {
        mevent = event.getMes();
        mevent1 = event.getTypeCode();
        pageSize = 1;
        mFooter.setVisibility(View.INVISIBLE);
        initData(false, event.getMes(), event.getTypeCode());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration follows the view lifecycle (unregistered in onDestroyView), because both
        // subscribers use views that exist only while the view does.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View itemView) {
        pullToRefreshLayout = itemView.findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = itemView.findViewById(R.id.lv_myjifen);
        // The header takes list position 0 and is not selectable, so list position N is data row
        // N-1.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        duihuanjifen = headerView.findViewById(R.id.tv_duihuan_jifen);
        jiaoyijifen = headerView.findViewById(R.id.tv_jiaoyijifen);
        ll_shuaixuan = headerView.findViewById(R.id.ll_shuaixuan);
        imageViewd = headerView.findViewById(R.id.imageViewd);
        imagejiao = headerView.findViewById(R.id.imagejiao);
        layout = headerView.findViewById(R.id.zanwushuju_lec);
        ll_integral_rule = headerView.findViewById(R.id.ll_integral_rule);
ll_shuaixuan.setOnClickListener(this);
        imageViewd.setOnClickListener(this);
        imagejiao.setOnClickListener(this);
        // The totals load as soon as the view is built; the list itself waits for
        // setUserVisibleHint.
        initJF();
        Error = itemView.findViewById(R.id.error);
        mButton = Error.findViewById(R.id.btnReset);
        isInit = true;
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads both the totals and the current page, appending when it is a later
                // page, with the filters last sent.
                initJF();
                initData(pageSize > 1, directFilter, typeFilter);
                Error.setVisibility(View.GONE);
            }
        });
        ll_integral_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "https://www.school-app.example//html/app/discovery/jfzd/integral.html");
                intent.putExtra("title", "积分制度");
                startActivity(intent);
            }
        });
        // The footer text starts INVISIBLE, so it keeps its space until a short page shows it.
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
    }

    private void initData(final boolean isLoadMore,String mevent,String mevent1) {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getStudyAccountsList.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        // Refresh, load-more and retry resend these values.
        directFilter = mevent;
        typeFilter = mevent1;
        // Null filters fall back to direction "0" and type "3", which is what the default event's
        // values lead to when they are null.
        if (mevent==null) {
            params.addBodyParameter("direct", "0");
        } else {
            params.addBodyParameter("direct", mevent);
        }
        if (mevent1==null) {
            params.addBodyParameter("type", "3");
        } else {
            params.addBodyParameter("type", mevent1);
        }
        params.addBodyParameter("pagenum", pageSize + "");
        // Page size 16 must match the 16 in the short-page check below.
        params.addBodyParameter("pagesize", "16");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull indicator is finished before parsing, so it stops even when the body
                // cannot be parsed.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // A refresh drops the old rows before adding new ones; a load-more keeps them and
                // appends.
                if (!isLoadMore) {
                    newsBeanList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    successFlag = jsonObject.getString("success");
                    if (successFlag.equals("1")) {
                        layout.setVisibility(View.GONE);
                        Error.setVisibility(View.GONE);
                        jsonArray =
                                jsonObject.getJSONArray("body");
                        // Only the first successful response can show the empty placeholder; later
                        // empty results leave it as it is.
                        if (!isFristLoad) {
                            if (jsonArray==null|| jsonArray.length()==0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // A page shorter than 16 rows is taken as the last one: 10 rows shows the
                        // footer, while exactly 16 leaves it hidden, and the next load-more then
                        // returns 0 rows.
                        if (jsonArray.length()<16) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // A load-more with no rows returns here, before the adapter is touched.
                        if (isLoadMore && jsonArray.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            HelpVideoBean helpVideoBean = new HelpVideoBean();
                            // getString throws JSONException if a key is absent, jumping to the
                            // catch; rows added before that point stay in the list.
                            helpVideoBean.title = jsonObject1.getString("title");
                            helpVideoBean.context = jsonObject1.getString("remark");
                            helpVideoBean.time = jsonObject1.getString("time");
                            helpVideoBean.vipjifen = jsonObject1.getString("score");
                            newsBeanList.add(helpVideoBean);
                        }
                        // The first successful page attaches the adapter; later pages only notify
                        // it, since it already wraps newsBeanList.
                        if (!isFristInit) {
                            adapter = new MyJifenClassAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Error.setVisibility(View.GONE);
                        // When success is not "1", a new adapter is set over the current rows;
                        // page 1 then shows the empty placeholder, while a later page puts the
                        // scroll position back.
                        adapter = new MyJifenClassAdapter(getActivity(), newsBeanList);
                        listView.setAdapter(adapter);
                        if (pageSize==1) {
                            layout.setVisibility(View.VISIBLE);
                            mFooter.setVisibility(View.GONE);
                        } else {
                            if (newsBeanList.size() != 0) {
                                // Measuring with 0,0 (UNSPECIFIED) gives the first row's natural
                                // height; for a 120px row the offset is 60px, so position
                                // lastPostion (the last row of the earlier pages, given the header
                                // at 0) sits half a row below the top.
                                View item = adapter.getView(0, null, listView);
                                item.measure(0,0);
                                int mItemHeight = item.getMeasuredHeight();
                                int offset = (int) (mItemHeight*0.5);
                                listView.setSelectionFromTop(lastPostion,offset);
                                mFooter.setVisibility(View.VISIBLE);
                            } else {
                                mFooter.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows parsed before the failure are still shown, if an adapter exists.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Shows the error view, whose retry button repeats the last request.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                Error.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the header totals: "profitpoint" goes to jiaoyijifen and "withdrawpoint" to
     * duihuanjifen. "body" is read before the success check, so a response without it throws and
     * is only logged, and a non-"1" response or onFail leaves the text unchanged.
     */
    private void initJF() {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getUserExchangeInfo.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String mSuccess = jsonObject.getString("success");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                    if (mSuccess.equals("1")) {
                        pointBean = new PointBean();
                        pointBean.profitpoint = jsonObject1.getString("withdrawpoint");
                        pointBean.withdrawpoint = jsonObject1.getString("profitpoint");
                        jiaoyijifen.setText(jsonObject1.getString("profitpoint"));
                        duihuanjifen.setText(jsonObject1.getString("withdrawpoint"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String error) {

            }
        },true,getActivity());
    }

    @Override
    public void onClick(View v) {
        // The two icons open explanation screens; the filter row opens the filter picker with
        // request code 1.
        switch (v.getId()) {
            case R.id.imageViewd:
                startActivity(new Intent(getActivity(), DialogMyClassWenhao.class));
                break;
            case R.id.imagejiao:
                startActivity(new Intent(getActivity(), DialogMyCWenhao.class));
                break;
            case R.id.ll_shuaixuan:
                startActivityForResult(new Intent(getActivity(),
                        DiaoLogMylei.class), 1);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Page 1 with the stored filters replaces the list in the response handler.
            pageSize = 1;
            initData(false, directFilter, typeFilter);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // pageSize advances before the request and lastPostion is taken from the rows held
            // now; if the request fails, pageSize stays advanced, so retry appends that same page.
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true, directFilter, typeFilter);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }
    /**
     * Default thread mode runs this on the posting thread, so it touches views safely only when
     * the event is posted from the main thread.
     */
    @Subscribe
    public void onEvent(Event.MyJeEvent user){
        // Reloads the first page with the defaults from a new MyJIfenClassEvent and refreshes the
        // totals.
        pageSize = 1;
        mFooter.setVisibility(View.INVISIBLE);
        initData(false, new MyJIfenClassEvent().getMes(), new MyJIfenClassEvent().getTypeCode());
        initJF();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isInit is set true again whenever initView runs, so a rebuilt view loads page 1 with the
        // default filters the next time it becomes visible.
        if (isVisibleToUser && isInit) {
            newsBeanList.clear();
            initData(false, new MyJIfenClassEvent().getMes(), new MyJIfenClassEvent().getTypeCode());
            isInit = false;
        }
    }
}
