/*
 * Lets the user step a room count and an adult count up or down, reporting the new data to the
 * opening fragment after each change. The current HotelsPTCData is held in a field and taken from
 * saved state, then the arguments, then a default. Each button click replaces the field with the
 * step's result and calls updateUi. updateUi tries each of the four steps on the current data to
 * enable or disable its button, refreshes the two labels, and notifies the target fragment.
 */
package com.pelratra.android.pricealerts.params.dialogs2;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;

public class WatchlistRoomsGuestsDialog extends DialogFragment {

    /**
     * Called from every updateUi run with the current data, including the first run in
     * onCreateDialog.
     */
    @FunctionalInterface
    public interface RoomsGuestsListener {
        void onRoomsGuestsChanged(HotelsPTCData ptcData);
    }

    private static final String KEY_PTC_DATA = "WatchlistRoomsGuestsDialog.KEY_PTC_DATA";

    private TextView roomsText;
    private TextView guestsText;
    private TextView decrementRooms;
    private TextView incrementRooms;
    private TextView decrementGuests;
    private TextView incrementGuests;

    /**
     * Current selection, replaced by each step's return value and written out in
     * onSaveInstanceState.
     */
    private HotelsPTCData ptcData;

    private void findViews(View dialogView) {
        this.roomsText = (TextView) dialogView.findViewById(R.id.roomsText);
        this.decrementRooms = (TextView) dialogView.findViewById(R.id.decrementRooms);
        this.incrementRooms = (TextView) dialogView.findViewById(R.id.incrementRooms);
        this.guestsText = (TextView) dialogView.findViewById(R.id.guestsText);
        this.decrementGuests = (TextView) dialogView.findViewById(R.id.decrementGuests);
        this.incrementGuests = (TextView) dialogView.findViewById(R.id.incrementGuests);
    }

    /**
     * Needs findViews to have run first, since it uses the button fields.
     */
    private void assignListeners() {
        decrementRooms.setOnClickListener(view -> onDecrementRoomsClicked(view));
        incrementRooms.setOnClickListener(view -> onIncrementRoomsClicked(view));
        decrementGuests.setOnClickListener(view -> onDecrementGuestsClicked(view));
        incrementGuests.setOnClickListener(view -> onIncrementGuestsClicked(view));
    }

    /**
     * The field takes the step's return value before the UI is refreshed from it.
     */
    private void onDecrementRoomsClicked(View view) {
        ptcData = ptcData.decrementRooms();
        updateUi();
    }

    private void onIncrementRoomsClicked(View view) {
        ptcData = ptcData.incrementRooms();
        updateUi();
    }

    /**
     * The guest buttons step the adult count, not the guest count.
     */
    private void onDecrementGuestsClicked(View view) {
        ptcData = ptcData.decrementAdults();
        updateUi();
    }

    private void onIncrementGuestsClicked(View view) {
        ptcData = ptcData.incrementAdults();
        updateUi();
    }

    private void updateUi() {
        boolean enabled;

        // Enabled buttons use the brand text color and disabled ones use dark gray.
        int red = ContextCompat.getColor(getContext(), R.color.text_brand);
        int gray = ContextCompat.getColor(getContext(), R.color.text_darkgray);

        // each step is tried on the current data; a thrown IllegalStateException means it is not allowed
        try {
            // The returned value is discarded; only whether the call throws decides the button
            // state.
            ptcData.decrementRooms();
            enabled = true;
        } catch (IllegalStateException e) {
            enabled = false;
        }
        decrementRooms.setEnabled(enabled);
        decrementRooms.setTextColor(enabled ? red : gray);

        try {
            ptcData.incrementRooms();
            enabled = true;
        } catch (IllegalStateException e) {
            enabled = false;
        }
        incrementRooms.setEnabled(enabled);
        incrementRooms.setTextColor(enabled ? red : gray);

        try {
            ptcData.decrementAdults();
            enabled = true;
        } catch (IllegalStateException e) {
            enabled = false;
        }
        decrementGuests.setEnabled(enabled);
        decrementGuests.setTextColor(enabled ? red : gray);

        try {
            ptcData.incrementAdults();
            enabled = true;
        } catch (IllegalStateException e) {
            enabled = false;
        }
        incrementGuests.setEnabled(enabled);
        incrementGuests.setTextColor(enabled ? red : gray);

        Resources resources = getResources();
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // for example, 1 room picks the singular form and formats it with 1.
        roomsText.setText(resources.getQuantityString(R.plurals.NUMBER_OF_ROOMS, ptcData.getRoomCount(), ptcData.getRoomCount()));
        guestsText.setText(resources.getQuantityString(R.plurals.NUMBER_OF_GUESTS, ptcData.getAdultCount(), ptcData.getAdultCount()));

        // Because this runs on every refresh, the target gets the starting data even if the user
        // changes nothing.
        if (getTargetFragment() instanceof RoomsGuestsListener) {
            ((RoomsGuestsListener) getTargetFragment()).onRoomsGuestsChanged(ptcData);
        }
    }

    public static void showDialog(Fragment fragment, HotelsPTCData ptcData) {
        WatchlistRoomsGuestsDialog dialog = new WatchlistRoomsGuestsDialog();
        // Request code -1; this class never reads it.
        dialog.setTargetFragment(fragment, -1);

        Bundle args = new Bundle();
        // Builds a new object from the caller's room and guest counts, with 0 and an empty list as
        // the other two arguments, and runs ensureConsistentState on it before storing it.
        args.putParcelable(KEY_PTC_DATA, new HotelsPTCData(ptcData.getRoomCount(), ptcData.getGuestCount(), 0, new ArrayList<>()).ensureConsistentState());
        dialog.setArguments(args);

        dialog.show(fragment.getFragmentManager(), "WatchlistRoomsGuestsDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the arguments, so a recreated dialog keeps the user's edits rather
        // than the starting values.
        if (savedInstanceState != null) {
            ptcData = savedInstanceState.getParcelable(KEY_PTC_DATA);

        } else if (getArguments() != null && getArguments().containsKey(KEY_PTC_DATA)) {
            ptcData = getArguments().getParcelable(KEY_PTC_DATA);

        } else {
            // Used only when neither saved state nor arguments hold data; the -1 values go through
            // ensureConsistentState before use.
            ptcData = new HotelsPTCData(-1, -1, -1, new ArrayList<>()).ensureConsistentState();
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.watchlist_addalert_roomsguests_dialog, null);
        // The order matters: views are found, then wired, then filled, because updateUi reads the
        // view fields and ptcData.
        findViews(dialogView);
        assignListeners();
        updateUi();
        return new AlertDialog.Builder(getActivity()).setView(dialogView).create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the edited data so that onCreateDialog restores it after recreation.
        outState.putParcelable(KEY_PTC_DATA, ptcData);
    }
}
