/*
 * Serves as the abstract base that FlightStopsLayout handles for each stops option, calling update
 * with the option, the price provider and its list position. Subclasses such as
 * FlightFiltersStopRadioButton override updatePrice to show a price.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.stops.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.DynamicFiltersProvider;

public abstract class StopFilterView extends FrameLayout {

    public StopFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void update(OptionFilter optionFilter, DynamicFiltersProvider dynamicFiltersProvider, int position);

    public void updatePrice(Integer price) {
        // no-op by default; views that show a price override this
    }
}
