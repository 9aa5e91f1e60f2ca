// Stand-in written for this project: the part of the AopArms API this app uses.
package cn.com.superLei.aoparms;

import android.content.Context;

import cn.com.superLei.aoparms.callback.Interceptor;

/**
 * Holds what the aspects need at run time: the application context and the interceptor that
 * decides whether an @Intercept method may run.
 */
public final class AopArms {

    private static Context context;
    private static Interceptor interceptor;

    private AopArms() {
    }

    public static void init(Context context) {
        AopArms.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static void setInterceptor(Interceptor interceptor) {
        AopArms.interceptor = interceptor;
    }

    public static Interceptor getInterceptor() {
        return interceptor;
    }
}
