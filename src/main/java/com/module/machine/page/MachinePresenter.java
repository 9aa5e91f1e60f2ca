/*
 * Posts the login form through the Retrofit service and forwards the outcome to the view. The
 * request runs on a new thread and results are delivered on the main thread. onSubscribe reports
 * the start. A reply whose success is "1" goes to onMachineLoginFinish, while any other reply, a
 * null one, or a thrown error becomes onMachineLoginError with "网络异常".
 */
package com.module.machine.page;

import com.module.base.frame.BasePresenter;
import com.module.config.client.RequestManager;
import com.module.machine.bean.MachineBean;
import com.module.machine.value.module_machine_api_service;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MachinePresenter extends BasePresenter<MachineObserver> {

    /**
     * flat is sent as the flat form field; the activity passes either "WECHAT" or an empty string.
     */
    public void requestSimulatedLanding(String username, String password, String flat) {
        RequestManager.getInstance().create(module_machine_api_service.class).requestSimulatedLanding(username, password, flat)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MachineBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onMachineLoginStart();
            }

            @Override
            public void onNext(MachineBean machineBean) {
                if (machineBean != null&&"1".equals(machineBean.getSuccess())) {
                    observer.onMachineLoginFinish(machineBean);
                }else {
                    observer.onMachineLoginError("网络异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                observer.onMachineLoginError("网络异常");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
