/*
 * Builds a generic failure alert from an error value of any type and hands it to the activity to
 * show later. A String is shown as it is. An Exception's message, which is also logged, or an
 * Integer shown as an HTTP status code, appears only in debug mode. Anything else, including null
 * or those types outside debug mode, gets the fixed unexpected-error text.
 */
package com.pelratra.android.dialogs;

import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

@Deprecated
public class ErrorDialogUtils {

    public static final String TAG = "ErrorDialogUtils";

    private ErrorDialogUtils() {
    }

    public static void showFailureDialog(NavigationDrawerActivity activity, Object t) {
        // A finishing activity gets no dialog, and nothing is queued.
        if (activity.isFinishing()) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        ApplicationSettings applicationSettings = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);

        if (t instanceof String) {
            builder.setMessage((String) t);
        } else if ((t instanceof Exception) && applicationSettings.isDebugMode()) {
            CrashReporter.error(TAG, ((Exception) t).getMessage());
            builder.setMessage(((Exception) t).getMessage());
        } else if ((t instanceof Integer) && applicationSettings.isDebugMode()) {
            builder.setMessage("HTTP status code " + t);
        } else {
            builder.setMessage(R.string.TRIPS_UNEXPECTED_ERROR);
        }

        builder.setPositiveButton(R.string.OK, null);

        // Nothing is shown here; the builder's show runs only when the activity executes its
        // pending actions.
        activity.addPendingAction(builder::show);
    }


}
