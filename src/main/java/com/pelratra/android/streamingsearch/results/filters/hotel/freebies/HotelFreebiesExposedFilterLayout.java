/*
 * Shows the exposed freebies filter: five FreebieLayout rows and a reset view, inflated from one
 * layout. updateUi() takes a HotelFreebiesViewModel and treats null as the empty default model,
 * which is invisible and so hides the whole panel. For a visible model it picks the cancellation
 * row's title from a setting of the selected server, configures each row from its own per-freebie
 * model, and then sets up the reset button.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.freebies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.FlightTracker;

public class HotelFreebiesExposedFilterLayout extends FrameLayout {
    /**
     * Resolved from Koin when the view is constructed. It is read on every visible update to
     * choose the cancellation title.
     */
    private final ServersRepository serversRepository = org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
    private final FreebieLayout freeBreakfast;

    private View reset;
    private final FreebieLayout freeParking;
    private final FreebieLayout freeCancellation;
    private final FreebieLayout freeWifi;
    private final FreebieLayout freeAirportShuttle;

    public HotelFreebiesExposedFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.streamingsearch_hotels_filters_exposed_freebies_layout, this);
        reset = findViewById(R.id.reset);
        freeBreakfast = (FreebieLayout) findViewById(R.id.freeBreakfast);
        freeParking = (FreebieLayout) findViewById(R.id.freeParking);
        freeCancellation = (FreebieLayout) findViewById(R.id.freeCancellation);
        freeWifi = (FreebieLayout) findViewById(R.id.freeWifi);
        freeAirportShuttle = (FreebieLayout) findViewById(R.id.freeAirportShuttle);
    }

    public void updateResetButton(boolean isActive, PendingAction resetAction) {
        // INVISIBLE rather than GONE keeps the space of the reset view in the layout while no
        // freebie filter is active.
        reset.setVisibility(isActive ? VISIBLE : INVISIBLE);
        reset.setOnClickListener((view) -> {
            // With a null reset action, a tap does nothing and records no tracking event.
            if (resetAction != null) {
                FlightTracker.trackHotelEvent("exposed-freebies-reset-tapped");
                resetAction.call();
            }

        });
    }

    public void updateUi(HotelFreebiesViewModel viewModel) {
        if (viewModel == null) {
            // The default model is not visible, so a null input ends in the GONE branch.
            viewModel = new HotelFreebiesViewModel();
        }
        if (viewModel.isVisible()) {
            freeBreakfast.configure(viewModel.getBreakfastViewModel());

            // The title is set before configure(), which changes only the price, the checkbox and
            // the enabled state.
            if (serversRepository.getSelectedServer().isFlexibleCancellationLabelRequired()) {
                freeCancellation.setTitle(R.string.FILTERS_FLEXIBLE_CANCELLATION_LABEL);
            } else {
                freeCancellation.setTitle(R.string.FILTERS_FREE_CANCELLATION_LABEL);
            }

            freeCancellation.configure(viewModel.getFreeCancelViewModel());
            freeParking.configure(viewModel.getFreeParkingViewModel());
            freeAirportShuttle.configure(viewModel.getFreeShuttleViewModel());
            freeWifi.configure(viewModel.getFreeInternetViewModel());
            updateResetButton(viewModel.isActive(), viewModel.getResetAction());
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
