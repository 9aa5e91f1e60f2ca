/*
 * Class-level flag kept at runtime for RouterTransferHandle; unlike OnEnableFrame it defaults to
 * false, so only onTransfer = true turns interception on.
 */
package com.module.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)  //注解放置的目标位置,TYPE是可注解在类级别上
public @interface RouterTransfer {
    boolean onTransfer() default false;  //默认为false路由不拦截,反之路由拦截,都可改变
}
