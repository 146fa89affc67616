/*
 * Prompts for a booking confirmation number for one saved event and passes the typed text,
 * together with the event id, to the host activity through ConfirmationNumberListener. show builds
 * the dialog with the event id in its arguments; onSaveInstanceState writes the id back so that a
 * recreated dialog reads it from saved state instead. The host activity must implement the
 * listener, because onAttach casts it.
 */
package com.pelratra.android.trips.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class ConfirmationNumberPromptDialogFragment extends DialogFragment {

    public interface ConfirmationNumberListener {
        void onBookingConfirmationNumberSelected(String confirmationNumber, Integer eventId);
    }

    private static final String KEY_EVENT_ID = "ConfirmationNumberPromptDialogFragment.KEY_EVENT_ID";

    public static String TAG = "com.pelratra.android.trips.details.TripSavedEventsFragment.TAG_MARK_AS_BOOKED_DIALOG";

    /**
     * The event id travels in the arguments so that onCreateDialog can read it on first creation.
     */
    public static void show(FragmentManager fragmentManager, int eventId) {
        DialogFragment dialog = new ConfirmationNumberPromptDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_EVENT_ID, eventId);
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, TAG);
    }

    private ConfirmationNumberListener confirmationNumberListener;
    private Integer eventId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ConfirmationNumberListener.
        confirmationNumberListener = (ConfirmationNumberListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // First creation reads the id from the arguments; after recreation it comes from the state
        // saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            eventId = getArguments().getInt(KEY_EVENT_ID);
        } else {
            eventId = savedInstanceState.getInt(KEY_EVENT_ID);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.sfl_confirmation_number_prompt_dialog_layout, null, false);
        final EditText confirmationNumberEdit = (EditText) dialogView.findViewById(R.id.confirmationNumber);

        builder.setView(dialogView)
                .setPositiveButton(R.string.TRIPS_EDITING_BUTTON_SAVE, (dialog, id) -> {
                    // The raw text is passed on unchecked, so an empty string reaches the listener
                    // when nothing was typed.
                    String confirmationNumber = confirmationNumberEdit.getText().toString();
                    confirmationNumberListener.onBookingConfirmationNumberSelected(confirmationNumber, eventId);
                })
                .setNegativeButton(R.string.CANCEL, null);

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the id under the same key that onCreateDialog reads back after recreation.
        outState.putInt(KEY_EVENT_ID, eventId);
    }
}
