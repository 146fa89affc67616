/*
 * Shows a dialog that collects one email address and an edit-permission checkbox, then hands them
 * to the hosting TripsNewTripSharesActivity. showWith creates the dialog only when none is already
 * registered under TAG. onCreateDialog builds the view, and onStart swaps in the positive-button
 * listener once the AlertDialog exists. Validation happens in that listener: empty input keeps the
 * dialog open with an error, and any other input is forwarded before the dialog is dismissed.
 */
package com.pelratra.android.account.trips.tripshares;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class AddEmailDialogFragment extends DialogFragment {

    private static final String TAG = "TripsNewTripShareAddEmailDialog.TAG";

    private TextInputLayout emailInputLayout;
    private CheckBox canEdit;

    private static AddEmailDialogFragment findWith(FragmentManager fragmentManager) {
        return (AddEmailDialogFragment) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * Looks up the tag first, so repeated calls while the dialog is showing add no second copy.
     */
    public static void showWith(FragmentManager fragmentManager) {
        AddEmailDialogFragment addEmailDialogFragment = findWith(fragmentManager);
        if (addEmailDialogFragment == null) {
            addEmailDialogFragment = new AddEmailDialogFragment();
            addEmailDialogFragment.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.trips_new_trip_share_add_email_dialog, null);
        emailInputLayout = (TextInputLayout) contentView.findViewById(R.id.emailInputLayout);
        canEdit = (CheckBox) contentView.findViewById(R.id.canEdit);

        // Both buttons get null listeners here. The negative one just dismisses, and the positive
        // one is replaced in onStart.
        return new AlertDialogBuilder.Builder(getContext())
                .setView(contentView)
                .setTitle(R.string.TRIPS_BOOKING_RECEIPT_SENDER_ADD_EMAIL)
                .setPositiveButton(R.string.OK, null)
                .setNegativeButton(R.string.CANCEL, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // replaces the default positive listener so the dialog stays open on empty input
        if (getDialog() != null) {
            final AlertDialog dialog = (AlertDialog) getDialog();
            // The button is only available once the dialog has been shown, which super.onStart has
            // done by this point.
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(onPositiveClick);
        }
    }

    private View.OnClickListener onPositiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String email = ViewUtils.getText(emailInputLayout);
            if (TextUtils.isEmpty(email)) {
                emailInputLayout.setError(getString(R.string.TRIPS_INPUT_EMAIL_EMPTY));
            } else {
                // The cast requires the host to be TripsNewTripSharesActivity. The network call
                // and the list refresh happen there, not here.
                TripsNewTripSharesActivity activity = (TripsNewTripSharesActivity) getActivity();
                activity.addNewTripShare(email, canEdit.isChecked());
                dismiss();
            }
        }
    };

}
