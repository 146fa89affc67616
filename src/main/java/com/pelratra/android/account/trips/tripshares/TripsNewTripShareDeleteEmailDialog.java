/*
 * Asks the user to confirm removing an auto-share address and forwards the choice to
 * TripsNewTripSharesActivity.deleteNewTripShare. The address is carried in the fragment arguments,
 * so it is still available when the dialog is rebuilt after recreation. Yes removes it with
 * unshareExistingTrips false, No removes it with true, and the neutral button closes the dialog
 * without a call.
 */
package com.pelratra.android.account.trips.tripshares;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.swoodoo.R;

public class TripsNewTripShareDeleteEmailDialog extends DialogFragment {

    private static final String TAG = "TripsNewTripShareDeleteEmailDialog.TAG";

    private static final String KEY_EMAIL = "TripsNewTripShareDeleteEmailDialog.KEY_EMAIL";

    /**
     * Casts the host, so this dialog must be shown from a TripsNewTripSharesActivity.
     */
    private void deleteEmail(String email, boolean unshareExistingTrips) {
        ((TripsNewTripSharesActivity) getActivity()).deleteNewTripShare(email, unshareExistingTrips);
    }

    private static TripsNewTripShareDeleteEmailDialog findWith(FragmentManager fm) {
        return (TripsNewTripShareDeleteEmailDialog) fm.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fragmentManager, String email) {

        // Skips showing when an instance is already attached under TAG, even if that instance
        // holds a different address.
        if (findWith(fragmentManager) == null) {
            Bundle args = new Bundle();
            args.putString(KEY_EMAIL, email);

            TripsNewTripShareDeleteEmailDialog dialog = new TripsNewTripShareDeleteEmailDialog();
            dialog.setArguments(args);
            dialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same address fills both the title and the body format strings.
        String email = getArguments().getString(KEY_EMAIL);

        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(getActivity());

        builder.setTitle(getString(R.string.TRIPS_REMOVE_TRIP_SHARE_DIALOG_TITLE, email));
        builder.setMessage(getString(R.string.TRIPS_REMOVE_TRIP_SHARE_DIALOG_BODY, email));

        builder.setPositiveButton(R.string.TRIPS_REMOVE_TRIP_SHARE_DIALOG_BUTTON_YES,
                (dialog, which) -> deleteEmail(email, false));

        builder.setNegativeButton(R.string.TRIPS_REMOVE_TRIP_SHARE_DIALOG_BUTTON_NO,
                (dialog, which) -> deleteEmail(email, true));

        builder.setNeutralButton(R.string.CANCEL, null);

        return builder.create();
    }

}
