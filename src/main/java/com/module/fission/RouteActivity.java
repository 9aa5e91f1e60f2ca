/*
 * Activity with no layout (createPageLayout returns 0) and the frame turned off by its annotation.
 * Its only work is storing the value 666 under the preference key token in initData.
 */
package com.module.fission;

import com.module.base.annotation.OnEnableFrame;
import com.module.base.frame.BaseActivity;
import com.module.base.storage.PreferenceUtils;

@OnEnableFrame(onEnable = false)
public class RouteActivity extends BaseActivity {
    @Override
    protected int createPageLayout() {
        return 0;
    }

    @Override
    public void initData() {
        PreferenceUtils.getInstance().saveParam("token","666");
    }
}
