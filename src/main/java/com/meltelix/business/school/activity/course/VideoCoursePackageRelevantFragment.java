/*
 * A lazily loaded fragment that lists a package's related courses and opens one when asked. The
 * injector fills bean and openCourseService, and ButterKnife binds rcyRelevantCourse, before
 * onStartLoad builds the list over bean's packcourselist. Clicking a row passes that row's
 * coursetype, type and id to openCourseService.openCoursePage. An EventBus event marked "去学习"
 * opens the first course in the list the same way. When that handler throws, the @Safe annotation
 * names throwMethod as its callback, which shows an error tip.
 */
package com.meltelix.business.school.activity.course;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.superLei.aoparms.annotation.Callback;
import cn.com.superLei.aoparms.annotation.Safe;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.TipDialog;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.event.EventBean;
import com.module.base.event.EventTransfer;
import com.module.base.frame.BaseLazyFragment;
import com.module.config.provide.OpenCourseService;
import com.meltelix.business.school.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@OnEnableFrame(onEnable = false)
@EventTransfer(onTransfer = true)
@RouterTransfer(onTransfer = true)
@Route(path = "/module_course/VideoCoursePackageRelevantFragment")
public class VideoCoursePackageRelevantFragment extends BaseLazyFragment{
    @Autowired
    VideoCoursePackageBean bean;
    @Autowired
    OpenCourseService openCourseService;
    @BindView(R.id.rcy_relevant_course)
    RecyclerView rcyRelevantCourse;

    /**
     * Created in onStartLoad, so it is null before lazy loading starts.
     */
    VideoCoursePackageRelevantAdapter hornAdapter;


    @Override
    protected int createPageLayout() {
        return R.layout.fragment_course_item_relevant;
    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();

        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation( LinearLayoutManager.VERTICAL);
        rcyRelevantCourse.setLayoutManager(mLayoutManager);
        rcyRelevantCourse.setHasFixedSize(true);

        // Needs bean to have been injected; a null bean or null list fails here, or later in
        // getItemCount.
        hornAdapter = new VideoCoursePackageRelevantAdapter(getActivity(), bean.getPackcourselist());
        rcyRelevantCourse.setAdapter(hornAdapter);
        hornAdapter.setOnItemClickLitener((view, position) -> {
            // The click handler indexes the same list the adapter shows, so position maps directly
            // to a course.
            String coursetype = bean.getPackcourselist().get(position).coursetype;
            String type = bean.getPackcourselist().get(position).type;
            String id = bean.getPackcourselist().get(position).id;
            openCourseService.openCoursePage(coursetype, type, id);
        });
    }


    /**
     * The handler runs on the main thread. With an empty packcourselist, get(0) throws, and that
     * path ends in throwMethod.
     */
    @Safe(callBack = "throwMethod")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartStudy(EventBean eventBean){
        // Only the "去学习" marker triggers opening; any other event posted to this subscriber is
        // ignored.
        if("去学习".equals(eventBean.getEvent_market())){
            String coursetype = bean.getPackcourselist().get(0).coursetype;
            String type = bean.getPackcourselist().get(0).type;
            String id = bean.getPackcourselist().get(0).id;
            openCourseService.openCoursePage(coursetype, type, id);
        }
    }

    @Callback
    public void throwMethod(Throwable throwable) {
        TipDialog.show((AppCompatActivity) getActivity(), "课程加载错误", TipDialog.TYPE.ERROR);
    }
}
