package com.module.fission.page;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.frame.BaseActivity;
import com.module.base.frame.BasePresenter;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.module.config.view.HeaderView;
import com.module.fission.R;
import com.module.fission.bean.RewardBean;
import com.module.fission.bean.RewardRecordBean;
import com.module.fission.value.module_fission_api_service;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 推荐讲师奖励 (UserAssetsActivity's row): the AFCC and balance the user earned by recommending
 * lecturers, the way to the lecturers recommended (when there are any) and the reward records:
 * which lecturer's course or package was bought, when, and what it brought.
 */
@Route(path = "/module_fission/RecommendRewardActivity")
public class RecommendRewardActivity extends BaseActivity<BasePresenter> {

    private final List<RewardRecordBean.BodyBean> records = new ArrayList<>();
    private ArrayAdapter<RewardRecordBean.BodyBean> recordAdapter;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_recommend_reward;
    }

    @Override
    protected void initView() {
        ((HeaderView) findViewById(R.id.headerView)).initLeftImage(R.mipmap.icon_back)
                .initCenterText("推荐讲师奖励")
                .onClickFinish();
        findViewById(R.id.tv_recommend_lecturer).setOnClickListener(v ->
                ARouter.getInstance().build("/module_fission/RecommendLecturerActivity").navigation());
        recordAdapter = new ArrayAdapter<RewardRecordBean.BodyBean>(this, 0, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_reward_record, parent, false);
                }
                RewardRecordBean.BodyBean bean = getItem(position);
                String course = bean.getCourseName() == null || bean.getCourseName().isEmpty() ? bean.getPackageName() : bean.getCourseName();
                ((TextView) convertView.findViewById(R.id.tv_record_course)).setText(bean.getTeacherName() + " · " + course);
                ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(bean.getOrderTime());
                ((TextView) convertView.findViewById(R.id.tv_record_reward)).setText("+" + bean.getAfcc() + " AFCC  +" + bean.getBalance() + "元");
                return convertView;
            }
        };
        ListView list = findViewById(R.id.lv_reward_record);
        list.setEmptyView(findViewById(R.id.tv_reward_empty));
        list.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {
        SharedPreferences preferences = getSharedPreferences("SHARE_LOCAL_USER", 0);
        String userId = preferences.getString("user_id", "");
        module_fission_api_service api = RequestManager.getInstance().create(module_fission_api_service.class);
        api.requestRecommendReward(userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showReward, e -> { });
        api.requestRewardRecord(userId, "1", "100")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    records.clear();
                    if (bean.isSuccess() && bean.getBody() != null) {
                        records.addAll(bean.getBody());
                    }
                    recordAdapter.notifyDataSetChanged();
                }, e -> { });
    }

    private void showReward(BaseBean<RewardBean> bean) {
        if (!"1".equals(bean.success) || bean.body == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_reward_afcc)).setText(bean.body.getAfcc());
        ((TextView) findViewById(R.id.tv_reward_balance)).setText(bean.body.getBalance());
        findViewById(R.id.tv_recommend_lecturer).setVisibility(bean.body.isRefer() ? View.VISIBLE : View.GONE);
    }
}
