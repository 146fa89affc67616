/*
 * Shows the hotel filter overview. It holds inline filters for price, stars, reviews, freebies and
 * property types, plus rows that each open a dedicated screen for one of the remaining filters.
 * View references are bound in onCreateView. onActivityCreated then creates a fragment-scoped view
 * model and observes each of its LiveData with the view lifecycle owner, pushing every new value
 * into the matching layout. Clicking a row records tracking events, builds the filter fragment and
 * asks the host activity to show it. The vertical scroll offset is kept in the model across
 * onPause, so the list reopens where it was left.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.functions.ConstructorFunction;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.databinding.HotelPropertyTypesBinding;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.streamingsearch.results.filters.FilterNavigationLayout;
import com.pelratra.android.streamingsearch.results.filters.FilterMenuVisibility;
import com.pelratra.android.streamingsearch.results.filters.FilterNavigationState;
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersModel;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersView;
import com.pelratra.android.streamingsearch.results.filters.hotel.city.CityFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.hotel.ambience.AmbienceFilterSection;
import com.pelratra.android.streamingsearch.results.filters.hotel.amenities.AmenitiesFilterSection;
import com.pelratra.android.streamingsearch.results.filters.hotel.freebies.HotelFreebiesExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.hotel.names.HotelNamesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.hotel.neighborhood.NeighborhoodFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.hotel.sites.SitesFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.hotel.location.LocationFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.hotel.more.MoreFilterFragment;
import com.pelratra.android.streamingsearch.results.filters.hotel.price.HotelPriceExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.HotelPropertyTypeFilter;
import com.pelratra.android.streamingsearch.results.filters.hotel.reviews.HotelReviewsExposedFilterLayout;
import com.pelratra.android.streamingsearch.results.filters.hotel.stars.HotelStarsExposedFilterLayout;
import com.pelratra.android.tracking.FlightTracker;
import com.pelratra.android.swoodoo.R;

public class HotelFiltersNavigationFragment extends BaseFragment {

    /**
     * Same literal as the tag the host activity uses when it adds this fragment.
     */
    public static final String TAG = "HotelFiltersNavigationFragment.TAG";

    private HotelReviewsExposedFilterLayout reviewsExposedFilterLayout;
    private HotelPriceExposedFilterLayout priceExposedFilterLayout;
    private HotelFreebiesExposedFilterLayout freebiesExposedFilterLayout;
    private HotelStarsExposedFilterLayout starsExposedFilterLayout;

    private HotelPropertyTypesBinding exposedPropertyTypesBinding;
    private FilterNavigationLayout namesRow;
    private FilterNavigationLayout amenitiesRow;
    private FilterNavigationLayout ambienceRow;
    private FilterNavigationLayout neighborhoodsRow;
    private FilterNavigationLayout citiesRow;
    private FilterNavigationLayout sitesRow;
    private FilterNavigationLayout locationRow;
    private FilterNavigationLayout moreRow;

    private View namesDivider;
    private View amenitiesDivider;
    private View ambienceDivider;
    private View neighborhoodsDivider;
    private View citiesDivider;
    private View sitesDivider;
    private View locationDivider;

    private View filtersLayout;
    private View shimmerLoading;
    private NestedScrollView scrollView;
    /**
     * Created in onActivityCreated. It outlives this fragment's view, which is why the scroll
     * offset is stored in it.
     */
    private HotelFiltersViewModel model;
    private YourFiltersView yourFiltersView;

    private void onAmenitiesClicked(View view) {
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.AMENITIES);
        openFragment(AmenitiesFilterSection::new);
    }

    private void onStyleClicked(View view) {
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.STYLE);
        openFragment(AmbienceFilterSection::new);
    }

    private void onNeighborhoodClicked(View view) {
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.NEIGHBORHOOD);
        openFragment(NeighborhoodFilterFragment::new);
    }

    private void onCitiesClicked(View view) {
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.CITIES);
        openFragment(CityFilterFragment::new);
    }

    private void onProviderClicked(View view) {
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.PROVIDER);
        openFragment(SitesFilterFragment::new);
    }

    /**
     * One screen covers both hotel names and chains, so both expand events are tracked.
     */
    private void onHotelNameClicked(View view) {
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.HOTEL_NAME);
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.HOTEL_CHAIN);
        openFragment(HotelNamesFilterFragment::new);
    }

    private void onOtherClicked(final View view) {
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.OTHER);
        openFragment(MoreFilterFragment::new);
    }

    private void onLocationClicked(View view) {
        model.trackVestigoFilterExpand(SearchFilterTracking.HotelFilter.LOCATION);
        openFragment(LocationFilterFragment::new);
    }

    private void updateAmenitiesRow(FilterNavigationState state) {
        updateFilterNavigationLayout(state, amenitiesRow, amenitiesDivider);
    }

    private void updateAmbienceRow(FilterNavigationState state) {
        updateFilterNavigationLayout(state, ambienceRow, ambienceDivider);
    }

    private void updateNeighborhoodsRow(FilterNavigationState state) {
        updateFilterNavigationLayout(state, neighborhoodsRow, neighborhoodsDivider);
    }

    /**
     * Callers check for null before using the host.
     */
    private HotelFilterHost getFiltersActivity() {
        return ContextUtils.castContextTo(getActivity(), HotelFilterHost.class);
    }

    private void updateCitiesRow(FilterNavigationState state) {
        updateFilterNavigationLayout(state, citiesRow, citiesDivider);
    }

    private void updateSitesRow(FilterNavigationState state) {
        updateFilterNavigationLayout(state, sitesRow, sitesDivider);
    }

    private void updateNamesRow(FilterNavigationState state) {
        updateFilterNavigationLayout(state, namesRow, namesDivider);
    }

    private void updateLocationRow(FilterNavigationState state) {
        updateFilterNavigationLayout(state, locationRow, locationDivider);
    }

    /**
     * The bound requires a type that is both a filter dialog the host can show and a
     * TrackableFilter, so its tracking label can be sent before it is handed over. A missing host
     * skips creation, tracking and navigation alike. The constructor reference builds a fresh
     * instance on each click.
     */
    private <T extends BaseHotelFilterFragment<?> & TrackableFilter> void openFragment(ConstructorFunction<T> fragmentConstructor) {
        HotelFilterHost filtersActivity = getFiltersActivity();
        if (filtersActivity != null) {
            T fragment = fragmentConstructor.call();
            FlightTracker.trackHotelEvent("filter-selected", fragment.getTrackingLabel());
            filtersActivity.openFilterFragment(fragment);
        }
    }

    private void updateYourFilters(YourFiltersModel model) {
        yourFiltersView.setup(model, getViewLifecycleOwner());
    }

    private void updatePropertyTypes(HotelFilterData filterData) {
        // A new property-type model is bound on each filter-data update, and the layout reads it
        // through data binding.
        exposedPropertyTypesBinding.setModel(new HotelPropertyTypeFilter(filterData, getContext()));
    }

    private void updateFiltersVisibility(Boolean filtersVisible) {
        // Null is treated like false and hides the filter list.
        filtersLayout.setVisibility(filtersVisible != null && filtersVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by every row that has a divider. The row always gets the state, even null, while its
     * divider appears only for a non-null, visible state. The more-options row has no divider and
     * is updated directly.
     */
    private void updateFilterNavigationLayout(FilterNavigationState state, FilterNavigationLayout layout, View divider) {
        layout.updateUi(state);
        divider.setVisibility(state != null && state.isVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * The shimmer shows only when filters are not visible and the feature flag is on. For example,
     * null visibility with the flag on shows the shimmer while updateFiltersVisibility hides the
     * list; true hides the shimmer and shows the list. AppConfig is read from Koin on each call.
     */
    private void updateShimmerVisibility(Boolean filtersVisible) {
        AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
        final boolean shouldShowLoading = (filtersVisible == null || !filtersVisible) && appConfig.Feature_Shimmer_Loading_RP();
        shimmerLoading.setVisibility(shouldShowLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so every view field the observers below touch is already bound.
        model = new ViewModelProvider(this).get(HotelFiltersViewModel.class);
        // Both visibility observers read the same LiveData, so the list and the shimmer switch
        // together.
        model.getVisibilityLiveData().observe(getViewLifecycleOwner(), (val) -> updateFiltersVisibility(val));
        model.getVisibilityLiveData().observe(getViewLifecycleOwner(), (val) -> updateShimmerVisibility(val));
        // Observers tied to the view lifecycle owner are removed with the view and are registered
        // again each time this method runs.
        model.getFreebiesViewModel().observe(getViewLifecycleOwner(), freebiesExposedFilterLayout::updateUi);
        model.getPriceViewModel().observe(getViewLifecycleOwner(), priceExposedFilterLayout::updateUi);
        model.getStarsViewModel().observe(getViewLifecycleOwner(), starsExposedFilterLayout::updateUi);
        model.getReviewsViewModel().observe(getViewLifecycleOwner(), reviewsExposedFilterLayout::updateUi);
        model.getAmenitiesViewModel().observe(getViewLifecycleOwner(), (val) -> updateAmenitiesRow(val));
        model.getAmbienceViewModel().observe(getViewLifecycleOwner(), (val) -> updateAmbienceRow(val));
        model.getNeighborhoodsViewModel().observe(getViewLifecycleOwner(), (val) -> updateNeighborhoodsRow(val));
        model.getCitiesViewModel().observe(getViewLifecycleOwner(), (val) -> updateCitiesRow(val));
        model.getSitesViewModel().observe(getViewLifecycleOwner(), (val) -> updateSitesRow(val));
        model.getNamesViewModel().observe(getViewLifecycleOwner(), (val) -> updateNamesRow(val));
        model.getMoreOptionsViewModel().observe(getViewLifecycleOwner(), moreRow::updateUi);
        model.getLocationViewModel().observe(getViewLifecycleOwner(), (val) -> updateLocationRow(val));
        model.getYourFiltersViewModel().observe(getViewLifecycleOwner(), (val) -> updateYourFilters(val));
        model.getFilterData().observe(getViewLifecycleOwner(), (val) -> updatePropertyTypes(val));

        // restore the scroll position saved in onPause
        Integer scrollPosition = model.getScrollY();
        // Cleared after reading so that a saved offset is applied only once.
        model.setScrollY(null);
        // A null offset means nothing was saved, and the scroll stays where the layout put it.
        if (scrollPosition != null) {
            scrollView.scrollTo(scrollView.getScrollX(), scrollPosition);
        }

        // Lets the host queue the filter list title each time this method runs.
        HotelFilterHost filtersActivity = getFiltersActivity();
        if (filtersActivity != null) {
            filtersActivity.navigationFragmentDisplayed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.streamingsearch_hotels_filters_navigationfragment, container, false);
        scrollView = view.findViewById(R.id.scrollView);
        filtersLayout = view.findViewById(R.id.scrollRoot);
        shimmerLoading = view.findViewById(R.id.shimmerLoading);
        yourFiltersView = view.findViewById(R.id.yourFiltersView);
        starsExposedFilterLayout = view.findViewById(R.id.exposedStarsLayout);
        reviewsExposedFilterLayout = view.findViewById(R.id.exposedReviewsLayout);
        priceExposedFilterLayout = view.findViewById(R.id.exposedPriceLayout);
        freebiesExposedFilterLayout = view.findViewById(R.id.exposedPopularAmenitiesLayout);
        namesRow = view.findViewById(R.id.namesRow);
        namesDivider = view.findViewById(R.id.namesDivider);
        amenitiesRow = view.findViewById(R.id.amenitiesRow);
        amenitiesDivider = view.findViewById(R.id.amenitiesDivider);
        locationRow = view.findViewById(R.id.locationRow);
        locationDivider = view.findViewById(R.id.locationDivider);
        ambienceRow = view.findViewById(R.id.ambienceRow);
        ambienceDivider = view.findViewById(R.id.ambienceDivider);
        neighborhoodsRow = view.findViewById(R.id.neighborhoodsRow);
        neighborhoodsDivider = view.findViewById(R.id.neighborhoodsDivider);
        citiesRow = view.findViewById(R.id.citiesRow);
        citiesDivider = view.findViewById(R.id.citiesDivider);
        sitesRow = view.findViewById(R.id.sitesRow);
        sitesDivider = view.findViewById(R.id.sitesDivider);
        moreRow = view.findViewById(R.id.moreRow);
        // Property types use a data-binding class bound to an already inflated child, rather than
        // a layout with an updateUi method.
        exposedPropertyTypesBinding = HotelPropertyTypesBinding.bind(view.findViewById(R.id.exposedPropertyTypesLayout));
        // Each click handler tracks its expand event and goes through openFragment to show that
        // row's filter screen.
        amenitiesRow.setOnClickListener(row -> HotelFiltersNavigationFragment.this.onAmenitiesClicked(row));
        ambienceRow.setOnClickListener(row -> HotelFiltersNavigationFragment.this.onStyleClicked(row));
        neighborhoodsRow.setOnClickListener(row -> HotelFiltersNavigationFragment.this.onNeighborhoodClicked(row));
        citiesRow.setOnClickListener(row -> HotelFiltersNavigationFragment.this.onCitiesClicked(row));
        sitesRow.setOnClickListener(row -> HotelFiltersNavigationFragment.this.onProviderClicked(row));
        namesRow.setOnClickListener(row -> HotelFiltersNavigationFragment.this.onHotelNameClicked(row));
        moreRow.setOnClickListener(row -> HotelFiltersNavigationFragment.this.onOtherClicked(row));
        locationRow.setOnClickListener(row -> HotelFiltersNavigationFragment.this.onLocationClicked(row));
        return view;
    }

    @Override
    public void onPause() {
        // Skips saving when no view was created. The offset is stored before super.onPause runs.
        if (scrollView != null) {
            model.setScrollY(scrollView.getScrollY());
        }
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // model is assigned only in onActivityCreated, so menu preparation before then is skipped.
        if (model != null) {
            // The navigation menu depends only on whether at least one filter is active, so a
            // count of 0 passes false.
            FilterMenuVisibility.setupNavigationFiltersMenu(menu, model.getActiveFilterCount() > 0);
        }
    }
}
