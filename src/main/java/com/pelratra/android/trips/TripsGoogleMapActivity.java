/*
 * Shows one Place from the intent on an interactive map with a single marker, and can hand the
 * place to an external map app. onCreate reads the place into latLng and title and restores any
 * saved camera. It sets the toolbar title and adds the map fragment or reuses an existing one;
 * getMapAsync later calls onMapReady. onMapReady styles the map, adds the marker and positions the
 * camera, and a saved camera wins over a default zoom on the place. Camera changes are recorded as
 * they happen so the current view is saved across recreation.
 */
package com.pelratra.android.trips;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelratra.android.appbase.MapLauncher;
import com.pelratra.android.common.MapStyleApplier;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.details.events.Place;
import com.pelratra.android.trips.util.PlaceMapUtils;

public class TripsGoogleMapActivity extends TripsMapActivity implements OnMapReadyCallback {

    public static final String KEY_PLACE_INTENT_EXTRA = "Location";
    /**
     * Zoom level used only when no camera position was saved or restored.
     */
    private static final int CAMERA_ZOOM_DEFAULT = 14;
    private static final String KEY_CAMERA_POSITION = "KEY_CAMERA_POSITION";

    private LatLng latLng;
    private String title;
    /**
     * Last known camera, set from saved state, the default built in moveCamera, or camera-change
     * callbacks.
     */
    private CameraPosition cameraPosition;

    private void addMarker(GoogleMap googleMap) {
        MarkerOptions options = new MarkerOptions();
        // A Place that is not mappable leaves latLng null, so no marker is added.
        if (latLng == null) {
            return;
        }
        options.position(latLng);
        if (title != null) {
            options.title(title);
        }

        googleMap.addMarker(options);
    }

    private void createMapFragment() {
        // A fragment the manager restored after recreation is found by its tag and reused, so a
        // second map is not added to the frame.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentByTag("GoogleMapFragment");
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.google_map_frame, mapFragment, "GoogleMapFragment");
            transaction.commit();
        }
        // Called for both new and reused fragments; onMapReady runs later, once the map is ready.
        mapFragment.getMapAsync(this);
    }

    private void moveCamera(GoogleMap googleMap) {
        // Example: on first launch at a mappable place the camera targets latLng at zoom 14. After
        // rotation the restored cameraPosition is non-null, so the user's last pan and zoom are
        // kept. With neither, the camera stays where the map starts.
        if (cameraPosition == null && latLng != null) {
            CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
            cameraBuilder.zoom(CAMERA_ZOOM_DEFAULT);
            cameraBuilder.target(latLng);
            cameraPosition = cameraBuilder.build();
        }

        if (cameraPosition != null) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        // Each later camera change overwrites cameraPosition, which onSaveInstanceState stores.
        googleMap.setOnCameraChangeListener(this::onCameraChanged);
    }

    private void parseIntent(Intent argumentIntent) {
        // A missing Place finishes the activity, but onCreate still continues after this method
        // returns.
        Place place = argumentIntent.getParcelableExtra(KEY_PLACE_INTENT_EXTRA);
        if (place != null) {
            if (PlaceMapUtils.isMappable(place)) {
                latLng = new LatLng(place.getLatitude(), place.getLongitude());
            }
            // The title falls back from the name to the raw address; if both are empty it stays
            // null and the toolbar keeps its default title.
            if (!TextUtils.isEmpty(place.getName())) {
                title = place.getName();
            } else if (!TextUtils.isEmpty(place.getRawAddress())) {
                title = place.getRawAddress();
            }
        } else {
            finish();
        }
    }

    private void restoreInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            cameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION);
        }
    }

    private void onCameraChanged(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    @Override
    protected String getIntentString() {
        // Builds the query added after both external prefixes. Example: latitude 48.1 and
        // longitude 11.5 give 48.1,11.5( then the encoded title then ). String.valueOf turns a
        // null title into the text null.
        return latLng.latitude + "," + latLng.longitude + "("
                + MapLauncher.encodeQueryText(String.valueOf(title)) + ")";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trips_google_map_activity);

        parseIntent(getIntent());
        // Runs after parseIntent. Restoring affects only the camera; the place is read from the
        // intent again each time.
        restoreInstance(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (title != null) {
            toolbar.setTitle(title);
        }

        createMapFragment();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Applies the dark or light map style before the marker is added and the camera is moved.
        org.koin.java.KoinJavaComponent.<MapStyleApplier>get(MapStyleApplier.class).applyDarkOrLightStyle(this, googleMap);
        addMarker(googleMap);
        moveCamera(googleMap);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // May be null if the map never became ready. restoreInstance then restores null, and
        // moveCamera falls back to the default.
        outState.putParcelable(KEY_CAMERA_POSITION, cameraPosition);
    }
}
