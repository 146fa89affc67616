/*
 * Renders one tracked flight: a status card, summary, departure and arrival cards, terminal maps,
 * aircraft type, and either a live Google map or a static map image. The host activity supplies
 * the flight through displayUpdatedFlight, and the flight is kept across recreation in the saved
 * state. Pull-to-refresh and the refresh menu item ask the activity to update, and the activity
 * answers with displayUpdatedFlight or hideRefreshing. The map delegate gets a map through getMap;
 * the first onMapReady styles it, notifies the listener and redraws. Delete asks for confirmation,
 * removes the flight through the repository, and finishes the activity.
 */
package com.pelratra.android.flighttracker.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.pelratra.android.common.MapStyleApplier;
import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.details.eventbuilders.TransitEventCardBuilder;
import com.pelratra.android.trips.share.helpers.TravelStatsShareHelper;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.views.TripFlightStatusCardView;

import app.rx.SchedulersProvider;
import org.koin.java.KoinJavaComponent;

public class FlightTrackerFlightDetailFragment extends FlightTrackerDetailBaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMapReadyCallback {

    /**
     * Bundle key under which the current flight is saved and restored.
     */
    private static final String KEY_FLIGHT = "FlightTrackerFlightDetailFragment.KEY_FLIGHT";
    /**
     * Koin-provided schedulers: delete work runs on io and its result is handled on main.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    @Nullable
    private SwipeRefreshLayout detailRefreshLayout;

    @Nullable
    private FlightDetailSummaryCard summaryCard;

    private FlightDetailDepartureCard departureCard;
    private FlightDetailArrivalCard arrivalCard;
    private TripFlightStatusCardView flightStatusCard;

    @Nullable
    private FlightDetailTerminalMapsLayout terminalMapsLayout;

    /**
     * The Google map from the most recent onMapReady; it stays null until the first callback
     * arrives.
     */
    @Nullable
    private GoogleMap map;

    @Nullable
    private TextView aircraftTypeName;
    
    @Nullable
    private View aircraftTypeNameLayout;

    @Nullable
    private TextView mapsHeading;

    @Nullable
    private ImageView staticMapContainer;

    /**
     * Null until setFlight or state restore; the share and delete menu items stay hidden while it
     * is null.
     */
    @Nullable
    private FlightTrackerResponse flight;

    /**
     * Created lazily in drawFlightDetails, only when airport coordinates exist and Google Maps is
     * ready. While it is null, refreshMap hides the map layout.
     */
    @Nullable
    private FlightTrackerMapDelegate mapDelegate;

    /**
     * The listener most recently passed to getMap; it is told about the map on every onMapReady.
     */
    @Nullable
    private FlightTrackerMapProvider.MapReadyListener mapListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.flight_tracker_flight_detail_fragment, container, false);

        // After recreation the saved flight is restored, and the menu is invalidated so share and
        // delete visibility matches it.
        if (savedInstanceState != null) {
            flight = savedInstanceState.getParcelable(KEY_FLIGHT);
            getActivity().invalidateOptionsMenu();
        }

        findViews();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the status card's timer so it does not keep running after the fragment is
        // destroyed.
        flightStatusCard.stopTimerIfRunning();
    }

    @Override
    protected void findViews() {
        super.findViews();

        detailRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.detailRefreshLayout);
        // This fragment is its own refresh listener, so a pull calls onRefresh, which calls
        // refreshFlights.
        detailRefreshLayout.setOnRefreshListener(this);
        detailRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.brand_primary));

        mapsHeading = (TextView) findViewById(R.id.mapsHeadingLabel);

        flightStatusCard = (TripFlightStatusCardView) findViewById(R.id.flightStatusCard);
        summaryCard = (FlightDetailSummaryCard) findViewById(R.id.flightSummary);
        arrivalCard = (FlightDetailArrivalCard) findViewById(R.id.flightArrival);
        departureCard = (FlightDetailDepartureCard) findViewById(R.id.flightDeparture);
        terminalMapsLayout = (FlightDetailTerminalMapsLayout) findViewById(R.id.flightTerminalMaps);

        staticMapContainer = (ImageView) findViewById(R.id.staticMapContainer);

        aircraftTypeNameLayout = findViewById(R.id.aircraftTypeNameLayout);
        aircraftTypeName = (TextView) findViewById(R.id.aircraftTypeName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the flight, which may be null, so onCreateView can restore it.
        outState.putParcelable(KEY_FLIGHT, flight);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.actionbar_flight_tracker_detail, menu);
        // Share and delete both need a flight to act on, so they are shown only when one is
        // present.
        boolean hasFlight = flight != null;
        menu.findItem(R.id.share).setVisible(hasFlight);
        menu.findItem(R.id.delete).setVisible(hasFlight);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            // "details" labels this share as coming from the detail screen for tracking.
            FlightTrackerTracking.onShareFlight("details");
            TravelStatsShareHelper.shareFlightStats(getBaseActivity(), flight);
            return true;
        } else if (itemId == R.id.delete) {
            FlightTrackerTracking.onDeleteFlight();
            // The confirmation dialog is queued as a pending action rather than built immediately.
            addPendingAction(this::showDeleteConfirmDialog);
            return true;
        } else if (itemId == R.id.info) {
            showDisclaimer();
            return true;
        } else if (itemId == R.id.refresh) {
            refreshFlights();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public void onRefresh() {
        refreshFlights();
    }

    /**
     * The delegate is given the new flight before the redraw so the map uses it. The menu is then
     * invalidated because share and delete visibility depends on the flight being set.
     */
    public void setFlight(FlightTrackerResponse flight) {
        this.flight = flight;

        if (mapDelegate != null) {
            mapDelegate.setFlight(flight);
        }
        drawFlightDetails();
        getBaseActivity().invalidateOptionsMenu();
    }

    public void displayUpdatedFlight(FlightTrackerResponse flight) {
        // Any pull-to-refresh spinner is stopped before the new data is drawn.
        detailRefreshLayout.setRefreshing(false);
        setFlight(flight);
    }

    public void onEnterTransitionDone() {
        flightStatusCard.showDetailsAfterTransition();
    }

    public void onEnterTransitionStart() {
        flightStatusCard.hideDetailsForTransition();
    }

    public void setupHeaderForExitTransition() {
        flightStatusCard.hideDetailsForTransition();
    }

    /**
     * Needs a non-null flight, since its status and fields are read directly. If all airport
     * coordinates are zero, the whole map area is hidden. If Google Maps is ready, a delegate is
     * built on the map fragment's view. Otherwise the map fragment is hidden and a one-off
     * delegate draws a static map into the image. Because mapDelegate stays null in the hidden and
     * static cases, this choice is made again on every redraw.
     */
    protected void drawFlightDetails() {
        // Set up the map
        if (mapDelegate == null) {
            if (isMissingAirportLatLng()) {
                findViewById(R.id.mapLayout).setVisibility(View.GONE);
            } else if (getBaseActivity().isGoogleMapsReady()) {
                mapDelegate = new FlightTrackerMapDelegate(getActivity(), this, getMapFragment().getView());
            } else {
                findViewById(R.id.mapFragment).setVisibility(View.GONE);
                new FlightTrackerMapDelegate(flight).showStaticMap(staticMapContainer);
            }
        }

        // Once a map and a delegate both exist, filling markers, setting the camera and making the
        // markers visible is deferred to the map view's next global layout.
        if (map != null && mapDelegate != null) {
            getMapFragment().getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(getMapFragment().getView()) {
                @Override
                protected void onLayout() {
                    mapDelegate.populateMap(getActivity());
                    mapDelegate.setDefaultCameraPosition();
                    mapDelegate.ensureMarkersVisible();
                }
            });
        }

        flightStatusCard.setEventDetails(new TransitEventCardBuilder().build(getContext(), flight));

        if (summaryCard != null) {
            summaryCard.update(flight);
        }

        // SCHEDULED, LANDED and ACTIVE get the full layout with departure, arrival and terminal
        // details. Every other status hides those sections and the maps heading.
        switch (flight.getStatusType()) {

            case SCHEDULED:
            case LANDED:
            case ACTIVE:
                fillMapTextViews(flight);
                showFullViewLayouts();
                departureCard.update(flight);
                arrivalCard.update(flight);
                terminalMapsLayout.update(flight);
                break;

            default:
                hideFullViewLayouts();
                break;
        }

        // The aircraft row is made visible only when a type name is present; this method never
        // sets it back to hidden.
        if (!TextUtils.isEmpty(flight.getAircraftTypeName())) {
            aircraftTypeNameLayout.setVisibility(View.VISIBLE);
            aircraftTypeName.setText(flight.getAircraftTypeName());
        }
    }

    private void hideFullViewLayouts() {
        departureCard.setVisibility(View.GONE);
        arrivalCard.setVisibility(View.GONE);
        mapsHeading.setVisibility(View.GONE);
        terminalMapsLayout.setVisibility(View.GONE);
    }

    private void showFullViewLayouts() {
        departureCard.setVisibility(View.VISIBLE);
        arrivalCard.setVisibility(View.VISIBLE);
        mapsHeading.setVisibility(View.VISIBLE);
        terminalMapsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * True only when all four coordinates are exactly 0. For example, a departure latitude of 0
     * with any other coordinate non-zero gives false, so map setup continues.
     */
    private boolean isMissingAirportLatLng() {
        return flight.getArrivalAirportLatitude() == 0
                && flight.getDepartureAirportLatitude() == 0
                && flight.getArrivalAirportLongitude() == 0
                && flight.getDepartureAirportLongitude() == 0;
    }

    /**
     * Call to hide the pull-to-refresh spinner.
     */
    public void hideRefreshing() {
        detailRefreshLayout.setRefreshing(false);
    }

    private void showDeleteFailedDialog() {
        SimpleDialog.showDialog(getChildFragmentManager(),
                getString(R.string.WATCH_LIST_FLIGHT_TRACKER_COULD_NOT_DELETE_FLIGHT_ERROR_DIALOG_TITLE),
                getString(R.string.WATCH_LIST_FLIGHT_TRACKER_COULD_NOT_DELETE_FLIGHT_ERROR_DIALOG_MESSAGE));
    }

    /**
     * Stores the listener, then answers straight away through onMapReady if a map already exists;
     * otherwise it requests one asynchronously.
     */
    @Override
    public void getMap(FlightTrackerMapProvider.MapReadyListener mapReadyListener) {
        mapListener = mapReadyListener;
        if (map != null) {
            onMapReady(map);
        } else {
            getMapFragment().getMapAsync(this);
        }
    }

    public SupportMapFragment getMapFragment() {
        return ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Captured before map is assigned, so refreshMap runs only for the first map; later calls
        // only restyle the map and notify the listener.
        boolean uninitializedMap = map == null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The style is applied only while the fragment is attached to an activity.
            KoinJavaComponent.<MapStyleApplier>get(MapStyleApplier.class).applyFlightDarkOrLightStyle(activity, googleMap);
        }

        map = googleMap;

        if (mapListener != null) {
            mapListener.onMapAvailable(map);
        }

        if (uninitializedMap) {
            refreshMap();
        }
    }

    private void refreshFlights() {
        // Starts a refresh when online, or stops the spinner and shows the no-internet dialog when
        // offline.
        performActionBasedOnConnectivity(this::startFlightRefresh, this::showRefreshOfflineState);
    }

    private NavigationDrawerActivity getBaseActivity() {
        return ((NavigationDrawerActivity) getActivity());
    }

    private void startFlightRefresh() {
        // The cast requires this fragment to be hosted by FlightTrackerFlightDetailActivity; the
        // spinner keeps running until that activity calls displayUpdatedFlight or hideRefreshing.
        detailRefreshLayout.setRefreshing(true);
        ((FlightTrackerFlightDetailActivity)getBaseActivity()).updateFlightTracker(FlightTrackerTracking.StatusRequestSource.TRACKED_FLIGHT_REFRESH);
    }

    private void showRefreshOfflineState() {
        detailRefreshLayout.setRefreshing(false);
        showNoInternetDialog();
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(R.string.FLIGHT_TRACKER_DELETE_FLIGHT_DIALOG_CONFIRM);
        // Cancel has no listener and only dismisses the dialog; Delete starts the repository
        // delete.
        dialogBuilder.setNegativeButton(R.string.CANCEL, null);
        dialogBuilder.setPositiveButton(R.string.DELETE, (dialogInterface, i) -> onDeleteDialogConfirmed(dialogInterface, i));
        dialogBuilder.show();
    }

    private void showDisclaimer() {
        NavigationDrawerActivity baseActivity = getBaseActivity();
        // Does nothing when there is no host activity or it is finishing. Otherwise the dialog is
        // queued on the activity and built against it.
        if (baseActivity == null || baseActivity.isFinishing()) return;

        baseActivity.addPendingAction(() -> {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(baseActivity);
            dialogBuilder.setMessage(R.string.FLIGHT_TRACKER_DISCLAIMER);
            dialogBuilder.setPositiveButton(R.string.OK, null);
            dialogBuilder.show();
        });
    }

    /**
     * With a delegate, it sets up the map and gives it the current flight. If a map is present, it
     * also locks gestures unless the resource flag allows them, and sets the click listener.
     * Without a delegate, the map layout is hidden. Both paths end by redrawing the details.
     */
    private void refreshMap() {
        if (mapDelegate == null) {
            findViewById(R.id.mapLayout).setVisibility(View.GONE);
        } else {
            mapDelegate.ensureMapSetUp(getActivity());
            mapDelegate.setFlight(flight);
            if (map != null) {
                if (!getResources().getBoolean(R.bool.tripsEventDetailsAllowMapGestures)) {
                    mapDelegate.makeMapStatic();
                }
                mapDelegate.setMapClickListener(getActivity());
            }
        }

        drawFlightDetails();
    }

    private void onDeleteDialogConfirmed(DialogInterface dialog, int which) {
        onDeleteFlightTrackerConfirmed();
    }

    private void onDeleteFlightTrackerConfirmed() {
        // Deletes the current flight on the io scheduler and handles the outcome on the main
        // thread.
        addSubscription(FlightTrackerRepository.newInstance(getContext())
                .deleteFlight(flight)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onDeleteSucceeded, this::onDeleteFailed));
    }

    /**
     * Any emitted value, true or false, finishes the host activity if one is still attached.
     */
    private void onDeleteSucceeded(Boolean isSuccess) throws Throwable {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void showSingleDeleteFailedDialog() {
        addPendingAction(this::showDeleteFailedDialog);
    }

    /**
     * Queues the delete-failed dialog, then reports the error.
     */
    private void onDeleteFailed(Throwable throwable) throws Throwable {
        showSingleDeleteFailedDialog();
        CrashReporter.crashlytics(throwable);
    }


}
