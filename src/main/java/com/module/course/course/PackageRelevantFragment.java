/*
 * Shows the courses of a PackageBean in a vertical list and opens a course page through
 * OpenCourseService, either for a tapped row or, on a "去学习" event from EventBus, for the package's
 * first course. bean and openCourseService are filled by route injection and rcyRelevantCourse by
 * view binding before onStartLoad uses them. onStartStudy does not run its body directly: it wraps
 * the body in PackageRelevantFragment$AjcClosure1 and passes it to SafeAspect with its @Safe
 * annotation, which names throwMethod as the error callback.
 */
package com.module.course.course;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.superLei.aoparms.annotation.Callback;
import cn.com.superLei.aoparms.annotation.Safe;
import cn.com.superLei.aoparms.aspect.SafeAspect;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.TipDialog;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.event.EventBean;
import com.module.base.event.EventTransfer;
import com.module.base.frame.BaseLazyFragment;
import com.module.config.provide.OpenCourseService;
import com.module.course.R;
import com.module.course.R2;
import com.module.course.bean.PackageBean;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相关课程
 */
@Route(path = "/module_todo/PackageRelevantFragment")
@RouterTransfer(onTransfer = true)
@EventTransfer(onTransfer = true)
@OnEnableFrame(onEnable = false)
public class PackageRelevantFragment extends BaseLazyFragment {
    private static Annotation ajc$anno$0;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    PackageRelevantAdapter hornAdapter;
    @Autowired
    OpenCourseService openCourseService;
    @Autowired(name = "bean")
    PackageBean bean;
    @BindView(R2.id.rcy_relevant_course)
    RecyclerView rcyRelevantCourse;

    static {
        ajc$preClinit();
    }

    // Join point metadata for the woven @Safe advice on onStartStudy
    private static void ajc$preClinit() {
        Factory factory = new Factory("PackageRelevantFragment.java", PackageRelevantFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartStudy", "com.module.course.course.PackageRelevantFragment",
                        "com.module.base.event.EventBean", "eventBean", "", "void"), 82);
    }

    @Override
    protected int createPageLayout() {
        return R.layout.fragment_package_relevant;
    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyRelevantCourse.setLayoutManager(mLayoutManager);
        // Fixed size tells RecyclerView that item changes do not resize the list view itself.
        rcyRelevantCourse.setHasFixedSize(true);

        // The adapter gets the bean's own course list, so the index passed to the click callback
        // points into the same list read below.
        hornAdapter = new PackageRelevantAdapter(getActivity(), bean.getPackcourselist());
        rcyRelevantCourse.setAdapter(hornAdapter);

        // The listener is set right after setAdapter, before any row is bound, so every course row
        // gets it.
        hornAdapter.setOnItemClickLitener((view, i) -> {
            String coursetype = bean.getPackcourselist().get(i).getCoursetype();
            String type = bean.getPackcourselist().get(i).getType();
            String id = bean.getPackcourselist().get(i).getId();
            openCourseService.openCoursePage(coursetype, type, id);
        });
    }

    //去学习
    static final void onStartStudy_aroundBody0(PackageRelevantFragment fragment, EventBean eventBean, JoinPoint point) {
        // Only events whose market is "去学习" act; any other event is ignored.
        if (!"去学习".equals(eventBean.getEvent_market())) {
            return;
        }

        // Opens the first course in the package; an empty course list makes get(0) throw
        // IndexOutOfBoundsException.
        String coursetype = fragment.bean.getPackcourselist().get(0).getCoursetype();
        String type = fragment.bean.getPackcourselist().get(0).getType();
        String id = fragment.bean.getPackcourselist().get(0).getId();
        fragment.openCourseService.openCoursePage(coursetype, type, id);
    }

    /**
     * EventBus delivers this event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Safe(callBack = "throwMethod")
    public void onStartStudy(EventBean eventBean) {
        try {
            // The join point records this fragment as both this and target, with the event as its
            // only argument.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, eventBean);
            SafeAspect aspect = SafeAspect.aspectOf();
            Object[] state = {this, eventBean, point};
            ProceedingJoinPoint proceedingPoint = new PackageRelevantFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The annotation is fetched by reflection once and kept in the static cache for later
            // calls.
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = PackageRelevantFragment.class.getDeclaredMethod("onStartStudy", EventBean.class)
                        .getAnnotation(Safe.class);
                ajc$anno$0 = annotation;
            }
            // The body of onStartStudy runs through the closure passed here together with the
            // @Safe settings.
            aspect.doSafeMethod(proceedingPoint, (Safe) annotation);
        } catch (Throwable undeclared$) {
            // Any Throwable, checked or not, is rethrown unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    @Callback
    public void throwMethod(Throwable throwable) {
        TipDialog.show((AppCompatActivity) getActivity(), "课程加载错误", TipDialog.TYPE.ERROR);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
