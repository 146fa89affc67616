/*
 * Hosts a flight map: it obtains the GoogleMap from a child SupportMapFragment, styles it, and
 * passes it to whichever listener asked through getMap. Once the activity exists, it waits for the
 * map view to be laid out. It then builds a FlightTrackerMapDelegate with the flight from the
 * hosting FlightTrackerMapActivity and fills the speed and altitude labels. The delegate is kept
 * for the reset menu action, for redrawing on resume and for saving the camera position.
 */
package com.pelratra.android.flighttracker.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.pelratra.android.common.MapStyleApplier;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import org.koin.java.KoinJavaComponent;

public class FlightTrackerMapFragment extends FlightTrackerDetailBaseFragment implements OnMapReadyCallback {
    private FlightTrackerMapDelegate mapDelegate;
    private GoogleMap googleMap;
    private FlightTrackerMapProvider.MapReadyListener mapReadyListener;

    /**
     * Also reached directly from getMap when the map is cached, so the style is reapplied and the
     * current listener is notified on each request.
     */
    @Override
    public void onMapReady(final GoogleMap map) {
        this.googleMap = map;

        final FragmentActivity activity = getActivity();

        if (activity != null) {
            KoinJavaComponent.<MapStyleApplier>get(MapStyleApplier.class).applyFlightDarkOrLightStyle(activity, map);
        }

        if (mapReadyListener != null) {
            mapReadyListener.onMapAvailable(map);
        }
    }


    @Override
    public void getMap(FlightTrackerMapProvider.MapReadyListener listener) {
        // Only the last listener is kept. The delegate's constructor calls this method, replacing
        // the listener set in onActivityCreated.
        this.mapReadyListener = listener;
        if (googleMap != null) {
            onMapReady(googleMap);
        } else {
            // The first request loads the map asynchronously; later requests are answered at once
            // from the cached map.
            getMapFragment().getMapAsync(this);
        }
    }

    public SupportMapFragment getMapFragment() {
        return (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The map is requested only once the activity exists, because later steps cast getActivity
        // to FlightTrackerMapActivity.
        getMap(map -> setupMapWhenLaidOut(savedInstanceState, map));
    }

    private void setupMapWhenLaidOut(final Bundle savedInstanceState, GoogleMap map) {
        // Setup waits for a layout pass on the map view, because the delegate fits the camera to
        // the container's measured size and produces no camera update while that size is zero.
        getMapFragment().getView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewLayoutListener<View>(getMapFragment().getView()) {
                    @Override
                    protected void onLayout() {
                        final FlightTrackerResponse flight = getMapActivity().getFlight();
                        setupMapDelegate(savedInstanceState, flight);
                    }
                });
    }

    private FlightTrackerMapActivity getMapActivity() {
        return (FlightTrackerMapActivity) getActivity();
    }

    private void setupMapDelegate(Bundle savedInstanceState, FlightTrackerResponse flight) {
        // The map is already cached here, so the constructor's getMap call answers synchronously
        // and the delegate has its map before the next line. ensureMapSetUp precedes populateMap
        // so the route resources exist, and setFlight precedes the camera steps because they read
        // the route points.
        mapDelegate = new FlightTrackerMapDelegate(getActivity(), this, getMapFragment().getView());
        mapDelegate.ensureMapSetUp(getActivity());
        mapDelegate.setFlight(flight);
        mapDelegate.ensureMarkersVisible();
        mapDelegate.restoreCameraPosition(savedInstanceState);
        mapDelegate.populateMap(getActivity());

        // Labels are filled only for the statuses for which the delegate can place a plane; other
        // statuses leave the views as inflated.
        switch (flight.getStatusType()) {
            case SCHEDULED:
            case LANDED:
            case ACTIVE:
                fillMapTextViews(flight);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbar_flight_tracker_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reset) {
            // The reset item is consumed even before the delegate exists, in which case it does
            // nothing.
            if (mapDelegate != null) {
                mapDelegate.animateDefaultCameraPosition();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must follow inflation so that the label views resolve against this root.
        mRootView = inflater.inflate(R.layout.flight_tracker_map_fragment, container, false);
        findViews();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return; populateMap clears the map first, so markers do not pile up.
        if (mapDelegate != null) {
            mapDelegate.ensureMapSetUp(getActivity());
            mapDelegate.populateMap(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapDelegate != null) {
            // Saves the camera so restoreCameraPosition can bring it back when the fragment is
            // recreated.
            mapDelegate.saveInstanceState(outState);
        }
    }
}
