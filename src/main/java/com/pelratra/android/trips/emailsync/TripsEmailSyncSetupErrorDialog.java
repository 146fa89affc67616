/*
 * Shows the dialog for a failed email sync setup, with Cancel and Retry buttons. The static show
 * methods pack two error flags, an optional message and a ConnectInboxSource into the fragment
 * arguments. onCreateDialog reads these back to pick the message, and the Retry click reads them
 * again to choose which tracking callback to fire before it notifies the host activity. The values
 * live in the argument Bundle rather than in fields, so a dialog rebuilt by the FragmentManager
 * still has them.
 */
package com.pelratra.android.trips.emailsync;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.ConnectInboxSource;

public class TripsEmailSyncSetupErrorDialog extends DialogFragment {

    /**
     * The hosting activity must implement this: onRetryClicked casts getActivity() to it without
     * checking, so any other host throws ClassCastException on Retry.
     */
    public interface RetryListener {
        void onTripsEmailSyncSetupRetry();
    }

    private static final String KEY_IS_ACCESS_DENIED_ERROR = "TripsEmailSyncSetupErrorDialog.KEY_IS_ACCESS_DENIED_ERROR";
    private static final String KEY_ERROR_MESSAGE = "TripsEmailSyncSetupErrorDialog.KEY_ERROR_MESSAGE";
    private static final String KEY_IS_AUTH_ERROR = "TripsEmailSyncSetupErrorDialog.KEY_IS_AUTH_ERROR";
    private static final String TAG = "TripsEmailSyncSetupErrorDialog.TAG";
    private static final String KEY_TRIPS_EMAIL_SYNC_TRACKER = "TripsEmailSyncSetupErrorDialog.KEY_TRIPS_EMAIL_SYNC_TRACKER";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.TRIPS_EMAIL_SYNC_ERROR_DIALOG_TITLE);

        // Only the message-taking showSubscriptionErrorDialog overload passes a message; every
        // other path stores null here.
        String errorMessage = getArguments().getString(KEY_ERROR_MESSAGE);

        ConnectInboxSource connectInboxSource = (ConnectInboxSource) getArguments().getSerializable(KEY_TRIPS_EMAIL_SYNC_TRACKER);
        // Message precedence: an access-denied error always uses the permissions text, even if a
        // message was supplied. Otherwise a non-empty custom message is shown, and otherwise the
        // general body. For example, a subscription error with message "" falls through to the
        // general body.
        if (getArguments().getBoolean(KEY_IS_ACCESS_DENIED_ERROR)) {
            dialogBuilder.setMessage(getString(R.string.TRIPS_EMAIL_SYNC_PERMISSIONS_DENIED_ERROR_DIALOG_BODY, getString(R.string.BRAND_NAME)));
        } else if (!StringUtils.isEmpty(errorMessage)) {
            dialogBuilder.setMessage(errorMessage);
        } else {
            dialogBuilder.setMessage(R.string.TRIPS_EMAIL_SYNC_GENERAL_ERROR_DIALOG_BODY);
        }

        // A null listener means Cancel only dismisses, with no tracking and no retry.
        dialogBuilder.setNegativeButton(R.string.CANCEL, null);
        dialogBuilder.setPositiveButton(R.string.TRIPS_EMAIL_SYNC_ERROR_DIALOG_RETRY_BUTTON_TITLE, (dialog, which)
                -> onRetryClicked(connectInboxSource, dialog, which));
        return dialogBuilder.create();
    }

    private void onRetryClicked(ConnectInboxSource connectInboxSource, DialogInterface dialog, int which) {
        // Tracking is optional: with a null source the tracking callbacks are skipped, but the
        // activity retry below still runs.
        if (connectInboxSource != null) {
            // Access denied must be tested before auth, because showAccessDeniedErrorDialog sets
            // both flags to true. Testing auth first would report an access-denied retry as an
            // auth retry.
            if (getArguments().getBoolean(KEY_IS_ACCESS_DENIED_ERROR)) {
                connectInboxSource.onAccessDeniedErrorRetryClicked();
            } else if (getArguments().getBoolean(KEY_IS_AUTH_ERROR)) {
                connectInboxSource.onAuthErrorRetryClicked();
            } else {
                connectInboxSource.onSubscribeErrorRetryClicked();
            }
        }
        RetryListener listener = (RetryListener) getActivity();
        listener.onTripsEmailSyncSetupRetry();
    }

    /**
     * Every input goes into the arguments rather than onto the instance, because onCreateDialog
     * and onRetryClicked read only getArguments().
     */
    private static void showWith(FragmentManager fragmentManager, boolean isAccessDeniedError, boolean isAuthError, String errorMessage, ConnectInboxSource connectInboxSource) {
        TripsEmailSyncSetupErrorDialog dialog = new TripsEmailSyncSetupErrorDialog();

        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_ACCESS_DENIED_ERROR, isAccessDeniedError);
        args.putBoolean(KEY_IS_AUTH_ERROR, isAuthError);
        args.putString(KEY_ERROR_MESSAGE, errorMessage);
        args.putSerializable(KEY_TRIPS_EMAIL_SYNC_TRACKER, connectInboxSource);
        dialog.setArguments(args);

        dialog.show(fragmentManager, TripsEmailSyncSetupErrorDialog.TAG);
    }

    public static void showAccessDeniedErrorDialog(FragmentManager fragmentManager, ConnectInboxSource connectInboxSource) {
        // Both flags are true here. The access-denied check comes first in onCreateDialog and
        // onRetryClicked, so that is what wins.
        showWith(fragmentManager, true, true, null, connectInboxSource);
    }

    public static void showAuthErrorDialog(FragmentManager fragmentManager, ConnectInboxSource connectInboxSource) {
        showWith(fragmentManager, false, true, null, connectInboxSource);
    }

    public static void showSubscriptionErrorDialog(FragmentManager fragmentManager, ConnectInboxSource connectInboxSource) {
        // The message stays null, so the dialog shows the general error body.
        showWith(fragmentManager, false, false, null, connectInboxSource);
    }

    /**
     * A non-empty errorMessage is shown word for word. A null or empty one gives the same result
     * as the overload without a message.
     */
    public static void showSubscriptionErrorDialog(FragmentManager fragmentManager, String errorMessage, ConnectInboxSource connectInboxSource) {
        showWith(fragmentManager, false, false, errorMessage, connectInboxSource);
    }
}
