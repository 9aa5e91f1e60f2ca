/*
 * Decides, for each tag the AOP library passes in, whether an annotated call is blocked. The
 * network tag blocks the call and shows a toast when no connection is available. The two login
 * tags read user_id from the SHARE_LOCAL_USER preferences and block when it is missing or empty.
 * One of them shows a toast and the other routes to the login page. The context given at
 * construction is used for every toast, preference read and network check.
 */
package com.module.config.aop;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.superLei.aoparms.callback.Interceptor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.base.utils.AppUtil;

/**
 * AOP拦截器：返回true表示拦截
 */
public class CustomIntercept implements Interceptor {
    private Context context;
    /**
     * Reassigned on each login check, so it only holds the last handle fetched and is not shared
     * state between tags.
     */
    private SharedPreferences preferences;

    public CustomIntercept(Context application) {
        context = application;
    }

    /**
     * Returns true to block the annotated call. type is an AOPValue tag and s1 is not read. Unknown
     * tags pass through, and a null tag throws NullPointerException from the switch.
     */
    @Override
    public boolean intercept(String type, String s1) throws Throwable {
        // Switching on a String compares by equals, so callers must pass exactly one of the
        // AOPValue constants.
        switch (type){
            case AOPValue.TYPE_CHECK_NET_COLLECTION:
               if(!AppUtil.isNetworkAvailable(context)){
                   Toast.makeText(context,"请检查您的网络连接",Toast.LENGTH_SHORT).show();
                   return true;
               }else{
                   return false;
               }
            case AOPValue.TYPE_LOGIN_SHOW_NOTICE:
                preferences = context.getSharedPreferences("SHARE_LOCAL_USER", Activity.MODE_PRIVATE);
                if(TextUtils.isEmpty(preferences.getString("user_id", null))){
                    Toast.makeText(context,"请登录",Toast.LENGTH_SHORT).show();
                    return true;
                }else {
                    return false;
                }
            case AOPValue.TYPE_LOGIN_JUMP_PAGE:
                preferences = context.getSharedPreferences("SHARE_LOCAL_USER", Activity.MODE_PRIVATE);
                if(TextUtils.isEmpty(preferences.getString("user_id", null))){
                    // onJustFinish=true is sent to the login page. The method still returns true,
                    // so the intercepted call does not run even if the user then logs in.
                    ARouter.getInstance().build("/module_login/LoginActivity")
                            .withBoolean("onJustFinish",true).navigation();
                    return true;
                }else {
                    return false;
                }
        }
        return false;
    }
}
