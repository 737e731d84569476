/*
 * Stand-in for xUtils3's org.xutils.common.Callback (not served on Maven Central): the callback
 * types that the app's requests use.
 */
package org.xutils.common;

public interface Callback {

    /** What a request returns to its caller. */
    interface Cancelable {
    }

    /** Called on the main thread: onSuccess or onError, then onFinished. */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** A CommonCallback that also hears how far a download has got. */
    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    /** Handed to onCancelled. */
    class CancelledException extends RuntimeException {
    }
}
