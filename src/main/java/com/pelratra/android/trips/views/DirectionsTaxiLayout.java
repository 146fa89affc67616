/*
 * Drives two actions for an event's place: a driver button that opens a taxi screen for the
 * place's address, and a directions row that shows the distance from the current position and
 * opens an external map. initTaxiView sets up the button. setupDistanceViews shows or hides the
 * row and picks its click action from which of the place and the current location have
 * coordinates. When no current position is known, tapping the row calls the LocationRequester
 * given through setLocationFinder. onLocationFetched re-runs setupDistanceViews with a location
 * and hides the indicator that showLoadingLocation displayed.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.appbase.MapLauncher;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.TaxiViewActivity;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.events.editing.views.BaseTripsEditView;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.EventType;
import com.pelratra.android.trips.util.PlaceMapUtils;
import com.pelratra.android.trips.util.TripsPlaceAddress;

/**
 * 지도 및 Taxi 도착지 정보 레이아웃.
 */
public class DirectionsTaxiLayout extends BaseTripsEditView {

    /**
     * Meters in one international mile, used to convert the computed distance when metric units
     * are off.
     */
    public static final double METERS_PER_MILE = 1609.344;

    /**
     * Must be set before the directions row can be tapped without a current position, because
     * requestLocation dereferences it.
     */
    protected LocationRequester locationFinder;

    public DirectionsTaxiLayout(Context context) {
        super(context);
        // Both constructors inflate the layout into this view so the later findViewById calls find
        // its children.
        inflateView(context);
    }

    public DirectionsTaxiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public void inflateView(Context context) {
        LinearLayout.inflate(context, R.layout.trips_event_place_directions_layout, this);
    }

    public void initTaxiView(Place place, EventType eventType) {
        initTaxiView(place, eventType, null);
    }

    /**
     * The driver button shows only when the place has a raw address. agencyName is null when called
     * through the two-argument overload.
     */
    public void initTaxiView(Place place, EventType eventType, String agencyName) {
        View driverButton = findViewById(R.id.trips_place_show_driver);

        if (TextUtils.isEmpty(place.getRawAddress())) {
            driverButton.setVisibility(GONE);
        } else {
            driverButton.setVisibility(VISIBLE);
            // The agency name is captured here and passed with the place into TripsPlaceAddress
            // when the button is tapped.
            driverButton.setOnClickListener(v -> launchTaxiView(eventType, place, agencyName, v));
        }
    }

    private void launchTaxiView(EventType eventType, Place place, String agencyName, View v) {
        // Tracking is sent with the "event-details" source before the taxi activity starts.
        TripsTracker.onTaxiOpenedEvent("event-details", eventType);
        getContext().startActivity(TaxiViewActivity.newIntent(getContext(), new TripsPlaceAddress(place, agencyName)));
    }

    private void requestLocation(View v) {
        locationFinder.onRequestLocation();
    }

    private void openMap(EventType eventType, LatLng latLng, Place place, View v) {
        TripsTracker.onMapOpenedEvent("event-details", eventType);
        MapLauncher.launchMapApplication(getContext(), latLng, place.getRawAddress());
    }

    public void onLocationFetched(Location location, Place place, EventType eventType) {
        setupDistanceViews(location, place, eventType);
        hideLoadingLocation();
    }

    /**
     * 위치 갱신 및 화면 거리 계산 세팅.
     *
     * @param currentLocation 현재 위치
     * @param place           목적지 정보
     * @param eventType       이벤트 정보
     */
    public void setupDistanceViews(Location currentLocation, Place place, EventType eventType) {
        View directionContainer = findViewById(R.id.trips_event_place_get_directions_container);

        // The row is shown only when the app settings allow location services and the place has
        // coordinates or a non-blank raw address; otherwise it is hidden.
        if (org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isLocationServicesAllowed() && (PlaceMapUtils.hasLatLng(place) || StringUtils.hasText(place.getRawAddress()))) {
            TextView distanceText = (TextView) findViewById(R.id.trips_event_place_distance);

            LatLng destinationLatLng = null;
            if (PlaceMapUtils.hasLatLng(place)) {
                destinationLatLng = new LatLng(place.getLatitude(), place.getLongitude());
            }

            if (PlaceMapUtils.hasLatLng(place)) {
                // The place has coordinates but the device position does not, so the distance is
                // blanked and a tap asks for the location instead.
                if (!PlaceMapUtils.hasLatLng(currentLocation)) {
                    distanceText.setText("");

                    directionContainer.setOnClickListener(v -> requestLocation(v));
                } else {
                    // Both ends have coordinates, so the distance label is filled in.
                    String distanceValue = getDistanceString(
                            new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                            destinationLatLng);

                    distanceText.setText(distanceValue);
                }
            }

            // This is an effectively final copy for the lambda. It stays null when the place has
            // only a raw address, and openMap then receives a null LatLng with the address. A place
            // with coordinates but no current position keeps the request-location listener.
            LatLng finalDestinationLatLng = destinationLatLng;
            if (!PlaceMapUtils.hasLatLng(place) || PlaceMapUtils.hasLatLng(currentLocation)) {
                directionContainer.setOnClickListener(v -> openMap(eventType, finalDestinationLatLng, place, v));
            }

            directionContainer.setVisibility(VISIBLE);
        } else {
            directionContainer.setVisibility(GONE);
        }
    }

    /**
     * 내 위치에서 목적지까지 거리 계산.
     */
    private String getDistanceString(LatLng begin, LatLng end) {
        // Great-circle distance in meters, computed with the maps utility library after converting
        // both points to its LatLng type.
        double distanceMeters = com.google.maps.android.SphericalUtil.computeDistanceBetween(
                new com.google.android.gms.maps.model.LatLng(begin.getLatitude(), begin.getLongitude()),
                new com.google.android.gms.maps.model.LatLng(end.getLatitude(), end.getLongitude())
        );
        // Anything under 1000 m shows the nearby string instead of a number.
        if (distanceMeters < 1_000) {
            return getContext().getString(R.string.TRIPS_EVENT_DETAILS_NEARBY);
        }

        String distanceValue;
        // Example: 2500 m shows as 2.5 km with metric units, otherwise as 2500 / 1609.344 ≈ 1.55
        // mi; the decimal places come from the string resource's format.
        if (PreferenceAccess.isMetricUnits()) {
            double distanceKm = distanceMeters / 1_000.0;
            distanceValue = getContext().getString(R.string.OPENTABLE_DISTANCE_KILOMETERS, distanceKm);
        } else {
            double distanceMiles = distanceMeters / METERS_PER_MILE;
            distanceValue = getContext().getString(R.string.OPENTABLE_DISTANCE_MILES, distanceMiles);
        }
        return distanceValue;
    }

    public void showLoadingLocation() {
        findViewById(R.id.trips_event_place_distance_loading).setVisibility(VISIBLE);
    }

    public void hideLoadingLocation() {
        findViewById(R.id.trips_event_place_distance_loading).setVisibility(GONE);
    }

    public void setLocationFinder(LocationRequester locationFinder) {
        this.locationFinder = locationFinder;
    }

}
