/*
 * Shows a course's chapter list and, when a chapter is tapped, broadcasts the chosen chapter
 * through the fragment's event sender. The catalog comes from CourseCatalogPresenter once loading
 * starts, and it lands in onRequestFinish. onItemClick does not run its body directly: it passes a
 * join point and a closure to InterceptAspect's around advice, which decides whether to proceed
 * into onItemClick_aroundBody0. The list field is shared with the adapter, and the click, load and
 * "课程联动" event handlers all change its isChecked flags in place before they refresh the adapter.
 */
package com.meltelix.business.school.activity.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.aspect.InterceptAspect;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.TipDialog;
import com.module.base.annotation.RouterTransfer;
import com.module.base.event.EventBean;
import com.module.base.event.EventTransfer;
import com.module.base.frame.BaseLazyFragment;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.weight.ListViewForScrollView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_course/CourseCatalogFragment")
@RouterTransfer(onTransfer = true)
@EventTransfer(onTransfer = true)
public class CourseCatalogFragment extends BaseLazyFragment<CourseCatalogPresenter> implements AdapterView.OnItemClickListener {
    /**
     * The adapter holds this same list instance, so it is only ever cleared and refilled, never
     * reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<CourseCatalogBean> list = new ArrayList<>();
    private CourseCatalogAdapter courseCatalogAdapter;
    @Autowired
    String course_id;
    @Autowired
    int course_type;
    @Autowired
    boolean is_buy;
    @BindView(R.id.chapter_lv)
    ListViewForScrollView chapterLv;
    //课程类型(1:文本，2:音乐，3:视频)
    private static final int COURSE_TYPE_TEXT = 1, COURSE_TYPE_MUSIC = 2, COURSE_TYPE_VIDEO = 3;
    private static Annotation ajc$anno$0;
    /**
     * Static description of the onItemClick execution, built once in the static block and reused
     * by every join point.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;

    // join point description used by the woven @Intercept advice on onItemClick
    static {
        Factory factory = new Factory("CourseCatalogFragment.java", CourseCatalogFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.meltelix.business.school.activity.course.CourseCatalogFragment",
                "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:position:id", "", "void"), 85);
    }


    @Override
    protected CourseCatalogPresenter createPresenter() {
        return new CourseCatalogPresenter();
    }

    @Override
    protected int createPageLayout() {
        return R.layout.fragment_caurse_catalog;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter gets the course type and a reference to the shared list, so later changes to
        // the list show after notifyDataSetChanged.
        courseCatalogAdapter = new CourseCatalogAdapter(getActivity(), list, course_type);
        chapterLv.setAdapter(courseCatalogAdapter);
        chapterLv.setOnItemClickListener(this);
        KLog.e("TAG", "我是传入的课程类型" + course_type);

    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        // The reply arrives later through onRequestFinish, or through onRequestError if the
        // request fails.
        presenter.getCourseCatalogInfo(course_id);
    }

    static final void onItemClick_aroundBody0(CourseCatalogFragment fragment, AdapterView adapterView, View view, int position, long id, JoinPoint joinPoint) {
        // A course that has not been bought shows a warning and changes neither the selection nor
        // any event.
        if (!fragment.is_buy) {
            TipDialog.show((AppCompatActivity) fragment.getActivity(), "请先购买课程", TipDialog.TYPE.WARNING);
            return;
        }
        // Only rows whose tiptype is "2" can be selected; any other row, including one with a null
        // tiptype, is ignored without a word.
        if (!"2".equals(fragment.list.get(position).tiptype)) {
            return;
        }
        KLog.e("ssssssssssssssssssssssssssssssssssssssssssssssssss" + fragment.course_type);
        // All rows are unchecked first so that exactly one row, the tapped one, ends up checked.
        for (int i = 0; i < fragment.list.size(); i++) {
            fragment.list.get(i).isChecked = false;
        }
        fragment.list.get(position).isChecked = true;
        fragment.courseCatalogAdapter.notifyDataSetChanged();
        CourseCatalogBean catalogBean = fragment.list.get(position);
        // The event name is the course type as text, so course_type 3 makes an event "3" that
        // carries the tapped chapter bean.
        fragment.onEventSendRepeater(new EventBean(fragment.course_type + "", catalogBean));
    }

    @Intercept(value = "登录标记，跳转登录")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the body runs through InterceptAspect's around advice (a guest is sent to sign in)
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            Object[] state = {this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            // Proceeding on this join point calls the closure's run, which reaches
            // onItemClick_aroundBody0 with the same arguments.
            ProceedingJoinPoint proceedingJoinPoint = new CourseCatalogFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = CourseCatalogFragment.class.getDeclaredMethod("onItemClick", AdapterView.class, View.class, int.class, long.class).getAnnotation(Intercept.class);
                ajc$anno$0 = annotation;
            }
            InterceptAspect.aspectOf().doInterceptMethod(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable throwable) {
            // Throws any Throwable from the advice as it is, checked ones included, without
            // wrapping.
            throw rethrow$(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onRequestFinish(Object object) {
        list.clear();
        // The cast is unchecked, so the presenter must hand over a list of CourseCatalogBean.
        list.addAll((Collection<? extends CourseCatalogBean>) object);
        courseCatalogAdapter.notifyDataSetChanged();
        if (COURSE_TYPE_MUSIC == course_type) {
            try {
                // Sends the media path of the second entry, index 1. With fewer than two entries
                // the exception is caught and printed, and nothing is sent.
                onEventSendRepeater(new EventBean("音乐链接", list.get(1).mediasubpath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestError(String target, String message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChack(EventBean eventBean) {
        // Reacts only to "课程联动" events and skips an empty or null payload; the payload must be a
        // string, or the cast fails.
        if (!"课程联动".equals(eventBean.getEvent_market())) {
            return;
        }
        if (TextUtils.isEmpty((CharSequence) eventBean.getEvent_object())) {
            return;
        }
        String url = (String) eventBean.getEvent_object();
        for (int i = 0; i < list.size(); i++) {
            // Checks each row whose mediasubpath equals the URL and unchecks the rest; if nothing
            // matches, every row ends up unchecked.
            list.get(i).isChecked = url.equals(list.get(i).mediasubpath);
        }
        courseCatalogAdapter.notifyDataSetChanged();
    }


}
