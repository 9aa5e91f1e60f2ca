/*
 * Shows related courses as a two-column grid built from a JSON string passed in as an argument.
 * ARouter injection supplies courseListJson and openCourseService, and ButterKnife binds
 * rcyRelevantCourse. onStartLoad then parses the JSON into CourseBean items, sets up the grid and
 * adapter, and opens a tapped course through the service using its coursetype, type and id.
 */
package com.meltelix.business.school.fragment.course;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseLazyFragment;
import com.module.config.provide.OpenCourseService;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.course.CourseBean;
import com.meltelix.business.school.adapter.CourseRelatedAdapter;

import java.util.List;

@Route(path = "/module_course/CourseItemRelevantFragment")
@OnEnableFrame(onEnable = false)
@RouterTransfer(onTransfer = true)
public class CourseItemRelevantFragment extends BaseLazyFragment {


    @Autowired
    String courseListJson;
    @Autowired
    OpenCourseService openCourseService;

    @Override
    protected int createPageLayout() {
        return R.layout.fragment_course_item_relevant;
    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        // The JSON is parsed at load time, not at injection, so the grid uses whatever
        // courseListJson held when loading started.
        beanList = new Gson().fromJson(courseListJson, new TypeToken<List<CourseBean>>() {
        }.getType());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rcyRelevantCourse.setLayoutManager(gridLayoutManager);
        rcyRelevantCourse.setHasFixedSize(true);
        hornAdapter = new CourseRelatedAdapter(getActivity(), beanList);
        rcyRelevantCourse.setAdapter(hornAdapter);
        // Reads beanList when tapped and uses the adapter position to pick the course.
        hornAdapter.setOnItemClickLitener((view, position) -> {
            String coursetype = beanList.get(position).coursetype;
            String type = beanList.get(position).type;
            String id = beanList.get(position).id;
            openCourseService.openCoursePage(coursetype, type, id);
        });
    }

    /**
     * Parsed list behind the adapter; it is set in onStartLoad and read by the click handler.
     */
    private List<CourseBean> beanList;
    private CourseRelatedAdapter hornAdapter;

    @BindView(R.id.rcy_relevant_course)
    RecyclerView rcyRelevantCourse;


}
