// Small stand-in for the xUtils3 class org.xutils.common.Callback, written for this project.
package org.xutils.common;

/**
 * The callback and handle types of a request made through x.http().
 */
public interface Callback {

    /**
     * Told the outcome of one request on the main thread: exactly one of onSuccess, onError or
     * onCancelled, then onFinished. An exception thrown by onSuccess is handed to onError with
     * isOnCallback true.
     */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /**
     * The handle returned for a request. cancel() only sets a flag: the callback then gets
     * onCancelled instead of onSuccess or onError.
     */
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
