/*
 * Airport filter over data grouped as a list of option lists. It keeps a baseline snapshot, keyed
 * by group index and then by option label, that only ever gains labels it has not seen. As a
 * result, the first state seen for each option survives data updates, and the snapshot is carried
 * across recreation through the saved-state Bundle. didFilterChange compares the live options with
 * this baseline. resetFilter and updateAllOptions change the host's data, mark the change as
 * coming from the user, redraw the list, flag the search state and notify the host.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airports;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportItemsAdapter;
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportsFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.airport.BaseAirportFilterFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V8AirportsFilterFragment extends BaseAirportFilterFragment {

    private static final String KEY_INITIAL_AIRPORTS = "V8AirportsFilterFragment.KEY_INITIAL_AIRPORTS";

    /**
     * The values are deep copies, so toggling the live options does not alter the baseline. Using
     * HashMap lets the whole snapshot go into the Bundle as a Serializable.
     */
    private HashMap<Integer, HashMap<String, OptionFilter>> initialAirportValues;

    @Override
    protected void updateInitialFilterValues() {
        FlightFilterData data = getFilterHost().getFilterData();

        if (data != null) {
            List<List<OptionFilter>> airportFilterValues = data.getAirports();

            // Created lazily, because onCreate may already have restored a snapshot that has to be
            // kept.
            if (initialAirportValues == null) {
                initialAirportValues = new HashMap<>();
            }

            for (int i = 0; i < airportFilterValues.size(); ++i) {
                if (!initialAirportValues.containsKey(i)) {
                    initialAirportValues.put(i, new HashMap<>());
                }

                Map<String, OptionFilter> airportValues = initialAirportValues.get(i);
                for (OptionFilter filterOption : airportFilterValues.get(i)) {
                    // Example: the first call stores "X" as selected, and a later call where "X"
                    // is unselected keeps the stored copy, while a new label "Y" is added. When a
                    // label repeats within a group, only its first option is kept.
                    if (!airportValues.containsKey(filterOption.getLabel())) {
                        airportValues.put(filterOption.getLabel(), filterOption.deepCopy());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored snapshot stays the baseline, because updateInitialFilterValues only
            // fills in labels it has not seen.
            initialAirportValues = (HashMap<Integer, HashMap<String, OptionFilter>>) savedInstanceState.getSerializable(KEY_INITIAL_AIRPORTS);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_INITIAL_AIRPORTS, initialAirportValues);
    }

    @Override
    protected void resetFilter() {
        FlightFilterData data = getFilterHost().getFilterData();

        if (data != null) {
            // The source is marked as the user before the data changes, so the host sees this as a
            // user edit.
            data.setLastChangeSource(ResultSource.USER);
            data.resetAirports();

            trackingModel.trackReset();

            adapter.notifyDataSetChanged();
            // The list redraws first, then the search state is flagged and the host is notified,
            // which is the same order updateAllOptions uses.
            setAirportsFilterWasChanged();

            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    protected boolean isShowResetOption() {
        AirportsFilter filterMenuSupport = new AirportsFilter(getFilterHost());
        // The reset option appears only while AirportsFilter reports the filter as active for this
        // host.
        return filterMenuSupport.isActive();
    }

    @Override
    public void updateAllOptions(boolean newValue) {
        FlightFilterData data = getFilterHost().getFilterData();

        // Nothing happens when there is no data or isAnyEnabledList returns false. Otherwise every
        // option in every group gets newValue.
        if (data != null && OptionFilter.isAnyEnabledList(data.getAirports())) {
            for (List<OptionFilter> optionFilterValues : data.getAirports()) {
                for (OptionFilter filterOption : optionFilterValues) {
                    filterOption.setSelected(newValue);
                }
            }

            data.setLastChangeSource(ResultSource.USER);

            adapter.notifyDataSetChanged();
            setAirportsFilterWasChanged();
            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    public boolean didFilterChange() {
        AirportsFilter filterMenuSupport = new AirportsFilter(getFilterHost());

        // A hidden filter always counts as unchanged.
        if (filterMenuSupport.isVisible()) {
            FlightFilterData data = getFilterHost().getFilterData();
            List<List<OptionFilter>> airportFilterValues = data.getAirports();

            for (int i = 0; i < airportFilterValues.size(); ++i) {
                Map<String, OptionFilter> initialValues = initialAirportValues.get(i);

                for (OptionFilter filterOption : airportFilterValues.get(i)) {
                    // Compares each live option with its baseline copy by label and stops at the
                    // first difference.
                    if (OptionFilter.isChanged(initialValues.get(filterOption.getLabel()), filterOption)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Called once from onCreate, and the adapter reads its options through the host.
        return new AirportItemsAdapter(getFilterHost());
    }
}
