/*
 * Collects an email address and an edit-permission flag for a new trip share and hands them to the
 * host TripsNewTripSharesActivity. showWith adds at most one instance under TAG. onCreateDialog
 * inflates the form and builds the dialog with a placeholder OK handler. onStart then replaces
 * that handler, so an empty address shows an inline error and the dialog stays open.
 */
package com.pelratra.android.account.trips.tripshares;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class TripsNewTripShareAddEmailDialog extends DialogFragment {

    private static final String TAG = "TripsNewTripShareAddEmailDialog.TAG";

    private TextInputLayout emailInputLayout;
    private CheckBox canEdit;
    /**
     * Replaces the builder's default OK handling, so the dialog closes only through the explicit
     * dismiss after a non-empty address is passed on. The host must be a
     * TripsNewTripSharesActivity or the cast fails.
     */
    private View.OnClickListener onPositiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String email = ViewUtils.getText(emailInputLayout);
            if (TextUtils.isEmpty(email)) {
                emailInputLayout.setError(getString(R.string.TRIPS_INPUT_EMAIL_EMPTY));
            } else {
                ((TripsNewTripSharesActivity) getActivity()).addNewTripShare(email, canEdit.isChecked());
                dismiss();
            }
        }
    };

    private static TripsNewTripShareAddEmailDialog findWith(FragmentManager fm) {
        return (TripsNewTripShareAddEmailDialog) fm.findFragmentByTag(TAG);
    }

    /**
     * Looks up TAG first so that repeated taps while the dialog is up do not stack a second copy.
     */
    public static void showWith(FragmentManager fragmentManager) {
        if (findWith(fragmentManager) == null) {
            TripsNewTripShareAddEmailDialog dialog = new TripsNewTripShareAddEmailDialog();
            dialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.trips_new_trip_share_add_email_dialog, null);

        emailInputLayout = (TextInputLayout) dialogView.findViewById(R.id.emailInputLayout);
        canEdit = (CheckBox) dialogView.findViewById(R.id.canEdit);

        return new AlertDialogBuilder.Builder(getContext())
                .setView(dialogView)
                .setTitle(R.string.TRIPS_BOOKING_RECEIPT_SENDER_ADD_EMAIL)
                .setPositiveButton(R.string.OK, null)
                .setNegativeButton(R.string.CANCEL, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The button exists only once the dialog has been shown, which super.onStart does, so this
        // must come after the super call.
        if (getDialog() != null) {
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(onPositiveClick);
        }
    }

}
