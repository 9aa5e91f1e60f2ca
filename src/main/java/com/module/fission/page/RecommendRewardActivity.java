package com.module.fission.page;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.frame.BaseActivity;
import com.module.config.view.HeaderView;
import com.module.fission.R;
import com.module.fission.R2;
import com.module.fission.bean.RewardBean;
import com.module.fission.bean.RewardRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐讲师奖励 (UserAssetsActivity's row): the AFCC and balance the user earned by recommending
 * lecturers, the way to the lecturers recommended (when there are any) and the reward records:
 * which lecturer's course or package was bought, when, and what it brought.
 */
@Route(path = "/module_fission/RecommendRewardActivity")
public class RecommendRewardActivity extends BaseActivity<RecommendRewardPresenter> implements RecommendRewardObserver {
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.tv_reward_afcc)
    TextView tvRewardAfcc;
    @BindView(R2.id.tv_reward_balance)
    TextView tvRewardBalance;
    @BindView(R2.id.tv_recommend_lecturer)
    TextView tvRecommendLecturer;
    @BindView(R2.id.lv_reward_record)
    ListView lvRewardRecord;
    @BindView(R2.id.tv_reward_empty)
    TextView tvRewardEmpty;
    private List<RewardRecordBean.BodyBean> records = new ArrayList<>();
    private RecommendRewardAdapter recordAdapter;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_recommend_reward;
    }

    @Override
    protected void initView() {
        headerView.initLeftImage(R.mipmap.icon_back)
                .initCenterText("推荐讲师奖励")
                .onClickFinish();
        recordAdapter = new RecommendRewardAdapter(this, records);
        lvRewardRecord.setEmptyView(tvRewardEmpty);
        lvRewardRecord.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {
        SharedPreferences preferences = getSharedPreferences("SHARE_LOCAL_USER", 0);
        String user_id = preferences.getString("user_id", "");
        presenter.requestRecommendReward(user_id);
        presenter.requestRewardRecord(user_id);
    }

    @OnClick(R2.id.tv_recommend_lecturer)
    public void onTvRecommendLecturerClicked() {
        ARouter.getInstance().build("/module_fission/RecommendLecturerActivity").navigation();
    }

    @Override
    public void onRequestRewardFinish(RewardBean reward) {
        tvRewardAfcc.setText(reward.getAfcc());
        tvRewardBalance.setText(reward.getBalance());
        tvRecommendLecturer.setVisibility(reward.isRefer() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestRewardError(String str) {
        tvRecommendLecturer.setVisibility(View.GONE);
    }

    @Override
    public void onRequestRecordFinish(List<RewardRecordBean.BodyBean> list) {
        records.clear();
        records.addAll(list);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestRecordError(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
