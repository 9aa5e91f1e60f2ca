/*
 * Shows the current user's records as a paged list (title, remark, time, score) under a header
 * that holds two totals, a filter row, two help icons and a rules link. jifen() fetches the totals
 * into the header. initData posts one page request with direct and type filters, then replaces or
 * appends HelpVideoBean rows in newsBeanList, which a single MyJifenAdapter displays. The page
 * number lives in pageSize: pull-down resets it to 1 and pull-up adds one, while filter values
 * arrive as EventBus events and are kept in mevent and mevent1. The list first loads when the
 * fragment becomes visible, and EventBus registration lasts from onActivityCreated to
 * onDestroyView.
 */
package com.meltelix.business.school.fragment;

import android.annotation.SuppressLint;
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
import com.meltelix.business.school.activity.DialogMyjfWenhao;
import com.meltelix.business.school.activity.DialogMyshouyiWenhao;
import com.meltelix.business.school.activity.DiaoLogMyjf;
import com.meltelix.business.school.activity.WebActivity;
import com.meltelix.business.school.adapter.MyJifenAdapter;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.bean.MyJIfenEvent;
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
 * 积分第一个Fragment
 */
@SuppressLint("NewApi")
public class MyjifenVIPFragment extends Fragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Null until the first reply with success "1", or any other reply, builds an adapter. The
     * JSONException path checks for null before notifying it.
     */
    private MyJifenAdapter adapter;
    PullableListView listView;
    private View headerView;
    private TextView duihuanjifen;
    private TextView jiaoyijifen;
    private LinearLayout ll_shuaixuan;
    /**
     * Gates the first visible load in setUserVisibleHint. initView sets it back to true, so a
     * rebuilt view loads page 1 again when shown.
     */
    private boolean isInit = true;
    /**
     * Holds the page number sent as "pagenum", starting at 1. The rows per page are fixed at 16 in
     * initData.
     */
    int pageSize = 1;
    /**
     * Backing list shared with the adapter. Replace-mode loads clear it and load-more replies
     * append to it, so the adapter only needs notifyDataSetChanged.
     */
    List<HelpVideoBean> newsBeanList = new ArrayList<>();
    JSONArray jsonArray;
    private ImageView imageViewd;
    String suc;
    private ImageView ll_integral_rule;
    /**
     * Filter values used by load-more and retry. They are null until a filter event arrives, and
     * initData sends null as "0".
     */
    String mevent;
    private View Error;
    private ImageView imagejiao;
    private RelativeLayout layout;
    private Button mButton;
    /**
     * Last filter values passed to initData, which onRefresh sends again.
     */
    String direct;
    String typeCode;
    String mevent1;
    String type;

    /**
     * Text view inside the footer. It is made visible when a page returns fewer than 16 rows,
     * marking the end of the list.
     */
    private View mFooter;
    private View mFooterParent;
    /**
     * Row count taken before a load-more, used to restore the scroll position when that load gets
     * a reply without success "1".
     */
    int lastPostion;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * False until the first successful reply creates and sets the adapter. After that, replies
     * only notify it.
     */
    boolean isFristInit ;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myjifen, container, false);
        // The header is inflated before initView, because initView adds it to the list and looks
        // up its child views.
        headerView = inflater.inflate(R.layout.headervip, null, false);

        initView(view);
        type = getActivity().getIntent().getStringExtra("typeid");
        return view;


    }

    /**
     * Applying a filter restarts paging: page 1, reloaded with the event's two values; the reply
     * replaces the list. Those values are kept in mevent/mevent1, which onLoadMore sends with later
     * pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(MyJIfenEvent event) {
        mevent = event.getMes();
        mevent1 = event.getTypeCode();
        pageSize = 1;
        // The end-of-list footer stays hidden until the new first page shows whether fewer than 16
        // rows remain.
        mFooter.setVisibility(View.INVISIBLE);
        initData(false, event.getMes(), event.getTypeCode());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here and unregistering in onDestroyView means the handlers, which touch
        // mFooter and the list, only run while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the empty-layout check run only on the first reply with success "1". Later empty pages
     * do not show it.
     */
    boolean isFristLoad = false;

    /**
     * Wires the pull layout for both directions, adds the header and footer to the list, and finds
     * the header and error views that initData and jifen update.
     */
    private void initView(View view) {
        pullToRefreshLayout = view.findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = view.findViewById(R.id.lv_myjifen);
        listView.addHeaderView(headerView, null, false);//如果你需要在listView中增加一个头部View，这个View可以是任何View
        listView.setHeaderDividersEnabled(false);//禁用头文件的分隔符。
        duihuanjifen = headerView.findViewById(R.id.tv_duihuan_jifen);

        jiaoyijifen = headerView.findViewById(R.id.tv_jiaoyijifen);

        ll_shuaixuan = headerView.findViewById(R.id.ll_shuaixuan);

        imageViewd = headerView.findViewById(R.id.imageViewd);
        imagejiao = headerView.findViewById(R.id.imagejiao);

        layout=headerView.findViewById(R.id.zanwushuju_lec);
        //层  判断数据是否为空
        ll_integral_rule = headerView.findViewById(R.id.ll_integral_rule);
        // The totals load as soon as the view is built. The list itself waits for
        // setUserVisibleHint.
        jifen();
        isInit = true;


        ll_shuaixuan.setOnClickListener(this);
        imageViewd.setOnClickListener(this);
        imagejiao.setOnClickListener(this);

        Error = view.findViewById(R.id.error);
        mButton = (Button) Error.findViewById(R.id.btnReset);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jifen();
                // Retry reloads the current pageSize, appending when it is a later page, with the
                // last chosen filter.
                initData(pageSize > 1, mevent, mevent1);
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
        //尾部布局
        mFooterParent =
                LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        // The footer container stays in the list permanently; only this inner view is shown or
        // hidden.
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(true);
    }

    /**
     * flage true appends the reply to newsBeanList and false replaces it. For example, pageSize 3
     * with filters "1" and null sends pagenum 3, pagesize 16, direct "1" and type "0".
     */
    private void initData(boolean flage, String direct, String typeCode) {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getAccountsList.jspx");
        String userid = ShareUserInfo.getInstance(getActivity()).getUserId();
        params.addBodyParameter("userid", userid);
        this.direct = direct;
        this.typeCode = typeCode;

        if(direct==null){
            params.addBodyParameter("direct", "0");
        } else {
            params.addBodyParameter("direct", direct);
        }

        if(typeCode==null){
            params.addBodyParameter("type", "0");
        } else {
            params.addBodyParameter("type", typeCode);
        }

        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "16");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                // The pull indicator is finished before parsing, so it ends even when the reply
                // cannot be parsed.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // Replace mode clears the list before parsing, so after a refresh only rows from
                // this reply are shown.
                if (!flage) {
                    newsBeanList.clear();
                }
                try {
                    JSONObject jsonObjectsss = new JSONObject(s);
                    suc = jsonObjectsss.getString("success");
                    if (suc.equals("1")) {
                        Error.setVisibility(View.GONE);
                        layout.setVisibility(View.GONE);
                        jsonArray = jsonObjectsss.getJSONArray("body");

                        if (isFristLoad != true) {

                            if (jsonArray == null || jsonArray.length() == 0) {
                                //如果第一次加载没数据就加载空布局
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // Fewer than 16 rows marks the last page. For example, 10 rows shows the
                        // footer; exactly 16 leaves it hidden, so another pull-up is allowed.
                        if (jsonArray.length() < 16) {

                                mFooter.setVisibility(View.VISIBLE);

                        }
                        // An empty later page returns before touching the adapter. The footer is
                        // already visible, since 0 is below 16.
                        if (flage == true) {
                            if (jsonArray.length() == 0) {

                                return;
                            }
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HelpVideoBean bean = new HelpVideoBean();
                            bean.title = jsonObject.getString("title");

                            bean.context = jsonObject.getString("remark");

                            bean.time = jsonObject.getString("time");
                            bean.vipjifen = jsonObject.getString("score");
                            newsBeanList.add(bean);
                        }
                        // Only the first success creates and sets the adapter. Later replies
                        // notify it, because it already reads newsBeanList.
                        if (!isFristInit) {
                            isFristInit = true;
                            adapter = new MyJifenAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();

                        }
                    } else {

                        // A reply without success "1" rebuilds the adapter over the current list.
                        // On page 1 it shows the empty layout; on a later page it scrolls back to
                        // where the load-more began.
                        Error.setVisibility(View.GONE);
                        adapter = new MyJifenAdapter(getActivity(), newsBeanList);
                        listView.setAdapter(adapter);
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);
                            mFooter.setVisibility(View.GONE);
                        } else {
                            if (newsBeanList.size() != 0) {
                                View view = adapter.getView(0, null, listView);
                                // Passing 0 for both specs measures the first row unconstrained,
                                // which gives the height used for the offset below.
                                view.measure(0, 0);
                                int measuredHeight = view.getMeasuredHeight();
                                // The offset is half of one measured row, e.g. a 120 px row gives
                                // 60. The position is the row count recorded before the load-more.
                                int selection = (int) (measuredHeight * 0.5);
                                listView.setSelectionFromTop(lastPostion, selection);
                                mFooter.setVisibility(View.VISIBLE);
                            } else {
                                mFooter.setVisibility(View.GONE);
                            }
                        }


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // If parsing fails, the adapter is notified so that a list cleared in replace
                    // mode is redrawn.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(String s) {
                // Shows the error view with its retry button. pageSize is not rolled back, so
                // retry asks for the same page.
                Error.setVisibility(View.VISIBLE);
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    /**
     * Posts the user id and, for each element of body, writes withdrawPoint and profitPoint into
     * the two header fields, so the last element wins. An empty body or a success other than "1"
     * leaves the texts unchanged.
     */
    public void jifen() {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getAccountAll.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    String saccess = jsonObject.getString("success");
                    if (saccess.equals("1")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject userobject = jsonArray.getJSONObject(i);
                            String duihuan = userobject.getString("withdrawPoint");

                            String yonji = userobject.getString("profitPoint");
                            duihuanjifen.setText(duihuan);

                            jiaoyijifen.setText(yonji);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // A failed request leaves the header totals as they were.
            @Override
            public void onFail(String s) {

            }
        }, true, getActivity());
    }


    @Override
    public void onClick(View v) {
        // The filter row opens DiaoLogMyjf for a result with request code 1. The two icons each
        // open their own screen.
        switch (v.getId()) {

            case R.id.ll_shuaixuan:
                Intent intent = new Intent(getActivity(), DiaoLogMyjf.class);

                startActivityForResult(intent, 1);

                break;
            case R.id.imageViewd:
                Intent intent1 = new Intent(getActivity(), DialogMyjfWenhao.class);
                startActivity(intent1);

                break;
            case R.id.imagejiao:
                Intent intent2 = new Intent(getActivity(), DialogMyshouyiWenhao.class);
                startActivity(intent2);

                break;


        }
    }

/**
 * 下拉刷新
 * @param pullToRefreshLayout
 */
@Override
public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
    // Pull-down goes back to page 1, replaces the list, and reuses the last filters initData sent.
    mFooter.setVisibility(View.INVISIBLE);

    try {
        pageSize = 1;
        initData(false,direct,typeCode);
    } catch (Exception e) {
        // Only exceptions thrown while building or posting the request land here; they end the
        // pull as FAIL.
        pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
    }
}

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // For example, after two full pages there are 32 rows, so lastPostion becomes 32 and
            // pagenum 3 is requested.
            pageSize = pageSize+1;
            lastPostion=newsBeanList.size();
            initData(true,mevent,mevent1);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * No thread mode is given, so this runs on the thread that posts the event. It resets both
     * kept filters, so later load-more and retry calls send "0" too.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(Event.MyJeEvent event) {

        // Replaces the list with page 1 and both filters "0", then refreshes the totals.
        pageSize = 1;
        mevent = "0";
        mevent1 = "0";
        mFooter.setVisibility(View.INVISIBLE);
        initData(false,"0","0");
        jifen();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first time the fragment becomes visible with isInit set does it load page 1
        // with both filters "0".
        if (isVisibleToUser && isInit) {
            newsBeanList.clear();
            initData(false,"0","0");
            isInit = false;
        }
    }
}
