/*
 * Callbacks the presenter drives: start, then either finish or error.
 */
package com.module.machine.page;

import com.module.base.frame.IBaseView;
import com.module.machine.bean.MachineBean;

public interface MachineObserver extends IBaseView {

    void onMachineLoginStart();

    void onMachineLoginFinish(MachineBean machineBean);

    void onMachineLoginError(String errorMessage);
}
