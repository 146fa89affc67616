/*
 * Shows a tip about the total price for lap infants as an alert with a single OK button. The
 * dialog is not cancelable, so back presses and outside taps do not close it; OK, with no
 * listener, only dismisses it. showWith checks the tag first, so repeated calls while the dialog
 * is showing add no second copy.
 */
package com.pelratra.android.streamingsearch.params.ptc;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class PtcTotalPriceForLapInfantsDialog extends DialogFragment {

    private static final String TAG = "PtcTotalPriceForLapInfantsDialog.TAG";

    public static PtcTotalPriceForLapInfantsDialog findWith(@NonNull FragmentManager manager) {
        return (PtcTotalPriceForLapInfantsDialog) manager.findFragmentByTag(TAG);
    }

    public static void showWith(@NonNull FragmentManager manager) {
        PtcTotalPriceForLapInfantsDialog existingDialog = findWith(manager);
        if (existingDialog == null) {
            PtcTotalPriceForLapInfantsDialog newDialog = new PtcTotalPriceForLapInfantsDialog();
            newDialog.setCancelable(false);
            newDialog.show(manager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.PTC_TOTAL_PRICE_TIP_FOR_LAP_INFANTS)
                .setPositiveButton(R.string.OK, null)
                .create();
    }

}
