/*
 * Lets the user move an event to a trip. A spinner lists existing trips plus a trailing "create
 * new trip" row, and when a transit leg is bound, a choice between moving all flights or only that
 * leg. showWith stores the list, leg, title and tracking label directly in fields before showing
 * the dialog under TAG. onCreateDialog builds the views, binds the list and leg, and wires the
 * confirm button, which casts the host activity to TripPickedListener and calls one of its four
 * methods. Only the title, leg number, tracking label and selected trip id are saved, so after
 * recreation the list and leg are null. The dialog then shows its progress view until a caller
 * that finds it through findWith calls bindSummaries, or bindLeg for a leg.
 */
package com.pelratra.android.trips.events;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.summaries.TripSummary;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Dialog fragment to showing options to move event to a trip.
 * <p>
 * The dialog fragment support move flight leg, too. In case of need to move a flight leg:
 * - Bind the selected leg using {@link #bindLeg(TransitLeg, int)}
 */
public class TripsMoveEventToTripDialogFragment extends DialogFragment {

    /**
     * Shared by showWith when adding the dialog and by findWith when looking it up again.
     */
    private static final String TAG =  "TripsMoveEventToTripDialogFragment.TAG";

    private static final String KEY_DIALOG_TITLE = "TripsMoveEventToTripDialogFragment.KEY_DIALOG_TITLE";
    private static final String KEY_SELECTED_LEG_NUM = "TripsMoveEventToTripDialogFragment.KEY_SELECTED_LEG_NUM";
    private static final String KEY_SELECTED_TRIP_ID = "TripsMoveEventToTripDialogFragment.KEY_SELECTED_TRIP_ID";
    private static final String KEY_TRACKING_LABEL = "TripsMoveEventToTripDialogFragment.KEY_TRACKING_LABEL";
    /**
     * Null means the trips are not loaded yet. The confirm button then does nothing, and the
     * new-trip name field keeps its visibility.
     */
    private List<TripSummary> tripSummaries;
    private TransitLeg currentLeg;
    /**
     * Sent to the listener only when the current-leg option is checked; with "all flights" it is
     * ignored.
     */
    private int legNum;
    private String dialogTitle;
    private String trackingLabel;
    /**
     * Encoded id of the chosen trip, or null for the create row. It is restored from saved state
     * and reapplied to the spinner when the list arrives.
     */
    private String selectedTripId;

    private TextView dialogTitleTextView;
    private Spinner tripsSpinner;
    private TextInputLayout newTripNameLayout;
    private TextInputEditText newTripNameEdit;
    private TripSummaryAdapter adapter;
    private View progress;
    private View content;

    private View selectLegsLayout;
    private View allFlightsLayout;
    private RadioButton allFlightsRadioButton;
    private View currentLegLayout;
    private TextView currentLegTextView;
    private RadioButton currentLegRadioButton;

    /**
     * True when the dialog was rebuilt from saved state. The leg choice is then not reset to "all
     * flights", and the saved trip selection is looked up again.
     */
    private boolean isResumed;

    public static TripsMoveEventToTripDialogFragment findWith(FragmentManager fragmentManager) {
        return ((TripsMoveEventToTripDialogFragment)fragmentManager.findFragmentByTag(TAG));
    }

    public static void showWith(FragmentManager fragmentManager,  List<TripSummary> tripSummaries, String dialogTitle, String trackingLabel) {
        showWith(fragmentManager, tripSummaries, null, 0, dialogTitle, trackingLabel);
    }

    public static void showWith(FragmentManager fragmentManager,  List<TripSummary> tripSummaries,  TransitLeg currentLeg, int legNum, String dialogTitle, String trackingLabel) {
        TripsMoveEventToTripDialogFragment d = new TripsMoveEventToTripDialogFragment();
        d.tripSummaries = tripSummaries;
        d.currentLeg = currentLeg;
        d.legNum = legNum;
        d.dialogTitle = dialogTitle;
        d.trackingLabel = trackingLabel;
        d.show(fragmentManager, TripsMoveEventToTripDialogFragment.TAG);
    }

    private void adjustTripNameInputVisibility(boolean isNewTripVisible) {
        // Skipped while the list is null, because the layout is still showing progress instead of
        // content.
        if (tripSummaries != null) {
            newTripNameLayout.setVisibility(isNewTripVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void findViews(View dialogView) {
        progress = dialogView.findViewById(R.id.progress);
        content = dialogView.findViewById(R.id.content);
        dialogTitleTextView = (TextView)dialogView.findViewById(R.id.dialogTitle);
        tripsSpinner = (Spinner) dialogView.findViewById(R.id.tripsSpinner);
        newTripNameLayout = (TextInputLayout)dialogView.findViewById(R.id.newTripNameLayout);
        newTripNameEdit = (TextInputEditText)dialogView.findViewById(R.id.newTripNameEdit);

        selectLegsLayout = dialogView.findViewById(R.id.selectLegsLayout);
        allFlightsLayout = dialogView.findViewById(R.id.allFlightsLayout);
        allFlightsRadioButton = (RadioButton)dialogView.findViewById(R.id.allFlightsRadioButton);
        currentLegLayout = dialogView.findViewById(R.id.currentLegLayout);
        currentLegTextView = (TextView) dialogView.findViewById(R.id.currentLegTextView);
        currentLegRadioButton = (RadioButton)dialogView.findViewById(R.id.currentLegRadioButton);
    }

    private void setupChooseLegsLayout(TransitLeg currentLeg) {
        // A null leg hides the leg options entirely, so currentLegRadioButton stays unchecked and
        // the confirm button moves the whole event.
        if (currentLeg == null) {
            selectLegsLayout.setVisibility(View.GONE);
        } else {
            if (!isResumed) {
                // A new dialog defaults to moving all flights; a restored one keeps its earlier
                // choice.
                allFlightsRadioButton.setChecked(true);
            }

            TransitTravelSegment segment = currentLeg.getFirstSegment();
            // The origin comes from the first segment and the destination from the last. For each,
            // a city is taken from the raw address when one exists, otherwise from the place name.
            String fromCity = segment.getDeparturePlace().getRawAddress() != null ?
                    TripCommonUtils.getFlightCityName(segment.getDeparturePlace().getRawAddress())
                    : segment.getDeparturePlace().getName();

            segment = currentLeg.getLastSegment();
            String toCity = segment.getArrivalPlace().getRawAddress() != null ?
                    TripCommonUtils.getFlightCityName(segment.getArrivalPlace().getRawAddress())
                    : segment.getArrivalPlace().getName();

            currentLegTextView.setText(
                    KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.TRIPS_MOVE_EVENT_MOVE_CURRENT_LEG_OPTION_CITY_NAMES,
                            fromCity,
                            toCity));

            selectLegsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupLegsListeners() {
        // Each button unchecks the other when it becomes checked, so checking one option clears
        // the other.
        currentLegRadioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                allFlightsRadioButton.setChecked(false);
            }
        });
        allFlightsRadioButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                currentLegRadioButton.setChecked(false);
            }
        });

        // Tapping anywhere on a row checks that row's button; tapping an already checked row does
        // nothing.
        currentLegLayout.setOnClickListener(v -> {
            if (!currentLegRadioButton.isChecked()) {
                currentLegRadioButton.setChecked(true);
            }
        });

        allFlightsLayout.setOnClickListener(v -> {
            if (!allFlightsRadioButton.isChecked()) {
                allFlightsRadioButton.setChecked(true);
            }
        });
    }


    /**
     * The adapter is also the selection listener, so picking the create row shows the name field
     * and picking a trip hides it.
     */
    private void setupSpinner() {
        adapter = new TripSummaryAdapter();
        tripsSpinner.setAdapter(adapter);
        tripsSpinner.setOnItemSelectedListener(adapter);
    }

    /**
     * Besides onCreateDialog, callers use this after recreation to supply the leg again. The views
     * must already exist, so it only works once the dialog has been created.
     */
    public void bindLeg(TransitLeg leg, int legNum) {
        this.currentLeg = leg;
        this.legNum = legNum;
        setupLegsListeners();
        setupChooseLegsLayout(leg);
    }

    /**
     * Null switches the dialog to its progress view. A list is copied into the adapter, which
     * shows the content and syncs the name field with the current selection.
     */
    public void bindSummaries(List<TripSummary> res) {
        this.tripSummaries = res;
        if (res == null) {
            progress.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            adapter.tripSummaries.clear();
            adapter.tripSummaries.addAll(res);
            adapter.notifyDataSetChanged();
            if (isResumed) {
                // If the saved id is null, the create row is selected. For example, with 3 trips,
                // getPosition returns 3, the last row. An id that is no longer in the list returns
                // -1 and leaves the spinner where it is.
                int position = adapter.getPosition(selectedTripId);
                if (position >= 0) {
                    tripsSpinner.setSelection(position);
                }
            }
            adjustTripNameInputVisibility(adapter.isCreateTripChosen(tripsSpinner.getSelectedItemPosition()));
            progress.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fields come from the bundle when it exists; otherwise they keep the values showWith put
        // in directly.
        isResumed = savedInstanceState != null;
        selectedTripId = savedInstanceState == null ? null : savedInstanceState.getString(KEY_SELECTED_TRIP_ID);
        if (savedInstanceState != null) {
            legNum = savedInstanceState.getInt(KEY_SELECTED_LEG_NUM);
            dialogTitle = savedInstanceState.getString(KEY_DIALOG_TITLE);
            trackingLabel = savedInstanceState.getString(KEY_TRACKING_LABEL);
        }
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.trips_move_event_dialog, null);
        // findViews must come before setupSpinner, and setupSpinner before bindSummaries, because
        // bindSummaries uses both the spinner and the adapter.
        findViews(dialogView);
        setupSpinner();
        dialogTitleTextView.setText(dialogTitle);
        bindSummaries(tripSummaries);
        bindLeg(currentLeg, legNum);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setPositiveButton(R.string.TRIPS_MOVE_EVENT_CONFIRMATION_BUTTON_TITLE, (dialog, which) -> {
            // The host activity has to implement TripPickedListener, or this cast throws
            // ClassCastException.
            TripPickedListener activity = (TripPickedListener) getActivity();

            boolean isSingleLeg = currentLegRadioButton.isChecked(); // If isSingleLeg is false the 'legNum' value is not used.

            // If no list has arrived yet, the dialog still closes but no callback is made.
            if (tripSummaries == null) {
                return;
            }
            final TripSummary item = adapter.getItem(tripsSpinner.getSelectedItemPosition());
            // A null item means the trailing create row, so the text typed in the name field
            // becomes the new trip's name.
            if (item == null) {
                TripsTracker.onMoveEventToNewTrip(trackingLabel);
                if (isSingleLeg) {
                    activity.onCreateNewTripPickedForSaving(newTripNameEdit.getText().toString(), legNum);
                } else {
                    activity.onCreateNewTripPickedForSaving(newTripNameEdit.getText().toString());
                }
            } else {
                TripsTracker.onMoveEventToExistingTrip(trackingLabel);
                String tripId = item.getEncodedTripId();
                if (isSingleLeg) {
                    activity.onTripPickedForSaving(tripId, legNum);
                } else {
                    activity.onTripPickedForSaving(tripId);
                }
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.CANCEL, null);
        return alertDialogBuilder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_DIALOG_TITLE, dialogTitle);
        outState.putInt(KEY_SELECTED_LEG_NUM, legNum);
        outState.putString(KEY_TRACKING_LABEL, trackingLabel);
        // The selection is read from the spinner only once the list is loaded. Before that, the id
        // restored earlier is saved again, so it survives several recreations in a row.
        if (tripSummaries != null) {
            TripSummary item = adapter.getItem(tripsSpinner.getSelectedItemPosition());
            selectedTripId = item == null ? null : item.getEncodedTripId();
        }
        outState.putString(KEY_SELECTED_TRIP_ID, selectedTripId);
    }

    /**
     * Implemented by the host activity. The overloads with legNum are called when only the current
     * leg should move.
     */
    public interface TripPickedListener {
        void onTripPickedForSaving(String tripId);
        void onTripPickedForSaving(String tripId, int legNum);
        void onCreateNewTripPickedForSaving(String tripName);
        void onCreateNewTripPickedForSaving(String tripName, int legNum);
    }

    /**
     * Presents the trips followed by one extra create row. It keeps its own copy of the list,
     * which bindSummaries refills.
     */
    private class TripSummaryAdapter extends BaseAdapter implements SpinnerAdapter, AdapterView.OnItemSelectedListener {

        private static final int TYPE_TRIP_ROW = 0;
        private static final int TYPE_CREATE_NEW = 1;
        private List<TripSummary> tripSummaries = new ArrayList<>();

        @Override
        public int getCount() {
            // The create row always exists, so an empty list still gives a count of 1.
            return tripSummaries.size() + 1; // +1 for the create new trip option
        }

        @Override
        public TripSummary getItem(int position) {
            // Returns null for the create row. With 2 trips, position 2 gives null, while
            // positions 0 and 1 give trips.
            return isCreateTripChosen(position) ? null : tripSummaries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(R.layout.trips_move_event_trip_dropdown_item, position, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position equal to the list size is the create row; every lower position is
            // a trip.
            return position == tripSummaries.size() ? TYPE_CREATE_NEW : TYPE_TRIP_ROW;
        }

        /**
         * Maps an encoded trip id back to a spinner position. Null maps to the create row, and an
         * unknown id gives -1.
         */
        public int getPosition(String tripId) {
            if (tripId == null) {
                return tripSummaries.size();
            }
            for (int i = 0; i < tripSummaries.size(); i++) {
                if (tripId.equals(tripSummaries.get(i).getEncodedTripId())) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getView(R.layout.trips_move_event_trip_selected_item, position, convertView, parent);
        }

        public boolean isCreateTripChosen(int position) {
            return getItemViewType(position) == TYPE_CREATE_NEW;
        }

        /**
         * Reuses convertView when the spinner passes one in. Both layouts are cast to TextView, so
         * their root view has to be a TextView.
         */
        private View getView(int layout, int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(layout, parent, false);
            }
            if (getItemViewType(position) == TYPE_TRIP_ROW) {
                TripSummary item = getItem(position);
                ((TextView)view).setText(item.getTripName());
            } else {
                ((TextView)view).setText(getString(R.string.TRIPS_MOVE_EVENT_CREATE_NEW_TRIP_TITLE));
            }
            return view;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            adjustTripNameInputVisibility(isCreateTripChosen(position));
        }
    }

}
