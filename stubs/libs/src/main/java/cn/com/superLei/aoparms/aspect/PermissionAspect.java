// Stand-in written for this project: the part of the AopArms API this app uses.
package cn.com.superLei.aoparms.aspect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.superLei.aoparms.AopArms;
import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.annotation.PermissionDenied;
import cn.com.superLei.aoparms.annotation.PermissionNoAskDenied;

/**
 * Around advice for @Permission methods, called by the woven code. When every listed permission
 * is already granted the method runs at once. Otherwise the missing ones are requested from the
 * user; the method runs when they are all granted. On a refusal the object's @PermissionNoAskDenied
 * method is called for permissions the system will no longer ask for, and its @PermissionDenied
 * method for the rest.
 */
public class PermissionAspect {

    private static final String TAG = "AopArms";
    private static final PermissionAspect INSTANCE = new PermissionAspect();
    private static final AtomicInteger NEXT_REQUEST = new AtomicInteger();

    public static PermissionAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Permission permission) throws Throwable {
        Object target = joinPoint.getThis();
        Activity activity = activityOf(target);
        Context context = activity != null ? activity : AopArms.getContext();
        String[] wanted = permission == null ? new String[0] : permission.value();
        int requestCode = permission == null ? 0 : permission.requestCode();

        List<String> missing = new ArrayList<>();
        for (String name : wanted) {
            if (context == null
                    || ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return joinPoint.proceed();
        }

        if (activity instanceof ComponentActivity) {
            request((ComponentActivity) activity, joinPoint, missing, requestCode);
        } else if (activity != null) {
            // A plain Activity gives no way to hear the answer here: the request is made, and the
            // call runs the next time it is made with the permissions granted.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        } else {
            Log.w(TAG, "@Permission " + joinPoint.getSignature() + " has no activity to ask from");
            denied(null, target, missing, requestCode);
        }
        return null;
    }

    private static void request(ComponentActivity activity, ProceedingJoinPoint joinPoint,
                                List<String> missing, int requestCode) {
        String key = "aoparms_permission_" + NEXT_REQUEST.getAndIncrement();
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> refused = new ArrayList<>();
                    for (String name : missing) {
                        if (!Boolean.TRUE.equals(result.get(name))) {
                            refused.add(name);
                        }
                    }
                    if (refused.isEmpty()) {
                        proceed(joinPoint);
                    } else {
                        denied(activity, joinPoint.getThis(), refused, requestCode);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Permissions the user may still be asked for again go to @PermissionDenied; if the system
     * will no longer ask for some, those go to @PermissionNoAskDenied instead.
     */
    private static void denied(Activity activity, Object target, List<String> refused, int requestCode) {
        if (target == null) {
            return;
        }
        List<String> noAsk = new ArrayList<>();
        if (activity != null) {
            for (String name : refused) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                    noAsk.add(name);
                }
            }
        }
        Method method = null;
        List<String> reported = refused;
        if (!noAsk.isEmpty()) {
            method = AnnotatedMethods.withAnnotation(target, PermissionNoAskDenied.class, int.class, List.class);
            reported = noAsk;
        }
        if (method == null) {
            method = AnnotatedMethods.withAnnotation(target, PermissionDenied.class, int.class, List.class);
            reported = refused;
        }
        if (method == null) {
            Log.w(TAG, "permissions refused, no handler on " + target.getClass().getName() + ": " + refused);
            return;
        }
        try {
            method.invoke(target, requestCode, reported);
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
            Log.e(TAG, "permission handler could not be called", e);
        }
    }

    private static Activity activityOf(Object target) {
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        Context context = target instanceof Context ? (Context) target : null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
