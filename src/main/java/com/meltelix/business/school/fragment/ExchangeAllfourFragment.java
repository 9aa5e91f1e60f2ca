/*
 * Shows a paged list of exchangeable goods: initView sets up a pull-to-refresh list with an
 * empty-state header and an end-of-list footer, then initData posts a paged request whose callback
 * fills the shared newsBeanList and the ExchangerAdapter built over it. Pulling down or receiving
 * an Event.MyDuiHuanEvent resets pageSize to 1 and replaces the list, while pulling up raises
 * pageSize and appends the next page. Tapping a row opens ExDuiHuanJsActivity with that item's
 * fields as extras. Every load relies on initView having run, because the callback writes to the
 * views it looks up there.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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

public class ExchangeAllfourFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * The text view inside the footer: INVISIBLE while a request is pending, VISIBLE once a short
     * page or a parse error marks the end, GONE in one non-success case.
     */
    private View mFooter;
    private View headerView;

    /**
     * Inflates R.layout.exlayout without attaching it to container and sets up the list at once,
     * so the first page request is already in flight when the view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.exlayout, container, false);
        initView(v);


        return v;
    }

    private void initView(View v) {
        pullToRefreshLayout = v.findViewById(R.id.pull_view_lec);
        // Both directions are enabled: pulling down reaches onRefresh and pulling up reaches
        // onLoadMore through the listener set below.
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        listView = v.findViewById(R.id.lv_lec);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Inflated with a null parent; it only gets a parent when added below as a non-selectable
        // list footer.
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        headerView = View.inflate(getActivity(), R.layout.kongshuju, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);

        listView.addFooterView(mFooterParent, null, false);
        // The header sits at list position 0, so every row position the list reports is one more
        // than the item's index in newsBeanList. Its zanwushuju_lec child is the empty-state block
        // that initData shows or hides.
        listView.addHeaderView(headerView, null, false);
        layout = headerView.findViewById(R.id.zanwushuju_lec);

        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener(this);
        // First load: page 1, replacing the list.
        initData(false);
    }

    /**
     * Registration here is paired with the unregister in onDestroyView, so a destroyed view
     * receives no reload events.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Resetting this makes the next successful response build a fresh ExchangerAdapter for the
        // newly inflated ListView, instead of notifying the adapter of the old one.
        isFristInit = false;
    }

    /**
     * Runs on the main thread. It resets paging to page 1 and reloads, replacing the list
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent duiHuanEvent) {
        pageSize = 1;
        initData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ExDuiHuanJsActivity.class);
        intent.putExtra("bean", newsBeanList.get(position - 1).cid);//商品的ID
        intent.putExtra("AFCC", newsBeanList.get(position - 1).strAfcc);
        intent.putExtra("YUE", newsBeanList.get(position - 1).strYue);
        intent.putExtra("name", newsBeanList.get(position - 1).name);
        intent.putExtra("img", newsBeanList.get(position - 1).newsIconUrl);//图片
        intent.putExtra("categoryId", newsBeanList.get(position - 1).categoryId);
        intent.putExtra("kucun", newsBeanList.get(position - 1).kucun + "");//库存
        intent.putExtra("tagImage", newsBeanList.get(position - 1).tagImage);
        startActivity(intent);


    }

    /**
     * The adapter is built over this same list instance, so rows change by clearing or adding here
     * and then calling notifyDataSetChanged.
     */
    List<LecturerBean> newsBeanList = new ArrayList<>();
    JSONArray array;
    private ExchangerAdapter adapter;

    /**
     * Posts range 4, the current pageSize as pageNum and a fixed 12 rows per page. isLoadMore
     * decides whether the response is appended or replaces the list, and whether a failure rolls
     * back pageSize.
     */
    private void initData(final boolean isLoadMore) {
        String url = "https://portal.exchange-shop.example/portal/exchange/getList";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("range", "4");
        requestParams.addBodyParameter("pageNum", pageSize + "");
        requestParams.addBodyParameter("pageSize", "12");//一页加载的数量
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String result) {
                int last = 0;
                // The pull animation ends before parsing, so the indicator stops even when the
                // body is malformed.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                if (!isLoadMore) {
                    // The list is cleared before parsing, so a refresh that fails while parsing or
                    // returns a non-"1" status leaves it empty.
                    newsBeanList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A "succes" value of "1" selects the data branch. Any other value goes to the
                    // empty-state and footer handling below, and a missing key throws into the
                    // catch.
                    if (jsonObject.getString("succes").equals("1")) {
                        layout.setVisibility(View.GONE);

                        JSONArray array = jsonObject.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array != null) {
                                last = array.length();
                            }
                            isFristLoad = true;
                        }
                        // Fewer than 12 rows marks the last page: a body of 7 items shows the
                        // footer, while exactly 12 keeps it hidden, and the next pull-up may then
                        // return 0 items.
                        if (array.length() < 12) {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                        // An empty appended page leaves the list and adapter untouched. The footer
                        // is already shown by the check above, since 0 < 12.
                        if (isLoadMore && array.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            LecturerBean newsBean = new LecturerBean();
                            // getString and getInt throw JSONException when a key is absent, so
                            // one bad item stops the loop with the earlier items already added.
                            // priceAfcc and price are kept both as ints and as the strings that
                            // onItemClick passes on.
                            newsBean.newsIconUrl = obj.getString("imageUrl");
                            newsBean.cid = obj.getString("id");
                            newsBean.name = obj.getString("name");
                            newsBean.kucun = obj.getInt("stock");
                            newsBean.afcc = obj.getInt("priceAfcc");
                            newsBean.yue = obj.getInt("price");
                            newsBean.strAfcc = obj.getString("priceAfcc");
                            newsBean.strYue = obj.getString("price");
                            newsBean.isnext = obj.getString("tag");
                            newsBean.categoryId = obj.getString("categoryId");
                            newsBean.tagImage = obj.getString("tagImage");
                            newsBeanList.add(newsBean);
                        }
                        // The adapter is created once per view. Later pages and refreshes only
                        // notify it, because it holds newsBeanList.
                        if (!isFristInit) {
                            adapter = new ExchangerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);
                            //初始化一次
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // For a non-success on page 1, a new adapter is bound over the already
                        // cleared list and the empty-state header is shown. On later pages the
                        // footer is shown only when rows already exist.
                        if (pageSize == 1) {

                            adapter = new ExchangerAdapter(getActivity(), newsBeanList);
                            listView.setAdapter(adapter);

                            layout.setVisibility(View.VISIBLE);
                        } else if (newsBeanList.size() == 0) {
                            mFooter.setVisibility(View.GONE);
                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error the footer is shown and the adapter notified, so rows
                    // cleared or added before the exception are displayed. If the fifth of 12
                    // items lacks "tagImage", four new rows appear.
                    mFooter.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(String result) {
                // A failed load-more undoes onLoadMore's increment: after page 3 fails, pageSize
                // is 2 again and the next pull-up asks for page 3 once more.
                if (isLoadMore) {
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }

        });

    }

    PullableListView listView;
    private RelativeLayout layout;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Hides the end footer while the page-1 request runs; a short first page shows it again.
        mFooter.setVisibility(View.INVISIBLE);
        try {

            pageSize = 1;
            initData(false);
        } catch (Exception e) {
            // Catches a synchronous exception thrown while building or posting the request, and
            // ends the pull as failed.
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }

    }

    /**
     * A 1-based page number sent as pageNum, not the number of rows per page.
     */
    int pageSize = 1;
    int lastPostion;
    boolean isFristLoad = false;
    boolean isFristInit;
    LecturerBean lecturerBean;
    private View mFooterParent;
    private List<HelpVideoBean> videoBeans;

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageSize is raised before the request so that the request asks for the next page. onFail
        // lowers it again.
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            lastPostion = newsBeanList.size();
            initData(true);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

}
