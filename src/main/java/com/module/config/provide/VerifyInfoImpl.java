/*
 * Runs a user's account checks in a fixed order: phone binding, real-name identity, trading
 * password, bank card, then a final validity request. Each passing step chains the next request
 * through flatMap. A failing step shows a dialog whose confirm button opens the verify-info page,
 * and that step ends the chain with no item. Only a final result with success "1" reaches the
 * caller's VerifyInfoObserver, and a failed request in any step shows a network toast.
 */
package com.module.config.provide;

import static com.module.config.route.RoutePath.MODULE_INTEGRAL.VERIFY_USER_INFO_ACTIVITY;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.dialog.v3.CustomDialog;
import com.module.config.R;
import com.module.config.api.common_config_api_service;
import com.module.config.bean.BaseBean;
import com.module.config.client.RequestManager;
import com.module.config.route.ServiceRoutePath;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered under the verify-info service path, so other modules obtain it from ARouter by that
 * path rather than by class.
 */
@Route(path = ServiceRoutePath.VERIFY_INFO_SERVICE)
public class VerifyInfoImpl implements VerifyInfoService {

    @Override
    public void init(Context context) {

    }

    /**
     * Returns at once, because the checks run asynchronously. The activity serves both as the host
     * for the dialogs and as the toast context.
     */
    @Override
    public void verifyUserInfo(AppCompatActivity context, String uid, VerifyInfoObserver observer) {
        // The request runs on a new thread and its result is observed on the main thread. The
        // flatMap steps below need the main thread because they may show dialogs.
        RequestManager.getInstance().
                create(common_config_api_service.class).
                checkUserBindPhone(uid).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                flatMap(bean -> {
                    // A success of "0" means no phone is bound. Any other value, null included,
                    // passes on to the identity check.
                    if ("0".equals(bean.success)) {

                        // The dialog is shown from inside the operator, as a side effect, before
                        // the empty result ends the chain.
                        CustomDialog.show(context, R.layout.dialog_verify_info, (dialog, v) -> {

                            TextView text = (TextView) v.findViewById(R.id.tv_center);
                            TextView bt_cancel = (TextView) v.findViewById(R.id.tv_left);
                            TextView bt_ok = (TextView) v.findViewById(R.id.tv_right);

                            text.setText("您尚未绑定手机,  请绑定后进行操作");
                            // Cancel only dismisses the dialog; the chain has already ended, so
                            // the observer is never told.
                            bt_cancel.setOnClickListener(v1 -> dialog.doDismiss());
                            bt_ok.setOnClickListener(v12 -> {
                                // Confirm opens the verify-info page with an extra whose key and
                                // value are both "phone", then dismisses. The later steps pass
                                // their own equal key and value in the same way.
                                Postcard postcard = ARouter.getInstance().build(VERIFY_USER_INFO_ACTIVITY);
                                postcard.withString("phone", "phone");
                                postcard.navigation();
                                dialog.doDismiss();
                            });
                        });
                        // An empty result completes the stream with no item, so onNext never runs.
                        // Neither the observer nor a toast fires, and the dialog is the only
                        // feedback.
                        return Observable.empty();
                    } else {
                        // 检测身份证绑定
                        return RequestManager.getInstance().
                                create(common_config_api_service.class).
                                checkUserBindCid(uid).
                                subscribeOn(Schedulers.newThread()).
                                observeOn(AndroidSchedulers.mainThread());
                    }

                }).
                flatMap(bean -> {
                    // This step looks at the response body, not a success flag: a missing body or
                    // an empty real name counts as unverified.
                    if (bean.body == null || TextUtils.isEmpty(bean.body.getRealname())) {

                        CustomDialog.show(context, R.layout.dialog_verify_info, (dialog, v) -> {

                            TextView text = (TextView) v.findViewById(R.id.tv_center);
                            TextView bt_cancel = (TextView) v.findViewById(R.id.tv_left);
                            TextView bt_ok = (TextView) v.findViewById(R.id.tv_right);

                            text.setText("您尚未实名认证,  请认证后进行操作");
                            bt_cancel.setOnClickListener(v1 -> dialog.doDismiss());
                            bt_ok.setOnClickListener(v12 -> {
                                Postcard postcard = ARouter.getInstance().build(VERIFY_USER_INFO_ACTIVITY);
                                postcard.withString("shimin", "shimin");
                                postcard.navigation();
                                dialog.doDismiss();
                            });
                        });

                        return Observable.empty();
                    } else {
                        // Each chained request sets its threads again, so the next flatMap also
                        // runs on the main thread and may show a dialog.
                        return RequestManager.getInstance().
                                create(common_config_api_service.class).
                                checkUserSetPassword(uid).
                                subscribeOn(Schedulers.newThread()).
                                observeOn(AndroidSchedulers.mainThread());
                    }
                }).
                flatMap(bean -> {
                    // Here a success of "0" means no trading password is set. The early return is
                    // the only branch that skips the bank-card request; for example, a "1" here
                    // goes on to the card check.
                    if ("0".equals(bean.success)) {
                        CustomDialog.show(context, R.layout.dialog_verify_info, (dialog, v) -> {

                            TextView text = (TextView) v.findViewById(R.id.tv_center);
                            TextView bt_cancel = (TextView) v.findViewById(R.id.tv_left);
                            TextView bt_ok = (TextView) v.findViewById(R.id.tv_right);

                            text.setText("您尚未设置交易密码, 请设置后进行操作");
                            bt_cancel.setOnClickListener(v1 -> dialog.doDismiss());
                            bt_ok.setOnClickListener(v12 -> {
                                Postcard postcard = ARouter.getInstance().build(VERIFY_USER_INFO_ACTIVITY);
                                postcard.withString("mima", "mima");
                                postcard.navigation();
                                dialog.doDismiss();
                            });
                        });
                        return Observable.empty();
                    }
                    return RequestManager.getInstance().
                            create(common_config_api_service.class).
                            checkUserBindBankCard(uid).
                            subscribeOn(Schedulers.newThread()).
                            observeOn(AndroidSchedulers.mainThread());
                }).
                flatMap(bean -> {
                    // A success of "0" means no bank card is bound. Otherwise the validity request
                    // supplies the single item the subscriber sees.
                    if ("0".equals(bean.success)) {
                        CustomDialog.show(context, R.layout.dialog_verify_info, (dialog, v) -> {

                            TextView text = (TextView) v.findViewById(R.id.tv_center);
                            TextView bt_cancel = (TextView) v.findViewById(R.id.tv_left);
                            TextView bt_ok = (TextView) v.findViewById(R.id.tv_right);

                            text.setText("您尚未绑定银行卡, 请绑定后进行操作");
                            bt_cancel.setOnClickListener(v1 -> dialog.doDismiss());
                            bt_ok.setOnClickListener(v12 -> {
                                Postcard postcard = ARouter.getInstance().build(VERIFY_USER_INFO_ACTIVITY);
                                postcard.withString("car", "car");
                                postcard.navigation();
                                dialog.doDismiss();
                            });
                        });
                        return Observable.empty();
                    } else {
                        return RequestManager.getInstance().
                                create(common_config_api_service.class).
                                checkValid(uid).
                                subscribeOn(Schedulers.newThread()).
                                observeOn(AndroidSchedulers.mainThread());
                    }
                }).
                subscribe(new Observer<BaseBean<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<Object> bean) {
                        // Only success "1" on the validity result completes verification. Any
                        // other value, null included, shows the server's message as a toast.
                        if ("1".equals(bean.success))
                            observer.onVerifyComplete();
                        else{
                            Toast.makeText(context, bean.message, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request in any step ends the whole chain here, so every network
                        // error shows the same toast whatever step it hit.
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                    }

                    // Also reached after a step ends empty, and there is nothing to do.
                    @Override
                    public void onComplete() {

                    }
                });

    }
}
