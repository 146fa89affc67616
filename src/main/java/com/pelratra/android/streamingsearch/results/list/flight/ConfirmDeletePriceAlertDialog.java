/*
 * Shows a confirmation dialog before a price alert is removed and reports the user's choice to the
 * hosting activity. showForAlert stores the alert id in the fragment arguments, and onCreateDialog
 * reads it back and binds it into the Remove button handler. The Remove button, the Cancel button
 * and cancelling the dialog each call the activity, which must implement DeletePriceAlertListener.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.swoodoo.R;

public class ConfirmDeletePriceAlertDialog extends DialogFragment {

    public interface DeletePriceAlertListener {
        void onDeletePriceAlertConfirmed(String priceAlertId);

        void onDeletePriceAlertCanceled();
    }

    private static final String TAG = "ConfirmDeletePriceAlertDialog.TAG";

    private static final String ARG_ALERT_ID = "ConfirmDeletePriceAlertDialog.ARG_ALERT_ID";

    private void onNegativeClicked(DialogInterface dialog, int which) {
        getCallback().onDeletePriceAlertCanceled();
    }

    private void onRemoveClicked(String priceAlertId, DialogInterface dialog, int which) {
        getCallback().onDeletePriceAlertConfirmed(priceAlertId);
    }

    /**
     * Casts the host activity on every call rather than caching it, so the current activity is
     * used after recreation. An activity that does not implement DeletePriceAlertListener throws
     * ClassCastException as soon as a button is pressed or the dialog is cancelled.
     */
    private DeletePriceAlertListener getCallback() {
        return (DeletePriceAlertListener) getActivity();
    }

    /**
     * A back press or a tap outside the dialog reports a cancellation, so the listener hears the
     * same outcome as from the Cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getCallback().onDeletePriceAlertCanceled();
    }

    public static void showForAlert(FragmentManager fragmentManager, String priceAlertId) {
        Bundle args = new Bundle();
        args.putString(ARG_ALERT_ID, priceAlertId);

        ConfirmDeletePriceAlertDialog fragment = new ConfirmDeletePriceAlertDialog();
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The id is read from the arguments rather than a field so that it survives the fragment
        // being recreated, and the lambda captures it for the Remove button.
        final String alertId = getArguments().getString(ARG_ALERT_ID);

        return new AlertDialog.Builder(getActivity())
                .setMessage(PriceAlertMessage.REMOVE_CONFIRMATION_DIALOG.getMessage())
                .setNegativeButton(R.string.CANCEL, (dialog, which) -> onNegativeClicked(dialog, which))
                .setPositiveButton(R.string.WATCHLIST_REMOVE_BUTTON, (dialog, which) -> onRemoveClicked(alertId, dialog, which))
                .create();
    }
}
