/*
 * Shows the balance passed in by the caller and offers three routed actions: transaction history,
 * recharge and withdrawal. Only withdrawal is gated, through verifyInfoService, using the stored
 * user id.
 */
package com.module.user.page;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseActivity;
import com.module.config.provide.VerifyInfoService;
import com.module.config.view.HeaderView;
import com.module.user.R;

@RouterTransfer(onTransfer = true)
@Route(path = "/module_user/UserBalanceActivity")
public class UserBalanceActivity extends BaseActivity<UserBalancePresenter> {

    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.tv_user_balance)
    TextView tvUserBalance;
    @Autowired
    VerifyInfoService verifyInfoService;
    @Autowired
    String balance;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {
        // Unlike UserAssetsActivity, the status bar styling is done here after the inherited
        // initView, not in initStatusBar.
        super.initView();
        immersionBar.fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarDarkFont(true, 0.4F)
                .init();
        headerView.initBackground("#F4F4F4")
                .initLeftImage(R.mipmap.icon_back)
                .initCenterText("余额")
                .onClickFinish();
        // The text shows the extra exactly as received, with no formatting. A null balance gives
        // an empty TextView.
        tvUserBalance.setText(balance);
    }

    @OnClick(R.id.tv_transaction_record)
    public void onTransactionRecordClicked() {
        ARouter.getInstance().build("/module_integral/TransactionRecordActivity")
                .navigation();
    }

    @OnClick(R.id.tv_recharge)
    public void onRechargeClicked() {
        ARouter.getInstance().build("/module_integral/RechargeActivity")
                .navigation();
    }

    @OnClick(R.id.tv_withdraw)
    public void onWithdrawClicked() {
        // Read on every click instead of cached, so it reflects the currently stored value. It is
        // an empty string when nothing is stored.
        String userId = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE).getString("user_id", "");
        // The withdrawal page opens only if the service invokes this callback.
        verifyInfoService.verifyUserInfo(this, userId, () -> {
            ARouter.getInstance().build("/module_integral/ExtractActivity")
                    .navigation();
        });

    }
}
