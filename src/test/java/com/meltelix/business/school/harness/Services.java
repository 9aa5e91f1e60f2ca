package com.meltelix.business.school.harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The system's part in running the app's services, which Robolectric leaves out: a service that the app binds or
 * starts is created once, the app's connection receives its binder and each start command reaches it; when the
 * test ends (the app's process goes) they are destroyed.
 */
public final class Services {

    private static final Map<Class<?>, ServiceController<? extends Service>> RUNNING = new LinkedHashMap<>();
    private static int startId;

    private Services() {
    }

    private static Service service(Class<? extends Service> type) {
        return RUNNING.computeIfAbsent(type, t -> Robolectric.buildService(type).create()).get();
    }

    /** What bindService hands the app for this service is the service's own binder. */
    public static void bindable(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service(type).onBind(intent));
    }

    /** The services the app started since the last call are created (once) and given their start commands. */
    public static void runStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                service(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class))
                        .onStartCommand(intent, 0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void destroyAll() {
        for (ServiceController<? extends Service> service : RUNNING.values()) {
            service.destroy();
        }
        RUNNING.clear();
    }
}
