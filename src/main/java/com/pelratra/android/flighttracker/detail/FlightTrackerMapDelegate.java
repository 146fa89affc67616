/*
 * Draws a flight's route on a GoogleMap: origin and destination markers, a geodesic polyline, and
 * a plane marker at a reported or estimated position. The map arrives through onMapAvailable after
 * the constructor asks the provider for it. Callers then run ensureMapSetUp, setFlight, camera
 * placement and populateMap, because drawing needs the route resources and points that the earlier
 * steps fill in. Points come from a tracker response or from a trip segment's timestamps, and the
 * camera is fitted to their bounds only once the container has a measured size.
 */
package com.pelratra.android.flighttracker.detail;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.ui.component.map.MapRouteResourcesProvider;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.GeoUtil;
import com.pelratra.android.flighttracker.FlightStatusType;
import com.pelratra.android.maps.googlestatic.StaticMapLayoutListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.util.TripDateUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.maps.android.SphericalUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import org.koin.java.KoinJavaComponent;

public class FlightTrackerMapDelegate implements FlightTrackerMapProvider.MapReadyListener {

    /**
     * Bundle key under which saveInstanceState stores the camera position and
     * restoreCameraPosition reads it back.
     */
    private static final String KEY_CAMERA_POSITION = "com.pelratra.android.flighttracker.detail.CAMERA_POSITION";

    private static final int MAP_PADDING_DP = 42;

    /**
     * Set only by onMapAvailable; the methods that touch the map assume it has already arrived.
     */
    private GoogleMap map;
    private View mapContainer;
    private int mapPaddingPx;
    /**
     * Route drawing resources, created in ensureMapSetUp; the alternate drawing path draws nothing
     * while this is null.
     */
    private MapRouteResourcesProvider assets;

    private LatLng origin;
    private LatLng destination;
    /**
     * Null when no position can be estimated for the flight status, in which case the line runs
     * straight from origin to destination and no plane marker is added.
     */
    private LatLng airplane;

    private FlightTrackerResponse flight;

    public FlightTrackerMapDelegate(Context context, FlightTrackerMapProvider mapProvider, View mapContainer) {
        this.mapContainer = mapContainer;
        // Converts the 42 dp padding to pixels; at a density of 2.0 this gives 84 px of margin
        // around the fitted route bounds.
        this.mapPaddingPx = (int) (MAP_PADDING_DP * context.getResources().getDisplayMetrics().density);

        // A provider that already holds a map may answer at once, so map can be set before this
        // constructor returns.
        mapProvider.getMap(this);
    }

    /**
     * These constructors only compute route points; map and mapContainer stay unset, so only
     * point-based calls such as showStaticMap apply.
     */
    public FlightTrackerMapDelegate(FlightTrackerResponse flight) {
        setFlight(flight);
    }

    public FlightTrackerMapDelegate(TransitTravelSegment segment) {
        setFlight(segment);
    }

    @Override
    public void onMapAvailable(GoogleMap map) {
        this.map = map;
        setupPadding(map);
    }

    /**
     * Fits the same bounds as setDefaultCameraPosition but animates the move; it does nothing
     * while the container is unmeasured.
     */
    protected void animateDefaultCameraPosition() {
        final CameraUpdate cameraUpdate = getDefaultCameraPosition();
        if (cameraUpdate != null) {
            map.animateCamera(cameraUpdate);
        }
    }

    public void setDefaultCameraPosition() {
        final CameraUpdate cameraUpdate = getDefaultCameraPosition();
        if (cameraUpdate != null) {
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * A saved camera position takes precedence over the default fit, so recreation keeps the
     * user's pan and zoom; without one, the view falls back to the route bounds.
     */
    protected void restoreCameraPosition(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA_POSITION)) {
            final CameraUpdate position = CameraUpdateFactory
                    .newCameraPosition((CameraPosition) savedInstanceState.getParcelable(KEY_CAMERA_POSITION));
            map.moveCamera(position);
        } else {
            setDefaultCameraPosition();
        }
    }

    /**
     * Skipped while map is null, and in that case assets also stays null.
     */
    public void ensureMapSetUp(FragmentActivity activity) {
        if(map != null) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            GeoUtil.initMapUIWithoutZoom(map);
            map.setInfoWindowAdapter(new MapInfoWindowAdapter(activity));
            this.assets = new MapRouteResourcesProvider(activity);
        }
    }

    public void ensureMarkersVisible() {
        LatLngBounds bounds;
        try {
            // Any exception from reading the projection is reported and treated as unknown bounds,
            // which skips the camera reset.
            bounds = map.getProjection().getVisibleRegion().latLngBounds;
        } catch (Exception e) {
            bounds = null;
            CrashReporter.crashlytics(e);
        }

        // Refits only when the map has a real visible area, all three points are known, and at
        // least one of them is off screen. With no plane position, the check is skipped entirely.
        if (bounds != null
                && isMapLaidOut(bounds)
                && origin != null
                && destination != null
                && airplane != null
                && (isOriginOrDestinationHidden(bounds) || isPlaneHidden(bounds))) {

            setDefaultCameraPosition();
        }
    }

    /**
     * Hands the three points, converted to the core LatLng type, to a listener registered for the
     * image's layout passes.
     */
    public void showStaticMap(ImageView image) {
        final StaticMapLayoutListener listener = new StaticMapLayoutListener(image, toMapLatLng(origin),
                toMapLatLng(airplane), toMapLatLng(destination));
        image.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * Null passes through, so a missing plane position reaches the static map as null.
     */
    private static com.pelratra.android.core.map.LatLng toMapLatLng(LatLng position) {
        return position == null ? null : new com.pelratra.android.core.map.LatLng(position.latitude, position.longitude);
    }

    /**
     * Reads the camera from map, which must already be set.
     */
    protected void saveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_CAMERA_POSITION, map.getCameraPosition());
    }

    /**
     * The FlavorChecker from Koin picks between the two drawing styles. Both clear the map first,
     * so calling this again replaces the drawing instead of duplicating it.
     */
    public void populateMap(Context context) {
        if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            populateMapForMomondo(context);
        } else {
            populateMapForKayak(context);
        }
    }

    public void makeMapStatic() {
        // Turns off every gesture so the map acts as a still preview.
        map.getUiSettings().setAllGesturesEnabled(false);
    }

    public void removeMarkerClickListener() {
        // Returning true consumes marker taps, so the map neither centers on the marker nor opens
        // its info window.
        map.setOnMarkerClickListener(marker -> true);
    }

    /**
     * Draws the route polyline with the origin, destination and airplane markers in the default style.
     */
    private void populateMapForKayak(Context context) {
        map.clear();

        final PolylineOptions options = new PolylineOptions();
        options.color(ContextCompat.getColor(context, R.color.transparent_white_percent_95));
        options.geodesic(true);
        options.width(1);
        // The plane point sits between the two airports, so the geodesic line bends through it;
        // without a plane point a single segment is drawn.
        if (airplane != null) {
            options.add(origin, airplane, destination);
        } else {
            options.add(origin, destination);
        }
        map.addPolyline(options);

        final MarkerOptions originOptions = new MarkerOptions();
        originOptions.icon(BitmapDescriptorFactory.fromResource(getLocationMarkerId()));
        originOptions.position(origin);
        // Centered anchors put the icon's middle on the airport coordinate, and the plane's higher
        // zIndex keeps it drawn above both pins.
        originOptions.anchor(0.5f, 0.5f);
        originOptions.zIndex(0f);

        final MarkerOptions destinationOptions = new MarkerOptions();
        destinationOptions.icon(BitmapDescriptorFactory.fromResource(getLocationMarkerId()));
        destinationOptions.position(destination);
        destinationOptions.anchor(0.5f, 0.5f);
        destinationOptions.zIndex(0f);

        map.addMarker(originOptions);
        map.addMarker(destinationOptions);

        if (airplane != null) {
            final MarkerOptions airplaneMarkerOptions = new MarkerOptions();
            airplaneMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.flight_tracker_airplane_marker));
            airplaneMarkerOptions.position(airplane);
            // Rotation is the whole-degree bearing from getPlaneHeading, so the icon points toward
            // the destination.
            airplaneMarkerOptions.rotation(getPlaneHeading(airplane));
            airplaneMarkerOptions.anchor(0.5f, 0.5f);
            airplaneMarkerOptions.rotation(getPlaneHeading(airplane));
            airplaneMarkerOptions.zIndex(1f);
            // The window shown comes from MapInfoWindowAdapter, which ensureMapSetUp installs.
            map.addMarker(airplaneMarkerOptions).showInfoWindow();
        }
    }

    /**
     * Draws the route polyline in the route stroke color, with pin markers taken from the route resources.
     */
    private void populateMapForMomondo(Context context) {
        map.clear();

        // Requires ensureMapSetUp to have created assets; until then this method only clears the
        // map.
        if (assets != null) {
            final PolylineOptions options = new PolylineOptions();
            options.geodesic(true);
            options.color(assets.getResources().getRouteStrokeColor());

            final MarkerOptions originOptions = createMomondoMarker(context, origin, 0);
            final MarkerOptions destinationOptions = createMomondoMarker(context, destination, 0);

            // The plane marker is added first and its info window opened; the origin marker, line
            // and destination marker follow.
            if (airplane != null) {
                options.add(origin, airplane, destination);
                final MarkerOptions airplaneMarkerOptions = createMomondoMarker(context, airplane, 1);
                map.addMarker(airplaneMarkerOptions).showInfoWindow();
            } else {
                options.add(origin, destination);
            }

            map.addMarker(originOptions);
            map.addPolyline(options);
            map.addMarker(destinationOptions);
        }
    }

    private void setupPadding(GoogleMap map) {
        // Applies only under the flavor flag and with a container. The bottom padding is half the
        // flight_tracker_map_gradient_height dimension, so fitted bounds and map controls sit
        // above that strip.
        if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo() && mapContainer != null) {
            map.setPadding(0,
                    0,
                    0,
                    mapContainer.getContext().getResources().getDimensionPixelSize(
                            R.dimen.flight_tracker_map_gradient_height) / 2);
        }
    }

    private MarkerOptions createMomondoMarker(Context context, LatLng position, float zIndex) {
        final MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.anchor(0.5f, 0.5f);
        options.zIndex(zIndex);

        // Comparison is by reference, so only the exact objects held in origin and airplane match.
        // A plane point that is the same object as origin gets the neutral pin, and destination or
        // any other point gets the status-based location pin.
        if (position == origin) {
            options.icon(GeoUtil
                    .drawableToBitmap(AppCompatResources.getDrawable(context, assets.getResources().getRouteNeutralPin())));
        } else if (position == airplane) {
            options.icon(GeoUtil
                    .drawableToBitmap(AppCompatResources.getDrawable(context, assets.getResources().getRouteStatusPin())));
        } else {
            options.icon(GeoUtil.drawableToBitmap(AppCompatResources.getDrawable(context, getLocationMarkerId())));
        }

        return options;
    }

    private boolean isMapLaidOut(LatLngBounds bounds) {
        // Equal corners are taken to mean the map has no laid-out area yet.
        return !bounds.northeast.equals(bounds.southwest);
    }

    private boolean isPlaneHidden(LatLngBounds bounds) {
        return !bounds.contains(airplane);
    }

    private boolean isOriginOrDestinationHidden(LatLngBounds bounds) {
        return !bounds.contains(origin)
                || !bounds.contains(destination);
    }

    /**
     * Computes the default camera position according to the route bounds. Will return null if the map container was
     * not laid out yet.
     */
    private CameraUpdate getDefaultCameraPosition() {
        // newLatLngBounds receives the container's measured size explicitly, so the fit works
        // before the map view itself reports a layout. With zero width or height there is nothing
        // to fit into.
        if (mapContainer.getMeasuredWidth() != 0 && mapContainer.getMeasuredHeight() != 0) {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(origin);
            builder.include(destination);
            if (airplane != null) {
                builder.include(airplane);
            }
            return CameraUpdateFactory.newLatLngBounds(builder.build(), mapContainer.getMeasuredWidth(),
                    mapContainer.getMeasuredHeight(), mapPaddingPx);
        }

        CrashReporter.crashlytics(new IllegalStateException(
                "Attempt to update GoogleMap while its container view is not laid out yet"));
        return null;
    }

    /**
     * Stores the response first because the position helpers read flight. Origin and destination
     * are set before the plane because the estimates are measured from them, and each keeps its
     * previous value when the response lacks coordinates.
     */
    public void setFlight(FlightTrackerResponse flight) {
        this.flight = flight;

        // update origin
        if (flight.getDepartureAirportLatitude() != null && flight.getDepartureAirportLongitude() != null) {
            origin = new LatLng(flight.getDepartureAirportLatitude(), flight.getDepartureAirportLongitude());
        }

        // update destination
        if (flight.getArrivalAirportLatitude() != null && flight.getArrivalAirportLongitude() != null) {
            destination = new LatLng(flight.getArrivalAirportLatitude(), flight.getArrivalAirportLongitude());
        }

        // A reported position is used as is unless it is flagged for extrapolation. In that case
        // it becomes the start of an estimate toward the destination. With no reported position at
        // all, the plane is estimated along the full route.
        if (flight.getAirplaneLatitude() != null && flight.getAirplaneLongitude() != null) {
            if (flight.isExtrapolateFlightLocation()) {
                this.airplane = getAirplaneMarkerPositionFromPreviousLocation();
            } else {
                this.airplane = new LatLng(flight.getAirplaneLatitude(), flight.getAirplaneLongitude());
            }
        } else {
            this.airplane = getAirplaneMarkerPositionFromOriginDestination();
        }
    }

    private LatLng getAirplaneMarkerPositionFromOriginDestination() {
        return getApproximateAirplaneMarkerPosition(origin, destination, flight.getFlightProgressPercent());
    }

    private LatLng getAirplaneMarkerPositionFromPreviousLocation() {
        return getApproximateAirplaneMarkerPosition(new LatLng(flight.getAirplaneLatitude(), flight.getAirplaneLongitude()),
                destination, flight.getProgressPercentFromLastKnownLocation());
    }

    /**
     * Only SCHEDULED, LANDED and ACTIVE flights get a point; other statuses give null. For 40 on a
     * 5000 km route, the plane sits 2000 km from the start along the initial heading, and 100 or
     * more returns destination.
     */
    private LatLng getApproximateAirplaneMarkerPosition(LatLng startPosition, LatLng destinationPosition, int percentLeft) {
        switch (flight.getStatusType()) {
            case SCHEDULED:
            case LANDED:
            case ACTIVE:
                if (percentLeft < 100) {
                    float cumulatedDistance = getDistanceCovered(startPosition, destinationPosition, percentLeft);
                    return getLatLngFromDistanceCovered(startPosition, destinationPosition, cumulatedDistance);
                } else {
                    return destination;
                }
            default:
                return null;
        }
    }

    private float getDistanceCovered(LatLng startPosition, LatLng destinationPosition, float percentLeft) {
        float distanceTo = getDistanceBetween(startPosition, destinationPosition);
        // percentLeft is a float, so 25 / 100 yields 0.25; integer division would give 0 for every
        // value under 100.
        return distanceTo * (percentLeft / 100);
    }

    private float getDistanceBetween(LatLng startPosition, LatLng destinationPosition) {
        Location startLocation = new Location("Origin");
        startLocation.setLatitude(startPosition.latitude);
        startLocation.setLongitude(startPosition.longitude);

        Location destinationLocation = new Location("Destination");
        destinationLocation.setLatitude(destinationPosition.latitude);
        destinationLocation.setLongitude(destinationPosition.longitude);

        return startLocation.distanceTo(destinationLocation);
    }

    private LatLng getLatLngFromDistanceCovered(LatLng start, LatLng destination, float cumulatedDistance) {
        double directionFromOrigin = SphericalUtil.computeHeading(start, destination);
        // The heading is cut to whole degrees, and the offset follows the start's initial
        // great-circle bearing.
        return SphericalUtil.computeOffset(start, cumulatedDistance, (int) directionFromOrigin);
    }

    /**
     * Uses FlightStatusType to resolve the location marker resource Id for the current flight status.
     */
    private int getLocationMarkerId() {
        // With no flight, the neutral pin is used. Otherwise the status name is mapped onto
        // FlightStatusType, and valueOf throws for a name that has no constant there.
        if (flight == null) {
            return assets.getResources().getRouteNeutralPin();
        }
        return FlightStatusType.valueOf(flight.getStatusType().name())
                .getLocationMarkerId(flight, assets);
    }

    private int getPlaneHeading(LatLng direction) {
        //use an offset point when the plane is at the destination or the flight is complete
        final boolean isAtCorners = direction.equals(destination);
        final boolean isFlightStatusCompleted = flight != null
                && flight.getFlightProgressPercent() == 100;

        double heading;
        if (isAtCorners || isFlightStatusCompleted) {
            // A heading from the destination to itself has no direction, so the bearing is taken
            // from the point 95 percent of the way along the route, giving the final approach
            // direction.
            float mOffset = getDistanceBetween(origin, destination) * .95f;
            LatLng newHeading = getLatLngFromDistanceCovered(origin, destination,
                    mOffset);
            heading = SphericalUtil.computeHeading(newHeading, destination);
        } else {
            heading = SphericalUtil.computeHeading(direction, destination);
        }
        return (int) heading;
    }

    public void setFlight(TransitTravelSegment trip) {
        Place departure = trip.getDeparturePlace();
        Place arrival = trip.getArrivalPlace();
        LocalDateTime departureDate = TripDateUtils.parseLocalDateTime(trip.getDepartureTimestamp());
        LocalDateTime arrivalDate = TripDateUtils.parseLocalDateTime(trip.getArrivalTimestamp());
        // Each timestamp is compared with the current wall clock in its own place's time zone, so
        // local schedule times line up with local now.
        LocalDateTime departureMoment = LocalDateTime.now(ZoneId.of(departure.getTimeZoneIdForArithmetic()));
        LocalDateTime arrivalMoment = LocalDateTime.now(ZoneId.of(arrival.getTimeZoneIdForArithmetic()));
        int progressPercent;
        if (departureDate.isAfter(departureMoment)) {
            progressPercent = 0;
        } else if (arrivalDate.isBefore(arrivalMoment)) {
            progressPercent = 100;
        } else {
            // For a 120 minute trip 45 minutes after departure, 2700 * 100 / 7200 = 37.5, which
            // truncates to 37.
            int durationInSeconds = trip.getDurationMinutes() * 60;
            long secondsElapsed = ChronoUnit.SECONDS.between(departureDate, departureMoment);
            progressPercent = (int) ((int) secondsElapsed * 100.0F / durationInSeconds);
        }

        this.origin = new LatLng(departure.getLatitude(), departure.getLongitude());
        this.destination = new LatLng(arrival.getLatitude(), arrival.getLongitude());

        // The clamped ends reuse the origin or destination object itself, so the marker identity
        // check treats a plane at the start as the origin.
        if (progressPercent <= 0) {
            airplane = origin;
        } else if (progressPercent >= 100) {
            airplane = destination;
        } else {
            float distance = getDistanceCovered(origin, this.destination, progressPercent);
            this.airplane = getLatLngFromDistanceCovered(origin, this.destination, distance);
        }
    }

    public void setMapClickListener(final Context context) {
        // Both a map tap and a marker tap open the full map activity for the current flight. The
        // marker listener returns true, so the default marker handling does not run.
        map.setOnMapClickListener(latLng -> openFullMap(context, latLng));
        map.setOnMarkerClickListener(marker -> onMarkerInfoClick(context, marker));
    }

    private void openFullMap(Context context, LatLng position) {
        FlightTrackerMapActivity.showMapActivity(context, flight);
    }

    private boolean onMarkerInfoClick(Context context, Marker marker) {
        FlightTrackerMapActivity.showMapActivity(context, flight);
        return true;
    }

    /**
     * Supplies a complete custom info window for the plane marker.
     */
    public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private FragmentActivity activity;

        private MapInfoWindowAdapter(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return activity.getLayoutInflater().inflate(R.layout.flight_tracker_map_marker_info_layout, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Returning null here leaves the view from getInfoWindow in use; the Maps API only
            // asks for contents when getInfoWindow returns null.
            return null;
        }

    }

}
