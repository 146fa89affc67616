/*
 * Decides whether one hotel search result passes the user's filter selections. The two public
 * entry points check the filter data type and the result, then share one private evaluation that
 * differs only by the FilterStrategy passed, CURRENT or DEFAULT. That evaluation combines a name
 * rule, built from the name filter plus the no-photo and no-price categories, with a chain of
 * option, range and category checks. Each check compares a piece of HotelFilterData against the
 * matching bucket of the result. A single lazily created instance is handed out by getInstance.
 */
package com.pelratra.android.search.hotels.filters.model;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.FilterStrategy;
import com.pelratra.android.search.filters.model.NameFilter;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.ResultFilter2;
import com.pelratra.android.search.filters.model.StreamingFilterData;
import com.pelratra.android.search.hotels.model.HotelSearchResult;

public final class HotelSearchResultFilter implements ResultFilter2<HotelSearchResult> {

    /**
     * Created on the first getInstance call and returned by every later call; the class holds no
     * other fields, so the same object serves all evaluations.
     */
    private static HotelSearchResultFilter instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private HotelSearchResultFilter() {
    }

    public static HotelSearchResultFilter getInstance() {
        if (instance == null) {
            instance = new HotelSearchResultFilter();
        }

        return instance;
    }

    @Override
    public boolean shows(StreamingFilterData filterData, HotelSearchResult filteredObject) {
        // Filter data of any other type, or null, hides the result instead of failing on the cast
        // below.
        if (!(filterData instanceof HotelFilterData)) {
            return false;
        }
        // A null result is hidden rather than evaluated.
        if (filteredObject == null) {
            return false;
        }

        HotelFilterData filter = (HotelFilterData) filterData;

        return shows(filter, filteredObject, FilterStrategy.CURRENT);
    }

    @Override
    public boolean showsByDefault(StreamingFilterData filterData, HotelSearchResult filteredObject) {
        if (!(filterData instanceof HotelFilterData)) {
            return false;
        }
        if (filteredObject == null) {
            return false;
        }

        HotelFilterData filter = (HotelFilterData) filterData;

        // Runs the same evaluation as shows, but with FilterStrategy.DEFAULT instead of CURRENT.
        return shows(filter, filteredObject, FilterStrategy.DEFAULT);
    }

    private boolean shows(HotelFilterData filterData, HotelSearchResult filteredObject, FilterStrategy strategy) {
        HotelFilterDataSettings settings = filterData.getSettings();

        boolean show = true;

        // any failure while evaluating the filters is reported and the result stays visible
        try {
            // Maps each name filter type to this result's matching id (hotel, brand or brand
            // group), so NameFilter can compare the selected names with the result.
            boolean nameShows = NameFilter.shows(filterData.getNames().getNames(), type -> {
                switch (type) {
                    case HOTEL:
                        return filteredObject.getHotelId();
                    case BRAND:
                        return filteredObject.getBrandId();
                    case BRAND_GROUP:
                        return filteredObject.getBrandGroupId();
                }
                // Name types other than these three give no id to compare.
                return null;
            }, strategy);

            boolean filterNoPhotoHotels = CategoryFilter.shows(filterData.getNoPhotos(), filteredObject.getFilterBuckets().getNoPhotos(), strategy);
            boolean filterNoPriceHotels = CategoryFilter.shows(filterData.getNoPrice(), filteredObject.getFilterBuckets().getNoPrice(), strategy);

            // Read with the same strategy as nameShows, so both describe the same selection.
            // Example: a hotel without photos that the no-photo filter would exclude still passes
            // the name rule when a name is selected and its brand matches, because the no-photo
            // and no-price results only count when no name is selected.
            boolean hasNoNameSelected = NameFilter.hasNoNameSelected(filterData.getNames().getNames(), strategy);

            // When no name is selected the result has to pass the no-photo and no-price filters,
            // otherwise it has to match the name filter
            boolean nameFilterMustShow =
                    (!hasNoNameSelected && nameShows) || (hasNoNameSelected && filterNoPhotoHotels && filterNoPriceHotels);

            // The conditions are joined with &&, so evaluation stops at the first filter that
            // rejects the result and the later filters are not queried. nameFilterMustShow is
            // computed before the chain and takes part like any other condition. For neighborhoods
            // and cities the settings entry may be null, in which case a null type is passed to
            // OptionFilter instead of reading getType from it.
            if (OptionFilter.shows(filterData.getRangedStars(), filteredObject.getFilterBuckets().getRangedStars(), settings.getRangedStars().getType(), strategy)
                    && RangeFilter.shows(filterData.getPrices(), filteredObject.getFilterBuckets().getPrice(), strategy)
                    && OptionFilter.shows(filterData.getAmenities(), filteredObject.getFilterBuckets().getAmenities(), settings.getAmenities().getType(), strategy)
                    && OptionFilter.shows(filterData.getRangedReviews(), filteredObject.getFilterBuckets().getRangedReviews(), settings.getRangedReviews().getType(), strategy)
                    && OptionFilter.shows(filterData.getAmbience(), filteredObject.getFilterBuckets().getAmbience(), settings.getAmbience().getType(), strategy)
                    && OptionFilter.shows(filterData.getPropertyTypes(), filteredObject.getFilterBuckets().getPropertyTypes(), settings.getPropertyTypes().getType(), strategy)
                    && OptionFilter.shows(filterData.getSites(), filteredObject.getFilterBuckets().getSites(), settings.getSites().getType(), strategy)
                    && CategoryFilter.shows(filterData.getBreakfast(), filteredObject.getFilterBuckets().getBreakfast(), strategy)
                    && CategoryFilter.shows(filterData.getInternet(), filteredObject.getFilterBuckets().getInternet(), strategy)
                    && CategoryFilter.shows(filterData.getFreeCancel(), filteredObject.getFilterBuckets().getFreeCancel(), strategy)
                    && CategoryFilter.shows(filterData.getParking(), filteredObject.getFilterBuckets().getParking(), strategy)
                    && CategoryFilter.shows(filterData.getShuttle(), filteredObject.getFilterBuckets().getShuttle(), strategy)
                    && CategoryFilter.shows(filterData.getDealsOnly(), filteredObject.getFilterBuckets().getDealsOnly(), strategy)
                    && OptionFilter.shows(filterData.getNeighborhoods(), filteredObject.getFilterBuckets().getNeighborhoods(), settings.getNeighborhoods() != null ? settings.getNeighborhoods().getType() : null, strategy)
                    && nameFilterMustShow
                    && CategoryFilter.shows(filterData.getOnlyHotelsInCity(), filteredObject.getFilterBuckets().getCityOnly(), strategy)
                    && RangeFilter.shows(filterData.getLocation(), filteredObject.getFilterBuckets().getDistance(), strategy)
                    && OptionFilter.shows(filterData.getCities(), filteredObject.getFilterBuckets().getCities(), settings.getCities() != null ? settings.getCities().getType() : null, strategy)) {
                show = true;
            } else {
                show = false;
            }
        } catch (Exception e) {
            // The exception is only reported; execution continues to the return with show still
            // holding the value it had before the try.
            CrashReporter.crashlytics(e);
        }

        return show;
    }
}
