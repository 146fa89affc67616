/*
 * Turns the shared hotel search state and filter data into three display models for the location
 * filter: the location name, the distance slider and the only-hotels-in-city category. Each model
 * is a MediatorLiveData fed from an inherited source, either search or filterData, so every
 * upstream change rebuilds the whole model. User actions come back through callbacks stored in
 * those models (setDistanceFilter and toggleOnlyHotelsInCity) or through setLocationReference from
 * the fragment, and all of them edit the filter through the inherited update helpers. It also
 * keeps the latest city ids, which the fragment passes to the location search.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.location;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelratra.android.appbase.tracking.SearchFilterTracking;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.dynamicfilters.DynamicFilterOptionsLoader;
import com.pelratra.android.hotels.search.filter.data.PricedFilterItem;
import com.pelratra.android.hotels.search.filter.data.DynamicFilterData;
import com.pelratra.android.hotels.filters.viewmodel.BaseHotelFilterViewModel;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.hotels.filters.model.HotelFilterData;
import com.pelratra.android.search.hotels.filters.model.LocationHelper;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.smarty.model.SmartyLatLonResultBase;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.model.SmartyResultCity;
import com.pelratra.android.smarty.model.SmartyResultLandmark;
import com.pelratra.android.smarty.model.SmartyResultNeighborhood;
import com.pelratra.android.streamingsearch.results.filters.CategoryFilterModel;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class LocationFilterViewModel extends BaseHotelFilterViewModel {

    private final MediatorLiveData<String> locationNameLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<DistanceSliderModel> sliderModelLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<CategoryFilterModel> onlyHotelsInCityModelLiveData = new MediatorLiveData<>();

    /**
     * Replaced with a new list on each filter data update; empty until the first update arrives.
     */
    private List<String> ctids;

    public LocationFilterViewModel(Application application) {
        super(application);

        onlyHotelsInCityModelLiveData.addSource(search, this::onOnlyHotelsInCityUpdated);
        sliderModelLiveData.addSource(filterData, this::onSliderDataUpdated);
        locationNameLiveData.addSource(filterData, this::onLocationNameUpdated);

        ctids = Collections.emptyList();
    }

    /**
     * Picks kilometres or miles from the unit preference and formats the value with that string
     * resource; the slider's Integer distances arrive here widened to double.
     */
    private String getFormattedDistance(double distanceValue) {
        final int formatResourceId = PreferenceAccess.isMetricUnits() ? R.string.HOTEL_SEARCH_RESULT_DISTANCE_KILOMETERS : R.string.HOTEL_SEARCH_RESULT_DISTANCE_MILES;
        return getApplication().getResources().getString(formatResourceId, distanceValue);
    }

    /**
     * Runs on filterData alongside onSliderDataUpdated. Copying the city ids means a null filter
     * or a null id list leaves an empty list rather than null, which keeps getCtids non-null.
     */
    private void onLocationNameUpdated(HotelFilterData hotelFilterData) {
        final List<String> ctids = new ArrayList<>();
        if (hotelFilterData != null && hotelFilterData.getCtids() != null) {
            ctids.addAll(hotelFilterData.getCtids());
        }
        this.ctids = ctids;

        if (hotelFilterData != null && hotelFilterData.getLocation() != null) {
            locationNameLiveData.setValue(hotelFilterData.getLocation().getSelectedLocation());
        } else {
            locationNameLiveData.setValue(null);
        }
    }

    /**
     * Uses the first dynamic location option's enabled flag and cheapest price when the loader
     * returns a non-empty list, and otherwise falls back to the filter's own values. For example,
     * an option priced 120 overrides the filter price, while an empty list uses
     * onlyHotelsInCity.getPrice(). A null price gives no price text. Without search state or the
     * category, an empty default model is emitted.
     */
    private void onOnlyHotelsInCityUpdated(HotelSearchState hotelSearchState) {
        final HotelFilterData hotelFilterData = hotelSearchState != null ? hotelSearchState.getActiveFilter() : null;
        final DynamicFilterData dynamicFilterData = KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class).getDynamicFilters();
        List<PricedFilterItem> dynamicFilterOption = dynamicFilterData != null ? dynamicFilterData.getLocation() : null;

        if (hotelFilterData != null && hotelFilterData.getOnlyHotelsInCity() != null) {
            final CategoryFilter onlyHotelsInCity = hotelFilterData.getOnlyHotelsInCity();

            final boolean dynamicEnabled = dynamicFilterOption != null && !dynamicFilterOption.isEmpty() ? dynamicFilterOption.get(0).isEnabled() : onlyHotelsInCity.isEnabled();
            final Integer price = dynamicFilterOption != null && !dynamicFilterOption.isEmpty() ? dynamicFilterOption.get(0).getCheapestPrice() : onlyHotelsInCity.getPrice();

            onlyHotelsInCityModelLiveData.setValue(new CategoryFilterModel(
                    dynamicEnabled,
                    onlyHotelsInCity.getLabel(),
                    price == null ? null : getFormattedPrice(price),
                    onlyHotelsInCity.isSelected(),
                    this::toggleOnlyHotelsInCity)
            );
        } else {
            onlyHotelsInCityModelLiveData.setValue(new CategoryFilterModel());
        }
    }

    /**
     * Copies the range filter's int values into an Integer list in order, so slider positions map
     * to these distances by index. Available is set to true here; a missing location instead emits
     * the default model, which hides the slider.
     */
    private void onSliderDataUpdated(HotelFilterData hotelFilterData) {
        if (hotelFilterData != null && hotelFilterData.getLocation() != null) {
            final LocationHelper helper = hotelFilterData.getLocationHelper();
            final RangeFilter rangeFilter = hotelFilterData.getLocation();
            final List<Integer> distanceValues = new ArrayList<>();
            for (int value : rangeFilter.getValues()) {
                distanceValues.add(value);
            }
            sliderModelLiveData.setValue(new DistanceSliderModel(
                    true,
                    helper.isActive(),
                    rangeFilter.isEnabled(),
                    rangeFilter.getDefaultMinimum(),
                    rangeFilter.getDefaultMaximum(),
                    rangeFilter.getSelectedMinimum(),
                    rangeFilter.getSelectedMaximum(),
                    distanceValues,
                    this::setDistanceFilter,
                    this::getFormattedDistance
            ));
        } else {
            sliderModelLiveData.setValue(new DistanceSliderModel());
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setLocationReference(SmartyLatLonResultBase smartyResult) {
        // A null result is ignored. Only landmark, city, neighborhood and airport results are
        // accepted, and any other subclass throws.
        if (smartyResult != null) {
            if (smartyResult instanceof SmartyResultLandmark ||
                    smartyResult instanceof SmartyResultCity ||
                    smartyResult instanceof SmartyResultNeighborhood ||
                    smartyResult instanceof SmartyResultAirport) {
                // The lambda returns false when the filter has no location, leaving the filter
                // untouched, and returns true after storing the name and coordinates.
                updateFilterWithCheck((data) -> {
                    if (data.getLocation() == null) {
                        return false;
                    }
                    data.getLocation().setSelectedLocation(
                            smartyResult.getLocalizedDisplayName(),
                            smartyResult.getLatitude(),
                            smartyResult.getLongitude()
                    );
                    return true;
                });
            } else {
                throw new IllegalArgumentException("unexpected SmartyResultBase subclass: " + smartyResult.getClass().getSimpleName());
            }
        }
    }

    /**
     * Takes the maximum first and then the minimum, matching the slider's call. It calls
     * getLocation() without a null check, relying on the location that existed when the slider
     * model holding this callback was built.
     */
    private void setDistanceFilter(int maximum, int minimum) {
        updateFilter((data) -> {
            data.getLocation().setSelectedMinimum(minimum);
            data.getLocation().setSelectedMaximum(maximum);
        });
    }

    /**
     * Returns false when there is no only-hotels-in-city category; otherwise flips its selection
     * and returns true.
     */
    private void toggleOnlyHotelsInCity() {
        updateFilterWithCheck((data) -> {
            final CategoryFilter filter = data.getOnlyHotelsInCity();
            if (filter == null) {
                return false;
            } else {
                filter.toggle();
                return true;
            }
        });
    }

    @NonNull
    List<String> getCtids() {
        return ctids;
    }

    @Override
    protected List<? extends PricedFilterItem> getDynamicFilterOption() {
        final DynamicFilterData dynamicFilterData = KoinJavaComponent.<DynamicFilterOptionsLoader>get(DynamicFilterOptionsLoader.class).getDynamicFilters();
        return dynamicFilterData != null ? dynamicFilterData.getLocation() : null;
    }

    @Override
    protected boolean isVisible(@NonNull HotelFilterData newHotelFilterData) {
        final HotelSearchState currentSearch = search.getValue();
        return currentSearch == null || currentSearch.isHotelLocationFilterVisible();
    }

    @Override
    protected boolean isIndividualResetVisible(@NonNull HotelFilterData newHotelFilterData) {
        // The per-filter reset appears only while the location helper reports the location filter
        // as active.
        return newHotelFilterData.getLocationHelper().isActive();
    }

    LiveData<String> getLocationName() {
        return locationNameLiveData;
    }

    LiveData<CategoryFilterModel> getOnlyHotelsInCityModel() {
        return onlyHotelsInCityModelLiveData;
    }

    LiveData<DistanceSliderModel> getSliderModel() {
        return sliderModelLiveData;
    }

    @Override
    protected void onCleared() {
        trackFilterCollapse(SearchFilterTracking.HotelFilter.LOCATION);
        super.onCleared();
    }

    @Override
    public void onDynamicFilterDataUpdated(HotelSearchState hotelSearchState) {
        final List<? extends PricedFilterItem> dynamicFilterOption = getDynamicFilterOption();
        if (dynamicFilterOption != null) {
            onDynamicOptionsDataUpdated(dynamicFilterOption);
        }
    }

    @Override
    protected void resetIndividualFilter(@NonNull HotelFilterData workingFilter) {
        workingFilter.resetLocation();
        trackFilterReset(SearchFilterTracking.HotelFilter.LOCATION);
    }

}
