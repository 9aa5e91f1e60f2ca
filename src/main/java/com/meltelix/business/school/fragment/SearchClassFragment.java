/*
 * Shows paged course search results with two filter drop-downs, pull-to-refresh and load-more,
 * fetched by form posts to the course search endpoint. Every load goes through initData. It reads
 * the shared page counter pageSize, the search term event and the two filter keys bankKey and
 * bankKey1, then fills mSelBeen from the JSON reply. Filter picks, SearchEvent posts and pull-down
 * reset pageSize to 1 and replace the rows, while pull-up raises pageSize and appends. Taps pass
 * the row's type data to the injected OpenCourseService.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpAdapter;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.EmptyLayout;
import com.meltelix.business.school.utils.SearchEvent;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;
import com.meltelix.business.school.weight.XCDropDownListView;
import com.meltelix.business.school.weight.XCDropDownListViewNews;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class SearchClassFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener ,
        AdapterView.OnItemClickListener {

    // 课程类型列表
    @BindView(R.id.drop_down_list_view)
    XCDropDownListViewNews mDropDownListView;
    @BindView(R.id.drop_down_list_view1)
    XCDropDownListView mDropDownListView1;
    private String title;
    EmptyLayout mEmptyLayoutl;

    UpAdapter adapter;
    int lastPostion;
    private TextView num;
    PullableListView listView;
    /**
     * Accumulates parsed rows across pages. onItemClick indexes it by list position.
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    private View mFooter;
    //正在加载的foot
    private View mFooterParent;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * False until the first successful reply builds the adapter. After that, the adapter is
     * rebuilt only when isRefresh is set.
     */
    boolean isFristInit;
    /**
     * The 1-based page number sent as pagenum. The page length is fixed separately at 12.
     */
    int pageSize = 1;
    private TextView up;
    private boolean isInit = true;
    /**
     * Sent as status on every request. It starts at the key paired with the first drop-down's
     * default entry.
     */
    String bankKey = "0";
    /**
     * Sent as isfree on every request. It starts at "3", the key paired with the second
     * drop-down's default entry.
     */
    String bankKey1 = "3";
    /**
     * Set by the first successful reply, so only that reply can show the empty view through the
     * body-length check.
     */
    boolean isFristLoad = false;
    String bankname;
    String bankname1;

    /**
     * Search term from the last SearchEvent. It stays null until one arrives, and while it is null
     * initData sends the typeid argument instead.
     */
    String event;
    Unbinder unbinder;
    /**
     * 跳转服务类
     */
    @Autowired
    OpenCourseService openCourseService;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.kecheng, container, false);
        title = getActivity().getIntent().getStringExtra("title");
        // Reads title from the hosting activity's intent, so the fragment must be attached.
        // Binding must come before initView, which configures both drop-downs.
        unbinder = ButterKnife.bind(this, view);
        mEmptyLayoutl = new EmptyLayout(view);
        mEmptyLayoutl.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the current page. It appends when pageSize is past 1, so pages
                // already shown stay.
                initData(pageSize > 1, event, true, true);
            }
        });
        initView(view);
        initData(false, event, true, true);


        // Injection fills openCourseService, which only onItemClick reads, so it can follow the
        // first request.
        ARouter.getInstance().inject(this);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so SearchEvents arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
    }


    /**
     * Delivered on the main thread because it changes list and adapter state. A new search term
     * restarts at page 1 with the list emptied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(SearchEvent event) {
        this.event=event.getMessage();
        mSelBeen.clear();
        pageSize = 1;
        initData(false,this.event, true,true);
    }


    private void initView(View v) {
        num = (TextView) v.findViewById(R.id.calssnum);

        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.pull_view_up);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) v.findViewById(R.id.lv_up);
        listView.setOnItemClickListener(this);
        //加载更多时显示正在加载的foot
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);

        up = (TextView) v.findViewById(R.id.tv_upup);


        // Titles and keys match by index, so the first drop-down sends status "0" or "1".
        ArrayList<String> titulis = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();

        mDropDownListView.setDefText("最新");

        titulis.add("最新");
        titulis.add("热门");
        keys.add("0");
        keys.add("1");
        mDropDownListView.setItemsData(titulis, keys);
        // Picking an entry stores its key and restarts from page 1 with the list cleared.
        mDropDownListView.setonClick(new XCDropDownListViewNews.ICoallBack() {
            @Override
            public void onClickButton(String key, String text) {
                bankKey = key;
                bankname = text;
                mSelBeen.clear();
                pageSize = 1;
                initData(false, event, true, true);
            }
        });

        ArrayList<String> tititulis = new ArrayList<>();
        ArrayList<String> keys1 = new ArrayList<>();

        mDropDownListView1.setDefText("全部");

        // Keys 3, 1 and 0 pair with the three titles in order.
        tititulis.add("全部");
        tititulis.add("免费");
        tititulis.add("付费");
        keys1.add("3");
        keys1.add("1");
        keys1.add("0");
        mDropDownListView1.setItemsData(tititulis, keys1);
        mDropDownListView1.setonClick(new XCDropDownListView.ICoallBack() {
            @Override
            public void onClickButton(String key, String text) {
                bankKey1 = key;
                bankname1 = text;
                mSelBeen.clear();
                pageSize = 1;
                initData(false, event, true, true);
            }
        });
    }

    /**
     * The field event, not the id argument, decides whether id or "typeid" is sent. loadMore
     * appends to the list, isRefresh rebuilds the adapter and enables the list, and isDown scrolls
     * to the top.
     */
    public void initData(final boolean loadMore, String id, final boolean isRefresh, final boolean isDown) {
        // The end footer is hidden at the start of every load and shown again only by a short page
        // or an unsuccessful later page.
        mFooter.setVisibility(View.INVISIBLE);
        // Every parameter goes as a form body field. pagesize is fixed at 12, the same number used
        // below to detect the last page.
        final RequestParams params = new RequestParams("https://www.school-host.example//api/v2/getCourseBykey.jspx");
        if (event == null) {
            params.addBodyParameter("keyword", getArguments().getString("typeid"));
        } else {
            params.addBodyParameter("keyword", id);
        }
        params.addBodyParameter("pagenum", pageSize + "");
        params.addBodyParameter("pagesize", "12");
        params.addBodyParameter("status", bankKey);
        params.addBodyParameter("isfree", bankKey1);
        // userid is sent only when a user id is stored.
        if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                KLog.e("TAG", response);
                // Every parsed or unparsable reply ends the pull and re-enables the list, so a
                // refresh cannot leave the list disabled.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                listView.setEnabled(true);
                // A non-append load clears the rows before parsing, so a parse error on refresh
                // leaves only the rows added before the error.
                if (loadMore == false) {
                    mSelBeen.clear();
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Success is the string "1". A missing key throws JSONException: the adapter
                    // is notified of the list as it was left, and a first page shows the error view.
                    String isSuccess = json.getString("success");
                    if (isSuccess.equals("1")) {
                        mEmptyLayoutl.showSuccess();
                        // totalcount is shown as the server sends it, independent of how many rows
                        // have loaded.
                        String count = json.getString("totalcount");
                        num.setText("共" + count + "门相关课程");
                        JSONArray jsonArray = json.getJSONArray("body");
                        if (!isFristLoad) {
                            if (jsonArray.length() == 0) {
                                mEmptyLayoutl.showEmptyView();
                            }
                            isFristLoad = true;
                        }
                        // A page shorter than 12 rows is treated as the last. Example: totalcount
                        // 29 gives pages of 12, 12 and 5, and the 5-row page shows the footer.
                        if (jsonArray.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty appended page returns before the adapter update and scrolling.
                        // The footer is already visible because 0 is under 12.
                        if (loadMore == true) {
                            if (jsonArray.length() == 0) {
                                return;
                            }
                        }
                        // Each field is required. A missing key throws, and the rows added before
                        // it stay in mSelBeen.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json1 = jsonArray.getJSONObject(i);
                            SelBean bean = new SelBean();
                            bean.SelImg = json1.getString("img");
                            bean.SelName = json1.getString("name");
                            bean.SelCid = json1.getString("id");
                            bean.CourseType = json1.getString("coursetype");
                            bean.SelType = json1.getInt("type");
                            bean.SelMonye = json1.getString("price");
                            bean.SelLiteMonye = json1.getString("proprice");
                            bean.SelStates = json1.getString("state");
                            bean.Selcoursecount = json1.getString("coursecount");
                            bean.SelSeeViews = json1.getString("views");
                            bean.isfree = json1.getString("isfree");
                            bean.ismodule = json1.getString("ismodule");
                            mSelBeen.add(bean);
                        }
                        // The first successful reply creates the adapter. After that, isRefresh
                        // swaps in a fresh adapter, and other loads only notify.
                        if (isFristInit == false) {
                            adapter = new UpAdapter(getActivity(), mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            if (isRefresh) {
                                adapter = new UpAdapter(getActivity(), mSelBeen);
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();

                        }
                        // Only refresh-style loads jump back to the top, so load-more keeps the
                        // user's scroll position.
                        if (isDown) {
                            listView.setSelection(0);
                        }
                        if (isRefresh) {

                            listView.setEnabled(true);
                        }
                    } else {
                        // A non-success reply on page 1 clears the rows, zeroes the count and
                        // shows the empty view. On a later page, it only shows the end footer and
                        // keeps the existing rows.
                        if (pageSize == 1) {
                            num.setText("共" + "0" + "门相关课程");
                            mSelBeen.clear();
                            adapter = new UpAdapter(getActivity(), mSelBeen);
                            listView.setAdapter(adapter);
                            mEmptyLayoutl.showEmptyView();
                            mFooter.setVisibility(View.INVISIBLE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Only a non-append load switches to the error view, so a bad appended page
                    // keeps the rows on screen.
                    if (!loadMore) {
                        mEmptyLayoutl.showError();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Network failures show the error view whether or not the load was an append, and
                // pageSize is not rolled back.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
                listView.setEnabled(true);
                mEmptyLayoutl.showError();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Without a network, the pull is closed and no request is made, so pageSize and the
            // rows stay as they were.
            boolean net = DvAppUtil.isNetworkAvailable(getActivity());
            if (net == false) {
                ToastUtil.show(getActivity(), "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                // Disabled until the refresh's reply or failure re-enables the list.
                listView.setEnabled(false);

                pageSize = 1;
                initData(false, event, true, true);
            }
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            boolean net = DvAppUtil.isNetworkAvailable(getActivity());
            if (net == false) {
                ToastUtil.show(getActivity(), "请检查您的网络设置");
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                // pageSize is raised before the request, so the next page's number is the one
                // sent.
                pageSize = pageSize + 1;
                lastPostion = mSelBeen.size();
                initData(true, event, false, false);
            }
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes mSelBeen directly. The footer was added as non-selectable, so its
        // position does not arrive here.
        String coursetype = mSelBeen.get(position).CourseType;
        String type = mSelBeen.get(position).SelType+"";
        String cid = mSelBeen.get(position).getSelCid();
        // type is passed as a string made from the int SelType. openCourseService must already
        // have been injected in onCreateView.
        openCourseService.openCoursePage(coursetype,type,cid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the two drop-down fields. The unregister pairs with the register in
        // onActivityCreated.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
