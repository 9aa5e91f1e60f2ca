// Stand-in for the xUtils3 library, written for this project: only what the app uses.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;
import org.xutils.view.ViewInjector;

/**
 * Entry point: x.http() for requests, x.view() for view injection.
 */
public final class x {

    private static volatile Application app;
    private static volatile boolean debug;
    private static HttpManager httpManager;
    private static ViewInjector viewInjector;

    private x() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        return httpManager;
    }

    public static synchronized ViewInjector view() {
        if (viewInjector == null) {
            viewInjector = new ViewInjector();
        }
        return viewInjector;
    }

    public static class Ext {

        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }

        /**
         * In debug mode each request and its outcome are logged.
         */
        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }
}
