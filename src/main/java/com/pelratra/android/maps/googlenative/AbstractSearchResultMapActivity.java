/*
 * Shows one destination on a Google map and, once the user's location is known, draws driving and
 * then walking routes to it with a card giving times and distances. onCreate stores a listener;
 * onResume requests the map, and onMapReady runs that listener, which calls initMap. initMap
 * places the destination pin, restores saved routes or centres the camera, then checks location
 * settings and permission before observing location. Each location fix starts a driving directions
 * request; an accepted driving result draws the route, fills the card, fits the camera and then
 * requests walking directions. Routes, texts and the camera position go through
 * onSaveInstanceState and come back in initMap.
 */
package com.pelratra.android.maps.googlenative;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelratra.android.appbase.MapLauncher;
import com.pelratra.android.appbase.ui.component.map.MarkerIconResourcesProvider;
import com.pelratra.android.common.MapStyleApplier;
import com.pelratra.android.common.PermissionHandler;
import com.pelratra.android.common.PermissionsRequestBundle;
import com.pelratra.android.common.device.LocationSettings;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.location.LocationUtils;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.GeoUtil;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.dialogs.LocationDisabledDialog;
import com.pelratra.android.map.RouteMetrics;
import com.pelratra.android.maps.signing.MapsApiClientFactory;
import com.pelratra.android.flighttracker.detail.FlightTrackerMapProvider;
import com.pelratra.android.maps.api.model.DirectionsResponse;
import com.pelratra.android.maps.api.model.Leg;
import com.pelratra.android.maps.api.model.Route;
import com.pelratra.android.maps.api.model.Step;
import com.pelratra.android.maps.api.model.TextValuePair;
import com.pelratra.android.maps.api.model.TravelMode;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.swoodoo.R;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * An abstract base of map activity showing single path (ex. from user current location to hotel location).
 */
public abstract class AbstractSearchResultMapActivity extends NavigationDrawerActivity implements OnMapReadyCallback {

    /**
     * Intent extra holding the destination as a parcelable LatLng. The pin, the reset and default
     * cameras, the directions destination and the external map launch all read it, so a launch
     * without it fails once the pin is added.
     */
    public static final String EXTRA_COORDINATES = "SearchResultDetailsMapActivity.EXTRA_COORDINATES";
    /**
     * Intent extra holding the address text that updateDurationView puts on the card.
     */
    public static final String EXTRA_ADDRESS = "SearchResultDetailsMapActivity.EXTRA_ADDRESS";

    /**
     * Saved-state key for the map camera. It is written only when the map was ready at save time.
     */
    private static final String KEY_CAMERA_POSITION = "SearchResultDetailsMapActivity.KEY_CAMERA_POSITION";

    /**
     * Zoom used for both the reset action and the first camera placement.
     */
    private static final int DEFAULT_ZOOM_LEVEL = 13;

    /**
     * Saved-state keys for the route lists, the user's position and the display texts. initMap
     * reads the position and texts back only when at least one route list was saved.
     */
    private static final String KEY_DRIVING_ROUTES = "SearchResultDetailsMapActivity.KEY_DRIVING_ROUTES";
    private static final String KEY_CURRENT_COORDINATES = "SearchResultDetailsMapActivity.KEY_CURRENT_COORDINATES";
    private static final String KEY_DRIVING_DURATION = "SearchResultDetailsMapActivity.KEY_DRIVING_DURATION";
    private static final String KEY_DRIVING_DISTANCE = "SearchResultDetailsMapActivity.KEY_DRIVING_DISTANCE";
    private static final String KEY_WALKING_ROUTES = "SearchResultDetailsMapActivity.KEY_WALKING_ROUTES";
    private static final String KEY_WALKING_DURATION = "SearchResultDetailsMapActivity.KEY_WALKING_DURATION";
    private static final String KEY_WALKING_DISTANCE = "SearchResultDetailsMapActivity.KEY_WALKING_DISTANCE";

    /**
     * Resolved from Koin when the activity is built. fetchDirections uses its io scheduler for the
     * request and its main scheduler for the result.
     */
    private final app.rx.SchedulersProvider schedulersProvider;

    private PermissionHandler permissionsDelegate;
    private MarkerIconResourcesProvider mapAssets;
    private LatLng location;
    private String address;
    private LatLng currentLocation;
    private String walkingDuration;
    private ArrayList<Route> walkingRoutes;
    private String walkingDistance;
    private ArrayList<Route> drivingRoutes;
    private String drivingDuration;
    private String drivingDistance;
    /**
     * Built in onCreate and run by onMapReady, so initMap gets that creation's saved state once a
     * map exists.
     */
    private FlightTrackerMapProvider.MapReadyListener mapReadyListener;
    /**
     * Null until onMapReady. The menu and ensureMapSetUp test for null, but the drawing and camera
     * helpers expect it to be set.
     */
    private GoogleMap map;
    /**
     * Polylines are kept per mode so that drawPath can remove the previous ones for that mode
     * before drawing again.
     */
    private final List<Polyline> drivingPolylines = new ArrayList<>();
    private final List<Polyline> walkingPolylines = new ArrayList<>();
    /**
     * Marker for the user's position, created by drawPath and replaced on each of its calls.
     */
    private Marker currentLocationMarker;

    /**
     * Koin resolves the schedulers here, at construction, before onCreate runs.
     */
    public AbstractSearchResultMapActivity() {
        this.schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapAssets = new MarkerIconResourcesProvider(this);
        setContentView(R.layout.search_result_details_map_activity);
        permissionsDelegate = org.koin.java.KoinJavaComponent.<PermissionHandler>get(PermissionHandler.class);
        location = getIntent().getParcelableExtra(EXTRA_COORDINATES);
        address = getIntent().getStringExtra(EXTRA_ADDRESS);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getToolbarTitle());
        }

        // Deferring initMap to the map callback means route and camera restoration wait until the
        // GoogleMap exists.
        mapReadyListener = googleMap -> initMap(savedInstanceState, googleMap);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_car_detail_agency_map, menu);

        MenuItem resetItem = menu.findItem(R.id.reset);
        // The reset item shows only once the map exists. onMapReady calls invalidateOptionsMenu so
        // this method runs again and the item appears.
        resetItem.setVisible(map != null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            // Reset animates back to the destination at the default zoom. The item is reported as
            // handled even when no map exists yet.
            final CameraUpdate cameraAnimation = CameraUpdateFactory.newLatLngZoom(toGoogleMapsLatLng(location), DEFAULT_ZOOM_LEVEL);
            if (map != null) {
                map.animateCamera(cameraAnimation);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the map on each resume until it is available. Permission handling then resumes
        // through the PermissionHandler.
        ensureMapSetUp();
        permissionsDelegate.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (map != null) {
            outState.putParcelable(KEY_CAMERA_POSITION, map.getCameraPosition());
        }

        // These values are stored even when null. initMap restores the rest only if a route list
        // was saved.
        outState.putParcelable(KEY_CURRENT_COORDINATES, currentLocation);
        outState.putParcelableArrayList(KEY_DRIVING_ROUTES, drivingRoutes);
        outState.putParcelableArrayList(KEY_WALKING_ROUTES, walkingRoutes);
        outState.putString(KEY_DRIVING_DURATION, drivingDuration);
        outState.putString(KEY_DRIVING_DISTANCE, drivingDistance);
        outState.putString(KEY_WALKING_DURATION, walkingDuration);
        outState.putString(KEY_WALKING_DISTANCE, walkingDistance);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // retryLocationCheck is passed as the callback, so a permission result runs the whole
        // settings and permission check again.
        permissionsDelegate.onRequestPermissionsResult(this, new PermissionsRequestBundle(this::retryLocationCheck, requestCode, permissions, grantResults));
    }

    /**
     * Steps run in this order: pin, restored routes and texts, camera, then the location check.
     * The location check runs even after a restore, so a new fix can redraw the routes; drawPath
     * removes the old polylines first.
     */
    private void initMap(final Bundle savedInstanceState, final GoogleMap googleMap) {
        ensureMapSetUp();

        // The pin uses the destination only, so it can be placed before any route or location
        // exists.
        addPin();

        if (savedInstanceState != null) {
            drivingRoutes = savedInstanceState.getParcelableArrayList(KEY_DRIVING_ROUTES);
            walkingRoutes = savedInstanceState.getParcelableArrayList(KEY_WALKING_ROUTES);
            if (drivingRoutes != null || walkingRoutes != null) {
                currentLocation = savedInstanceState.getParcelable(KEY_CURRENT_COORDINATES);
                drivingDuration = savedInstanceState.getString(KEY_DRIVING_DURATION);
                drivingDistance = savedInstanceState.getString(KEY_DRIVING_DISTANCE);
                walkingDuration = savedInstanceState.getString(KEY_WALKING_DURATION);
                walkingDistance = savedInstanceState.getString(KEY_WALKING_DISTANCE);

                updateDurationView();
                if (drivingRoutes != null) {
                    drawPath(drivingRoutes, TravelMode.DRIVING);
                }
                if (walkingRoutes != null) {
                    drawPath(walkingRoutes, TravelMode.WALKING);
                }
            }

            // A missing saved camera leaves the map camera unchanged, because moveCameraToPosition
            // ignores null.
            moveCameraToPosition(savedInstanceState.getParcelable(KEY_CAMERA_POSITION));
        } else {
            moveCameraToDefault();
        }

        checkUserLocation();
    }

    private void observeLocation() {
        // Observes with this activity as lifecycle owner. Every location emission sets
        // currentLocation and starts a new driving request.
        locationLiveData.observe(this, this::onLocationFetched);
    }

    private void showLocationDisabledDialog() {
        new LocationDisabledDialog().show(getSupportFragmentManager(), "LocationDisabledDialog.TAG");
    }

    private void openGoogleMapActivity() {
        MapLauncher.startGoogleMapActivity(this, location);
    }

    private void addPin() {
        final BitmapDescriptor markerIcon = getBitmapDescriptor(mapAssets.getResources().getUnselectedPinResId());
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(markerIcon);
        markerOptions.position(toGoogleMapsLatLng(location));
        // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate, so the pin's tip
        // marks the spot.
        markerOptions.anchor(0.5f, 1f); // in order to position marker anchor correctly
        map.addMarker(markerOptions);
    }

    /**
     * Fits both the user's position and the destination with a 16dp border. It is called only
     * after a driving result, which needs currentLocation to be set.
     */
    private void adjustCamera() {
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(toGoogleMapsLatLng(currentLocation));
        builder.include(toGoogleMapsLatLng(location));
        int mapPadding = (int) ViewUtils.dpToPx(16);
        final CameraUpdate camera = CameraUpdateFactory.newLatLngBounds(builder.build(), mapPadding);
        map.animateCamera(camera);
    }

    /**
     * If location services are allowed, asks for location permission (or shows the location disabled dialog)
     * and then starts observing the current location.
     **/
    private void checkUserLocation() {
        // When the app setting disallows location services, nothing happens and no routes are
        // fetched. When device location is off, the dialog is queued through addPendingAction
        // rather than shown directly.
        if (applicationSettings.isLocationServicesAllowed()) {
            if (org.koin.java.KoinJavaComponent.<LocationSettings>get(LocationSettings.class).hasLocationTurnedOn()) {
                permissionsDelegate.doWithLocationPermission(this, this::observeLocation, getExplanationString());
            } else {
                addPendingAction(this::showLocationDisabledDialog);
            }
        }
    }

    /**
     * Returns null in place of Unit so it can be used as the Kotlin callback held by
     * PermissionsRequestBundle.
     */
    private Unit retryLocationCheck() {
        checkUserLocation();
        return null;
    }

    /**
     * Subclasses provide the action bar title, which onCreate sets when an action bar exists.
     */
    protected abstract String getToolbarTitle();

    /**
     * Subclasses provide the explanation text passed along with the location permission request.
     */
    protected abstract String getExplanationString();

    /**
     * Requests the map only while none is stored. Repeated resumes before the callback arrives
     * each issue another getMapAsync.
     */
    private void ensureMapSetUp() {
        if (map == null) {
            ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map))
                    .getMapAsync(this); //note this activity is the OnMapReadyCallback
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        org.koin.java.KoinJavaComponent.<MapStyleApplier>get(MapStyleApplier.class).applyDarkOrLightStyle(this, map);
        map.setBuildingsEnabled(false);
        invalidateOptionsMenu();

        FlightTrackerMapProvider.MapReadyListener listener = mapReadyListener;
        if (listener != null) {
            listener.onMapAvailable(googleMap);
        }
    }

    private BitmapDescriptor getBitmapDescriptor(final int resId) {
        // Loads the resource with AppCompat and converts it to a marker descriptor through
        // GeoUtil.
        final Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(getBaseContext(), resId);

        return GeoUtil.drawableToBitmap(drawable);
    }

    /**
     * Builds the points from the first step's start followed by each step's end, so n steps give
     * n+1 points. For example, 3 steps give start, end1, end2, end3. The leg needs at least one
     * step.
     */
    private List<com.google.android.gms.maps.model.LatLng> legToLatLngs(final Leg leg) {
        final List<com.google.android.gms.maps.model.LatLng> latLngs = new ArrayList<>();
        final List<Step> steps = leg.getSteps();
        // Logs the step count as a crash breadcrumb before the first step is read.
        CrashReporter.crashlyticsLogExtra("NativeMapActivity", "Route leg has " + steps.size() + " steps");

        final Step firstStep = steps.get(0);
        latLngs.add(new com.google.android.gms.maps.model.LatLng(firstStep.getStartLocation().getLatitude(), firstStep.getStartLocation().getLongitude()));

        for (int i = 0; i < steps.size(); i++) {
            final Step step = steps.get(i);
            latLngs.add(new com.google.android.gms.maps.model.LatLng(step.getEndLocation().getLatitude(), step.getEndLocation().getLongitude()));
        }

        return latLngs;
    }

    /**
     * Waits for a global layout of the map view so that the camera move happens after the fragment
     * is laid out. If the view is null, no camera move is made.
     */
    private void moveCameraToDefault() {
        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        View view = mapFragment.getView();
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(view) {
                @Override
                protected void onLayout() {
                    final CameraUpdate cameraAnimation = CameraUpdateFactory.newLatLngZoom(toGoogleMapsLatLng(location), DEFAULT_ZOOM_LEVEL);
                    map.moveCamera(cameraAnimation);
                }
            });
        }
    }

    /**
     * A null position is ignored, which leaves the camera wherever it was.
     */
    private void moveCameraToPosition(final CameraPosition cameraPosition) {
        if (cameraPosition != null) {
            final CameraUpdate cameraAnimation = CameraUpdateFactory.newCameraPosition(cameraPosition);
            map.moveCamera(cameraAnimation);
        }
    }

    /**
     * Converts the fix to the app's LatLng and starts the chain with driving. Walking is requested
     * only after a driving result is accepted.
     */
    private void onLocationFetched(final Location newLocation) {
        currentLocation = LocationUtils.toLatLng(newLocation);
        fetchDirections(TravelMode.DRIVING);
    }

    /**
     * The external map launch is queued through addPendingAction instead of starting at once.
     */
    private void onGetDirectionsClicked(final View v) {
        addPendingAction(this::openGoogleMapActivity);
    }

    private com.google.android.gms.maps.model.LatLng toGoogleMapsLatLng(LatLng location) {
        return new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Bottom padding is the card height plus its margin, so the map's controls and the camera fit
     * stay above the card. The sides get 16dp and the top 24dp.
     */
    private void updateDurationView() {
        int mapBottomPadding = getResources().getDimensionPixelSize(R.dimen.map_distance_card_height)
                + getResources().getDimensionPixelSize(R.dimen.map_distance_card_bottom_margin);
        map.setPadding((int) ViewUtils.dpToPx(16), (int) ViewUtils.dpToPx(24),
                (int) ViewUtils.dpToPx(16), mapBottomPadding);

        findViewById(R.id.durationLayout).setVisibility(View.VISIBLE);

        final TextView addressTextView = findViewById(R.id.address);
        addressTextView.setText(address);

        String combinedText;
        // Walking texts stay null until a walking result is accepted. Until then, or if walking
        // never qualifies, the card shows the driving-only string.
        if (TextUtils.isEmpty(walkingDistance)) {
            combinedText = getString(R.string.ROUTE_TIME_DISTANCE_DRIVING, drivingDuration, drivingDistance);
        } else {
            combinedText = getString(R.string.ROUTE_TIME_DISTANCE_DRIVING_AND_WALKING, drivingDuration, drivingDistance, walkingDuration, walkingDistance);
        }

        final TextView durationTextView = findViewById(R.id.duration);
        durationTextView.setText(combinedText);

        // Set again on each update. The listener opens the external map for the destination.
        findViewById(R.id.getDirections).setOnClickListener(this::onGetDirectionsClicked);
    }

    public void drawPath(final List<Route> routes, final TravelMode mode) {
        // One options object is reused for every leg of this mode, so all its polylines share the
        // mode's width and colour.
        final PolylineOptions rectOptions = new PolylineOptions();
        rectOptions.width(mode.getRoutePolylineWidth());
        rectOptions.color(mode.getRoutePolylineColor());

        // Only the polylines for the given mode are removed, so a new walking draw leaves the
        // driving route in place.
        final List<Polyline> polylines = mode == TravelMode.DRIVING ? drivingPolylines : walkingPolylines;
        for (final Polyline oldPolyline : polylines) {
            oldPolyline.remove();
        }
        polylines.clear();

        for (final Route route : routes) {
            for (final Leg leg : route.getLegs()) {
                final List<com.google.android.gms.maps.model.LatLng> polyLatLngs = legToLatLngs(leg);
                // The polyline is added from options that have no points, and then gets this leg's
                // points.
                final Polyline polyline = map.addPolyline(rectOptions);
                polyline.setPoints(polyLatLngs);
                polylines.add(polyline);
            }
        }

        // Each call replaces the current-location marker.
        final BitmapDescriptor markerIcon = getBitmapDescriptor(mapAssets.getResources().getCurrentLocationResId());
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(markerIcon);
        markerOptions.position(toGoogleMapsLatLng(currentLocation));
        markerOptions.anchor(0.5f, 1f); // in order to position marker anchor correctly
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
        }
        currentLocationMarker = map.addMarker(markerOptions);
    }

    public void fetchDirections(final TravelMode travelMode) {
        // Coordinates are sent as "lat,lng" text built from the doubles. For example, 52.52 and
        // 13.405 become "52.52,13.405".
        final String origin = currentLocation.getLatitude() + "," + currentLocation.getLongitude();
        final String destination = location.getLatitude() + "," + location.getLongitude();
        final String mode = travelMode.getApiKey();
        // Units follow the app preference, and the language comes from the current configuration's
        // locale, for example "en".
        final String unit = PreferenceAccess.isMetricUnits() ? "metric" : "imperial";
        final String locale = getResources().getConfiguration().locale.getLanguage();

        // The request runs on the io scheduler and the result is delivered on main, so the
        // observer's map and view updates happen on the main thread.
        Single<DirectionsResponse> directionsCall = MapsApiClientFactory.newService().getDirections(origin, destination, mode, unit, locale)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());

        DirectionsObserver observer = new DirectionsObserver(travelMode);
        directionsCall.subscribeWith(observer);
        // Registers the observer with addSubscription so that it is tracked along with the
        // activity's other subscriptions.
        addSubscription(observer);
    }

    /**
     * One observer per request. It remembers the mode so that one class can handle both the
     * driving and the walking results.
     */
    private class DirectionsObserver extends DisposableSingleObserver<DirectionsResponse> {

        private final TravelMode travelMode;

        DirectionsObserver(TravelMode travelMode) {
            this.travelMode = travelMode;
        }

        @Override
        public void onError(Throwable e) {
            // Failures are only reported. The map and card stay as they were, and no walking
            // request follows.
            CrashReporter.crashlytics(e);
        }

        @Override
        public void onSuccess(DirectionsResponse response) {
            if (response.isSuccessful()) {
                final List<Route> routes = response.getRoutes();
                final TextValuePair distance = RouteMetrics.getDistanceFromSingleLegRoute(routes);
                final TextValuePair duration = RouteMetrics.getDurationFromSingleLegRoute(routes);
                // A result counts only if the mode's distance limits accept it and a duration
                // exists. Otherwise it is dropped silently, and for driving the walking request
                // never starts.
                if (travelMode.distanceFitsLimits(distance) && duration != null) {
                    if (travelMode == TravelMode.DRIVING) {
                        // Copied into an ArrayList so that onSaveInstanceState can store it as a
                        // parcelable list.
                        drivingRoutes = new ArrayList<>(routes);
                        drivingDistance = distance.getText();
                        drivingDuration = duration.getText();
                        drawPath(drivingRoutes, travelMode);
                        updateDurationView();
                        adjustCamera();
                        // The walking request is chained here, so it always uses the same
                        // currentLocation as the accepted driving result.
                        fetchDirections(TravelMode.WALKING);
                    } else {
                        walkingDistance = distance.getText();
                        walkingDuration = duration.getText();
                        walkingRoutes = new ArrayList<>(routes);
                        drawPath(walkingRoutes, travelMode);
                        updateDurationView();
                    }
                }
            } else if (!response.resultsNotFound()) {
                // Statuses other than success and "no results" are reported. A "no results" status
                // is dropped without a report.
                CrashReporter.crashlyticsNoContext(new Throwable("Google Maps Directions API error. Status: " + response.getStatus()));
            }
        }

    }

}
