// Stand-in written for this project: the part of the AopArms API this app uses.
package cn.com.superLei.aoparms.aspect;

import android.text.TextUtils;
import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cn.com.superLei.aoparms.annotation.Safe;

/**
 * Around advice for @Safe methods, called by the woven code: runs the method and catches and
 * logs whatever it throws. If the annotation names a callBack, that method of the same object is
 * then called with the throwable.
 */
public class SafeAspect {

    private static final String TAG = "AopArms";
    private static final SafeAspect INSTANCE = new SafeAspect();

    public static SafeAspect aspectOf() {
        return INSTANCE;
    }

    public Object doSafeMethod(ProceedingJoinPoint joinPoint, Safe safe) {
        try {
            return joinPoint.proceed();
        } catch (Throwable throwable) {
            Log.e(TAG, "@Safe method " + joinPoint.getSignature() + " threw", throwable);
            if (safe != null && !TextUtils.isEmpty(safe.callBack())) {
                callBack(joinPoint.getThis(), safe.callBack(), throwable);
            }
            return null;
        }
    }

    private static void callBack(Object target, String name, Throwable throwable) {
        if (target == null) {
            Log.w(TAG, "@Safe callBack " + name + " has no object to be called on");
            return;
        }
        Method method = AnnotatedMethods.named(target, name, Throwable.class);
        if (method == null) {
            Log.w(TAG, "@Safe callBack " + name + "(Throwable) not found on " + target.getClass().getName());
            return;
        }
        try {
            method.invoke(target, throwable);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "@Safe callBack " + name + " threw", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "@Safe callBack " + name + " could not be called", e);
        }
    }
}
