// Stand-in for xUtils3 (org.xutils.common.Callback): the callback shapes HttpUtils implements.
package org.xutils.common;

/**
 * Unlike xUtils3, no ProgressCallback or CacheCallback shapes are declared here.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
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
