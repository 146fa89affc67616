/*
 * Hosts the flight times filter screen, building one block per search leg with a title and a
 * departure and an arrival slider view for each enabled filter. It is the callbacks object for
 * those views, routing their reads and change notifications to the hosting activity's filter data.
 * On first showing it snapshots every arrival and departure filter by leg index, keeps that
 * snapshot across saved state, and compares against it in didFilterChange. The slider views are
 * rebuilt from scratch on creation, on reset and whenever the host reports new filter data.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.times;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.appbase.ui.component.scrollview.DisablableScrollView;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.search.filters.model.DateRangeFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.FilterSpacing;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterTracker;
import com.pelratra.android.swoodoo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.koin.java.KoinJavaComponent;

public class TimesFilterFragment extends BaseFilterFragment implements TimesFilterLegView.TimesFilterCallbacks {

    /**
     * Key under which createFragment stores the search request; onCreate requires a request under
     * this key.
     */
    public static final String ARG_REQUEST = "TimesFilterFragment.ARG_REQUEST";

    /**
     * Bundle keys for the baseline snapshots; the maps are written as Serializable in
     * onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_INITIAL_ARRIVALS = "TimesFilterFragment.KEY_INITIAL_ARRIVALS";
    private static final String KEY_INITIAL_DEPARTURES = "TimesFilterFragment.KEY_INITIAL_DEPARTURES";

    private LinearLayout timesContainer;
    private StreamingFlightSearchRequest request;
    /**
     * Price source resolved through Koin when the fragment is constructed and handed to every leg
     * view in updateUi.
     */
    private FlightTimesFilterPrices filterDelegate = KoinJavaComponent.<FlightTimesFilterPrices>get(FlightTimesFilterPrices.class);
    private FlightFilterTracker trackingModel;
    private DisablableScrollView scrollView;

    /**
     * Baseline filters keyed by leg index, filled lazily by updateInitialFilterValues; each stays
     * null until the filter is first visible with a non-null list.
     */
    private HashMap<Integer, DateRangeFilter> initialArrivals;
    private HashMap<Integer, DateRangeFilter> initialDepartures;

    /**
     * Packs the request into the fragment arguments, where onCreate reads it back.
     */
    public static TimesFilterFragment createFragment(StreamingFlightSearchRequest searchRequest) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_REQUEST, searchRequest);

        TimesFilterFragment fragment = new TimesFilterFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private boolean isFilterVisible() {
        TimesFilterState state = new TimesFilterState(getFilterHost());
        return state.isVisible();
    }

    /**
     * Records a baseline only for indices not yet stored, so a recorded leg keeps its first
     * baseline while legs appearing in later data are added. Entries hold the result of
     * DateRangeFilter.deepCopy rather than the live filter, which the leg views' touch listener
     * changes in place. Nothing is recorded while the filter is hidden.
     */
    private void updateInitialFilterValues() {
        if (isFilterVisible()) {
            List<DateRangeFilter> arrivals = getFilterData().getArrivals();
            if (arrivals != null) {
                if (initialArrivals == null) {
                    initialArrivals = new HashMap<>();
                }
                for (int i = 0; i < arrivals.size(); i++) {
                    DateRangeFilter rangeFilter = arrivals.get(i);
                    if (!initialArrivals.containsKey(i)) {
                        initialArrivals.put(i, DateRangeFilter.deepCopy(rangeFilter));
                    }
                }
            }

            List<DateRangeFilter> departures = getFilterData().getDepartures();
            if (departures != null) {
                if (initialDepartures == null) {
                    initialDepartures = new HashMap<>();
                }
                for (int i = 0; i < departures.size(); i++) {
                    DateRangeFilter rangeFilter = departures.get(i);
                    if (!initialDepartures.containsKey(i)) {
                        initialDepartures.put(i, DateRangeFilter.deepCopy(rangeFilter));
                    }
                }
            }
        }
    }

    private void updateTitle() {
        getFilterHost().setFilterTitle(R.string.filters_times_title);
    }

    /**
     * Scans the legs after the given one so that a divider follows a leg only when a later leg
     * shows a slider. With 3 legs where only legs 0 and 2 are visible, leg 0 gets a divider and
     * leg 2 does not.
     */
    private boolean hasVisibleLegAfter(TimesFilterState state, int leg, int legsCount) {
        for (int j = leg + 1; j < legsCount; j++) {
            if (state.isDepartureVisible(j) || state.isArrivalVisible(j)) {
                return true;
            }
        }
        return false;
    }

    private void updateUi() {
        // Clear all child views and start over again
        timesContainer.removeAllViews();

        if (isFilterVisible()) {
            TimesFilterState timesFilterState = new TimesFilterState(getFilterHost());
            int legsCount = request.getLegs().size();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Each leg adds, in order, a title, the departure view, an optional inner divider, the
            // arrival view and a between-legs divider, each part only if its condition holds.
            for (int i = 0; i < legsCount; i++) {

                final boolean departureVisible = timesFilterState.isDepartureVisible(i);
                final boolean arrivalVisible = timesFilterState.isArrivalVisible(i);

                if (departureVisible || arrivalVisible) {
                    // The title shows the origin and destination codes formatted with
                    // FLIGHT_LEG_AIRPORTS, and is added only when at least one slider for the leg
                    // is visible.
                    TextView legTitleView = (TextView) inflater.inflate(R.layout.streamingsearch_flights_filters_times_leg_title, null);
                    StreamingFlightSearchRequestLeg leg = getRequest().getLegs().get(i);
                    String from = leg.getOrigin().getDestinationCode();
                    String to = getRequest().getLegs().get(i).getDestination().getDestinationCode();
                    String airports = KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.FLIGHT_LEG_AIRPORTS, from, to);

                    legTitleView.setText(airports);
                    timesContainer.addView(legTitleView);
                    FilterSpacing.adjustHorizontalMargins(getFilterHost(), legTitleView);
                }

                if (departureVisible) {
                    TimesFilterLegView departureFilterLegView = new DepartureTimesFilterView(getContext());
                    departureFilterLegView.configure(this, i, filterDelegate);
                    timesContainer.addView(departureFilterLegView);
                    FilterSpacing.adjustHorizontalMargins(getFilterHost(), departureFilterLegView);

                    // When the FlavorChecker flavor test is true, a divider separates the
                    // departure and arrival sliders of the same leg, but only if both are shown.
                    if(KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo() && arrivalVisible) {
                        View divider = inflater.inflate(R.layout.filter_divider, timesContainer, false);
                        timesContainer.addView(divider);
                        FilterSpacing.adjustHorizontalMargins(getFilterHost(), divider);
                    }
                }

                if (arrivalVisible) {
                    TimesFilterLegView arrivalFilterLegView = new ArrivalTimesFilterView(getContext());
                    arrivalFilterLegView.configure(this, i, filterDelegate);
                    timesContainer.addView(arrivalFilterLegView);
                    FilterSpacing.adjustHorizontalMargins(getFilterHost(), arrivalFilterLegView);
                }

                // Dividers go only between legs, not after the last shown leg. A leg with no visible
                // slider adds no divider.
                if ((departureVisible || arrivalVisible) && hasVisibleLegAfter(timesFilterState, i, legsCount)) {
                    View divider = inflater.inflate(R.layout.filter_divider, timesContainer, false);
                    timesContainer.addView(divider);
                }
            }
        }
    }

    /**
     * Compares each current arrival and departure filter with the baseline at the same index
     * through RangeFilter.isChanged and returns true at the first difference. It returns false
     * when the filter is hidden or neither list exists.
     */
    public boolean didFilterChange() {
        TimesFilterState state = new TimesFilterState(getFilterHost());
        if (state.isVisible()) {
            List<DateRangeFilter> arrivals = getFilterHost().getFilterData().getArrivals();
            List<DateRangeFilter> departures = getFilterHost().getFilterData().getDepartures();

            if (arrivals != null) {
                for (int i = 0; i < arrivals.size(); i++) {
                    if (RangeFilter.isChanged(initialArrivals.get(i), arrivals.get(i))) {
                        return true;
                    }
                }
            }

            if (departures != null) {
                for (int i = 0; i < departures.size(); i++) {
                    if (RangeFilter.isChanged(initialDepartures.get(i), departures.get(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<DateRangeFilter> getDepartures() {
        return getFilterData().getDepartures();
    }

    @Override
    public List<DateRangeFilter> getArrivals() {
        return getFilterData().getArrivals();
    }

    /**
     * The hosting activity must implement FlightFilterHost or this cast throws ClassCastException.
     */
    public FlightFilterHost<?> getFilterHost() {
        return (FlightFilterHost<?>) getActivity();
    }

    @Override
    public StreamingFlightSearchRequest getRequest() {
        return request;
    }

    public FlightFilterData getFilterData() {
        return getFilterHost().getFilterData();
    }

    @Override
    public DisablableScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Leg views ask for their midpoint price text here, and the formatting is delegated to the
     * host.
     */
    @Override
    public String getFormattedAdjustedPrice(int price) {
        return getFilterHost().getFormattedPrice(price);
    }

    /**
     * The reset option follows TimesFilterState.isActive, so it appears only while some departure
     * or arrival filter is reported active.
     */
    @Override
    protected boolean isShowResetOption() {
        return new TimesFilterState(getFilterHost()).isActive();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws a NullPointerException with this message when the request argument is absent,
        // since updateUi and the leg views read legs from it.
        request = Objects.requireNonNull(getArguments().getParcelable(ARG_REQUEST), "FlightSearchStartRequest must not be null");

        // Restoring the snapshots here keeps the baseline from before the fragment was recreated;
        // updateInitialFilterValues then adds only the indices that are missing.
        if (savedInstanceState != null) {
            initialArrivals = (HashMap<Integer, DateRangeFilter>) savedInstanceState.getSerializable(KEY_INITIAL_ARRIVALS);
            initialDepartures = (HashMap<Integer, DateRangeFilter>) savedInstanceState.getSerializable(KEY_INITIAL_DEPARTURES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.streamingsearch_flights_filters_timesfragment, container, false);
        scrollView = (DisablableScrollView) root.findViewById(R.id.scrollView);
        timesContainer = (LinearLayout) root.findViewById(R.id.timesContainer);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tracker is created here so that it exists before onResume and resetFilter call it.
        trackingModel = new ViewModelProvider(this).get(FlightFilterTracker.class);

        updateTitle();
        // The snapshot is taken before the views are built, so it holds the data as it was before
        // any slider on this screen changed it.
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_INITIAL_ARRIVALS, initialArrivals);
        outState.putSerializable(KEY_INITIAL_DEPARTURES, initialDepartures);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingModel.setFilter(SearchFilterTracking.FlightFilter.TIMES);
        Bundle arguments = getArguments();
        // The search id comes from the arguments under the host's key and is null when the
        // fragment has no arguments.
        trackingModel.setSearchId(arguments == null ? null : arguments.getString("StreamingFilterHost.ARGUMENT_SEARCH_ID"));
    }

    /**
     * Does nothing without filter data. Otherwise it resets the data first so that updateUi
     * rebuilds the sliders at the reset ranges, and it marks the change as user-made before
     * telling the host.
     */
    @Override
    protected void resetFilter() {
        if (getFilterData() != null) {
            resetTimes();
            trackingModel.trackReset();
            updateUi();
            getFilterData().setLastChangeSource(ResultSource.USER);
            getFilterHost().onFilterStateChanged();
        }
    }

    @Override
    public void resetTimes() {
        getFilterHost().getFilterData().resetTimes();
    }

    /**
     * Called by a leg view when a finger lifts off its slider. It tags the change as user-made
     * only when data exists, but notifies the host in both cases.
     */
    @Override
    public void notifyFilterStateChanged() {
        if (getFilterHost().getFilterData() != null) {
            getFilterHost().getFilterData().setLastChangeSource(ResultSource.USER);
        }
        getFilterHost().onFilterStateChanged();
    }

    /**
     * New data may bring legs not yet in the baseline, so the snapshot is extended before the
     * views are rebuilt.
     */
    @Override
    public void onFilterDataChanged() {
        updateInitialFilterValues();
        updateUi();
    }

    @Override
    public String getTrackingLabel() {
        return "Times";
    }

}
