/*
 * Tests car results against a CarFilterData, using either its current or its default selection, by
 * comparing each filter with the matching bucket the result carries. One shared instance is
 * created lazily by getInstance and used by CarPollResponse's filtered getters. Both public entry
 * points run the full check: the common filters, then price and the option filters. They differ
 * only in the FilterStrategy they pass on.
 */
package com.pelratra.android.streamingsearch.model.car;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.filters.model.CategoryFilter;
import com.pelratra.android.search.filters.model.FilterSetting;
import com.pelratra.android.search.filters.model.FilterStrategy;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.search.filters.model.ResultFilter2;
import com.pelratra.android.search.filters.model.StreamingFilterData;

/**
 * Decides whether a car result passes the current or the default filter selection. Subclasses
 * evaluate price and the option filters themselves and reuse the common filters from here.
 */
public class CarResultSorter implements ResultFilter2<CarSearchResult> {

    /**
     * The shared instance, set on the first getInstance call and kept for as long as the class
     * stays loaded.
     */
    private static CarResultSorter instance;

    protected CarResultSorter() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static CarResultSorter getInstance() {
        if (instance == null) {
            instance = new CarResultSorter();
        }
        return instance;
    }

    /**
     * Only CarFilterData can be evaluated. Any other filter data, or a null result, hides the
     * result.
     */
    @Override
    public boolean shows(StreamingFilterData filterData, CarSearchResult result) {
        if (!(filterData instanceof CarFilterData) || result == null) {
            return false;
        }
        // onlyCommon is false here, so price and the option filters are checked as well.
        return showsCommonFilters((CarFilterData) filterData, result, FilterStrategy.CURRENT, false);
    }

    /**
     * Runs the same checks as shows, against the default selection instead of the current one.
     */
    @Override
    public boolean showsByDefault(StreamingFilterData filterData, CarSearchResult result) {
        if (!(filterData instanceof CarFilterData) || result == null) {
            return false;
        }
        return showsCommonFilters((CarFilterData) filterData, result, FilterStrategy.DEFAULT, false);
    }

    /**
     * The common filters are passengers, bags, features and the fees. With onlyCommon false, price
     * and every option filter are checked too. Any failure while evaluating is reported and the
     * result stays visible.
     */
    protected boolean showsCommonFilters(CarFilterData filterData, CarSearchResult result, FilterStrategy strategy, boolean onlyCommon) {
        // Settings may be null; each option filter then gets a null selection logic through
        // typeOf.
        CarFilterDataSettings settings = filterData.getSettings();
        // The buckets are read outside the try but used inside it, so if they are null, the first
        // use throws inside the try and the catch below keeps the result visible.
        CarSearchResultFilterBuckets buckets = result.getFilterBuckets();
        try {
            // The checks short-circuit: the first filter that rejects the result ends the
            // evaluation, and later filters are not consulted.
            boolean shows = RangeFilter.shows(filterData.getPassengers(), buckets.getPassengers(), strategy)
                    && RangeFilter.shows(filterData.getBags(), buckets.getBags(), strategy)
                    && OptionFilter.shows(filterData.getFeatures(), buckets.getFeatures(), typeOf(settings == null ? null : settings.getFeatures()), strategy)
                    && CategoryFilter.shows(filterData.getYoungDriverFee(), buckets.getYoungDriverFee(), strategy)
                    && CategoryFilter.shows(filterData.getSeniorDriverFee(), buckets.getSeniorDriverFee(), strategy)
                    && CategoryFilter.shows(filterData.getOneWayFee(), buckets.getOneWayFee(), strategy)
                    && CategoryFilter.shows(filterData.getAfterHoursFee(), buckets.getAfterHoursFee(), strategy);
            // A failing common filter returns false at once; with onlyCommon true, a result that
            // passes returns true without price or options being checked.
            if (!shows || onlyCommon) {
                return shows;
            }
            // Reached only when every common filter passed and onlyCommon is false; all ten
            // remaining filters must pass as well.
            return RangeFilter.shows(filterData.getPrices(), buckets.getPrice(), strategy)
                    && OptionFilter.shows(filterData.getCarClass(), buckets.getCarClass(), typeOf(settings == null ? null : settings.getCarClass()), strategy)
                    && OptionFilter.shows(filterData.getEcoFriendly(), buckets.getEcoFriendly(), typeOf(settings == null ? null : settings.getEcoFriendly()), strategy)
                    && OptionFilter.shows(filterData.getAgency(), buckets.getAgency(), typeOf(settings == null ? null : settings.getAgency()), strategy)
                    && OptionFilter.shows(filterData.getPickUpAirport(), buckets.getPickUpAirport(), typeOf(settings == null ? null : settings.getPickUpAirport()), strategy)
                    && OptionFilter.shows(filterData.getPickUpNonAirport(), buckets.getPickUpNonAirport(), typeOf(settings == null ? null : settings.getPickUpNonAirport()), strategy)
                    && OptionFilter.shows(filterData.getDropOffAirport(), buckets.getDropOffAirport(), typeOf(settings == null ? null : settings.getDropOffAirport()), strategy)
                    && OptionFilter.shows(filterData.getDropOffNonAirport(), buckets.getDropOffNonAirport(), typeOf(settings == null ? null : settings.getDropOffNonAirport()), strategy)
                    && OptionFilter.shows(filterData.getPolicies(), buckets.getPolicies(), typeOf(settings == null ? null : settings.getPolicies()), strategy)
                    && OptionFilter.shows(filterData.getSites(), buckets.getSites(), typeOf(settings == null ? null : settings.getSites()), strategy);
        } catch (Exception e) {
            // The exception is reported and the result is kept visible, so an evaluation error
            // never hides a car.
            CrashReporter.crashlytics(e);
            return true;
        }
    }

    /**
     * Reads a setting's selection logic, giving null when the setting is missing.
     */
    private static FilterSetting.SelectionLogic typeOf(FilterSetting setting) {
        return setting == null ? null : setting.getType();
    }
}
