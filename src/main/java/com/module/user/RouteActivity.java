/*
 * Activity with no layout, since createPageLayout returns 0; its only data step saves the fixed
 * value "666" under the key "token".
 */
package com.module.user;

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

        PreferenceUtils.getInstance().saveParam("token", "666");

    }
}
