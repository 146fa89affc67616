/*
 * Shows the details of one trip event and the actions that can be taken on it. Subclasses inflate
 * their own layout into a stub, supply the event, and bind it through retrieveEventDetails and
 * setEvent. The options menu is built from the event's permissions and type, and move and delete
 * requests go to a TripsEventEditNetworkFragment that onActivityCreated attaches on first
 * creation. The class also lists booking receipt emails with their attachments and can show an "is
 * this event accurate?" prompt. Background work is registered with addSubscription, run on the io
 * scheduler and observed on main.
 */
package com.pelratra.android.trips.events;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.pelratra.android.common.FragmentHost;
import com.pelratra.android.common.uicomponents.ProgressDialog;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.errors.LocationDisabledDialog;
import com.pelratra.android.errors.NoInternetDialog;
import com.pelratra.android.errors.UnexpectedErrorDialog;
import com.pelratra.android.inaccuracy.ReportInaccuracyActivity;
import com.pelratra.android.inaccuracy.InaccuracyRepository;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.WebViewActivity;
import com.pelratra.android.trips.summaries.TripSummariesController;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.common.LocationFinder;
import com.pelratra.android.trips.common.FlightUtils;
import com.pelratra.android.trips.common.TripEventHost;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.dialogs.TripsBaseDialogFragment;
import com.pelratra.android.trips.dialogs.TripsConfirmationDialog;
import com.pelratra.android.trips.events.editing.TripsEventEditNetworkFragment;
import com.pelratra.android.trips.events.editing.TripEventsController;
import com.pelratra.android.trips.model.ParkingEventType;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.receipts.BookingReceiptAttachment;
import com.pelratra.android.trips.models.details.receipts.BookingReceiptEmail;
import com.pelratra.android.trips.models.details.receipts.BookingReceiptsMetadata;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;
import com.pelratra.android.trips.views.TripsEventBookingEmailsView;
import com.pelratra.android.trips.bookingreceipts.BookingReceiptsController;

import app.rx.SchedulersProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import l.b.l.b.Single;

import org.koin.java.KoinJavaComponent;

/**
 * Subclasses supply the stub layout, view setup, editing and the EventDetails. As a LocationFinder
 * this fragment serves location requests, and as an OkClickListener it receives the delete
 * confirmation.
 */
public abstract class TripsBaseEventDetailsFragment extends BaseFragment
        implements LocationFinder, TripsBaseDialogFragment.OkClickListener, TripEventHost {

    public static final String TAG = "BaseEventDetailsFragment.TAG";

    protected View progressContainer;

    protected View eventDetailViewContainer;

    protected TripsEventBookingEmailsView bookingEmailsContainer;

    /**
     * Index into a flight's legs list. It starts from the arguments and is later copied from
     * tripEventDetails by retrieveEventDetails.
     */
    protected int eventLegNum;

    /**
     * Segment number. It starts from the arguments and is later copied from tripEventDetails
     * together with eventLegNum.
     */
    protected int segNum;

    /**
     * Stays null until retrieveEventDetails finds the event, and goes back to null when the event
     * disappears. onPrepareOptionsMenu adds no event items while it is null.
     */
    protected TripEventDetails tripEventDetails;

    /**
     * Toolbar title. It comes from the arguments, is replaced for non-flight events in
     * retrieveEventDetails, and is cleared when the event is missing.
     */
    protected String eventTitle;

    /**
     * Not assigned in this class; setToolbarTitle uses it only when it is non-empty.
     */
    protected String eventSubtitle;

    protected String tripId;

    /**
     * Key for the event lookup, the receipt metadata and files, and the stored inaccuracy-prompt
     * flag.
     */
    protected int tripEventId;

    protected BookingReceiptsController bookingReceiptsController;

    private InaccuracyRepository reportInaccuracyController;

    private FragmentHost permissionsDelegate;

    private TripSummariesController summariesController;

    /**
     * Starts empty, so a move dialog opened before getEditableTrips delivers its result receives
     * an empty list instead of null.
     */
    private List<TripSummary> editableTrips = new ArrayList<>();

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Scrolls the content to its bottom 200 ms later. This is the same delayed scroll that
     * scrollToTheBookingEmailsViewIfNeeded uses after layout.
     */
    protected View.OnClickListener onTopBookingReceiptViewClickListener = v -> {
        TripsTracker.onViewReceiptEvent("event-details");
        ScrollView scrollView = (ScrollView) findViewById(R.id.contentScrollView);
        scrollView.postDelayed(
                () -> scrollView.fullScroll(View.FOCUS_DOWN),
                200);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView must be set before any findViewById call below, because the views are looked
        // up inside it.
        mRootView = inflater.inflate(R.layout.trips_event_details_fragment, container, false);
        // The subclass stub is inflated before findViews, so views from the stub layout already
        // exist when they are looked up.
        inflateViewStub((ViewStub) findViewById(R.id.eventViewStub));
        findViews();
        // Registers a layout listener only; the scroll itself happens after the first layout, once
        // initView has filled the views.
        scrollToTheBookingEmailsViewIfNeeded();
        initView(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adding the network fragment only when there is no saved state keeps a single instance;
        // after recreation the fragment manager restores the existing one.
        if (savedInstanceState == null) {
            TripsEventEditNetworkFragment.addFragment(getActivity());
        }
        // onRequestLocation relies on this delegate for its permission check.
        permissionsDelegate = new FragmentHost(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView, so tripEventId is set when
        // setupBookingEmailsView uses it two lines below.
        retrieveTitleEventId();
        setHasOptionsMenu(true);
        reportInaccuracyController = InaccuracyRepository.newInstance(getContext());
        summariesController = TripSummariesController.newInstance(getContext());
        bookingReceiptsController = BookingReceiptsController.newInstance(getContext());
        // Needs tripEventId and bookingReceiptsController from the lines above. Its result
        // handlers touch bookingEmailsContainer, which findViews assigns during onCreateView.
        setupBookingEmailsView();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (tripEventDetails != null) {
            setMenuItems(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When offline, every item ends here: the no-internet dialog is shown and the item goes to
        // super, so none of the event actions run.
        if (getActivity() != null && NetworkUtils.deviceIsOffline(getActivity())) {
            NoInternetDialog.showWith(getChildFragmentManager());
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.reportInaccuracy: {
                launchReportInaccuracyActivity();
                return true;
            }
            case R.id.editEvent: {
                TripsTracker.onEditEvent(getEventDetails().getType());
                editEvent();
                return true;
            }
            case R.id.moveEvent: {
                TripsTracker.onMoveEvent(getEventDetails().getType());
                ((NavigationDrawerActivity) getActivity()).addPendingAction(() -> showMoveEventDialog());
                return true;
            }
            case R.id.deleteEvent: {
                onDeleteEventPressed();
                return true;
            }
            case R.id.changeReservation: {
                changeReservation();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The unzipped receipt files are removed when the fragment is destroyed. An IOException is
        // reported, not rethrown, so super.onDestroy still runs.
        try {
            bookingReceiptsController.deleteUnzippedBookingReceipts();
        } catch (IOException e) {
            CrashReporter.crashlytics(e);
        }
        super.onDestroy();
    }

    @Override
    public void onDialogOK(String tag) {
        // Both deletion confirmation dialogs are shown with this tag, so either one leads to the
        // delete request.
        if (tag.equals("TripsConfirmationDialog")) {
            TripsTracker.onDeleteEvent(getEventDetails().getType());
            deleteEvent();
        }
    }

    /**
     * Must be called after the rootView view has inflated
     */
    public void findViews() {
        progressContainer = findViewById(R.id.progress_container);
        eventDetailViewContainer = findViewById(R.id.trips_event_details_container);
        // The cast requires the layout's tripsBookingEmailsContainer to be a
        // TripsEventBookingEmailsView.
        bookingEmailsContainer = (TripsEventBookingEmailsView) findViewById(R.id.tripsBookingEmailsContainer);
    }

    /**
     * Called from onCreateView with the stub from the base layout, before findViews and initView.
     */
    public abstract void inflateViewStub(ViewStub viewStub);

    /**
     * Called last in onCreateView, after the views are found and the scroll listener is
     * registered.
     */
    public abstract void initView(Bundle savedInstaceState);

    /**
     * Called from the editEvent menu item, after tracking and only when online.
     */
    public abstract void editEvent();

    /**
     * Supplies the event type used for tracking, plus the booking detail for changeReservation.
     */
    public abstract EventDetails getEventDetails();

    @Override
    public void onRequestLocation() {
        // Without location permission, the request goes through the delegate with an explanation
        // that includes the brand name, and onLocationPermissionGranted is the callback. With
        // permission, the location fetch starts at once.
        if (!permissionsDelegate.hasLocationPermission()) {
            permissionsDelegate.doWithLocationPermission(this::onLocationPermissionGranted, getString(R.string.LOCATION_EXPLANATION_HOTEL_DETAIL_DIRECTION, getString(R.string.BRAND_NAME)));
        } else {
            onLocationPermissionGranted();
        }
    }

    /**
     * Finds the event by tripEventId among the trip's event details and its day fragments. When a
     * fragment exists, the method rebuilds tripEventDetails with the trip's permissions and
     * encoded id; otherwise it clears the event and title. The result is the new tripEventDetails
     * or null.
     */
    public TripEventDetails retrieveEventDetails(@NonNull TripDetailsWrapper tripDetailsWrapper) {
        TripDetails details = tripDetailsWrapper.getTripDetails();
        EventDetails eventDetails = FlightUtils.getEventDetails(tripEventId, details.getEventDetails());
        EventFragment event = FlightUtils.getEventFragment(details.getDays(), tripEventId);
        Permissions permissions = details.getPermissions();

        if (event != null) {
            // On the first call tripEventDetails is null, so the argument values stay (for example
            // leg 1 from the bundle). Later calls copy the leg and segment from the previous
            // object, which keeps the current position across reloads.
            eventLegNum = tripEventDetails == null ? eventLegNum : tripEventDetails.getLegNumber();
            segNum = tripEventDetails == null ? segNum : tripEventDetails.getSegmentNumber();
            tripEventDetails = new TripEventDetails(eventDetails, permissions, details.getEncodedTripId(), eventLegNum, segNum);
            // Runs after the assignment above, because the check reads the new tripEventDetails.
            showReportInaccuracyLayoutIfPossible();
            // Flights keep their existing title; other events take a title computed for the
            // current leg and segment.
            if (!tripEventDetails.getEventDetails().getType().isFlight()) {
                eventTitle = tripEventDetails.getEventDetails().getTitle(eventLegNum, segNum);
            }
        } else {
            // The event is no longer in the trip, so the menu drops its event items at the next
            // prepare.
            tripEventDetails = null;
            eventTitle = null;
        }

        return tripEventDetails;
    }

    /**
     * No-op in the base class; subclasses that track segments can override it.
     */
    public void updateSegment(int legNum, int segNum) {
        // Do Nothing
    }

    protected void retrieveTitleEventId() {
        // getArguments is expected to be non-null here. A missing int key reads as 0, and a
        // missing string reads as null.
        Bundle bundle = getArguments();
        tripId = bundle.getString(
                "TripsEventDetailsActivity.KEY_TRIP_ID");
        tripEventId = bundle.getInt(
                "TripsEventDetailsActivity.KEY_TRIP_EVENT_ID");
        eventTitle = bundle.getString(
                "TripsEventDetailsActivity.KEY_TRIP_EVENT_TITLE");
        eventLegNum = bundle.getInt(
                "TripsEventDetailsActivity.KEY_EVENT_LEG_NUM");
        segNum = bundle.getInt(
                "TripsEventDetailsActivity.KEY_TRANSIT_EVENT_SEG_NUM");
    }

    protected void scrollToTheBookingEmailsViewIfNeeded() {
        // Only screens opened with the scroll-to-receipts flag register the listener.
        if (getArguments() != null && getArguments().getBoolean("TripsEventDetailsActivity.KEY_SCROLL_TO_BOOKINGS_RECEIPTS_VIEW")) {
            final ScrollView scrollView = (ScrollView) findViewById(R.id.contentScrollView);
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewLayoutListener<View>(scrollView) {
                        @Override
                        protected void onLayout() {
                            scrollView.postDelayed(
                                    () -> scrollView.fullScroll(View.FOCUS_DOWN),
                                    200);
                        }
                    });
        }
    }

    public void showContent() {
        progressContainer.setVisibility(View.GONE);
        eventDetailViewContainer.setVisibility(View.VISIBLE);

        // Also dismisses a progress dialog left from a move or delete.
        hideProgressDialog();
    }

    public void showLoading() {
        progressContainer.setVisibility(View.VISIBLE);
        eventDetailViewContainer.setVisibility(View.GONE);
    }

    /**
     * Loads editable trips other than the current one for the move dialog. On success the list is
     * replaced; on error it is logged and the previous list stays.
     */
    public void getEditableTrips() {
        addSubscription(summariesController
                .getEditableSummariesExceptTripWith(tripId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        editableTrips -> this.editableTrips = editableTrips,
                        RxUtils.rx3LogExceptions()));
    }

    /**
     * The parameter shadows the field. Only its event is used for the leg binding, together with
     * the field eventLegNum as the index.
     */
    public void setEvent(@NonNull TripEventDetails tripEventDetails) {
        setToolbarTitle();
        getEditableTrips();

        // Rebinding happens only while the move dialog is open and the event is a flight with more
        // than one leg. For example, with 2 legs and eventLegNum 1, the second leg is bound.
        if (getMoveToTripDialogFragment() != null && tripEventDetails.getEventDetails().getType().isFlight()
                && ((TransitDetails) tripEventDetails.getEventDetails()).getLegs().size() > 1) {
            getMoveToTripDialogFragment().bindLeg(((TransitDetails) tripEventDetails.getEventDetails()).getLegs().get(eventLegNum), eventLegNum);
        }
    }

    public void hideReportInaccuracyLayout() {
        if (findViewById(R.id.inaccuracyLayout) != null) {
            findViewById(R.id.inaccuracyLayout).setVisibility(View.GONE);
        }
    }

    protected void setToolbarTitle() {
        // Returns null when the layout has no toolbar, and then nothing is changed.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Inside TripDetailsActivity the toolbar is left untouched. The host is cast to
        // NavigationDrawerActivity, so it must extend AppCompatActivity.
        if (toolbar != null && !(getActivity() instanceof TripDetailsActivity)) {
            AppCompatActivity activity = (NavigationDrawerActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().q(true);
            toolbar.setTitle(eventTitle);
            if (!TextUtils.isEmpty(eventSubtitle)) {
                toolbar.setSubtitle(eventSubtitle);
            }
        }
    }

    protected void setupLocationFinder() {
        // Registers this fragment so the layout can call onRequestLocation.
        EventDetailsLayout eventDetailsLayout = (EventDetailsLayout) findViewById(R.id.event_details_layout);
        eventDetailsLayout.setLocationFinder(this);
    }

    /**
     * The four move methods differ only in the values passed on. Moves to an existing trip set
     * destinationTripId, moves to a new trip set newTripName, and leg moves pass a leg number. The
     * unused values are null.
     */
    public void moveEventToExistingTrip(final String sourceTripId, final int tripEventId, final String destinationTripId) {
        showMovingEventProgressDialog();
        Single<TripEventMoveResponse> single = getMoveEventSingle(sourceTripId, tripEventId, destinationTripId, null, null);
        // The request goes through the network fragment added in onActivityCreated. showContent
        // later dismisses the progress dialog.
        TripsEventEditNetworkFragment.getFragment(getActivity()).sendMoveEventRequest(single);
    }

    public void moveSingleLegToExistingTrip(final String sourceTripId, final int tripEventId, final String destinationTripId, final int legNumber) {
        showMovingEventProgressDialog();
        Single<TripEventMoveResponse> single = getMoveEventSingle(sourceTripId, tripEventId, destinationTripId, null, legNumber);
        TripsEventEditNetworkFragment.getFragment(getActivity()).sendMoveEventRequest(single);
    }

    public void moveEventToNewTrip(final String tripId, final int tripEventId, final String newTripName) {
        showMovingEventProgressDialog();
        Single<TripEventMoveResponse> single = getMoveEventSingle(tripId, tripEventId, null, newTripName, null);
        TripsEventEditNetworkFragment.getFragment(getActivity()).sendMoveEventRequest(single);
    }

    public void moveSingleLegToNewTrip(final String sourceTripId, final int tripEventId, final String newTripName, final int legNumber) {
        showMovingEventProgressDialog();
        Single<TripEventMoveResponse> single = getMoveEventSingle(sourceTripId, tripEventId, null, newTripName, legNumber);
        TripsEventEditNetworkFragment.getFragment(getActivity()).sendMoveEventRequest(single);
    }

    public TripsMoveEventToTripDialogFragment getMoveToTripDialogFragment() {
        // Returns the dialog only while it is attached to the child fragment manager; callers
        // check the result for null.
        return TripsMoveEventToTripDialogFragment.findWith(getChildFragmentManager());
    }

    public TripEventDetails getTripEventDetails() {
        return tripEventDetails;
    }

    protected void onDeleteEventPressed() {
        doIfOnline(
                () -> {
                    TripsTracker.onShowConfirmDeleteEvent(getEventDetails().getType());
                    // Whisky-booked events get a confirmation that names the event type and the
                    // merchant. Other events get the generic warning.
                    if (tripEventDetails.getEventDetails().isWhisky()) {
                        showConfirmWhiskyEventDeletionDialog();
                    } else {
                        showConfirmEventDeletionDialog();
                    }
                });
    }

    private void onLocationPermissionGranted() {
        EventDetailsLayout layout = (EventDetailsLayout) findViewById(R.id.event_details_layout);
        // The loading indicator shown here is hidden again in both failure paths; a location that
        // arrives goes to onLocationFetched.
        layout.showLoadingLocation();

        locationController.getFastLocation()
                .B(this::onReceivedUsersLocation, throwable -> {
                    // On error the spinner is hidden, the location-disabled dialog is queued
                    // through the activity, and the error is logged.
                    layout.hideLoadingLocation();
                    ((NavigationDrawerActivity) getActivity())
                            .addPendingAction(() -> LocationDisabledDialog.showWith(getActivity().getSupportFragmentManager()));
                    RxUtils.rx3LogExceptions().accept(throwable);

                }, this::onNoUsersLocationReceived);
    }

    /**
     * Handles the case where no location arrives: the spinner is hidden and the same
     * location-disabled dialog as in the error path is queued.
     */
    private void onNoUsersLocationReceived() {
        EventDetailsLayout layout = (EventDetailsLayout) findViewById(R.id.event_details_layout);
        layout.hideLoadingLocation();

        ((NavigationDrawerActivity) getActivity())
                .addPendingAction(() -> LocationDisabledDialog.showWith(getActivity().getSupportFragmentManager()));
    }

    private void onReceivedUsersLocation(Location location) {
        EventDetailsLayout eventDetailsLayout = (EventDetailsLayout) findViewById(R.id.event_details_layout);
        eventDetailsLayout.onLocationFetched(location);
    }

    /**
     * hideProgressDialog later looks the dialog up by the tag "ProgressDialog" in the same
     * getFragmentManager().
     */
    private void showMovingEventProgressDialog() {
        ((NavigationDrawerActivity) getActivity())
                .addPendingAction(() -> ProgressDialog.show(getString(R.string.TRIPS_MOVING_EVENT_MESSAGE), getFragmentManager()));
    }

    protected void showDeletingEventProgressDialog() {
        ((NavigationDrawerActivity) getActivity())
                .addPendingAction(() -> ProgressDialog.show(getString(R.string.TRIPS_DELETING_EVENT_MESSAGE), getFragmentManager()));
    }

    /**
     * Does nothing when no progress dialog is found. The dismissal is deferred through
     * addPendingAction.
     */
    private void hideProgressDialog() {
        final ProgressDialog dialog = (ProgressDialog) getFragmentManager().findFragmentByTag("ProgressDialog");
        if (dialog != null) {
            addPendingAction(() -> dialog.dismiss());
        }
    }

    private void showMoveEventDialog() {
        // Multi-leg flights get the leg-specific dialog bound to the current leg. All other events
        // use the move label of the ParkingEventType constant with the same name.
        if (tripEventDetails != null && tripEventDetails.getEventType().isFlight() && ((TransitDetails) tripEventDetails.getEventDetails()).getLegs().size() > 1) {
            TripsMoveEventToTripDialogFragment.showWith(getChildFragmentManager(), editableTrips, ((TransitDetails) tripEventDetails.getEventDetails()).getLegs().get(eventLegNum), eventLegNum, getString(R.string.TRIPS_MENU_OPTION_MOVE_FLIGHT_WITH_MULTIPLE_LEGS), tripEventDetails.getEventType().getTrackingLabel());
        } else {
            // valueOf throws IllegalArgumentException if ParkingEventType has no constant named
            // like the event type.
            TripsMoveEventToTripDialogFragment.showWith(getChildFragmentManager(), editableTrips, getString(ParkingEventType.valueOf(tripEventDetails.getEventType().name()).getMoveEventLabel()), tripEventDetails.getEventType().getTrackingLabel());
        }
    }

    private void changeReservation() {
        BookingDetail eventBookingDetails = getEventDetails().getBookingDetail();
        // Opens the booking's receipt action URL in the in-app web view, titled with the merchant
        // name.
        WebViewActivity.openURL(getActivity(), eventBookingDetails.getReceiptAction(), eventBookingDetails.getMerchantName());
    }

    private void deleteEvent() {
        showDeletingEventProgressDialog();
        Single<TripDetailsResponse> single = getEventDeleteSingle();
        TripsEventEditNetworkFragment.getFragment(getActivity()).sendDeleteRequest(single);
    }

    private Single<TripDetailsResponse> getEventDeleteSingle() {
        // The controller is looked up from Koin on each call, and the request is built for the
        // event's own trip event id.
        return KoinJavaComponent.<TripEventsController>get(TripEventsController.class)
                .deleteEvent(tripEventDetails.getTripEventId());
    }

    private Single<TripEventMoveResponse> getMoveEventSingle(final String sourceTripId, final int tripEventId, final String destinationTripId,
                                                             final String newTripName, final Integer legNumber) {
        return KoinJavaComponent.<TripEventsController>get(TripEventsController.class)
                .moveTripEvent(sourceTripId, tripEventId, destinationTripId, newTripName, legNumber);
    }

    /**
     * Returns the existing event actions submenu, or adds one with the given order
     *
     * @param menu menu that may already hold the submenu
     * @return the event actions submenu
     */
    private SubMenu getSubmenu(@NonNull Menu menu, int tripEventDetailsGroupOrder) {
        MenuItem menuItem = menu.findItem(R.id.tripEventDetailsSubmenu);
        SubMenu submenu;
        // An existing submenu is reused, so several items land in one submenu instead of each
        // creating its own.
        if (menuItem != null && menuItem.hasSubMenu()) {
            submenu = menuItem.getSubMenu();
        } else {
            submenu = menu.addSubMenu(R.id.tripEventDetailsGroup, R.id.tripEventDetailsSubmenu, tripEventDetailsGroupOrder, R.string.TRIPS_MENU_OPTION_EVENT_ACTIONS);
        }
        return submenu;
    }

    /**
     * Decide to add a menu item to a menu or a submenu according to the orientation (landscape or portrait)
     *
     * @param menu            menu without a submenu
     * @param menuItemId      id of the menu item
     * @param menuItemTitleId title of the menu item
     */
    private void addMenuItem(@NonNull Menu menu, int menuItemId, int menuItemTitleId) {
        // Landscape on a device that is not portrait-only puts items in the event-actions submenu.
        // Otherwise items go straight into the menu, unless the host is TripDetailsActivity, where
        // nothing is added. For example, a portrait phone in TripDetailsActivity gets no event
        // items.
        int tripEventDetailsGroupOrder = getResources().getInteger(R.integer.tripEventDetailsGroupOrder);
        boolean runningPlusSizeLandscape = (!getResources().getBoolean(R.bool.portrait_only) && getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        if (runningPlusSizeLandscape) {
            SubMenu submenu = getSubmenu(menu, tripEventDetailsGroupOrder);
            submenu.add(R.id.tripEventDetailsGroup, menuItemId, tripEventDetailsGroupOrder, menuItemTitleId);
        } else if (!(getActivity() instanceof TripDetailsActivity)) {
            menu.add(R.id.tripEventDetailsGroup, menuItemId, tripEventDetailsGroupOrder, menuItemTitleId);
        }
    }

    private void setMenuItems(@NonNull Menu menu) {
        // Removes the items from the previous prepare, including the submenu that shares this
        // group, so items are not duplicated.
        menu.removeGroup(R.id.tripEventDetailsGroup);
        // Skipped when the fragment is detached, because the resource lookups in addMenuItem need
        // an attached context.
        if (isAdded()) {
            EventDetails eventDetails = tripEventDetails.getEventDetails();
            Permissions permissions = tripEventDetails.getPermissions();

            // Only editors get edit, move and delete, with change reservation in between when it
            // applies. The labels come from the ParkingEventType constant matching the event type.
            if (permissions != null && permissions.isEditor()) {
                addMenuItem(menu, R.id.editEvent, ParkingEventType.valueOf(eventDetails.getType().name()).getEditLabel());
                addMenuItem(menu, R.id.moveEvent, R.string.TRIPS_MOVE_EVENT_MENU_OPTION);
                boolean fromReceipt = eventDetails.isFromReceipt();
                // Change reservation is offered only for whisky-booked events that came from a
                // receipt.
                if (eventDetails.isWhisky() && fromReceipt) {
                    addMenuItem(menu, R.id.changeReservation, R.string.TRIPS_MENU_OPTION_CHANGE_RESERVATION);
                }
                addMenuItem(menu, R.id.deleteEvent, ParkingEventType.valueOf(eventDetails.getType().name()).getDeleteLabel());
            }

            // Report inaccuracy depends on the event alone, not on editor permission.
            if (eventDetails.canShowReportInaccuracy()) {
                addMenuItem(menu, R.id.reportInaccuracy, R.string.REPORT_INACCURACY_MENU_OPTION_REPORT_INACCURACY);
            }
        }
    }

    private void showConfirmEventDeletionDialog() {
        TripsConfirmationDialog confirmationDialog = TripsConfirmationDialog.newInstance(
                getString(R.string.TRIPS_DELETE_EVENT_WARNING_TITLE),
                getString(R.string.TRIPS_DELETE_EVENT_WARNING),
                getString(R.string.TRIPS_EDITING_BUTTON_DELETE));
        // The target fragment is how the dialog reaches this fragment's onDialogOK, and the tag is
        // the value onDialogOK matches.
        confirmationDialog.setTargetFragment(this, 0);
        confirmationDialog.show(getActivity().getSupportFragmentManager(),
                "TripsConfirmationDialog");
    }

    private void launchReportInaccuracyActivity() {
        // The request code comes from resources. Because the activity starts the report screen,
        // the result goes to the activity.
        int tripInaccuracyRequestCode = getIntResource(R.integer.REQUEST_REPORT_INACCURACY);
        getActivity().startActivityForResult(ReportInaccuracyActivity
                .newIntent(getActivity(), tripId, tripEventId, tripEventDetails.getEventType().getTrackingLabel()), tripInaccuracyRequestCode);
    }

    private void setupBookingEmailsView() {
        // Metadata is fetched per tripEventId. showBookingReceipts makes the container visible;
        // the last callback hides it, and errors are logged.
        addSubscription(bookingReceiptsController
                .getBookingReceiptsMetadata(tripEventId)
                .D(schedulersProvider.io())
                .x(schedulersProvider.main())
                .B(
                        this::showBookingReceipts,
                        RxUtils.rx3LogExceptions(),
                        () -> bookingEmailsContainer.setVisibility(View.GONE)));
    }

    /**
     * Adds, for each email, a title row with the sender and date and a row for the subject. The
     * email's attachments follow in sorted order. Only the final row of the whole list is flagged
     * as last.
     */
    private void showBookingReceipts(BookingReceiptsMetadata bookingReceiptsMetadata) {
        Iterator<BookingReceiptEmail> emailIterator = bookingReceiptsMetadata.getEmails().iterator();
        while (emailIterator.hasNext()) {
            BookingReceiptEmail email = emailIterator.next();
            // The subject row is last only for the final email when it has no attachments. For
            // example, with two emails where the second has none, the second subject row is
            // flagged.
            boolean mainFileIsLastAttachmentEmail = !emailIterator.hasNext() && email.getAttachments().isEmpty();
            bookingEmailsContainer.addEmailTitleRow(email.getFrom(), TripDateUtils.monthDayYear(email.getReceivedTimestamp()));
            bookingEmailsContainer
                    .addEmailRow(email.getSubject(), mainFileIsLastAttachmentEmail,
                            v -> openBookingReceiptAttachmentActivity(bookingReceiptsController.getEmailMainFileName(email),
                                    email.getSubject()));
            Iterator<BookingReceiptAttachment> attachmentIterator = email.getSortedAttachments().iterator();
            while (attachmentIterator.hasNext()) {
                final BookingReceiptAttachment attachment = attachmentIterator.next();
                // An attachment is last only when it ends the final email. With a final email
                // holding two attachments, only the second one is flagged.
                boolean attachmentIsLastEmail = !emailIterator.hasNext() && !attachmentIterator.hasNext();
                bookingEmailsContainer.addAttachmentRow(
                        attachment.getDisplayName(),
                        attachmentIsLastEmail,
                        v -> {
                            // PDFs open in an external viewer through
                            // openPdfBookingReceiptAttachment; other attachments open in the
                            // in-app receipt activity.
                            if (attachment.isPdf()) {
                                openPdfBookingReceiptAttachment(attachment.getFileName());
                            } else {
                                openBookingReceiptAttachmentActivity(attachment.getFileName(), attachment.getDisplayName());
                            }
                        });
            }
        }
        bookingEmailsContainer.setVisibility(View.VISIBLE);
    }

    private void openBookingReceiptAttachmentActivity(String fileName, String fileTitle) {
        Intent intent = TripsEventOfflineBookingReceiptActivity.Companion.newIntent(tripEventId, fileName, fileTitle, getActivity());
        // When no activity can handle the intent, an unexpected-error dialog is shown instead of
        // starting it.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            ((NavigationDrawerActivity) getActivity()).showUnexpectedErrorDialog();
        } else {
            startActivity(intent);
        }
    }

    /**
     * Fetches the stored file and opens it with a viewer app. The file is exposed through the
     * app's FileProvider authority instead of a file path.
     */
    private void openPdfBookingReceiptAttachment(String attachmentName) {
        addSubscription(bookingReceiptsController.getBookingReceiptsFile(tripEventId, attachmentName)
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .Q(
                        file -> {
                            Uri apiUri = FileProvider.getUriForFile(getContext(), "com.pelratra.android.swoodoo.FileProvider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(apiUri, "application/pdf");
                            // setFlags replaces every flag with read permission on the URI, so the
                            // viewer can open the content URI.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                CrashReporter.crashlytics(e);
                                if (getActivity() != null) {
                                    ((NavigationDrawerActivity) getActivity()).showUnexpectedErrorDialog();
                                }
                            }
                        },
                        throwable -> {
                            // A failure to load the file is reported, and the dialog is shown only
                            // if the fragment still has an activity.
                            CrashReporter.crashlytics(throwable);
                            if (getActivity() != null) {
                                ((NavigationDrawerActivity) getActivity()).showUnexpectedErrorDialog();
                            }
                        }));
    }

    private void showConfirmWhiskyEventDeletionDialog() {
        TripsConfirmationDialog confirmationDialog = TripsConfirmationDialog.newInstance(
                getString(R.string.TRIPS_DELETE_WHISKY_BOOKED_EVENT_DIALOG_TITLE),
                getString(R.string.TRIPS_DELETE_WHISKY_BOOKED_EVENT_DIALOG_MESSAGE,
                        getString(ParkingEventType.valueOf(tripEventDetails.getEventType().name()).getLabel()).toLowerCase(Locale.getDefault()),
                        tripEventDetails.getEventDetails().getBookingDetail().getMerchantName()),
                getString(R.string.TRIPS_EDITING_BUTTON_DELETE));
        confirmationDialog.setTargetFragment(this, 0);
        confirmationDialog.show(getActivity().getSupportFragmentManager(),
                "TripsConfirmationDialog");
    }

    protected void showReportInaccuracyLayoutIfPossible() {
        EventDetails eventDetails = tripEventDetails != null ? tripEventDetails.getEventDetails() : null;
        // The prompt is considered when the event allows reporting, or, in debug mode, for
        // forwarded-email events. The stored flag then decides whether it appears.
        if ((eventDetails != null && eventDetails.canShowReportInaccuracy())
                || (eventDetails != null && eventDetails.isForwardedEmailEvent() && applicationSettings.isDebugMode())) {
            doIfOnlineOrIgnore(() -> addSubscription(reportInaccuracyController.isReportInaccuracyLayoutShownBefore(getContext(), tripEventId)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(
                            this::showReportInaccuracyViewIfPossible,
                            RxUtils.rx3LogExceptions())));
        }
    }

    private void showReportInaccuracyViewIfPossible(final Boolean wasShownBefore) {
        // Shown when never shown for this event, or every time in debug mode.
        if (!wasShownBefore || applicationSettings.isDebugMode()) {
            // Inflated without a parent, so addView below assigns the container's default params.
            // The cast to LinearLayout.LayoutParams expects the container to be a LinearLayout.
            View inaccurateTripLayout = LayoutInflater.from(getContext()).inflate(
                    R.layout.report_inaccuracy_is_event_accurate_layout,
                    null);
            final ViewGroup viewToAddReportInaccuracyLayout = (ViewGroup) findViewById(R.id.event_details_content_container);
            viewToAddReportInaccuracyLayout.addView(inaccurateTripLayout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inaccurateTripLayout
                    .getLayoutParams();
            int margin = getResources().getDimensionPixelSize(R.dimen.isEventAccurateLayoutMargin);
            layoutParams.setMargins(margin, margin, margin, margin);
            // answerYes and answerNo come from the inflated layout and are reached through the
            // root view once it is attached.
            findViewById(R.id.answerYes).setOnClickListener(v -> {
                TripsTracker.onSkipInaccuracyReport();
                onEventIsAccuratePressed();
            });
            findViewById(R.id.answerNo).setOnClickListener(v -> {
                TripsTracker.onStartReportInaccuracy();
                launchReportInaccuracyActivity();
            });
            // The flag is stored right after showing, so the next visit skips the prompt unless
            // debug mode is on. The result is ignored and errors are logged.
            addSubscription(reportInaccuracyController.storeInaccuracyLayoutHasShown(getContext(), tripEventId)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(
                            aBoolean -> { /* do nothing */ },
                            RxUtils.rx3LogExceptions()));
        }
    }

    private void onEventIsAccuratePressed() {
        // The prompt is hidden at once, before the request finishes.
        findViewById(R.id.inaccuracyLayout).setVisibility(View.GONE);

        addSubscription(reportInaccuracyController.reportTripIsAccurate(tripId, tripEventId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        addReportForaccuracyResponse -> {
                            // An unsuccessful response and an error both show the unexpected-error
                            // dialog; the error path also logs the throwable.
                            if (!addReportForaccuracyResponse.isSuccess()) {
                                new UnexpectedErrorDialog.Builder((NavigationDrawerActivity) getActivity()).showWithPendingAction();
                            }
                        },
                        throwable -> {
                            new UnexpectedErrorDialog.Builder((NavigationDrawerActivity) getActivity()).showWithPendingAction();
                            RxUtils.rx3LogExceptions().accept(throwable);
                        }));
    }
}
