/*
 * Returns true only when the class carries RouterTransfer with onTransfer set to true; a class
 * without the annotation is never intercepted.
 */
package com.module.base.annotation;

public class RouterTransferHandle {

    /**
     * @Explain 功能作用:判断是否拦截路由
     */
    public static boolean onTransfer(Class obj) {
        RouterTransfer onEnableFrame = (RouterTransfer) obj.getAnnotation(RouterTransfer.class); //判断注解中是否开启路由拦截方式
        return onEnableFrame != null && onEnableFrame.onTransfer();
    }
}
