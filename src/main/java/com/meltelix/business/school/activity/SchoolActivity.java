/*
 * Shows one college's detail screen. It reads the college id from the launching intent, posts it
 * to the college endpoint, and fills the header name, intro text, background, picture and logo
 * from the parsed SchoolDetailBean. A two-tab ViewPager holds a course fragment and a teacher
 * fragment, and the response hands them their lists once the pager has laid out. The tab indicator
 * and the pager keep each other in step through their listener callbacks. Two toggle rows expand
 * and collapse the intro text together with its picture.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.TabAdapter;
import com.meltelix.business.school.api.NetConstant;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.SchoolDetailBean;
import com.meltelix.business.school.fragment.SchoolCoursesFragment;
import com.meltelix.business.school.fragment.TeacherFragment;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.GsonUtils;
import com.meltelix.business.school.weight.CircleImageView;
import com.meltelix.business.school.weight.TopIndicator_of;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * One instance acts as the listener for the indicator, the pager and both toggle rows, so all of
 * these events are routed through the overrides below.
 */
public class SchoolActivity extends AutoLayoutActivity implements TopIndicator_of.OnTopIndicatorListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    private TopIndicator_of top_indicator_pop;
    private ViewPager view_pager_pop;
    /**
     * Kept as fields so the network response handler can pass them data after getFragment() has
     * created them.
     */
    SchoolCoursesFragment coursesFragment;
    TeacherFragment teacherFragment;
    private TextView tv_name;
    private ImageView iv_bg;
    private CircleImageView circle;
    private TextView tv_name2;
    private RelativeLayout rl_pull;
    private ImageView iv_pull;
    private ImageView iv_content;

    private RelativeLayout rl_push;
    private ImageView iv_push;
    private LinearLayout play_boot;
    private TextView text;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_school);
        findView();
        String id = getIntent().getStringExtra("id");
        // The request starts before getFragment() below assigns the fragment fields, and the
        // response handler reads those fields, so they must be set by the time it runs.
        generateData(id);
        // Two labels in the same order as the pages from getFragment(): index 0 is courses, index
        // 1 is teachers.
        top_indicator_pop.setmLabels(new CharSequence[]{"课程", "讲师"});
        top_indicator_pop.setOnTopIndicatorListener(this);
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), getFragment());
        view_pager_pop.setAdapter(adapter);
        view_pager_pop.addOnPageChangeListener(this);
        rl_pull.setOnClickListener(this);
        rl_push.setOnClickListener(this);
    }

    /**
     * Builds the pages in tab order and keeps a reference to each, so generateData can feed the
     * same instances the adapter shows.
     */
    private List<Fragment> getFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        coursesFragment = SchoolCoursesFragment.newInstance();
        teacherFragment = TeacherFragment.newInstance(getIntent());
        fragmentList.add(coursesFragment);
        fragmentList.add(teacherFragment);
        return fragmentList;
    }

    private void findView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        circle = (CircleImageView) findViewById(R.id.circle);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);


        rl_pull = (RelativeLayout) findViewById(R.id.rl_pull);
        iv_pull = (ImageView) findViewById(R.id.iv_pull);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        rl_push = (RelativeLayout) findViewById(R.id.rl_push);
        iv_push = (ImageView) findViewById(R.id.iv_push);


        play_boot = (LinearLayout) findViewById(R.id.play_boot);
        top_indicator_pop = (TopIndicator_of) findViewById(R.id.top_indicator_pop);
        view_pager_pop = (ViewPager) findViewById(R.id.view_pager_pop);

        text = (TextView) findViewById(R.id.tv_jj);
    }

    public void Back(View view) {
        finish();
    }

    /**
     * rl_pull and rl_push are shown one at a time. Expanding raises the line limit to 10000
     * (effectively unlimited), shows the picture and swaps to the collapse row. Collapsing limits
     * the text to two lines, hides the picture and swaps back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pull:
                text.setMaxLines(10000);
                iv_content.setVisibility(View.VISIBLE);
                rl_push.setVisibility(View.VISIBLE);
                rl_pull.setVisibility(View.GONE);
                break;
            case R.id.rl_push:
                text.setMaxLines(2);
                iv_content.setVisibility(View.GONE);
                rl_push.setVisibility(View.GONE);
                rl_pull.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    public void onIndicatorSelected(int position) {
        view_pager_pop.setCurrentItem(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Runs after swipes and also after setCurrentItem from onIndicatorSelected, so the
        // indicator follows the shown page either way.
        top_indicator_pop.setTabsDisplay(this, position);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Posts the id with page 1 and page size 10 to NetConstant.getCollege. The response must be
     * JSON matching SchoolDetailBean, with body.college, body.course and body.teacher present,
     * because each is dereferenced without a check.
     */
    private void generateData(String id) {
        RequestParams params = new RequestParams(NetConstant.getCollege);
        params.addBodyParameter("id", id);
        params.addBodyParameter("pagenum", 1 + "");
        params.addBodyParameter("pagesize", 10 + "");
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String response) {
                Type beanType = new TypeToken<SchoolDetailBean>() {
                }.getType();
                SchoolDetailBean bean = GsonUtils.getDateGson(null).fromJson(response, beanType);
                text.setText(bean.body.college.info);//简介
                tv_name.setText(bean.body.college.name);
                tv_name2.setText(bean.body.college.name);
                // img and logo are relative paths joined to the host URL. img feeds both
                // iv_content and iv_bg, while the logo uses the head display options for the
                // circular view.
                ImageLoader.getInstance().displayImage("https://www.app-host.example/" + bean.body.college.img, iv_content, ((MyApplication) getApplication()).getOptions());
                ImageLoader.getInstance().displayImage("https://www.app-host.example/" + bean.body.college.img, iv_bg, ((MyApplication) getApplication()).getOptions());
                ImageLoader.getInstance().displayImage("https://www.app-host.example/" + bean.body.college.logo, circle, ((MyApplication) getApplication()).getOptions_head());
                // The pages get their views at the pager's first layout; an answer that comes sooner waits
                // for it, as setData needs those views.
                view_pager_pop.post(() -> {
                    coursesFragment.setData(bean.body.course);
                    teacherFragment.setData(bean.body.teacher);
                });
            }

            // A failure does nothing, so the header keeps its layout defaults and the fragments
            // receive no data.
            @Override
            public void onFail(String message) {

            }
        });
    }
}
