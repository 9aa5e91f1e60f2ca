/*
 * Shows the user's asset menu: a titled header and six HeaderView rows, each opening another
 * routed page when tapped. The balance string arrives as an intent extra and is forwarded
 * unchanged to the balance page. initView reads the user id from local preferences, and the
 * exchange and digital-asset handlers pass it to verifyInfoService before navigating. The other
 * rows navigate directly.
 */
package com.module.user.page;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.annotation.RouterTransfer;
import com.module.base.frame.BaseActivity;
import com.module.base.storage.PreferenceUtils;
import com.module.config.provide.VerifyInfoService;
import com.module.config.view.HeaderView;
import com.module.user.R;

@OnEnableFrame(onEnable = false)
@RouterTransfer(onTransfer = true)
@Route(path = "/module_user/UserAssetsActivity")
public class UserAssetsActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView headerView;

    @BindView(R.id.item_balance)
    HeaderView itemBalance;

    @BindView(R.id.item_exchange)
    HeaderView itemExchange;

    @BindView(R.id.item_exchange_assets)
    HeaderView itemExchangeAssets;

    @BindView(R.id.item_score)
    HeaderView itemScore;

    @BindView(R.id.item_promotion_award)
    HeaderView itemPromotionAward;

    /**
     * The binding class assigns this field by its exact name, so renaming it means changing
     * UserAssetsActivity_ViewBinding too.
     */
    @BindView(R.id.item_recommend_lecturer)
    HeaderView item_recommend_lecturer;
    /**
     * The exchange handlers call this without a null check, so the provider lookup must have
     * filled it before those rows are tapped.
     */
    @Autowired
    VerifyInfoService verifyInfoService;
    /**
     * Set in initView. It is an empty string, not null, when no user_id is stored.
     */
    private String userID;
    /**
     * Copied from the "balance" intent extra. It can be null when the extra is absent, and it is
     * passed on to the balance page as-is.
     */
    @Autowired
    String balance;

    @Override
    protected int createPageLayout() {
        // This layout must contain every id bound in UserAssetsActivity_ViewBinding, or binding
        // throws.
        return R.layout.activity_user_assets;
    }

    @Override
    protected void initStatusBar() {
        // The inherited setup runs first; the chain below then restyles the inherited
        // immersionBar, and init() applies the settings.
        super.initStatusBar();
        immersionBar
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarDarkFont(true, 0.4F)
                .init();
    }

    @Override
    protected void initView() {
        headerView.initLeftImage(R.mipmap.icon_back)
                .initCenterText("我的资产")
                .onClickFinish();

        // Each row gets an icon, a label and a trailing arrow. The labels are display text only,
        // since clicks are dispatched by view id.
        itemBalance.initLeftImage(R.drawable.icon_user_balance)
                .initLeftText("余额")
                .initRightImage(R.mipmap.icon_right_arrow);

        itemExchange.initLeftImage(R.drawable.icon_user_exchanger)
                .initLeftText("兑换")
                .initRightImage(R.mipmap.icon_right_arrow);

        itemExchangeAssets.initLeftImage(R.drawable.icon_user_assets)
                .initLeftText("数字资产")
                .initRightImage(R.mipmap.icon_right_arrow);

        itemScore.initLeftImage(R.drawable.icon_user_score)
                .initLeftText("我的积分")
                .initRightImage(R.mipmap.icon_right_arrow);

        itemPromotionAward.initLeftImage(R.drawable.icon_user_award)
                .initLeftText("推广奖励")
                .initRightImage(R.mipmap.icon_right_arrow);

        item_recommend_lecturer.initLeftImage(R.drawable.icon_recommend_lecturer)
                .initLeftText("推荐讲师奖励")
                .initRightImage(R.mipmap.icon_right_arrow);

        // The digital-asset row shows only when the stored assets_show flag is true. Its click
        // binding stays in place, but a GONE view cannot be tapped.
        itemExchangeAssets.setVisibility(PreferenceUtils.getInstance().getBooleanParam("assets_show") ? View.VISIBLE : View.GONE);
        // The handlers read this later, so it must be set here before any verified row is clicked.
        userID = getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE).getString("user_id", "");
    }

    /**
     * Sends the balance under the "balance" key, which is the key UserBalanceActivity's injector
     * reads.
     */
    @OnClick(R.id.item_balance)
    public void onItemBalanceClicked() {
        Postcard postcard = ARouter.getInstance().build("/module_user/UserBalanceActivity");
        postcard.withString("balance", balance);
        postcard.navigation();
    }

    /**
     * The exchange page opens only if verifyInfoService invokes the callback. userID may be empty
     * here.
     */
    @OnClick(R.id.item_exchange)
    public void onItemExchangeClicked() {
        verifyInfoService.verifyUserInfo(this, userID, () -> {
            ARouter.getInstance()
                    .build("/module_integral/ExchangeActivity")
                    .navigation();
        });
    }

    /**
     * The same verification gate as exchange, but it leads to the machine page.
     */
    @OnClick(R.id.item_exchange_assets)
    public void onItemExchangeAssetsClicked() {
        verifyInfoService.verifyUserInfo(this, userID, () -> {
            ARouter.getInstance()
                    .build("/module_machine/MachineActivity")
                    .navigation();
        });

    }

    /**
     * The score, promotion and lecturer rows navigate without any verification step.
     */
    @OnClick(R.id.item_score)
    public void onItemScoreClicked() {
        ARouter.getInstance()
                .build("/module_integral/MyPointsActivity")
                .navigation();
    }

    @OnClick(R.id.item_promotion_award)
    public void onItemPromotionAwardClicked() {
        ARouter.getInstance()
                .build("/module_integral/ExtensionActivity")
                .navigation();
    }

    @OnClick(R.id.item_recommend_lecturer)
    public void onItemRecommendLecturerClicked() {
        ARouter.getInstance()
                .build("/module_fission/RecommendRewardActivity")
                .navigation();
    }
}
