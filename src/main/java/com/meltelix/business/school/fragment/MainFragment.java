/*
 * Shows a tabbed course browser: a header with two tab strips over a ViewPager whose pages come
 * from a category list fetched for an identity id. On view creation the fragment registers with
 * EventBus and asks the server for the current user's identity, using user "0" when no user id is
 * stored. That identity is loaded directly when a user id exists, or else goes through an
 * identity-list check that may swap in a saved no-user identity. The category response rebuilds
 * the pager with one fixed first page plus one page per category, and binds both tab strips to it.
 * EventBus events recolor the header, switch identity or jump to the first page, and page changes
 * swap the visible strip and broadcast the chosen category id.
 */
package com.meltelix.business.school.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.ClassificationActivity;
import com.meltelix.business.school.adapter.HeaderSection;
import com.meltelix.business.school.api.AppConstants;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.UniversityBean;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.CategoryTabs;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ShareColorId;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareNoUerIdOther;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.StatusBarUtil;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import qiu.niorgai.StatusBarCompat;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout header;
    SmartTabLayout viewPagerTab;
    SmartTabLayout viewPagerTabs;
    FragmentPagerItems pages;
    XTabLayout xTablayout;
    XTabLayout xTablayouts;
    ViewPager viewPager;
    /**
     * Filled in step with mListStr, mListId and categoryId by GetNewPageCache: entry i in each
     * list describes pager page i + 1, because page 0 is the fixed first page.
     */
    List<UniversityBean> mList = new ArrayList<>();
    /**
     * Category ids from the last category response. Index i belongs to page i + 1, which is why
     * the scroll listener reads cids - 1.
     */
    List<String> categoryId = new ArrayList<>();
    List<String> mListStr = new ArrayList<>();
    List<String> mListId = new ArrayList<>();
    List<String> mIdStr = new ArrayList<>();
    /**
     * Last color string received from a ColorEvent, and empty until the first one arrives. It is
     * passed to Color.parseColor, so it must be in a form that method accepts, such as "#RRGGBB".
     */
    String rvColor = "";
    /**
     * Stays true until the first identity has been routed, either by getPersonalUserid or by a
     * getIdentId response. After that, a getIdentId response reloads only when the stored identity
     * differs.
     */
    boolean isFirst = true;
    String mString = "";
    String identId = "";
    public boolean isDefault=false;
    private String[] tabTitles;
    private ImageView sxy_feilei;
    /**
     * Mirrors tabPos. The scroll-state listener and the MyToMyEvent handler use it to tell the
     * first page (0) from category pages.
     */
    int cids;
    CategoryTabs categoryTabs;
    int tabPos = 0;
    int[] color = {R.color.black, R.color.white};
    boolean isPost = false;
    /**
     * Starts true. onHiddenChanged sets it true when the fragment is shown and false when it is
     * hidden, and EventOrder recolors only while it is true.
     */
    boolean isHidden = true;

    @Nullable

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_demo, container, false);
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration.
        EventBus.getDefault().register(this);

        pages = new FragmentPagerItems(getActivity());
        // Views and categoryTabs must exist before getIdentId, because its response path ends in
        // GetNewPageCache, which uses them.
        initView(view);
        getIdentId();
        return view;
    }

    //修改颜色

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOrder(final Event.ColorEvent event) {
        rvColor = event.color;
        if (tabPos == 0) {
            if (ShareColorId.getInstance(getActivity()).getColor() != null) {
                if (ShareColorId.getInstance(getActivity()).getColor().equals(event.color)) {
                    if (isHidden) {
                        header.setBackgroundColor(Color.parseColor(event.color));
                        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor(event.color));
                    }
                }
            } else {
                if (isHidden) {
                    StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor(event.color));
                    header.setBackgroundColor(Color.parseColor(event.color));
                }
            }

        } else {
            // Category pages always keep a white header, whatever color arrived.
            header.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
    //监听切换身份的改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipEvent(Event.ShenFenToMainEvent event) {

        // The log prints identId before it is replaced by the event's id.
        Log.e("TAG","我接受到了身份切换的传值  传输值为"+identId);
        // mString is checked against "shenfen" in the getIdentId response. This handler is the
        // only place in this class that sets it.
        mString = event.source;
        identId = event.id;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // The new identity is routed through the same saved-user or no-user paths used at startup.
        getPersonalUserid(identId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOherEvent(Event.MyToTuiEvent event) {
        // Sends the pager back to the fixed first page, unless it is already showing.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * With a stored user id, both branches save the identity into ShareUserInfo and
     * ShareNoUerIdOther, then load its categories. Without one, getPersonal decides which id to
     * load. The first call also clears isFirst.
     */
    private void getPersonalUserid(String identity) {
        KLog.e("我开始请求了");
        if (isFirst) {
            KLog.e("我是first");
            if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                ShareUserInfo.getInstance(getActivity()).addUserIdentityId(identity);
                ShareNoUerIdOther.getInstance(getActivity()).addOtherShen(identity);

                initData(identity);
            } else {
                getPersonal(identity);
            }
            isFirst = false;
        } else {
            KLog.e("我不是first");
            if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                KLog.e("我不是first" + ShareUserInfo.getInstance(getActivity()).getUserIdentityId() + "\n" + identity);
                    ShareUserInfo.getInstance(getActivity()).addUserIdentityId(identity);
                    ShareNoUerIdOther.getInstance(getActivity()).addOtherShen(identity);
                    initData(identity);
            } else {
                getPersonal(identity);
            }
        }
    }

    public void getIdentId() {
        // The body of the first element in the response's "body" array supplies the identity id.
        // An empty array throws JSONException at getJSONObject(0), which is only printed, so no
        // categories load.
        RequestParams requestParams = new RequestParams("https://www.app-server.example//api/v2/getIdentity.jspx");

        if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
            requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(getActivity()).getUserId());
        } else {
            // "0" is sent as the user id when no user is stored.
            requestParams.addBodyParameter("userid", "0");
        }
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String mUserId = jsonObject1.getString("id");
                    // The first response behaves like getPersonalUserid. Later responses with a
                    // stored user reload only when the server's identity differs from the saved
                    // one.
                    if (isFirst) {
                        if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                            ShareUserInfo.getInstance(getActivity()).addUserIdentityId(mUserId);
                            ShareNoUerIdOther.getInstance(getActivity()).addOtherShen(mUserId);
                            initData(mUserId);
                        } else {
                            getPersonal(mUserId);
                        }
                        isFirst = false;
                    } else {
                        if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                            if (!ShareUserInfo.getInstance(getActivity()).getUserIdentityId().equals(mUserId)) {

                                ShareUserInfo.getInstance(getActivity()).addUserIdentityId(mUserId);
                                ShareNoUerIdOther.getInstance(getActivity()).addOtherShen(mUserId);
                                initData(mUserId);
                            }
                        } else {
                            getPersonal(mUserId);
                        }
                    }

                    // After an identity-switch event whose source is "shenfen", every later
                    // response with a stored user saves and loads this identity again. That can be
                    // a second load right after the branch above did one.
                    if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                        if (mString.equals("shenfen")) {
                            if (ShareUserInfo.getInstance(getActivity()).getUserId() != null) {
                                ShareUserInfo.getInstance(getActivity()).addUserIdentityId(mUserId);
                                ShareNoUerIdOther.getInstance(getActivity()).addOtherShen(mUserId);
                                initData(mUserId);
                            } else {
                                getPersonal(mUserId);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the pager keeps whatever it showed before.
            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Used when no user id is stored. If the saved no-user identity appears among the server's
     * identity ids, it is loaded; otherwise the given id is saved as the no-user identity and
     * loaded. For example, saved "7" and list ids 3 and 7 load "7", while ids 3 and 5 save and
     * load id.
     */
    private void getPersonal(final String id) {
        RequestParams requestParams = new RequestParams("https://www.app-server.example//api/v2/getIdentityList.jspx");
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("body");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if(ShareNoUerId.getInstance(getActivity()).getNoShen()!=null) {
                            if (ShareNoUerId.getInstance(getActivity()).getNoShen().equals(jsonObject1.getString("id"))) {
                                 isDefault=true;
                            }
                        }

                    }
                    if (isDefault) {
                      initData(ShareNoUerId.getInstance(getActivity()).getNoShen());
                      // isDefault is cleared after use, so the next call starts without a match.
                      isDefault=false;
                    } else {
                        ShareNoUerId.getInstance(getActivity()).addNoShen(id);
                        initData(id);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }


    /**
     * Posts the identity as "identityid" and hands the raw response to GetNewPageCache. A failure
     * changes nothing.
     */
    private void initData(String id) {
        RequestParams requestParams = new RequestParams("https://www.app-server.example//api/v2/getIdenCatList.jspx");
        requestParams.addBodyParameter("identityid", id);
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                GetNewPageCache(result);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Acts only when "success" is "1". tabTitles gets one extra slot for the fixed first title, so
     * a body of 3 categories gives 4 titles and pages 0 to 3. The four lists are cleared first so
     * repeated loads do not accumulate. A missing key or bad JSON shows a toast instead of
     * rebuilding.
     */
    private void GetNewPageCache(String response) {
        Log.e("Tag", "我刷新了");
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("success").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("body");
                tabTitles = new String[jsonArray.length() + 1];
                tabTitles[0] = "推荐";
                mList.clear();
                mListId.clear();
                categoryId.clear();
                mListStr.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    tabTitles[i + 1] = jsonObject1.getString("categoryName");
                    UniversityBean mUniversity = new UniversityBean();
                    mUniversity.unName = jsonObject1.getString("categoryName");
                    mList.add(mUniversity);
                    mListStr.add(jsonObject1.getString("categoryName"));
                    mListId.add(jsonObject1.getString("id"));
                    categoryId.add(jsonObject1.getString("categoryId"));
                }
                // Pages are rebuilt from scratch on every load and a new adapter is set below. The
                // fixed title gets CurriculumFragment and every other title gets CategoryCourseFragment.
                pages.clear();
                // The pages follow what categoryTabs.tabstr returns for the titles. Any returned
                // title equal to the fixed first title gets the curriculum page.
                String[] title = categoryTabs.tabstr(tabTitles);
                for (String str : title) {
                    if (str.equals("推荐")) {
                        pages.add(FragmentPagerItem.of(str, CurriculumFragment.class));
                    } else {
                        pages.add(FragmentPagerItem.of(str, CategoryCourseFragment.class));
                    }
                }

                // A fresh adapter on the activity's fragment manager is created for each load.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), pages);
                viewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Keeps up to 10 pages on each side of the current one alive, so swiping within
                // that range does not recreate category fragments.
                viewPager.setOffscreenPageLimit(10);
                // Both strips follow the same pager, and onPageSelected shows only one of them at
                // a time. categoryTabs is set up on xTablayout only.
                xTablayout.setupWithViewPager(viewPager);
                xTablayouts.setupWithViewPager(viewPager);
                categoryTabs.setup(xTablayout);
            }
        } catch (JSONException e) {
            ToastUtil.show(getActivity(), "请求断点");
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        categoryTabs = new CategoryTabs();
        xTablayouts = (XTabLayout) view.findViewById(R.id.xTablayouts);
        xTablayout = (XTabLayout) view.findViewById(R.id.xTablayout);
        header = (LinearLayout) view.findViewById(R.id.header);
        sxy_feilei = (ImageView) view.findViewById(R.id.sxy_imfenlei);
        sxy_feilei.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPagerTabs = (SmartTabLayout) view.findViewById(R.id.viewpagertabs);
        // The listener keeps tabPos and cids in step with the pager. It swaps the strip, icon and
        // header color on selection and broadcasts the category once scrolling stops.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    if (position != 0) {
                        // Category pages get a white status bar, with the extra flag passed as
                        // true.
                        com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white), true);
                    }
                    HeaderSection.getPos(position);
                    tabPos = position;
                    cids = position;
                    // Category pages show xTablayouts with a white header. The first page shows
                    // xTablayout and restores rvColor.
                    if (position != 0) {
                        xTablayouts.setVisibility(View.VISIBLE);
                        xTablayout.setVisibility(View.GONE);
                        sxy_feilei.setImageDrawable(getResources().getDrawable(R.drawable.sxy_hongsefenlei));
                        header.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        HeaderSection.getPos(0);
                        xTablayouts.setVisibility(View.GONE);
                        xTablayout.setVisibility(View.VISIBLE);
                        // Color.parseColor throws IllegalArgumentException if rvColor is
                        // malformed. The catch around this listener body turns that into a toast.
                        // While rvColor is still empty, the header and status bar are left as they are.
                        if (!rvColor.isEmpty()) {
                            com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor(rvColor));
                            header.setBackgroundColor(Color.parseColor(rvColor));
                        }
                        sxy_feilei.setImageDrawable(getResources().getDrawable(R.drawable.fenleifenlei));
                    }
                } catch (Exception e) {
                    // Any exception in the selection handling, such as a color string parseColor
                    // rejects, ends as a toast rather than a crash.
                    ToastUtil.show(getActivity(),"ViewPager");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state. When scrolling settles on category page n,
                // AppConstants.POSTION becomes n and the event carries categoryId.get(n - 1). For
                // example, page 2 sends index 1. This repeats on each idle state, even on the same
                // page.
                if (state == 0) {
                    if (cids != 0) {
                        AppConstants.POSTION = cids;
                        // Because it depends on categoryId, this requires that GetNewPageCache
                        // filled one id per category page.
                        EventBus.getDefault().post(new Event.FragmentEvent(categoryId.get(cids - 1)));
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOherEvent(Event.MyToMyEvent event) {
        if (cids != 0) {
            com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.bfooo8));
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onClick(View v) {
        // Only the category icon is handled; it opens ClassificationActivity.
        switch (v.getId()) {
            case R.id.sxy_imfenlei:
                startActivity(new Intent(getActivity(), ClassificationActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            isHidden = true;
            if (!DvAppUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.show(getActivity(), "网络不给力");
            }
            if (!StatusBarUtil.isEMUI()) {
                if (!rvColor.isEmpty()) {
                    com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor(rvColor));
                    header.setBackgroundColor(Color.parseColor(rvColor));
                } else {
                    com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#ffffff"));
                    header.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                com.githang.statusbar.StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white), true);
            }
        } else {
            isHidden = false;
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
