// Stand-in for com.facebook.FacebookSdk of the Facebook SDK (facebook-core, off the build with facebook-login: its login
// runs in the Facebook app or in the provider's pages through the SDK's own activities, and it reports app events to
// the provider's servers). Keeps the SDK's setting that the login reads: the app's id (read from the manifest's
// com.facebook.sdk.ApplicationId at initialisation, unless set before). It logs and sends nothing.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {
    private static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static volatile boolean initialized;
    private static volatile String applicationId;

    public interface InitializeCallback {
        void onInitialized();
    }

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        sdkInitialize(context, null);
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        synchronized (FacebookSdk.class) {
            if (applicationId == null) {
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Object id = info.metaData == null ? null : info.metaData.get(APPLICATION_ID_PROPERTY);
                    if (id != null) {
                        applicationId = id.toString();
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // the app's own package is always found
                }
            }
            initialized = true;
        }
        if (callback != null) {
            callback.onInitialized();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
