/*
 * A screen of category tabs over a ViewPager of MianFeiFragment pages. getPersonalUserid fetches
 * an identity id, and its response calls getConverbilityProducts. That call fetches the categories
 * for the identity and rebuilds the pages, with a fixed first tab followed by one tab per
 * category. When a swipe settles, an EventBus FragmentMAINEvent carries the selected page's
 * categoryId, or "" for the first page. A drop-down icon toggles a popup grid of the same
 * categories; tapping a cell jumps to that page. Opening the popup runs the request chain again so
 * the grid gets its data.
 */
package com.meltelix.business.school.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.PopuWindowAdapters;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.bean.UniversityBean;
import com.meltelix.business.school.fragment.MianFeiFragment;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.CategoryTabs;
import com.meltelix.business.school.utils.ShareNoUerId;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.NewPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MianFeiActivity extends AutoLayoutActivity implements View.OnClickListener {
    ViewPager viewPager;
    XTabLayout xTablayout;
    private LinearLayout header;
    private ImageView sxy_feilei;
    FragmentPagerItems pages;
    GridView mGridView;
    private PopupWindow typeSelectPopup;
    private ImageView sxy_xiala;
    CategoryTabs categoryTabs;
    List<UniversityBean> mList = new ArrayList<>();
    List<String> mListStr = new ArrayList<>();
    SmartTabLayout viewPagerTab;
    List<String> categoryId = new ArrayList<>();
    List<String> mListId = new ArrayList<>();
    /**
     * True while the popup is open. The icon click flips it, and the dismiss listener resets it
     * when the popup closes any other way.
     */
    boolean isPopu = false;
    /**
     * The index of the last selected page. onPageSelected writes it, and the idle-state branch
     * reads it to choose which category to announce.
     */
    int cids;

    private static final String KEY_DEMO = "demo";

    @Override
    protected String getActivtyTitle() {
        return "购买学习类理财产品";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mianfeiz);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);//设置状态栏颜色
        header = (LinearLayout) findViewById(R.id.header);
        sxy_feilei = (ImageView) findViewById(R.id.sxy_imfenlei);
        sxy_xiala = (ImageView) findViewById(R.id.imXiaLa);
        initView();
        sxy_xiala.setOnClickListener(this);
        // Starts the request chain that fills the tabs. Until it answers, the pager holds the
        // empty adapter from initView.
        getPersonalUserid();

    }

    private void getPersonalUserid() {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getIdentity.jspx");
        // Logged-out users, with a null user id, are sent as "0".
        if (ShareUserInfo.getInstance(this).getUserId() != null) {
            params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        } else {
            params.addBodyParameter("userid", "0");
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject js = new JSONObject(response);
                    // Only the first identity in "body" is used. An empty array makes
                    // getJSONObject throw, the catch only logs it, and no categories are loaded.
                    JSONArray array = js.getJSONArray("body");
                    JSONObject object = array.getJSONObject(0);
                    String id = object.getString("id");
                    getConverbilityProducts(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    private void initView() {
        categoryTabs = new CategoryTabs();

        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // An empty adapter lets the pager and tab layout be wired before any data arrives.
        // getConverbilityProducts replaces it.
        pages = new FragmentPagerItems(this);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only records the page. The event is posted once scrolling stops, below.
                cids = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is the idle state. Page i above 0 maps to categoryId[i - 1] because page
                // 0 is the fixed first tab. For example, settling on page 2 sends
                // categoryId.get(1) with index 2.
                switch (i) {
                    case 0:
                        //滑动停止时
                        if (cids != 0) {
                            EventBus.getDefault().post(new Event.FragmentMAINEvent(categoryId.get(cids - 1), cids));
                        } else {
                            EventBus.getDefault().post(new Event.FragmentMAINEvent("", cids));
                        }
                        break;
                }

            }
        });
        xTablayout.setupWithViewPager(viewPager);
    }

    //判断 用户点击的是哪一个控件并且做出相应的处理操作
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imXiaLa:
                // mList feeds the popup grid. It is emptied here, on both open and close, so the
                // response started by initSelectPopup can refill it.
                mList.clear();
                if (!isPopu) {
                    initSelectPopup();
                    isPopu = true;
                } else {
                    typeSelectPopup.dismiss();
                    isPopu = false;
                }
                break;
        }

    }

    private void initSelectPopup() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.nimingrid, null);
        // 创建PopupWindow对象
        typeSelectPopup = new NewPopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Shown below the drop-down icon at full width and height.
        typeSelectPopup.showAsDropDown(sxy_xiala);
        typeSelectPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        typeSelectPopup.setFocusable(true);
        typeSelectPopup.setOutsideTouchable(true);
        // The grid stays empty until a category response arrives and sets its adapter, because
        // that callback checks for a non-null mGridView.
        mGridView = (GridView) view.findViewById(R.id.my_gridView);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid lists the categories in tab order after "全部", so grid position p is
                // page p + 1.
                viewPager.setCurrentItem(position + 1);
                typeSelectPopup.dismiss();
            }
        });
        typeSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typeSelectPopup.dismiss();
                isPopu = false;
            }
        });
        // Opening the popup runs both requests again. Each response replaces the contents of
        // categoryId, mListStr, mListId and pages.
        getPersonalUserid();
    }


    private void getConverbilityProducts(String s) {
        RequestParams params = new RequestParams("https://www.school-app.example//api/v2/getIdenCatList.jspx");
        if (ShareUserInfo.getInstance(this).getUserId() != null) {
            // Logged-in users send the identity id from the first request. Otherwise the value
            // stored by ShareNoUerId is sent and s is ignored.
            params.addBodyParameter("identityid", s);
        } else {
            params.addBodyParameter("identityid", ShareNoUerId.getInstance(this).getNoShen());
        }
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject js = new JSONObject(response);
                    String success = js.getString("success");
                    // Any value other than "1" leaves the lists, pages and adapter unchanged.
                    if (success.equals("1")) {
                        JSONArray array = js.getJSONArray("body");
                        // These three lists are rebuilt from scratch on each successful response.
                        // mList is cleared in onClick instead, not here.
                        categoryId.clear();
                        mListStr.clear();
                        mListId.clear();
                        // A new pages list is built because the current adapter still holds the
                        // old one until it is replaced below.
                        pages = new FragmentPagerItems(MianFeiActivity.this);
                        // There is one slot more than there are categories, for the fixed first
                        // title. With three categories the array has length 4, laid out as [first,
                        // name0, name1, name2].
                        String[] demoString = new String[array.length() + 1];
                        demoString[0] = "全部";
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            demoString[i + 1] = object.getString("categoryName");
                            UniversityBean u = new UniversityBean();
                            u.unName = object.getString("categoryName");
                            mList.add(u);
                            mListStr.add(object.getString("categoryName"));
                            mListId.add(object.getString("id"));
                            categoryId.add(object.getString("categoryId"));
                        }
                        // The grid exists only after the popup has been opened at least once.
                        if (mGridView != null) {
                            mGridView.setAdapter(new PopuWindowAdapters(MianFeiActivity.this, mList));
                        }
                        // Each string returned by tabstr becomes one MianFeiFragment page titled
                        // with it.
                        String[] list = categoryTabs.tabstr(demoString);
                        for (String item : list) {
                            pages.add(FragmentPagerItem.of(item, MianFeiFragment.class));
                        }
                        //动态数量
                        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                        viewPager.setAdapter(adapter);
                        // Keeps up to 20 pages on each side alive, so the fragments are not
                        // recreated while the user swipes between tabs.
                        viewPager.setOffscreenPageLimit(20);
                        xTablayout.setupWithViewPager(viewPager);
                        //判断是否在第一页
                        if (viewPager.getCurrentItem() == 0) {
                            EventBus.getDefault().post(new Event.FragmentMAINEvent(categoryId.isEmpty() ? "" : categoryId.get(0), 0));
                        }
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
     * Closes the screen. It has the View-parameter form an android:onClick handler requires.
     */
    public void Back(View view) {
        finish();
    }

}
