/*
 * Records a success tracking event and then shows a one-button confirmation after email sync
 * setup. showWith picks the tracking call from isRefresh and the mail provider before it shows the
 * fragment. The OK button reaches the host only if the attached context implements
 * PositiveButtonListener; it is captured in onAttach and cleared in onDetach. The body text
 * depends on a feature flag read from the Koin-provided AppConfig.
 */
package com.pelratra.android.trips.emailsync;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.models.preferences.MailProvider;

public class TripsEmailSyncSetupSuccessfulDialog extends DialogFragment {

    interface PositiveButtonListener {
        void onPositiveButtonClicked();
    }

    private static final String TAG = "TripsEmailSyncSetupSuccessfulDialog.TAG";

    /**
     * Stays null when the host context does not implement the interface; the OK click then only
     * dismisses.
     */
    private PositiveButtonListener positiveListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PositiveButtonListener) {
            positiveListener = (PositiveButtonListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        dialogBuilder.setTitle(R.string.TRIPS_EMAIL_SYNC_SUCCESSFUL_DIALOG_TITLE);
        // The flag is read each time the dialog is built, so a recreated dialog picks up its
        // current value.
        boolean isStayRenamingEnabled = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming();
        final int messageResId = isStayRenamingEnabled
                ? R.string.TRIPS_EMAIL_SYNC_SUCCESSFUL_DIALOG_BODY_NEW
                : R.string.TRIPS_EMAIL_SYNC_SUCCESSFUL_DIALOG_BODY;
        dialogBuilder.setMessage(messageResId);
        dialogBuilder.setPositiveButton(R.string.OK, (dialog, which)
                -> onPositiveClicked(dialog, which));
        return dialogBuilder.create();
    }

    private void onPositiveClicked(DialogInterface dialog, int which) {
        if (positiveListener != null) {
            positiveListener.onPositiveButtonClicked();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here keeps the fragment from holding the activity once detached.
        positiveListener = null;
    }

    /**
     * Tracking runs once per showWith call, before the dialog is shown. A dialog recreated by the
     * FragmentManager does not track again.
     */
    public static void showWith(FragmentManager fragmentManager, ConnectInboxSource connectInboxSource, MailProvider mailProvider, boolean isRefresh) {
        if (isRefresh) {
            // The refresh path ignores mailProvider and always reports the Gmail refresh event.
            trackEmailConnectionRefreshed(connectInboxSource);
        } else {
            trackEmailSynced(connectInboxSource, mailProvider);
        }
        TripsEmailSyncSetupSuccessfulDialog dialog = new TripsEmailSyncSetupSuccessfulDialog();
        dialog.show(fragmentManager, TAG);
    }

    private static void trackEmailConnectionRefreshed(ConnectInboxSource connectInboxSource) {
        connectInboxSource.onGmailRefreshedSuccessfully();
    }

    private static void trackEmailSynced(ConnectInboxSource connectInboxSource, MailProvider mailProvider) {
        // Any provider other than GOOGLE, null included, is tracked as Outlook.
        if (mailProvider == MailProvider.GOOGLE) {
            connectInboxSource.onSyncedGmailSuccessfully();
        } else {
            connectInboxSource.onSyncedOutlookSuccessfully();
        }
    }
}
