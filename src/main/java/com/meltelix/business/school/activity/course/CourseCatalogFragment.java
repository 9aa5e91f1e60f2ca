package com.meltelix.business.school.activity.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import cn.com.superLei.aoparms.annotation.Intercept;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Route for the course catalog list. Arguments fill course_id, course_type and is_buy, and the
 * list items drive playback through events.
 */
@Route(path = "/module_course/CourseCatalogFragment")
@RouterTransfer(onTransfer = true)
@EventTransfer(onTransfer = true)
public class CourseCatalogFragment extends BaseLazyFragment<CourseCatalogPresenter> implements AdapterView.OnItemClickListener {
    /**
     * onRequestFinish and onChack change this same list in place, then call notifyDataSetChanged
     * on the adapter built from it.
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
        courseCatalogAdapter = new CourseCatalogAdapter(getActivity(), list, course_type);
        chapterLv.setAdapter(courseCatalogAdapter);
        chapterLv.setOnItemClickListener(this);
        KLog.e("TAG", "我是传入的课程类型" + course_type);

    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        presenter.getCourseCatalogInfo(course_id);
    }

    @Intercept(value = "登录标记，跳转登录")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The purchase check comes first, so an unbought course only shows the warning whatever
        // item is tapped.
        if (!is_buy) {
            TipDialog.show((AppCompatActivity) getActivity(), "请先购买课程", TipDialog.TYPE.WARNING);
            return;
        }
        // Only entries whose tiptype is "2" react to taps. All other entries are ignored with no
        // feedback.
        if (!"2".equals(list.get(position).tiptype)) {
            return;
        }
        KLog.e("ssssssssssssssssssssssssssssssssssssssssssssssssss" + course_type);
        // Single selection: every entry is cleared before the tapped one is checked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isChecked = false;
        }
        list.get(position).isChecked = true;
        courseCatalogAdapter.notifyDataSetChanged();
        CourseCatalogBean catalogBean = list.get(position);
        // The event key is course_type as text, so a video course (3) sends "3" with the tapped
        // bean.
        onEventSendRepeater(new EventBean(course_type + "", catalogBean));
    }

    @Override
    public void onRequestFinish(Object object) {
        list.clear();
        list.addAll((Collection<? extends CourseCatalogBean>) object);
        courseCatalogAdapter.notifyDataSetChanged();
        if (COURSE_TYPE_MUSIC == course_type) {
            try {
                // Music courses announce the second entry's mediasubpath. A list with fewer than
                // two entries throws here, the exception is only printed, and no event is sent.
                onEventSendRepeater(new EventBean("音乐链接", list.get(1).mediasubpath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestError(String target, String message) {

    }

    /**
     * Runs on the main thread, so it edits the list on the same thread the adapter reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChack(EventBean eventBean) {
        if (!"课程联动".equals(eventBean.getEvent_market())) {
            return;
        }
        // Empty or null payloads leave the current selection unchanged.
        if (TextUtils.isEmpty((CharSequence) eventBean.getEvent_object())) {
            return;
        }
        String url = (String) eventBean.getEvent_object();
        for (int i = 0; i < list.size(); i++) {
            // Checks every entry whose mediasubpath equals the url and unchecks all others. No
            // match leaves nothing checked.
            list.get(i).isChecked = url.equals(list.get(i).mediasubpath);
        }
        courseCatalogAdapter.notifyDataSetChanged();
    }


}
