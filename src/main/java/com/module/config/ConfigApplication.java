/*
 * Sets up shared services when the application is built: it runs the superclass setup first,
 * configures logging, switches the URL manager out of debug and registers three hosts under named
 * keys, then starts the AOP library and installs CustomIntercept so that annotated calls are
 * checked before they run.
 */
package com.module.config;

import android.app.Application;

import cn.com.superLei.aoparms.AopArms;

import com.module.base.HotFixApplication;
import com.module.base.request.manager.RequestUrlManager;
import com.module.config.aop.CustomIntercept;
import com.socks.library.KLog;

/**
 * 公共库的Application
 */
public class ConfigApplication extends HotFixApplication {


    @Override
    public void onStructure(Application application) {
        // The superclass setup runs before anything here, so its own initialisation is done before
        // logging, hosts or interception are configured.
        super.onStructure(application);
        KLog.init(false, "TAG");
        RequestUrlManager.getInstance().setDebug(false);
        RequestUrlManager.getInstance().putDomain("key_domain_of_debug", "http://203.0.113.10:8081/");//设置host
        RequestUrlManager.getInstance().putDomain("key_domain_of_production", "https://www.app-server.example/");//设置host
        RequestUrlManager.getInstance().putDomain("key_domain_of_backstage", "http://192.168.66.167:8080/jeecms/");//设置后台地址
        // 初始化AOP编程
        AopArms.init(this);
        // 设置拦截器
        AopArms.setInterceptor(new CustomIntercept(application));
    }
}
