/*
 * Delivers an EventBean by reflection. It scans only the methods declared directly on cls, not
 * inherited ones. For each EventSink method whose sign list contains the bean's tag, it invokes
 * that method on object, passing the payload as the single argument, or no argument when the
 * payload is null. Nothing happens when cls or eventBean is null.
 */
package com.module.base.event;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EventSinkHandle {

    /**
     * @Explain 功能作用:发送数据注解类处理配置与方法反射调用
     */
    public static void onSinkHandle(Object object, Class<?> cls, EventBean eventBean) {
        if (cls == null) return;
        // An exception thrown by a sink is logged and the scan continues; any other caught
        // exception ends the scan, so later annotated methods are skipped. Exceptions
        // thrown by a sink arrive wrapped as InvocationTargetException.
        try {
            Method[] methods = cls.getDeclaredMethods();
            if (methods == null || methods.length == 0) return;
            for (Method method : methods) {
                if (method.isAnnotationPresent(EventSink.class)) {
                    EventSink eventSink = method.getAnnotation(EventSink.class);
                    if (eventBean != null) {
                        String market = eventBean.getEvent_market();
                        String[] temps = eventSink.sign();
                        for (String str : temps) {
                            // A null tag never equals a sign, so a bean without a tag reaches no
                            // sink; a sign listed twice invokes the sink twice.
                            if (str.equals(market)) {
                                Object object_temp = eventBean.getEvent_object();
                                try {
                                    // A null payload needs a zero-argument sink and a payload
                                    // needs exactly one compatible parameter; a mismatch throws
                                    // IllegalArgumentException. Methods are not made accessible,
                                    // so a private sink throws IllegalAccessException.
                                    if (object_temp == null) {
                                        Log.e("TAG", "接受成功1");
                                        method.invoke(object);
                                    } else {
                                        Log.e("TAG", "接受成功2");
                                        method.invoke(object, object_temp);
                                    }
                                } catch (InvocationTargetException e) {
                                    Log.e("TAG", "接受失败 InvocationTargetException");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            Log.e("TAG", "接受失败 SecurityException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("TAG", "接受失败 IllegalAccessException");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e("TAG", "接受失败 IllegalArgumentException");
            e.printStackTrace();
        }
    }
}
