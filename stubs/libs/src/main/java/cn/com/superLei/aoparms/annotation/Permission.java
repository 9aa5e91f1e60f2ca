// Stand-in written for this project: the part of the AopArms API this app uses.
package cn.com.superLei.aoparms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method runs once all the listed permissions are granted, asking the user for the missing
 * ones first. requestCode is handed to the @PermissionDenied / @PermissionNoAskDenied methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permission {
    String[] value();

    int requestCode() default 0;
}
