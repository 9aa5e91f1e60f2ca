/*
 * Reads OnEnableFrame from a class at runtime: a class without the annotation counts as enabled,
 * and only onEnable = false disables it.
 */
package com.module.base.annotation;

public class OnEnableFrameHandle {

    /**
     * @Explain 功能作用:判断是否开启默认处理
     */
    public static boolean onEnable(Class obj) {
        OnEnableFrame onEnableFrame = (OnEnableFrame) obj.getAnnotation(OnEnableFrame.class); //判断注解中是否开启默认处理方式
        return onEnableFrame == null || onEnableFrame.onEnable();
    }
}
