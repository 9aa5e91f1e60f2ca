// Stand-in for the xUtils3 library, written for this project: only what the app uses.
package org.xutils.common;

/**
 * Callbacks of x.http() requests. They are called on the main thread: onSuccess, onError or
 * onCancelled once, then onFinished.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /**
         * @param isOnCallback true when ex was thrown by this callback's own onSuccess
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /**
     * onCache would get a cached result; no result is cached here (see RequestParams.setCacheMaxAge),
     * so it is never called.
     */
    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
        boolean onCache(ResultType result);
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
