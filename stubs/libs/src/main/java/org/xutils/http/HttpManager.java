// Stand-in for the xUtils3 library, written for this project: only what the app uses.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.x;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs requests on a small pool of background threads through OkHttp and calls back on the main
 * thread. The result type is the callback's type argument; only String (the body text) is
 * supported. A status outside 2xx ends in onError with an {@link HttpException}.
 */
public class HttpManager {

    private static final String TAG = "x_http";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-http-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return start("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return start("POST", params, callback);
    }

    private <T> Callback.Cancelable start(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        Task<T> task = new Task<>(method, params, callback);
        EXECUTOR.execute(task);
        return task;
    }

    /**
     * The first type argument given to CommonCallback or CacheCallback by the callback's class
     * or its superclasses; String when it cannot be read.
     */
    private static Type resultType(Class<?> callbackClass) {
        for (Class<?> c = callbackClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    ParameterizedType pt = (ParameterizedType) t;
                    if (pt.getRawType() instanceof Class
                            && Callback.CommonCallback.class.isAssignableFrom((Class<?>) pt.getRawType())) {
                        Type arg = pt.getActualTypeArguments()[0];
                        return arg instanceof Class ? arg : String.class;
                    }
                }
            }
        }
        return String.class;
    }

    private static final class Task<T> implements Runnable, Callback.Cancelable {

        private final String method;
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final AtomicBoolean cancelled = new AtomicBoolean();
        private volatile Call call;
        /** Set on the main thread once onSuccess, onError or onCancelled has been called. */
        private boolean done;

        Task(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (cancelled.get()) {
                return;
            }
            final Request request;
            try {
                request = buildRequest();
            } catch (Throwable e) {
                deliverError(e);
                return;
            }
            fetch(request);
        }

        private Request buildRequest() {
            HttpUrl url = HttpUrl.parse(params.getUri() == null ? "" : params.getUri());
            if (url == null) {
                throw new IllegalArgumentException("not an http(s) URL: " + params.getUri());
            }
            if ("GET".equals(method)) {
                HttpUrl.Builder builder = url.newBuilder();
                for (String[] p : params.getBodyParams()) {
                    builder.addQueryParameter(p[0], p[1]);
                }
                return new Request.Builder().url(builder.build()).get().build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params.getBodyParams()) {
                form.add(p[0], p[1]);
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }

        private void fetch(Request request) {
            if (cancelled.get()) {
                return;
            }
            OkHttpClient client = CLIENT.newBuilder()
                    .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            Call current = client.newCall(request);
            call = current;
            if (cancelled.get()) {
                current.cancel();
                return;
            }
            try (Response response = current.execute()) {
                ResponseBody responseBody = response.body();
                String body = responseBody == null ? "" : responseBody.string();
                if (x.isDebug()) {
                    LogUtil.d(method + " " + request.url() + " -> " + response.code());
                }
                if (!response.isSuccessful()) {
                    deliverError(new HttpException(response.code(), response.message(), body));
                    return;
                }
                deliverSuccess(convert(body));
            } catch (Throwable e) {
                if (!cancelled.get()) {
                    if (x.isDebug()) {
                        LogUtil.d(method + " " + request.url() + " failed: " + e);
                    }
                    deliverError(e);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private T convert(String body) {
            Type type = resultType(callback.getClass());
            if (type == String.class || type == Object.class || type == CharSequence.class) {
                return (T) body;
            }
            throw new IllegalArgumentException("unsupported result type " + type);
        }

        private void deliverSuccess(final T result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (done || cancelled.get()) {
                        return;
                    }
                    done = true;
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable e) {
                        Log.e(TAG, "onSuccess failed", e);
                        try {
                            callback.onError(e, true);
                        } catch (Throwable e2) {
                            Log.e(TAG, "onError failed", e2);
                        }
                    }
                    finish();
                }
            });
        }

        private void deliverError(final Throwable error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (done || cancelled.get()) {
                        return;
                    }
                    done = true;
                    try {
                        callback.onError(error, false);
                    } catch (Throwable e) {
                        Log.e(TAG, "onError failed", e);
                    }
                    finish();
                }
            });
        }

        private void finish() {
            try {
                callback.onFinished();
            } catch (Throwable e) {
                Log.e(TAG, "onFinished failed", e);
            }
        }

        @Override
        public void cancel() {
            if (!cancelled.compareAndSet(false, true)) {
                return;
            }
            Call current = call;
            if (current != null) {
                current.cancel();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (done) {
                        return;
                    }
                    done = true;
                    try {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    } catch (Throwable e) {
                        Log.e(TAG, "onCancelled failed", e);
                    }
                    finish();
                }
            });
        }

        @Override
        public boolean isCancelled() {
            return cancelled.get();
        }
    }
}
