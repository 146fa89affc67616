/*
 * Shows a dialog with a single email field and passes a non-empty address to the hosting
 * TripsBookingReceiptSendersActivity through addSender, closing only after that. showWith looks
 * the dialog up by tag and does nothing if one is already showing. The field is captured in
 * onCreateDialog and read by the positive button's listener, which onStart installs.
 */
package com.pelratra.android.account.trips.bookingreceiptsenders;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class AddEmailDialogFragment extends DialogFragment {

    private static final String TAG = "TripsBookingReceiptSenderAddEmailDialog.TAG";

    private TextInputLayout emailInputLayout;

    /**
     * TextUtils.isEmpty only rejects null or zero-length text, so an input of spaces passes and is
     * sent. The cast requires the host activity to be TripsBookingReceiptSendersActivity.
     */
    private View.OnClickListener onPositiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String emailAddress = ViewUtils.getText(emailInputLayout);

            if (TextUtils.isEmpty(emailAddress)) {
                emailInputLayout.setError(getString(R.string.TRIPS_INPUT_EMAIL_EMPTY));
            } else {
                ((TripsBookingReceiptSendersActivity) getActivity()).addSender(emailAddress);
                dismiss();
            }
        }
    };

    private static AddEmailDialogFragment findWith(FragmentManager fragmentManager) {
        return (AddEmailDialogFragment) fragmentManager.findFragmentByTag(TAG);
    }

    /**
     * If a dialog with this tag already exists, for example after a quick second tap or after
     * being restored on recreation, no second copy is shown.
     */
    public static void showWith(FragmentManager fragmentManager) {
        if (findWith(fragmentManager) == null) {
            new AddEmailDialogFragment().show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the dialog supplies the container. emailInputLayout
        // must be set here before onStart wires up the button.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.trips_booking_receipt_sender_add_email_dialog, null);
        emailInputLayout = (TextInputLayout) view.findViewById(R.id.emailInputLayout);

        return new AlertDialogBuilder.Builder(getContext())
                .setView(view)
                .setTitle(R.string.TRIPS_BOOKING_RECEIPT_SENDER_ADD_EMAIL)
                .setPositiveButton(R.string.OK, null)
                .setNegativeButton(R.string.CANCEL, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The click listener is set here so that an empty input does not close the dialog
        if (getDialog() != null) {
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onPositiveClick);
        }
    }
}
