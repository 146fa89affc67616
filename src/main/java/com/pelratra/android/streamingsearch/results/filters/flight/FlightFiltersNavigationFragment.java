/*
 * Builds the flight results filter panel: a fragment that shows exposed stops, times and
 * flexible-option controls above a list of drill-down rows, each of which opens a detail dialog.
 * The hosting activity, cast to FlightFilterHost, holds the filter data, the search request and
 * the search state, so every reset or toggle here changes the host's data and then calls
 * broadcastCurrentState. Redrawing happens in updateUi, run from onActivityCreated and from
 * onFilterDataChanged, which rebuilds each row from a helper object made from the host. The two
 * exposed-filter delegates must be built in onCreateView before onActivityCreated or any redraw
 * calls into them, and their saved state passes from onCreate through onCreateView to
 * onSaveInstanceState.
 */
package com.pelratra.android.streamingsearch.results.filters.flight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.appbase.ui.component.scrollview.DisablableScrollView;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.databinding.StreamingsearchFlightsFilterBinding;
import com.pelratra.android.filter.item.CompositeFilter;
import com.pelratra.android.filter.item.GroupFilter;
import com.pelratra.android.flights.generic.FilterType;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.search.filters.model.StreamingFilterData;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.FilterDataChangeListener;
import com.pelratra.android.streamingsearch.results.filters.FilterMenuVisibility;
import com.pelratra.android.streamingsearch.results.filters.FilterNavigationLayout;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersView;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersModel;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersViewModel;
import com.pelratra.android.streamingsearch.results.filters.flight.airport.BaseAirportFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportFilterFragmentFactory;
import com.pelratra.android.streamingsearch.results.filters.flight.airport.AirportsFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.cabin.CabinFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.dynamicprices.CabinClassFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.price.FlightPriceFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.bookingsites.BookingSitesFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.dynamicfilters.FlightSitesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.flexdatefilter.FlexDateFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.flexdatefilter.FlexDateSummaryFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter.FlexibleFilterViewModel;
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.AirlineFilterProxy;
import com.pelratra.android.streamingsearch.results.filters.flight.airlines.AirlinesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.cabin.CabinClassFilterProxy;
import com.pelratra.android.streamingsearch.results.filters.flight.duration.DurationFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.duration.DurationFilterState;
import com.pelratra.android.streamingsearch.results.filters.flight.quality.QualityFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.quality.QualityFilterProxy;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsExposedFilterDelegate;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.equipment.EquipmentFilterHelper;
import com.pelratra.android.streamingsearch.results.filters.flight.equipment.EquipmentFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.view.FlightStopsExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.flight.times.FlightTimesExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.flight.times.TimesExposedFilterDelegate;
import com.pelratra.android.streamingsearch.results.filters.flight.times.TimesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.flight.times.TimesFilterState;
import com.pelratra.android.streamingsearch.service.StreamingSearchState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

import java.util.List;

import kotlin.Unit;
import org.koin.java.KoinJavaComponent;

/**
 * Passes itself as the listener to both exposed-filter delegates, so the overridden open, reset
 * and didChange methods below are how those delegates reach the host and the scroll view.
 */
public class FlightFiltersNavigationFragment extends BaseFragment implements FilterDataChangeListener, FlightFiltersListener {

    /**
     * Bundle key under which the stops and times delegates' state is saved together in one nested
     * Bundle.
     */
    private static final String KEY_DELEGATES_STATE = "FlightFiltersNavigationFragment.KEY_DELEGATES_STATE";

    private StopsExposedFilterDelegate stopsExposedFilterDelegate;
    private TimesExposedFilterDelegate timesExposedFilterDelegate;

    private View filtersLayout;
    private View shimmerLoading;
    private DisablableScrollView scrollView;
    /**
     * Restored delegate state, kept from onCreate until onCreateView hands it to the delegates and
     * clears it. If the view is never created, onSaveInstanceState writes it back unchanged so it
     * survives another recreation.
     */
    private Bundle delegatesState = null;

    private FilterNavigationLayout flexDatesRow, airlinesRow, airportsRow, equipmentRow, durationRow, cabinRow, priceRow, qualityRow, sitesRow;
    /**
     * There is no equipment divider, so updateEquipmentUi toggles only the row.
     */
    private View flexDatesDivider, airlinesDivider, airportsDivider, cabinDivider, durationDivider, qualityDivider, sitesDivider, priceDivider;

    private FlightStopsExposedFilterLayout stopsExposedFilterLayout;
    private FlightTimesExposedFilterLayout timesExposedFilterLayout;
    private YourFiltersView yourFiltersView;
    /**
     * Scoped to this fragment, unlike the YourFiltersViewModel, which is fetched per activity in
     * onActivityCreated.
     */
    private FlexibleFilterViewModel flexibleOptionFiltersViewModel;
    private SearchFilterTracking filterChangesTracker;

    public FlightFiltersNavigationFragment() {
        // Resolved from Koin in the constructor, so the tracker is ready before any lifecycle
        // callback. This also holds when the framework recreates the fragment through the
        // no-argument constructor.
        filterChangesTracker = KoinJavaComponent.<SearchFilterTracking>get(SearchFilterTracking.class);
    }

    public static FlightFiltersNavigationFragment newInstance() {
        return new FlightFiltersNavigationFragment();
    }

    /**
     * The bound requires both a DialogFragment and a TrackableFilter so the label can be logged
     * before the host shows the dialog. Callers also log an EXPAND event first, so each open
     * produces two tracking calls.
     */
    private <T extends androidx.fragment.app.DialogFragment & TrackableFilter> void openFragment(T fragment) {
        FlightTracker.trackFlightEvent("filter-selected", fragment.getTrackingLabel());
        getFilterHost().openFragment(fragment);
    }

    /**
     * The flag lives on the search state, not on the filter data. It is skipped silently when the
     * host has no search state yet.
     */
    private void setAirportsFilterWasChanged() {
        if (getFilterHost().getSearchState() != null) {
            getFilterHost().getSearchState().setAirportsFilterWasChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so both delegates and the bound views already exist here.
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            YourFiltersViewModel vm = ViewModelProviders.of(activity).get(YourFiltersViewModel.class);
            // Observes with the view lifecycle owner, so the observer is dropped when the view is
            // destroyed and re-added for each new view.
            vm.getYourFiltersState().observe(getViewLifecycleOwner(), this::onYourFiltersStateChanged);
        }

        // Captures the filters' current values as the delegates' baseline, which
        // didStopsFilterChange and didTimesFilterChange later compare against.
        stopsExposedFilterDelegate.updateInitialStopValues();
        timesExposedFilterDelegate.updateInitialFilterValues();

        final FlightFilterHost filterHost = getFilterHost();
        // Passes null when there is no host, so the view model gets an update even before a host
        // is attached.
        flexibleOptionFiltersViewModel.filterDataUpdated(filterHost == null ? null : new FlexFlightFilter(filterHost));

        updateTitle();
        // animate is false here, so if data is not loaded yet the filter list is hidden but the
        // shimmer placeholder is not switched on.
        updateUi(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        flexibleOptionFiltersViewModel = ViewModelProviders.of(this).get(FlexibleFilterViewModel.class);
        // Observed with the fragment as owner, not the view, so these commands stay connected
        // across view recreations within the same fragment.
        flexibleOptionFiltersViewModel.getOnClearClickedCommand().observe(this, this::onFlexibleOptionsCleared);
        flexibleOptionFiltersViewModel.getOnToggleClickedCommand().observe(this, this::toggleFlexibleOption);

        // Only the delegates' nested bundle is kept. Null on a first start or when nothing was
        // saved under the key.
        delegatesState = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_DELEGATES_STATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View rootLayout = inflater.inflate(R.layout.streamingsearch_flights_filters_navigationfragment, container, false);

        scrollView = rootLayout.findViewById(R.id.scrollView);

        filtersLayout = rootLayout.findViewById(R.id.scrollRoot);
        shimmerLoading = rootLayout.findViewById(R.id.shimmerLoading);
        yourFiltersView = rootLayout.findViewById(R.id.yourFiltersView);

        stopsExposedFilterLayout = rootLayout.findViewById(R.id.exposedStopsLayout);
        timesExposedFilterLayout = rootLayout.findViewById(R.id.exposedTimesLayout);

        flexDatesRow = rootLayout.findViewById(R.id.flexDatesRow);
        flexDatesDivider = rootLayout.findViewById(R.id.flexDatesDivider);
        airlinesRow = rootLayout.findViewById(R.id.airlinesRow);
        airlinesDivider = rootLayout.findViewById(R.id.airlinesDivider);
        airportsRow = rootLayout.findViewById(R.id.airportsRow);
        airportsDivider = rootLayout.findViewById(R.id.airportsDivider);
        qualityRow = rootLayout.findViewById(R.id.qualityRow);
        qualityDivider = rootLayout.findViewById(R.id.qualityDivider);
        durationRow = rootLayout.findViewById(R.id.durationRow);
        durationDivider = rootLayout.findViewById(R.id.durationDivider);
        sitesRow = rootLayout.findViewById(R.id.sitesRow);
        sitesDivider = rootLayout.findViewById(R.id.sitesDivider);
        cabinRow = rootLayout.findViewById(R.id.cabinRow);
        cabinDivider = rootLayout.findViewById(R.id.cabinDivider);
        priceRow = rootLayout.findViewById(R.id.priceRow);
        priceDivider = rootLayout.findViewById(R.id.priceDivider);
        equipmentRow = rootLayout.findViewById(R.id.equipmentRow);

        // The flexible options section is an included layout driven by data binding. Setting the
        // lifecycle owner lets its LiveData bindings update, and the view model is the same
        // instance whose commands are observed in onCreate.
        StreamingsearchFlightsFilterBinding flexibleFilterBinding = StreamingsearchFlightsFilterBinding
                .bind(rootLayout.findViewById(R.id.exposedFlexibleOptions));
        flexibleFilterBinding.setLifecycleOwner(this);
        flexibleFilterBinding.setViewModel(flexibleOptionFiltersViewModel);

        // Each delegate receives the restored bundle, or null. Clearing delegatesState afterwards
        // keeps a later view recreation from reapplying stale state, and lets onSaveInstanceState
        // read the live delegates instead.
        stopsExposedFilterDelegate = new StopsExposedFilterDelegate(getActivity(), this, stopsExposedFilterLayout);
        stopsExposedFilterDelegate.onCreate(delegatesState);
        timesExposedFilterDelegate = new TimesExposedFilterDelegate(getActivity(), this, timesExposedFilterLayout);
        timesExposedFilterDelegate.onCreate(delegatesState);
        delegatesState = null;

        // Reset listeners are set once per view. The open (click) listeners are set later in each
        // update*Ui method, and only while the row is visible.
        flexDatesRow.setOnResetClickListener(this::onFlexDatesResetClicked);
        airlinesRow.setOnResetClickListener(this::onAirlinesResetClicked);
        airportsRow.setOnResetClickListener(this::onAirportsResetClicked);
        qualityRow.setOnResetClickListener(this::onQualityResetClicked);
        durationRow.setOnResetClickListener(this::onDurationResetClicked);
        equipmentRow.setOnResetClickListener(this::onEquipmentResetClicked);
        sitesRow.setOnResetClickListener(this::onSitesResetClicked);
        cabinRow.setOnResetClickListener(this::onCabinResetClicked);
        priceRow.setOnResetClickListener(this::onPriceResetClicked);

        return rootLayout;
    }

    @Override
    public void onFilterDataChanged() {
        // Baselines and the flexible options are refreshed only with a host. updateUi still runs
        // either way and returns early when the host or view is missing.
        FlightFilterHost host = getFilterHost();
        if (host != null) {
            if (stopsExposedFilterDelegate != null) {
                stopsExposedFilterDelegate.updateInitialStopValues();
            }
            if (timesExposedFilterDelegate != null) {
                timesExposedFilterDelegate.updateInitialFilterValues();
            }
            flexibleOptionFiltersViewModel.filterDataUpdated(new FlexFlightFilter(host));
        }

        // animate true allows the shimmer placeholder to appear if the filter data is still null.
        updateUi(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // anyFilterActive decides the menu state. updateUi calls invalidateOptionsMenu, so this
        // reruns on every redraw.
        FilterMenuVisibility.setupNavigationFiltersMenu(menu, anyFilterActive());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A non-null stops delegate means the view was created and state is live. In that case
        // both delegates write into one fresh bundle; otherwise a still-pending restored bundle is
        // saved again as is.
        if (stopsExposedFilterDelegate != null) {
            Bundle state = new Bundle();
            stopsExposedFilterDelegate.onSaveInstanceState(state);
            timesExposedFilterDelegate.onSaveInstanceState(state);

            outState.putBundle(KEY_DELEGATES_STATE, state);
        } else if (delegatesState != null) {
            outState.putBundle(KEY_DELEGATES_STATE, delegatesState);
        }
    }

    @Override
    public void openStopsFilterFragment() {
        // Logs an EXPAND event for the exposed stops control, then opens a fresh
        // StopsFilterFragment.
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.STOPS, false);
        openFragment(new StopsFilterFragment());
    }

    @Override
    public void openTimesFilterFragment() {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.TIMES, false);
        // The times dialog is built from the host's current search request at the moment of the
        // click.
        openFragment(TimesFilterFragment.createFragment(getFilterHost().getRequest()));
    }

    /**
     * Like the other resets, it does nothing without filter data. Otherwise it logs a RESET event,
     * clears the data, then broadcasts so listeners redraw.
     */
    @Override
    public void resetRangedStopsFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.STOPS, true);
            getFilterData().resetAllRangedStops();
            getFilterHost().broadcastCurrentState();
        }
    }

    @Override
    public void resetTimesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.TIMES, true);
            getFilterData().resetTimes();
            getFilterHost().broadcastCurrentState();
        }
    }

    @Override
    public boolean didStopsFilterChange() {
        // Delegates to the stops delegate's comparison against the baseline set by
        // updateInitialStopValues. It requires the view to have been created.
        return stopsExposedFilterDelegate.didFilterChange();
    }

    @Override
    public boolean didTimesFilterChange() {
        return timesExposedFilterDelegate.didFilterChange();
    }

    @Override
    public DisablableScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public String getTimesTrackingLabel() {
        return timesExposedFilterDelegate.getTrackingLabel();
    }

    /**
     * These adapters let the row reset buttons use method references. The clicked View is ignored
     * and each one forwards to the matching reset*FilterState.
     */
    private void onFlexDatesResetClicked(View view) {
        resetFlexDatesFilterState();
    }

    private void onAirlinesResetClicked(View view) {
        resetAirlinesFilterState();
    }

    private void onAirportsResetClicked(View view) {
        resetAirportsFilterState();
    }

    private void onCabinResetClicked(View view) {
        resetCabinFilterState();
    }

    private void onDurationResetClicked(View view) {
        resetDurationFilterState();
    }

    private void onEquipmentResetClicked(View view) {
        resetEquipmentFilterState();
    }

    private void onSitesResetClicked(View view) {
        resetSitesFilterState();
    }

    private void onQualityResetClicked(View view) {
        resetQualityFilterState();
    }

    private void onPriceResetClicked(View view) {
        resetPriceFilterState();
    }

    /**
     * Each open handler logs an EXPAND event for its filter type and then opens a newly built
     * dialog through openFragment.
     */
    private void openFlexDatesFilter(View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.FLEX_DATE, false);
        openFragment(new FlexDateFilterFragment());
    }

    private void openAirlinesFilter(View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.AIRLINES, false);
        openFragment(new AirlinesFilterFragment());
    }

    /**
     * The airports dialog is prebuilt in updateAirportsUi, so every click until the next redraw
     * opens that same instance.
     */
    private void openAirportsFilter(BaseAirportFilterFragment airportFilterFragment, View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.AIRPORTS, false);
        openFragment(airportFilterFragment);
    }

    /**
     * Like airports, the duration dialog instance comes from the last redraw, not from the moment
     * of the click.
     */
    private void openDurationFilter(DurationFilterFragment durationFilterFragment, View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.DURATION, false);
        openFragment(durationFilterFragment);
    }

    private void openEquipmentFilter(View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.AIRCRAFT, false);
        openFragment(new EquipmentFilterFragment());
    }

    private void openSitesFilter(View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.PROVIDER, false);
        openFragment(new FlightSitesFilterFragment());
    }

    private void openQualityFilter(View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.QUALITY, false);
        openFragment(new QualityFilterFragment());
    }

    private void openCabinFilter(View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.CABIN, false);
        openFragment(new CabinFilterFragment());
    }

    private void openPriceFilter(View view) {
        trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.PRICE, false);
        openFragment(new FlightPriceFilterFragment<>());
    }

    /**
     * Checks both the host and its data. getFilterData below does neither, so callers must guard
     * with this first.
     */
    private boolean hasFilterData() {
        return getFilterHost() != null && getFilterHost().getFilterData() != null;
    }

    private FlightFilterData getFilterData() {
        return getFilterHost().getFilterData();
    }

    private void updateTitle() {
        if (getFilterHost() != null) {
            getFilterHost().setFilterTitle(R.string.flightsearch_filter_title);
        }
    }

    private void updateUi(boolean animate) {
        // Without a host or a view there is nothing to draw into. The early return also protects
        // the field views, which are null before onCreateView.
        if (getFilterHost() == null || getView() == null) {
            return;
        }

        // Forces onPrepareOptionsMenu to run again so the menu reflects the updated active-filter
        // count.
        getActivity().invalidateOptionsMenu();

        // With data, the delegates redraw their exposed controls, then each row is rebuilt, and
        // the list replaces the shimmer.
        if (getFilterHost().getFilterData() != null) {
            updateYourFiltersUi();
            stopsExposedFilterDelegate.updateUi();
            timesExposedFilterDelegate.updateUi();
            updateFlexDatesUi();
            updateStopsUi();
            updateTimesUi();
            updateAirlinesUi();
            updateAirportsUi();
            updateQualityUi();
            updateDurationUi();
            updateEquipmentUi();
            updateSitesUi();
            updateCabinUi();
            updatePriceUi();
            filtersLayout.setVisibility(View.VISIBLE);
            shimmerLoading.setVisibility(View.GONE);
        } else {
            filtersLayout.setVisibility(View.GONE);
            // The shimmer is only ever turned on here, and only when the feature flag is set and
            // animate is true. For example, the first render from onActivityCreated with no data
            // hides the list and leaves the shimmer unchanged, while a later onFilterDataChanged
            // with still-null data shows it. It stays visible until data arrives and the branch
            // above hides it.
            if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Shimmer_Loading_RP() && animate) {
                shimmerLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateYourFiltersUi() {
        if (getView() != null) {
            // A new model is built on every redraw from the host's current list, wiring selection
            // and reset back to this fragment.
            YourFiltersModel yourFiltersModel = new YourFiltersModel(
                getFilterHost().getYourFilters(),
                this::onYourFilterSelected,
                this::onYourFiltersReset);
            yourFiltersView.setup(yourFiltersModel, getViewLifecycleOwner());
        }
    }

    /**
     * Same pattern as the other row updaters: a helper built from the host decides visibility.
     * When visible, it sets the active state, count text and click listener and shows the row and
     * divider; otherwise both are hidden.
     */
    private void updateFlexDatesUi() {
        FlexDateSummaryFilter filter = new FlexDateSummaryFilter(getFilterHost());
        if (filter.isVisible()) {
            flexDatesRow.setActive(filter.isActive());
            flexDatesRow.setSelectedCountText(filter.getSelectedCountText());
            flexDatesRow.setOnClickListener(this::openFlexDatesFilter);
            flexDatesRow.setVisibility(View.VISIBLE);
            flexDatesDivider.setVisibility(View.VISIBLE);

        } else {
            flexDatesRow.setVisibility(View.GONE);
            flexDatesDivider.setVisibility(View.GONE);
        }
    }

    private void updateStopsUi() {
        StopsFilter stopsFilter = new StopsFilter(getFilterHost());
        // Only visibility is set here. The exposed layout's contents are drawn by
        // stopsExposedFilterDelegate.updateUi, which runs earlier in updateUi.
        stopsExposedFilterLayout.setVisibility(stopsFilter.isRangedStopsVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateTimesUi() {
        TimesFilterState filter = new TimesFilterState(getFilterHost());
        // As with stops, the times delegate draws the contents and this only shows or hides the
        // layout.
        timesExposedFilterLayout.setVisibility(filter.isVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateAirlinesUi() {
        AirlineFilterProxy filter = new AirlineFilterProxy(getFilterHost());
        if (filter.isVisible()) {
            airlinesRow.setActive(filter.isActive());
            airlinesRow.setSelectedCountText(filter.getSelectedCountText());
            airlinesRow.setOnClickListener(this::openAirlinesFilter);
            airlinesRow.setVisibility(View.VISIBLE);
            airlinesDivider.setVisibility(View.VISIBLE);

        } else {
            airlinesRow.setVisibility(View.GONE);
            airlinesDivider.setVisibility(View.GONE);
        }
    }

    private void updateAirportsUi() {
        AirportsFilter filter = new AirportsFilter(getFilterHost());
        if (filter.isVisible()) {
            // A new airports dialog is created on every redraw while the row is visible, and
            // captured by the click lambda below.
            final BaseAirportFilterFragment airportFilterFragment = AirportFilterFragmentFactory.createFragment();
            airportsRow.setActive(filter.isActive());
            airportsRow.setSelectedCountText(filter.getSelectedCountText());
            airportsRow.setOnClickListener(v -> openAirportsFilter(airportFilterFragment, v));
            airportsRow.setVisibility(View.VISIBLE);
            airportsDivider.setVisibility(View.VISIBLE);

        } else {
            airportsRow.setVisibility(View.GONE);
            airportsDivider.setVisibility(View.GONE);
        }
    }

    private void toggleFlexibleOption(final CategoryFilter option) {
        // The option is toggled even when there is no host. The change is then tagged as coming
        // from the user, and broadcast only when a host exists.
        option.toggle();

        FlightFilterHost filterHost = getFilterHost();
        if (filterHost != null) {
            StreamingFilterData filterData = filterHost.getFilterData();
            if (filterData != null) {
                // A missing filter data object only skips the source tag; the broadcast below
                // still happens.
                filterData.setLastChangeSource(ResultSource.USER);
            }
            filterHost.broadcastCurrentState();
        }
    }

    private void updateQualityUi() {
        final QualityFilterProxy filter = new QualityFilterProxy(getFilterHost());
        if (filter.isVisible()) {
            qualityRow.setActive(filter.isActive());
            qualityRow.setSelectedCountText(filter.getSelectedCountText());
            qualityRow.setOnClickListener(this::openQualityFilter);
            qualityRow.setVisibility(View.VISIBLE);
            qualityDivider.setVisibility(View.VISIBLE);

        } else {
            qualityRow.setVisibility(View.GONE);
            qualityDivider.setVisibility(View.GONE);
        }
    }

    private void updateDurationUi() {
        DurationFilterState durationState = new DurationFilterState(getFilterHost());
        if (durationState.isVisible()) {
            // Built from the request as it is at redraw time, so a click before the next redraw
            // uses that request.
            final DurationFilterFragment durationFragment = DurationFilterFragment.createFragment(getFilterHost().getRequest());
            durationRow.setActive(durationState.isActive());
            durationRow.setSelectedCountText(durationState.getSelectedCountText());
            durationRow.setOnClickListener(v -> openDurationFilter(durationFragment, v));
            durationRow.setVisibility(View.VISIBLE);
            durationDivider.setVisibility(View.VISIBLE);
        } else {
            durationRow.setVisibility(View.GONE);
            durationDivider.setVisibility(View.GONE);
        }
    }

    private void updateEquipmentUi() {
        EquipmentFilterHelper equipmentFilterHelper = new EquipmentFilterHelper(getFilterHost());
        // The equipment row has no divider, so only the row's visibility changes.
        if (equipmentFilterHelper.isVisible()) {
            equipmentRow.setActive(equipmentFilterHelper.isActive());
            equipmentRow.setSelectedCountText(equipmentFilterHelper.getSelectedCountText());
            equipmentRow.setOnClickListener(this::openEquipmentFilter);
            equipmentRow.setVisibility(View.VISIBLE);
        } else {
            equipmentRow.setVisibility(View.GONE);
        }
    }

    private void updateSitesUi() {
        BookingSitesFilter sitesFilter = new BookingSitesFilter(getFilterHost());
        if (sitesFilter.isVisible()) {
            sitesRow.setActive(sitesFilter.isActive());
            sitesRow.setSelectedCountText(sitesFilter.getSelectedCountText());
            sitesRow.setOnClickListener(this::openSitesFilter);
            sitesRow.setVisibility(View.VISIBLE);
            sitesDivider.setVisibility(View.VISIBLE);

        } else {
            sitesRow.setVisibility(View.GONE);
            sitesDivider.setVisibility(View.GONE);
        }
    }

    private void updateCabinUi() {
        CabinClassFilterProxy cabinFilter = new CabinClassFilterProxy(getFilterHost());
        if (cabinFilter.isVisible()) {
            cabinRow.setActive(cabinFilter.isActive());
            cabinRow.setSelectedCountText(cabinFilter.getSelectedCountText());
            cabinRow.setOnClickListener(this::openCabinFilter);
            cabinRow.setVisibility(View.VISIBLE);
            cabinDivider.setVisibility(View.VISIBLE);

        } else {
            cabinRow.setVisibility(View.GONE);
            cabinDivider.setVisibility(View.GONE);
        }
    }

    private void updatePriceUi() {
        // The price row's visibility, active state and count text come from CabinClassFilter in
        // the dynamicprices package.
        CabinClassFilter priceFilter = new CabinClassFilter(getFilterHost());
        if (priceFilter.isVisible()) {
            priceRow.setActive(priceFilter.isActive());
            priceRow.setSelectedCountText(priceFilter.getSelectedCountText());
            priceRow.setOnClickListener(this::openPriceFilter);
            priceRow.setVisibility(View.VISIBLE);
            priceDivider.setVisibility(View.VISIBLE);

        } else {
            priceRow.setVisibility(View.GONE);
            priceDivider.setVisibility(View.GONE);
        }
    }

    private void trackExpandResetToVestigo(SearchFilterTracking.FlightFilter filter, boolean isReset) {
        // pollId stays null when there is no search state or no poll response yet, and the event
        // is still sent with a null id.
        String pollId = null;
        StreamingSearchState state = getFilterHost().getSearchState();
        if (state != null && state.getPollResponse() != null) {
            pollId = state.getPollResponse().getSearchId();
        }
        // isReset true logs RESET; false logs EXPAND, used by every open handler.
        SearchFilterTracking.ExpandCollapseAction action = isReset
            ? SearchFilterTracking.ExpandCollapseAction.RESET
            : SearchFilterTracking.ExpandCollapseAction.EXPAND;
        filterChangesTracker.trackFlightsExpandCollapseReset(
            pollId,
            filter,
            action);
    }

    private void resetPriceFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.PRICE, true);
            getFilterData().resetPrices();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetCabinFilterState() {
        // Unlike the other resets, this one also clears the cabin data on the search request and
        // triggers updateSearch. The broadcast comes first, using the already-reset filter data,
        // and then the request is changed and the search updated.
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.CABIN, true);
            getFilterData().resetCabins();
            getFilterHost().broadcastCurrentState();
            getFilterHost().getRequest().clearCabinFilterData();
            getFilterHost().updateSearch();
        }
    }

    /**
     * Reached from the flexible options clear command. Unlike the other resets, it logs no
     * tracking event.
     */
    private void resetFlexibleOptions() {
        if (hasFilterData()) {
            getFilterData().resetFlexOptions();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetSitesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.PROVIDER, true);
            getFilterData().resetSites();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetEquipmentFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.AIRCRAFT, true);
            getFilterData().resetEquipment();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetQualityFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.QUALITY, true);
            getFilterData().resetQuality();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetDurationFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.DURATION, true);
            getFilterData().resetDuration();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetAirportsFilterState() {
        // Iris filter data takes precedence when it holds an airports filter
        final IrisFilterDataSource irisFilterHost = (IrisFilterDataSource) getFilterHost();
        if (irisFilterHost != null && irisFilterHost.getIrisFilterData() != null && irisFilterHost.getIrisFilterData().containsKey(
            FilterType.AIRPORTS)) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.AIRPORTS, true);
            // The map value is cast unchecked to a composite of group filters. Each group is reset
            // in place, so nothing needs to be written back to the map.
            final CompositeFilter<GroupFilter> airportsFilter = (CompositeFilter<GroupFilter>) irisFilterHost.getIrisFilterData().get(
                FilterType.AIRPORTS);
            if (airportsFilter != null) {
                for (GroupFilter groupFilter : airportsFilter.getItems()) {
                    groupFilter.reset();
                }
            }
            // Both branches mark the airports change on the search state before broadcasting, so
            // the flag is set by the time listeners react.
            setAirportsFilterWasChanged();
            getFilterHost().broadcastCurrentState();
        } else if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.AIRPORTS, true);
            getFilterData().resetAirports();
            setAirportsFilterWasChanged();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetAirlinesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.AIRLINES, true);
            getFilterData().resetAirlines();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetFlexDatesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(SearchFilterTracking.FlightFilter.FLEX_DATE, true);
            getFilterData().resetFlexDates();
            getFilterHost().broadcastCurrentState();
        }
    }

    private void toggleYourFilter(String label) {
        FlightFilterHost host = getFilterHost();
        if (host == null) {
            return;
        }

        // Requires a non-null list from the host. An empty list, or missing filter data, makes the
        // method do nothing, not even broadcast.
        List<StreamingPollYourFiltersEntry> yourFilterList = host.getYourFilters();
        FlightFilterData filterData = hasFilterData() ? getFilterData() : null;
        if (!yourFilterList.isEmpty() && filterData != null) {
            for (StreamingPollYourFiltersEntry entry : yourFilterList) {
                // Only the first entry whose label matches is applied. The new selection is the
                // inverse of its current state: for example, an entry with isSelected true is
                // applied with select false, which clears its selections.
                if (label.equals(entry.getLabel())) {
                    boolean select = !entry.isSelected();
                    filterData.apply(entry.getFilterSelections(), select, false);
                    filterData.setLastChangeSource(ResultSource.FILTER_HISTORY);
                    break;
                }
            }
            // Broadcasts once the list is non-empty and data exists, even if no label matched.
            getFilterHost().broadcastCurrentState();
        }
    }

    private void resetYourFilters() {
        FlightFilterHost host = getFilterHost();
        if (host == null) {
            return;
        }

        List<StreamingPollYourFiltersEntry> yourFilterList = host.getYourFilters();
        FlightFilterData filterData = hasFilterData() ? getFilterData() : null;
        if (!yourFilterList.isEmpty() && filterData != null) {
            for (StreamingPollYourFiltersEntry entry : yourFilterList) {
                // Every entry is applied with select false and the third argument true, unlike the
                // single toggle, which passes false. The source tag is set on each pass but ends
                // the same.
                filterData.apply(entry.getFilterSelections(), false, true);
                filterData.setLastChangeSource(ResultSource.FILTER_HISTORY);
            }
            getFilterHost().broadcastCurrentState();
        }
    }

    /**
     * Matches the Kotlin callback type in YourFiltersModel. It toggles first, then marks the
     * airports flag when the label identifies the airports filter, so the flag is set after the
     * broadcast in toggleYourFilter.
     */
    private Unit onYourFilterSelected(String label) {
        toggleYourFilter(label);
        if (FlightFilterData.isAirportsFilter(label)) {
            setAirportsFilterWasChanged();
        }

        return null;
    }

    private Unit onYourFiltersReset() {
        resetYourFilters();
        return null;
    }

    /**
     * The emitted list is ignored; updateYourFiltersUi reads the current list from the host
     * instead.
     */
    private void onYourFiltersStateChanged(List<StreamingPollYourFiltersEntry> yourFilters) {
        updateYourFiltersUi();
    }

    private void onFlexibleOptionsCleared(Unit unused) {
        resetFlexibleOptions();
    }

    private boolean anyFilterActive() {
        // False without a host. Otherwise it is true when FlightFilterCounter counts at least one
        // active filter, which drives the menu in onPrepareOptionsMenu.
        return getFilterHost() != null && FlightFilterCounter.getActiveFiltersCount(getFilterHost()) > 0;
    }

    private FlightFilterHost getFilterHost() {
        // Returns null while the fragment is detached. It throws ClassCastException if the
        // activity is not a FlightFilterHost, so the hosting activity must implement it.
        return (FlightFilterHost) getActivity();
    }
}
