/*
 * Builds the state of the exposed freebies panel from the static HotelFilterData and the optional
 * DynamicFilterData. Each of the five freebies gets a FreebieViewModel. When dynamic freebies
 * exist, the enabled state and the cheapest price come from the DynamicFilterOptionsLoader
 * provided by Koin. Otherwise they come from the static CategoryFilter and the caller's price
 * factory. Row taps and reset do not change this object. Each one passes a mutation of
 * HotelFilterData to the updateFilter callback. Active and visible come from the freebies helper
 * of the filter data.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.freebies;

import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.functions.ViewFactory;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader;
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData;
import com.pelratra.android.hotels.search.filter.data.Freebies;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.iris.v1.hotels.model.filter.FreebieType;

public class HotelFreebiesViewModel {

    /**
     * Both collaborators are fetched from Koin each time an instance is created, including the
     * empty default instance.
     */
    private final PriceFormatter priceFormatter = org.koin.java.KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class);
    private DynamicFilterOptionsLoader hotelDynamicFiltersHelper = org.koin.java.KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class);

    private final FreebieViewModel freeBreakfastViewModel;
    private final FreebieViewModel freeCancelViewModel;
    private final FreebieViewModel freeParkingViewModel;
    private final FreebieViewModel freeShuttleViewModel;
    private final FreebieViewModel freeInternetViewModel;
    private final boolean active;
    private final boolean visible;
    private final PendingAction resetAction;

    /**
     * The empty default has five disabled, unselected rows, is inactive and invisible, and has no
     * reset action. The layout uses it in place of a null model.
     */
    public HotelFreebiesViewModel() {
        this.freeBreakfastViewModel = new FreebieViewModel();
        this.freeCancelViewModel = new FreebieViewModel();
        this.freeParkingViewModel = new FreebieViewModel();
        this.freeShuttleViewModel = new FreebieViewModel();
        this.freeInternetViewModel = new FreebieViewModel();
        this.active = false;
        this.visible = false;
        this.resetAction = null;
    }

    private Freebies getDynamicFreebies(DynamicFilterData dynamicFilters) {
        // Null dynamic data gives null freebies, which sends each row back to the static filter
        // values.
        return (dynamicFilters != null) ? dynamicFilters.getFreebies() : null;
    }

    private FreebieViewModel getFreebieLayoutViewModel(
            CategoryFilter filter,
            FreebieType freebieType,
            PendingAction clickAction,
            Freebies dynamicOption,
            ViewFactory<CategoryFilter, String> priceFactory) {

        // Selection always comes from the static filter, even when dynamic data supplies the
        // enabled state and the price. A missing filter reads as unselected.
        return new FreebieViewModel(
                isEnabled(filter, dynamicOption, freebieType),
                filter != null && filter.isSelected(),
                getFreebiePrice(filter, dynamicOption, priceFactory, freebieType),
                clickAction);
    }

    // Dynamic filter data, when available, takes precedence over the static filter's price.
    private String getFreebiePrice(CategoryFilter filter, Freebies dynamicOption, ViewFactory<CategoryFilter, String> priceFactory, FreebieType freebieType) {
        if (dynamicOption != null) {
            final Integer priceForFreebie = hotelDynamicFiltersHelper.getCheapestPriceForFreebie(dynamicOption, freebieType.getKey());
            // If the loader returns null for this freebie's key, the price is an empty string
            // instead of the price factory's output, even when a static filter exists.
            return (priceForFreebie != null) ? priceFormatter.formatPriceRounded(priceForFreebie) : "";
        }
        // Without dynamic data the factory formats the static filter. That filter is null when
        // filterData was null.
        return priceFactory.call(filter);
    }

    private boolean isEnabled(CategoryFilter filter, Freebies dynamicOption, FreebieType freebieType) {
        // When dynamic data is present it alone decides the enabled state. Otherwise a null static
        // filter gives a disabled row.
        return (dynamicOption != null) ? hotelDynamicFiltersHelper.isFreebieEnabled(dynamicOption, freebieType.getKey()) : filter != null && filter.isEnabled();
    }

    /**
     * The package-private getters let HotelFreebiesExposedFilterLayout fetch the model of each
     * row.
     */
    FreebieViewModel getBreakfastViewModel() {
        return freeBreakfastViewModel;
    }

    FreebieViewModel getFreeCancelViewModel() {
        return freeCancelViewModel;
    }

    FreebieViewModel getFreeInternetViewModel() {
        return freeInternetViewModel;
    }

    FreebieViewModel getFreeParkingViewModel() {
        return freeParkingViewModel;
    }

    FreebieViewModel getFreeShuttleViewModel() {
        return freeShuttleViewModel;
    }

    @Override
    public boolean equals(final Object other) {
        // The getClass() check means an instance of a subclass never equals a
        // HotelFreebiesViewModel.
        return this == other || (other != null && getClass() == other.getClass() && equals((HotelFreebiesViewModel) other));
    }

    // The reset action is intentionally not part of equality.
    private boolean equals(final HotelFreebiesViewModel other) {
        return ObjectUtils.eq(freeBreakfastViewModel, other.freeBreakfastViewModel) &&
                ObjectUtils.eq(freeCancelViewModel, other.freeCancelViewModel) &&
                ObjectUtils.eq(freeParkingViewModel, other.freeParkingViewModel) &&
                ObjectUtils.eq(freeShuttleViewModel, other.freeShuttleViewModel) &&
                ObjectUtils.eq(freeInternetViewModel, other.freeInternetViewModel) &&
                ObjectUtils.eq(active, other.active) &&
                ObjectUtils.eq(visible, other.visible);
    }

    public PendingAction getResetAction() {
        return resetAction;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals() compares, in the same order, so models that
        // are equal also hash equally.
        int result = HashUtils.hashCode(freeBreakfastViewModel);
        result = HashUtils.updateHash(result, freeCancelViewModel);
        result = HashUtils.updateHash(result, freeParkingViewModel);
        result = HashUtils.updateHash(result, freeShuttleViewModel);
        result = HashUtils.updateHash(result, freeInternetViewModel);
        result = HashUtils.updateHash(result, active);
        result = HashUtils.updateHash(result, visible);
        return result;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * filterData and dynamicFilters may each be null. priceFactory is called for every row
     * whenever dynamic freebies are absent.
     */
    public HotelFreebiesViewModel(HotelFilterData filterData, DynamicFilterData dynamicFilters,
                                  ViewFactory<CategoryFilter, String> priceFactory,
                                  ImageErrorAction<ImageErrorAction<HotelFilterData>> updateFilter,
                                  ImageErrorAction<HotelFilterData> reset
    ) {
        this.freeBreakfastViewModel =
                getFreebieLayoutViewModel(
                        (filterData != null) ? filterData.getBreakfast() : null,
                        FreebieType.FREE_BREAKFAST,
                        () -> updateFilter.call((f) -> f.getBreakfast().toggle()),
                        getDynamicFreebies(dynamicFilters),
                        priceFactory);

        this.freeCancelViewModel =
                getFreebieLayoutViewModel(
                        (filterData != null) ? filterData.getFreeCancel() : null,
                        FreebieType.FREE_CANCELLATION,
                        () -> updateFilter.call((f) -> f.getFreeCancel().toggle()),
                        getDynamicFreebies(dynamicFilters),
                        priceFactory);

        this.freeParkingViewModel =
                getFreebieLayoutViewModel(
                        (filterData != null) ? filterData.getParking() : null,
                        FreebieType.FREE_PARKING,
                        () -> updateFilter.call((f) -> f.getParking().toggle()),
                        getDynamicFreebies(dynamicFilters),
                        priceFactory);

        this.freeShuttleViewModel =
                getFreebieLayoutViewModel(
                        (filterData != null) ? filterData.getShuttle() : null,
                        FreebieType.FREE_AIRPORT_SHUTTLE,
                        () -> updateFilter.call((f) -> f.getShuttle().toggle()),
                        getDynamicFreebies(dynamicFilters),
                        priceFactory);

        this.freeInternetViewModel =
                getFreebieLayoutViewModel(
                        (filterData != null) ? filterData.getInternet() : null,
                        FreebieType.FREE_INTERNET,
                        () -> updateFilter.call((f) -> f.getInternet().toggle()),
                        getDynamicFreebies(dynamicFilters),
                        priceFactory);

        // Both flags are false when filterData or its freebies helper is null, which matches the
        // empty default model.
        this.active = filterData != null && filterData.getFreebiesHelper() != null && filterData.getFreebiesHelper().isActive();
        this.visible = filterData != null && filterData.getFreebiesHelper() != null && filterData.getFreebiesHelper().isVisible();
        // Reset passes the caller's reset mutation to updateFilter. The tracking event for the tap
        // is recorded by the layout, not here.
        this.resetAction = () -> updateFilter.call(reset);
    }
}
