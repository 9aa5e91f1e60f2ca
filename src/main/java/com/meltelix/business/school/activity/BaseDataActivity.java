/*
 * Shows one area's profile and a per-year list of its reward periods, with the area id, reward
 * type and title read from the launching intent. onCreate starts at the current calendar year and
 * fires two independent requests: initData fills the header texts and avatar, while getData loads
 * the reward rows for one year. The previous and next year buttons shift the shared year field and
 * call getData again. Tapping a row opens DetalisJidActivity with that row's values.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.JidiAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.AreaRewardBean;
import com.meltelix.business.school.utils.GsonUtils;
import com.meltelix.business.school.weight.CircleImageView;
import com.meltelix.business.school.weight.ListViewForScrollView;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The activity is its own item listener, and onCreate registers it on the list after the views are
 * injected.
 */
public class BaseDataActivity extends AutoLayoutActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.textView1)
    private TextView tv_base;
    @ViewInject(R.id.textView2)
    private TextView tv_creatime;
    @ViewInject(R.id.textView3)
    private TextView tv_people_num;
    @ViewInject(R.id.ll_shang)
    private LinearLayout ll_shang;
    @ViewInject(R.id.ll_xia)
    private LinearLayout ll_xia;
    @ViewInject(R.id.tv_year)
    private TextView tv_year;
    @ViewInject(R.id.lfs)
    private ListViewForScrollView listview;
    @ViewInject(R.id.ll_none_data)
    private LinearLayout linearlayout;
    @ViewInject(R.id.circle)
    private CircleImageView img_circle;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_company)
    private TextView tv_company;
    /**
     * Avatar options: show the head drawable for an empty URI and cache in memory and on disk.
     * They are built in onCreate before initData's callback can use them.
     */
    private DisplayImageOptions options;
    private ImageLoader loader;
    /**
     * Rows of the last accepted year response; each accepted response replaces it wholesale and
     * never merges into it.
     */
    private List<AreaRewardBean.BodyBean.GpListBean> list;
    JidiAdapter adapter;
    /**
     * Year the user is browsing. The arrow buttons change it before their response arrives, so it
     * can run ahead of listYear.
     */
    int  year;
    /**
     * This is the year of the rows currently in the list.
     */
    int  listYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_data);
        // Binds the @ViewInject fields and @Event handlers. It comes after setContentView so the
        // ids resolve against this layout, and before any of those fields is touched.
        x.view().inject(this);
        TextView title_tv = findViewById(R.id.title_jidi);
        String title = getIntent().getStringExtra("title");
        title_tv.setText(title);
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Only the YEAR field is read, so the start year is the current year on the device clock.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        year = calendar.get(Calendar.YEAR);
        // The list request and the header request run in parallel and may finish in either order;
        // neither reads the other's result.
        getData(year);
        initData(getIntent().getStringExtra("areaId"));
        listview.setOnItemClickListener(this);
    }
    /**
     * Finishes this activity, returning to the screen below it on the back stack.
     */
    public void Back(View view){
           finish();
    }

    /**
     * Bound by the injection in onCreate. The year label changes at once, before the rows for that
     * year arrive.
     */
    @Event({R.id.ll_shang})
    private void shangClick(View view) {
           year--;
           tv_year.setText(year+"年");
           getData(year);
    }

    @Event({R.id.ll_xia})
    private void xiaClick(View view) {
        year++;
        tv_year.setText(year+"年");
        getData(year);
    }


    /**
     * Requests the reward rows for the given year, sending the areaId and rewardtype extras from
     * the intent. The parameter shadows the field, so the callback still knows which year it asked
     * for.
     */
    public void getData(final int year){
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getAreaReward.jspx");
        params.addBodyParameter("areaid",getIntent().getStringExtra("areaId"));
        params.addBodyParameter("year",year+"");
        params.addBodyParameter("rewardtype",getIntent().getStringExtra("rewardtype"));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Type type = new TypeToken<AreaRewardBean>(){}.getType();
                AreaRewardBean bean = GsonUtils.getDateGson(null).fromJson(result, type);
                // Stale replies are dropped. Starting at 2024, two quick taps on the previous
                // button send requests for 2023 and 2022 and leave the field at 2022. A late 2023
                // reply then fails this check and cannot overwrite the 2022 list.
                if(year == BaseDataActivity.this.year && bean.success.equals("1")){
                    // Set only on acceptance, so a row title built later in onItemClick matches
                    // the rows on screen even while a newer year is still loading.
                    listYear = year;
                    list = bean.body.gpList;
                    // An empty year hides the list and shows the placeholder layout; a non-empty
                    // one swaps them back.
                    if(list.size()==0){
                        linearlayout.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }else{
                        linearlayout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    }
                    // A fresh adapter is built for each accepted list rather than refreshing the
                    // old one.
                    adapter = new JidiAdapter(BaseDataActivity.this, list);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fills the header from the area-info response with the area name, total person count,
     * serialize time, org name and org person. It then loads the avatar from userImg appended to
     * the server prefix. A missing key throws JSONException, which is printed and leaves every
     * later field in this block unset.
     */
    private void initData(String areaid){
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getAreaInfo.jspx");
        params.addBodyParameter("areaid",areaid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject body = jsonObject.getJSONObject("body");
                    JSONObject areaobj = body.getJSONObject("area");
                    String areaName = areaobj.getString("areaName");
                    String userImg = body.getString("userImg");
                    tv_base.setText(areaName);
                    tv_people_num.setText(areaobj.getString("areaTotalperson"));
                    tv_creatime.setText(body.getString("serializetime"));
                    tv_company.setText(body.getString("orgName"));
                    tv_name.setText(body.getString("orgPerson"));
                    loader = ImageLoader.getInstance();
                    loader.displayImage("https://www.school.example//"+userImg,img_circle,options);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns the same title extra that onCreate writes into the page title view.
     */
    @Override
    protected String getActivtyTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the adapter to hand back GpListBean rows; any other item type throws
        // ClassCastException here.
        AreaRewardBean.BodyBean.GpListBean item = (AreaRewardBean.BodyBean.GpListBean) parent.getAdapter().getItem(position);
        // The row's id, time span, point and person fields are copied into extras for the detail
        // screen.
        Intent intent = new Intent(BaseDataActivity.this,DetalisJidActivity.class);
        intent.putExtra("rewardId",item.rewardId);
        intent.putExtra("beginTime",item.beginTime);
        intent.putExtra("endTime",item.endTime);
        intent.putExtra("porfitPonit",item.porfitPonit);
        intent.putExtra("totalPoint",item.totalPoint);
        intent.putExtra("rewardPersons",item.rewardPersons);
        intent.putExtra("withdrawPonit",item.withdrawPonit);
        // The year of the listed rows is combined with the row's quarter. For example, year 2024 and
        // quarter 3 give "2024第3期".
        intent.putExtra("title",listYear+"第"+item.rewardquarter+"期");
        startActivity(intent);
    }
}
