/*
 * Dialog explaining the currency conversion of car prices, with the brand name inserted into the
 * message and a single close button.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class CurrencyConversionInfoDialog extends DialogFragment {

    private static final String TAG = "CurrencyConversionInfoDialog.TAG";

    /**
     * Creates a new dialog and shows it under a fixed tag in the given fragment manager.
     */
    public static void showWith(FragmentManager fm) {
        CurrencyConversionInfoDialog dialog = new CurrencyConversionInfoDialog();
        dialog.show(fm, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getString(R.string.CAR_CURRENCY_DIALOG_MESSAGE, getString(R.string.BRAND_NAME));

        // A null listener on the positive button means tapping it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.CAR_CURRENCY_DIALOG_TITLE)
                .setMessage(message)
                .setPositiveButton(R.string.CLOSE, null)
                .create();
    }
}
