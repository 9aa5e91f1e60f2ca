/*
 * Paged course list with pull-down refresh and pull-up load-more. onStartLoad asks
 * CourseListPresenter for page pageSize, filtered by course_type and course_flag. The reply
 * arrives in onRequestFinish, which replaces or extends mSelBeen, the list the adapter was built
 * with. Tapping a row hands its coursetype, type and id to openCourseService.
 */
package com.meltelix.business.school.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseLazyFragment;
import com.module.config.provide.OpenCourseService;
import com.socks.library.KLog;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.CourseListPresenter;
import com.meltelix.business.school.adapter.CourseListAdapter;
import com.meltelix.business.school.bean.CourseInfoBean;
import com.meltelix.business.school.utils.DvAppUtil;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.PullToRefreshLayout;
import com.meltelix.business.school.weight.PullableListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

/**
 * 课程列表
 */
@Route(path = "/module_course/CourseListFragment")
@RouterTransfer(onTransfer = true)
public class CourseListFragment extends BaseLazyFragment<CourseListPresenter> implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Filled from the fragment arguments by the ARouter injector and passed unchanged to every
     * presenter request.
     */
    @Autowired int course_type;
    @Autowired int course_flag;
    @BindView(R.id.pull_icon) ImageView pullIcon;
    @BindView(R.id.refreshing_icon) ImageView refreshingIcon;
    @BindView(R.id.state_tv) ImageView stateTv;
    @BindView(R.id.state_iv) ImageView stateIv;
    @BindView(R.id.head_view) RelativeLayout headView;
    @BindView(R.id.lv_up) PullableListView listView;
    @BindView(R.id.pullup_icon) ImageView pullupIcon;
    @BindView(R.id.loading_icon) ImageView loadingIcon;
    @BindView(R.id.loadstate_tv) TextView loadstateTv;
    @BindView(R.id.loadstate_iv) ImageView loadstateIv;
    @BindView(R.id.loadmore_view) RelativeLayout loadmoreView;
    @BindView(R.id.pull_view_up) PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.tvEmptyText) TextView tvEmptyText;
    @BindView(R.id.imageView31) ImageView imageView31;
    @BindView(R.id.btnReset) Button btnReset;
    @BindView(R.id.tvLoadingText) TextView tvLoadingText;
    @BindView(R.id.tv_refresh_notice) TextView tv_refresh_notice;
    @Autowired OpenCourseService openCourseService;
    JSONArray array;
    List<CourseInfoBean> mSelBeen = new ArrayList<>();
    CourseListAdapter adapter;
    /**
     * Holds the page number to request, starting at 1. Refresh resets it, load-more increments it,
     * and onRequestError steps it back.
     */
    int pageSize = 1;
    private View mFooterParent;
    private View mFooter;

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter();
    }

    @Override
    protected void initView() {
        pullToRefreshLayout.setIsPullDown(true);
        pullToRefreshLayout.setIsPullUp(true);
        pullToRefreshLayout.setOnRefreshListener(this);
        mFooterParent = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no, null);
        mFooter = mFooterParent.findViewById(R.id.text_foot);
        // The footer is added as non-selectable and no header views are added, so a row's position
        // indexes straight into mSelBeen.
        listView.addFooterView(mFooterParent, null, false);
        listView.setFooterDividersEnabled(false);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String coursetype = mSelBeen.get(position).getCoursetype();
            String type = mSelBeen.get(position).getType();
            String courseId = mSelBeen.get(position).getId();
            openCourseService.openCoursePage(coursetype,type,courseId);
        });
        // The adapter keeps mSelBeen itself, so in-place changes plus notifyDataSetChanged are
        // enough to refresh the list.
        adapter = new CourseListAdapter(getActivity(), mSelBeen);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onStartLoad() {
        presenter.startRequestCourseList(getActivity(), course_type, course_flag, pageSize);
    }

    @Override
    protected int createPageLayout() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // When offline, the gesture is ended as failed without touching pageSize or sending a
        // request.
        if (!DvAppUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(getActivity(), "请检查您的网络设置");
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            return;
        }
        pageSize = 1;
        onStartLoad();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!DvAppUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(getActivity(), "请检查您的网络设置");
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            return;
        }
        // Incremented before the request. If the request fails, onRequestError undoes it: loading
        // page 3 sets 4, then drops back to 3.
        pageSize++;
        onStartLoad();
    }


    @Override
    public void onRequestFinish(Object obj) {
        // Only a page-1 reply clears the list, so a refresh replaces the rows and later pages are
        // appended.
        if (pageSize == 1) mSelBeen.clear();
        try {
            // Unchecked cast of the presenter result. If it fails, the error is logged, the list
            // is left as it was, and the layout is still finished as SUCCEED.
            mSelBeen.addAll((Collection<CourseInfoBean>) obj);
        }catch (Exception e){
            KLog.e(e.toString());
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onRequestError(int code, String error) {
        // Reverses the increment from onLoadMore so the next load-more retries the same page.
        pageSize--;
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
    }
}
