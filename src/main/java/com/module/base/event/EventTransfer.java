/*
 * Class-level event flag kept at runtime so it can be read by reflection, as RouterTransfer is;
 * onTransfer stays false unless set.
 */
package com.module.base.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)  //注解放置的目标位置,TYPE是可注解在类级别上
public @interface EventTransfer {
    boolean onTransfer() default false;  //默认为false自己处理,反之消息本类接受,都可改变
}
