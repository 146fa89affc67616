/*
 * Adds flight-specific state on top of StreamingSearchState: the chosen sort option and three
 * flags recording whether sorting changed, whether the airports filter changed and whether a
 * nearby-airports suggestion was applied. All four are written to a Parcel after the superclass
 * data and read back in the same order. Two helpers scan a result list in its given order, one for
 * the first non-sponsored entry and one for the first non-sponsored entry with a real price.
 * Subclasses supply the request, search id, price option, filter data, fees and result-id lookups.
 */
package com.pelratra.android.streamingsearch.service.flight;

import android.content.Context;
import android.os.Parcel;

import com.pelratra.android.appbase.TravelerPriceBreakdown;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.list.common.HiddenCheaperSummary.SponsoredPredicate;
import com.pelratra.android.streamingsearch.service.StreamingSearchState;

import java.util.List;

public abstract class AbstractFlightSearchState<RESPONSE extends StreamingPollResponse> extends StreamingSearchState<RESPONSE> implements SortableFlightResults {

    /**
     * Left null by the no-argument and copy constructors until setSort is called or a parcel is
     * read.
     */
    protected SortOption sort;

    /**
     * One-way flag: the only setter sets it to true, and nothing in this class clears it.
     */
    private boolean sortingWasChanged;

    private boolean airportsFilterWasChanged;
    private boolean nearbyAirportsSuggestionApplied;

    protected AbstractFlightSearchState() {
    }

    protected AbstractFlightSearchState(StreamingSearchState state) {
        super(state);
    }

    /**
     * Reads must mirror writeToParcel exactly: superclass data, then sort, then the three booleans
     * in this order; reordering either side restores the wrong values.
     */
    protected AbstractFlightSearchState(Parcel parcel) {
        super(parcel);
        sort = ParcelUtils.readEnum(parcel, SortOption.class);
        sortingWasChanged = ParcelUtils.readBoolean(parcel);
        airportsFilterWasChanged = ParcelUtils.readBoolean(parcel);
        nearbyAirportsSuggestionApplied = ParcelUtils.readBoolean(parcel);
    }

    // A cheapest candidate must have a real (non-informational) price and must not be sponsored
    private <T> boolean isCheapest(T result, SponsoredPredicate<? super T> sponsoredPredicate) {
        // The price is taken through the globally selected FlightsPriceOption, so the same result
        // can qualify or not depending on that option; results that are not TravelerPriceBreakdown
        // never qualify.
        return result instanceof TravelerPriceBreakdown
                && !PriceUtils.isInfoPrice(FlightsPriceOption.getFlightsPriceOption().getPrice((TravelerPriceBreakdown) result))
                && !sponsoredPredicate.isSponsored(result);
    }

    /**
     * Returns the first non-sponsored element in list order, e.g. [sponsored A, B, C] gives B; a
     * null list or an all-sponsored list gives null.
     */
    protected <T> T getFilteredBestResult(List<T> results, SponsoredPredicate<? super T> sponsoredPredicate) {
        if (results == null) {
            return null;
        }

        for (T result : results) {
            if (!sponsoredPredicate.isSponsored(result)) {
                return result;
            }
        }

        return null;
    }

    /**
     * Same scan as getFilteredBestResult but using isCheapest, e.g. [B with an informational
     * price, sponsored C, D] gives D; a null list or no match gives null.
     */
    protected <T> T getFilteredCheapestResult(List<T> results, SponsoredPredicate<? super T> sponsoredPredicate) {
        if (results == null) {
            return null;
        }

        for (T result : results) {
            if (isCheapest(result, sponsoredPredicate)) {
                return result;
            }
        }

        return null;
    }

    public abstract StreamingFlightSearchRequest getRequest();

    public abstract String getSearchId();

    public abstract void setPriceOptionsFlights(FlightsPriceOption priceOption);

    public abstract FlightsPriceOption getPriceOptionsFlights();

    public abstract FlightFilterData getFilterData();

    public abstract FlightFeeSettings getFeesResponse();

    @Override
    public SortOption getSort() {
        return sort;
    }

    public boolean isAirportsFilterWasChanged() {
        return airportsFilterWasChanged;
    }

    public boolean isNearbyAirportsSuggestionApplied() {
        return nearbyAirportsSuggestionApplied;
    }

    /**
     * Like setSortingWasChanged, this can only set the flag to true.
     */
    public void setAirportsFilterWasChanged() {
        this.airportsFilterWasChanged = true;
    }

    public void setNearbyAirportsSuggestionApplied(boolean nearbyAirportsSuggestionApplied) {
        this.nearbyAirportsSuggestionApplied = nearbyAirportsSuggestionApplied;
    }

    @Override
    public void setSort(SortOption sort) {
        this.sort = sort;
    }

    public void setSortingWasChanged() {
        this.sortingWasChanged = true;
    }

    public boolean sortingWasChanged() {
        return sortingWasChanged;
    }

    public abstract boolean isFirstPhaseComplete();

    public abstract SortOption getDefaultSort();

    @Override
    public abstract String getFilteredBestResultId();

    @Override
    public abstract String getFilteredCheapestResultId();

    @Override
    public abstract String getPriceForFilteredCheapestResultForSort(Context context, SortOption sort);

    /**
     * Write order must stay in step with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeEnum(dest, sort);
        ParcelUtils.writeBoolean(dest, sortingWasChanged);
        ParcelUtils.writeBoolean(dest, airportsFilterWasChanged);
        ParcelUtils.writeBoolean(dest, nearbyAirportsSuggestionApplied);
    }
}
