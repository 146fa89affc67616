/*
 * Flight event edit screen built on TripEventEditingActivity. It supplies a
 * TripsFlightEventEditView and passes airport and airline picks from smarty search results back
 * into it. After a successful edit it starts a background refresh of the trip's tracked flights
 * and then hands the response to the base class.
 */
package com.pelratra.android.trips.events.editing;

import android.app.Activity;
import android.content.Intent;

import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.SmartyResultAirline;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.events.editing.views.BaseTripsEventEditView;
import com.pelratra.android.trips.events.editing.views.TripsFlightEventEditView;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.TripEventDetails;

public class TripsFlightEventEditActivity extends TripEventEditingActivity {

    /**
     * Taken from Koin; puts the tracked-flight refresh on the IO scheduler and its result on the
     * main scheduler.
     */
    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
    private TripsFlightEventEditView flightEditView;

    /**
     * The event details travel as an intent extra, and the caller receives the outcome in its own
     * onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, TripEventDetails eventDetails, int requestCode) {
        Intent intent = new Intent(activity, TripsFlightEventEditActivity.class);
        intent.putExtra("com.pelratra.android.trips.events.editing.TripsEventEditingActivity.KEY_TRIPS_EVENT_DETAILS", eventDetails);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The view is kept in flightEditView so getEventEditView and onActivityResult reach the same
     * instance.
     */
    @Override
    protected BaseTripsEventEditView createEventEditView() {
        flightEditView = new TripsFlightEventEditView(this);
        return flightEditView;
    }

    @Override
    protected BaseTripsEventEditView getEventEditView() {
        return flightEditView;
    }

    /**
     * Request codes are integer resources, compared in turn. A result is used only when it is
     * RESULT_OK with data. The airport branches ignore a null item, while the airline result is
     * passed on as returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_SOURCE)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                SmartyResultAirport departureAirport = (SmartyResultAirport) SmartyResultUtils.getSmartyItem(data);
                if (departureAirport != null) {
                    flightEditView.setDepartureAirport(departureAirport);
                }
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_DESTINATION)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                SmartyResultAirport arrivalAirport = (SmartyResultAirport) SmartyResultUtils.getSmartyItem(data);
                if (arrivalAirport != null) {
                    flightEditView.setArrivalAirport(arrivalAirport);
                }
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_AIRLINE)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                SmartyResultAirline airline = (SmartyResultAirline) SmartyResultUtils.getSmartyItem(data);
                flightEditView.setAirline(airline);
            }
        }
    }

    /**
     * The tracked-flight refresh is not awaited. Its result is ignored and its errors are only
     * logged. super.onEventEdited runs straight away, so the base class's handling does not wait
     * for the refresh.
     */
    @Override
    public void onEventEdited(TripDetailsResponse response) {
        FlightTrackerRepository flightTracker = FlightTrackerRepository.newInstance(getBaseContext());
        addSubscription(flightTracker
                .updateTripTrackedFlights(response.getTrip(), false, StatusRequestSource.TRIP_EVENT_EDITED)
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main())
                .subscribe(RxUtils::doNothingWith, RxUtils.rx3LogExceptions()));
        super.onEventEdited(response);
    }
}
