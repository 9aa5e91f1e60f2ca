/*
 * Shows a course list screen with three tabs over a ViewPager, one list fragment per tab. The
 * route arguments course_type and title are filled from the Intent, and initView then reads them.
 * initView picks the fragment set for course_type, building each fragment through the router with
 * that type and a course_flag of 0, 1 or 2. It then sets the pager adapter, links the tab bar to
 * the pager and shows the title. The back icon closes the screen.
 */
package com.meltelix.business.school.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseActivity;
import com.meltelix.business.school.R;

@OnEnableFrame(onEnable = false)
@RouterTransfer(onTransfer = true)
@Route(path = "/module_course/CourseListActivity")
public class CourseListActivity extends BaseActivity{
    /**
     * Filled from the Intent extra of the same name; initView handles the values 0, 1 and 2 when
     * choosing which fragments to build.
     */
    @Autowired
    int course_type;
    @Autowired
    String title;
    @BindView(R.id.tb_course_type)
    XTabLayout tbCourseType;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    Fragment fragments[];
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Tab labels matched by position to the fragments array, and so to course_flag 0, 1 and 2;
     * getPageTitle indexes this array with the pager position.
     */
    String[] titles = {"热门", "最新", "免费"};


    @Override
    protected int createPageLayout() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initView() {
        // Each branch creates three fragments for the same course_type, and array index equals
        // course_flag: for course_type 1, the second tab is built with course_type 1 and
        // course_flag 1.
        if (0 == course_type){
            fragments = new Fragment[]{(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",0).withInt("course_flag",0)
                    .navigation(),(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",0).withInt("course_flag",1)
                    .navigation(),(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",0).withInt("course_flag",2)
                    .navigation()};
        }
        if (1 == course_type){
            fragments = new Fragment[]{(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",1).withInt("course_flag",0)
                    .navigation(),(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",1).withInt("course_flag",1)
                    .navigation(),(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",1).withInt("course_flag",2)
                    .navigation()};
        }
        if (2 == course_type){
            fragments = new Fragment[]{(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",2).withInt("course_flag",0)
                    .navigation(),(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",2).withInt("course_flag",1)
                    .navigation(),(Fragment) ARouter.getInstance()
                    .build("/module_course/CourseListFragment")
                    .withInt("course_type",2).withInt("course_flag",2)
                    .navigation()};
        }
        // The adapter reads the fragments field when the pager asks for a page, so it serves
        // whichever array the branches above assigned; getCount is 3 for each of them.
        vpCourse.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Comes after setAdapter so the tab bar is linked to a pager that already has its pages
        // and page titles.
        tbCourseType.setupWithViewPager(vpCourse);
        tv_title.setText(title);
        // Keeps up to two pages on each side of the current one alive, so with three tabs all
        // three fragments stay created while switching.
        vpCourse.setOffscreenPageLimit(2);
    }
    /**
     * Bound to the back icon; closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }


}
