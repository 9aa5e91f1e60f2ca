/*
 * Marks a method as an event sink; EventSinkHandle invokes it when an EventBean's tag equals any
 * of the listed sign values.
 */
package com.module.base.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)  //注解放置的目标位置,METHOD是可注解在方法级别上
public @interface EventSink {
    String[] sign();  //可接收的事件标识
}
