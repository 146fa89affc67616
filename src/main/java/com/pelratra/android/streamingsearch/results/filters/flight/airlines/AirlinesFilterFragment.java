/*
 * Shows and edits the airline filter held in the host activity's FlightFilterData. The fragment
 * inflates its views first, then, once the activity exists, wires the All and None buttons and an
 * AllianceAdapter over the host. Every user change marks the data's last change source as USER,
 * refreshes the adapter and then calls the host's onFilterStateChanged, in that order. A
 * FlightFilterTracker view model records the open filter, the search id and each reset.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.AllianceSetting;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.swoodoo.R;

/**
 * Airlines filter screen: All and None buttons over the list of alliances and airlines.
 */
public class AirlinesFilterFragment extends BaseFilterFragment {

    private View buttonsContainer;
    private View allButton;
    private View noneButton;
    private RecyclerView list;

    /**
     * Created in onActivityCreated and null before that, which onFilterDataChanged guards against.
     */
    private AllianceAdapter adapter;
    /**
     * Scoped to this fragment through ViewModelProvider, so it outlives configuration changes
     * together with the fragment.
     */
    private FlightFilterTracker trackingModel;

    /**
     * Requires the hosting activity to implement FlightFilterHost, otherwise this cast throws
     * ClassCastException.
     */
    private FlightFilterHost getFilterHost() {
        return (FlightFilterHost) getActivity();
    }

    /**
     * Selects or clears every airline, alliance headers and the multiple-airlines option
     * included. Does nothing without filter data.
     */
    public void updateAllOptions(boolean selected) {
        FlightFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null && filterData.getAirlines() != null) {
            for (OptionFilter airline : filterData.getAirlines()) {
                airline.setSelected(selected);
            }
            if (filterData.getSettings() != null && filterData.getSettings().getAirlines() != null
                    && filterData.getSettings().getAirlines().getAlliances() != null) {
                // Alliances only offer toggle, so each one is toggled only when its state differs
                // from the target; toggling every alliance would flip the already matching ones
                // the wrong way.
                for (AllianceSetting alliance : filterData.getSettings().getAirlines().getAlliances()) {
                    if (alliance.isSelected() != selected) {
                        alliance.toggle();
                    }
                }
            }
            if (filterData.getMultipleAirlines() != null) {
                filterData.getMultipleAirlines().setSelected(selected);
            }
            // Set before onFilterStateChanged runs, so the host reads USER as the source when it
            // reacts.
            filterData.setLastChangeSource(ResultSource.USER);
            adapter.notifyDataSetChanged();
            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.streamingsearch_flights_filters_airlinesfragment, container, false);
        buttonsContainer = view.findViewById(R.id.buttonsContainer);
        allButton = view.findViewById(R.id.all);
        noneButton = view.findViewById(R.id.none);
        list = view.findViewById(R.id.list);
        FilterSpacing.adjustHorizontalPadding(getFilterHost(), buttonsContainer);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);
        getFilterHost().setFilterTitle(R.string.filters_airlines_title);

        allButton.setOnClickListener(v -> updateAllOptions(true));
        noneButton.setOnClickListener(v -> updateAllOptions(false));

        adapter = new AllianceAdapter(getFilterHost());
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tracker is pointed at the airlines filter and this search
        // again each time the screen comes back; a missing arguments bundle gives a null search
        // id.
        trackingModel.setFilter(SearchFilterTracking.FlightFilter.AIRLINES);
        Bundle arguments = getArguments();
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    @Override
    public void onFilterDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void resetFilter() {
        FlightFilterData filterData = getFilterHost().getFilterData();
        if (filterData != null) {
            // Restores the airline options in the data itself; the reset is tracked only when
            // there is data to reset.
            filterData.resetAirlines();
            filterData.setLastChangeSource(ResultSource.USER);
            trackingModel.trackReset();
            adapter.notifyDataSetChanged();
            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    protected boolean isShowResetOption() {
        // A new proxy is built on each call, so the answer follows the current filter data.
        return new AirlineFilterProxy(getFilterHost()).isActive();
    }

    @Override
    public String getTrackingLabel() {
        return "Airlines";
    }
}
