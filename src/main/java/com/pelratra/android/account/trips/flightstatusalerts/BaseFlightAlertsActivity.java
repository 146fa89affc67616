package com.pelratra.android.account.trips.flightstatusalerts;

import com.pelratra.android.account.AccountBaseView;
import com.pelratra.android.trips.common.TripsErrorHandler;
import com.pelratra.android.trips.models.preferences.FlightStatusAlertsResponse;

/**
 * Base of the screens that host RecipientUpdateNetworkFragment: they receive the updated alert
 * recipients and the errors of its calls.
 */
public abstract class BaseFlightAlertsActivity extends AccountBaseView {

    public abstract void onTripFlightStatusAlertsResponse(FlightStatusAlertsResponse response);

    /**
     * Update, confirm and resend failures keep the current list on screen.
     */
    public void handleError(Throwable throwable) {
        TripsErrorHandler.checkApiRetrofitErrorOrThrow(this, throwable);
    }
}
