/*
 * Supplies the departure side of one leg's times filter to the shared leg view. It reads the
 * departure DateRangeFilter at this leg index and asks the price delegate for departure prices. It
 * titles the view with the leg's origin, while layout and wiring come from TimesFilterLegView,
 * which calls these hooks during configure.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.times;

import android.content.Context;

import androidx.annotation.StringRes;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.search.filters.model.DateRangeFilter;
import com.pelratra.android.streamingsearch.model.flight.AirportDetails;
import com.pelratra.android.swoodoo.R;

import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class DepartureTimesFilterView extends TimesFilterLegView {

    public DepartureTimesFilterView(Context context) {
        super(context);
    }

    @Override
    protected DateRangeFilter getFilter() {
        return callbacks.getDepartures().get(legIndex);
    }

    @Override
    protected List<Integer> getPrices() {
        return filterDelegate.getDeparturePrices(getFilter(), legIndex);
    }

    @Override
    protected String getTitleAirportCode() {
        Map<String, AirportDetails> airportDetails = getAirportDetails();
        // The airport details map is passed to the origin title only when the FlavorChecker flavor
        // test is true; otherwise the title is built with null.
        return (callbacks.getRequest().getLegs().get(legIndex)).getOrigin().getDestinationTitle(KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo() ? airportDetails : null);
    }

    @Override
    protected boolean isFilterVisible() {
        return TimesFilterState.isVisible(callbacks.getDepartures(), legIndex);
    }

    @StringRes
    @Override
    protected int getTitleId() {
        return R.string.FLIGHTSEARCH_FILTER_TAKE_OFF_FROM;
    }
}
