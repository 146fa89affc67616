/*
 * Shows the inline stops filter bar: a FlightStopsLayout plus a reset control and a button leading
 * to more options. A DynamicFiltersProvider is taken from Koin when the view is created and handed
 * to the inner layout for prices and enabled states. Callers drive the bar through three update
 * methods. Each update replaces the earlier click listeners, and each tap logs a FlightTracker
 * event before running the caller's action.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.stops.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.search.filters.model.OptionFilter;
import com.pelratra.android.streamingsearch.results.filters.flight.stops.DynamicFiltersProvider;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class FlightStopsExposedFilterLayout extends FrameLayout {

    private final View reset;
    private final FlightStopsLayout flightStopsLayout;
    private final TextView moreOptionsButton;
    /**
     * Field initialisers run before the constructor body, so the provider is resolved once per
     * view instance.
     */
    private DynamicFiltersProvider viewModel = KoinJavaComponent.<DynamicFiltersProvider>get(DynamicFiltersProvider.class);

    public FlightStopsExposedFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.streamingsearch_flights_filters_exposed_stops_layout, this);

        reset = findViewById(R.id.reset);
        flightStopsLayout = (FlightStopsLayout) findViewById(R.id.flightStopsLayout);
        moreOptionsButton = (TextView) findViewById(R.id.moreButton);
    }

    public void updateMoreOptionsButton(boolean anyActive, String moreButtonLabel, boolean anySelected) {
        moreOptionsButton.setText(moreButtonLabel);
        // For example, anyActive true with anySelected false shows the button, anySelected true
        // hides it, and anyActive false hides it whatever the selection.
        moreOptionsButton.setVisibility( anyActive ? (anySelected ? GONE : VISIBLE) : GONE);
    }

    public void updateResetButton(boolean showReset, boolean shouldTrack, PendingAction resetStops) {
        // INVISIBLE rather than GONE keeps the reset control's space in the layout, and either
        // flag alone shows it.
        reset.setVisibility(showReset || shouldTrack ? VISIBLE : INVISIBLE);
        reset.setOnClickListener(v -> {
            FlightTracker.trackFlightEvent("exposed-stops-reset-tapped");
            resetStops.call();
        });
    }

    public void updateUi(final List<OptionFilter> airlineFilters, final boolean shouldSelectViews, final PendingAction onFilterChanged, PendingAction onMoreButtonTapped) {
        // isAdvanced is passed as false, so taps inside the inner layout are logged under the
        // "exposed" screen name.
        flightStopsLayout.configure(airlineFilters, onFilterChanged, shouldSelectViews, false, viewModel);
        moreOptionsButton.setOnClickListener(view -> {
            FlightTracker.trackFlightEvent("stops-button-tapped", "advanced");
            onMoreButtonTapped.call();
        });
    }
}
