/*
 * Class-level flag kept at runtime for OnEnableFrameHandle; onEnable defaults to true, so the bare
 * annotation means enabled.
 */
package com.module.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)  //注解放置的目标位置,TYPE是可注解在类级别上
public @interface OnEnableFrame {
    boolean onEnable() default true;  //默认参数
}
