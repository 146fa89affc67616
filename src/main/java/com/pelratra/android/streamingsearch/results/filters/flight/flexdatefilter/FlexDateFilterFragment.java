/*
 * Fragment that shows the flex-date picker for flight filters, reading and changing the filter
 * data held by its host activity, which must implement FlightFilterHost. When the activity is
 * created, and whenever the filter data changes, it takes deep copies of the departure and return
 * options as a baseline and then redraws the picker. didFilterChange compares the live options
 * against that baseline. The baseline is also written to the saved-state bundle. The All and None
 * buttons push one selection to every option in the picker, and reset calls the model's flex-date
 * reset and then notifies the host.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.flexdatefilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.FlexDateOptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.streamingsearch.results.filters.flight.flexdate.view.FlexDatePickerView;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public class FlexDateFilterFragment extends BaseFilterFragment {
    /**
     * Bundle keys for the baseline lists, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_INITIAL_DEPART_FILTERS = "FlexDateFilterFragment.KEY_INITIAL_DEPART_FILTERS";
    private static final String KEY_INITIAL_RETURN_FILTERS = "FlexDateFilterFragment.KEY_INITIAL_RETURN_FILTERS";
    private View allButton;
    private View noneButton;
    private FlexDatePickerView datePickerView;
    private FlightFilterTracker trackingModel;

    /**
     * Baseline copies of the option lists from the last data load. They stay null while the host
     * has no filter data, and then didFilterChange reports no change.
     */
    private ArrayList<FlexDateOptionFilter> initialDepartFilters;
    private ArrayList<FlexDateOptionFilter> initialReturnFilters;

    @Override
    public String getTrackingLabel() {
        return "Flex Date";
    }

    /**
     * Takes a View so it can be passed as a method reference to setOnClickListener.
     */
    private void selectAllDates(View v) {
        datePickerView.update(true);
    }

    private void selectNoDates(View v) {
        datePickerView.update(false);
    }

    private FlightFilterHost getFilterHost() {
        // Casts the activity, so a host that does not implement FlightFilterHost fails here with a
        // ClassCastException.
        return (FlightFilterHost) getActivity();
    }

    /**
     * Copies each option with deepCopy so that later edits to the live data leave the baseline as
     * it was. A null list stays null rather than becoming empty.
     */
    private ArrayList<FlexDateOptionFilter> getFiltersDeepCopy(List<FlexDateOptionFilter> filters) {
        if (filters == null) {
            return null;
        } else {
            ArrayList<FlexDateOptionFilter> copies = new ArrayList<>(filters.size());
            for (FlexDateOptionFilter filter : filters) {
                copies.add(filter.deepCopy());
            }
            return copies;
        }
    }

    private void updateInitialFilterValues() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        // Without filter data the previous baseline is kept.
        if (filterData != null) {
            initialDepartFilters = getFiltersDeepCopy(filterData.getFlexDepart());
            initialReturnFilters = getFiltersDeepCopy(filterData.getFlexReturn());
        }
    }

    private void updateTitle() {
        FlightFilterHost filterHost = (FlightFilterHost) getActivity();
        filterHost.setFilterTitle(R.string.FILTERS_FLEX_DATES_TITLE_SENTENCE_CASE);
    }

    private void updateUi() {

        FlightFilterData filterData = getFilterHost().getFilterData();
        if(filterData != null) {
            // Only the departure list gates the redraw; the return and price lists are passed as
            // they are. The last argument is the inverse of isShowResetOption, so it is true when
            // no flex-date option is active.
            if (filterData.getFlexDepart() != null) {
                datePickerView.setFlexDateData(filterData.getFlexDepart(), filterData.getFlexReturn(), filterData.getFlexPrices(), !isShowResetOption());
            }
        }
    }

    public boolean didFilterChange(){
        boolean changed = false;
        FlightFilterData filterData = getFilterHost().getFilterData();
        // With no data this reports no change. Otherwise departures are checked first, and returns
        // are checked only when departures show no change.
        if (filterData == null) {
            return false;
        }
        List<FlexDateOptionFilter> departs = getFilterHost().getFilterData().getFlexDepart();
        List<FlexDateOptionFilter> returns = getFilterHost().getFilterData().getFlexReturn();
        changed = didFilterChange(initialDepartFilters, departs);
        if(!changed)
            changed = didFilterChange(initialReturnFilters, returns);
        return changed;
    }

    @Override
    protected boolean isShowResetOption() {
        // Builds a summary from the host's current data, so the reset option shows only while at
        // least one option is counted as active.
        FlexDateSummaryFilter filter = new FlexDateSummaryFilter(getFilterHost());
        return filter.isActive();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the buttons and the picker are already bound. The baseline
        // is taken before updateUi so it matches the data as it is first shown.
        super.onActivityCreated(savedInstanceState);
        allButton.setOnClickListener(this::selectAllDates);
        noneButton.setOnClickListener(this::selectNoDates);
        // The tracker is scoped to this fragment's ViewModelStore.
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);
        updateTitle();
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the baseline after recreation. onActivityCreated then calls
        // updateInitialFilterValues, which replaces both lists whenever the host has filter data.
        if (savedInstanceState != null) {
            initialDepartFilters = savedInstanceState.getParcelableArrayList(KEY_INITIAL_DEPART_FILTERS);
            initialReturnFilters = savedInstanceState.getParcelableArrayList(KEY_INITIAL_RETURN_FILTERS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.streamingsearch_flights_filters_flexdatefragment, container, false);
        FilterSpacing.adjustHorizontalPadding((FlightFilterHost) getActivity(), view.findViewById(R.id.buttonsContainer));
        allButton = view.findViewById(R.id.all);
        noneButton = view.findViewById(R.id.none);
        datePickerView = (FlexDatePickerView) view.findViewById(R.id.datePicker);
        return view;
    }

    @Override
    public void onFilterDataChanged() {
        // Takes a new baseline from the changed data, so change detection is measured from that
        // data.
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume. The search id comes from the arguments and is null when there are
        // no arguments.
        trackingModel.setFilter(SearchFilterTracking.FlightFilter.FLEX_DATE);
        Bundle bundle = getArguments();
        trackingModel.setSearchId(bundle == null ? null : bundle.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_INITIAL_DEPART_FILTERS, initialDepartFilters);
        outState.putParcelableArrayList(KEY_INITIAL_RETURN_FILTERS, initialReturnFilters);
    }

    @Override
    protected void resetFilter(){
        // Does nothing without filter data. The source is marked as USER before the host is
        // notified, and tracking and the redraw both run before that notification.
        if(getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().resetFlexDates();
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            updateUi();
            getFilterHost().onFilterStateChanged();
        }
    }

    /**
     * Either list being null counts as unchanged. The options are compared by position over the
     * baseline's length, so the current list must be at least as long as the baseline.
     */
    private boolean didFilterChange(List<FlexDateOptionFilter> initial, List<FlexDateOptionFilter> current){
        if(initial == null || current == null)
            return false;
        for(int i = 0; i< initial.size(); i++){
            if(OptionFilter.isChanged(initial.get(i), current.get(i))){
                return true;
            }
        }
        return false;
    }
}
