/*
 * Turns the shared hotel filter data into one ready-to-render state object per section of the
 * hotel filters screen. These sections are stars, reviews, price, freebies, the navigation rows
 * and the "your filters" strip. The constructor registers each MediatorLiveData on the base
 * class's filterData, or on search for the your-filters strip, so each emission rebuilds every
 * observed section from scratch. Each state object carries callbacks that lead back into
 * updateFilter, the trackers or hotelSearchController, so a user action changes the shared data
 * and returns as a new emission through the same mediators. The builders read search.getValue()
 * only at the moment filterData emits, so a change to search alone does not refresh those
 * sections.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData;
import com.pelratra.android.hotels.search.filter.data.PriceFilter;
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem;
import com.pelratra.android.hotels.search.filter.data.ReviewFilters;
import com.pelratra.android.hotels.search.filter.data.StarFilters;
import com.pelratra.android.hotels.filters.viewmodel.BaseHotelFilterViewModel;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.PriceRangeFilter;
import com.pelratra.android.search.filters.model.PropertyTypesHelper;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.filters.model.FilterHelper;
import com.pelratra.android.search.hotels.filters.model.SimpleFilterHelper;
import com.pelratra.android.search.hotels.filters.model.CountFilterHelper;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.serverproperties.ServerStaticProperties;
import com.pelratra.android.streamingsearch.results.filters.YourFiltersModel;
import com.pelratra.android.streamingsearch.results.filters.FilterNavigationState;
import com.pelratra.android.streamingsearch.results.filters.hotel.freebies.HotelFreebiesViewModel;
import com.pelratra.android.streamingsearch.results.filters.hotel.price.HotelPriceViewModel;
import com.pelratra.android.streamingsearch.results.filters.hotel.reviews.ReviewOptionViewModel;
import com.pelratra.android.streamingsearch.results.filters.hotel.reviews.ReviewsFilterViewModel;
import com.pelratra.android.streamingsearch.results.filters.hotel.stars.StarOptionViewModel;
import com.pelratra.android.streamingsearch.results.filters.hotel.stars.StarsFilterViewModel;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;
import com.pelratra.android.tracking.events.PriceOptionTracker;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * Navigation-level filter view model: it owns no single filter, so the base-class hooks for an
 * individual filter are stubbed out directly below.
 */
public class HotelFiltersViewModel extends BaseHotelFilterViewModel {
    /**
     * Each mediator's value is replaced wholesale by its onXxxDataUpdated builder; observers read
     * them through the package-private getters further down, never the mutable type.
     */
    private final MediatorLiveData<FilterNavigationState> ambienceViewModel;
    private final MediatorLiveData<FilterNavigationState> amenitiesViewModel;
    private final MediatorLiveData<FilterNavigationState> citiesViewModel;
    private final MediatorLiveData<HotelFreebiesViewModel> freebiesViewModel;
    private final MediatorLiveData<FilterNavigationState> locationViewModel;
    private final MediatorLiveData<FilterNavigationState> moreOptionsViewModel;
    private final MediatorLiveData<FilterNavigationState> namesViewModel;
    private final MediatorLiveData<FilterNavigationState> neighborhoodsViewModel;
    private final MediatorLiveData<HotelPriceViewModel> priceViewModel;
    private final MediatorLiveData<ReviewsFilterViewModel> reviewsViewModel;
    /**
     * Plain holder with no logic; null until setScrollY stores a value.
     */
    private Integer scrollY;
    private final MediatorLiveData<FilterNavigationState> sitesViewModel;
    private final MediatorLiveData<StarsFilterViewModel> starsViewModel;
    private final MediatorLiveData<YourFiltersModel> yourFiltersViewModel;
    /**
     * Resolved from Koin once per instance and shared by setPriceOption and
     * trackVestigoFilterExpandReset, so every tracking call from this view model goes through the
     * same tracker.
     */
    private final SearchFilterTracking vestigoFilterChangesTracker = KoinJavaComponent.<SearchFilterTracking>get(SearchFilterTracking.class);

    /**
     * All mediators must exist before any addSource call below, because a source can deliver its
     * current value as soon as the mediator becomes active.
     */
    public HotelFiltersViewModel(Application application) {
        super(application);
        this.freebiesViewModel = new MediatorLiveData<>();
        this.priceViewModel = new MediatorLiveData<>();
        this.starsViewModel = new MediatorLiveData<>();
        this.reviewsViewModel = new MediatorLiveData<>();
        this.amenitiesViewModel = new MediatorLiveData<>();
        this.ambienceViewModel = new MediatorLiveData<>();
        this.neighborhoodsViewModel = new MediatorLiveData<>();
        this.citiesViewModel = new MediatorLiveData<>();
        this.sitesViewModel = new MediatorLiveData<>();
        this.namesViewModel = new MediatorLiveData<>();
        this.moreOptionsViewModel = new MediatorLiveData<>();
        this.locationViewModel = new MediatorLiveData<>();
        this.yourFiltersViewModel = new MediatorLiveData<>();
        // Twelve mediators share filterData as their source, so one filter change rebuilds all of
        // them. LiveData runs a mediator's source callback only while that mediator has active
        // observers, so sections nobody observes are skipped.
        this.freebiesViewModel.addSource(this.filterData, data -> onFreebiesDataUpdated(data));
        this.starsViewModel.addSource(this.filterData, data -> onStarsDataUpdated(data));
        this.reviewsViewModel.addSource(this.filterData, data -> onReviewsDataUpdated(data));
        this.priceViewModel.addSource(this.filterData, data -> onPriceDataUpdated(data));
        this.amenitiesViewModel.addSource(this.filterData, data -> onAmenitiesDataUpdated(data));
        this.ambienceViewModel.addSource(this.filterData, data -> onAmbienceDataUpdated(data));
        this.neighborhoodsViewModel.addSource(this.filterData, data -> onNeighborhoodsDataUpdated(data));
        this.citiesViewModel.addSource(this.filterData, data -> onCitiesDataUpdated(data));
        this.sitesViewModel.addSource(this.filterData, data -> onSitesDataUpdated(data));
        this.namesViewModel.addSource(this.filterData, data -> onNamesDataUpdated(data));
        this.moreOptionsViewModel.addSource(this.filterData, data -> onMoreOptionsDataUpdated(data));
        this.locationViewModel.addSource(this.filterData, data -> onLocationDataUpdated(data));
        // The your-filters strip follows the search state instead of filterData, so it refreshes
        // on each new search emission.
        this.yourFiltersViewModel.addSource(this.search, searchState -> onYourFiltersUpdated(searchState));
    }

    /**
     * Intentionally empty: dynamic filter data is read on demand through getDynamicFilters
     * whenever a section is rebuilt.
     */
    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState hotelSearchState) {
    }

    /**
     * There is no priced option list at navigation level, so null is returned.
     */
    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        return null;
    }

    /**
     * Together with isVisible and resetIndividualFilter below, this makes the navigation screen
     * always visible with no individual reset control.
     */
    @Override
    public boolean isIndividualResetVisible(HotelFilterData hotelFilterData) {
        return false;
    }

    @Override
    protected boolean isVisible(HotelFilterData hotelFilterData) {
        return true;
    }

    @Override
    protected void resetIndividualFilter(HotelFilterData hotelFilterData) {
        // The base class must not route an individual reset to this class; if it does, the call
        // throws at once instead of silently doing nothing.
        throw new IllegalStateException("The navigation view model has no individual filter");
    }

    /**
     * Null data yields an empty freebies model. Otherwise the model is built from
     * filterData.getValue(), which at this point holds the value the mediator just delivered.
     */
    private void onFreebiesDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.freebiesViewModel.setValue(new HotelFreebiesViewModel());
        } else {
            this.freebiesViewModel.setValue(getFreebiesExposedFilterViewModel());
        }
    }

    private void onStarsDataUpdated(HotelFilterData hotelFilterData) {
        // No filter data yet: an empty StarsFilterViewModel is published so observers still get a
        // value.
        if (hotelFilterData == null) {
            this.starsViewModel.setValue(new StarsFilterViewModel());
            return;
        }
        HotelSearchState value = this.search.getValue();
        // Stars count as allowed when there is no search yet or the search does not prohibit them.
        // The same flag goes into every option and into the container.
        boolean starsAllowed = value == null || !value.isStarsProhibited();
        ArrayList options = new ArrayList();
        List<OptionFilter> rangedStars = hotelFilterData.getRangedStars();
        for (int i = 0; i < rangedStars.size(); i++) {
            final OptionFilter optionFilter = rangedStars.get(i);
            final String starValue = optionFilter.getValue();
            // The tap callback captures the option's value, not its index, so setStarFilter finds
            // the option by matching value. The index i is passed separately as the option's
            // position.
            options.add(new StarOptionViewModel(optionFilter.getLabel(), starsAllowed, optionFilter.isEnabled(), hotelFilterData.getRangedStarsHelper().isFilterInRange(optionFilter), () -> applyStarFilter(starValue), getStarsDynamicFilter(), i));
        }
        // Visibility, active state and the reset callback all come from the ranged-stars helper,
        // not from the individual options.
        this.starsViewModel.setValue(new StarsFilterViewModel(hotelFilterData.getRangedStarsHelper().isVisible(), options, hotelFilterData.getRangedStarsHelper().isActive(), starsAllowed, () -> resetStars()));
    }

    private void applyStarFilter(String starValue) {
        setStarFilter(starValue);
    }

    private void onReviewsDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.reviewsViewModel.setValue(new ReviewsFilterViewModel());
            return;
        }
        // Same shape as the star builder, without the prohibition flag. The i == 0 argument marks
        // only the first review option.
        ArrayList options = new ArrayList();
        for (int i = 0; i < hotelFilterData.getRangedReviews().size(); i++) {
            final OptionFilter optionFilter = hotelFilterData.getRangedReviews().get(i);
            final String value = optionFilter.getValue();
            // As with stars, the tap applies the filter by the captured value string.
            options.add(new ReviewOptionViewModel(optionFilter.getLabel(), optionFilter.isEnabled(), i, getReviewsDynamicFilter(), hotelFilterData.getRangedReviewsHelper().isFilterInRange(optionFilter), i == 0, () -> applyReviewFilter(value)));
        }
        this.reviewsViewModel.setValue(new ReviewsFilterViewModel(hotelFilterData.getRangedReviewsHelper().isVisible(), options, hotelFilterData.getRangedReviewsHelper().isActive(), () -> resetReviews()));
    }

    private void applyReviewFilter(String reviewValue) {
        setReviewFilter(reviewValue);
    }

    private void onPriceDataUpdated(HotelFilterData hotelFilterData) {
        // Unlike the other builders, null data still produces a full HotelPriceViewModel. It is
        // marked not visible, has null bounds and empty value and count lists.
        PriceRangeFilter priceRangeFilter = hotelFilterData == null ? null : hotelFilterData.getPrices();
        ArrayList priceValues = new ArrayList();
        ArrayList priceCounts = new ArrayList();
        HotelSearchState value = this.search.getValue();
        // Read once here and captured by the formatter lambda, so the formatter keeps using the
        // currency of the search seen at build time.
        String currencyCode = value == null ? null : value.getCurrencyCode();
        // The HotelPriceViewModel receives price modes as a Single in both branches, so callers handle
        // the immediate and the deferred case the same way.
        ServersRepository serversRepository = KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
        // Without static properties the price modes can only be read once they have been loaded
        Single hotelPriceOptions = serversRepository.getSelectedServer().getStaticProperties() == null
                ? serversRepository.updateStaticProperties().map(properties -> loadHotelPriceModes(serversRepository, properties))
                : Single.just(serversRepository.getSelectedServer().getHotelPriceModes(getApplication(), PreferenceAccess.getHotelsPriceOption()));
        if (priceRangeFilter == null) {
            // Inactive branch: the formatter returns "" whenever no currency code is known, e.g.
            // before the first search emission, and no dynamic price filter is passed.
            this.priceViewModel.setValue(new HotelPriceViewModel(false, false, false, null, null, null, null, null, priceValues, priceCounts, hotelPriceOptions, PreferenceAccess.getHotelsPriceOption(),
                    (maximum, minimum) -> setPriceFilter(maximum, minimum),
                    option -> setPriceOption(option),
                    () -> resetPrice(),
                    amount -> currencyCode != null && !currencyCode.isEmpty() ? KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRoundedHalfUp(amount, currencyCode) : "",
                    null));
            return;
        }
        // The int arrays are boxed into lists in their original order. For example, values {50,
        // 100, 150} become [50, 100, 150], and counts are copied the same way.
        int[] values = priceRangeFilter.getValues();
        for (int price : values) {
            priceValues.add(price);
        }
        for (int count : priceRangeFilter.getCount()) {
            priceCounts.add(count);
        }
        // Visible branch: the default and selected bounds come from the range filter, and the
        // average price comes from getAveragePrice, which prefers the dynamic filter's average.
        this.priceViewModel.setValue(new HotelPriceViewModel(true, priceRangeFilter.isActive(), priceRangeFilter.isEnabled(), priceRangeFilter.getDefaultMinimum(), priceRangeFilter.getDefaultMaximum(), priceRangeFilter.getSelectedMinimum(), priceRangeFilter.getSelectedMaximum(), getAveragePrice(priceRangeFilter, getDynamicFilters()), priceValues, priceCounts, hotelPriceOptions, PreferenceAccess.getHotelsPriceOption(),
                (maximum, minimum) -> setPriceFilter(maximum, minimum),
                option -> setPriceOption(option),
                () -> resetPrice(),
                amount -> currencyCode != null && !currencyCode.isEmpty() ? KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRoundedHalfUp(amount, currencyCode) : "",
                getPriceDynamicFilter()));
    }

    /**
     * Runs only after updateStaticProperties emits. The emitted properties are not read here; the
     * modes come from the selected server and the stored hotel price option.
     */
    private List loadHotelPriceModes(ServersRepository serversRepository, ServerStaticProperties properties) throws Throwable {
        return serversRepository.getSelectedServer().getHotelPriceModes(getApplication(), PreferenceAccess.getHotelsPriceOption());
    }

    /**
     * The navigation rows below share one pattern. Null data gives an empty state. Otherwise the
     * row gets a subtitle, the helper's active and visible flags and a reset callback. The first
     * argument is always null.
     */
    private void onAmenitiesDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.amenitiesViewModel.setValue(new FilterNavigationState());
            return;
        }
        // Amenities, ambience, neighborhoods, cities and sites use a selected-count subtitle from
        // getOptionFilterListCountText.
        this.amenitiesViewModel.setValue(new FilterNavigationState(null, getOptionFilterListCountText(hotelFilterData.getAmenitiesHelper()), hotelFilterData.getAmenitiesHelper().isActive(), hotelFilterData.getAmenitiesHelper().isVisible(), () -> resetAmenitiesFilter()));
    }

    private void onAmbienceDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.ambienceViewModel.setValue(new FilterNavigationState());
            return;
        }
        this.ambienceViewModel.setValue(new FilterNavigationState(null, getOptionFilterListCountText(hotelFilterData.getAmbienceHelper()), hotelFilterData.getAmbienceHelper().isActive(), hotelFilterData.getAmbienceHelper().isVisible(), () -> resetAmbienceFilter()));
    }

    private void onNeighborhoodsDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.neighborhoodsViewModel.setValue(new FilterNavigationState());
            return;
        }
        this.neighborhoodsViewModel.setValue(new FilterNavigationState(null, getOptionFilterListCountText(hotelFilterData.getNeighborhoodsHelper()), hotelFilterData.getNeighborhoodsHelper().isActive(), hotelFilterData.getNeighborhoodsHelper().isVisible(), () -> resetNeighborhoodsFilter()));
    }

    private void onCitiesDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.citiesViewModel.setValue(new FilterNavigationState());
            return;
        }
        this.citiesViewModel.setValue(new FilterNavigationState(null, getOptionFilterListCountText(hotelFilterData.getCitiesHelper()), hotelFilterData.getCitiesHelper().isActive(), hotelFilterData.getCitiesHelper().isVisible(), () -> resetCitiesFilter()));
    }

    private void onSitesDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.sitesViewModel.setValue(new FilterNavigationState());
            return;
        }
        this.sitesViewModel.setValue(new FilterNavigationState(null, getOptionFilterListCountText(hotelFilterData.getSitesHelper()), hotelFilterData.getSitesHelper().isActive(), hotelFilterData.getSitesHelper().isVisible(), () -> resetSitesFilter()));
    }

    private void onNamesDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.namesViewModel.setValue(new FilterNavigationState());
            return;
        }
        // Names, more options and location use the generic "custom" subtitle from getCountText
        // instead of a count.
        this.namesViewModel.setValue(new FilterNavigationState(null, getCountText(hotelFilterData.getNamesHelper()), hotelFilterData.getNamesHelper().isActive(), hotelFilterData.getNamesHelper().isVisible(), () -> resetNamesFilter()));
    }

    private void onMoreOptionsDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.moreOptionsViewModel.setValue(new FilterNavigationState());
            return;
        }
        this.moreOptionsViewModel.setValue(new FilterNavigationState(null, getCountText(hotelFilterData.getMoreOptionsHelper()), hotelFilterData.getMoreOptionsHelper().isActive(), hotelFilterData.getMoreOptionsHelper().isVisible(), () -> resetMoreOptionsFilter()));
    }

    private void onLocationDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData == null) {
            this.locationViewModel.setValue(new FilterNavigationState());
            return;
        }
        HotelSearchState value = this.search.getValue();
        // Location visibility comes from the search state rather than the helper; it defaults to
        // visible when no search exists yet.
        this.locationViewModel.setValue(new FilterNavigationState(null, getCountText(hotelFilterData.getLocationHelper()), hotelFilterData.getLocationHelper().isActive(), value == null || value.isHotelLocationFilterVisible(), () -> resetLocationFilter()));
    }

    private void onYourFiltersUpdated(HotelSearchState hotelSearchState) {
        // The two callbacks go straight to hotelSearchController without touching filterData, so
        // the strip changes only when search emits again.
        this.yourFiltersViewModel.setValue(new YourFiltersModel(hotelSearchState.getActiveYourFilters(), filterId -> toggleYourFilterAction(filterId), () -> resetYourFiltersAction()));
    }

    /**
     * Exposed-section resets record the reset before changing data: first the reset event, then a
     * named hotel event, then updateFilter with the data's own reset method.
     */
    private void resetStars() {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.STARS);
        FlightTracker.trackHotelEvent("exposed-stars-reset-tapped");
        updateFilter(HotelFilterData::resetStars);
    }

    private void resetReviews() {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.REVIEWS);
        FlightTracker.trackHotelEvent("exposed-reviews-reset-tapped");
        updateFilter(HotelFilterData::resetReviews);
    }

    /**
     * Tapping a star: the option whose value matches gets setSelectedOverrideDisabled(true), and
     * every other option gets setAllNoneOverrideDisabled(false), all inside one updateFilter call.
     */
    private void setStarFilter(final String starValue) {
        FlightTracker.trackHotelEvent("star-button-tapped");
        updateFilter(hotelFilterData -> {
            for (OptionFilter optionFilter : hotelFilterData.getRangedStars()) {
                if (ObjectUtils.eq(optionFilter.getValue(), starValue)) {
                    optionFilter.setSelectedOverrideDisabled(true);
                } else {
                    optionFilter.setAllNoneOverrideDisabled(false);
                }
            }
        });
    }

    /**
     * Mirrors setStarFilter for the ranged review options, with its own hotel event name.
     */
    private void setReviewFilter(final String reviewValue) {
        FlightTracker.trackHotelEvent("review-button-tapped");
        updateFilter(hotelFilterData -> {
            for (OptionFilter optionFilter : hotelFilterData.getRangedReviews()) {
                if (ObjectUtils.eq(optionFilter.getValue(), reviewValue)) {
                    optionFilter.setSelectedOverrideDisabled(true);
                } else {
                    optionFilter.setAllNoneOverrideDisabled(false);
                }
            }
        });
    }

    /**
     * The parameters come maximum first, matching the (maximum, minimum) order in which
     * HotelPriceViewModel invokes its callback. Both bounds are written in one updateFilter call.
     */
    private void setPriceFilter(final int maximum, final int minimum) {
        updateFilter(hotelFilterData -> {
            hotelFilterData.getPrices().setSelectedMinimum(minimum);
            hotelFilterData.getPrices().setSelectedMaximum(maximum);
        });
    }

    /**
     * Only NIGHTLY_TAXES and NIGHTLY_BASE map to per-night modes. Every other option is tracked as
     * TOTAL_PLUS_TAXES. The repoll comes last, after the new option is stored in AppPreferences
     * and reported to PriceOptionTracker.
     */
    private void setPriceOption(HotelPriceOption hotelPriceOption) {
        HotelSearchState value = this.search.getValue();
        // searchId is null when no search has been published; the tracker call below still runs
        // with that null.
        String searchId = value == null ? null : value.getSearchId();
        SearchFilterTracking.HotelPriceMode hotelPriceMode = SearchFilterTracking.HotelPriceMode.TOTAL_PLUS_TAXES;
        switch (hotelPriceOption) {
            case NIGHTLY_TAXES:
                hotelPriceMode = SearchFilterTracking.HotelPriceMode.PER_NIGHT_PLUS_TAXES;
                break;
            case NIGHTLY_BASE:
                hotelPriceMode = SearchFilterTracking.HotelPriceMode.PER_NIGHT;
                break;
            default:
                break;
        }
        this.vestigoFilterChangesTracker.trackHotelsPriceModeChange(searchId, hotelPriceMode);
        AppPreferences.getInstance().setHotelsPriceOption(hotelPriceOption);
        PriceOptionTracker.onPriceOptionChange(hotelPriceOption);
        this.hotelSearchController.repoll();
    }

    /**
     * Same order as resetStars: reset tracking, a hotel event, then the price reset through
     * updateFilter.
     */
    private void resetPrice() {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.PRICE);
        FlightTracker.trackHotelEvent("exposed-price-reset-tapped");
        updateFilter(HotelFilterData::resetPrices);
    }

    /**
     * Unlike the exposed-section resets, these wrappers run their tracking inside the updateFilter
     * action, via the reset helpers below.
     */
    private void resetAmenitiesFilter() {
        updateFilter(hotelFilterData -> resetAmenities(hotelFilterData));
    }

    private void resetAmbienceFilter() {
        updateFilter(hotelFilterData -> resetAmbience(hotelFilterData));
    }

    private void resetNeighborhoodsFilter() {
        updateFilter(hotelFilterData -> resetNeighborhoods(hotelFilterData));
    }

    private void resetCitiesFilter() {
        updateFilter(hotelFilterData -> resetCities(hotelFilterData));
    }

    private void resetSitesFilter() {
        updateFilter(hotelFilterData -> resetSites(hotelFilterData));
    }

    private void resetNamesFilter() {
        updateFilter(hotelFilterData -> resetNames(hotelFilterData));
    }

    private void resetMoreOptionsFilter() {
        updateFilter(hotelFilterData -> resetMisc(hotelFilterData));
    }

    private void resetLocationFilter() {
        updateFilter(hotelFilterData -> resetLocation(hotelFilterData));
    }

    private void resetAmbience(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.STYLE);
        hotelFilterData.resetAmbience();
    }

    private void resetAmenities(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.AMENITIES);
        hotelFilterData.resetAmenities();
    }

    private void resetLocation(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.LOCATION);
        hotelFilterData.resetLocation();
    }

    /**
     * The more-options row maps to the OTHER tracking category and to resetMisc on the data.
     */
    private void resetMisc(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.OTHER);
        hotelFilterData.resetMisc();
    }

    /**
     * The names section covers both hotel names and chains, so one reset reports two tracking
     * events before clearing the data.
     */
    private void resetNames(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.HOTEL_NAME);
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.HOTEL_CHAIN);
        hotelFilterData.resetNames();
    }

    private void resetSites(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.PROVIDER);
        hotelFilterData.resetSites();
    }

    private void resetCities(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.CITIES);
        hotelFilterData.resetCities();
    }

    private void resetNeighborhoods(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.NEIGHBORHOOD);
        hotelFilterData.resetNeighborhoods();
    }

    /**
     * Reached only through the reset callback given to HotelFreebiesViewModel in
     * getFreebiesExposedFilterViewModel.
     */
    private void resetFreebies(HotelFilterData hotelFilterData) {
        trackVestigoFilterReset(SearchFilterTracking.HotelFilter.FREEBIES);
        hotelFilterData.resetFreebies();
    }

    /**
     * Every reset in this class reports the RESET action through trackVestigoFilterExpandReset.
     */
    private void trackVestigoFilterReset(SearchFilterTracking.HotelFilter hotelFilter) {
        trackVestigoFilterExpandReset(hotelFilter, true);
    }

    /**
     * Declared as returning Unit to fit the callback types YourFiltersModel is built with. The
     * returned null is not used in this class.
     */
    private Unit toggleYourFilterAction(String filterId) {
        this.hotelSearchController.toggleYourFilter(filterId);
        return null;
    }

    private Unit resetYourFiltersAction() {
        this.hotelSearchController.resetYourFilters();
        return null;
    }

    /**
     * These getters are package-private and typed as LiveData, so code outside can observe the
     * sections but cannot publish values.
     */
    LiveData<HotelFreebiesViewModel> getFreebiesViewModel() {
        return this.freebiesViewModel;
    }

    LiveData<StarsFilterViewModel> getStarsViewModel() {
        return this.starsViewModel;
    }

    LiveData<ReviewsFilterViewModel> getReviewsViewModel() {
        return this.reviewsViewModel;
    }

    LiveData<HotelPriceViewModel> getPriceViewModel() {
        return this.priceViewModel;
    }

    LiveData<FilterNavigationState> getAmenitiesViewModel() {
        return this.amenitiesViewModel;
    }

    LiveData<FilterNavigationState> getAmbienceViewModel() {
        return this.ambienceViewModel;
    }

    LiveData<FilterNavigationState> getNeighborhoodsViewModel() {
        return this.neighborhoodsViewModel;
    }

    LiveData<FilterNavigationState> getCitiesViewModel() {
        return this.citiesViewModel;
    }

    LiveData<FilterNavigationState> getSitesViewModel() {
        return this.sitesViewModel;
    }

    LiveData<FilterNavigationState> getNamesViewModel() {
        return this.namesViewModel;
    }

    LiveData<FilterNavigationState> getMoreOptionsViewModel() {
        return this.moreOptionsViewModel;
    }

    LiveData<FilterNavigationState> getLocationViewModel() {
        return this.locationViewModel;
    }

    /**
     * Exposes the base class's shared filter data for read-only observation.
     */
    LiveData<HotelFilterData> getFilterData() {
        return this.filterData;
    }

    LiveData<YourFiltersModel> getYourFiltersViewModel() {
        return this.yourFiltersViewModel;
    }

    public Integer getScrollY() {
        return this.scrollY;
    }

    public void setScrollY(Integer scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * The freebies model receives the current data plus callbacks for price text, for updating the
     * data and for resetting freebies, so it can change filters without referring to this class.
     */
    private HotelFreebiesViewModel getFreebiesExposedFilterViewModel() {
        return new HotelFreebiesViewModel(this.filterData.getValue(), getDynamicFilters(),
                categoryFilter -> getFreebiePrice(categoryFilter),
                action -> updateFilter(action),
                hotelFilterData -> resetFreebies(hotelFilterData));
    }

    private String getFreebiePrice(CategoryFilter categoryFilter) {
        // No price text is shown for a missing category, a missing price or a disabled category.
        if (categoryFilter == null || categoryFilter.getPrice() == null || !CategoryFilter.isEnabled(categoryFilter)) {
            return null;
        }
        return getFormattedPrice(categoryFilter.getPrice());
    }

    private String getCountText(FilterHelper filterHelper) {
        // The three getCountText overloads behave the same way: the "custom" subtitle when the
        // helper is active, otherwise null so no subtitle is shown.
        return !filterHelper.isActive() ? null : getApplication().getString(R.string.FILTERS_SUBTITLE_CUSTOM);
    }

    private String getCountText(SimpleFilterHelper simpleFilterHelper) {
        return !simpleFilterHelper.isActive() ? null : getApplication().getString(R.string.FILTERS_SUBTITLE_CUSTOM);
    }

    private String getCountText(CountFilterHelper countFilterHelper) {
        return !countFilterHelper.isActive() ? null : getApplication().getString(R.string.FILTERS_SUBTITLE_CUSTOM);
    }

    private String getOptionFilterListCountText(PropertyTypesHelper propertyTypesHelper) {
        // Example: inactive helper → null. Active and pre-checked with 0 selected →
        // FILTERS_SELECTED_NONE. Active with 3 selected → FILTERS_SELECTED_COUNT. Both strings
        // receive the selected count as their format argument.
        Integer stringResId = propertyTypesHelper.isActive() ? (propertyTypesHelper.isPreChecked() && propertyTypesHelper.getSelectedCount() == 0) ? R.string.FILTERS_SELECTED_NONE : R.string.FILTERS_SELECTED_COUNT : null;
        if (stringResId != null) {
            return getApplication().getString(stringResId.intValue(), propertyTypesHelper.getSelectedCount());
        }
        return null;
    }

    /**
     * Package-private entry point for expand events; resets go through trackVestigoFilterReset
     * instead.
     */
    void trackVestigoFilterExpand(SearchFilterTracking.HotelFilter hotelFilter) {
        trackVestigoFilterExpandReset(hotelFilter, false);
    }

    private void trackVestigoFilterExpandReset(SearchFilterTracking.HotelFilter hotelFilter, boolean reset) {
        HotelSearchState value = this.search.getValue();
        // The search id is null when no search exists. The boolean picks RESET or EXPAND; no other
        // action is sent from here.
        this.vestigoFilterChangesTracker.trackHotelsExpandCollapseReset(value == null ? null : value.getSearchId(), hotelFilter, reset ? SearchFilterTracking.ExpandCollapseAction.RESET : SearchFilterTracking.ExpandCollapseAction.EXPAND);
    }

    /**
     * Returns null until a search has been published. The three getters below pass that null
     * through, so each section falls back to having no dynamic filter.
     */
    private DynamicFilterData getDynamicFilters() {
        HotelSearchState value = this.search.getValue();
        if (value != null) {
            return value.getDynamicFilters();
        }
        return null;
    }

    private PriceFilter getPriceDynamicFilter() {
        DynamicFilterData dynamicFilters = getDynamicFilters();
        if (dynamicFilters != null) {
            return dynamicFilters.getPrice();
        }
        return null;
    }

    private StarFilters getStarsDynamicFilter() {
        DynamicFilterData dynamicFilters = getDynamicFilters();
        if (dynamicFilters != null) {
            return dynamicFilters.getStars();
        }
        return null;
    }

    private ReviewFilters getReviewsDynamicFilter() {
        DynamicFilterData dynamicFilters = getDynamicFilters();
        if (dynamicFilters != null) {
            return dynamicFilters.getReviews();
        }
        return null;
    }

    private Integer getAveragePrice(PriceRangeFilter priceRangeFilter, DynamicFilterData dynamicFilterData) {
        // Falls back to the range filter's own average, where 0 stands for "no average" and
        // becomes null. For example, 0 → null and 120 → 120. Once the dynamic price filter exists,
        // its average is used instead.
        if (dynamicFilterData == null || dynamicFilterData.getPrice() == null) {
            return priceRangeFilter.getAveragePrice() == 0 ? null : Integer.valueOf(priceRangeFilter.getAveragePrice());
        }
        return dynamicFilterData.getPrice().getAveragePrice();
    }
}
