/*
 * Shows the account-cancellation notice page and, when the user taps to go on, asks the server
 * about the phone bound to the user id stored in the "SHARE_LOCAL_USER" preferences. The reply is
 * handled on the main thread. A successful reply with a non-empty message stores that message
 * under "ueser_bind_phone" and opens the verify page, which reads it back and shows it. Any other
 * reply shows a dialog that offers to open the bind-phone page. The subscription is kept so
 * onDestroy can dispose of a request still running.
 */
package com.module.user.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.module.base.annotation.OnEnableFrame;
import com.module.base.frame.BaseActivity;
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

@OnEnableFrame(onEnable = false)
@Route(path = "/module_user/CancellationNoticeActivity")
public class CancellationNoticeActivity extends BaseActivity{

    @BindView(R2.id.headerView)
    HeaderView headerView;

    /**
     * Set in onSubscribe so onDestroy can cancel a running request; each tap overwrites it, so
     * only the latest request is held.
     */
    private Disposable bindPhoneDisposable;

    @Override
    protected int createPageLayout() { return R.layout.activity_cancellation_notice; }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarDarkFont(true,0.4f)
                .init();
        headerView
                .initLeftImage(R.mipmap.icon_back)
                .initCenterText("注销账号")
                .onClickFinish();
    }

    @OnClick(R2.id.btn_return)
    public void onBtnReturnClicked() { finish(); }

    @OnClick(R2.id.tv_cancellation)
    public void onTvCancellationClicked() {
        // The same preferences file and keys are read by CancellationVerifyActivity, so the names
        // must match there.
        SharedPreferences preferences = getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE);
        // Falls back to an empty id when none is stored, and the request is still sent with it.
        String userId = preferences.getString("user_id","");
        // subscribeOn keeps the network call off the UI thread, and observeOn brings the callbacks
        // back to the main thread so they can show dialogs and start pages.
        RequestManager.getInstance().create(module_user_api_service.class).requestUserBindPhoneNum(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        bindPhoneDisposable = d;
                        // onNext and onError both dismiss this wait dialog; onComplete does not
                        // touch it.
                        WaitDialog.show(CancellationNoticeActivity.this, "");
                    }

                    @Override
                    public void onNext(BaseBean<Object> baseBean) {
                        WaitDialog.dismiss();
                        // Three cases lead to the bind dialog: a null body, success other than
                        // "1", or an empty message. For example, success "1" with message "" still
                        // counts as no bound phone, because the message is the number the next
                        // page displays.
                        if (baseBean == null || !"1".equals(baseBean.success) || TextUtils.isEmpty(baseBean.message)) {
                            // No bound phone: ask the user to bind one first
                            CustomDialog.build(CancellationNoticeActivity.this, com.module.config.R.layout.dialog_bind_phone, (dialog, v) -> {
                                // The dialog is built non-cancelable, so these two buttons are the
                                // only way to close it. The left one just closes it, and the right
                                // one also opens the bind page.
                                v.findViewById(com.module.config.R.id.tv_left).setOnClickListener(view -> dialog.doDismiss());
                                v.findViewById(com.module.config.R.id.tv_right).setOnClickListener(view -> {
                                    dialog.doDismiss();
                                    openBindPhonePage();
                                });
                            }).setCancelable(false).show();
                        } else {
                            // commit writes synchronously, so the number is saved before the
                            // verify page reads it in its initView.
                            SharedPreferences.Editor editor = getSharedPreferences("SHARE_LOCAL_USER", Context.MODE_PRIVATE).edit();
                            editor.putString("ueser_bind_phone", baseBean.message);
                            editor.commit();
                            openCancellationVerifyPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        WaitDialog.dismiss();
                        // Any transport failure gets the same toast, and the page stays open so
                        // the user can tap again.
                        Toast.makeText(CancellationNoticeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late reply from showing dialogs or opening pages for a destroyed
        // activity.
        if (bindPhoneDisposable != null && !bindPhoneDisposable.isDisposed()) {
            bindPhoneDisposable.dispose();
        }
        super.onDestroy();
    }

    private void openCancellationVerifyPage() {
        ARouter.getInstance().build("/module_user/CancellationVerifyActivity").navigation();
    }

    private void openBindPhonePage() {
        ARouter.getInstance().build("/module_user/BindPhoneActivity").navigation();
    }
}
