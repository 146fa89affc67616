/*
 * Drives the car-search filter screen from the host activity's current filter data. Five exposed
 * sections (class, eco-friendly, price, capacity, policies) are each drawn by their own delegate
 * object. Five navigation rows (fees, location, agencies, features, sites) open detail dialogs,
 * and a "your filters" strip lets the user toggle saved selections. Every user action follows one
 * pattern: check for filter data, log a tracking event, change CarFilterData, then call
 * StreamingCarSearchBackgroundJob.broadcastCurrentState. Delegate state passes from onCreate to
 * onCreateView to onActivityCreated, in that order, and the later steps need the earlier ones.
 */
package com.pelratra.android.streamingsearch.results.filters.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.appbase.tracking.SearchFilterTracking.CarFilter;
import com.pelratra.android.appbase.tracking.SearchFilterTracking.ExpandCollapseAction;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.search.filters.model.ResultSource;
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.car.CarFilterData;
import com.pelratra.android.streamingsearch.results.filters.FilterNavigationLayout;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersView;
import com.pelratra.android.streamingsearch.results.filters.FilterDataChangeListener;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersModel;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.streamingsearch.results.filters.FilterMenuVisibility;
import com.pelratra.android.streamingsearch.results.filters.car.agency.AgencyFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.agency.AgencyFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.capacity.CarCapacityExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.capacity.CarCapacityFilterDelegate;
import com.pelratra.android.streamingsearch.results.filters.car.capacity.CarCapacityFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.carclass.CarClassFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.location.LocationFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.location.CarLocationFilter;
import com.pelratra.android.streamingsearch.results.filters.car.eco.CarEcoFriendlyExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.eco.CarEcoFilterController;
import com.pelratra.android.streamingsearch.results.filters.car.eco.CarEcoFilterState;
import com.pelratra.android.streamingsearch.results.filters.car.filteroptions.OptionsFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.filteroptions.OptionsFilterStatus;
import com.pelratra.android.streamingsearch.results.filters.car.fees.FeesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.car.fees.FeesFilterSummary;
import com.pelratra.android.streamingsearch.results.filters.car.policies.CarPoliciesFilter;
import com.pelratra.android.streamingsearch.results.filters.car.policies.CarPoliciesFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.price.CarPriceExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.car.price.CarPriceExposedFilterDelegate;
import com.pelratra.android.streamingsearch.results.filters.car.price.CarPriceFilter;
import com.pelratra.android.streamingsearch.results.filters.car.sites.CarSitesFilter;
import com.pelratra.android.streamingsearch.results.filters.car.sites.CarSitesSummaryFilter;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

import java.util.List;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * Implements FilterDataChangeListener so the filter screen can be told to re-read its data. The
 * fragment also passes itself into each delegate as the owner it calls back into.
 */
public class CarFiltersNavigationFragment extends BaseFragment implements FilterDataChangeListener {

    public static final String TAG = "CarFiltersNavigationFragment.TAG";
    /**
     * Key for a nested Bundle that holds the saved state of all five delegates together.
     */
    private static final String KEY_DELEGATES_STATE = "CarFiltersNavigationFragment.KEY_DELEGATES_STATE";

    private NestedScrollView scrollView;
    private YourFiltersView yourFiltersView;
    private CarClassExposedFilterLayout exposedClassLayout;
    private CarEcoFriendlyExposedFilterLayout exposedEcoFriendlyLayout;
    private CarCapacityExposedFilterLayout exposedCapacityLayout;
    private CarPriceExposedFilterLayout exposedPriceLayout;
    private CarPoliciesFilterLayout policiesLayout;

    private FilterNavigationLayout feesRow;
    private View feesDivider;
    private FilterNavigationLayout locationRow;
    private View locationDivider;
    private FilterNavigationLayout agenciesRow;
    private View agenciesDivider;
    private FilterNavigationLayout featuresRow;
    private View featuresDivider;
    private FilterNavigationLayout sitesRow;

    private CarClassFilterSection carClassExposedFilterDelegate;
    private CarEcoFilterController carEcoFriendlyFilterDelegate;
    private CarPriceExposedFilterDelegate carPriceExposedFilterDelegate;
    private CarCapacityFilterDelegate carCapacityExposedFilterDelegate;
    private CarPoliciesFilter carPoliciesFilterDelegate;

    /**
     * Holds the delegate bundle from onCreate until onCreateView has handed it to the delegates,
     * and is then cleared. It is still set only if the view was never built, and
     * onSaveInstanceState then passes it on unchanged.
     */
    private Bundle delegatesState = null;

    /**
     * Resolved through Koin when the fragment object is constructed, not in a lifecycle callback,
     * so it is usable before any view exists.
     */
    private SearchFilterTracking filterChangesTracker = KoinJavaComponent.<SearchFilterTracking>get(SearchFilterTracking.class);

    /**
     * filtersLayout and shimmerLoading take turns: updateUi shows the filters once data exists,
     * and otherwise hides them and may show the shimmer.
     */
    private View filtersLayout;
    private View shimmerLoading;

    /**
     * Returns false while detached from the host, otherwise true when ActiveCarFiltersCounter
     * counts at least one active filter. onPrepareOptionsMenu uses it to set up the menu.
     */
    private boolean anyFilterActive() {
        if (getFilterHost() == null) {
            return false;
        }
        return ActiveCarFiltersCounter.getActiveFiltersCount(getFilterHost()) > 0;
    }

    /**
     * The reset-click handlers ignore the clicked view and forward to the matching reset method.
     * The data guard lives there.
     */
    private void onAgenciesResetClick(@SuppressWarnings("unused") View v) {
        resetAgenciesFilterState();
    }

    private void onFeaturesResetClick(@SuppressWarnings("unused") View v) {
        resetFeaturesFilterState();
    }

    private void onFeesResetClick(@SuppressWarnings("unused") View v) {
        resetFeesFilterState();
    }

    private void onLocationResetClick(@SuppressWarnings("unused") View v) {
        resetLocationFilterState();
    }

    private void onSitesResetClick(@SuppressWarnings("unused") View v) {
        resetSitesFilterState();
    }

    /**
     * Follows host, search state, poll response and filter data with no null checks. Every caller
     * here checks hasFilterData first.
     */
    private CarFilterData getFilterData() {
        return getFilterHost().getSearchState().getPollResponse().getFilterData();
    }

    /**
     * Returns null when the fragment is not attached to an activity. Every null check on the host
     * in this class depends on that.
     */
    private CarFiltersHost getFilterHost() {
        return ((CarFiltersHost) getActivity());
    }

    /**
     * Null-safe variant: yields null instead of throwing when there is no host.
     */
    private CarSearchState getSearchState() {
        CarFiltersHost host = getFilterHost();
        return (host != null) ? host.getSearchState() : null;
    }

    /**
     * Checks each link of the host-to-filter-data chain that getFilterData follows, so a true
     * result means getFilterData will not meet a null on the way.
     */
    private boolean hasFilterData() {
        return getFilterHost() != null && getFilterHost().getSearchState() != null && getFilterHost().getSearchState().getPollResponse() != null && getFilterHost().getSearchState().getPollResponse().getFilterData() != null;
    }

    /**
     * Each open-click handler first logs an EXPAND action for its filter, then opens the detail
     * dialog through openFragment, which logs a second event.
     */
    private void onAgenciesClick(@SuppressWarnings("unused") View view) {
        trackExpandResetToVestigo(CarFilter.AGENCY, false);
        openFragment(new AgencyFilterFragment());
    }

    private void onFeaturesClick(@SuppressWarnings("unused") View view) {
        trackExpandResetToVestigo(CarFilter.OPTIONS, false);
        openFragment(new OptionsFilterFragment());
    }

    private void onFeesClick(@SuppressWarnings("unused") View view) {
        trackExpandResetToVestigo(CarFilter.KNOWN_FEES, false);
        openFragment(new FeesFilterFragment());
    }

    /**
     * Each reset does nothing at all when there is no data: no tracking and no broadcast.
     * Otherwise it logs a RESET, clears that one filter group, and broadcasts so the results and
     * this screen catch up.
     */
    private void resetAgenciesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.AGENCY, true);
            getFilterData().resetAgency();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    private void resetFeaturesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.OPTIONS, true);
            getFilterData().resetFeatures();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    private void resetFeesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.KNOWN_FEES, true);
            getFilterData().resetFees();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    private void resetLocationFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.LOCATION, true);
            getFilterData().resetLocation();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    private void resetSitesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.PROVIDER, true);
            getFilterData().resetSites();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * Applies the selections of every saved entry with the flags (false, true) and marks each
     * change as coming from FILTER_HISTORY. One broadcast follows the loop, not one per entry. An
     * empty list or missing data returns before any change or broadcast.
     */
    private void resetYourFilters() {
        CarFiltersHost host = getFilterHost();
        if (host == null) {
            return;
        }

        List<StreamingPollYourFiltersEntry> yourFilters = host.getYourFilters();
        CarFilterData filterData = hasFilterData() ? getFilterData() : null;
        if (yourFilters.isEmpty() || filterData == null) {
            return;
        }

        // Each entry is applied in list order. A later entry touching the same filter values is
        // applied after an earlier one.
        for (StreamingPollYourFiltersEntry entry : yourFilters) {
            filterData.apply(entry.getFilterSelections(), false, true);
            filterData.setLastChangeSource(ResultSource.FILTER_HISTORY);
        }

        StreamingCarSearchBackgroundJob.broadcastCurrentState();
    }

    private void onLocationClick(LocationFilterFragment fragment, @SuppressWarnings("unused") View view) {
        trackExpandResetToVestigo(CarFilter.LOCATION, false);
        openFragment(fragment);
    }

    /**
     * Finds the first saved entry whose label equals filterName and applies its selections with
     * the opposite of its current selected flag. For example, an entry labelled "Compact" with
     * isSelected true is applied with select false, which clears it. Unlike resetYourFilters, the
     * third flag is false here.
     */
    private void toggleYourFilter(String filterName) {
        CarFiltersHost host = getFilterHost();
        if (host == null) {
            return;
        }

        List<StreamingPollYourFiltersEntry> yourFilters = host.getYourFilters();
        CarFilterData filterData = hasFilterData() ? getFilterData() : null;
        if (yourFilters.isEmpty() || filterData == null) {
            return;
        }

        // The loop stops at the first match, so duplicate labels affect only the earliest entry.
        // If nothing matches, no data changes, but the broadcast below still runs.
        for (StreamingPollYourFiltersEntry entry : yourFilters) {
            if (!filterName.equals(entry.getLabel())) {
                continue;
            }
            boolean select = !entry.isSelected();
            filterData.apply(entry.getFilterSelections(), select, false);
            filterData.setLastChangeSource(ResultSource.FILTER_HISTORY);
            break;
        }

        StreamingCarSearchBackgroundJob.broadcastCurrentState();
    }

    /**
     * Builds the poll id from the current poll response and sends the event even when the id is
     * null because the host, state or response is missing. For example, isReset true with no poll
     * response sends (null, carFilter, RESET).
     */
    private void trackExpandResetToVestigo(CarFilter carFilter, boolean isReset) {
        CarFiltersHost filtersHost = getFilterHost();
        CarSearchState searchState = filtersHost == null ? null : getFilterHost().getSearchState();
        String pollId = searchState != null && searchState.getPollResponse() != null ? searchState.getPollResponse().getSearchId() : null;
        ExpandCollapseAction expandCollapseAction = isReset ? SearchFilterTracking.ExpandCollapseAction.RESET : SearchFilterTracking.ExpandCollapseAction.EXPAND;
        filterChangesTracker.trackCarsExpandCollapseReset(pollId, carFilter, expandCollapseAction);
    }

    private void onSitesClick(@SuppressWarnings("unused") View view) {
        trackExpandResetToVestigo(CarFilter.PROVIDER, false);
        openFragment(new CarSitesFilter());
    }

    /**
     * Builds the status from the host on each refresh. When visible, it sets the active flag, the
     * count text and the click listener on the row, and shows the row and its divider together.
     * Otherwise it hides both, so a divider never remains without its row.
     */
    private void updateAgenciesUi() {
        AgencyFilterStatus agencyFilterStatus = new AgencyFilterStatus(getFilterHost());

        if (agencyFilterStatus.isVisible()) {
            agenciesRow.setActive(agencyFilterStatus.isActive());
            agenciesRow.setSelectedCountText(agencyFilterStatus.getSelectedCountText());
            agenciesRow.setOnClickListener((v) -> onAgenciesClick(v));
            agenciesRow.setVisibility(View.VISIBLE);
            agenciesDivider.setVisibility(View.VISIBLE);
        } else {
            agenciesRow.setVisibility(View.GONE);
            agenciesDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The exposed sections only have their visibility set here. Their contents are drawn by the
     * delegate's own updateUi, which updateUi calls first.
     */
    private void updateCapacityUi() {
        CarCapacityFilterStatus model = new CarCapacityFilterStatus(getFilterHost());
        exposedCapacityLayout.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateClassUi() {
        CarClassFilterStatus model = new CarClassFilterStatus(getFilterHost());
        exposedClassLayout.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateEcoFriendlyUi() {
        CarEcoFilterState model = new CarEcoFilterState(getFilterHost());
        exposedEcoFriendlyLayout.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
    }

    private void updateFeaturesUi() {
        OptionsFilterStatus optionsFilterStatus = new OptionsFilterStatus(getFilterHost());

        if (optionsFilterStatus.isVisible()) {
            featuresRow.setActive(optionsFilterStatus.isActive());
            featuresRow.setSelectedCountText(optionsFilterStatus.getSelectedCountText());
            featuresRow.setOnClickListener((v) -> onFeaturesClick(v));
            featuresRow.setVisibility(View.VISIBLE);
            featuresDivider.setVisibility(View.VISIBLE);
        } else {
            featuresRow.setVisibility(View.GONE);
            featuresDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other rows, the fees row gets no selected-count text, only its active state.
     */
    private void updateFeesUi() {
        FeesFilterSummary feesFilterSummary = new FeesFilterSummary(getFilterHost());

        if (feesFilterSummary.isVisible()) {
            feesRow.setActive(feesFilterSummary.isActive());
            feesRow.setOnClickListener((v) -> onFeesClick(v));
            feesRow.setVisibility(View.VISIBLE);
            feesDivider.setVisibility(View.VISIBLE);
        } else {
            feesRow.setVisibility(View.GONE);
            feesDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new LocationFilterFragment carrying the current search request on every refresh.
     * The click listener captures that instance, so a tap opens the fragment built at the last
     * refresh. The argument key is a string literal, so any code reading it must use the same
     * text.
     */
    private void updateLocationUi() {
        CarLocationFilter carLocationFilter = new CarLocationFilter(getFilterHost());
        if (carLocationFilter.isVisible()) {
            Bundle arguments = new Bundle();
            // getFilterHost() is used without a null check here. It is reached only from updateUi,
            // which has already returned if the host is null.
            arguments.putParcelable("LocationFilterFragment.ARG_REQUEST", getFilterHost().getSearchState().getRequest());
            LocationFilterFragment locationFilterFragment = new LocationFilterFragment();
            locationFilterFragment.setArguments(arguments);

            locationRow.setActive(carLocationFilter.isActive());
            locationRow.setSelectedCountText(carLocationFilter.getSelectedCountText());
            locationRow.setOnClickListener((v) -> onLocationClick(locationFilterFragment, v));
            locationRow.setVisibility(View.VISIBLE);
            locationDivider.setVisibility(View.VISIBLE);
        } else {
            locationRow.setVisibility(View.GONE);
            locationDivider.setVisibility(View.GONE);
        }
    }

    private void updatePriceUi() {
        CarPriceFilter model = new CarPriceFilter(getFilterHost());
        exposedPriceLayout.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Same pattern as the other rows, except that the sites row has no divider to show or hide.
     */
    private void updateSitesUi() {
        CarSitesSummaryFilter sitesFilterStatus = new CarSitesSummaryFilter(getFilterHost());

        if (sitesFilterStatus.isVisible()) {
            sitesRow.setActive(sitesFilterStatus.isActive());
            sitesRow.setSelectedCountText(sitesFilterStatus.getSelectedCountText());
            sitesRow.setOnClickListener((v) -> onSitesClick(v));
            sitesRow.setVisibility(View.VISIBLE);
        } else {
            sitesRow.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        if (getFilterHost() != null) {
            getFilterHost().setFilterTitle(R.string.flightsearch_filter_title);
        }
    }

    /**
     * Returns early without a host or a view, because every step below touches views or host data.
     * invalidateOptionsMenu makes onPrepareOptionsMenu check anyFilterActive again, so the reset
     * menu follows the data.
     */
    private void updateUi() {
        if (getFilterHost() == null || getView() == null) {
            return;
        }

        getActivity().invalidateOptionsMenu();

        // This checks the host's own getFilterData rather than hasFilterData. Delegates refresh
        // their contents before the section and row visibility calls run.
        if (getFilterHost().getFilterData() != null) {
            updateYourFiltersUi();
            carClassExposedFilterDelegate.updateUi();
            carEcoFriendlyFilterDelegate.updateUi();
            carPriceExposedFilterDelegate.updateUi();
            carCapacityExposedFilterDelegate.updateUi();
            carPoliciesFilterDelegate.updateUi();

            updateClassUi();
            updateEcoFriendlyUi();
            updateFeesUi();
            updateLocationUi();
            updateAgenciesUi();
            updateFeaturesUi();
            updateCapacityUi();
            updatePriceUi();
            updateSitesUi();

            filtersLayout.setVisibility(View.VISIBLE);
            shimmerLoading.setVisibility(View.GONE);
        } else {
            filtersLayout.setVisibility(View.GONE);

            boolean isShimmerEnabled = KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Shimmer_Loading_RP();
            if (isShimmerEnabled) {
                shimmerLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the model from the host's current entries on each refresh. The toggle and reset
     * callbacks point back into this fragment, and the view is tied to the view lifecycle rather
     * than the fragment's.
     */
    private void updateYourFiltersUi() {
        if (getView() != null) {
            YourFiltersModel model = new YourFiltersModel(getFilterHost().getYourFilters(), this::onYourFilterToggled, this::onYourFiltersReset);
            yourFiltersView.setup(model, getViewLifecycleOwner());
        }
    }

    /**
     * Typed Unit to fit the Kotlin callback shape that YourFiltersModel takes. Java returns null
     * as the value, and the caller only needs the side effect.
     */
    private Unit onYourFilterToggled(String name) {
        toggleYourFilter(name);
        return null;
    }

    private Unit onYourFiltersReset() {
        resetYourFilters();
        return null;
    }

    /**
     * These change queries read from the delegates. The delegates are created in onCreateView, so
     * callers must wait until the view exists.
     */
    public boolean didCapacityFilterChange() {
        return carCapacityExposedFilterDelegate.didCapacityChange();
    }

    public boolean didCarClassChange() {
        return carClassExposedFilterDelegate.didFilterChange();
    }

    public boolean didEcoFriendlyChange() {
        return carEcoFriendlyFilterDelegate.didFilterChange();
    }

    public boolean didPriceFilterChange() {
        return carPriceExposedFilterDelegate.didPricesChange();
    }

    /**
     * Paired with scrollTo so a caller can record the vertical offset and restore it later.
     */
    public int getScrollPosition() {
        return scrollView.getScrollY();
    }

    /**
     * Runs after onCreateView, so all five delegates exist. Each delegate's
     * updateInitialFilterValues is called before the title is set and the first updateUi draws
     * anything.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        carClassExposedFilterDelegate.updateInitialFilterValues();
        carEcoFriendlyFilterDelegate.updateInitialFilterValues();
        carPriceExposedFilterDelegate.updateInitialFilterValues();
        carCapacityExposedFilterDelegate.updateInitialFilterValues();
        carPoliciesFilterDelegate.updateInitialFilterValues();

        updateTitle();
        updateUi();
    }

    /**
     * Only keeps the saved delegate bundle here. The delegates that consume it are not created
     * until onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            delegatesState = savedInstanceState.getBundle(KEY_DELEGATES_STATE);
        }
    }

    /**
     * Looks up every view first, because each delegate is built around its layout. Each delegate
     * then reads its part of the same restored bundle, which is null on a first launch. Reset
     * listeners are attached once here, while open-click listeners are attached in the update
     * methods only when a row is visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.streamingsearch_cars_filters_navigationfragment, container, false);

        scrollView = view.findViewById(R.id.scrollView);
        filtersLayout = view.findViewById(R.id.scrollRoot);

        shimmerLoading = view.findViewById(R.id.shimmerLoading);

        yourFiltersView = view.findViewById(R.id.yourFiltersView);

        exposedClassLayout = view.findViewById(R.id.exposedClassLayout);
        exposedEcoFriendlyLayout = view.findViewById(R.id.exposedEcoFriendlyLayout);
        exposedCapacityLayout = view.findViewById(R.id.capacityLayout);
        exposedPriceLayout = view.findViewById(R.id.exposedPriceLayout);
        policiesLayout = view.findViewById(R.id.policiesLayout);

        feesRow = view.findViewById(R.id.feesRow);
        feesDivider = view.findViewById(R.id.feesDivider);
        locationRow = view.findViewById(R.id.locationRow);
        locationDivider = view.findViewById(R.id.locationDivider);
        agenciesRow = view.findViewById(R.id.agenciesRow);
        agenciesDivider = view.findViewById(R.id.agenciesDivider);
        featuresRow = view.findViewById(R.id.featuresRow);
        featuresDivider = view.findViewById(R.id.featuresDivider);
        sitesRow = view.findViewById(R.id.sitesRow);

        // Each delegate gets the activity, this fragment and its own layout. All five are built in
        // this one method, which is why later code checks only one of them to tell whether the
        // others exist.
        carClassExposedFilterDelegate = new CarClassFilterSection(getActivity(), this, exposedClassLayout);
        carClassExposedFilterDelegate.onCreate(delegatesState);

        carEcoFriendlyFilterDelegate = new CarEcoFilterController(getActivity(), this, exposedEcoFriendlyLayout);
        carEcoFriendlyFilterDelegate.onCreate(delegatesState);

        carPriceExposedFilterDelegate = new CarPriceExposedFilterDelegate(getActivity(), this, exposedPriceLayout);
        carPriceExposedFilterDelegate.onCreate(delegatesState);

        carCapacityExposedFilterDelegate = new CarCapacityFilterDelegate(getActivity(), this, exposedCapacityLayout);
        carCapacityExposedFilterDelegate.onCreate(delegatesState);

        carPoliciesFilterDelegate = new CarPoliciesFilter(getActivity(), this, policiesLayout);
        carPoliciesFilterDelegate.onCreate(delegatesState);
        // Cleared after use so that a later view recreation in the same fragment instance does not
        // restore the delegates from old state again.
        delegatesState = null;

        feesRow.setOnResetClickListener((v) -> onFeesResetClick(v));
        locationRow.setOnResetClickListener((v) -> onLocationResetClick(v));
        agenciesRow.setOnResetClickListener((v) -> onAgenciesResetClick(v));
        featuresRow.setOnResetClickListener((v) -> onFeaturesResetClick(v));
        sitesRow.setOnResetClickListener((v) -> onSitesResetClick(v));

        return view;
    }

    /**
     * May be called when no view or delegates exist yet, so each delegate is null-checked before
     * its starting values are refreshed. updateUi runs even without a host and makes its own early
     * return.
     */
    @Override
    public void onFilterDataChanged() {
        if (getFilterHost() != null) {
            if (carClassExposedFilterDelegate != null) {
                carClassExposedFilterDelegate.updateInitialFilterValues();
            }
            if (carEcoFriendlyFilterDelegate != null) {
                carEcoFriendlyFilterDelegate.updateInitialFilterValues();
            }
            if (carPriceExposedFilterDelegate != null) {
                carPriceExposedFilterDelegate.updateInitialFilterValues();
            }
            if (carCapacityExposedFilterDelegate != null) {
                carCapacityExposedFilterDelegate.updateInitialFilterValues();
            }
            if (carPoliciesFilterDelegate != null) {
                carPoliciesFilterDelegate.updateInitialFilterValues();
            }
        }
        updateUi();
    }

    /**
     * Passes the active-filter result so FilterMenuVisibility can set up the navigation menu
     * items.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        FilterMenuVisibility.setupNavigationFiltersMenu(menu, anyFilterActive());
    }

    /**
     * A non-null class delegate means onCreateView ran and all five delegates exist. They all
     * write into one shared bundle, so their keys must not overlap.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (carClassExposedFilterDelegate != null) {
            Bundle delegatesState = new Bundle();
            carClassExposedFilterDelegate.onSaveInstanceState(delegatesState);
            carEcoFriendlyFilterDelegate.onSaveInstanceState(delegatesState);
            carPriceExposedFilterDelegate.onSaveInstanceState(delegatesState);
            carCapacityExposedFilterDelegate.onSaveInstanceState(delegatesState);
            carPoliciesFilterDelegate.onSaveInstanceState(delegatesState);
            outState.putBundle(KEY_DELEGATES_STATE, delegatesState);
        } else if (delegatesState != null) {
            // views were never created, so pass the restored delegate state along unchanged
            outState.putBundle(KEY_DELEGATES_STATE, delegatesState);
        }
    }

    /**
     * Logs an EXPAND for the car-type filter before opening the class detail dialog, like the
     * private open-click handlers do.
     */
    public void openCarClassFilterFragment() {
        trackExpandResetToVestigo(CarFilter.TYPE, false);
        openFragment(new CarClassFilterFragment());
    }

    /**
     * The bound requires a DialogFragment that also gives a tracking label. Each open logs a
     * "filter-selected" car event with that label before the host shows the fragment.
     * getFilterHost() is not null-checked here.
     */
    public <T extends androidx.fragment.app.DialogFragment & TrackableFilter> void openFragment(T fragment) {
        FlightTracker.trackCarEvent("filter-selected", fragment.getTrackingLabel());
        getFilterHost().openFragment(fragment);
    }

    /**
     * Capacity covers two filter groups, so it logs two RESET events and clears both passengers
     * and bags before one broadcast.
     */
    public void resetCapacityFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.PASSENGERS, true);
            trackExpandResetToVestigo(CarFilter.BAGS, true);
            getFilterData().resetPassengers();
            getFilterData().resetBags();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    public void resetCarClassFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.TYPE, true);
            getFilterData().resetCarClass();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    public void resetEcoFriendlyFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.ECO_FRIENDLY, true);
            getFilterData().resetEcoFriendly();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    public void resetPoliciesFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.POLICIES, true);
            getFilterData().resetPolicies();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    public void resetPriceFilterState() {
        if (hasFilterData()) {
            trackExpandResetToVestigo(CarFilter.PRICE, true);
            getFilterData().resetPrices();
            StreamingCarSearchBackgroundJob.broadcastCurrentState();
        }
    }

    /**
     * Keeps the current horizontal offset and moves only vertically, to a value usually taken
     * earlier from getScrollPosition.
     */
    public void scrollTo(int scrollPosition) {
        scrollView.scrollTo(scrollView.getScrollX(), scrollPosition);
    }
}
