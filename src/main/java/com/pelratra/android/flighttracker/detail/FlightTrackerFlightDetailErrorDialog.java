/*
 * Shows an error message that cannot be dismissed by back or an outside tap. Its only button, OK,
 * finishes the host activity, so the user leaves the screen after acknowledging the error.
 */
package com.pelratra.android.flighttracker.detail;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class FlightTrackerFlightDetailErrorDialog extends DialogFragment {

    public static final String TAG = "FlightTrackerFlightDetailErrorDialog.TAG";
    public static final String KEY_MESSAGE_BODY = "FlightTrackerFlightDetailErrorDialog.KEY_MESSAGE_BODY";

    public static void showDialog(FragmentManager manager, String messageBody) {
        Bundle data = new Bundle();
        data.putString(KEY_MESSAGE_BODY, messageBody);

        FlightTrackerFlightDetailErrorDialog dialog = new FlightTrackerFlightDetailErrorDialog();
        dialog.setArguments(data);
        // Making the dialog non-cancelable leaves OK, and with it finishing the activity, as the
        // only way out.
        dialog.setCancelable(false);
        dialog.show(manager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message comes from the arguments instead of a field, so it survives when the
        // fragment is re-created.
        String messageBody = getArguments().getString(KEY_MESSAGE_BODY);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(messageBody);
        builder.setPositiveButton(R.string.OK, (dialog, which) -> getActivity().finish());

        return builder.create();
    }
}
