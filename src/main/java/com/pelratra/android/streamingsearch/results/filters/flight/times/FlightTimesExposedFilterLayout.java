/*
 * Compact times-filter panel shown among the exposed filters. For each leg whose departure filter
 * is visible it adds a departure-times row, and it wires a "more" button and a reset control.
 * updateUi rebuilds every row on each call, while updateResetButton can be called alone to refresh
 * the reset control after a change. Each tap logs a tracking event before it runs the supplied
 * action.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.times;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

import org.koin.java.KoinJavaComponent;

public class FlightTimesExposedFilterLayout extends FrameLayout {

    private View reset;
    private final LinearLayout timesContainer;
    private final View moreButton;

    /**
     * Price provider resolved from Koin when the view is built, and handed to each departure row.
     */
    private FlightTimesFilterPrices filterDelegate = KoinJavaComponent.<FlightTimesFilterPrices>get(FlightTimesFilterPrices.class);

    public FlightTimesExposedFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.streamingsearch_flights_filters_exposed_times_layout, this);
        reset = findViewById(R.id.reset);
        timesContainer = (LinearLayout) findViewById(R.id.timesContainer);
        moreButton = findViewById(R.id.moreButton);
    }

    public void updateResetButton(boolean showReset, final PendingAction pendingAction) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // reset shows or hides.
        reset.setVisibility(showReset ? VISIBLE : INVISIBLE);
        // Replaces any earlier listener, so the action from the latest call is the one that runs.
        reset.setOnClickListener(v -> {
            FlightTracker.trackFlightEvent("exposed-times-reset-tapped");
            pendingAction.call();
        });
    }

    public void updateUi(int legCount, TimesFilterOptions filterOptions, TimesFilterLegView.TimesFilterCallbacks filterCallbacks, PendingAction openFiltersPendingAction, PendingAction resetPendingAction) {
        // Clears the old rows so that repeated calls do not stack duplicate rows.
        timesContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int legIndex = 0; legIndex < legCount; legIndex++) {

            if (filterOptions.isDepartureVisible(legIndex)) {
                // Add the departure filter
                TimesFilterLegView departuresView = new DepartureTimesFilterView(getContext());
                departuresView.configure(filterCallbacks, legIndex, filterDelegate);
                timesContainer.addView(departuresView);
                // Dividers are added only in the build flavor that FlavorChecker reports, and
                // never after the last leg; e.g. with 3 visible legs, dividers follow legs 0 and
                // 1.
                if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo() && legIndex < legCount - 1) {
                    View divider = inflater.inflate(R.layout.filter_divider, timesContainer, false);
                    timesContainer.addView(divider);
                }
            }
        }

        //View more
        moreButton.setOnClickListener(v -> {
            FlightTracker.trackFlightEvent("more-times-tapped");
            openFiltersPendingAction.call();
        });

        //reset
        updateResetButton(filterOptions.isActive(), resetPendingAction);
    }

}
