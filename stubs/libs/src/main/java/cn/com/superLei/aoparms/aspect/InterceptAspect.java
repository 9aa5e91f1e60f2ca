// Stand-in written for this project: the part of the AopArms API this app uses.
package cn.com.superLei.aoparms.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import cn.com.superLei.aoparms.AopArms;
import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.callback.Interceptor;

/**
 * Around advice for @Intercept methods, called by the woven code: each key of the annotation is
 * put to the interceptor from AopArms.setInterceptor, and the method runs only if none of them is
 * blocked. With no interceptor set, the method runs.
 */
public class InterceptAspect {

    private static final InterceptAspect INSTANCE = new InterceptAspect();

    public static InterceptAspect aspectOf() {
        return INSTANCE;
    }

    public Object doInterceptMethod(ProceedingJoinPoint joinPoint, Intercept intercept) throws Throwable {
        Interceptor interceptor = AopArms.getInterceptor();
        if (interceptor != null && intercept != null) {
            Signature signature = joinPoint.getSignature();
            String methodName = signature == null ? null : signature.getName();
            for (String key : intercept.value()) {
                if (interceptor.intercept(key, methodName)) {
                    return null;
                }
            }
        }
        return joinPoint.proceed();
    }
}
