/*
 * Runs the screen for a single trip. It reads the trip's id, hash, name and image from the
 * launching intent, then loads the trip details and the user's inbox preferences with RxJava and
 * passes the combined result to a TripDetailsFragment that draws the timeline. Many handlers read
 * the shared fields tripId, tripHash and tripDetailsWrapper; tripDetailsWrapper stays null until a
 * load succeeds and is cleared again in onNewIntent. Updates arrive from view-model LiveData
 * commands, local broadcasts, a price-update LiveData, and either a bound directory service or an
 * airline LiveData, and each is pushed into the fragment. User actions such as merging, moving or
 * deleting events, editing notes, sharing and check-in call repositories on the io scheduler,
 * handle results on the main scheduler, and queue most dialogs through addPendingAction.
 */
package com.pelratra.android.trips.details;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.fade.TransitionListenerAdapter;
import com.pelratra.android.core.session.InvalidLoginException;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ProfilePictureTransformation;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.dialogs.ExpectedErrorDialog;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.directory.AirlinesStateLiveData;
import com.pelratra.android.directory.jobs.LoadAirlinesBackgroundJob;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.directory.model.DirectoryAirlineState;
import com.pelratra.android.directory.service.DirectoryService;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking.StatusRequestSource;
import com.pelratra.android.k4b.ApprovalSummaryState;
import com.pelratra.android.k4b.BusinessTripLabel;
import com.pelratra.android.k4b.BusinessTripStatusView;
import com.pelratra.android.k4b.StatusLabelState;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.placesearch.PlaceSearchActivity;
import com.pelratra.android.pricealerts.PriceAlertJobLiveData;
import com.pelratra.android.pricealerts.model.PriceAlert;
import com.pelratra.android.pricealerts.service.PriceAlertService;
import com.pelratra.android.pricealerts.service.PriceAlertsService;
import com.pelratra.android.pricealerts.service.PriceAlertsState;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.service.StreamingSearchProgress;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.analytics2.ScreenEvent;
import com.pelratra.android.tracking.analytics2.TrackingManager;
import com.pelratra.android.trips.ScreenTrackingDelegate;
import com.pelratra.android.trips.TripsOverrideBackActivity;
import com.pelratra.android.trips.checkin.CheckInTracking;
import com.pelratra.android.trips.checkin.CheckInView;
import com.pelratra.android.trips.checkin.activities.AssistedCheckInActivity;
import com.pelratra.android.trips.checkin.activities.AssistedCheckInEnterMissingInfoActivity;
import com.pelratra.android.trips.checkin.controller.CheckInController;
import com.pelratra.android.trips.common.TripApiException;
import com.pelratra.android.trips.common.TripBundleUtils;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.common.DestinationImageTransformation;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.common.service.TripRefreshType;
import com.pelratra.android.trips.common.service.TripsRefreshResponse;
import com.pelratra.android.trips.common.service.TripsRefreshUtils;
import com.pelratra.android.trips.details.timeline.TransitDetails2;
import com.pelratra.android.trips.details.timeline.TripNoteDisplay;
import com.pelratra.android.trips.details.tracking.TrackedFlightsFragment;
import com.pelratra.android.trips.details.viewholders.TimelineItemType;
import com.pelratra.android.trips.details.viewmodel.TripDetailsViewModel;
import com.pelratra.android.trips.dialogs.BaseConfirmationDialog;
import com.pelratra.android.trips.dialogs.TripDeleteWatchedEventsDialog;
import com.pelratra.android.trips.dialogs.TripsErrorDialogFragment;
import com.pelratra.android.trips.emailsync.ContentLoadingView;
import com.pelratra.android.trips.emailsync.TripsConnectYourInboxActivity;
import com.pelratra.android.trips.events.TripEventDetailsVisitor;
import com.pelratra.android.trips.events.TripsEventTypeListActivity;
import com.pelratra.android.trips.events.editing.TripEventEditRepository;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.inbox.TripsListController;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.checkin.AssistedCheckInErrors;
import com.pelratra.android.trips.models.checkin.CheckInArgs;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.TripNote;
import com.pelratra.android.trips.models.details.UserNotificationPreferences;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.network.SaveForLaterService;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateException;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateJobBootstrap;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateJobStop;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateTripState;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.notes.TripCreateNoteActivity;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.share.dialog.TripShareBottomSheetFragment;
import com.pelratra.android.trips.share.dialog.TripShareRequestAccessDialog;
import com.pelratra.android.trips.share.dialog.UpdatedTripShareDialog;
import com.pelratra.android.trips.share.ui.TripShareRequestViewModel;
import com.pelratra.android.trips.share.ui.TripShareViewModel;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.pelratra.android.trips.summaries.adapters.items.TripEventPreviewItem;
import com.pelratra.android.trips.summaries.adapters.items.TripSummaryItem;
import com.pelratra.android.trips.summaryhelpers.TripSummariesRepository;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;
import com.pelratra.android.trips.tracking.SearchShortcut;
import com.pelratra.android.trips.tracking.TripEditTracking;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.util.TripDateFormatter;
import com.pelratra.android.trips.util.TripsSearchRequests;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;
import com.pelratra.android.trips.viewmodel.TripDetailsWrapper;
import com.pelratra.android.trips.views.TripEmptyView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity implements the callback interfaces of the dialogs and views it opens, so their
 * results come back to it as plain method calls. Each callback ends in a repository call, a
 * refresh or a dialog.
 */
public class TripDetailsActivity extends TripsOverrideBackActivity implements BaseConfirmationDialog.OkCallback,
        ConfirmationNumberPromptDialogFragment.ConfirmationNumberListener, MergeTripDialog.MergeTripListener,
        TripDeleteWatchedEventsDialog.WatchedEventsDeletionListener, ContentLoadingView,
        TripEmptyView.ShortcutListener, CheckInView, TripShareBottomSheetFragment.OnShareDialogDismissedListener {

    /**
     * Used as the log tag for the crash-reporter extras written when a trip-details response
     * passed to startEventDetailsForTrip is incomplete.
     */
    public static final String TAG = "TripDetailsActivity";

    /**
     * KEY_TRIP_ID is also copied into the fragment bundle in addTripDetailsFragment and read again
     * in goToCreateNoteActivityAfterResult, so the fragment and the note screen get the id from
     * the launching intent.
     */
    public static final String KEY_TRIP_ID = "KEY_TRIP_ID";
    public static final String KEY_TRIP_NAME = "KEY_TRIP_NAME";
    public static final String KEY_TRIP_HASH = "KEY_TRIP_HASH";
    public static final String KEY_TRIP_DESTINATION_ID = "KEY_TRIP_DESTINATION_ID";
    public static final String KEY_TRIP_DESTINATION_IMAGE_URL = "KEY_TRIP_DESTINATION_IMAGE_URL";
    /**
     * These three scroll-target extras are read only on first creation, each defaulting to -1.
     * After recreation initTripDetails sets all three to -1, so a restored screen does not scroll
     * back to the event it was launched for.
     */
    public static final String KEY_EVENT_ID_TO_SCROLL = "KEY_EVENT_ID_TO_SCROLL";
    public static final String KEY_EVENT_LEG_NUM_TO_SCROLL = "KEY_EVENT_LEG_NUM_TO_SCROLL";
    public static final String KEY_EVENT_SEG_NUM_TO_SCROLL = "KEY_EVENT_SEG_NUM_TO_SCROLL";

    /**
     * When KEY_START_TRIP_EVENT_ACTIVITY is true on first creation, initTripDetails fetches the
     * trip and opens the event whose id equals KEY_TRIP_EVENT_ID_TO_START, which defaults to 0
     * when absent.
     */
    public static final String KEY_START_TRIP_EVENT_ACTIVITY = "TripDetailsActivity.KEY_START_TRIP_EVENT_ACTIVITY";
    public static final String KEY_TRIP_EVENT_ID_TO_START = "TripDetailsActivity.KEY_TRIP_EVENT_ID_TO_START";
    /**
     * The TripSummaryItem overload of newIntent sets this extra to whether the trip is upcoming.
     * On first creation onCreate then runs a forced refresh in addition to the unforced refresh in
     * onResumeFragments.
     */
    public static final String KEY_FORCE_REFRESH_TRIP = "KEY_FORCE_REFRESH_TRIP";
    /**
     * Read only by TripBroadcastReceiver: a screen opened with this flag stays open when a
     * summaries refresh finds the trip missing from the cache.
     */
    public static final String KEY_OPENED_FROM_DEEPLINK = "KEY_OPENED_FROM_DEEPLINK";

    /**
     * onCreate copies this flag into the view model on first creation only. setTripDetails clears
     * it and opens the share flow after the first successful load, so later refreshes and
     * recreations do not reopen it.
     */
    public static final String FORCE_OPEN_TRIP_SHARE_DIALOG = "TripDetailsActivity.FORCE_OPEN_TRIP_SHARE_DIALOG";

    /**
     * Sent with the screen event in trackActivityView next to the trip id.
     */
    public static final String KEY_REFERRAL_PATH = "TripDetailsActivity.KEY_REFERRAL_PATH";
    /**
     * Only the TripSummaryItem overload of newIntent sets this. On API 22 and above it makes
     * prepareUI postpone the enter transition and run handleEnterTransition, and it makes
     * setupToolbarText write into the animated header views instead of the toolbar.
     */
    private static final String KEY_HAS_ENTER_ANIMATION = "TripDetailsActivity.KEY_HAS_ENTER_ANIMATION";
    /**
     * Saved in onSaveInstanceState and read in restoreInstanceState, so the promo-viewport
     * tracking event fires at most once across recreation.
     */
    private static final String KEY_HAS_TRIGGERED_PROMO_VIEWPORT_TRACKER = "TripDetailsActivity.KEY_HAS_TRIGGERED_PROMO_VIEWPORT_TRACKER";
    /**
     * Holds the parcelled StreamingSearchProgress between instances; initTripDetails reads it back
     * only when saved state exists.
     */
    private static final String KEY_SEARCH_PROGRESS = "TripDetailsActivity.KEY_SEARCH_PROGRESS";
    private static final String KEY_OPENED_FROM_CHECK_IN_NOTIFICATION = "TripDetailsActivity.KEY_OPENED_FROM_CHECK_IN_NOTIFICATION";
    private static final String KEY_CURRENT_EMAIL_SYNC_TRACKER = "TripDetailsActivity.KEY_CURRENT_EMAIL_SYNC_TRACKER";
    /**
     * The whole TripSummaryItem travels in the intent so handleEnterTransition can fill the
     * shared-element header before any trip data is loaded.
     */
    public static final String KEY_TRIP_SUMMARY_ITEM = "TripDetailsActivity.KEY_TRIP_SUMMARY_ITEM";

    /**
     * The tag getTripDetailsFragment uses to find the content fragment. It must match the tag used
     * by addTripDetailsFragment.
     */
    private static final String TAG_TRIP_DETAILS_CONTENT_FRAGMENT = "TAG_TRIP_DETAILS_CONTENT_FRAGMENT";
    /**
     * showTripsErrorDialog compares a TripApiException message with this exact text to choose the
     * request-access dialog over the generic error dialog.
     */
    private static final String PERMISSION_ERROR = "Permission error";

    /**
     * Starts as the intent value and is replaced by the encoded id from each loaded TripDetails in
     * setTripDetails(TripDetails), so later calls use the server's encoded form.
     */
    private String tripId;
    private String tripName;
    private String tripHash;
    /**
     * Comes from the intent. It is filled from the loaded details only while it is still null, so
     * a URL from the intent is never replaced.
     */
    private String tripDestinationUrl;

    private ImageView tripImage;
    private View progressIndicator;
    private View tripImageMask;
    private Toolbar toolbar;
    private View toolbarShadow;
    private TripNotificationsTooltipView tooltip;

    /**
     * service and serviceBound are used only when background jobs are disabled: the connection
     * sets them and onDestroy unbinds based on serviceBound.
     */
    protected DirectoryService service;
    protected boolean serviceBound;

    /**
     * Drives the progress indicator during watchlist price updates. It is parcelled across
     * recreation, and while it reports isRunning, startPriceUpdate does not start another update
     * job.
     */
    private StreamingSearchProgress streamingSearchProgress;

    /**
     * Recomputed on every setTripDetails pass and reused by the airline receivers through
     * getFooterType, so an airline update re-renders with the same footer. It is null when no
     * footer applies.
     */
    private TimelineItemType footerType;

    /**
     * Airline directory entries keyed by airline code. The receivers replace the whole map, and
     * getAirline returns null until one of them has run.
     */
    private Map<String, DirectoryAirline> airlines = new HashMap<>();
    /**
     * When this list is empty, startPriceUpdate registers priceAlertReceiver and asks the alerts
     * service to fetch or broadcast, so alerts are requested only until some have arrived.
     */
    private List<PriceAlert> alerts = new ArrayList<>();
    private TripSummariesRepository summariesController;
    private TripDetailsRepository tripsDetailsController;
    private EmailSyncController connectYourInboxController;
    /**
     * Set when the email-sync authorization activity returns RESULT_OK. From then on
     * setTripDetails always picks the ALL_SYSTEMS_GO footer. It is not saved in instance state.
     */
    private boolean hasCompletedEmailSyncEnableProcess;

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);

    /**
     * -1 means no scroll target. The values are passed to the fragment on every render, including
     * renders started by the airline receivers.
     */
    private int eventIdToScroll;
    private int eventLegNumToScroll;
    private int eventSegNumToScroll;

    /**
     * Guards the timeline email-sync promo tracking so it fires once; it is saved and restored
     * with the instance state.
     */
    private boolean hasTriggeredPromoEnteredViewport;
    /**
     * Defaults to TRIPS on first prepareUI and switches to TIMELINE when the auto-pilot footer is
     * chosen. The connect-inbox and no-thanks handlers report through whichever source is current.
     */
    private ConnectInboxSource currentEmailSyncTracker;

    /**
     * Check-in API errors keyed as "tripId-eventId-legNum". refreshTripDetailsCompletable replaces
     * the map with an empty one, so cached errors last only until the next refresh.
     */
    private Map<String, AssistedCheckInErrors> checkInErrors = new HashMap<>();
    private ScreenTrackingDelegate screenTrackingDelegate;
    private TripDetailsWrapper tripDetailsWrapper;
    private TripDetailsViewModel tripDetailsViewModel;
    private TripShareRequestViewModel tripShareRequestAccessDialogViewModel;
    /**
     * Narrows the app-wide price-update state down to this trip. onPriceUpdatedFiltering sets a
     * value only when this trip's state changes, and onTripPricesUpdated reacts to each change.
     */
    private MediatorLiveData<WatchlistPriceUpdateTripState> tripLiveData;
    /**
     * Stays null unless handleEnterTransition ran; onBackPressed checks it before telling it about
     * the back press.
     */
    private TripDetailsSharedElementCallback callback;

    /**
     * The trip and directory receivers are registered in onResumeFragments and the price-alert
     * receiver in startPriceUpdate. All three are unregistered in onPause, the directory receiver
     * only when background jobs are off.
     */
    private BroadcastReceiver tripBroadcastReceiver = new TripBroadcastReceiver();
    private BroadcastReceiver directoryReceiver = new DirectoryBroadcastReceiver();
    private BroadcastReceiver priceAlertReceiver = new PriceAlertReceiver();
    private ServiceConnection connection = new DirectoryServiceConnection();

    /**
     * The observers are kept as fields so one instance can watch several sources; for example
     * showUnexpectedErrorDialogObserver is registered on all three view models. This one removes
     * the refresh-email-connection item from the timeline.
     */
    private Observer<Unit> removeAddSharedTripToTripsItemObserver = ignored -> onTripDetailsRefreshCommand(ignored);
    private Observer<Unit> launchLoginSignupActivityObserver = ignored -> launchLoginSignup(ignored);
    private Observer<Unit> updateTripDetailsObserver = ignored -> forceRefreshTripDetails(ignored);
    private Observer<Unit> showTripNameIsRequiredMessageObserver = ignored -> showTripNameRequiredMessage(ignored);
    private Observer<String> showTripsErrorDialogObserver = message -> queueTripsErrorDialog(message);
    private Observer<Unit> showNoInternetDialogObserver = ignored -> handleNoInternetCommand(ignored);
    private Observer<Unit> showUnexpectedErrorDialogObserver = ignored -> handleUnexpectedErrorCommand(ignored);
    private Observer<Unit> hideProgressDialogObserver = ignored -> onHideProgressCommand(ignored);
    private Observer<Unit> showTripsMovingMessageObserver = ignored -> onShowTripsMovingMessage(ignored);

    /**
     * Opens the given trip in a new instance of this screen and finishes the current one, the same
     * way a successful event move does.
     */
    private Observer<TripDetails> openTripDetailsActivityObserver = details -> openTripDetailsActivity(details);

    /**
     * Builds a minimal intent with no name, hash or image URL. The toolbar text and the trip image
     * appear only after the first load, through setTripDetails(TripDetails).
     */
    public static Intent newIntent(Context context, String tripId, int eventId) {
        Intent intent = new Intent(context, TripDetailsActivity.class);
        intent.putExtra(KEY_TRIP_ID, tripId);
        intent.putExtra(KEY_EVENT_ID_TO_SCROLL, eventId);
        return intent;
    }

    public static Intent newIntent(Context context, CheckInArgs checkInArgs) {
        // Delegates with segment 0, so a check-in intent without a segment scrolls to the first
        // segment of the leg.
        return newIntent(context, checkInArgs, 0);
    }

    /**
     * Marks the intent as opened from a check-in notification, so prepareUI records the
     * notification-opened tracking event on first creation.
     */
    public static Intent newIntent(Context context, CheckInArgs checkInArgs, int segmentNumToScroll) {
        Intent intent = new Intent(context, TripDetailsActivity.class);
        intent.putExtra(KEY_TRIP_ID, checkInArgs.getTripId());
        intent.putExtra(KEY_EVENT_ID_TO_SCROLL, checkInArgs.getEventId());
        intent.putExtra(KEY_EVENT_LEG_NUM_TO_SCROLL, checkInArgs.getLegNum());
        intent.putExtra(KEY_EVENT_SEG_NUM_TO_SCROLL, segmentNumToScroll);
        intent.putExtra(KEY_OPENED_FROM_CHECK_IN_NOTIFICATION, true);
        return intent;
    }

    public static Intent newIntent(Context context, TripSummary tripSummary) {
        // The summary's image URL first goes through
        // CheckInNotificationPolicy.getAdjustedTripImageUrl and is then converted to a server URL
        // by the private builder.
        Intent intent = newIntent(context, tripSummary.getTripName(), tripSummary.getEncodedTripId(),
                CheckInNotificationPolicy.getAdjustedTripImageUrl(context, tripSummary),
                tripSummary.getDestinationId(),
                tripSummary.getTripHash());
        return intent;
    }

    /**
     * This is the only overload that turns on the shared-element enter animation and attaches the
     * summary item. The upcoming event, when present, sets all three scroll targets, and an
     * upcoming trip is force-refreshed on first creation.
     */
    public static Intent newIntent(Context context, TripSummaryItem tripSummaryItem) {
        Intent intent = newIntent(context, tripSummaryItem.getTripName(), tripSummaryItem.getTripID(),
                tripSummaryItem.getDestinationImageUrl(), tripSummaryItem.getDestinationId(),
                tripSummaryItem.getTripHash());
        intent.putExtra(KEY_HAS_ENTER_ANIMATION, true);
        intent.putExtra(KEY_TRIP_SUMMARY_ITEM, tripSummaryItem);
        if (tripSummaryItem.getUpcomingEvent() != null) {
            intent.putExtra(KEY_EVENT_ID_TO_SCROLL, tripSummaryItem.getUpcomingEvent().getEventId());
            intent.putExtra(KEY_EVENT_LEG_NUM_TO_SCROLL, tripSummaryItem.getUpcomingEvent().getLegNum());
            intent.putExtra(KEY_EVENT_SEG_NUM_TO_SCROLL, tripSummaryItem.getUpcomingEvent().getSegNum());
        }
        intent.putExtra(KEY_FORCE_REFRESH_TRIP, tripSummaryItem.isUpcoming());
        return intent;
    }

    public static Intent newIntent(Context context, TripDetails tripDetails) {
        // Passes a null hash, so the new screen loads the trip by id alone.
        Intent intent = newIntent(context, tripDetails.getTripName(), tripDetails.getEncodedTripId(),
                tripDetails.getDestinationImageUrl(), tripDetails.getDestinationId(), null);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance in the task;
        // onNewIntent covers the case where that instance receives the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Shared builder for the public overloads. The destination URL is converted through
     * ApplicationSettings.getServerImageUrl before it is stored, and tripHash may be null.
     */
    private static Intent newIntent(Context context, String tripName, String tripId, String tripDestinationUrl, String tripDestinationId, String tripHash) {
        Intent intent = new Intent(context, TripDetailsActivity.class);
        String serverImageUrl = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(tripDestinationUrl);
        intent.putExtra(KEY_TRIP_NAME, tripName);
        intent.putExtra(KEY_TRIP_ID, tripId);
        intent.putExtra(KEY_TRIP_DESTINATION_IMAGE_URL, serverImageUrl);
        intent.putExtra(KEY_TRIP_DESTINATION_ID, tripDestinationId);
        intent.putExtra(KEY_TRIP_HASH, tripHash);
        return intent;
    }

    /**
     * The view models and their observers are set up before the layout is inflated, and the layout
     * is inflated before prepareUI, because findViews needs the content view. The forced refresh
     * on first creation runs before onResumeFragments adds its unforced refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With this feature flag on, the screen reports an illegal state to the crash reporter and
        // finishes itself.
        if (appConfig.Feature_Server_NoPersonalData()) {
            CrashReporter.crashlytics(new IllegalStateException("Should not be launching this w/ login disabled"));
            finish();
        }

        // The factory's create(Class) resolves the view models through Koin.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return KoinJavaComponent.get(modelClass);
            }
        };

        // All three view models are scoped to this activity, so after a configuration change
        // ViewModelProviders returns the same instances with their state.
        tripDetailsViewModel = ViewModelProviders.of(this, factory).get(TripDetailsViewModel.class);
        TripShareViewModel tripShareViewModel = ViewModelProviders.of(this, factory).get(TripShareViewModel.class);
        tripShareRequestAccessDialogViewModel = ViewModelProviders.of(this, factory).get(TripShareRequestViewModel.class);

        // Each observer is bound to this activity's lifecycle, so commands are delivered only
        // while it is started and the observers are removed on destroy.
        tripDetailsViewModel.getShowTripNameIsRequiredMessageCommand().observe(this, showTripNameIsRequiredMessageObserver);
        tripDetailsViewModel.getHideProgressDialogCommand().observe(this, hideProgressDialogObserver);
        tripDetailsViewModel.getShowTripsMovingMessageCommand().observe(this, showTripsMovingMessageObserver);
        tripDetailsViewModel.getOpenTripDetailsActivityCommand().observe(this, openTripDetailsActivityObserver);
        tripDetailsViewModel.getShowUnexpectedErrorDialogCommand().observe(this, showUnexpectedErrorDialogObserver);
        tripDetailsViewModel.getShowNoInternetDialogCommand().observe(this, showNoInternetDialogObserver);
        tripDetailsViewModel.getShowTripsErrorDialogCommand().observe(this, showTripsErrorDialogObserver);
        tripDetailsViewModel.getLaunchLoginSignupActivityCommand().observe(this, launchLoginSignupActivityObserver);
        tripDetailsViewModel.getRemoveAddSharedTripToTripsItemCommand().observe(this, removeAddSharedTripToTripsItemObserver);
        tripShareViewModel.getUpdateTripDetailsCommand().observe(this, updateTripDetailsObserver);
        tripShareViewModel.getShowUnexpectedErrorDialogCommand().observe(this, showUnexpectedErrorDialogObserver);
        tripShareRequestAccessDialogViewModel.getShowUnexpectedErrorDialogCommand().observe(this, showUnexpectedErrorDialogObserver);
        tripShareRequestAccessDialogViewModel.getShowTripsErrorDialogCommand().observe(this, showTripsErrorDialogObserver);

        // The mediator is the only observer of the app-wide price-update LiveData here; it
        // forwards only this trip's changes to onTripPricesUpdated.
        tripLiveData = new MediatorLiveData<>();
        tripLiveData.addSource(KoinJavaComponent.<PriceAlertJobLiveData>get(PriceAlertJobLiveData.class), state -> onPriceUpdatedFiltering(state));
        tripLiveData.observe(this, tripState -> onTripPricesUpdated(tripState));

        // Inflated with no parent and not attached, then set as the content view. The lifecycle
        // owner lets LiveData bound in the layout update the views.
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.trip_detail_activity, null, false);
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        // data binding variable id of the trip details view model
        binding.setVariable(101, tripDetailsViewModel);

        // Built from the saved state so events already tracked before recreation are not tracked
        // again.
        screenTrackingDelegate = new ScreenTrackingDelegate(savedInstanceState);

        prepareUI(savedInstanceState);

        // Only a fresh start reads the share flag from the intent. After recreation the view model
        // still holds its own value, so a dialog that was already shown does not reopen.
        if (savedInstanceState == null) {
            boolean shouldOpenTripShareDialog = getIntent().getBooleanExtra(FORCE_OPEN_TRIP_SHARE_DIALOG, false);
            tripDetailsViewModel.setShouldOpenTripShareDialog(shouldOpenTripShareDialog);
        }

        if (savedInstanceState == null) {
            // A forced refresh shows the loading state even when the trip is cached; see
            // showLoadingState.
            boolean forceRefresh = getIntent().getBooleanExtra(KEY_FORCE_REFRESH_TRIP, false);
            if (forceRefresh) {
                refreshTripDetails(true, true);
            }
        }
    }

    /**
     * Runs on every resume, after fragments have resumed: it registers for trip-refresh
     * broadcasts, asks the tracked-flights fragment to update when it sees fit, and reloads
     * without forcing. onPause undoes the registrations.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        LocalBroadcastManager.getInstance(this).registerReceiver(tripBroadcastReceiver, new IntentFilter("TripsRefreshService.TRIPS_REFRESH_NOTIFICATION"));
        // With background jobs enabled, airlines arrive through AirlinesStateLiveData instead, so
        // the directory broadcast is not needed.
        if (!appConfig.Feature_Services_Background_Jobs()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(directoryReceiver, new IntentFilter("DirectoryService.ACTION_DIRECTORY_BROADCAST"));
        }
        getNetworkFragment().tryToUpdateTripTrackedFlights(tripId, tripHash);

        // Not forced, so a cached trip shows without a loading indicator and is then replaced by
        // the loaded result.
        refreshTripDetails(false, true);
    }

    /**
     * Reuses this instance for another trip. It swaps the intent, blanks the toolbar and timeline,
     * drops the old wrapper and rebuilds the UI from the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        clearToolbar();
        if (getTripDetailsFragment() != null) {
            getTripDetailsFragment().clearTripDetailsList();
        }
        tripDetailsWrapper = null;
        // The extras bundle is passed as the saved-state argument, so every branch guarded by a
        // null saved state is skipped whenever the new intent has extras. For example, the scroll
        // targets become -1 and the tracked-flights fragment is not added again.
        prepareUI(intent.getExtras());
    }

    /**
     * Clears the previous trip's title, image and animated header so nothing from that trip shows
     * while the new one loads.
     */
    private void clearToolbar() {
        toolbar.setTitle("");
        tripImage.setImageResource(R.drawable.trip_destination_placeholder);
        findViewById(R.id.tripDetailsAnimatedToolbarContainer).setVisibility(View.GONE);
    }

    /**
     * Order matters here: the transition is postponed before any view work, the views are found
     * before anything uses them, and initIntentExtras sets tripId before handleEnterTransition
     * builds transition names from it and before displayTripImage reads the destination URL.
     */
    private void prepareUI(Bundle savedInstanceState) {
        boolean hasEnterAnimation = getIntent().getBooleanExtra(KEY_HAS_ENTER_ANIMATION, false);
        // The postponed transition is started again by displayTripImage once the image load is
        // queued or settles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && hasEnterAnimation) {
            postponeEnterTransition();
        }

        // Counted only on a fresh start, so rotating the screen does not record a second
        // notification open.
        if (savedInstanceState == null && getIntent().getBooleanExtra(KEY_OPENED_FROM_CHECK_IN_NOTIFICATION, false)) {
            CheckInTracking.onNotificationOpened();
        }

        findViews();
        initIntentExtras();
        initViews();
        initToolbar();
        // Without the animation the image mask gets its final 65% dark tint at once. With it, the
        // tint is applied in onTransitionEnd, so the shared image matches the list item during the
        // transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && hasEnterAnimation) {
            handleEnterTransition(savedInstanceState);
        } else {
            tripImageMask.setBackgroundResource(R.color.transparent_black_percent_65);
        }

        initTripDetails(savedInstanceState);

        // Airlines load through one of two paths. With background jobs, a LiveData is observed and
        // a load job is started. Otherwise the directory service is bound with BIND_AUTO_CREATE
        // and also started, so it keeps running apart from the binding until onDestroy stops it
        // when finishing.
        if (appConfig.Feature_Services_Background_Jobs()) {
            KoinJavaComponent.<AirlinesStateLiveData>get(AirlinesStateLiveData.class).observe(this, state -> onAirlinesUpdated(state));
            LoadAirlinesBackgroundJob.loadAirlines();
        } else {
            Intent serviceIntent = new Intent(this, DirectoryService.class);
            bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            startService(serviceIntent);
        }

        if (savedInstanceState == null) {
            // The default email-sync tracking source; setTripDetails may later switch it to
            // TIMELINE.
            currentEmailSyncTracker = ConnectInboxSource.TRIPS;
        }
    }

    /**
     * Must run after setContentView; every reference found here is used by later initialization
     * and handlers.
     */
    private void findViews() {
        tooltip = findViewById(R.id.tripNotificationsTooltip);
        tripImageMask = findViewById(R.id.tripImageMask);
        tripImage = findViewById(R.id.tripImage);
        toolbarShadow = findViewById(R.id.toolbarShadow);
        toolbar = findViewById(R.id.toolbar);
        progressIndicator = findViewById(R.id.progressIndicator);
    }

    /**
     * The id and hash are also pushed into the view models so their commands act on this trip; the
     * hash may be null.
     */
    private void initIntentExtras() {
        tripId = getIntent().getStringExtra(KEY_TRIP_ID);
        tripDetailsViewModel.setTripId(tripId);
        tripShareRequestAccessDialogViewModel.setTripId(tripId);
        tripName = getIntent().getStringExtra(KEY_TRIP_NAME);
        tripHash = getIntent().getStringExtra(KEY_TRIP_HASH);
        tripDetailsViewModel.setTripHash(tripHash);
        tripDestinationUrl = getIntent().getStringExtra(KEY_TRIP_DESTINATION_IMAGE_URL);
    }

    /**
     * Makes the toolbar the action bar with an up arrow. A layout listener keeps the trip image
     * and its mask exactly as tall as the toolbar.
     */
    private void initToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // lays the content out behind a transparent status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Home is handled in onOptionsItemSelected, which routes it to onBackPressed so the
            // return transition runs.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setSubtitleTextAppearance(this, R.style.TripDetailsSubtitleTextAppearance);

        // On each layout the listener receives, the toolbar's height is copied to the image and
        // the mask. For example, a toolbar laid out at 200 px gives both views a height of 200 px,
        // so the image always fills the toolbar area.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(toolbar) {
            @Override
            protected void onLayout() {
                ViewGroup.LayoutParams tripImageLP = tripImage.getLayoutParams();
                tripImageLP.height = listenedView.getHeight();
                tripImage.setLayoutParams(tripImageLP);

                ViewGroup.LayoutParams tripImageMaskLP = tripImageMask.getLayoutParams();
                tripImageMaskLP.height = listenedView.getHeight();
                tripImageMask.setLayoutParams(tripImageMaskLP);
            }
        });
    }

    /**
     * Creates the repositories used across the screen and adds the tracked-flights helper fragment
     * once. It then checks the trip id, sets scroll targets, restores state, adds the content
     * fragment and may open an event screen.
     */
    private void initTripDetails(Bundle savedInstanceState) {
        displayTripImage();
        connectYourInboxController = EmailSyncController.newInstance(getBaseContext());
        tripsDetailsController = TripDetailsRepository.newInstance(getBaseContext());
        summariesController = TripSummariesRepository.newInstance(getBaseContext());

        // The tracked-flights fragment has no container and is found by tag in getNetworkFragment.
        // After recreation the fragment manager restores it, so it is added only on a fresh start.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            TrackedFlightsFragment fragment = new TrackedFlightsFragment();
            fragmentTransaction.add(fragment, TrackedFlightsFragment.TAG);
            fragmentTransaction.commit();
        }

        Bundle extras = getIntent().getExtras();
        // A missing or invalid trip id is reported to the crash reporter and the screen finishes.
        if (!TripBundleUtils.checkBundleStrings(extras, KEY_TRIP_ID)) {
            CrashReporter.crashlytics(new IllegalArgumentException("You need to pass valid tripId in activity bundle arguments"));
            finish();
        }

        if (savedInstanceState != null) {
            eventIdToScroll = -1;
            eventLegNumToScroll = -1;
            eventSegNumToScroll = -1;
        } else {
            eventIdToScroll = getIntent().getIntExtra(KEY_EVENT_ID_TO_SCROLL, -1);
            eventLegNumToScroll = getIntent().getIntExtra(KEY_EVENT_LEG_NUM_TO_SCROLL, -1);
            eventSegNumToScroll = getIntent().getIntExtra(KEY_EVENT_SEG_NUM_TO_SCROLL, -1);
        }
        // Clears any progress dialog left from a previous intent or instance before loading
        // starts.
        hideProgressDialog();

        // Runs after the scroll targets are set; it restores only the email-sync tracker and the
        // promo flag.
        restoreInstanceState(savedInstanceState);

        // The fragment is told that the enter animation has already finished unless an animated
        // launch on API 22+ is in progress. In that case onTransitionEnd tells it later through
        // onEnterAnimationHasFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            addTripDetailsFragment(!getIntent().getBooleanExtra(KEY_HAS_ENTER_ANIMATION, false));
        } else {
            addTripDetailsFragment(true);
        }

        // A logged-out user with neither hash nor id is sent to the summaries list on a fresh
        // start; shouldFinish checks the same condition.
        if (!userIsLoggedIn() && tripHash == null && tripId == null && savedInstanceState == null) {
            startActivity(TripsSummariesActivity.newIntent(this));
        }

        if (savedInstanceState != null) {
            streamingSearchProgress = savedInstanceState.getParcelable(KEY_SEARCH_PROGRESS);
        }

        // Opens the event screen only on a fresh start, so recreation does not open it again.
        if (savedInstanceState == null && getIntent().getBooleanExtra(KEY_START_TRIP_EVENT_ACTIVITY, false)) {
            openEventDetailsActivity();
        }
    }

    /**
     * A pivot X of 0 anchors any horizontal scaling of the progress indicator at its left edge, so
     * the bar grows from left to right.
     */
    private void initViews() {
        progressIndicator.setPivotX(0.0f);
    }

    /**
     * Adds the content fragment only when none is found by tag, for example one restored after
     * recreation. replace puts it into the tripDetailsFragment container under the tag
     * getTripDetailsFragment looks up.
     */
    public void addTripDetailsFragment(boolean enterAnimationHasFinished) {
        if (getTripDetailsFragment() == null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TRIP_ID, tripId);
            bundle.putBoolean("TripDetailsFragment.KEY_ENTER_ANIMATION_HAS_FINISHED", enterAnimationHasFinished);
            TripDetailsFragment tripDetailsFragment = TripDetailsFragment.newInstance(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.tripDetailsFragment, tripDetailsFragment, TAG_TRIP_DETAILS_CONTENT_FRAGMENT);
            fragmentTransaction.commit();
        }
    }

    /**
     * Returns null until the fragment added in initTripDetails is committed, so callers check for
     * null first.
     */
    private TrackedFlightsFragment getNetworkFragment() {
        return (TrackedFlightsFragment) getSupportFragmentManager().findFragmentByTag(TrackedFlightsFragment.TAG);
    }

    /**
     * Loads the destination image with a placeholder and error drawable. The postponed enter
     * transition is started right after the load is queued and again from both callbacks, so a
     * slow or failing load cannot hold the transition. setTripDetails(TripDetails) calls this
     * again after every load.
     */
    private void displayTripImage() {
        RequestCreator requestCreator = Picasso.get().load(tripDestinationUrl);
        requestCreator.placeholder(R.drawable.trip_destination_placeholder);
        requestCreator.transform(new DestinationImageTransformation());
        requestCreator.error(R.drawable.trip_destination_placeholder);
        requestCreator.into(tripImage, new Callback() {
            @Override
            public void onSuccess() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    startPostponedEnterTransition();
                }
            }

            @Override
            public void onError(Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    startPostponedEnterTransition();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startPostponedEnterTransition();
        }
    }

    /**
     * Fills the animated header from the TripSummaryItem in the intent and gives each view the
     * transition name used by the list, so the shared elements fly into place. It also hides the
     * real toolbar for the length of the transition.
     */
    private void handleEnterTransition(Bundle savedInstanceState) {
        View animatedToolbarContainer = findViewById(R.id.tripDetailsAnimatedToolbarContainer);
        animatedToolbarContainer.setPadding(0, ViewUtils.getStatusBarHeight(getBaseContext()), 0, 0);
        animatedToolbarContainer.setVisibility(View.VISIBLE);

        TripSummaryItem tripSummaryItem = getIntent().getParcelableExtra(KEY_TRIP_SUMMARY_ITEM);

        // The toolbar is blanked and made transparent because the animated header container,
        // padded below the status bar, shows the name and dates instead.
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        toolbar.setBackgroundResource(R.color.transparent);
        TextView tripNameTextView = findViewById(R.id.tripName);
        TextView tripOwnerTextView = findViewById(R.id.tripOwner);
        TextView tripDatesTextView = findViewById(R.id.tripInfo);
        TextView flightInfoTextView = findViewById(R.id.flightInfo);
        View tripOwnerContainer = findViewById(R.id.tripOwnerContainer);
        ImageView ownerProfilePhotoImageView = findViewById(R.id.ownerProfilePicture);
        BusinessTripLabel businessTripLabel = findViewById(R.id.businessTripLabel);
        BusinessTripStatusView businessTripStatusView = findViewById(R.id.businessTripStatus);
        String dates = tripSummaryItem.getTripDates();
        boolean hasFlightInfo = false;
        // Defaults to the dates. For an active trip without a flight status it becomes the
        // upcoming event's title, and it is handed to the shared-element callback as the starting
        // text.
        CharSequence initialFlightInfo = dates;

        tripNameTextView.setText(tripSummaryItem.getTripName());
        tripDatesTextView.setText(dates);
        // A trip counts as shared when it has a non-empty shared name; only then are the owner
        // line and the owner's profile picture shown.
        boolean isSharedTrip = !TextUtils.isEmpty(tripSummaryItem.getSharedName());
        tripOwnerContainer.setVisibility(isSharedTrip ? View.VISIBLE : View.GONE);
        if (isSharedTrip) {
            String tripOwner = getString(R.string.TRIPS_SUMMARY_OWNED_BY_ANOTHER_USER, tripSummaryItem.getSharedName());
            tripOwnerTextView.setText(tripOwner);
            Drawable profilePlaceholderDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_trip_owner);
            RequestCreator profileRequestCreator = Picasso.get().load(tripSummaryItem.getOwnerProfilePicUrl());
            profileRequestCreator.transform(new ProfilePictureTransformation());
            profileRequestCreator.placeholder(profilePlaceholderDrawable);
            profileRequestCreator.error(profilePlaceholderDrawable);
            profileRequestCreator.into(ownerProfilePhotoImageView);
        }

        // Flight info is shown only for active trips. A non-empty status is rendered as HTML on
        // the status colour, while an empty status leaves the view without text or a transition
        // name.
        flightInfoTextView.setVisibility(tripSummaryItem.isActive() ? View.VISIBLE : View.GONE);
        if (tripSummaryItem.isActive()) {
            TripEventPreviewItem tripEventPreviewItem = tripSummaryItem.getUpcomingEvent();
            String status = tripEventPreviewItem.getFlightStatus();
            hasFlightInfo = !TextUtils.isEmpty(status);
            if (hasFlightInfo) {
                flightInfoTextView.setText(StringUtils.fromHtml(status));
                flightInfoTextView.setBackgroundColor(ContextCompat.getColor(getBaseContext(), tripEventPreviewItem.getFlightStatusColor()));
            } else {
                initialFlightInfo = StringUtils.fromHtml(tripEventPreviewItem.getTitle());
            }
        }

        // Transition names are derived from tripId through CheckInNotificationPolicy. Shared elements
        // pair by name, so these must match the names set on the list side for the same trip.
        tripNameTextView.setTransitionName(CheckInNotificationPolicy.getTripNameViewTransitionName(tripId));
        // The owner and flight-info views get transition names only when they have content, so an
        // empty view never takes part as a shared element.
        if (isSharedTrip) {
            tripOwnerContainer.setTransitionName(CheckInNotificationPolicy.getTripOwnerViewTransitionName(tripId));
        }
        tripDatesTextView.setTransitionName(CheckInNotificationPolicy.getTripInfoViewTransitionName(tripId));
        if (hasFlightInfo) {
            flightInfoTextView.setTransitionName(CheckInNotificationPolicy.getTripFlightInfoViewTransitionName(tripId));
        }
        tripImage.setTransitionName(CheckInNotificationPolicy.getTripImageViewTransitionName(tripId));
        tripImageMask.setTransitionName(CheckInNotificationPolicy.getTripImageViewMaskTransitionName(tripId));

        // When this build check is false, the business-trip label and status view take part in the
        // transition and are filled by setupBusinessTripInfo; otherwise they get neither a
        // transition name nor content.
        if (!buildConfigHelper.isMomondo()) {
            businessTripLabel.setTransitionName(CheckInNotificationPolicy.getBusinessTripLabelTransitionName(tripId));
            businessTripStatusView.setTransitionName(CheckInNotificationPolicy.getBusinessTripStatusTransitionName(tripId));
            setupBusinessTripInfo(tripSummaryItem, businessTripLabel, businessTripStatusView);
        }

        // When the header is rebuilt from saved state, it keeps only the dates and hides the
        // owner, flight and business-trip views.
        if (savedInstanceState != null) {
            // Restored from saved state
            tripOwnerContainer.setVisibility(View.GONE);
            flightInfoTextView.setVisibility(View.GONE);
            businessTripLabel.setVisibility(View.GONE);
            businessTripStatusView.setVisibility(View.GONE);
            tripDatesTextView.setVisibility(View.VISIBLE);
        }

        // Hides the toolbar and its shadow while the transition runs. At the end it applies the
        // dark mask, shows the toolbar again, removes itself so later transitions do not trigger
        // it, and lets the content fragment start.
        getWindow().getEnterTransition().addListener(new TransitionListenerAdapter() {

            @Override
            public void onTransitionStart(Transition transition) {
                toolbar.setVisibility(View.INVISIBLE);
                toolbarShadow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                tripImageMask.setBackgroundResource(R.color.transparent_black_percent_65);
                toolbar.setVisibility(View.VISIBLE);
                toolbarShadow.setVisibility(View.VISIBLE);
                getWindow().getEnterTransition().removeListener(this);

                TripDetailsFragment fragment = getTripDetailsFragment();
                if (fragment != null) {
                    fragment.onEnterAnimationHasFinished();
                }
            }
        });

        // The owner container is passed only when the owner text was set, that is for shared
        // trips. The callback is kept for onBackPressed, which tells it about the back press on
        // the way out.
        callback = new TripDetailsSharedElementCallback(getBaseContext(), tripNameTextView,
                TextUtils.isEmpty(tripOwnerTextView.getText()) ? null : tripOwnerContainer,
                tripDatesTextView, flightInfoTextView, initialFlightInfo, dates, businessTripLabel, businessTripStatusView);
        setEnterSharedElementCallback(callback);
    }

    /**
     * Loads the wrapper for the current id and hash on the io scheduler; refresh is passed
     * straight through to the controller.
     */
    private SingleSource<TripDetailsWrapper> loadTripDetailsViewModel(TripsListController tripsController,
                                                                      boolean refresh,
                                                                      Boolean tripIsCached) {
        return tripsController.getTripDetailsViewModel(tripId, tripHash, refresh)
                .subscribeOn(schedulersProvider.io());
    }

    /**
     * Fire-and-forget form of the completable below: success needs no action, and errors go to
     * onTripDetailsError, which may rethrow.
     */
    public void refreshTripDetails(boolean forceRefresh, boolean updateView) {
        addSubscription(refreshTripDetailsCompletable(forceRefresh, updateView)
                .subscribe(RxUtils.RX3_DO_NOTHING, e -> onTripDetailsError(e))
        );
    }

    /**
     * First checks whether the trip is cached and shows the matching loading state, then loads the
     * wrapper. Both this and the preference load must succeed before zip applies the result on the
     * main scheduler. For example, forceRefresh=false with a cached trip shows no loader, while an
     * uncached trip shows the full trip loader.
     */
    public Completable refreshTripDetailsCompletable(boolean forceRefresh, boolean updateView) {
        // A new empty map drops every cached check-in error, so the next check-in press starts
        // AssistedCheckInActivity until fetchCheckInTemplates caches new errors.
        checkInErrors = new HashMap<>();

        TripsListController tripsController = TripsListController.newInstance(getBaseContext());
        Single<CacheResult<PreferencesOverviewResponse>> preferencesSingle = connectYourInboxController.getPreferenceController().getUserPreferences(forceRefresh)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        Single<Boolean> tripCachedCheckSingle = tripsDetailsController.isTripCached(tripId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .doOnSuccess(tripIsCached -> showLoadingState(forceRefresh, tripIsCached));

        // The zip combiner runs only after both sources emit, and both emit on the main scheduler,
        // so applying the result to views is main-thread work. Any source error ends the
        // completable with that error.
        return Single.zip(tripCachedCheckSingle.flatMap(tripIsCached -> loadTripDetailsViewModel(tripsController, forceRefresh, tripIsCached))
                        .observeOn(schedulersProvider.main()),
                preferencesSingle,
                (tripDetailsWrapper, preferences) -> applyTripDetailsWrapper(updateView, tripDetailsWrapper, preferences))
                .ignoreElement();
    }

    /**
     * Stores the wrapper, updates the trip's identity, toolbar text and image, then picks the
     * footer and renders the timeline. The return value exists only because zip needs one.
     */
    private Boolean applyTripDetailsWrapper(boolean updateView, TripDetailsWrapper tripDetailsWrapper, CacheResult<PreferencesOverviewResponse> preferences) throws Throwable {
        this.tripDetailsWrapper = tripDetailsWrapper;
        setTripDetails(tripDetailsWrapper.getTripDetails());
        setTripDetails(this.tripDetailsWrapper, updateView, eventIdToScroll, preferences);
        return true;
    }

    /**
     * An uncached trip gets the full-trip loader whatever the force flag; a cached trip gets the
     * lighter loader only on a forced refresh. The fragment must already be attached here.
     */
    private void showLoadingState(boolean forceRefresh, Boolean tripIsCached) {
        if (!tripIsCached) {
            getTripDetailsFragment().showTripLoading();
        } else if (forceRefresh) {
            getTripDetailsFragment().showLoading();
        }
    }

    /**
     * Picks the timeline footer from the inbox preferences, then renders. With empty or failed
     * preferences the footer stays null. Example: a supported device, sync not rejected, no
     * scrapers and online gives AUTO_PILOT; sync rejected, no scrapers and an editor who has not
     * forwarded email gives DONT_STOP_THERE.
     */
    private void setTripDetails(TripDetailsWrapper tripDetailsWrapper,
                                boolean updateView, int eventIdToScroll, CacheResult<PreferencesOverviewResponse> preferences) {

        footerType = null;
        if (!preferences.isEmpty() && preferences.get().isSuccess()) {
            List<String> scrapers = preferences.get().getOverview().getInboxScrapers();
            boolean emailSyncRejected = preferences.get().getOverview().isEmailSyncRejected();
            boolean hasScraper = scrapers != null && !scrapers.isEmpty();

            boolean isDeviceSupported = connectYourInboxController.isEmailSyncSupported();
            boolean userHasForwardedEmail = TripsPreferences.hasUserForwardedEmail(getApplicationContext());
            boolean tripContainsBookedItems = TripCommonUtils.containsBookedEvent(tripDetailsWrapper.getTripDetails().getEventDetails());
            boolean tripAllowsEmailForwarding = tripDetailsWrapper.getTripDetails().getPermissions().isEditor();

            // After email-sync authorization has returned OK in this instance, ALL_SYSTEMS_GO wins
            // over every other rule.
            if (hasCompletedEmailSyncEnableProcess) {
                footerType = TimelineItemType.ALL_SYSTEMS_GO;
            } else if (isDeviceSupported && !emailSyncRejected && !hasScraper) {
                // Offline, the auto-pilot case leaves the footer null; it does not fall through to
                // the forwarding rule below.
                if (NetworkUtils.deviceIsOnline(this)) {
                    //show auto pilot view
                    currentEmailSyncTracker = ConnectInboxSource.TIMELINE;
                    footerType = TimelineItemType.AUTO_PILOT;
                }
            } else if (tripAllowsEmailForwarding && (!userHasForwardedEmail || !tripContainsBookedItems)) {
                //show forwarding view
                if (emailSyncRejected && !hasScraper) {
                    footerType = TimelineItemType.DONT_STOP_THERE;
                }
            }
        }

        getTripDetailsFragment().setTripDetails(tripDetailsWrapper, updateView, eventIdToScroll, eventLegNumToScroll, eventSegNumToScroll, footerType);

        // The one-shot share flag is cleared before opening, so a later refresh does not open the
        // share flow again.
        if (tripDetailsViewModel.getShouldOpenTripShareDialog()) {
            tripDetailsViewModel.setShouldOpenTripShareDialog(false);
            onShareTripPressed();
        }
    }

    /**
     * Takes over the server's encoded trip id and name and updates both view models. The image URL
     * is derived from the response only when the intent gave none. The image is reloaded on every
     * call.
     */
    private void setTripDetails(TripDetails tripDetails) {
        tripId = tripDetails.getEncodedTripId();
        tripDetailsViewModel.setTripId(tripId);
        tripShareRequestAccessDialogViewModel.setTripId(tripId);
        tripName = tripDetails.getTripName();
        if (tripDestinationUrl == null) {
            tripDestinationUrl = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(tripDetails.getDestinationImageUrl());
        }
        setupToolbarText(tripDetails);
        displayTripImage();
    }

    /**
     * The dates text comes from the trip's start and end timestamps. On an animated launch it goes
     * into the header views found by id; otherwise it becomes the toolbar subtitle under the trip
     * name.
     */
    private void setupToolbarText(TripDetails tripDetails) {
        boolean hasEnterAnimation = getIntent().getBooleanExtra(KEY_HAS_ENTER_ANIMATION, false);
        String tripDatesText = TripDateFormatter.tripDates(tripDetails.getStartTimestamp(), tripDetails.getEndTimestamp());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && hasEnterAnimation) {
            toolbar.setTitle("");
            toolbar.setSubtitle("");
            ((TextView) findViewById(R.id.tripName)).setText(tripName);
            ((TextView) findViewById(R.id.tripInfo)).setText(tripDatesText);
        } else {
            toolbar.setTitle(tripName);
            toolbar.setSubtitle(tripDatesText);
        }
    }

    /**
     * The label appears only when the feature flag is on and the account supports business mode.
     * The approval status is shown only for business trips with a non-empty approval summary; in
     * every other case the views are hidden.
     */
    private void setupBusinessTripInfo(TripSummaryItem tripSummaryItem, BusinessTripLabel businessTripLabel, BusinessTripStatusView businessTripStatusView) {
        if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_K4B()
                && KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).isBusinessModeSupported()) {
            businessTripLabel.bind(new StatusLabelState(tripSummaryItem.isBusinessTrip()));
            businessTripLabel.setVisibility(View.VISIBLE);
            if (tripSummaryItem.isBusinessTrip() && !CollectionUtils.isEmpty(tripSummaryItem.getApprovalSummary())) {
                businessTripStatusView.bind(new ApprovalSummaryState(this, tripSummaryItem.getApprovalSummary()));
                businessTripStatusView.setVisibility(View.VISIBLE);
            } else {
                businessTripStatusView.setVisibility(View.GONE);
            }
        } else {
            businessTripLabel.setVisibility(View.GONE);
            businessTripStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * Green with a bell-on icon when notifications are now enabled, blue with a bell-off icon
     * otherwise. The 3000 value is a custom duration in milliseconds, and the icon is drawn left
     * of the text with the snackbarIconMargin padding.
     */
    private void showAlertMessage(boolean notificationsEnabled) {
        View rootView = getWindow().getDecorView().findViewById(R.id.tripDetailsRootView);
        int iconId = notificationsEnabled ? R.drawable.ic_bell_on : R.drawable.ic_bell_off;
        int backgroundId = notificationsEnabled ? R.color.background_green : R.color.background_blue;
        Snackbar snackbar = Snackbar.make(rootView,
                notificationsEnabled ? R.string.TRIPS_ALERTS_ARE_ENABLED_FOR_THIS_TRIP : R.string.TRIPS_ALERTS_ARE_DISABLED_FOR_THIS_TRIP,
                3000);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundResource(backgroundId);
        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, iconId), null, null, null);
        snackbarText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.snackbarIconMargin));
        snackbar.show();
    }

    /**
     * Sends the opposite of the current setting; missing preferences count as disabled, so the
     * first press enables notifications. A logged-in user's press also stops the tooltip from
     * showing again. Requires tripDetailsWrapper to be loaded.
     */
    public void onEnableDisableNotificationsOptionPressed() {
        PreferenceController notificationsController = PreferenceController.newInstance(getBaseContext());
        if (userIsLoggedIn()) {
            TripsPreferences.doNotShowTripNotificationsTooltip(getApplicationContext(), getUserEmail());
        }
        UserNotificationPreferences notificationPreferences = tripDetailsWrapper.getTripDetails().getUserNotificationPreferences();
        boolean notificationsEnabled = notificationPreferences != null && notificationPreferences.isNotificationsEnabled();
        addSubscription(notificationsController.updateTripNotificationsSetting(tripId, !notificationsEnabled)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(response -> onTripNotificationsSettingUpdated(response),
                        throwable -> onTripNotificationsSettingError(throwable)));
    }

    /**
     * Puts the returned trip into the wrapper, then refreshes with updateView false, redraws the
     * menu and reports the new setting in a snackbar.
     */
    private void onTripNotificationsSettingUpdated(TripDetailsResponse response) throws Throwable {
        tripDetailsWrapper.setTripDetails(response.getTrip());
        refreshTripDetails(false, false);
        invalidateOptionsMenu();
        showAlertMessage(response.getTrip().getUserNotificationPreferences().isNotificationsEnabled());
    }

    private void onTripNotificationsSettingError(Throwable throwable) throws Throwable {
        showUnexpectedErrorDialog();
        CrashReporter.crashlytics(throwable);
    }

    private void showMarkAsBookedFragment(final EventDetails eventDetails) {
        // Only the event's trip-event id goes to the dialog; the chosen number comes back through
        // onBookingConfirmationNumberSelected.
        ConfirmationNumberPromptDialogFragment.show(getSupportFragmentManager(), eventDetails.getTripEventId());
    }

    @Override
    public void onBookingConfirmationNumberSelected(String confirmationNumber, Integer flightId) {
        // Without the tracked-flights fragment the request is silently skipped. Otherwise the
        // result comes back through onMarkAsBookedDone or onMarkAsBookedFailed, which hide the
        // progress dialog shown here.
        if (getNetworkFragment() != null) {
            showProgressDialog(R.string.TRIPS_MARK_AS_BOOKED_PROCESSING_MESSAGE);
            getNetworkFragment().markAsBooked(tripDetailsWrapper.getTripDetails().getEncodedTripId(), String.valueOf(flightId), confirmationNumber);
        }
    }

    /**
     * The response trip replaces the wrapper's details. If no saved events remain, price updates
     * are stopped before the view refreshes.
     */
    public void onMarkAsBookedDone(TripDetailsResponse tripDetailsResponse) {
        tripDetailsWrapper.setTripDetails(tripDetailsResponse.getTrip());

        if (!tripDetailsWrapper.isTripHasSavedEvents()) {
            stopPriceRefresh();
        }

        refreshTripDetails(false, true);

        hideProgressDialog();
    }

    public void onMarkAsBookedFailed(final String errorMessage) {
        hideProgressDialog();
        // Queued with addPendingAction instead of shown directly, like the other error dialogs
        // here.
        addPendingAction(() -> showMarkAsBookedError(errorMessage));
    }

    private void showMarkAsBookedError(String errorMessage) {
        SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_ERROR_TITLE), errorMessage);
    }

    /**
     * Loads editable summaries other than this trip and offers them in the merge dialog; the
     * choice comes back through onTripForMergingSelected.
     */
    public void onMergeTripPressed() {
        addSubscription(summariesController.getEditableSummariesExceptTripWith(tripDetailsWrapper.getTripDetails().getEncodedTripId())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::showTripMergeDialog,
                        throwable -> handleUnexpectedError(throwable)));
    }

    @Override
    public void onTripForMergingSelected(TripSummary mergeTripSummary) {
        // This trip is the primary and the chosen trip the secondary of the merge; on success the
        // screen switches to the chosen trip's summary.
        String primaryTripId = tripDetailsWrapper.getTripDetails().getEncodedTripId();
        String secondaryTripId = mergeTripSummary.getEncodedTripId();
        showProgressDialog(R.string.TRIPS_MERGING_TRIP_MESSAGE);
        addSubscription(tripsDetailsController.mergeTrip(primaryTripId, secondaryTripId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(response -> handleTripsMergedResponse(mergeTripSummary, response),
                        throwable -> {
                            hideProgressDialog();
                            handleUnexpectedError(throwable);
                        }));
    }

    private void handleTripsMergedResponse(TripSummary mergeTripSummary, TripSummariesAndDetailsResponse response) throws Throwable {
        onTripsMerged(mergeTripSummary, response);
    }

    private void showTripMergeDialog(List<TripSummary> summaries) {
        MergeTripDialog.showWithPendingAction(this, tripName, summaries);
    }

    /**
     * On success the screen opens the merge target from its summary and finishes itself; a failed
     * response queues an error naming the target trip.
     */
    private void onTripsMerged(TripSummary mergeTripSummary, TripSummariesAndDetailsResponse response) {
        TripsTracker.onMergeTripSubmitted();
        hideProgressDialog();
        if (response.isSuccess()) {
            Toast.makeText(this, R.string.TRIPS_SUCCESSFULLY_MERGED_MESSAGE, Toast.LENGTH_SHORT).show();
            startActivity(newIntent(this, mergeTripSummary));
            finish();
        } else {
            addPendingAction(() -> showMergeErrorDialog(mergeTripSummary));
        }
    }

    private void showMergeErrorDialog(TripSummary mergeTripSummary) {
        String errorMessage = getString(R.string.TRIPS_MERGE_ERROR_DIALOG_MESSAGE, mergeTripSummary.getTripName());
        ExpectedErrorDialog.withMessage(R.string.TRIPS_MERGE_ERROR_DIALOG_TITLE, errorMessage)
                .show(getSupportFragmentManager(), "ExpectedErrorDialog.TAG");
    }

    public void onMoveWatchedEventToAnotherTripPressed(EventDetails eventDetails) {
        // doIfOnline runs the action only when the device is online.
        doIfOnline(() -> showMoveEventTripPicker(eventDetails));
    }

    private void showMoveEventTripPicker(EventDetails eventDetails) {
        // Only upcoming editable trips other than this one are offered as move targets.
        addSubscription(summariesController.getUpcomingEditableSummariesExceptTripWith(tripId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(summaries -> showMoveEventDialog(eventDetails, summaries),
                        throwable -> handleUnexpectedError(throwable)));
    }

    private void showMoveEventDialog(EventDetails eventDetails, List<TripSummary> summaries) {
        MoveWatchedEventDialog.showWithPendingAction(this, summaries, eventDetails);
    }

    public void onMoveWatchedEventToNewTripPressed(String tripName, EventDetails eventDetails) {
        // Moving to a new trip goes through the view model, which answers with the moving-message,
        // hide-progress and open-trip commands observed in onCreate.
        tripDetailsViewModel.onMoveWatchedEventToNewTripPressed(tripId, tripName, eventDetails);
    }

    public void onMoveWatchedEventToAnotherTripPressed(String tripId, EventDetails eventDetails) {
        showProgressDialog(R.string.TRIPS_MOVING_EVENT_MESSAGE);
        // The progress dialog stays up until handleMoveWatchedEventResponse or the error handler
        // hides it.
        moveWatchedEventToAnotherTrip(tripId, eventDetails);
    }

    private void moveWatchedEventToAnotherTrip(String tripId, EventDetails eventDetails) {
        // The parameter tripId is the target trip, while this.tripId is the trip the event is
        // moved out of; mixing them up would move the event back to where it came from.
        addSubscription(KoinJavaComponent.<TripEventEditRepository>get(TripEventEditRepository.class).moveTripEvent(this.tripId, eventDetails.getTripEventId(), tripId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(tripEventMoveResponse -> handleMoveWatchedEventResponse(tripEventMoveResponse),
                        throwable -> {
                            hideProgressDialog();
                            handleUnexpectedError(throwable);
                        }));
    }

    /**
     * Success or failure, the progress dialog is hidden once the response has been handled.
     */
    private void handleMoveWatchedEventResponse(TripEventMoveResponse tripEventMoveResponse) throws Throwable {
        if (tripEventMoveResponse.isSuccess()) {
            onWatchedEventMoved(tripEventMoveResponse);
        } else {
            onMoveWatchedEventFailed(tripEventMoveResponse);
        }
        hideProgressDialog();
    }

    /**
     * If the move deleted the old trip, the new trip from the response opens. Otherwise the
     * repository picks the trip to show and, when it gives none, the first trip in the response is
     * used.
     */
    private void onWatchedEventMoved(TripEventMoveResponse tripEventMoveResponse) {
        if (tripEventMoveResponse.isOldTripDeleted()) {
            openTripDetailsActivity(tripEventMoveResponse.getNewTrip().getTrip());
        } else {
            TripDetails newTripDetails = tripsDetailsController.getNewTripDetailsAfterEventMoved(tripEventMoveResponse, tripId);
            openTripDetailsActivity(newTripDetails == null ? tripEventMoveResponse.getTrips().get(0) : newTripDetails);
        }
    }

    /**
     * Starts a CLEAR_TOP intent for the trip and finishes this screen, so the back stack ends up
     * holding only the new trip screen.
     */
    private void openTripDetailsActivity(TripDetails newTripDetails) {
        startActivity(newIntent(this, newTripDetails));
        finish();
    }

    private void onMoveWatchedEventFailed(TripEventMoveResponse tripEventMoveResponse) {
        // A server message gets its own dialog; otherwise a dialog with the title only is shown.
        if (tripEventMoveResponse.getErrorMessage() != null) {
            addPendingAction(() -> showMoveWatchedEventError(tripEventMoveResponse));
        } else {
            addPendingAction(this::showMoveWatchedEventGenericError);
        }
    }

    private void showMoveWatchedEventError(TripEventMoveResponse tripEventMoveResponse) {
        SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_MOVE_WATCHED_EVENT_ERROR_DIALOG_TITLE),
                tripEventMoveResponse.getErrorMessage());
    }

    private void showMoveWatchedEventGenericError() {
        SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_MOVE_WATCHED_EVENT_ERROR_DIALOG_TITLE));
    }

    @Override
    public void onConnectInboxPressed() {
        // Both the tracking and the connect-inbox screen use whichever source setTripDetails last
        // chose.
        currentEmailSyncTracker.onEnableSyncClicked();
        TripsConnectYourInboxActivity.startActivity(this, currentEmailSyncTracker);
    }

    @Override
    public void onNoThanksPressed() {
        currentEmailSyncTracker.onNoThanksClicked();
        // Records the rejection, then refreshes. Because the preferences now report sync as
        // rejected, the footer can no longer be AUTO_PILOT.
        addSubscription(connectYourInboxController.getPreferenceController().sendUserRejectedEmailSync()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(ignored -> refreshAfterEmailSyncRejected(ignored), throwable -> handleError(throwable)));
    }

    public void onEmailSyncEnableTimelineCardEnteredViewPort() {
        // The flag is saved and restored with the instance state, so the promo event is tracked
        // once for this screen.
        if (!hasTriggeredPromoEnteredViewport) {
            hasTriggeredPromoEnteredViewport = true;
            ConnectInboxSource.TRIPS.onTimelineEmailSyncPromoEnteredViewport();
        }
    }

    private void refreshAfterEmailSyncRejected(PreferencesOverviewResponse ignored) throws Throwable {
        refreshTripDetails(false, true);
    }

    public void onTripDeleted() {
        // RESULT_OK tells the opening screen the trip is gone.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void showEventDetails(Bundle bundle, EventDetails eventDetails) {
        // The selection is tracked before the event screen starts.
        TripEditTracking.onSelectEvent();

        startEventDetailsActivity(bundle, eventDetails);
    }

    private void openEventDetailsActivity() {
        // The event id defaults to 0 when the extra is missing. The trip is fetched first because
        // the event screen needs the event's details.
        int tripEventId = getIntent().getIntExtra(KEY_TRIP_EVENT_ID_TO_START, 0);
        addSubscription(tripsDetailsController.getTripDetails(tripId, tripHash)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(response -> startEventDetailsForTrip(tripEventId, response),
                        throwable -> onTripDetailsError(throwable)));
    }

    private void startEventDetailsForTrip(int tripEventId, TripDetailsResponse response) throws Throwable {
        // A missing response, trip or event list is only logged and no screen opens.
        if (response == null) {
            CrashReporter.crashlyticsLogExtra(TAG, "null tripDetailsResponse");
            return;
        } else if (response.getTrip() == null) {
            CrashReporter.crashlyticsLogExtra(TAG, "null trip in tripDetailsResponse");
            return;
        } else if (response.getTrip().getEventDetails() == null) {
            CrashReporter.crashlyticsLogExtra(TAG, "null trip event details in tripDetailsResponse");
            return;
        }
        // Every event whose id matches starts a screen, with leg and segment both 0.
        for (EventDetails eventDetails : response.getTrip().getEventDetails()) {
            if (eventDetails.getTripEventId() == tripEventId) {
                Bundle bundle = new Bundle();
                bundle.putInt("TripsEventDetailsActivity.KEY_TRIP_EVENT_ID", tripEventId);
                bundle.putString("TripsEventDetailsActivity.KEY_TRIP_ID", tripId);
                bundle.putInt("TripsEventDetailsActivity.KEY_EVENT_LEG_NUM", 0);
                bundle.putInt("TripsEventDetailsActivity.KEY_TRANSIT_EVENT_SEG_NUM", 0);
                startEventDetailsActivity(bundle, eventDetails);
            }
        }
    }

    private void startEventDetailsActivity(Bundle bundle, EventDetails eventDetails) {
        // Adds the trip hash; TripEventDetailsVisitor picks the target intent from the event's
        // concrete type. Its RESULT_OK lands in the generic branch of onActivityResult, which
        // marks content changed and refreshes.
        bundle.putString("TripsEventDetailsActivity.KEY_TRIP_HASH", tripHash);
        Intent eventIntent = eventDetails.accept(new TripEventDetailsVisitor(this, bundle));
        startActivityForResult(eventIntent, getIntResource(R.integer.REQUEST_TRIPS_VIEW_EVENT_DETAILS));
    }

    public void showDeleteWatchedEventsConfirmationDialog(List<EventDetails> eventsToDelete) {
        // The message uses a plural string whose count and format argument are both the number of
        // events, and the events' ids travel in the dialog for the confirmation callback.
        TripDeleteWatchedEventsDialog dialog = TripDeleteWatchedEventsDialog.newInstance(
                getString(R.string.TRIPS_REMOVE_FROM_WATCH_LIST_MESSAGE),
                getResources().getQuantityString(R.plurals.EVENTS_WILL_BE_DELETED, eventsToDelete.size(), eventsToDelete.size()),
                getString(R.string.TRIPS_EDITING_BUTTON_DELETE),
                TripCommonUtils.extractEventIds(eventsToDelete));

        doIfOnline(() -> showDeleteWatchedEventsDialog(dialog));
    }

    private void showDeleteWatchedEventsDialog(TripDeleteWatchedEventsDialog dialog) {
        dialog.show(getSupportFragmentManager(), "TripDeleteWatchedEventsDialog.TAG");
    }

    @Override
    public void onWatchedEventsDeletionConfirmed(ArrayList<Integer> eventsIds) {
        // The progress dialog is hidden in both result handlers.
        showProgressDialog(R.string.TRIPS_DELETING_EVENT_MESSAGE);

        addSubscription(KoinJavaComponent.<SaveForLaterService>get(SaveForLaterService.class).deleteSavedItems(tripId, eventsIds)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(response -> handleSavedItemsDeleted(eventsIds, response),
                        throwable -> handleSavedItemsDeleteError(eventsIds, throwable))
        );
    }

    /**
     * On success the returned trip replaces the wrapper's details and the view refreshes. When no
     * saved events remain, price updates stop. A failure without a server message falls back to
     * the plural "delete items" error for the number of ids.
     */
    private void handleSavedItemsDeleted(ArrayList<Integer> eventsIds, TripSummariesAndDetailsResponse response) throws Throwable {
        hideProgressDialog();

        if (response.isSuccess()) {
            tripDetailsWrapper.setTripDetails(response.getTripDetailsResponse().getTrip());
            refreshTripDetails(false, true);

            if (!tripDetailsWrapper.isTripHasSavedEvents()) {
                stopPriceRefresh();
            }
        } else {
            String errorMessage = response.getErrorMessage() == null ?
                    getResources().getQuantityString(R.plurals.SAVE_FOR_LATER_DELETE_ITEMS_COUNT_ERROR, eventsIds.size()) :
                    response.getErrorMessage();
            showSflErrorDialog(errorMessage);
        }
    }

    /**
     * A TripApiException uses the trips error path, which may show the request-access dialog.
     * Every other error gets the plural delete error. Every error is reported.
     */
    private void handleSavedItemsDeleteError(ArrayList<Integer> eventsIds, Throwable throwable) throws Throwable {
        hideProgressDialog();
        if (throwable instanceof TripApiException) {
            showTripsErrorDialog((TripApiException) throwable);
        } else {
            showSflErrorDialog(getResources().getQuantityString(R.plurals.SAVE_FOR_LATER_DELETE_ITEMS_COUNT_ERROR, eventsIds.size()));
        }
        CrashReporter.crashlytics(throwable);
    }

    private void showSflErrorDialog(String message) {
        addPendingAction(() -> showErrorDialogMessage(message));
    }

    private void showErrorDialogMessage(String message) {
        SimpleDialog.showDialog(getSupportFragmentManager(),
                getString(R.string.TRIPS_ERROR_TITLE),
                message);
    }

    /**
     * Forces a tracked-flight update tagged as a timeline refresh; nothing happens while the
     * tracked-flights fragment is missing.
     */
    public void updateTripTrackedFlights() {
        if (getNetworkFragment() != null) {
            getNetworkFragment().updateTripTrackedFlights(tripId, tripHash, true, StatusRequestSource.TRIP_TIMELINE_REFRESH);
        }
    }

    /**
     * Reloads without forcing, so the timeline picks up updated tracked flights.
     */
    public void onTripTrackedFlightsUpdated() {
        refreshTripDetails(false, true);
    }

    /**
     * Offline errors show the no-internet dialog and everything else the unexpected-error dialog;
     * every error is reported to the crash reporter.
     */
    private void handleUnexpectedError(Throwable throwable) {
        if (NetworkUtils.deviceIsOffline(this)) {
            showNoInternetDialog();
        } else {
            new UnexpectedErrorDialog.Builder(this).setTitleId(R.string.UNEXPECTED_ERROR_TITLE).showWithPendingAction();
        }
        CrashReporter.crashlytics(throwable);
    }

    public void showMarkAsBookedDialog(EventDetails eventDetails) {
        doIfOnline(() -> showMarkAsBookedFragment(eventDetails));
    }

    public void onUpdatePricePressed() {
        // A manual press always forces the update.
        doIfOnline(this::startPriceUpdateNow);
    }

    /**
     * Runs only when online, logged in, loaded, and the trip is upcoming and has saved events; for
     * example a past trip or one without saved items does nothing. The update job is skipped while
     * a progress run is active, and alerts are requested only while the local list is still empty.
     */
    public void startPriceUpdate(boolean force) {
        if (NetworkUtils.deviceIsOnline(this) && userIsLoggedIn()) {
            boolean deviceCanUpdate = tripDetailsWrapper != null && tripDetailsWrapper.isTripUpcoming() && tripDetailsWrapper.isTripHasSavedEvents();

            if (deviceCanUpdate) {
                if (streamingSearchProgress == null || !streamingSearchProgress.isRunning()) {
                    WatchlistPriceUpdateJobBootstrap.updateWatchlistPrices(tripId, force);
                }

                if (CollectionUtils.isEmpty(alerts)) {
                    IntentFilter filter = new IntentFilter("PriceAlertsService.ACTION_PRICE_ALERTS_BROADCAST");
                    // The receiver registered here is unregistered in onPause together with the
                    // others.
                    LocalBroadcastManager.getInstance(this).registerReceiver(priceAlertReceiver, filter);
                    PriceAlertsService.fetchOrBroadcastAlerts(this);
                }
            }
        }
    }

    /**
     * Undoes the receiver registrations and detaches the progress indicator; the next ACTIVE price
     * state attaches it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(priceAlertReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tripBroadcastReceiver);
        if (!appConfig.Feature_Services_Background_Jobs()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(directoryReceiver);
        }

        if (streamingSearchProgress != null) {
            streamingSearchProgress.clearTargetView();
        }
    }

    /**
     * Shows the tooltip only to logged-in users with notifications off, while the open count for
     * that email is under 2, and only if it is not already showing. Each showing raises the count:
     * 0 becomes 1, 1 becomes 2, and from 2 on it is never shown.
     */
    public void tryToShowTripNotificationsTooltip(TripDetails tripDetails) {
        UserNotificationPreferences notificationPreferences = tripDetails.getUserNotificationPreferences();
        boolean notificationsDisabled = notificationPreferences == null || !notificationPreferences.isNotificationsEnabled();

        String userEmail = getUserEmail();

        boolean canOpenTooltip = userIsLoggedIn()
                && TripsPreferences.getTripDetailsScreenOpenTimes(getApplicationContext(), userEmail) < 2
                && notificationsDisabled && !tooltip.isShown();

        if (canOpenTooltip) {
            TripsPreferences.increaseTripDetailsScreenOpenTimes(getApplicationContext(), userEmail);
            tooltip.show(() -> dismissNotificationsTooltip(userEmail));
        }
    }

    /**
     * Dismissing the tooltip turns it off for that email for good, as does toggling notifications
     * in onEnableDisableNotificationsOptionPressed.
     */
    private void dismissNotificationsTooltip(String userEmail) {
        TripsPreferences.doNotShowTripNotificationsTooltip(getApplicationContext(), userEmail);
    }

    /**
     * Saves the progress object, the email-sync source, the promo flag and the delegate's tracking
     * state; initTripDetails and restoreInstanceState read them back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_SEARCH_PROGRESS, streamingSearchProgress);
        outState.putSerializable(KEY_CURRENT_EMAIL_SYNC_TRACKER, currentEmailSyncTracker);
        outState.putBoolean(KEY_HAS_TRIGGERED_PROMO_VIEWPORT_TRACKER, hasTriggeredPromoEnteredViewport);
        screenTrackingDelegate.saveInstanceState(outState);
    }

    /**
     * The email-sync source and the promo flag are restored only when saved state exists;
     * prepareUI sets the default source on a fresh start.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentEmailSyncTracker = (ConnectInboxSource) savedInstanceState.getSerializable(KEY_CURRENT_EMAIL_SYNC_TRACKER);
            hasTriggeredPromoEnteredViewport = savedInstanceState.getBoolean(KEY_HAS_TRIGGERED_PROMO_VIEWPORT_TRACKER);
        }
    }

    @Override
    public void trackUserSawConnectYourInboxEvent() {
        // The delegate keys tracking on the class name, so the connect-inbox event is tracked once
        // per screen instance and across recreation.
        screenTrackingDelegate.trackEventIfHasNotBeenTrackedYet(getClass().getSimpleName(), ConnectInboxTracker::onUserSawConnectYourInbox);
    }

    /**
     * Hides the toolbar, its shadow and the timeline so only the shared header animates back to
     * the list. On API 22+ with a callback, the mask takes the list item's background first.
     */
    @Override
    public void onBackPressed() {
        toolbar.setVisibility(View.INVISIBLE);
        toolbarShadow.setVisibility(View.INVISIBLE);
        findViewById(R.id.tripDetailsFragment).setVisibility(View.INVISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && callback != null) {
            tripImageMask.setBackgroundResource(R.drawable.trip_summary_item_bg);
            callback.setBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view model sees every result, whatever the result code, before this screen handles
        // RESULT_OK.
        tripDetailsViewModel.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Finishing email-sync authorization switches the footer to ALL_SYSTEMS_GO on the next
            // render.
            if (requestCode == getIntResource(R.integer.REQUEST_AUTH_EMAIL_SYNC)) {
                hasCompletedEmailSyncEnableProcess = true;
                refreshTripDetails(false, true);
            } else if (requestCode == getIntResource(R.integer.REQUEST_FIND_PLACE_ACTIVITY)) {
                // Creating a note needs the destination coordinates from tripDetailsWrapper, so
                // when the trip is not loaded yet it is loaded first and the note screen opens
                // after completion.
                if (tripDetailsWrapper == null) {
                    addSubscription(refreshTripDetailsCompletable(false, true)
                            .subscribe(() -> goToCreateNoteFromResult(data), e -> onTripDetailsError(e))
                    );
                } else {
                    goToCreateNoteActivityAfterResult(data);
                }
            } else {
                // Any other OK result marks the content changed, except a preferences update, and
                // every such result reloads the trip.
                if (requestCode != getIntResource(R.integer.REQUEST_UPDATE_PREFERENCES)) {
                    setContentChanged(true);
                }
                refreshTripDetails(false, true);
            }
        }
    }

    @Override
    public void finishAfterTransition() {
        // Returns the current trip name, which may have changed since launch, to the screen that
        // opened this one.
        Intent data = new Intent();
        data.putExtra(KEY_TRIP_NAME, tripName);
        setResult(Activity.RESULT_OK, data);
        super.finishAfterTransition();
    }

    /**
     * Offline, the note is put straight back at its position, so a swipe-to-delete has no effect.
     * Online, the server delete runs; success offers undo, and failure restores the note.
     */
    public void onDeleteTripNote(TripNoteDisplay tripNoteDisplay, int notePosition) {
        if (!NetworkUtils.deviceIsOnline(this)) {
            getTripDetailsFragment().setNoteAtPosition(tripNoteDisplay.getTripNote(), notePosition);
        } else {
            TripsTracker.onNoteDeleted();
            addSubscription(tripsDetailsController.deleteTripNote(tripId, tripNoteDisplay.getEncodedNoteId())
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(() -> showNoteDeletedSnackbar(tripNoteDisplay, notePosition),
                            error -> handleTripNoteDeleteError(tripNoteDisplay, notePosition, error)));
        }
    }

    private void handleTripNoteDeleteError(TripNoteDisplay tripNoteDisplay, int notePosition, Throwable error) throws Throwable {
        onNoteDeleteError(error, tripNoteDisplay.getTripNote(), notePosition);
    }

    /**
     * Used for both a failed delete and a failed re-create: the error is reported, the note goes
     * back at its old position, and a snackbar says it was recovered.
     */
    private void onNoteDeleteError(Throwable throwable, TripNote tripNote, int notePosition) {
        CrashReporter.crashlytics(throwable);
        getTripDetailsFragment().setNoteAtPosition(tripNote, notePosition);
        Snackbar.make(findViewById(R.id.tripDetailsRootView),
                R.string.TRIPS_NOTES_RECOVERED, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Undo re-creates the note on the server; it does not cancel the delete.
     */
    private void showNoteDeletedSnackbar(TripNoteDisplay tripNoteDisplay, int notePosition) throws Throwable {
        Snackbar.make(findViewById(R.id.tripDetailsRootView),
                R.string.TRIPS_NOTES_DELETED, Snackbar.LENGTH_LONG)
                .setAction(R.string.TRIPS_NOTES_UNDO_DELETE, view -> onUndoNoteDeleteClicked(tripNoteDisplay, notePosition, view))
                .show();
    }

    private void onUndoNoteDeleteClicked(TripNoteDisplay tripNoteDisplay, int notePosition, View v) {
        undoNoteDelete(tripNoteDisplay.getTripNote(), notePosition);
    }

    private void undoNoteDelete(TripNote tripNote, int notePosition) {
        doIfOnline(() -> recreateTripNote(tripNote, notePosition));
    }

    /**
     * The server returns a new note, which replaces the display at the old position; a failure
     * takes the same recovery path as a failed delete.
     */
    private void recreateTripNote(TripNote tripNote, int notePosition) {
        addSubscription(tripsDetailsController.createNewTripNote(tripId, tripNote)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(note -> restoreNoteAtPosition(notePosition, note),
                        error -> handleNoteRecreateError(tripNote, notePosition, error)));
    }

    private void restoreNoteAtPosition(int notePosition, TripNote note) throws Throwable {
        getTripDetailsFragment().setNoteAtPosition(note, notePosition);
    }

    /**
     * Picks this trip's entry from the global state and emits only when it differs from the last
     * emitted value. For example, null then null emits nothing, and A followed by an equal A emits
     * nothing.
     */
    private void onPriceUpdatedFiltering(WatchlistPriceUpdateState priceUpdateState) {
        WatchlistPriceUpdateTripState existingState = tripLiveData.getValue();
        WatchlistPriceUpdateTripState newState = priceUpdateState.getTripState(tripId);

        boolean existingStateIsNotNullButNewIsNull = (existingState == null && newState != null);
        boolean existingStateIsNullButNewIsNotNull = (existingState != null && newState == null);
        boolean existingStateAndNewAreNotNullButNotEqual = (existingState != null && !existingState.equals(newState));

        if (existingStateIsNotNullButNewIsNull || existingStateIsNullButNewIsNotNull || existingStateAndNewAreNotNullButNotEqual) {
            tripLiveData.setValue(newState);
        }
    }

    /**
     * A null state tells the fragment an update is starting. A no-trip-found error deletes the
     * trip locally and closes the screen. Otherwise the status decides how the progress bar and
     * the fragment change.
     */
    private void onTripPricesUpdated(@Nullable WatchlistPriceUpdateTripState tripState) {
        if (tripState == null) {
            TripDetailsFragment fragment = getTripDetailsFragment();
            if (fragment != null) {
                fragment.onPriceUpdateStart();
            }
            return;
        }

        if (CheckInNotificationPolicy.hasNoTripFoundError(tripState)) {
            deleteTrip();
            return;
        }

        switch (tripState.getStatus()) {
            case COMPLETE:
                // COMPLETE ends the progress bar and passes the final state to the fragment.
                if (streamingSearchProgress != null) {
                    streamingSearchProgress.end();
                }

                TripDetailsFragment completedFragment = getTripDetailsFragment();
                if (completedFragment != null) {
                    completedFragment.onTripStateUpdated(tripState);
                }
                break;

            case ACTIVE:
                TripDetailsFragment fragment = getTripDetailsFragment();
                if (fragment != null) {
                    fragment.onTripStateUpdated(tripState);
                }

                // ACTIVE creates the progress object when needed and reattaches it to the
                // indicator, which onPause detaches.
                if (streamingSearchProgress == null) {
                    streamingSearchProgress = new StreamingSearchProgress();
                }
                streamingSearchProgress.setTargetView(progressIndicator);
                break;

            case ERROR:
                if (streamingSearchProgress != null) {
                    streamingSearchProgress.error();
                }
                // A WatchlistPriceUpdateException supplies its own message; any other error uses
                // the generic refresh-failed text.
                String errorMessage = tripState.getError() instanceof WatchlistPriceUpdateException ?
                        ((WatchlistPriceUpdateException) tripState.getError()).getErrorMessage() :
                        getString(R.string.WATCH_LIST_PRICE_REFRESH_FAILED_MESSAGE);

                // Errors replayed from cached data update the fragment but show no dialog again.
                if (!tripState.isCachedData()) {
                    showPriceRefreshErrorDialog(errorMessage);
                }
                TripDetailsFragment errorFragment = getTripDetailsFragment();
                if (errorFragment != null) {
                    errorFragment.onPriceUpdateError();
                }
                break;

            default:
                break;

        }
    }

    private void startPriceUpdateNow() {
        startPriceUpdate(true);
    }

    /**
     * Ends the progress bar, tells the fragment the update is finished and stops the background
     * update job; it is called when a trip has no saved events left.
     */
    private void stopPriceRefresh() {
        if (streamingSearchProgress != null) {
            streamingSearchProgress.end();
        }

        if (getTripDetailsFragment() != null) {
            getTripDetailsFragment().onPriceUpdateCompleted();
        }
        WatchlistPriceUpdateJobStop.stopUpdates();
    }

    /**
     * Removes the trip from local storage and finishes only after that succeeds; a failure is
     * reported and the screen stays open.
     */
    private void deleteTrip() {
        addSubscription(tripsDetailsController.deleteTripLocally(tripId)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::finish, CrashReporter::crashlytics));
    }

    private void showPriceRefreshErrorDialog(String errorMessage) {
        addPendingAction(() -> showPriceRefreshFailedDialog(errorMessage));
    }

    private void showPriceRefreshFailedDialog(String errorMessage) {
        SimpleDialog.showDialog(getSupportFragmentManager(),
                getString(R.string.WATCH_LIST_PRICE_REFRESH_FAILED_TITLE),
                errorMessage);
    }

    @Override
    protected boolean shouldFinish() {
        // The same logged-out, no-hash, no-id condition that initTripDetails uses to send the user
        // to the summaries list.
        return !userIsLoggedIn() && tripHash == null && tripId == null;
    }

    @Override
    public void onDialogOK(String tag) {
        // The tag matches the one used by both trips error dialogs. Confirming one when no trip
        // ever loaded leaves the screen empty, so the user goes to the summaries list.
        if ("TripsErrorDialogFragment".equals(tag) && tripDetailsWrapper == null) {
            goToTripsSummariesActivity();
        }
    }

    private void goToTripsSummariesActivity() {
        Intent intent = new Intent(this, TripsSummariesActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    /**
     * Tracks the screen with the trip id and the referral-path extra; the local variable named
     * tripId holds that referral path, while this.tripId is the trip.
     */
    @Override
    protected void trackActivityView() {
        String screenName = getClass().getSimpleName();
        String tripId = getIntent().getStringExtra(KEY_REFERRAL_PATH);
        KoinJavaComponent.<TrackingManager>get(TrackingManager.class).trackEvent(ScreenEvent.create(this, screenName, this.tripId, tripId));

        CrashReporter.crashlyticsLogExtra("Activity", screenName + " t=" + this.tripId);
        addActivityAccessToFeedbackMetrics();
    }

    @Override
    protected void onLogin() {
        // Logging in can change which trips and permissions the user sees, so the content is
        // marked changed and the trip reloads.
        super.onLogin();
        setContentChanged(true);
        refreshTripDetails(false, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any menu action hides the tooltip first. Home uses onBackPressed so the return
        // transition runs.
        tooltip.hide();
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            case R.id.actionbar_tripdetails_share: {
                onShareTripPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.actionbar_tripdetails, menu);
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        tooltip.hide();
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * The service is unbound whenever the activity is destroyed, but it is stopped only when
     * finishing, so a configuration change keeps it running for the new instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!appConfig.Feature_Services_Background_Jobs()) {
            if (serviceBound) {
                unbindService(connection);
                serviceBound = false;
            }
            if (isFinishing()) {
                stopService(new Intent(this, DirectoryService.class));
            }
        }
    }

    /**
     * Requires a loaded trip; it is used when building the create-note intent.
     */
    public String getDisplayName() {
        return tripDetailsWrapper.getTripDetails().getDisplayName();
    }

    /**
     * Falls back from the profile photo to the social photo and finally to an empty string, so
     * callers never get null.
     */
    public String getProfilePicture() {
        String profilePicture = KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).getProfilePhoto();
        if (TextUtils.isEmpty(profilePicture)) {
            profilePicture = KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).getSocialPhoto();
        }
        return TextUtils.isEmpty(profilePicture) ? "" : profilePicture;
    }

    /**
     * Offline and network errors show the no-internet dialog; API errors show the trips error
     * path; login errors show the unexpected-error dialog. Any other error is reported and
     * rethrown as a RuntimeException, and the throw also skips hiding the loader.
     */
    private void onTripDetailsError(Throwable e) {
        if (NetworkUtils.deviceIsOffline(this) || NetworkUtils.isRetrofitError(e)) {
            showNoInternetDialog();
        } else if (e instanceof TripApiException) {
            showTripsErrorDialog((TripApiException) e);
        } else if (e instanceof InvalidLoginException) {
            new UnexpectedErrorDialog.Builder(this).setTitleId(R.string.UNEXPECTED_ERROR_TITLE).showWithPendingAction();
        } else {
            CrashReporter.crashlytics(e);
            throw new RuntimeException(e);
        }
        if (getTripDetailsFragment() != null) {
            getTripDetailsFragment().hideLoading();
        }
    }

    /**
     * Like onTripDetailsError, except that network errors are also reported, API errors are
     * reported, and the loader is hidden only in the network case.
     */
    public void onObservableError(Throwable e) {
        if (NetworkUtils.deviceIsOffline(this) || NetworkUtils.isRetrofitError(e)) {
            showNoInternetDialog();
            if (getTripDetailsFragment() != null) {
                getTripDetailsFragment().hideLoading();
            }
            if (NetworkUtils.isRetrofitError(e)) {
                CrashReporter.crashlytics(e);
            }
        } else if (e instanceof TripApiException) {
            showTripsErrorDialog((TripApiException) e);
            CrashReporter.crashlytics(e);
        } else {
            throw new RuntimeException(e);
        }
    }

    private void showTripsErrorDialog(TripApiException tripException) {
        // The exact message text decides between the request-access dialog and a dialog with the
        // exception's display message.
        if (PERMISSION_ERROR.equals(tripException.getMessage())) {
            addPendingAction(this::showTripShareRequestAccessDialog);
        } else {
            addPendingAction(() -> showTripsErrorDialogFragment(tripException));
        }
    }

    private void handleNoteRecreateError(TripNote tripNote, int notePosition, Throwable error) throws Throwable {
        onNoteDeleteError(error, tripNote, notePosition);
    }

    private void showTripsErrorDialogWithMessage(String message) {
        TripsErrorDialogFragment dialog = TripsErrorDialogFragment.newInstance(getString(R.string.TRIPS_ERROR_TITLE), message);
        // The tag matches the one onDialogOK checks.
        dialog.show(getSupportFragmentManager(), "TripsErrorDialogFragment");
    }

    private void showTripsErrorDialogFragment(TripApiException e) {
        // When the exception has no message to show, the generic trips unexpected-error text is
        // used.
        TripsErrorDialogFragment dialog = TripsErrorDialogFragment.newInstance(getString(R.string.TRIPS_ERROR_TITLE),
                e.getDisplayMessage(this, R.string.TRIPS_UNEXPECTED_ERROR));
        dialog.show(getSupportFragmentManager(), "TripsErrorDialogFragment");
    }

    /**
     * Reports every error, then shows the no-internet dialog when offline or an untitled
     * unexpected-error dialog otherwise.
     */
    private void handleError(Throwable throwable) {
        CrashReporter.crashlytics(throwable);
        if (NetworkUtils.deviceIsOffline(this)) {
            showNoInternetDialog();
        } else {
            new UnexpectedErrorDialog.Builder(this).showWithPendingAction();
        }
    }

    /**
     * On connect it stores the service and starts an airline load; DirectoryBroadcastReceiver
     * picks up the result once the service broadcasts.
     */
    private class DirectoryServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            serviceBound = true;
            DirectoryService.LocalBinder binder = (DirectoryService.LocalBinder) service;
            TripDetailsActivity.this.service = binder.getService();
            TripDetailsActivity.this.service.loadAirlines();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            service = null;
            serviceBound = false;
        }

    }

    /**
     * Rebuilds the airline map keyed by airline code; blockingGet returns at once because the
     * source is an in-memory list, and when codes repeat the later airline replaces the earlier
     * one. A loaded trip is then re-rendered with the current scroll targets and footer.
     */
    private class DirectoryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (service != null && service.getAirlines() != null) {
                TripDetailsActivity.this.airlines = Observable.fromIterable(service.getAirlines()).toMap(DirectoryAirline::getAirlineCode).blockingGet();

                if (tripDetailsWrapper != null && getTripDetailsFragment() != null) {
                    getTripDetailsFragment().setTripDetails(tripDetailsWrapper, true,
                            eventIdToScroll, eventLegNumToScroll, eventSegNumToScroll, getFooterType());
                }
            }
        }

    }

    /**
     * A missing state or alert list leaves the previous alerts in place.
     */
    private class PriceAlertReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PriceAlertsState state = intent.getParcelableExtra("PriceAlertsService.EXTRA_STATE");
            if (state != null && state.getPriceAlerts() != null) {

                alerts = state.getPriceAlerts();
            }
        }
    }

    /**
     * A successful details refresh for this exact trip id reloads the screen. A summaries refresh
     * checks whether the trip is still cached and closes the screen when it is not, unless it was
     * opened from a deep link.
     */
    private class TripBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            TripRefreshType refreshRequest = TripsRefreshUtils.getRequest(intent);
            if (refreshRequest.equals(TripRefreshType.TRIP_DETAILS)) {
                TripsRefreshResponse response = TripsRefreshUtils.getResponse(intent);
                if (response != null && response.isSuccess() && response.getPayload().equals(tripId)) {
                    refreshTripDetails(false, true);
                }
            } else if (refreshRequest.equals(TripRefreshType.TRIP_SUMMARIES)) {
                addSubscription(tripsDetailsController.isTripCached(tripId)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(this::onTripCachedChecked,
                                RxUtils.rx3LogExceptions()));
            }
        }

        private void onTripCachedChecked(Boolean isTripCached) throws Throwable {
            if (!isTripCached) {
                if (!getIntent().getBooleanExtra(KEY_OPENED_FROM_DEEPLINK, false)) {
                    finish();
                }
            }
        }
    }

    /**
     * Removes the timeline item the add-shared-trip flow added, once the view model reports it is
     * no longer needed.
     */
    private void onTripDetailsRefreshCommand(@Nullable Unit ignored) {
        getTripDetailsFragment().removeRefreshEmailConnectionItem();
    }

    private void showTripNameRequiredMessage(@Nullable Unit ignored) {
        Toast.makeText(getBaseContext(), R.string.TRIPS_EDIT_TRIP_NAME_REQUIRED, Toast.LENGTH_SHORT).show();
    }

    private void queueTripsErrorDialog(String message) {
        addPendingAction(() -> showTripsErrorDialogWithMessage(message));
    }

    private void handleNoInternetCommand(@Nullable Unit ignored) {
        showNoInternetDialog();
    }

    private void handleUnexpectedErrorCommand(@Nullable Unit ignored) {
        new UnexpectedErrorDialog.Builder(this).setTitleId(R.string.UNEXPECTED_ERROR_TITLE).showWithPendingAction();
    }

    private void onHideProgressCommand(@Nullable Unit ignored) {
        hideProgressDialog();
    }

    private void onShowTripsMovingMessage(@Nullable Unit ignored) {
        showProgressDialog(R.string.TRIPS_MOVING_EVENT_MESSAGE);
    }

    /**
     * Returns null for unknown codes and until airlines have loaded.
     */
    public @Nullable DirectoryAirline getAirline(String airlineCode) {
        return airlines.get(airlineCode);
    }

    /**
     * Matches the event against the alerts received so far, which may still be empty.
     */
    public @Nullable PriceAlert getAlertFor(EventDetails eventDetails) {
        return KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class).getAlertFor(eventDetails, alerts);
    }

    public void addSharedTripToUserTrips() {
        // The view model reports back through the login-signup and remove-item commands observed
        // in onCreate.
        tripDetailsViewModel.addSharedTripToUserTrips(tripId, tripHash);
    }

    public void removeAddSharedTripToTripsAdapterItem() {
        getTripDetailsFragment().removeRefreshEmailConnectionItem();
    }

    private void launchLoginSignup(@Nullable Unit ignored) {
        LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.LOG_IN);
    }

    /**
     * Returns null before the fragment is committed; several callers here assume it exists.
     */
    public TripDetailsFragment getTripDetailsFragment() {
        return (TripDetailsFragment) getSupportFragmentManager().findFragmentByTag(TAG_TRIP_DETAILS_CONTENT_FRAGMENT);
    }

    /**
     * The arguments bundle is attached before it is filled; the dialog holds the same bundle
     * object, so the values put in afterwards are still delivered.
     */
    private void showUpdatedTripShareDialog(TripDetails tripDetails) {
        UpdatedTripShareDialog tripShareDialog = new UpdatedTripShareDialog();
        Bundle dialogArguments = new Bundle();
        tripShareDialog.setArguments(dialogArguments);
        dialogArguments.putParcelable("UpdatedTripShareDialog.KEY_TRIP_DETAILS", tripDetails);
        dialogArguments.putString("UpdatedTripShareDialog.KEY_TRACKING_LABEL", "timeline");
        tripShareDialog.show(getSupportFragmentManager(), "UpdatedTripShareDialog.TAG");
    }

    /**
     * When the trip's shares already carry encoded user ids, the share dialog opens right away, in
     * the updated or bottom-sheet version depending on the feature flag. Otherwise the trip is
     * refreshed first to get them, and the bottom sheet opens afterwards.
     */
    private void onShareTripPressed() {
        TripEditTracking.onShareTrip();
        TripDetails tripDetails = tripDetailsWrapper.getTripDetails();
        if (tripsDetailsController.isTripSharesHaveEncodedUids(tripDetails)) {
            if (appConfig.Feature_Trips_Sharing_Update()) {
                addPendingAction(() -> showUpdatedTripShareDialog(tripDetails));
            } else {
                TripShareBottomSheetFragment.showWithPendingAction(this, tripDetailsWrapper.getTripDetails(), "timeline");
            }
        } else {
            TripDetailsFragment tripDetailsFragment = getTripDetailsFragment();
            if (tripDetailsFragment != null) {
                tripDetailsFragment.showLoading();
            }
            addSubscription(tripsDetailsController.refreshTripDetails(tripId, tripHash)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(response -> showShareDialogAfterRefresh(response),
                            throwable -> {
                                if (tripDetailsFragment != null) {
                                    tripDetailsFragment.hideLoading();
                                }
                                handleUnexpectedError(throwable);
                            }));
        }
    }

    /**
     * The refreshed trip replaces the wrapper's details before the sheet reads them.
     */
    private void showShareDialogAfterRefresh(TripDetailsResponse response) throws Throwable {
        tripDetailsWrapper.setTripDetails(response.getTrip());
        getTripDetailsFragment().hideLoading();
        TripShareBottomSheetFragment.showWithPendingAction(this, tripDetailsWrapper.getTripDetails(), "timeline");
    }

    private void showTripShareRequestAccessDialog() {
        TripShareRequestAccessDialog dialog = new TripShareRequestAccessDialog();
        dialog.show(getSupportFragmentManager(), "TripShareRequestAccessDialog.TAG");
    }

    /**
     * Forced so the loaded trip reflects changes the share flow just made.
     */
    private void forceRefreshTripDetails(@Nullable Unit ignored) {
        refreshTripDetails(true, true);
    }

    /**
     * Fetches check-in templates for one flight leg; a failure caches the extracted API errors so
     * a later check-in press can go straight to the missing-info screen.
     */
    @Override
    public void fetchCheckInTemplates(String tripId, int eventId, int legNum) {
        final CheckInController checkInController = CheckInController.newInstance(getBaseContext());
        // Completion and the error handler run on the main thread, where checkInErrors is read and
        // replaced. A successful fetch needs no action here.
        addSubscription(checkInController.fetchAndSaveCheckInTemplates(tripId, eventId, legNum)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(() -> {
                }, extractedError -> cacheCheckInErrors(checkInController, tripId, eventId, legNum, extractedError))
        );
    }

    @Override
    public void onCheckInButtonPressed(TransitDetails2 transitDetails, int legNum, int segNum) {
        doIfOnline(() -> startCheckInActivity(transitDetails, legNum, segNum));
    }

    private void startCheckInActivity(TransitDetails2 transitDetails, int legNum, int segNum) {
        // The leg number from the event fragment wins over the passed one when present.
        int realLegNum = transitDetails.getEventFragment() != null ? transitDetails.getEventFragment().getLegnum() : legNum;

        // Example: trip "abc", event 12 and leg 1 give the key "abc-12-1". A cached error under
        // that key opens the enter-missing-info screen with those errors; otherwise the regular
        // assisted check-in screen opens.
        String errorDetailsKey = tripId + "-" + transitDetails.getTripEventId() + "-" + realLegNum;
        Intent activityIntent = checkInErrors.get(errorDetailsKey) == null
                ? AssistedCheckInActivity.newIntent(this, transitDetails, legNum, segNum)
                : AssistedCheckInEnterMissingInfoActivity.newIntent(this, transitDetails, legNum, segNum, checkInErrors.get(errorDetailsKey));

        startActivity(activityIntent);
    }

    /**
     * Only errors the check-in flow supports are cached, using the same trip-event-leg key format
     * that startCheckInActivity builds; any other failure leaves the regular check-in path in
     * place.
     */
    private void cacheCheckInErrors(CheckInController checkInController, String tripId, int flightRefId, int legNum, Throwable extractedError) throws Throwable {
        AssistedCheckInErrors apiErrors = checkInController.extractCheckInError(extractedError);
        if (apiErrors != null && apiErrors.hasSupportedCheckInErrors()) {
            String errorDetailsKey = tripId + "-" + flightRefId + "-" + legNum;
            checkInErrors.put(errorDetailsKey, apiErrors);
        }
    }

    /**
     * May be null before the first render or when no footer rule matched.
     */
    public TimelineItemType getFooterType() {
        return footerType;
    }

    @Nullable
    @Override
    protected NavigationDrawerItem getNavigationDrawerVertical() {
        return NavigationDrawerItem.TRIPS;
    }

    @Override
    public void onShareDialogDismissed(TripDetails tripDetails) {
        if (tripDetailsWrapper != null) {
            tripDetailsWrapper.setTripDetails(tripDetails);
        }
    }

    public void focusNoteView(@NonNull View view) {
        getTripDetailsFragment().focusNoteView(view);
    }

    /**
     * Only result load states replace the airline map, and a loaded trip is re-rendered so airline
     * details appear; intermediate states are ignored.
     */
    private void onAirlinesUpdated(DirectoryAirlineState state) {
        if (state != null && state.getLoadState().isResultState()) {
            airlines = Observable.fromIterable(state.getAirlines()).toMap(DirectoryAirline::getAirlineCode).blockingGet();
            if (tripDetailsWrapper != null && getTripDetailsFragment() != null) {
                getTripDetailsFragment().setTripDetails(tripDetailsWrapper, true,
                        eventIdToScroll, eventLegNumToScroll, eventSegNumToScroll, getFooterType());
            }
        }
    }

    @Override
    public void onAddEventShortcutClicked() {
        // Each shortcut needs a loaded trip, whose dates or details seed the new event list or
        // search form.
        SearchShortcut.CUSTOM.onSearchShortcutClicked();
        TripsEventTypeListActivity.startActivityForResult(this, tripId,
                tripDetailsWrapper.getTripDetails().getStartTimestamp(),
                tripDetailsWrapper.getTripDetails().getEndTimestamp());
    }

    @Override
    public void onCarsShortcutClicked() {
        SearchShortcut.CARS.onSearchShortcutClicked();
        FrontDoorActivityHelper.INSTANCE.goToCarSearchFormWithRequest(this,
                TripsSearchRequests.createCarSearchRequest(this, tripDetailsWrapper.getTripDetails()));
    }

    @Override
    public void onFlightsShortcutClicked() {
        SearchShortcut.FLIGHTS.onSearchShortcutClicked();
        FrontDoorActivityHelper.INSTANCE.goToFlightSearchFormWithRequest(this,
                TripsSearchRequests.createFlightSearchRequest(this, tripDetailsWrapper.getTripDetails()));
    }

    @Override
    public void onHotelsShortcutClicked() {
        SearchShortcut.HOTELS.onSearchShortcutClicked();
        FrontDoorActivityHelper.INSTANCE.goToHotelSearchFormWithRequest(this,
                TripsSearchRequests.createHotelSearchRequest(this, tripDetailsWrapper.getTripDetails()));
    }

    /**
     * A missing destination coordinate is sent as Double.MAX_VALUE, so the note screen always gets
     * both extras.
     */
    public void goToCreateNoteActivity(Intent intent) {
        Double tripDestinationLat = tripDetailsWrapper.getTripDetails().getDestinationLat();
        if (tripDestinationLat != null) {
            intent.putExtra("com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_TRIP_DESTINATION_LAT", tripDestinationLat);
        } else {
            intent.putExtra("com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_TRIP_DESTINATION_LAT", Double.MAX_VALUE);
        }

        Double tripDestinationLon = tripDetailsWrapper.getTripDetails().getDestinationLon();
        if (tripDestinationLon != null) {
            intent.putExtra("com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_TRIP_DESTINATION_LON", tripDestinationLon);
        } else {
            intent.putExtra("com.pelratra.android.trips.notes.TripsCreateNoteActivity.EXTRA_TRIP_DESTINATION_LON", Double.MAX_VALUE);
        }

        startActivityForResult(intent, getIntResource(R.integer.REQUEST_TRIP_CREATE_NOTE_ACTIVITY));
    }

    /**
     * The place search is centred on the trip destination; its OK result returns through the
     * find-place branch of onActivityResult.
     */
    public void goToNotePlaceSearchActivity() {
        Intent intent = PlaceSearchActivity.createIntent(this, tripDetailsWrapper.getTripDetails().getDestinationLat(),
                tripDetailsWrapper.getTripDetails().getDestinationLon());
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_FIND_PLACE_ACTIVITY));
    }

    private void goToCreateNoteFromResult(Intent data) throws Throwable {
        goToCreateNoteActivityAfterResult(data);
    }

    /**
     * The note intent combines the place-search result, the user's display name and profile
     * picture, and the trip id from the launching intent instead of the tripId field.
     */
    private void goToCreateNoteActivityAfterResult(Intent data) {
        Intent intent = TripCreateNoteActivity.getIntentBasedOnPlaceSearchResult(this, data, getDisplayName(),
                getProfilePicture(), getIntent().getStringExtra(KEY_TRIP_ID));

        goToCreateNoteActivity(intent);
    }

}
