// Stand-in written for this project: method lookup shared by the AopArms aspect stand-ins.
package cn.com.superLei.aoparms.aspect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Finds methods on a target object, searching its class and then its superclasses. */
final class AnnotatedMethods {

    private AnnotatedMethods() {
    }

    /** The first method carrying the annotation whose parameters are exactly the given types. */
    static Method withAnnotation(Object target, Class<? extends Annotation> annotation, Class<?>... parameterTypes) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation)
                        && Arrays.equals(method.getParameterTypes(), parameterTypes)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    /** The first method with this name whose parameters are exactly the given types. */
    static Method named(Object target, String name, Class<?>... parameterTypes) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException notHere) {
                // keep looking in the superclass
            }
        }
        return null;
    }
}
