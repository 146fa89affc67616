/*
 * An abstract base view for event detail screens. Subclasses receive their typed event details
 * through setEventDetails, and the lifecycle, location and notes hooks are empty defaults that a
 * subclass overrides only as needed. initDirections asks the injected LocationProvider for a fast
 * location and uses it to fill a DirectionsTaxiLayout's distance views.
 */
package com.pelratra.android.trips.events;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.pelratra.android.core.location.LocationProvider;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.events.editing.views.BaseTripsEditView;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.views.DirectionsTaxiLayout;

import org.koin.java.KoinJavaComponent;

public abstract class BaseEventDetailsView<T> extends BaseTripsEditView {

    public BaseEventDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * T is the event details type that the concrete subclass chooses; this is the only method a
     * subclass must implement.
     */
    public abstract void setEventDetails(T eventDetails);

    /**
     * The location is requested on each call. If the provider signals an error, it is only logged
     * and setupDistanceViews is not called at all. That differs from a completion with no
     * location, which still sets up the views.
     */
    protected void initDirections(Place place, DirectionsTaxiLayout directionsTaxiLayout, EventType eventType) {
        // without a device location the distance views are set up with a null location
        KoinJavaComponent.<LocationProvider>get(LocationProvider.class).getFastLocation()
                .subscribe(location -> directionsTaxiLayout.setupDistanceViews(location, place, eventType), RxUtils.rx3LogExceptions(), () -> directionsTaxiLayout.setupDistanceViews(null, place, eventType));
    }

    public void setTripEventDetails(TripEventDetails tripEventDetails, View.OnClickListener onScrollToBookingsReceiptsClickListener) {
    }

    public void showLoadingLocation() {
    }

    public void hideLoadingLocation() {
    }

    public void setNotes(String notes) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    public void setLocationFinder(LocationRequester locationRequester) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void saveInstanceState(Bundle outState) {
    }

    public void onLocationFetched(Location location) {
    }
}
