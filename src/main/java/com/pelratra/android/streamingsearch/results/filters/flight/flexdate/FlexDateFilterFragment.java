/*
 * Shows a flex-date picker for departure and return days, reading the shared flight filter data
 * from the hosting activity. It keeps deep copies of the depart and return lists as they were when
 * last snapshotted, so that didFilterChange can compare the live lists against them; the copies
 * are saved to and restored from the instance-state bundle. The lifecycle sets things up in order:
 * onCreate restores the copies, onCreateView binds the views, and onActivityCreated wires the
 * All/None buttons, gets the tracker, takes a fresh snapshot and fills the picker.
 * onFilterDataChanged takes a new snapshot and redraws, and resetFilter resets flex dates in the
 * shared data before redrawing and notifying the host.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.flexdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlexDateOptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.flexdate.view.FlexDatePickerView;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public class FlexDateFilterFragment extends BaseFilterFragment {

    /**
     * Bundle keys under which the snapshots are written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_INITIAL_DEPART_FILTERS = "FlexDateFilterFragment.KEY_INITIAL_DEPART_FILTERS";
    private static final String KEY_INITIAL_RETURN_FILTERS = "FlexDateFilterFragment.KEY_INITIAL_RETURN_FILTERS";

    /**
     * Snapshots compared against the live lists in didFilterChange; they stay null until a
     * snapshot is taken or restored.
     */
    private ArrayList<FlexDateOptionFilter> initialDepartFilters;
    private ArrayList<FlexDateOptionFilter> initialReturnFilters;
    private FlexDatePickerView datePickerView;
    private FlightFilterTracker trackingModel;

    private View allButton;
    private View noneButton;

    /**
     * The host is the activity itself, so an activity that does not implement FlightFilterHost
     * makes this cast throw ClassCastException.
     */
    private FlightFilterHost getFilterHost() {
        return (FlightFilterHost) getActivity();
    }

    /**
     * Each element is copied through deepCopy, so later edits to the live filters leave the
     * snapshot untouched; null in gives null out and an empty list gives an empty copy.
     */
    private ArrayList<FlexDateOptionFilter> getFiltersDeepCopy(List<FlexDateOptionFilter> filters) {
        if (filters == null) {
            return null;
        }

        ArrayList<FlexDateOptionFilter> deepCopyFilters = new ArrayList<>(filters.size());
        for (FlexDateOptionFilter filter : filters) {
            deepCopyFilters.add(filter.deepCopy());
        }
        return deepCopyFilters;
    }

    /**
     * Does nothing when the host has no filter data, which leaves the previous or restored
     * snapshot in place; a null list in the data becomes a null snapshot.
     */
    private void updateInitialFilterValues() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null) {
            initialDepartFilters = getFiltersDeepCopy(filterData.getFlexDepart());
            initialReturnFilters = getFiltersDeepCopy(filterData.getFlexReturn());
        }
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.FILTERS_FLEX_DATES_TITLE_SENTENCE_CASE);
    }

    /**
     * The picker is filled only when a departure list exists; the return list and prices are
     * passed as they are, together with the negation of isShowResetOption().
     */
    private void updateUi() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null && filterData.getFlexDepart() != null) {
            datePickerView.setFlexDateData(filterData.getFlexDepart(), filterData.getFlexReturn(), filterData.getFlexPrices(), !isShowResetOption());
        }
    }

    /**
     * Returns whether either departure or return flex filters have been modified.
     *
     * @return True if the flex date filters have changed, else false.
     */
    public boolean didFilterChange() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        // With no filter data there is nothing to compare, so this reports no change.
        if (filterData == null) {
            return false;
        }
        List<FlexDateOptionFilter> departureFilters = getFilterHost().getFilterData().getFlexDepart();
        List<FlexDateOptionFilter> returnFilters = getFilterHost().getFilterData().getFlexReturn();
        // The return lists are compared only when the departure lists show no change.
        return didFilterChange(initialDepartFilters, departureFilters) || didFilterChange(initialReturnFilters, returnFilters);
    }

    @Override
    protected boolean isShowResetOption() {
        return new FlexDateResetHelper(getFilterHost()).isActive();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All and None pass true and false to the picker; these views were bound in onCreateView,
        // which runs before this method.
        allButton.setOnClickListener(view -> datePickerView.update(true));
        noneButton.setOnClickListener(view -> datePickerView.update(false));

        // The tracker is scoped to this fragment and must exist before onResume and resetFilter
        // use it.
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);

        updateTitle();
        // Whenever the host has filter data, this replaces any snapshot restored in onCreate.
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A bundle is present only when the fragment is recreated; it restores the snapshots saved
        // earlier.
        if (savedInstanceState != null) {
            initialDepartFilters = savedInstanceState.getParcelableArrayList(KEY_INITIAL_DEPART_FILTERS);
            initialReturnFilters = savedInstanceState.getParcelableArrayList(KEY_INITIAL_RETURN_FILTERS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View focusView = getActivity().getLayoutInflater().inflate(R.layout.streamingsearch_flights_filters_flexdatefragment, container, false);

        FilterSpacing.adjustHorizontalPadding(getFilterHost(), focusView.findViewById(R.id.buttonsContainer));

        allButton = focusView.findViewById(R.id.all);
        noneButton = focusView.findViewById(R.id.none);
        datePickerView = (FlexDatePickerView) focusView.findViewById(R.id.datePicker);

        return focusView;
    }

    @Override
    public void onFilterDataChanged() {
        // New filter data becomes the new baseline, so changes are counted from here on.
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.FlightFilter.FLEX_DATE);
        Bundle arguments = getArguments();
        // The search id comes from the fragment arguments; it is null when no arguments were set.
        trackingModel.setSearchId(arguments == null ? null
                : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_INITIAL_DEPART_FILTERS, initialDepartFilters);
        outState.putParcelableArrayList(KEY_INITIAL_RETURN_FILTERS, initialReturnFilters);
    }

    @Override
    protected void resetFilter() {
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().resetFlexDates();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }

    /**
     * Walks the old list by index, asking OptionFilter.isChanged about each pair; for example, old
     * [A, B] against new [A, B′] with B′ changed returns true at index 1. If either list is null,
     * this returns false.
     */
    private boolean didFilterChange(List<FlexDateOptionFilter> oldList, List<FlexDateOptionFilter> newList) {
        if (oldList == null || newList == null) {
            return false;
        }

        for (int i = 0; i < oldList.size(); i++) {
            FlexDateOptionFilter oldItem = oldList.get(i);
            FlexDateOptionFilter newItem = newList.get(i);
            if (OptionFilter.isChanged(oldItem, newItem)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String getTrackingLabel() {
        // Fixed label this fragment reports for tracking.
        return "Flex Date";
    }

}
