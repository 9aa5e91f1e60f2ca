/*
 * Shows the reward task details for one product, requested for the current user and for the
 * product id passed in the intent. onCreate injects the annotated views, binds the title and calls
 * initData. Its reply picks one of two layouts: more than one task in the body shows two fragment
 * tabs tied to an indicator, and otherwise the first task fills the summary views and a pie chart.
 * The task name and group id saved from that reply are what onClick later uses to open the
 * matching completion-record screen.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.fragment.ProductFragment;
import com.meltelix.business.school.fragment.ProductFragment2;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.PieChartBean;
import com.meltelix.business.school.weight.PieChart_View;
import com.meltelix.business.school.weight.TitleView;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProducttaskdetailsActivity  extends AutoLayoutActivity implements ViewPager.OnPageChangeListener, TopIndicator_of.OnTopIndicatorListener,View.OnClickListener{

    /**
     * Does nothing until the reply has set name, and nothing for any other task name. A promotion
     * task opens TaskcompletionrecordActivity with typeid 2 and a study task opens
     * TaskcompletionrecordActivityB with typeid 1; both pass the group id as tasktid.
     */
    @Override
    public void onClick(View v) {
       if ("推广学员并绑手机".equals(name)){
           Intent intent = new Intent(ProducttaskdetailsActivity.this, TaskcompletionrecordActivity.class);
           intent.putExtra("tasktid",id);
           intent.putExtra("typeid","2");
           startActivity(intent);
       }else if ("学习课程".equals(name)) {
           Intent intent = new Intent(ProducttaskdetailsActivity.this, TaskcompletionrecordActivityB.class);
           intent.putExtra("tasktid",id);
           intent.putExtra("typeid","1");
           startActivity(intent);
       }
    }
    /**
     * Serves a fixed list of fragments to the pager by position; getItem and getCount read the
     * list passed to the two-argument constructor.
     */
    class TaskPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TaskPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    /**
     * onPageSelected and onIndicatorSelected keep the tab indicator and the pager in step in both
     * directions.
     */
    @Override
    public void onPageSelected(int arg0) {
        topIndicator.setTabsDisplay(this, arg0);
    }
    @Override
    public void onIndicatorSelected(int arg0) {
        viewPager.setCurrentItem(arg0);
    }

    /**
     * Filled by x.view().inject in onCreate, which runs after setContentView so these ids can be
     * resolved.
     */
    @ViewInject(R.id.title)
    private TitleView titleView;
    //指示器
    @ViewInject(R.id.tobIndicator)
    private TopIndicator_of topIndicator;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    /**
     * Pager fragments, added only when the reply holds more than one task.
     */
    List<Fragment> fragments = new ArrayList<>();
    public TextView start;

    private View produtor;
    private PieChart_View pieView;
    private TextView rewardmax;
    private TextView rewardnum;
    private TextView cycle;
    private TextView day;
    private Button mButton;

    String type;
    /**
     * actionName of the single task; null until the reply arrives.
     */
    String name;
    ArrayList<PieChartBean> lists;
    /**
     * groupid of the single task, sent as tasktid by onClick.
     */
    String id;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        x.view().inject(this);
        produtor = findViewById(R.id.produtor);
        pieView = (PieChart_View) findViewById(R.id.pie_view);

        rewardmax = (TextView) findViewById(R.id.rewardmax);
        rewardnum = (TextView) findViewById(R.id.rewardnum);
        cycle = (TextView) findViewById(R.id.cycle);
        day = (TextView) findViewById(R.id.day);
        start = (TextView) findViewById(R.id.start);

        mButton = (Button) findViewById(R.id.bt_jilu);
        mButton.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            start.setText(extras.getString("start"));
        }

        titleView.bindActivity(this);
        lists = new ArrayList<>();
        initData();
    }


    private void initData(){
        // 获取用户任务信息
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getUserTaskInfo.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // productid is sent only when the intent has extras, while userid is always added from
            // the stored user info.
            params.addBodyParameter("productid", extras.getString("id"));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray array = object.getJSONArray("body");
                    // More than one entry in body counts as the product-style case and shows the
                    // two tabs instead of the single-task summary.
                    if (array.length() > 1 ){
                        //类理财产品
                        produtor.setVisibility(View.GONE);

                        //设置任务
                        topIndicator.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        titleView.setCourseName("类理财产品任务详情");
                        fragments.add(new ProductFragment());
                        fragments.add(new ProductFragment2());
                        topIndicator.setOnTopIndicatorListener(ProducttaskdetailsActivity.this);
                        viewPager.setAdapter(new TaskPagerAdapter(getSupportFragmentManager(), fragments));
                        viewPager.addOnPageChangeListener(ProducttaskdetailsActivity.this);
                    }else {
                        //不是类理财
                        produtor.setVisibility(View.VISIBLE);

                        topIndicator.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);

                        try {
                            // An empty body reaches this branch, and getJSONObject(0) then throws;
                            // the inner catch logs it and leaves the summary views unfilled.
                            JSONObject object1 = array.getJSONObject(0);
                            name = object1.getString("actionName");
                            String rewardmax = object1.getString("rewardmax");
                            String rewardnum = object1.getString("rewardnum");
                            String cycle = object1.getString("cycle");
                            String day = object1.getString("day");
                            String todos = object1.getString("todos");
                            id = object1.getString("groupid");
                            // The title and type follow the task name; any other name keeps the
                            // product-style title and leaves type unset.
                            if (name.equals("推广学员并绑手机")){
                                titleView.setCourseName("推广任务奖励详情");
                                type = "2";
                            }else if (name.equals("学习课程")){
                                titleView.setCourseName("学习任务奖励详情");
                                type = "1";
                            }else {
                                titleView.setCourseName("类理财产品任务详情");
                            }
                            int todo = Integer.parseInt(todos);
                            ProducttaskdetailsActivity.this.rewardmax.setText(rewardmax);
                            ProducttaskdetailsActivity.this.day.setText(day);
                            ProducttaskdetailsActivity.this.rewardnum.setText(rewardnum);
                            ProducttaskdetailsActivity.this.cycle.setText(cycle);

                            lists.add(new PieChartBean(Color.parseColor("#e46b4c"), 100 - todo,""));
                            lists.add(new PieChartBean(Color.parseColor("#cccccc"), todo,""));
                            pieView.setData(lists);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "类理财产品任务详情";
    }
}
