// Stand-in for com.facebook.CallbackManager of the Facebook SDK (facebook-core, off the build, see FacebookSdk): the
// activity results the app hands it go to the callback registered for their request code (the login's, by
// LoginManager.registerCallback); the results of other requests are not the SDK's.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    /** Whether the result was the answer to one of the SDK's requests. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Registry();
        }
    }

    /** A request's answer, as its callback takes it. */
    interface ResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    /** The callbacks registered on one manager, by request code. */
    final class Registry implements CallbackManager {
        private final Map<Integer, ResultCallback> callbacks = new HashMap<>();

        public synchronized void register(int requestCode, ResultCallback callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultCallback callback;
            synchronized (this) {
                callback = callbacks.get(requestCode);
            }
            if (callback == null) {
                return false;
            }
            callback.onActivityResult(resultCode, data);
            return true;
        }
    }
}
