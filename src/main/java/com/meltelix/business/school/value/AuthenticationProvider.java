/*
 * Runs a chain of account checks against the server for the user stored in preferences: bound
 * phone, real name, password, bank card, then a final validity check. Each step starts from the
 * previous step's onNext, and only when that step passes. When a step fails, a dialog offers to
 * open InformationActivity with an extra naming the missing item, and the chain stops there.
 * authenticationInfo must start the chain, because it sets the context and observer that every
 * step reads. Only the last step calls onAuthenticationSuccess, and a request that ends in onError
 * stops the chain with no dialog or callback.
 */
package com.meltelix.business.school.value;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.module.config.api.common_config_api_service;
import com.module.config.bean.BaseBean;
import com.module.config.bean.BindCidBean;
import com.module.config.client.RequestManager;
import com.meltelix.business.school.R;
import com.meltelix.business.school.activity.InformationActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Callers obtain this provider through ARouter by this exact path string.
 */
@Route(path = "/common_provsssider/valid")
public class AuthenticationProvider implements IProvider {
    /**
     * The user key sent with every check; it is reloaded from preferences at the start of each
     * chain.
     */
    private String user_id;
    /**
     * Context and observer from the latest authenticationInfo call. All dialogs, toasts and the
     * success callback read them when they run, so a new call also replaces them for any earlier
     * chain still in progress.
     */
    private Context context;
    private AuthenticationObserver observer;

    /**
     * Implemented by callers that want to run an action only once every check has passed.
     */
    public interface AuthenticationObserver {
        void onAuthenticationSuccess();
    }

    @Override
    public void init(Context context) {
        // user_id comes from the "info" preferences key "user", with "" as the default.
        user_id = context.getSharedPreferences("info", Context.MODE_PRIVATE).getString("user", "");
    }

    /**
     * Returns at once. The outcome arrives later on the main thread as a dialog, a toast or the
     * observer callback.
     */
    public void authenticationInfo(Context context, AuthenticationObserver observer) {
        // ARouter keeps one provider for the app's life: the user is the one signed in now.
        init(context);
        this.context = context;
        this.observer = observer;
        // The request runs on a new thread and its result comes back on the main thread, which the
        // Dialog in onNext needs.
        RequestManager.getInstance()
                .create(common_config_api_service.class)
                .checkUserBindPhone(user_id)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<Object> objectBaseBean) {
                // "0" means no phone is bound. The dialog's confirm button opens
                // InformationActivity with the extra "phone" and the other button only dismisses;
                // either way the chain ends. Any other value moves on to the name check.
                if ("0".equals(objectBaseBean.success)) {
                    // Each dialog is built on the stored context and can be dismissed by touching
                    // outside it, which also ends the chain.
                    Dialog dialog = new Dialog(context, R.style.CustomDialogUnBindTheme);
                    View view = LayoutInflater.from(context).inflate(R.layout.send_tel_dailog, null);
                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    view.findViewById(R.id.dailog_doit).setOnClickListener(v -> {
                        Intent intent = new Intent(context, InformationActivity.class);
                        // The extra's key and value are the same string. The three later dialogs
                        // follow this pattern with "shimin", "mima" and "car".
                        intent.putExtra("phone", "phone");
                        context.startActivity(intent);
                        dialog.dismiss();
                    });
                    view.findViewById(R.id.dailog_ikonw).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                } else {
                    // Only a passing phone check leads here; the same context, observer and
                    // user_id carry into the next request.
                    checkUserName();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void checkUserName() {
        RequestManager.getInstance()
                .create(common_config_api_service.class)
                .checkUserBindCid(user_id)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<BindCidBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<BindCidBean> objectBaseBean) {
                // This step passes on a non-empty real name in the body rather than on the success
                // flag. An empty name shows the send_isname dialog.
                if (objectBaseBean.body.getRealname().isEmpty()) {
                    Dialog dialog = new Dialog(context, R.style.CustomDialogUnBindTheme);
                    View view = LayoutInflater.from(context).inflate(R.layout.send_isname, null);
                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    view.findViewById(R.id.dailog_doit).setOnClickListener(v -> {
                        Intent intent = new Intent(context, InformationActivity.class);
                        intent.putExtra("shimin", "shimin");
                        context.startActivity(intent);
                        dialog.dismiss();
                    });
                    view.findViewById(R.id.dailog_ikonw).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                } else {
                    checkPassword();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void checkPassword() {
        RequestManager.getInstance()
                .create(common_config_api_service.class)
                .checkUserSetPassword(user_id)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<Object> objectBaseBean) {
                // "0" shows the password dialog; any other value goes on to the bank card check.
                if ("0".equals(objectBaseBean.success)) {
                    Dialog dialog = new Dialog(context, R.style.CustomDialogUnBindTheme);
                    View view = LayoutInflater.from(context).inflate(R.layout.send_tel_dailog_is, null);
                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    view.findViewById(R.id.dailog_doit).setOnClickListener(v -> {
                        Intent intent = new Intent(context, InformationActivity.class);
                        intent.putExtra("mima", "mima");
                        context.startActivity(intent);
                        dialog.dismiss();
                    });
                    view.findViewById(R.id.dailog_ikonw).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                } else {
                    checkBindBankCard();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void checkBindBankCard() {
        RequestManager.getInstance()
                .create(common_config_api_service.class)
                .checkUserBindBankCard(user_id)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<Object> objectBaseBean) {
                // "0" shows the bank card dialog; any other value goes on to the final check.
                if ("0".equals(objectBaseBean.success)) {
                    Dialog dialog = new Dialog(context, R.style.CustomDialogUnBindTheme);
                    View view = LayoutInflater.from(context).inflate(R.layout.send_tel_dailog_iscar, null);
                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    view.findViewById(R.id.dailog_doit).setOnClickListener(v -> {
                        Intent intent = new Intent(context, InformationActivity.class);
                        intent.putExtra("car", "car");
                        context.startActivity(intent);
                        dialog.dismiss();
                    });
                    view.findViewById(R.id.dailog_ikonw).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                } else {
                    checkValid();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void checkValid() {
        RequestManager.getInstance()
                .create(common_config_api_service.class)
                .checkValid(user_id)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<Object> objectBaseBean) {
                // Unlike the earlier steps, success here is "1". Any other value shows the
                // server's message as a toast, and the observer is not called.
                if ("1".equals(objectBaseBean.success)) {
                    observer.onAuthenticationSuccess();
                } else {
                    Toast.makeText(context, objectBaseBean.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
