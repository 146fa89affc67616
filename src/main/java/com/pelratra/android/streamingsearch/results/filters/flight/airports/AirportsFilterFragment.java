/*
 * Base screen for an airport filter: it inflates a layout with "all" and "none" buttons above a
 * list, and subclasses supply the adapter, the baseline snapshot and the select-all logic.
 * Lifecycle order matters. onCreate obtains the adapter from getAdapter. onCreateView binds the
 * views and hides the button row when the horizontal-filters flag is on. onActivityCreated builds
 * the tracker, sets the title, takes the baseline snapshot, wires the buttons to updateAllOptions
 * and attaches the adapter. onResume then tags the tracker with the AIRPORTS filter and the search
 * id.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public abstract class AirportsFilterFragment extends BaseFilterFragment {

    private View buttonsContainer;
    private View allButton;
    private View noneButton;
    private RecyclerView list;

    protected RecyclerView.Adapter adapter;
    protected FlightFilterTracker trackingModel;

    /**
     * Requires the hosting activity to implement FlightFilterHost, otherwise this cast throws
     * ClassCastException.
     */
    protected FlightFilterHost getFilterHost() {
        return (FlightFilterHost) getActivity();
    }

    /**
     * Reads the flag from the Koin-provided AppConfig, so it has to run after buttonsContainer has
     * been bound in onCreateView.
     */
    private void setupHorizontalFilters() {
        AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        if (appConfig.Feature_Flight_Horizontal_Filters()) {
            buttonsContainer.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.filters_airports_title);
    }

    public abstract void updateAllOptions(boolean newValue);

    protected abstract void updateInitialFilterValues();

    public abstract boolean didFilterChange();

    protected abstract RecyclerView.Adapter getAdapter();

    @Override
    protected abstract void resetFilter();

    @Override
    protected abstract boolean isShowResetOption();

    @Override
    public void onFilterDataChanged() {
        updateInitialFilterValues();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tracker is scoped to this fragment, and onResume relies on it already being set
        // here.
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);

        updateTitle();
        // The baseline is taken before the adapter is attached, so later change checks compare
        // against the state the user first saw.
        updateInitialFilterValues();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        allButton.setOnClickListener(view -> updateAllOptions(true));
        noneButton.setOnClickListener(view -> updateAllOptions(false));

        // Turning off nested scrolling keeps the list from scrolling together with its parent
        // container.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created before any view exists, so onActivityCreated and
        // onFilterDataChanged can both use it.
        adapter = getAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.streamingsearch_flights_filters_airportsfragment, container, false);

        buttonsContainer = view.findViewById(R.id.buttonsContainer);
        // Padding depends on the host, which is reached through the attached activity.
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), buttonsContainer);

        allButton = view.findViewById(R.id.all);
        noneButton = view.findViewById(R.id.none);
        list = view.findViewById(R.id.list);

        setupHorizontalFilters();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingModel.setFilter(SearchFilterTracking.FlightFilter.AIRPORTS);

        Bundle args = getArguments();
        // When the fragment has no arguments, the tracker receives a null search id.
        String searchId = args == null ? null : args.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID");
        trackingModel.setSearchId(searchId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getTrackingLabel() {
        return "Airports";
    }

    void setAirportsFilterWasChanged() {
        // Does nothing when the host has no search state.
        if (getFilterHost().getSearchState() != null) {
            getFilterHost().getSearchState().setAirportsFilterWasChanged();
        }
    }

}
