/*
 * Stand-in for the unserved org.xutils (xUtils3) library: the callback types util.MediaUpload
 * implements. CommonCallback extends Callback so that CancelledException resolves inside it.
 */
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    class CancelledException extends RuntimeException {
    }
}
