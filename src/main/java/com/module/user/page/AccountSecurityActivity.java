/*
 * Account security screen whose working action is account cancellation. A click reads the stored
 * user id, user name and third-party login marker from the SHARE_LOCAL_USER preferences. If the
 * marker is set, the click is refused; otherwise the server is asked whether the account may be
 * cancelled. The reply leads either to the cancellation notice page or, after local user data is
 * wiped, back to the main page. The domain and test rows are hidden in initView but keep click
 * handlers that change the global request domain or write a preference.
 */
package com.module.user.page;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.frame.BaseActivity;
import com.module.base.request.manager.RequestUrlManager;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.module.config.view.HeaderView;
import com.module.user.R;
import com.module.user.R2;
import com.module.user.value.module_user_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号安全
 */
@OnEnableFrame(onEnable = false)
@Route(path = "/module_user/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseActivity {

    @BindView(R2.id.headerView)
    HeaderView headerView;

    @BindView(R2.id.tv_domain_name)
    TextView tvDomainName;
    @BindView(R2.id.rl_zhenshi)
    RelativeLayout rlZhenshi;
    @BindView(R2.id.rl_ceshi)
    RelativeLayout rlCeshi;
    @BindView(R2.id.rl_houtai)
    RelativeLayout rlHoutai;

    /**
     * Set in onSubscribe of the cancellation check and disposed in onDestroy, so a reply that
     * arrives after the screen is gone reaches no callback; a second click overwrites the
     * reference with the newer subscription.
     */
    private Disposable cancellationDisposable;


    @Override
    protected int createPageLayout() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView() {

        immersionBar.fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarDarkFont(true, 0.4f)
                .init();

        headerView.initLeftImage(R.mipmap.icon_back)
                .initCenterText("账号安全")
                .onClickFinish();


        //域名切换等测试入口，默认隐藏
        tvDomainName.setVisibility(View.GONE);
        // These rows are only removed from layout; their click bindings stay live, so making them
        // visible again re-enables domain switching.
        rlZhenshi.setVisibility(View.GONE);
        rlCeshi.setVisibility(View.GONE);
        rlHoutai.setVisibility(View.GONE);

    }

    @OnClick(R2.id.rl_cancellation_account)
    public void onRlCancellationAccountClicked() {

        // All three reads default to an empty string when nothing is stored, so an empty id and
        // name can still be sent.
        SharedPreferences shareLocalUser = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);
        String userId = shareLocalUser.getString("user_id", "");
        String username = shareLocalUser.getString("username", "");
        //用来判断是否是第三方登录，第三方登录不能进行注销
        String passwordwxtype = shareLocalUser.getString("passwordwxtype", "");
        // Any non-empty value marks a third-party login and returns before any network call, so no
        // wait dialog appears.
        if (!TextUtils.isEmpty(passwordwxtype)) {
            Toast.makeText(this, "暂不支持注销第三方登录账号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request runs on a fresh thread and its callbacks return on the main thread, which
        // the dialogs and navigation below need.
        RequestManager.getInstance()
                .create(module_user_api_service.class)
                .requestVerifyCancellation(userId, username)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cancellationDisposable = d;
                        // The wait dialog opens when the subscription starts and is dismissed in
                        // onNext and onError; onComplete leaves it alone.
                        WaitDialog.show(AccountSecurityActivity.this, "");
                    }

                    @Override
                    public void onNext(BaseBean<Object> data) {
                        WaitDialog.dismiss();
                        // A null body or any success value other than the string "1" is taken to
                        // mean the account is already cancelled: the whole SHARE_LOCAL_USER file
                        // is cleared with a synchronous commit, and closing the warning opens the
                        // main page. Only "1" continues to the cancellation notice page.
                        if (null == data || !"1".equals(data.success)) {
                            SharedPreferences shareLocalUser = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);
                            shareLocalUser.edit().clear().commit();
                            TipDialog.show(AccountSecurityActivity.this, "此账号已经被注销", TipDialog.TYPE.WARNING).setOnDismissListener(() -> {
                                ARouter.getInstance().build("/module_integral/MainActivity").navigation();
                            });
                        } else {
                            ARouter.getInstance().build("/module_user/CancellationNoticeActivity").navigation();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves stored user data untouched and only shows an
                        // error tip.
                        WaitDialog.dismiss();
                        TipDialog.show(AccountSecurityActivity.this, "查询失败，稍后重试", TipDialog.TYPE.ERROR);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @OnClick(R2.id.rl_zhenshi)
    public void onRlZhenshiClicked() {
        SharedPreferences shareLocalUser = getSharedPreferences("SHARE_LOCAL_USER", MODE_PRIVATE);
        // Writes a fixed value under ueser_bind_phone, the same key BindPhoneActivity fills after
        // a successful bind, then reads it back into a toast.
        shareLocalUser.edit().putString("ueser_bind_phone", "asdasdas").commit();
        Toast.makeText(this, shareLocalUser.getString("ueser_bind_phone", "00"), Toast.LENGTH_SHORT).show();


    }

    @OnClick(R2.id.rl_ceshi)
    public void onRlCeshiClicked() {
        // Sets the global domain on RequestUrlManager; the label text only records the choice and
        // is never read back.
        RequestUrlManager.getInstance().setGlobalDomain("http://203.0.113.10:8081/");
        Toast.makeText(this, "切换为测试库", Toast.LENGTH_SHORT).show();
        tvDomainName.setText("当前为测试库");

    }

    @OnClick(R2.id.rl_houtai)
    public void onRlHoutaiClicked() {
        // Same as the test row, with another base URL and label.
        RequestUrlManager.getInstance().setGlobalDomain("http://192.168.66.167:8080/jeecms/");
        Toast.makeText(this, "切换为后台库", Toast.LENGTH_SHORT).show();
        tvDomainName.setText("当前为后台库");

    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen closed without the cancellation check ever being started.
        if (cancellationDisposable != null && !cancellationDisposable.isDisposed()) {
            cancellationDisposable.dispose();
        }
        super.onDestroy();
    }
}
