/*
 * Maps each kind of event details to the activity that shows it. Each visit overload handles one
 * details class and returns a fresh intent from newIntent, carrying the context and extras the
 * visitor was built with. Transit details are split further by their type, while several
 * transportation kinds share one screen.
 */
package com.pelratra.android.trips.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelratra.android.trips.models.details.events.CarRentalDetails;
import com.pelratra.android.trips.models.details.events.CruiseEventDetails;
import com.pelratra.android.trips.models.details.events.CustomEventDetails;
import com.pelratra.android.trips.models.details.events.DirectionsDetails;
import com.pelratra.android.trips.models.details.events.EventDetailsVisitor;
import com.pelratra.android.trips.models.details.events.HotelDetails;
import com.pelratra.android.trips.models.details.events.ParkingEventDetails;
import com.pelratra.android.trips.models.details.events.TaxiLimoDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransportationDetails;

/**
 * Builds the intent that opens the details screen of an event's kind, carrying the given extras.
 */
public class TripEventDetailsVisitor implements EventDetailsVisitor<Intent> {

    private final Context context;
    /**
     * The same bundle goes into every intent this visitor builds.
     */
    private final Bundle extras;

    public TripEventDetailsVisitor(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras;
    }

    private Intent newIntent(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Every key of the given bundle is added to the new intent's extras.
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Flights and trains have their own screens; buses and ferries share the transit one.
     */
    @Override
    public Intent visit(TransitDetails transitDetails) {
        // Flight is checked first, then train, and any other transit type falls through to the
        // shared transit screen.
        if (transitDetails.getType().isFlight()) {
            return newIntent(TripsFlightEventDetailsActivity.class);
        } else if (transitDetails.getType().isTrain()) {
            return newIntent(TripsTrainEventDetailsActivity.class);
        }
        return newIntent(TripsTransitEventDetailsActivity.class);
    }

    @Override
    public Intent visit(CarRentalDetails carRentalDetails) {
        return newIntent(TripsCarEventDetailsActivity.class);
    }

    @Override
    public Intent visit(HotelDetails hotelDetails) {
        return newIntent(TripsHotelEventDetailsActivity.class);
    }

    @Override
    public Intent visit(CustomEventDetails customEventDetails) {
        return newIntent(TripsCustomEventDetailsActivity.class);
    }

    @Override
    public Intent visit(DirectionsDetails directionsDetails) {
        // Directions, taxi or limo, and other transportation details all open the same
        // transportation screen.
        return newIntent(TripsTransportationEventDetailsActivity.class);
    }

    @Override
    public Intent visit(TaxiLimoDetails taxiLimoDetails) {
        return newIntent(TripsTransportationEventDetailsActivity.class);
    }

    @Override
    public Intent visit(TransportationDetails transportationDetails) {
        return newIntent(TripsTransportationEventDetailsActivity.class);
    }

    @Override
    public Intent visit(CruiseEventDetails cruiseEventDetails) {
        // Cruises and parking each get their own details screen.
        return newIntent(TripsCruiseEventDetailsActivity.class);
    }

    @Override
    public Intent visit(ParkingEventDetails parkingEventDetails) {
        return newIntent(TripsParkingEventDetailsActivity.class);
    }
}
