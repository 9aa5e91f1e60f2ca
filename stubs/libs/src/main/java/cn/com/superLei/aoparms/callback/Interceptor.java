// Stand-in written for this project: the part of the AopArms API this app uses.
package cn.com.superLei.aoparms.callback;

/**
 * Asked before an @Intercept method runs. key is one of the annotation's values, methodName the
 * name of the intercepted method. Returning true blocks the call.
 */
public interface Interceptor {
    boolean intercept(String key, String methodName) throws Throwable;
}
