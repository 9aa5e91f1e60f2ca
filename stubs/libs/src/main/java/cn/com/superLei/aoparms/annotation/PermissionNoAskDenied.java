// Stand-in written for this project: the part of the AopArms API this app uses.
package cn.com.superLei.aoparms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method, taking (int requestCode, List&lt;String&gt; deniedPermissions), called when
 * a permission is refused and the system will no longer ask for it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNoAskDenied {
}
