/*
 * Defines the host side of the flight filter screens. Filters and fragments call it to read the
 * current filter data, search state and request, to format prices and logos, to open or close
 * filter fragments, and to push filter changes back into the running search.
 */
package com.pelratra.android.streamingsearch.results.filters.flight;

import android.content.res.Resources;

import androidx.fragment.app.DialogFragment;

import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.filters.FilterHost;
import com.pelratra.android.streamingsearch.service.flight.AbstractFlightSearchState;

import java.util.List;

/**
 * The type parameter fixes which search-state class getSearchState returns. The overridden methods
 * restate members of FilterHost for flight hosts.
 */
public interface FlightFilterHost<T extends AbstractFlightSearchState> extends FilterHost {

    void broadcastCurrentState();

    @Override
    void closeFragment(DialogFragment fragment);

    String getAirlineLogoUrl(String airlineCode);

    @Override
    String getCurrencyCode();

    /**
     * May return null before any search data is available, which filters check through
     * hasFilterData.
     */
    FlightFilterData getFilterData();

    @Override
    String getFormattedPrice(int price);

    T getSearchState();

    StreamingFlightSearchRequest getRequest();

    @Override
    Resources getResources();

    @Override
    List<StreamingPollYourFiltersEntry> getYourFilters();

    @Override
    boolean isDualPane();

    @Override
    void notifyFragments();

    @Override
    void onFilterStateChanged();

    @Override
    void openFragment(DialogFragment fragment);

    @Override
    void setFilterTitle(int filterTitle);

    @Override
    void updateSearch();

    /**
     * A separate entry point for filter-driven refreshes. The activity host simply forwards it to
     * updateSearch.
     */
    void updateSearchFromFilters();

}
