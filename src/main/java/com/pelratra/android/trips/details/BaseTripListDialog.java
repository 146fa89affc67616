/*
 * Abstract dialog that shows a spinner of trip summaries, taken from the arguments under
 * ARG_TRIP_SUMMARIES, optionally followed by one extra create-new-trip row. onCreateDialog
 * inflates the shared layout, binds the view fields, fills the adapter and only then hands the
 * builder to the subclass hook onCreateAlertDialog, so subclasses can rely on the views and
 * adapter being ready. The adapter doubles as the spinner's selection listener and shows the new
 * trip name field only while the extra row is selected. Subclasses decide through
 * shouldShowCreateTripOption whether that row exists.
 */
package com.pelratra.android.trips.details;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.summaries.TripSummary;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTripListDialog extends DialogFragment {

    /**
     * Key for an ArrayList of TripSummary parcelables; callers must put it, because onCreateDialog
     * reads it without a fallback.
     */
    protected static final String ARG_TRIP_SUMMARIES = "BaseTripListDialog.ARG_TRIP_SUMMARIES";

    protected TripListAdapter adapter;

    protected Spinner tripsSpinner;
    protected TextView dropdownTitle;
    protected TextView dialogTitle;

    protected View newTripNameLayout;
    protected EditText newTripNameEdit;

    /**
     * Must run before setupSpinner and before the subclass hook, both of which use these fields.
     */
    private void findViews(View view) {
        tripsSpinner = (Spinner) view.findViewById(R.id.tripsSpinner);
        dropdownTitle = (TextView) view.findViewById(R.id.dropdownMenuTitle);
        dialogTitle = (TextView) view.findViewById(R.id.dialogTitle);
        newTripNameLayout = view.findViewById(R.id.newTripNameLayout);
        newTripNameEdit = (EditText) view.findViewById(R.id.newTripNameEdit);
    }

    /**
     * Does nothing while summaries is null; otherwise the name field is visible only for the
     * create-new row.
     */
    private void adjustTripNameInputVisibility(boolean createTripSelection) {
        if (summaries != null) {
            int visibility = createTripSelection ? View.VISIBLE : View.GONE;
            newTripNameLayout.setVisibility(visibility);
        }
    }

    /**
     * Returns null when no fragment has this tag; the cast fails if the tag belongs to another
     * fragment type.
     */
    protected static BaseTripListDialog findWith(FragmentManager fragmentManager, String tag) {
        return (BaseTripListDialog) fragmentManager.findFragmentByTag(tag);
    }

    /**
     * When true, the adapter adds a create-new row at the position equal to the number of trips.
     */
    protected abstract boolean shouldShowCreateTripOption();

    protected List<TripSummary> summaries;

    /**
     * The adapter gets its own copy of the items. Initial visibility is set from the current
     * selection, and later changes arrive through onItemSelected.
     */
    private void setupSpinner(ArrayList<TripSummary> summaries) {
        this.summaries = summaries;
        adapter = new TripListAdapter();
        adapter.tripSummaries.addAll(summaries);
        tripsSpinner.setAdapter(adapter);
        tripsSpinner.setOnItemSelectedListener(adapter);
        adjustTripNameInputVisibility(adapter.isCreateTripChosen(tripsSpinner.getSelectedItemPosition()));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layoutView = inflater.inflate(R.layout.base_trip_list_dialog, null);
        findViews(layoutView);
        // Replaced by the argument list inside setupSpinner.
        summaries = new ArrayList<>();

        Bundle arguments = getArguments();

        ArrayList<TripSummary> tripSummaries = arguments.getParcelableArrayList(ARG_TRIP_SUMMARIES);
        setupSpinner(tripSummaries);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(layoutView);

        // Called after the views are bound and the spinner is populated, so subclasses can set
        // titles and buttons.
        onCreateAlertDialog(dialogBuilder, savedInstanceState);

        return dialogBuilder.create();
    }

    protected abstract void onCreateAlertDialog(AlertDialog.Builder dialogBuilder, Bundle savedInstanceState);

    /**
     * Also serves as the selection listener, so picking the create-new row toggles the trip name
     * field.
     */
    protected class TripListAdapter extends BaseAdapter implements SpinnerAdapter, Spinner.OnItemSelectedListener {

        private static final int TYPE_TRIP_ROW = 0;
        private static final int TYPE_CREATE_NEW = 1;

        private List<TripSummary> tripSummaries = new ArrayList<>();

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(R.layout.trips_move_event_trip_dropdown_item, position, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            // The index one past the last trip is the create-new row; with 3 trips, positions 0 to
            // 2 are trips and 3 is create-new, which is reachable only when getCount includes it.
            return position == tripSummaries.size() ? TYPE_CREATE_NEW : TYPE_TRIP_ROW;
        }

        @Override
        public int getCount() {
            // 3 trips give 3 rows without the create option, 4 with it.
            return tripSummaries.size() + (shouldShowCreateTripOption() ? 1 : 0);
        }

        @Override
        public TripSummary getItem(int position) {
            // Returns null for the create-new row, so callers must check isCreateTripChosen first.
            return isCreateTripChosen(position) ? null : tripSummaries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the index of the trip with this encoded id, or -1 if none matches; a null id
         * maps to the create-new position, e.g. 2 for two trips.
         */
        public int getPosition(String tripId) {
            if (tripId != null) {
                for (int i = 0; i < tripSummaries.size(); i++) {
                    TripSummary tripSummary = tripSummaries.get(i);
                    if (tripId.equals(tripSummary.getEncodedTripId())) {
                        return i;
                    }
                }
                return -1;
            }
            return tripSummaries.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getView(R.layout.trips_move_event_trip_selected_item, position, convertView, parent);
        }

        /**
         * Shared by the selected-item and dropdown layouts; a recycled view is reused as is, and
         * the inflated root must be a TextView for the casts below.
         */
        private View getView(int layout, int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(layout, parent, false);
            }

            if (getItemViewType(position) == TYPE_TRIP_ROW) {
                TripSummary tripSummary = tripSummaries.get(position);
                TextView textView = (TextView) convertView;
                textView.setText(tripSummary.getTripName());
            } else {
                TextView textView = (TextView) convertView;
                textView.setText(getString(R.string.TRIPS_MOVE_EVENT_CREATE_NEW_TRIP_TITLE));
            }
            return convertView;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Selection changes keep the name field in step with the chosen row.
            adjustTripNameInputVisibility(isCreateTripChosen(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }

        public boolean isCreateTripChosen(int index) {
            return getItemViewType(index) == TYPE_CREATE_NEW;
        }
    }
}
