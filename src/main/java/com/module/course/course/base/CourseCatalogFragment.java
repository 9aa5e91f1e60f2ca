/*
 * Shows a course's chapter list and links it with playback elsewhere through events. Loading
 * starts in onStartLoad, and the presenter's reply refills the list shared with the adapter. A tap
 * on a playable row marks that row checked and broadcasts it under the course type. An incoming
 * linkage event does the reverse and checks whichever row has the given media path.
 */
package com.module.course.course.base;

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
import com.module.config.view.max.MaxListView;
import com.module.course.R;
import com.module.course.bean.CourseCatalogBean;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程目录
 */
@Route(path = "/module_todo/CourseCatalogFragment")
@RouterTransfer(onTransfer = true)
@EventTransfer(onTransfer = true)
public class CourseCatalogFragment extends BaseLazyFragment<CourseCatalogPresenter> implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_catalog)
    MaxListView chapterLv;
    @Autowired
    String course_id;
    @Autowired
    int course_type;
    @Autowired
    boolean is_buy;
    private CourseCatalogAdapter courseCatalogAdapter;
    /**
     * 课程类型
     */
    private static final int COURSE_TYPE_TEXT = 1;
    private static final int COURSE_TYPE_MUSIC = 2;
    private static final int COURSE_TYPE_VIDEO = 3;
    /**
     * The adapter is handed this same instance, so the list is only cleared and refilled, never
     * replaced; a new list would leave the adapter showing the old one.
     */
    private List<CourseCatalogBean> list = new ArrayList<>();


    @Override
    protected int createPageLayout() {
        return R.layout.fragment_course_catalog;
    }

    @Override
    protected CourseCatalogPresenter createPresenter() {
        return new CourseCatalogPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter takes course_type here, so the injected arguments must already be in place.
        courseCatalogAdapter = new CourseCatalogAdapter(getActivity(), list, course_type);
        chapterLv.setAdapter(courseCatalogAdapter);
        chapterLv.setOnItemClickListener(this);
    }

    @Override
    protected void onStartLoad() {
        super.onStartLoad();
        presenter.getCourseCatalogInfo(course_id);
    }

    @Override
    public void onRequestError(String content, String code) {

    }


    @Override
    public void onRequestFinish(Object o) {
        list.clear();
        // The cast assumes a List of CourseCatalogBean, which is what CourseCatalogPresenter
        // forwards from the response body.
        list.addAll((Collection<CourseCatalogBean>) o);
        courseCatalogAdapter.notifyDataSetChanged();
        if (COURSE_TYPE_MUSIC == course_type) {
            // For audio courses the second entry's path is broadcast; with fewer than two entries
            // get(1) throws, and the catch keeps that from escaping.
            try {
                onEventSendRepeater(new EventBean<String>("音乐链接", list.get(1).getMediasubpath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Intercept(value = "登录标记，跳转登录")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // An unpurchased course gets only a warning dialog, and nothing is selected or sent.
        if (!is_buy) {
            TipDialog.show((AppCompatActivity) getActivity(), "请先购买课程", TipDialog.TYPE.WARNING);
            return;
        }
        // Only tiptype "2" rows respond; headers ("1") and any other value are ignored.
        if (!"2".equals(list.get(i).getTiptype())) {
            return;
        }
        KLog.e("ssssssssssssssssssssssssssssssssssssssssssssssssss"+course_type);

        // Clearing every flag before setting one leaves exactly one checked row.
        for (int j = 0; j < list.size(); j++) {
            list.get(j).setChecked(false);
        }
        list.get(i).setChecked(true);
        courseCatalogAdapter.notifyDataSetChanged();


        CourseCatalogBean bean = list.get(i);
        // The tag is the course type as text, so for example course_type 2 sends "2", with the
        // tapped entry as the payload.
        onEventSendRepeater(new EventBean<CourseCatalogBean>(course_type + "", bean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChack(EventBean event) {
        if (!"课程联动".equals(event.getEvent_market()))
            return;
        if (TextUtils.isEmpty((CharSequence) event.getEvent_object()))
            return;
        String event_object = (String) event.getEvent_object();

        // Every row whose media path matches becomes checked and all others are unchecked, so no
        // match leaves no row checked.
        for (int i = 0; i < list.size(); i++) {
            if (event_object.equals(list.get(i).getMediasubpath())) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
        courseCatalogAdapter.notifyDataSetChanged();

    }
}
