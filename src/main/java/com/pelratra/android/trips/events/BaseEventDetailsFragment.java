/*
 * Shows the details of one trip event and the actions around it. Subclasses inflate the
 * event-specific layout into a stub and supply the EventDetails, the initial view setup and
 * editing. Arguments are read in onCreate. retrieveEventDetails then builds tripEventDetails from
 * a TripDetailsWrapper, and onPrepareOptionsMenu rebuilds the action menu from its permissions.
 * Delete and move requests are handed to a TripEventEditNetworkFragment that is added in
 * onActivityCreated. Background work (receipts metadata, editable trips, location, inaccuracy
 * flags) runs on the io scheduler, is observed on the main scheduler and is registered through
 * addSubscription.
 */
package com.pelratra.android.trips.events;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.PermissionHandler;
import com.pelratra.android.common.uicomponents.ProgressDialog;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.dialogs.LocationDisabledDialog;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.inaccuracy.ReportInaccuracyActivity;
import com.pelratra.android.inaccuracy.InaccuracyRepository;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.WebViewActivity;
import com.pelratra.android.trips.dialogs.BaseConfirmationDialog;
import com.pelratra.android.trips.dialogs.TripsConfirmationDialog;
import com.pelratra.android.appbase.ui.component.ActivityTaskHost;
import com.pelratra.android.trips.common.ConnectYourInboxListener;
import com.pelratra.android.trips.common.LocationRequester;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.events.editing.TripEventEditNetworkFragment;
import com.pelratra.android.trips.events.editing.TripEventEditRepository;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.model.EventType;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.Permissions;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.BookingDetail;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.EventFragment;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TripEventDetails;
import com.pelratra.android.trips.models.details.receipts.BookingAttachment;
import com.pelratra.android.trips.models.details.receipts.BookingEmail;
import com.pelratra.android.trips.models.details.receipts.BookingReceiptsMetadata;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;
import com.pelratra.android.trips.views.TripsEventBookingEmailsView;
import com.pelratra.android.trips.inbox.BookingReceiptsRepository;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.koin.java.KoinJavaComponent;

/**
 * Abstract base for event detail screens. It is the OkCallback target of the delete confirmation
 * dialogs and the LocationRequester for its event view. Subclasses implement inflateViewStub,
 * getEventDetails, initView and editEvent.
 */
public abstract class BaseEventDetailsFragment extends BaseFragment implements ActivityTaskHost, BaseConfirmationDialog.OkCallback, LocationRequester, ConnectYourInboxListener {

    public static final String TAG = "BaseEventDetailsFragment.TAG";
    /**
     * Shown by showLoading and hidden by showContent, always in the opposite state to
     * eventDetailViewContainer.
     */
    protected View progressContainer;
    /**
     * Starts empty so the move dialog can open before getEditableTrips delivers. The subscription
     * result then replaces the whole list.
     */
    private List<TripSummary> editableTrips = new ArrayList<>();
    /**
     * Assigned only in onActivityCreated, so onRequestLocation relies on that callback having run
     * first.
     */
    private PermissionHandler permissionsDelegate;
    private InaccuracyRepository reportInaccuracyController;
    private TripSummariesRepository summariesController;
    protected TripsEventBookingEmailsView bookingEmailsContainer;
    protected BookingReceiptsRepository bookingReceiptsController;
    protected View eventDetailViewContainer;
    /**
     * Stays null until retrieveEventDetails finds the event, and becomes null again when the event
     * is no longer found. onPrepareOptionsMenu and showReportInaccuracyLayoutIfPossible check for
     * null before using it.
     */
    protected TripEventDetails tripEventDetails;
    protected String tripId;
    /**
     * Read from the arguments in onCreate. It keys the receipt files, the inaccuracy-prompt flag
     * and the event lookup in retrieveEventDetails.
     */
    protected int tripEventId;
    protected String eventTitle;
    protected String eventSubtitle;
    /**
     * Index into a flight's legs list, used by setEvent and showMoveEventDialog.
     * retrieveEventDetails carries it over from the previous details once any exist.
     */
    protected int eventLegNum;
    protected int segNum;
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    /**
     * Exposed for subclasses to attach to their receipt shortcut view.
     */
    protected View.OnClickListener onTopBookingReceiptViewClickListener = view -> onTopBookingReceiptClicked(view);

    /**
     * Asks whether the inaccuracy prompt was already shown for this event and passes the Boolean
     * to showReportInaccuracyViewIfPossible on the main thread. Errors are only logged, and then
     * no prompt appears.
     */
    private void checkReportInaccuracyLayout() {
        addSubscription(
                reportInaccuracyController.isReportInaccuracyLayoutShownBefore(getContext(), tripEventId)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(
                                this::showReportInaccuracyViewIfPossible,
                                RxUtils.rx3LogExceptions()));
    }

    /**
     * The "yes" answer means the event is accurate, so it is reported as accurate rather than
     * opening the report screen.
     */
    private void onSkipInaccuracyReportClicked(View view) {
        TripsTracker.onSkipInaccuracyReport();
        onEventIsAccuratePressed();
    }

    private void onInaccuracyReportClicked(View view) {
        TripsTracker.onStartReportInaccuracy();
        launchReportInaccuracyActivity();
    }

    /**
     * The group-order integer serves as both the group's order and the item's order. In landscape
     * on a device that allows rotation (portrait_only false), the item goes into the shared
     * submenu. Otherwise it is added directly, except inside TripDetailsActivity, where nothing is
     * added. For example, portrait_only true in TripDetailsActivity adds no item at all.
     */
    private void addMenuItem(Menu menu, int menuId, int stringId) {
        int groupId = getResources().getInteger(R.integer.tripEventDetailsGroupOrder);

        final boolean twoPaneAsPortrait = !getResources().getBoolean(R.bool.portrait_only)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (twoPaneAsPortrait) {
            getSubmenu(menu, groupId).add(R.id.tripEventDetailsGroup, menuId, groupId, stringId);
        } else if (!(getActivity() instanceof TripDetailsActivity)) {
            menu.add(R.id.tripEventDetailsGroup, menuId, groupId, stringId);
        }
    }

    /**
     * Opens the booking's receipt action URL in the in-app web view, titled with the merchant
     * name. setMenuItems offers this only for events that are both from a receipt and whisky.
     */
    private void changeReservation() {
        final BookingDetail bookingDetail = getEventDetails().getBookingDetail();
        WebViewActivity.openURL(getActivity(), bookingDetail.getReceiptAction(), bookingDetail.getMerchantName());
    }

    /**
     * The progress dialog is queued first, then the delete Single goes to the network fragment
     * that onActivityCreated added. A missing network fragment would therefore break deletion.
     */
    private void deleteEvent() {
        showDeletingEventProgressDialog();
        final Single<TripDetailsResponse> deleteSingle = getEventDeleteSingle();
        TripEventEditNetworkFragment.getFragment(getActivity()).sendDeleteRequest(deleteSingle);
    }

    /**
     * Returns null when no move dialog is currently attached to the child fragment manager.
     */
    public TripsMoveEventToTripDialogFragment getMoveToTripDialogFragment() {
        return TripsMoveEventToTripDialogFragment.findWith(getChildFragmentManager());
    }

    private void setEditableTrips(List<TripSummary> summaries) {
        editableTrips = summaries;
    }

    /**
     * The network fragment is added only on a fresh start. On recreation the fragment manager
     * restores the existing one, so adding again would create a duplicate.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            TripEventEditNetworkFragment.addFragment(getActivity());
        }
        permissionsDelegate = KoinJavaComponent.<PermissionHandler>get(PermissionHandler.class);
    }

    /**
     * Arguments must be read before the repositories are used, because setupBookingEmailsView keys
     * its query by tripEventId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        retrieveTitleEventId();
        setHasOptionsMenu(true);

        reportInaccuracyController = InaccuracyRepository.newInstance(getContext());
        summariesController = TripSummariesRepository.newInstance(getContext());
        bookingReceiptsController = BookingReceiptsRepository.newInstance(getContext());

        setupBookingEmailsView();
    }

    /**
     * Adds no items; the event actions are built in onPrepareOptionsMenu once details are known.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The stub is inflated before findViews so subclass views exist when initView runs. The scroll
     * listener is registered before the first layout pass so it can react to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.trips_event_details_fragment, container, false);
        final ViewStub eventViewStub = findViewById(R.id.eventViewStub);
        inflateViewStub(eventViewStub);
        findViews();
        scrollToTheBookingEmailsViewIfNeeded();
        initView(savedInstanceState);

        return mRootView;
    }

    /**
     * Looks up the three shared containers; showLoading, showContent and the receipts callbacks
     * depend on these references.
     */
    public void findViews() {
        progressContainer = findViewById(R.id.progress_container);
        eventDetailViewContainer = findViewById(R.id.trips_event_details_container);
        bookingEmailsContainer = findViewById(R.id.tripsBookingEmailsContainer);
    }


    /**
     * The confirmation is shown only when online, through doIfOnline.
     */
    protected void onDeleteEventPressed() {
        doIfOnline(this::showDeleteEventConfirmation);
    }

    /**
     * Removes the receipt files unzipped for viewing. An IOException is reported rather than
     * thrown, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            bookingReceiptsController.deleteUnzippedBookingReceipts();
        } catch (IOException e) {
            CrashReporter.crashlytics(e);
        }
        super.onDestroy();
    }

    /**
     * Both deletion dialogs use the "TripsConfirmationDialog" tag, so either confirmation deletes
     * the event. Other tags are ignored.
     */
    @Override
    public void onDialogOK(String tag) {
        if (tag.equals("TripsConfirmationDialog")) {
            TripsTracker.onDeleteEvent(getEventDetails().getType());
            deleteEvent();
        }
    }

    /**
     * The offline check runs before every item, including unknown ones. When offline, no action
     * runs: a no-internet dialog shows and the item falls through to super. Move is queued as a
     * pending action on the activity instead of showing the dialog immediately.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() != null && NetworkUtils.deviceIsOffline(getActivity())) {
            NoInternetDialog.showWith(getChildFragmentManager());
            return super.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.editEvent:
                TripsTracker.onEditEvent(getEventDetails().getType());
                editEvent();
                return true;
            case R.id.moveEvent:
                TripsTracker.onMoveEvent(getEventDetails().getType());
                ((NavigationDrawerActivity) getActivity()).addPendingAction(this::showMoveEventDialog);
                return true;
            case R.id.changeReservation:
                changeReservation();
                return true;
            case R.id.deleteEvent:
                onDeleteEventPressed();
                return true;
            case R.id.reportInaccuracy:
                launchReportInaccuracyActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Before details load there are no permissions to decide the items, so the menu is left
     * untouched.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (tripEventDetails == null) {
            return;
        }

        setMenuItems(menu);
    }

    public abstract void inflateViewStub(ViewStub eventViewStub);

    public abstract EventDetails getEventDetails();

    /**
     * Only a failed response shows the error dialog; success needs no UI change because the prompt
     * is already hidden.
     */
    private void onEventAccurateResponse(TripDetailsResponse response) throws Throwable {
        if (!response.isSuccess()) {
            new UnexpectedErrorDialog.Builder((NavigationDrawerActivity) getActivity()).showWithPendingAction();
        }
    }

    /**
     * Shows the generic error dialog, then logs the throwable through the shared Rx logger.
     */
    private void onEventAccurateError(Throwable throwable) throws Throwable {
        new UnexpectedErrorDialog.Builder((NavigationDrawerActivity) getActivity()).showWithPendingAction();
        RxUtils.rx3LogExceptions().accept(throwable);
    }

    /**
     * Without permission, the request shows an explanation string chosen by the stay-renaming
     * feature flag, with the brand name filled in. It continues in onLocationPermissionGranted
     * only when permission is granted.
     */
    @Override
    public void onRequestLocation() {
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        if (!permissionsDelegate.hasLocationPermission(activity)) {
            permissionsDelegate.doWithLocationPermission(activity,
                    this::onLocationPermissionGranted,
                    getString(KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming() ? R.string.LOCATION_EXPLANATION_STAY_DETAIL_DIRECTION : R.string.LOCATION_EXPLANATION_HOTEL_DETAIL_DIRECTION, getString(R.string.BRAND_NAME)));
        } else {
            onLocationPermissionGranted();
        }
    }

    /**
     * Fetches a location with three outcomes. A value goes to the event view. An error is reported
     * and the location dialog is queued. Completion without a value hides the loading state and
     * queues a dialog. Both dialog paths show LocationDisabledDialog.
     */
    private void onLocationPermissionGranted() {
        final BaseEventDetailsView eventDetailsView = findViewById(R.id.event_details_layout);
        eventDetailsView.showLoadingLocation();
        addSubscription(
                locationController.getFastLocation()
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(
                                eventDetailsView::onLocationFetched,
                                throwable -> onLocationFetchError(eventDetailsView, throwable),
                                () -> onLocationFetchEmpty(eventDetailsView)));
    }

    private void onLocationFetchError(BaseEventDetailsView eventDetailsView, Throwable e) throws Throwable {
        CrashReporter.crashlytics(e);
        eventDetailsView.hideLoadingLocation();
        ((NavigationDrawerActivity) getActivity()).addPendingAction(this::showLocationErrorDialog);
    }

    private void onLocationFetchEmpty(BaseEventDetailsView eventDetailsView) throws Throwable {
        eventDetailsView.hideLoadingLocation();
        ((NavigationDrawerActivity) getActivity()).addPendingAction(this::showLocationUnavailableDialog);
    }

    /**
     * Scrolls the content to the bottom after a 200 ms delay, giving the layout time to settle
     * before fullScroll measures it.
     */
    private void onTopBookingReceiptClicked(View view) {
        TripsTracker.onViewReceiptEvent("event-details");

        final ScrollView scrollView = findViewById(R.id.contentScrollView);
        scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 200);
    }

    /**
     * If no activity resolves the intent, the unexpected-error dialog is shown instead, avoiding
     * an ActivityNotFoundException from startActivity.
     */
    private void openBookingReceiptAttachmentActivity(String fileName, String displayName) {
        final Intent intent = TripsEventOfflineBookingReceiptActivity.Companion.newIntent(tripEventId, fileName, displayName, getActivity());
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            // No package can open this file type
            ((NavigationDrawerActivity) getActivity()).showUnexpectedErrorDialog();
        } else {
            startActivity(intent);
        }
    }

    /**
     * Resolves the stored file for this event off the main thread. A lookup failure goes to the
     * same error path as a missing PDF viewer.
     */
    private void openPdfBookingReceiptAttachment(String fileName) {
        addSubscription(
                bookingReceiptsController.getBookingReceiptsFile(tripEventId, fileName)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(this::openPdfReceipt, this::onPdfReceiptError));
    }

    /**
     * Wraps the file in a content Uri from the app's FileProvider authority. The read-grant flag
     * lets the external viewer open it. With no PDF viewer installed, the error path is used.
     */
    private void openPdfReceipt(File file) throws Throwable {
        final Uri uri = FileProvider.getUriForFile(getContext(), "com.pelratra.android.swoodoo.FileProvider", file);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            onPdfReceiptError(e);
        }
    }

    /**
     * The activity is checked because this callback can arrive after the fragment detaches; the
     * crash report is sent either way.
     */
    private void onPdfReceiptError(Throwable throwable) throws Throwable {
        CrashReporter.crashlytics(throwable);

        if (getActivity() != null) {
            ((NavigationDrawerActivity) getActivity()).showUnexpectedErrorDialog();
        }
    }

    /**
     * The group is removed first so repeated prepare calls do not duplicate items. The submenu is
     * in the same group, so it is cleared too. Editors get edit, move, optional change and delete,
     * in that order. Report inaccuracy depends only on the event, not on permissions. Labels come
     * from EventType looked up by the details type's name.
     */
    private void setMenuItems(Menu menu) {
        menu.removeGroup(R.id.tripEventDetailsGroup);

        if (!isAdded()) {
            return;
        }

        final EventDetails eventDetails = tripEventDetails.getEventDetails();
        final Permissions permissions = tripEventDetails.getPermissions();

        if (permissions != null && permissions.isEditor()) {
            addMenuItem(menu, R.id.editEvent, EventType.valueOf(eventDetails.getType().name()).getEditLabel());
            addMenuItem(menu, R.id.moveEvent, R.string.TRIPS_MOVE_EVENT_MENU_OPTION);

            boolean isPossibleChangeable = eventDetails.isFromReceipt();
            boolean isWhiskyEvent = eventDetails.isWhisky();
            if (isWhiskyEvent && isPossibleChangeable) {
                addMenuItem(menu, R.id.changeReservation, R.string.TRIPS_MENU_OPTION_CHANGE_RESERVATION);
            }

            addMenuItem(menu, R.id.deleteEvent, EventType.valueOf(eventDetails.getType().name()).getDeleteLabel());
        }
        if (eventDetails.canShowReportInaccuracy()) {
            addMenuItem(menu, R.id.reportInaccuracy, R.string.REPORT_INACCURACY_MENU_OPTION_REPORT_INACCURACY);
        }
    }

    /**
     * Reuses the submenu if an earlier call created it, so all event actions share one submenu in
     * landscape.
     */
    private SubMenu getSubmenu(Menu menu, int groupId) {
        final MenuItem submenuItem = menu.findItem(R.id.tripEventDetailsSubmenu);
        if (submenuItem != null && submenuItem.hasSubMenu()) {
            return submenuItem.getSubMenu();
        } else {
            return menu.addSubMenu(R.id.tripEventDetailsGroup, R.id.tripEventDetailsSubmenu, groupId, R.string.TRIPS_MENU_OPTION_EVENT_ACTIONS);
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so absent leg or segment numbers default to the
     * first index. eventSubtitle is not set here.
     */
    protected void retrieveTitleEventId() {
        tripId = getArguments().getString("TripsEventDetailsActivity.KEY_TRIP_ID");
        tripEventId = getArguments().getInt("TripsEventDetailsActivity.KEY_TRIP_EVENT_ID");
        eventTitle = getArguments().getString("TripsEventDetailsActivity.KEY_TRIP_EVENT_TITLE");
        eventLegNum = getArguments().getInt("TripsEventDetailsActivity.KEY_EVENT_LEG_NUM");
        segNum = getArguments().getInt("TripsEventDetailsActivity.KEY_TRANSIT_EVENT_SEG_NUM");
    }

    /**
     * Waits for a global layout so the scroll view has its content height before fullScroll. The
     * flag comes from the arguments, and a null arguments bundle skips scrolling.
     */
    protected void scrollToTheBookingEmailsViewIfNeeded() {
        if (getArguments() != null && getArguments().getBoolean("TripsEventDetailsActivity.KEY_SCROLL_TO_BOOKINGS_RECEIPTS_VIEW")) {
            final ScrollView scrollView = findViewById(R.id.contentScrollView);
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(scrollView) {
                @Override
                protected void onLayout() {
                    scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_DOWN), 200);
                }
            });
        }
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void editEvent();

    /**
     * The toolbar title comes from the eventTitle field, not from details. For a flight with more
     * than one leg, an already-open move dialog is rebound to the leg at eventLegNum.
     */
    public void setEvent(TripEventDetails details) {
        setToolbarTitle();
        getEditableTrips();
        if (getMoveToTripDialogFragment() != null && details.getEventDetails().getType().isFlight() && ((TransitDetails) details.getEventDetails()).getLegs().size() > 1) {
            getMoveToTripDialogFragment().bindLeg(((TransitDetails) details.getEventDetails()).getLegs().get(eventLegNum), eventLegNum);
        }

    }

    /**
     * Hook for subclasses that show segments; the base class ignores it.
     */
    public void updateSegment(int segNum, int eventLegNum) {
        // Do nothing. Implementation in sub fragments
    }

    /**
     * Inside TripDetailsActivity the host manages the toolbar, so nothing is set there. The
     * subtitle is applied only when non-empty, which leaves any previous subtitle in place
     * otherwise.
     */
    protected void setToolbarTitle() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && !(getActivity() instanceof TripDetailsActivity)) {
            NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTitle(eventTitle);

            if (!TextUtils.isEmpty(eventSubtitle)) {
                toolbar.setSubtitle(eventSubtitle);
            }
        }
    }

    /**
     * Loads the summaries the user can edit, excluding the current trip, so the move dialog never
     * offers the event's own trip.
     */
    public void getEditableTrips() {
        addSubscription(
                summariesController.getEditableSummariesExceptTripWith(tripId)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(
                                this::setEditableTrips,
                                RxUtils.rx3LogExceptions()
                        ));
    }


    /**
     * Registers this fragment so the event view can call onRequestLocation.
     */
    protected void setupLocationFinder() {
        ((BaseEventDetailsView) findViewById(R.id.event_details_layout)).setLocationFinder(this);
    }

    @Override
    public void showLoading() {
        progressContainer.setVisibility(View.VISIBLE);
        eventDetailViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        progressContainer.setVisibility(View.GONE);
        eventDetailViewContainer.setVisibility(View.VISIBLE);

        hideProgressDialog();
    }

    /**
     * Dismissal is queued as a pending action rather than run directly. When no dialog with that
     * tag exists, nothing happens.
     */
    private void hideProgressDialog() {
        final ProgressDialog progressDialog = (ProgressDialog) getFragmentManager().findFragmentByTag("ProgressDialog");
        if (progressDialog != null) {
            addPendingAction(progressDialog::dismiss);
        }
    }

    /**
     * Runs when the metadata source completes with no value, meaning no receipts to list.
     */
    private void hideBookingEmailsContainer() throws Throwable {
        bookingEmailsContainer.setVisibility(View.GONE);
    }

    protected void showDeletingEventProgressDialog() {
        ((NavigationDrawerActivity) getActivity()).addPendingAction(this::showDeletingEventMessage);
    }

    private void showDeletingEventMessage() {
        ProgressDialog.show(getString(R.string.TRIPS_DELETING_EVENT_MESSAGE), getFragmentManager());
    }

    /**
     * Whisky events get the variant of the confirmation that names the merchant.
     */
    private void showDeleteEventConfirmation() {
        TripsTracker.onShowConfirmDeleteEvent(getEventDetails().getType());

        if (tripEventDetails.getEventDetails().isWhisky()) {
            showConfirmWhiskyEventDeletionDialog();
        } else {
            showConfirmEventDeletionDialog();
        }
    }

    private void showLocationErrorDialog() {
        LocationDisabledDialog.showWith(getActivity().getSupportFragmentManager());
    }

    private void showLocationUnavailableDialog() {
        LocationDisabledDialog.showWith(getActivity().getSupportFragmentManager());
    }

    private void showMovingEventMessage() {
        ProgressDialog.show(getString(R.string.TRIPS_MOVING_EVENT_MESSAGE), getFragmentManager());
    }

    /**
     * The prompt is allowed for events that permit reporting, or for forwarded-email events in
     * debug mode. The check is skipped when offline instead of showing a dialog.
     */
    protected void showReportInaccuracyLayoutIfPossible() {
        EventDetails eventDetails = null;
        if (tripEventDetails != null) {
            eventDetails = tripEventDetails.getEventDetails();
        }
        if ((eventDetails != null && eventDetails.canShowReportInaccuracy()) ||
                (eventDetails != null && eventDetails.isForwardedEmailEvent() && applicationSettings.isDebugMode())) {
            doIfOnlineOrIgnore(this::checkReportInaccuracyLayout);
        }
    }

    public void hideReportInaccuracyLayout() {
        if (findViewById(R.id.inaccuracyLayout) != null) {
            findViewById(R.id.inaccuracyLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Moves the whole event: targetTripId is set, and the new-trip name and leg number are null.
     */
    public void moveEventToExistingTrip(String tripId, int eventId, String targetTripId) {
        showMovingEventProgressDialog();
        final Single<TripEventMoveResponse> deleteSingle = getMoveEventSingle(tripId, eventId, targetTripId, null, null);
        TripEventEditNetworkFragment.getFragment(getActivity()).sendMoveEventRequest(deleteSingle);
    }

    /**
     * Moves the whole event into a new trip named tripName: the target is null and the leg is
     * null.
     */
    public void moveEventToNewTrip(String tripId, int eventId, String tripName) {
        showMovingEventProgressDialog();
        final Single<TripEventMoveResponse> deleteSingle = getMoveEventSingle(tripId, eventId, null, tripName, null);
        TripEventEditNetworkFragment.getFragment(getActivity()).sendMoveEventRequest(deleteSingle);
    }

    /**
     * Moves only leg legNum into an existing trip.
     */
    public void moveSingleLegToExistingTrip(String tripId, int eventId, String targetTripId, int legNum) {
        showMovingEventProgressDialog();
        final Single<TripEventMoveResponse> deleteSingle = getMoveEventSingle(tripId, eventId, targetTripId, null, legNum);
        TripEventEditNetworkFragment.getFragment(getActivity()).sendMoveEventRequest(deleteSingle);
    }

    /**
     * Moves only leg legNum into a new trip named tripName.
     */
    public void moveSingleLegToNewTrip(String tripId, int eventId, String tripName, int legNum) {
        showMovingEventProgressDialog();
        final Single<TripEventMoveResponse> deleteSingle = getMoveEventSingle(tripId, eventId, null, tripName, legNum);
        TripEventEditNetworkFragment.getFragment(getActivity()).sendMoveEventRequest(deleteSingle);
    }

    /**
     * The request code comes from resources. The activity starts the report screen, so the result
     * returns to the activity, not to this fragment.
     */
    private void launchReportInaccuracyActivity() {
        final int requestCode = getIntResource(R.integer.REQUEST_REPORT_INACCURACY);
        getActivity()
                .startActivityForResult(
                        ReportInaccuracyActivity.newIntent(getActivity(), tripId, tripEventId, tripEventDetails.getEventType().getTrackingLabel()),
                        requestCode);
    }

    /**
     * The target fragment is set so the dialog can call back onDialogOK on this fragment. The tag
     * must match the one onDialogOK checks.
     */
    private void showConfirmEventDeletionDialog() {
        final TripsConfirmationDialog tripsConfirmationDialog = TripsConfirmationDialog.newInstance(getString(R.string.TRIPS_DELETE_EVENT_WARNING_TITLE), getString(R.string.TRIPS_DELETE_EVENT_WARNING), getString(R.string.TRIPS_EDITING_BUTTON_DELETE));
        tripsConfirmationDialog.setTargetFragment(this, 0);
        tripsConfirmationDialog.show(getActivity().getSupportFragmentManager(), "TripsConfirmationDialog");
    }

    private void showConfirmWhiskyEventDeletionDialog() {
        // The lowercased event-type label and the booking's merchant name are formatted into the
        // message.
        final String message = getString(R.string.TRIPS_DELETE_WHISKY_BOOKED_EVENT_DIALOG_MESSAGE, getString(EventType.valueOf(tripEventDetails.getEventType().name()).getLabel()).toLowerCase(Locale.getDefault()), tripEventDetails.getEventDetails().getBookingDetail().getMerchantName());
        final TripsConfirmationDialog tripsConfirmationDialog = TripsConfirmationDialog.newInstance(getString(R.string.TRIPS_DELETE_WHISKY_BOOKED_EVENT_DIALOG_TITLE), message, getString(R.string.TRIPS_EDITING_BUTTON_DELETE));
        tripsConfirmationDialog.setTargetFragment(this, 0);
        tripsConfirmationDialog.show(getActivity().getSupportFragmentManager(), "TripsConfirmationDialog");
    }

    /**
     * A flight with more than one leg opens the dialog bound to the leg at eventLegNum. Any other
     * event uses the type's move label. Both variants pass the editableTrips loaded so far, which
     * may still be empty.
     */
    private void showMoveEventDialog() {
        if (tripEventDetails != null && (tripEventDetails.getEventType().isFlight() && ((TransitDetails) tripEventDetails.getEventDetails()).getLegs().size() > 1)) {
            TripsMoveEventToTripDialogFragment.showWith(
                    getChildFragmentManager(),
                    editableTrips,
                    ((TransitDetails) tripEventDetails.getEventDetails()).getLegs().get(eventLegNum),
                    eventLegNum,
                    getString(R.string.TRIPS_MENU_OPTION_MOVE_FLIGHT_WITH_MULTIPLE_LEGS),
                    tripEventDetails.getEventType().getTrackingLabel());
        } else {
            TripsMoveEventToTripDialogFragment.showWith(
                    getChildFragmentManager(),
                    editableTrips,
                    getString(EventType.valueOf(tripEventDetails.getEventType().name()).getMoveEventLabel()),
                    tripEventDetails.getEventType().getTrackingLabel());
        }
    }


    private void showMovingEventProgressDialog() {
        ((NavigationDrawerActivity) getActivity()).addPendingAction(this::showMovingEventMessage);
    }

    /**
     * Uses the id stored in tripEventDetails, not the argument tripEventId.
     */
    private Single<TripDetailsResponse> getEventDeleteSingle() {
        return KoinJavaComponent.<TripEventEditRepository>get(TripEventEditRepository.class)
                .deleteEvent(tripEventDetails.getTripEventId());
    }

    private Single<TripEventMoveResponse> getMoveEventSingle(String tripId, int eventId, String targetTripId, String newTripName, Integer legNumber) {
        return KoinJavaComponent.<TripEventEditRepository>get(TripEventEditRepository.class)
                .moveTripEvent(tripId, eventId, targetTripId, newTripName, legNumber);
    }

    /**
     * The prompt shows if not shown before, or every time in debug mode. It is inflated without a
     * parent, so layout params exist only after addView; the cast assumes the container is a
     * LinearLayout. The shown flag is stored right away, so later visits skip the prompt.
     */
    private void showReportInaccuracyViewIfPossible(Boolean isLayoutShown) {
        if (!isLayoutShown || applicationSettings.isDebugMode()) {
            final View reportInaccuracyRootView = LayoutInflater.from(getContext()).inflate(R.layout.report_inaccuracy_is_event_accurate_layout, null);
            ((ViewGroup) findViewById(R.id.event_details_content_container)).addView(reportInaccuracyRootView);
            LinearLayout.LayoutParams viewGroupLayoutParams = (LinearLayout.LayoutParams) reportInaccuracyRootView.getLayoutParams();
            final int margin = getResources().getDimensionPixelSize(R.dimen.isEventAccurateLayoutMargin);
            viewGroupLayoutParams.setMargins(margin, margin, margin, margin);

            findViewById(R.id.answerYes).setOnClickListener(this::onSkipInaccuracyReportClicked);
            findViewById(R.id.answerNo).setOnClickListener(this::onInaccuracyReportClicked);
            addSubscription(
                    reportInaccuracyController.storeInaccuracyLayoutHasShown(getContext(), tripEventId)
                            .subscribeOn(schedulersProvider.io())
                            .observeOn(schedulersProvider.main())
                            .subscribe(
                                    aVoid -> {/*do nothing*/},
                                    RxUtils.rx3LogExceptions()
                            ));
        }
    }

    /**
     * The prompt is hidden before the request, so a failure only shows the error dialog and the
     * prompt does not return.
     */
    private void onEventIsAccuratePressed() {
        findViewById(R.id.inaccuracyLayout).setVisibility(View.GONE);
        addSubscription(reportInaccuracyController.reportTripIsAccurate(tripId, tripEventId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        this::onEventAccurateResponse,
                        this::onEventAccurateError
                ));
    }

    public TripEventDetails getTripEventDetails() {
        return tripEventDetails;
    }

    /**
     * When the event appears in the trip's days, fresh details are built. Leg and segment numbers
     * come from the previous details, or from the arguments the first time. Non-flight titles are
     * recomputed. When the event is absent, details and title become null, which stops
     * onPrepareOptionsMenu from adding actions.
     */
    public TripEventDetails retrieveEventDetails(TripDetailsWrapper wrapper) {
        TripDetails details = wrapper.getTripDetails();
        final EventDetails eventDetails = TripCommonUtils.getEventDetails(tripEventId, details.getEventDetails());
        final EventFragment eventFragment = TripCommonUtils.getEventFragment(details.getDays(), tripEventId);
        final Permissions permissions = details.getPermissions();

        if (eventFragment != null) {
            eventLegNum = tripEventDetails == null ? eventLegNum : tripEventDetails.getLegNumber();
            segNum = tripEventDetails == null ? segNum : tripEventDetails.getSegmentNumber();
            tripEventDetails = new TripEventDetails(eventDetails, permissions, details.getEncodedTripId(), eventLegNum, segNum);

            showReportInaccuracyLayoutIfPossible();
            if (!tripEventDetails.getEventDetails().getType().isFlight()) {
                eventTitle = tripEventDetails.getEventDetails().getTitle(eventLegNum, segNum);
            }
        } else {
            tripEventDetails = null;
            eventTitle = null;
        }
        return tripEventDetails;
    }

    /**
     * A value fills the rows, an error is only logged, and completion without a value hides the
     * container.
     */
    private void setupBookingEmailsView() {
        addSubscription(
                bookingReceiptsController.getBookingReceiptsMetadata(tripEventId)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(
                                this::showBookingReceipts,
                                RxUtils.rx3LogExceptions(),
                                this::hideBookingEmailsContainer));
    }

    /**
     * isLastRow marks the final row overall. Example: email A has one attachment and email B has
     * none. A's email row is false, because another email follows. A's attachment is false,
     * because B follows. B's email row is true, because no emails remain and it has no
     * attachments.
     */
    private void showBookingReceipts(BookingReceiptsMetadata bookingReceiptsMetadata) {
        final Iterator<BookingEmail> bookingEmailsIterator = bookingReceiptsMetadata.getEmails().iterator();

        while (bookingEmailsIterator.hasNext()) {
            final BookingEmail bookingEmail = bookingEmailsIterator.next();
            boolean isLastRow = !bookingEmailsIterator.hasNext() && bookingEmail.getAttachments().isEmpty();
            bookingEmailsContainer.addEmailTitleRow(bookingEmail.getFrom(), TripDateUtils.monthDayYear(bookingEmail.getReceivedTimestamp()));

            bookingEmailsContainer.addEmailRow(bookingEmail.getSubject(), isLastRow, view -> onBookingEmailClicked(bookingEmail, view));

            final Iterator<BookingAttachment> bookingAttachmentIterator = bookingEmail.getSortedAttachments().iterator();
            while (bookingAttachmentIterator.hasNext()) {
                final BookingAttachment bookingAttachment = bookingAttachmentIterator.next();
                isLastRow = !bookingEmailsIterator.hasNext() && !bookingAttachmentIterator.hasNext();

                bookingEmailsContainer.addAttachmentRow(
                        bookingAttachment.getDisplayName(),
                        isLastRow,
                        view -> onBookingAttachmentClicked(bookingAttachment, view)
                );
            }
        }

        bookingEmailsContainer.setVisibility(View.VISIBLE);
    }

    private void onBookingEmailClicked(BookingEmail bookingEmail, View view) {
        openBookingReceiptAttachmentActivity(bookingReceiptsController.getEmailMainFileName(bookingEmail), bookingEmail.getSubject());
    }

    /**
     * PDFs open in an external viewer through FileProvider. Every other attachment opens in the
     * in-app receipt viewer.
     */
    private void onBookingAttachmentClicked(BookingAttachment bookingAttachment, View view) {
        if (bookingAttachment.isPdf()) {
            openPdfBookingReceiptAttachment(bookingAttachment.getFileName());
        } else {
            openBookingReceiptAttachmentActivity(bookingAttachment.getFileName(), bookingAttachment.getDisplayName());
        }
    }

}
