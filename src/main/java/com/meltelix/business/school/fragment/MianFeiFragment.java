/*
 * Shows a paged, pull-to-refresh list of free courses for one category tab, fetched by POST from
 * the getFree endpoint. A main-thread EventBus event picks the tab, resets to page 1 and loads it.
 * Pull-down reloads page 1 of the same category, and pull-up bumps the page number and appends.
 * Each response either replaces or extends mSelBeen, the list the UpAdapter reads, and toggles the
 * empty-state layout, the end-of-list footer and the loading animation. Row taps hand course data
 * to the injected OpenCourseService, which is filled in onCreateView.
 */
package com.meltelix.business.school.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.config.provide.OpenCourseService;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.UpAdapter;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.SelBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.FrameAnimLoaing;
import com.meltelix.business.school.utils.ShareNoUerId;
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

public class MianFeiFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Null until ARouter.inject runs in onCreateView; onItemClick calls it without a check.
     */
    @Autowired
    OpenCourseService openCourseService;

    private View emLoading;
    ImageView emLoadingView;
    private RelativeLayout RePull;
    PullableListView listView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Backing list shared with the adapter: responses to a first-page load clear it, and load-more
     * responses append to it.
     */
    List<SelBean> mSelBeen = new ArrayList<>();
    UpAdapter adapter;
    private View mFooter;
    private View mFooterParent;
    /**
     * Holds the 1-based page number sent as "pagenum", not a size; each page asks for 10 rows.
     */
    int pageSize = 1;
    private RelativeLayout layout;
    int lastPostion;
    /**
     * Tag of the tab last loaded; an incoming event with the same tag is ignored.
     */
    String currentTag = " ";
    /**
     * Set by the first response with success "1", so the check at the top of onResponse treats
     * only that first body as the initial load.
     */
    boolean isFristLoad = false;
    /**
     * The adapter is created once per view, over mSelBeen. Later responses only notify it.
     */
    boolean isFristInit;
    /**
     * Tag of the last non-zero tab; refresh and load-more reuse it, and an event for tab 0 leaves
     * it unchanged.
     */
    String categoryId = "";
    /**
     * Tab position of the last event; when it is 0, initData omits "catid" even if categoryId
     * still holds an older tag.
     */
    int pos;
    int position;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_demo, container, false);
        // Registered once per view and unregistered in onDestroyView; EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        initView(view);
        // Must run before any row tap, because onItemClick uses openCourseService.
        ARouter.getInstance().inject(this);  //加载
        return view;
    }

    private void initView(View v) {
        emLoading = v.findViewById(R.id.emLoading);
        emLoadingView = (ImageView) emLoading.findViewById(R.id.progressBarLoading);
        RePull = (RelativeLayout) v.findViewById(R.id.RePull);
        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.pull_view_lec);
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (PullableListView) v.findViewById(R.id.lv_myjifen);
        layout = (RelativeLayout) v.findViewById(R.id.zanwushuju_lec);
        listView.setOnItemClickListener(this);
        // Inflated with no parent; it is attached to the list below as a non-selectable footer.
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        mFooter.setVisibility(View.INVISIBLE);
        // Added before any adapter is set; the adapter is attached only when the first response
        // arrives.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        // Resets the last-loaded tag on every new view, so any event with a non-empty tag loads
        // data; an event whose tag is empty counts as already shown.
        if (!currentTag.isEmpty()) {
            currentTag = "";
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize = 1;
            initData(categoryId, false, pos);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mFooter.setVisibility(View.INVISIBLE);
        try {
            pageSize++;
            lastPostion = mSelBeen.size();
            initData(categoryId, true, pos);
        } catch (Exception e) {
            pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String courseType = mSelBeen.get(i).CourseType;
        // SelType is an int, turned into a string by the concatenation.
        String selType = mSelBeen.get(i).SelType + "";
        String selCid = mSelBeen.get(i).getSelCid();
        openCourseService.openCoursePage(courseType, selType, selCid);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads this page's tab position from the pager item arguments.
        position = FragmentPagerItem.getPosition(getArguments());

    }


    /**
     * Runs on the main thread. Example: po=2, tag "17" sets categoryId "17" and requests catid=17,
     * page 1; a second event tagged "17" then does nothing. Tab 0 requests without catid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipSEvent(Event.FragmentMAINEvent event) {
        if (!currentTag.equals(event.fragmentTag)) {
            FrameAnimLoaing.startFrame(emLoadingView);
            emLoading.setVisibility(View.VISIBLE);
            pageSize = 1;
            pos = event.po;
            if (event.po == 0) {
                initData("", false, event.po);
            } else {
                categoryId = event.fragmentTag;
                initData(categoryId, false, event.po);
            }
            // Tab 0 is kept as "", so the first category tab, whose tag tab 0 may carry, still loads.
            currentTag = event.po == 0 ? "" : event.fragmentTag;
        }

    }

    //获取数据
    private void initData(String categoryId, boolean isLoadMore, int po) {
        // Builds a POST with free=1, the caller's identity id, page number and a fixed page size
        // of 10.
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getFree.jspx");
        // The category is sent only when it is non-empty and the tab is not 0, so tab 0 always
        // lists all categories.
        if (!categoryId.isEmpty() && po != 0) {
            params.addBodyParameter("catid", categoryId);
            KLog.e("TAG", "catid" + categoryId);

        }
        params.addBodyParameter("free", 1 + "");
        // Logged-in users send their identity id; otherwise the value from ShareNoUerId is sent in
        // the same field.
        if (ShareUserInfo.getInstance(getContext()).getUserId() != null) {
            params.addBodyParameter("identityid", ShareUserInfo.getInstance(getContext()).getUserIdentityId());
            KLog.e("identityid", "identityid" + ShareUserInfo.getInstance(getContext()).getUserIdentityId());
        } else {
            params.addBodyParameter("identityid", ShareNoUerId.getInstance(getContext()).getNoShen());
            KLog.e("identityid", "identityid" + ShareNoUerId.getInstance(getContext()).getNoShen());
        }
        params.addBodyParameter("pagenum", pageSize + "");
        // The 10 here must match the "< 10" last-page check in onResponse.
        params.addBodyParameter("pagesize", 10 + "");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                KLog.e(response);
                // The pull is ended as SUCCEED for any response, even when "success" is not "1" or
                // the body fails to parse.
                pullToRefreshLayout.finishPull(PullToRefreshLayout.SUCCEED);
                // A first-page load clears the list and redraws before parsing, so a body that
                // fails to parse leaves the list empty.
                if (!isLoadMore) {
                    mSelBeen.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // "success" is compared as the string "1"; if the key is missing, getString
                    // throws and the catch block handles it.
                    if (object.getString("success").equals("1")) {
                        JSONArray array = object.getJSONArray("body");
                        if (!isFristLoad) {
                            if (array.length() == 0) {
                                layout.setVisibility(View.VISIBLE);
                            }
                            isFristLoad = true;
                        }
                        // A short page marks the end. Example: 7 rows is under 10, so the "no
                        // more" footer is shown.
                        if (array.length() < 10) {
                            mFooter.setVisibility(View.VISIBLE);
                        }

                        // An empty first page hides the list area and footer and shows the
                        // empty-state layout; any other result shows the list.
                        if (array.length() == 0 && !isLoadMore) {
                            RePull.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            mFooter.setVisibility(View.GONE);
                        } else {
                            RePull.setVisibility(View.VISIBLE);
                            layout.setVisibility(View.GONE);

                        }
                        // An empty load-more page leaves the list as is and skips the adapter
                        // update and the delayed hide.
                        if (isLoadMore && array.length() == 0) {
                            return;
                        }
                        // Every field is required. If row 3 lacks "price", rows 0 to 2 are already
                        // added when the JSONException reaches the catch block.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            SelBean bean = new SelBean();
                            bean.SelImg = o.getString("img");
                            bean.SelName = o.getString("name");
                            bean.SelCid = o.getString("id");
                            bean.CourseType = o.getString("coursetype");
                            bean.SelType = o.getInt("type");
                            bean.SelMonye = o.getString("price");
                            bean.SelLiteMonye = o.getString("proprice");
                            bean.SelStates = o.getString("state");
                            bean.Selcoursecount = o.getString("coursecount");
                            bean.SelSeeViews = o.getString("views");
                            bean.isfree = o.getString("isfree");
                            bean.promotionid = o.getString("promotionid");
                            bean.ismodule = o.getString("ismodule");
                            mSelBeen.add(bean);
                        }
                        // isFristInit is cleared in onDestroyView, so a recreated view gets a new
                        // adapter bound to its new ListView.
                        if (!isFristInit) {
                            adapter = new UpAdapter(getActivity(), mSelBeen);
                            listView.setAdapter(adapter);
                            isFristInit = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Keeps the loading animation visible for one more second before hiding
                        // it, using a Handler on the calling thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FrameAnimLoaing.stopFrame(emLoadingView);
                                emLoading.setVisibility(View.GONE);
                            }
                        }, 1000);

                    } else {
                        hideLoading();
                        if (pageSize == 1) {
                            layout.setVisibility(View.VISIBLE);

                        } else {
                            mFooter.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Redraws the list, which may already be cleared or partly filled.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    hideLoading();
                }
            }

            @Override
            public void onFail(String message) {
                KLog.e(message);
                hideLoading();
                if (isLoadMore) {
                    // Undoes the increment from onLoadMore so the next pull-up asks for the same
                    // page. Example: page 3 fails, pageSize goes back to 2, and the next pull-up
                    // requests 3.
                    pageSize--;
                }
                pullToRefreshLayout.finishPull(PullToRefreshLayout.FAIL);
            }
        });
    }

    /**
     * Stops the frame animation and hides the overlay at once, unlike the success path, which
     * waits one second.
     */
    private void hideLoading() {
        FrameAnimLoaing.stopFrame(emLoadingView);
        emLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onCreateView; isFristInit is reset so the next view
        // builds its own adapter.
        EventBus.getDefault().unregister(this);
        isFristInit = false;
    }
}
