package com.pelratra.android.streamingsearch.results.filters.flight.dynamicprices;

import com.pelratra.android.search.filters.model.PriceRangeFilter;
import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData;
import com.pelratra.android.streamingsearch.results.filters.flight.BaseFlightFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost;
import com.pelratra.android.swoodoo.R;

/**
 * State of the flight price filter, taken from the host's filter data. Every check returns false
 * when the data is null.
 */
public class CabinClassFilter extends BaseFlightFilter {

    public CabinClassFilter(FlightFilterHost<?> filterHost) {
        super(filterHost);
    }

    private PriceRangeFilter getPrices() {
        FlightFilterData filterData = getFilterData();
        return filterData == null ? null : filterData.getPrices();
    }

    @Override
    public String getSelectedCountText() {
        // The subtitle is null while no price range is selected.
        return isActive() ? getResources().getString(R.string.FILTERS_SUBTITLE_CUSTOM) : null;
    }

    @Override
    public boolean isActive() {
        return RangeFilter.isActive(getPrices());
    }

    @Override
    public boolean isVisible() {
        PriceRangeFilter prices = getPrices();
        return prices != null && prices.isEnabled();
    }
}
