/*
 * Shows exchange items from the exchange list endpoint with range "3" in a pull-to-refresh list,
 * twelve items per request. A pull-down or a MyDuiHuanEvent reloads page one. A pull-up raises the
 * page counter and appends the next page. The network callback fills newsBeanList, which the
 * ExchangerAdapter reads directly, and switches the empty-data header and the end-of-list footer
 * on or off. Tapping a row passes that item's fields to ExDuiHuanJsActivity.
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

import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ExDuiHuanJsActivity;
import com.meltelix.business.school.adapter.ExchangerAdapter;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.HelpVideoBean;
import com.meltelix.business.school.bean.LecturerBean;
import com.meltelix.business.school.net.MyXtulis;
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

public class ExchangeAllthreeFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    private View mFooter;
    private View mFooterParent;
    PullableListView listView;
    List<LecturerBean> newsBeanList = new ArrayList<>();

    private List<HelpVideoBean> videoBeans;
    private ExchangerAdapter adapter;
    private RelativeLayout layout;
    private View headerView;

    private PullToRefreshLayout pullToRefreshLayout;


    LecturerBean lecturerBean;
    JSONArray array;
    /**
     * Holds the page number sent as pageNum, not the size of a page; the size sent is fixed at 12.
     * It starts at 1, onLoadMore adds one, and onFail takes that one back.
     */
    int pageSize = 1;         //分页加载,页数
    /**
     * Tells the callback in initData whether an adapter is already set on the current list view;
     * onDestroyView clears it so a recreated view gets a new adapter instead of a notify on the
     * old one.
     */
    boolean isFristInit;   //是否是第一次初始化
    int lastPostion;        // 刷新后保留上一条数据
    boolean isFristLoad = false;   //判断第一次加载数据


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.exlayout, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_view_lec);              //下拉刷新
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);


        listView = view.findViewById(R.id.lv_lec);
        listView.setOnItemClickListener(this);

        // The footer is inflated without a parent, and only its inner text_foot child has its
        // visibility changed, so the footer row itself always stays in the list.
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        //空数据提示
        headerView = View.inflate(getActivity(), R.layout.kongshuju, null);
        // The header is not selectable and takes list position 0, which is why onItemClick reads
        // newsBeanList at position - 1; its empty-data layout is shown only when page one comes
        // back without success.
        listView.addHeaderView(headerView, null, false);
        listView.setHeaderDividersEnabled(false);
        layout = headerView.findViewById(R.id.zanwushuju_lec);

        mFooter = mFooterParent.findViewById(R.id.text_foot);
        // INVISIBLE keeps the footer's space but hides the end-of-list text until a page shorter
        // than 12 arrives.
        mFooter.setVisibility(View.INVISIBLE);
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);


        listView.setOnItemClickListener(this);

        // The first request starts while the view is still being built, so the adapter is set
        // later from the callback, after the header and footer above are in place.
        initData(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // EventBus registration follows the view lifecycle: it is registered here and unregistered
        // in onDestroyView, so each created view registers once.
        super.onViewCreated(view, savedInstanceState);

        //进行注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        isFristInit = false;
    }

    /**
     * Delivered on the main thread; restarts from page one and replaces the list as a pull-down
     * does, but leaves the footer as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent duiHuanEvent) {


        pageSize = 1;
        initData(false);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ExDuiHuanJsActivity.class);

        // position counts the header row, so position 1 maps to the first item; the stock count is
        // passed on as a string.
        intent.putExtra("bean", newsBeanList.get(position - 1).cid);
        intent.putExtra("AFCC", newsBeanList.get(position - 1).strAfcc);
        intent.putExtra("YUE", newsBeanList.get(position - 1).strYue);
        intent.putExtra("name", newsBeanList.get(position - 1).name);        //商品名称
        intent.putExtra("img", newsBeanList.get(position - 1).newsIconUrl);        //商品图片
        intent.putExtra("categoryId", newsBeanList.get(position - 1).categoryId);
        intent.putExtra("kucun", "" + newsBeanList.get(position - 1).kucun); //库存
        intent.putExtra("tagImage", newsBeanList.get(position - 1).tagImage);
        startActivity(intent);

    }


    /**
     * isLoadMore decides whether the response is appended to newsBeanList or replaces it; the page
     * number is read from pageSize, which the caller sets before calling.
     */
    private void initData(final boolean isLoadMore) {
        RequestParams requestParams = new RequestParams("http://system.portal-host.example/portal/exchange/getList");
        requestParams.addBodyParameter("range", "3");
        requestParams.addBodyParameter("pageNum", pageSize + "");
        requestParams.addBodyParameter("pageSize", 12 + "");

        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                // The pull is ended as succeeded before parsing, so a response that later fails to
                // parse still ends the gesture as a success.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                if (!isLoadMore) {
                    // Replacing works by clearing the same list the adapter holds; if parsing then
                    // fails, the list stays empty.
                    newsBeanList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the string "1" under the key "succes" counts as success; any other
                    // value takes the else branch.
                    if (jsonObject.getString("succes").equals("1")) {
                        layout.setVisibility(View.GONE);


                        JSONArray array = jsonObject.getJSONArray("body");

                        if (!isFristLoad) {
                            if (array != null && array.length() > 0) {
                            }
                            isFristLoad = true;
                        }

                        // A page shorter than 12 is taken as the last. Example: with 30 items,
                        // pages 1 and 2 return 12 each and page 3 returns 6, so the footer appears
                        // after page 3.
                        if (array.length() < 12) {//当加载最后一页时，不再加载数据
                            mFooter.setVisibility(View.VISIBLE);
                        }


                        // An empty page on load-more leaves the list and the adapter untouched;
                        // the footer was already shown above because 0 is less than 12.
                        if (isLoadMore && array.length() == 0) {
                            return;
                        }

                        // getInt throws JSONException for a missing or non-numeric field, which
                        // skips the remaining items and the adapter update and goes to the catch;
                        // items added before that stay in the list.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            LecturerBean bean = new LecturerBean();

                            bean.newsIconUrl = object.getString("imageUrl");
                            bean.cid = object.getString("id");
                            bean.name = object.getString("name");
                            bean.kucun = object.getInt("stock");
                            bean.afcc = object.getInt("priceAfcc");
                            bean.yue = object.getInt("price");
                            // Both prices are kept as numbers and also in the string form that the
                            // detail screen receives.
                            bean.strAfcc = object.getString("priceAfcc");
                            bean.strYue = object.getString("price");
                            bean.isnext = object.getString("tag");
                            bean.categoryId = object.getString("categoryId");
                            bean.tagImage = object.getString("tagImage");


                            newsBeanList.add(bean);
                        }

                        // The adapter wraps newsBeanList itself, so later changes to that list
                        // need only notifyDataSetChanged.
                        if (!isFristInit) {
                            adapter = new ExchangerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();

                        }

                    } else {
                        // A non-success answer for page one binds an adapter over the just-cleared
                        // list and shows the empty-data header.
                        if (pageSize == 1) {         //第一页为空显示空数据界面

                            adapter = new ExchangerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);

                            layout.setVisibility(View.VISIBLE);

                        } else {
                            if (newsBeanList.size() == 0) {
                                mFooter.setVisibility(View.GONE);
                            } else {
                                mFooter.setVisibility(View.VISIBLE);
                            }
                        }


                    }

                } catch (JSONException e) {
                    // Shows the footer and redraws whatever part of the list was filled before the
                    // parse error.
                    mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // Undoes the increment made in onLoadMore so the next pull-up asks for the same
                // page. Example: page 2 is shown, pull-up sets 3, the request fails, and the
                // counter returns to 2.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Hides the end-of-list text before asking for page one again; it comes back if the new
        // first page is short.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);    //刷新失败
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            // Raised before the request so that initData sends the next page number.
            pageSize = pageSize + 1;

            lastPostion = newsBeanList.size();

            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);    //加载失败
        }
    }

}
