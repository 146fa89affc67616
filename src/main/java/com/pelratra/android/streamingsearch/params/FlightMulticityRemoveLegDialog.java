/*
 * Shows a confirmation dialog before one leg of a multi-city flight search is removed. show()
 * stores the leg number and the origin and destination codes in the fragment arguments, and
 * onCreateDialog reads them back to build the message and the remove button. Confirming logs a
 * tracking event and passes the leg number to the host activity's inline flight search form
 * delegate. Cancelling only dismisses the dialog. The host activity must implement
 * InlineFlightSearchHost.
 */
package com.pelratra.android.streamingsearch.params;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.streamingsearch.params.inlineform.InlineFlightSearchHost;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightTrackingEvents;

public class FlightMulticityRemoveLegDialog extends DialogFragment {

    private static final String KEY_LEG_NUM = "FlightMulticityRemoveLegDialog.KEY_LEG_NUM";
    private static final String KEY_ORIGIN_AIRPORT_CODE = "FlightMulticityRemoveLegDialog.KEY_ORIGIN_AIRPORT_CODE";
    private static final String KEY_DESTINATION_AIRPORT_CODE = "FlightMulticityRemoveLegDialog.KEY_DESTINATION_AIRPORT_CODE";
    private static final String TAG = "FlightMulticityRemoveLegDialog.TAG";

    /**
     * The dialog interface and button index are unused; only the captured leg number matters.
     */
    private void onRemoveConfirmed(int legNum, DialogInterface dialogInterface, int which) {
        FlightTrackingEvents.onMulticityConfirmRemoveLegTapped();
        removeLeg(legNum);
    }

    private void removeLeg(int legNumber) {
        FragmentActivity activity = getActivity();
        // instanceof is also false for null, so a detached fragment or an unsupported host throws
        // here instead of silently skipping the removal.
        if (!(activity instanceof InlineFlightSearchHost)) {
            throw new IllegalStateException("Tried removing leg from MultiCity, but activity was null or none of the supported type. Activity: " + activity);
        }
        ((InlineFlightSearchHost) activity).getInlineFlightSearchFormDelegate().removeMulticityLeg(legNumber);
    }

    /**
     * The values go into the arguments Bundle rather than fields, so onCreateDialog can still read
     * them after the fragment is recreated.
     */
    public static void show(FragmentManager fm, int legNumber, String origin, String destination) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_LEG_NUM, legNumber);
        arguments.putString(KEY_ORIGIN_AIRPORT_CODE, origin);
        arguments.putString(KEY_DESTINATION_AIRPORT_CODE, destination);

        FlightMulticityRemoveLegDialog dialog = new FlightMulticityRemoveLegDialog();
        dialog.setArguments(arguments);
        dialog.show(fm, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final String originAirportCode = getArguments().getString(KEY_ORIGIN_AIRPORT_CODE);
        final String destinationAirportCode = getArguments().getString(KEY_DESTINATION_AIRPORT_CODE);
        // If the argument is missing, getInt falls back to 0.
        final int legNum = getArguments().getInt(KEY_LEG_NUM);

        builder.setMessage(getString(R.string.FLIGHTS_MULTICITY_REMOVE_FLIGHT_CONFIRMATION_MESSAGE, originAirportCode, destinationAirportCode));
        // A null listener means Cancel just closes the dialog and removes nothing.
        builder.setNegativeButton(R.string.CANCEL, null);
        builder.setPositiveButton(R.string.FLIGHT_SEARCH_MULTICITY_REMOVE_BUTTON_LABEL, (d, w) -> onRemoveConfirmed(legNum, d, w));

        return builder.create();
    }
}
