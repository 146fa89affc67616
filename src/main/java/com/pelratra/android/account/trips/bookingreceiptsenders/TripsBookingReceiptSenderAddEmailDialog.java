/*
 * Asks the user for an email address to add as a booking receipt sender. It passes a non-empty
 * value to the hosting TripsBookingReceiptSendersActivity and stays open with an inline error when
 * the field is empty. showWith is the entry point and looks up a fixed tag so that repeated calls
 * do not stack a second copy.
 */
package com.pelratra.android.account.trips.bookingreceiptsenders;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.swoodoo.R;

public class TripsBookingReceiptSenderAddEmailDialog extends DialogFragment {

    private static final String TAG = "TripsBookingReceiptSenderAddEmailDialog.TAG";

    private TextInputLayout emailInputLayout;

    private static TripsBookingReceiptSenderAddEmailDialog findWith(FragmentManager fragmentManager) {
        return (TripsBookingReceiptSenderAddEmailDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fragmentManager) {
        // If a dialog with this tag is already attached, the call does nothing, so double taps
        // open one dialog.
        if (findWith(fragmentManager) == null) {
            TripsBookingReceiptSenderAddEmailDialog tripsBookingReceiptSenderAddEmailDialog = new TripsBookingReceiptSenderAddEmailDialog();
            tripsBookingReceiptSenderAddEmailDialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating with a null parent is expected here, because AlertDialog supplies its own
        // container for the custom view.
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

        // The button exists only once the dialog has been shown, which is why it is wired here
        // rather than in onCreateDialog.
        if (getDialog() != null) {
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Setting the button's own listener bypasses AlertDialog's automatic dismiss, so only
            // the code below decides when to close.
            positiveButton.setOnClickListener(onPositiveClick);
        }
    }

    private View.OnClickListener onPositiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String emailAddress = ViewUtils.getText(emailInputLayout);
            // Only emptiness is checked, so any non-empty text goes to the activity as it is.
            if (TextUtils.isEmpty(emailAddress)) {
                emailInputLayout.setError(getString(R.string.TRIPS_INPUT_EMAIL_EMPTY));
            } else {
                ((TripsBookingReceiptSendersActivity) getActivity()).addSender(emailAddress);
                dismiss();
            }
        }
    };

}
