// Stand-in written for this project: the part of the AopArms API this app uses.
package cn.com.superLei.aoparms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anything the method throws is caught and logged. callBack names a method of the same object,
 * taking a Throwable (marked @Callback), that is then called with what was thrown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Safe {
    String callBack() default "";
}
