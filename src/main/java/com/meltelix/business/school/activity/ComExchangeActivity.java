/*
 * Shows the user's two balances, a scrolling notice strip and a pager of five fragments chosen by
 * a tab row. onCreate builds the views first, then starts two MyXtulis posts: one for notices and
 * one for balances keyed by the stored user id. Both callbacks write into views found in initView,
 * so initView has to run before either request. The activity stays registered with EventBus from
 * onCreate to onDestroy, and each MyDuiHuanEvent re-runs the balance request so the figures
 * refresh after an exchange made elsewhere.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.ADEnity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.fragment.QueryOrderFragment;
import com.meltelix.business.school.fragment.QueryOrderFragmentFour;
import com.meltelix.business.school.fragment.QueryOrderFragmentOne;
import com.meltelix.business.school.fragment.QueryOrderFragmentThree;
import com.meltelix.business.school.fragment.QueryOrderFragmentTwo;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.ADTextView;
import com.meltelix.business.school.weight.OrderViewPagerAdapter;
import com.meltelix.business.school.weight.TopIndicators;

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
 * ARouter path under which other modules can open this screen.
 */
@Route(path = "/module_integral/ComExchangeActivity")
public class ComExchangeActivity extends AutoLayoutActivity implements TopIndicators.OnTopIndicatorListener{

    /**
     * Pages in tab order, filled once by GetFragmentList before the adapter is built.
     */
    private List<Fragment> mLists;//fragment集合
    private ViewPager vp_pager;
    private TabLayout mTabLayout;//标签布局的对象
    private TextView Tv_SuoDing,balanceText,afccText,reNo;
    private LinearLayout ll_vip,ll_lei,ll_new,ll_wubai,ll_sanqian;
    private View v_vip,v_lei,v_new,v_newwubai,v_newsanqian;
    ADEnity adEnity;
    private ArrayList<ADEnity> mList;
    private LinearLayout llYes;
    private LinearLayout llno;
    private ADTextView mADTextView1;
    /**
     * Order matters: the title feature must be requested before setContentView, and views must
     * exist before the requests whose callbacks use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features requested after content is set make the platform throw, so this call
        // stays before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meltelix.business.school.R.layout.ac_exchange);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.meltelix.business.school.R.color.white), true);
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to a
        // finished activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        initView();
        initDatas();
        initDataNum();
    }
    //解除注册
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.MyDuiHuanEvent duihuan) {
        initDataNum();
    }
    //余额
    private void initDataNum() {
        // Endpoint is the base address plus the path plus the user id read from ShareUserInfo.
        RequestParams params = new RequestParams("http://portal-api.example" + "/portal/exchange/getUm/" + ShareUserInfo.getInstance(this).getUserId());

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    // The server's key is spelled "succes"; if it is missing, getString throws and
                    // the catch below shows zeros. Only the value "1" updates the texts, and any
                    // other value leaves them as they were.
                    String success=jsonObject.getString("succes");
                    if (success.equals("1")){
                        mList = new ArrayList<>();
                        JSONObject json = jsonObject.getJSONObject("body");
                        String money = json.getString("money");
                        String afcc = json.getString("afcc");
                        // An empty string shows the zero placeholder instead. For example, money
                        // "" gives "0元", while "12.5" is shown as "12.5" with no unit added.
                        if (money.isEmpty()){
                            balanceText.setText("0元");
                        }else {
                            balanceText.setText(money);
                        }
                        if (afcc.isEmpty()){
                            afccText.setText("0元");
                        }else {
                            afccText.setText(afcc);
                        }
                    }


                } catch (JSONException e) {
                    // Malformed JSON or a missing "body", "money" or "afcc" field ends here, so
                    // both balances show zero.
                    balanceText.setText("0元");
                    afccText.setText("0元");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                // A failed request also shows zero, so the texts never keep stale layout defaults.
                balanceText.setText("0元");
                afccText.setText("0元");

            }
        });
    }
    private void initDatas() {
        RequestParams params = new RequestParams("http://portal-api.example"+"/portal/exchange/getNotices");

        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    String success=jsonObject.getString("succes");
                    // Success shows the notice strip; any other value hides it and shows the
                    // fallback text.
                    if (success.equals("1")) {
                        llYes.setVisibility(View.VISIBLE);
                        llno.setVisibility(View.GONE);
                        mList = new ArrayList<>();
                        JSONArray jsonArray =  jsonObject.getJSONArray("body");

                        // Each array element becomes an ADEnity with the element as its middle
                        // argument. setmTexts runs after every add, so the last call passes the
                        // full list; an empty array never calls it.
                        for (int i=0; i < jsonArray.length();i++){
                            String hdid = jsonArray.getString(i);
                            mList.add(new ADEnity(" ", hdid,""));
                            mADTextView1.setmTexts(mList);
                        }
                    }else {
                        llYes.setVisibility(View.GONE);
                        llno.setVisibility(View.VISIBLE);
                        reNo.setText("没有最新消息");

                    }


                } catch (JSONException e) {
                    // A parse error leaves both containers with whatever visibility they already
                    // had.
                    e.printStackTrace();

                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void initView() {
        llYes = (LinearLayout) findViewById(R.id.llYes);
        llno = (LinearLayout) findViewById(R.id.llno);
        reNo = (TextView) findViewById(R.id.reNo);
        balanceText = (TextView) findViewById(com.meltelix.business.school.R.id.textView30);//余额
        afccText = (TextView) findViewById(com.meltelix.business.school.R.id.textView39);
        mADTextView1 = (ADTextView) findViewById(R.id.re);
        // Speed, interval and colours are set on the ticker before any texts arrive from
        // initDatas.
        mADTextView1.setSpeed(3);
        mADTextView1.setInterval(1500);
        mADTextView1.setFrontColor(Color.RED);
        mADTextView1.setBackColor(Color.BLACK);

        Tv_SuoDing = (TextView) findViewById(R.id.Tv_SuoDing);
        // Opens ExchangJiLuActivity with no extras.
        Tv_SuoDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(

                        ComExchangeActivity.this,
                        ExchangJiLuActivity.class);
                startActivity(intent);
            }
        });
        v_vip = findViewById(com.meltelix.business.school.R.id.v_vip);
        v_lei = findViewById(com.meltelix.business.school.R.id.v_lei);
        v_new = findViewById(com.meltelix.business.school.R.id.v_new);
        vp_pager = (ViewPager) findViewById(com.meltelix.business.school.R.id.vp_pager);
        // A limit of 5 with five pages keeps every page alive once it has been created, so
        // switching tabs does not recreate fragments.
        vp_pager.setOffscreenPageLimit(5);
        mLists = new ArrayList<Fragment>();
        // Must fill mLists before the adapter is built; the return value is ignored because mLists
        // is filled in place.
        GetFragmentList();
        OrderViewPagerAdapter adapter = new OrderViewPagerAdapter(getSupportFragmentManager(), mLists);
        vp_pager.setAdapter(adapter);

        mTabLayout = (TabLayout) findViewById(com.meltelix.business.school.R.id.tablayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("0-99"));
        mTabLayout.addTab(mTabLayout.newTab().setText("100-499"));
        mTabLayout.addTab(mTabLayout.newTab().setText("500-2999"));
        mTabLayout.addTab(mTabLayout.newTab().setText("3000以上"));
        mTabLayout.setupWithViewPager(vp_pager);

        // setupWithViewPager replaces the tabs, so the titles are set again
        mTabLayout.getTabAt(0).setText("全部");
        // Indices 0 to 4 rely on the adapter having exactly five pages; with fewer, getTabAt
        // returns null and setText throws.
        mTabLayout.getTabAt(1).setText("0-99");
        mTabLayout.getTabAt(2).setText("100-499");
        mTabLayout.getTabAt(3).setText("500-2999");
        mTabLayout.getTabAt(4).setText("3000以上");
    }


    /**
     * The order must match the tab titles: page 0 goes under "全部" and page 4 under "3000以上".
     * Calling it a second time would append five more fragments.
     */
    private List<Fragment> GetFragmentList() {
        mLists.add(new QueryOrderFragment());
        mLists.add(new QueryOrderFragmentOne());
        mLists.add(new QueryOrderFragmentTwo());
        mLists.add(new QueryOrderFragmentThree());
        mLists.add(new QueryOrderFragmentFour());

        return mLists;
    }

    @Override
    public void onIndicatorSelected(int index) {
        // The index maps straight to a pager page, using the same order as mLists.
        vp_pager.setCurrentItem(index);
    }

    @Override
    protected String getActivtyTitle() {
        // Returns no title, matching the title bar turned off in onCreate.
        return null;
    }


    /**
     * Public with a single View parameter, which is the form a layout onClick attribute needs; it
     * closes the screen.
     */
    public void Back(View view) {
        finish();
    }
}
