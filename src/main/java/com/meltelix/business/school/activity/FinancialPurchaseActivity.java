/*
 * Fetches the convertible product list, builds two tab pages from it and wires them to a ViewPager
 * and XTabLayout. initData starts the POST. On success, the response's body array supplies the tab
 * titles, and the whole raw response is handed to both fragments to parse themselves. Nothing on
 * the pager is built until the request succeeds.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.module.base.annotation.OnEnableFrame;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.FragmentPageChangeAdapter;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.fragment.FinacialFragment;
import com.meltelix.business.school.fragment.FinacialFragmentB;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.weight.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

@OnEnableFrame(onEnable = false)
public class FinancialPurchaseActivity extends com.module.base.frame.BaseActivity{


    @BindView(R.id.title)
    TitleView titleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;

    @Override
    protected void initData() {
        x.view().inject(this);
        titleView.bindActivity(this);
        getConverbilityProducts();
    }
    private void getConverbilityProducts() {
        RequestParams entity = new RequestParams(NetConstant.getConverbilityProducts);

        MyXtulis.getInstance().post(entity, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                KLog.e("TAG",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray body = jsonObject.getJSONArray("body");
                    // Exactly two titles fit here. A body with fewer entries leaves a null title,
                    // and more than two throws ArrayIndexOutOfBoundsException, which the
                    // JSONException catch below does not handle.
                    String [] tabTitles=new String[2];
                    for (int i = 0; i < body.length(); i++) {
                        // The cast assumes every body element is a JSON object, and getString
                        // throws JSONException when name is missing, landing in the catch.
                        JSONObject object = (JSONObject) body.get(i);
                        String name = object.getString("name");
                        tabTitles[i] = name;
                    }

                    List<Fragment> fragments=new ArrayList<>();
                    // Both fragments share this one Bundle, so each gets the complete response
                    // string under the key json rather than its own slice of body.
                    Bundle bundle=new Bundle();
                    bundle.putString("json",response);

                    FinacialFragment finacialFragment = new FinacialFragment();
                    finacialFragment.setArguments(bundle);
                    FinacialFragmentB finacialFragmentB = new FinacialFragmentB();
                    finacialFragmentB.setArguments(bundle);
                    fragments.add(finacialFragment);
                    fragments.add(finacialFragmentB);
                    // Titles are passed in the same order as the fragments, so tabTitles[0] labels
                    // FinacialFragment and tabTitles[1] labels FinacialFragmentB.
                    FragmentPageChangeAdapter fragmentPageChangeAdapter= new FragmentPageChangeAdapter(getSupportFragmentManager(), fragments, new String []{tabTitles[0],tabTitles[1]});
                    // With only two pages, a limit of 2 keeps both fragments' views alive when
                    // switching tabs.
                    viewPager.setOffscreenPageLimit(2);
                    viewPager.setAdapter(fragmentPageChangeAdapter);
                    // Tabs take their labels from the adapter's page titles, so this call must
                    // come after setAdapter.
                    tabLayout.setupWithViewPager(viewPager);
                } catch (JSONException e) {
                    e.printStackTrace();
                    KLog.e("TAG","yichang");
                }
            }

            // Failures are ignored, leaving the pager with no adapter and the tab layout empty.
            @Override
            public void onFail(String mg) {

            }
        }, true, this);
    }
    @Override
    protected int createPageLayout() {
        return R.layout.activity_financial_purchase;
    }
}
