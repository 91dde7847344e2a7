// Part of the Agora RTM stand-in (no registry serves the SDK): answers the callers' callbacks on
// the main thread. There is no Agora server here, so requests that need one fail.
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

final class Callbacks {

    /** The one failure every request that needs the server gets. */
    static final int ERR_NO_SERVER = 101;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Callbacks() {
    }

    static <T> void fail(final ResultCallback<T> callback, final String request) {
        if (callback != null) {
            MAIN.post(() -> callback.onFailure(new ErrorInfo(ERR_NO_SERVER, "No Agora server for " + request)));
        }
    }

    static <T> void succeed(final ResultCallback<T> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(null));
        }
    }
}
