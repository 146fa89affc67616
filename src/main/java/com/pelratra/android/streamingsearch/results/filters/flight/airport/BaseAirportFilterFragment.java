/*
 * Provides the shared screen for airport filters: a list plus All and None buttons. Subclasses
 * supply the adapter and the bulk-update, reset, initial-value and change-detection logic. The
 * adapter is created in onCreate, before any views exist, so getAdapter must not rely on them.
 * Views are looked up in onCreateView, and onActivityCreated then wires the tracker, title,
 * initial values, buttons and list. When filter data changes, the initial values are refreshed
 * before the adapter is told to redraw.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airport;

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

public abstract class BaseAirportFilterFragment extends BaseFilterFragment {

    /**
     * Created once per fragment in onCreate and attached to the list in onActivityCreated.
     */
    protected RecyclerView.Adapter adapter;
    protected FlightFilterTracker trackingModel;
    private View buttonsContainer;
    private View allButton;
    private View noneButton;
    private RecyclerView list;

    private void onAllClicked(View view) {
        // All selects every option and None clears every option, both through the subclass's
        // updateAllOptions.
        updateAllOptions(true);
    }

    protected FlightFilterHost getFilterHost() {
        // Throws ClassCastException if the hosting activity is not a FlightFilterHost, and returns
        // null while the fragment is detached.
        return (FlightFilterHost) getActivity();
    }

    private void onNoneClicked(View view) {
        updateAllOptions(false);
    }

    private void setupHorizontalFilters() {
        AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        // With horizontal filters enabled, the All and None buttons are hidden.
        if (appConfig.Feature_Flight_Horizontal_Filters()) {
            buttonsContainer.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.filters_airports_title);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment; onResume depends on it having been created here first.
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);
        updateTitle();

        // Initial values are loaded before the adapter is attached to the list.
        updateInitialFilterValues();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        allButton.setOnClickListener(this::onAllClicked);
        noneButton.setOnClickListener(this::onNoneClicked);

        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.adapter = getAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.streamingsearch_flights_filters_airportsfragment, container, false);

        buttonsContainer = view.findViewById(R.id.buttonsContainer);

        // Padding is applied before setupHorizontalFilters, which may hide the whole container.
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), buttonsContainer);

        allButton = view.findViewById(R.id.all);
        noneButton = view.findViewById(R.id.none);
        list = view.findViewById(R.id.list);

        setupHorizontalFilters();

        return view;
    }

    @Override
    public void onFilterDataChanged() {
        updateInitialFilterValues();
        // For an AirportItemsAdapter, this notification reaches its observer, which rebuilds the
        // items before the rows are bound again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        trackingModel.setFilter(SearchFilterTracking.FlightFilter.AIRPORTS);

        Bundle args = getArguments();
        // Missing arguments or a missing key give a null search id, which is still passed to the
        // tracker.
        String searchId = (args == null) ? null : args.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID");
        trackingModel.setSearchId(searchId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void setAirportsFilterWasChanged() {
        // Does nothing when the host has no search state.
        if (getFilterHost().getSearchState() != null) {
            getFilterHost().getSearchState().setAirportsFilterWasChanged();
        }
    }

    public abstract boolean didFilterChange();

    protected abstract RecyclerView.Adapter getAdapter();

    @Override
    public String getTrackingLabel() {
        return "Airports";
    }

    @Override
    protected abstract boolean isShowResetOption();

    @Override
    protected abstract void resetFilter();

    /**
     * Called by the All and None buttons with true and false respectively.
     */
    public abstract void updateAllOptions(boolean selected);

    /**
     * Runs when the activity is created and again on every filter data change, each time before
     * the adapter is attached or refreshed.
     */
    protected abstract void updateInitialFilterValues();
}
