/*
 * Confirms removal of one trip-share email and reports the choice to TripsNewTripSharesActivity.
 * showWith stores the address in the fragment arguments, so onCreateDialog can read it again after
 * the dialog is recreated. It skips showing when a dialog is already registered under TAG. Each
 * choice button ends in deleteEmail, and the buttons differ only in the unshareExistingShares flag
 * they pass.
 */
package com.pelratra.android.account.trips.tripshares;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.swoodoo.R;

public class DeleteEmailDialogFragment extends DialogFragment {

    private static final String TAG = "TripsNewTripShareDeleteEmailDialog.TAG";
    private static final String KEY_EMAIL = "TripsNewTripShareDeleteEmailDialog.KEY_EMAIL";

    /**
     * The dialog and which arguments are unused; they only match the click-listener shape.
     */
    private void onDeleteConfirmed(String email, DialogInterface dialog, int which) {
        deleteEmail(email, false);
    }

    private void onDeleteAndUnshareClicked(String email, DialogInterface dialog, int which) {
        deleteEmail(email, true);
    }

    /**
     * Casts the host, so the dialog must be shown from TripsNewTripSharesActivity.
     */
    private void deleteEmail(String email, boolean unshareExistingShares) {
        TripsNewTripSharesActivity activity = (TripsNewTripSharesActivity) getActivity();
        activity.deleteNewTripShare(email, unshareExistingShares);
    }

    private static DeleteEmailDialogFragment findWith(FragmentManager fragmentManager) {
        return (DeleteEmailDialogFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fragmentManager, String emailAddress) {
        DeleteEmailDialogFragment deleteEmailDialogFragment = findWith(fragmentManager);
        if (deleteEmailDialogFragment == null) {
            Bundle args = new Bundle();
            args.putString(KEY_EMAIL, emailAddress);
            deleteEmailDialogFragment = new DeleteEmailDialogFragment();
            deleteEmailDialogFragment.setArguments(args);
            deleteEmailDialogFragment.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the address set by showWith; it is also formatted into both the title and the
        // message.
        final String email = getArguments().getString(KEY_EMAIL);

        AlertDialog.Builder builder = new AlertDialogBuilder.Builder(getActivity());
        builder.setTitle(getString(R.string.TRIPS_REMOVE_TRIP_SHARE_DIALOG_TITLE, email));
        builder.setMessage(getString(R.string.TRIPS_REMOVE_TRIP_SHARE_DIALOG_BODY, email));
        // Positive sends unshareExistingShares false and negative sends true. The neutral cancel
        // button has no listener, so it only dismisses.
        builder.setPositiveButton(R.string.TRIPS_REMOVE_TRIP_SHARE_DIALOG_BUTTON_YES, (dialog, which) -> onDeleteConfirmed(email, dialog, which));
        builder.setNegativeButton(R.string.TRIPS_REMOVE_TRIP_SHARE_DIALOG_BUTTON_NO, (dialog, which) -> onDeleteAndUnshareClicked(email, dialog, which));
        builder.setNeutralButton(R.string.CANCEL, null);
        return builder.create();
    }

}
