// Stand-in for the xUtils3 library, written for this project: only what the app uses.
package org.xutils.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fills @ViewInject fields and binds @Event click handlers, for the class of the target and its
 * superclasses up to the framework classes. A view missing from the layout leaves its field
 * null and its handler unbound.
 */
public class ViewInjector {

    private interface ViewFinder {
        View find(int id);
    }

    /**
     * Sets the @ContentView layout first when the activity class has one, then injects from the
     * activity's content.
     */
    public void inject(final Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectObject(activity, new ViewFinder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /**
     * For a fragment's onCreateView: inflates its @ContentView layout into container (not
     * attached), injects from that view and returns it. Without @ContentView it returns null.
     */
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = findContentView(fragment.getClass());
        if (contentView == null) {
            return null;
        }
        final View root = inflater.inflate(contentView.value(), container, false);
        injectObject(fragment, new ViewFinder() {
            @Override
            public View find(int id) {
                return root.findViewById(id);
            }
        });
        return root;
    }

    private static ContentView findContentView(Class<?> type) {
        for (Class<?> c = type; isOwnClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
        }
        return null;
    }

    private static boolean isOwnClass(Class<?> c) {
        if (c == null || c == Object.class) {
            return false;
        }
        String name = c.getName();
        return !(name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java."));
    }

    private static void injectObject(final Object target, ViewFinder finder) {
        for (Class<?> c = target.getClass(); isOwnClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = finder.find(viewInject.value());
                if (view == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot set " + field, e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                if (event == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : event.value()) {
                    View view = finder.find(id);
                    if (view == null) {
                        continue;
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            invoke(target, method, v);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Object target, Method method, View view) {
        try {
            if (method.getParameterTypes().length == 0) {
                method.invoke(target);
            } else {
                method.invoke(target, view);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot call " + method, e);
        }
    }
}
