/*
 * Summarizes the car price section. It is visible whenever filter data exists and active when the
 * prices range is active. Its subtitle names a lower bound, an upper bound or a full range
 * depending on which bounds are active.
 */
package com.pelratra.android.streamingsearch.results.filters.car.price;

import com.pelratra.android.search.filters.model.RangeFilter;
import com.pelratra.android.streamingsearch.results.filters.car.CarFilterSection;
import com.pelratra.android.streamingsearch.results.filters.car.CarFiltersHost;
import com.pelratra.android.swoodoo.R;

public class CarPriceFilter extends CarFilterSection {

    public CarPriceFilter(CarFiltersHost carFiltersHost) {
        super(carFiltersHost);
    }

    @Override
    public String getSelectedCountText() {
        // Selected minimum and maximum are indexes into getValues(). For example, with values [50,
        // 80, 120] and a selection of 0 to 1, the prices shown are 50 and 80, formatted by the
        // host.
        if (isActive()) {
            RangeFilter rangeFilter = getFilterData().getPrices();
            int[] priceList = rangeFilter.getValues();
            String minimum = host.getFormattedPrice(priceList[rangeFilter.getSelectedMinimum()]);
            String maximum = host.getFormattedPrice(priceList[rangeFilter.getSelectedMaximum()]);

            // Only the lower bound active gives the minimum-only string, and only the upper bound
            // active gives the maximum-only string. Any other active case, including both bounds
            // active, gives the range string with both prices.
            if (RangeFilter.isLowerBoundActive(rangeFilter) && !RangeFilter.isUpperBoundActive(rangeFilter)) {
                return getResources().getString(R.string.FILTERS_SUBTITLE_PRICELOWER, minimum);
            }
            else if (!RangeFilter.isLowerBoundActive(rangeFilter) && RangeFilter.isUpperBoundActive(rangeFilter)) {
                return getResources().getString(R.string.FILTERS_SUBTITLE_PRICEUPPER, maximum);
            }
            else {
                return getResources().getString(R.string.FILTERS_SUBTITLE_PRICERANGE, minimum, maximum);
            }
        }
        else {
            return null;
        }
    }

    @Override
    public boolean isActive() {
        return hasFilterData() && RangeFilter.isActive(getFilterData().getPrices());
    }

    @Override
    public boolean isVisible() {
        return hasFilterData();
    }
}
