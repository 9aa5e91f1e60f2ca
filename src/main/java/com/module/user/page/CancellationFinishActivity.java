/*
 * Final page of account cancellation. The header's back icon, the finish button and the system
 * back key all end in onBackPressed, which wipes SHARE_LOCAL_USER and opens the main page, so each
 * of these exits leaves local user data cleared.
 */
package com.module.user.page;

import android.content.SharedPreferences;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.frame.BaseActivity;
import com.module.config.view.HeaderView;
import com.module.user.R;
import com.module.user.R2;

/**
 * 注销完成
 */
@OnEnableFrame(onEnable = false)
@Route(path = "/module_user/CancellationFinishActivity")
public class CancellationFinishActivity extends BaseActivity {
    @BindView(R2.id.headerView)
    HeaderView headerView;

    @Override
    protected int createPageLayout() {
        return R.layout.activity_cancellation_finish;
    }

    @Override
    protected void initView() {

        immersionBar.fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarDarkFont(true, 0.4f)
                .init();

        headerView.initLeftImage(R.mipmap.icon_back)
                .initCenterText("注销账号")
                .onLeftClick((View v) -> {
                    onBackPressed();
                });

    }

    @OnClick(R2.id.btn_finish)
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // commit clears the preferences synchronously, before the main page is opened.
        SharedPreferences shareLocalUser = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);
        shareLocalUser.edit().clear().commit();

        ARouter.getInstance().build("/module_integral/MainActivity").navigation();

        finish();
    }
}
