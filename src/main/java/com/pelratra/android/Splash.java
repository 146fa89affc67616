/*
 * Decides where the app goes at startup and hands off to a launch strategy. onCreate shows the
 * brand logo and starts the work. First comes deep-link attribution. When the intent carries a
 * link, the link is routed on an IO thread, and if nothing in the app opens it, an outside handler
 * is picked. The regular steps then zip a timed prerequisite job with trip and tracked-flight
 * lookups. They choose a LaunchStrategy from the intent action, feature flags and those results,
 * then launch it off the main thread and finish. When data-collection consent is required, the
 * strategy is held until the user accepts after a logo-shrink and fade animation.
 */
package com.pelratra.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.pelratra.android.appbase.tracking.LaunchTracking;
import com.pelratra.android.appbase.ui.MetricsAndRatingPrompter;
import com.pelratra.android.appbase.ui.component.ActivityTaskHost;
import com.pelratra.android.appupdate.AppVersionStorage;
import com.pelratra.android.appupdate.UpdateRequiredDialog;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.view.spannable.WebViewLinkSpan;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ActivityUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.deeplink.DeepLinkRouter;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.flighttracker.api.FlightTrackerRepository;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.InitPreferencesBackgroundJob;
import com.pelratra.android.preferences.LegalLinks;
import com.pelratra.android.prompts.PromptPreferences;
import com.pelratra.android.prompts.UserPrompts;
import com.pelratra.android.serverproperties.DailyVersionCheckAlarm;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.analytics2.ScreenEvent;
import com.pelratra.android.tracking.analytics2.TrackingManager;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.common.jobs.TripRefreshSummariesJob;
import com.pelratra.android.trips.common.service.TripsRefreshService;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.web.WebViewActivity;

import app.rx.SchedulersProvider;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subscriptions from every step go into one CompositeDisposable through addSubscription, so
 * onDestroy can cancel pending lookups and launches together.
 */
public class Splash extends AppCompatActivity implements ActivityTaskHost {

    private static final String TAG = "Splash";


    /**
     * Delay added after the prerequisite job completes; the zip in asynchronousInitializationSteps
     * cannot emit before it elapses, so on success the splash stays at least this long.
     */
    private static final long SPLASH_DURATIONS_MS = 700L;
    /**
     * Time the logo stays alone before the consent animation starts; the animation then takes
     * LOGO_SCALE_DURATION_MS plus CONSENT_FADE_DURATION_MS, so consent is fully shown about 750 +
     * 500 + 200 = 1450 ms after the strategy is chosen.
     */
    private static final long CONSENT_LOGO_SCREEN_TIME_MS = 750L;
    private static final long CONSENT_FADE_DURATION_MS = 200L;
    private static final long LOGO_SCALE_DURATION_MS = 500L;

    /**
     * Extra key whose string value becomes the origin passed to each launch strategy built in
     * determineLaunchMode; with no extras the origin is null.
     */
    private static final String KEY_INTENT_ORIGIN = "intent_origin";

    private final SchedulersProvider schedulersProvider;
    private final LaunchTracking launchModeTracker;
    private final ApplicationSettings applicationSettings;
    private final BrandTheme appDependencies;
    private final DarkModeTracker darkModeEventTracker;
    private final AccountDataStore accountPreferencesStorage;
    private final LoginController loginController;
    private final ServersRepository serversRepository;
    private final FlavorChecker buildConfigHelper;
    /**
     * onDestroy clears this container, which disposes every subscription added so far.
     */
    private final CompositeDisposable disposables;
    private final MetricsAndRatingPrompter feedbackMetricsServiceController;
    private final TrackingManager trackingManager;
    private final AttributionTracker attributionManager;
    /**
     * Set once setupDisclaimers has wired the consent text and OK button, so startAnimation does
     * not wire them a second time.
     */
    private boolean disclaimersSetup = false;
    /**
     * Strategy held back while the consent screen is shown; set in doLaunchOrShowOtherScreens and
     * read when OK is tapped.
     */
    private LaunchStrategy pendingLaunchMode;

    /**
     * Dependencies are looked up from Koin when the activity object is built, so each type must
     * already be registered before Android instantiates this activity.
     */
    public Splash() {
        schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        launchModeTracker = org.koin.java.KoinJavaComponent.<LaunchTracking>get(LaunchTracking.class);
        applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        appDependencies = org.koin.java.KoinJavaComponent.<BrandTheme>get(BrandTheme.class);
        darkModeEventTracker = org.koin.java.KoinJavaComponent.<DarkModeTracker>get(DarkModeTracker.class);
        accountPreferencesStorage = org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);
        loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
        serversRepository = org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
        buildConfigHelper = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        disposables = org.koin.java.KoinJavaComponent.<CompositeDisposable>get(CompositeDisposable.class);
        feedbackMetricsServiceController = org.koin.java.KoinJavaComponent.<MetricsAndRatingPrompter>get(MetricsAndRatingPrompter.class);
        trackingManager = org.koin.java.KoinJavaComponent.<TrackingManager>get(TrackingManager.class);
        attributionManager = org.koin.java.KoinJavaComponent.<AttributionTracker>get(AttributionTracker.class);
    }

    @Override
    public void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start on top of an existing task only brings that task forward, so finish here
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            // Returning right after finish skips layout inflation and all splash work for this
            // duplicate instance.
            finish();
            return;
        }

        try {
            ActivityUtils.forcePortraitIfSmallScreen(this);
        } catch (IllegalStateException e) {
            // Report the failure and continue without forcing the orientation
            CrashReporter.crashlyticsLogExtra(TAG, "Could not force portrait mode");
            CrashReporter.crashlytics(e);
        }

        // The layout must be set before findViewById; the logo drawable is looked up by the
        // resource id the brand assets report.
        setContentView(R.layout.splash_screen);

        final ImageView logo = (ImageView) findViewById(R.id.logo);
        final int splashLogoResId = appDependencies.getBrandAssets().getSplashLogoResId();
        logo.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), splashLogoResId));

        // Runs synchronously in onCreate; the heavier parts it starts are moved to the IO
        // scheduler.
        performSplashWork();
    }

    @Override
    protected void onDestroy() {
        // Clearing before super cancels the Rx subscriptions added through addSubscription,
        // including pending lookups and launches, so their results are not delivered after
        // destruction.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, not only the first, so a return to a still-visible splash tracks
        // the screen and pre-launch again.
        trackActivityView();
        launchModeTracker.trackPreLaunch();
    }

    /**
     * Does the work of the splash screen: deep link attribution, deep link parsing and initialisation.
     */
    private void performSplashWork() {
        // Logs action and link before anything else, so a later crash report shows which intent
        // started the app; either part may print as null.
        CrashReporter.crashlyticsLogExtra(TAG, getIntent().getAction() + ' ' + getIntent().getData());

        // Attribution uses the raw intent data before any routing, and only ACTION_VIEW intents
        // are attributed.
        doDeepLinkAttribution();

        final Uri originalDeepLinkData = getIntent().getData();
        // A null or empty link skips routing entirely and starts the regular steps with no deep
        // link, no pending stack and no fallback intent.
        if (originalDeepLinkData == null || originalDeepLinkData.toString().isEmpty()) {
            doRegularInitialisationSteps(null, null, null);
        } else {
            // Routing runs on IO; the result is handled on the main thread because
            // handleResolvedDeepLink may start activities and runs the regular steps, which touch
            // views.
            addSubscription(generateDeepLinkParsingIntents()
                    .observeOn(schedulersProvider.main())
                    .subscribe(urlPair -> handleResolvedDeepLink(originalDeepLinkData, urlPair),
                            RxUtils.rx3LogExceptions()));
        }
    }

    private void doLaunch(final LaunchStrategy launchStrategy) {
        // launch() runs on IO and finish is called on the main thread only after it completes; if
        // launch throws, the error is logged and finish is not called.
        addSubscription(Completable.fromAction(launchStrategy::launch)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::finish, RxUtils.rx3LogExceptions()));
    }

    private void doRegularInitialisationSteps(final Uri originalDeepLinkUri, final TaskStackBuilder pendingDeepLinkIntents, final Intent externalUrl) {
        // Resets the per-launch prompt flag first so prompt logic in this app launch starts from a
        // clean state.
        PromptPreferences.setExcludingPromptWasShownInThisAppLaunch(false);

        DailyVersionCheckAlarm.setAlarm(getApplicationContext());

        // Runs before the async steps read the user's email for the trips preference.
        clearCorruptedUserDataIfNeeded();

        // Starts the background work and returns at once; setupDisclaimers and dark-mode tracking
        // below run while it is in flight.
        asynchronousInitializationSteps(originalDeepLinkUri, pendingDeepLinkIntents, externalUrl);

        setupDisclaimers();
        trackDarkModeUsage();
    }

    private void trackDarkModeUsage() {
        // Exactly one of the two events is tracked per run of the regular steps.
        if (applicationSettings.isDarkMode(this)) {
            darkModeEventTracker.trackDarkModeLaunch();
        } else {
            darkModeEventTracker.trackLightModeLaunch();
        }
    }

    private Single<Pair<TaskStackBuilder, String>> generateDeepLinkParsingIntents() {
        // Maybe.fromSupplier completes empty when the router returns null, and any router
        // exception is reported and turned into empty too; both empty cases fall through to
        // checkImpossibleURL. A non-null stack, even one with zero intents, is paired with a null
        // URL, which handleResolvedDeepLink then treats as unhandled and redirects.
        return Maybe.fromSupplier(this::buildDeepLinkIntent)
                .onErrorResumeNext(throwable -> {
                    CrashReporter.crashlytics(throwable);
                    return Maybe.empty();
                })
                .map(pendingDeepLinkIntents -> new Pair<TaskStackBuilder, String>(pendingDeepLinkIntents, null))
                .switchIfEmpty(checkImpossibleURL())
                .subscribeOn(schedulersProvider.io());

    }

    private Single<Pair<TaskStackBuilder, String>> checkImpossibleURL() {
        // Unlike the router step, errors here are not caught, so a throw from
        // resolveDeepLinkTarget reaches the error handler in performSplashWork.
        return Single.fromSupplier(this::resolveDeepLinkTarget);
    }

    /**
     * Checks whether the link of the current intent can be handled by an activity of this app.
     *
     * @return Pair containing:
     * - an empty task stack
     * - the original intent URL if no activity of this app handles it and the intent did not come from a
     * notification, else null
     */
    private Pair resolveDeepLinkTarget() throws Throwable {

        final String externalImpossibleUrl;
        // Notification launches are never reported as impossible, whatever their link.
        if (getIntent().getBooleanExtra("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", false)) {
            externalImpossibleUrl = null; // origin of this intent is push notifications so ignore it

        } else {
            final Intent externalIntent = generateExternalIntent();
            // Asks the system which activities accept a browsable VIEW of this link. Example: the
            // router returns null for a link that an activity of this package still declares; the
            // loop finds it, the URL stays null, and handleResolvedDeepLink sends the link to
            // another app.
            final List<ResolveInfo> matchingExternalActivities = getPackageManager().queryIntentActivities(externalIntent, 0);
            boolean internalActivityFound = false;

            String packageName = getApplicationContext().getPackageName();
            for (ResolveInfo resolveInfo : matchingExternalActivities) {
                if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                    internalActivityFound = true;
                    break;
                }
            }

            if (internalActivityFound) {
                externalImpossibleUrl = null;
            } else {
                // Non-null here, because performSplashWork only routes when the intent data is
                // non-empty.
                externalImpossibleUrl = getIntent().getData().toString();
            }
        }
        // The stack here is always empty, so determineLaunchMode never takes the deep-link branch
        // for this result.
        return new Pair<>(TaskStackBuilder.create(this), externalImpossibleUrl);
    }


    private TaskStackBuilder buildDeepLinkIntent() throws Throwable {
        // A null return or an exception from the router is handled by the Maybe in
        // generateDeepLinkParsingIntents.
        return DeepLinkRouter.buildIntent(this, getIntent().getData(), getIntent().getExtras(), false);
    }

    private void asynchronousInitializationSteps(final Uri deepLinkData, final TaskStackBuilder pendingDeepLinkIntents, final Intent externalDeepLinkIntent) {
        // Both repositories are created on each call with the base context.
        final FlightTrackerRepository flightTrackerRepository = FlightTrackerRepository.newInstance(getBaseContext());
        final TripDetailsRepository tripDetailsRepository = TripDetailsRepository.newInstance(getBaseContext());

        // The prerequisite job runs on IO and emits true only after it completes and
        // SPLASH_DURATIONS_MS passes; an UpdateRequiredException from it fails the whole zip.
        final Observable<Boolean> applicationPreRequisitesReadyObserver = initializeApplicationPrereqs(deepLinkData).subscribeOn(schedulersProvider.io()).toObservable();

        // Read on the calling thread before the zip starts; the email is empty when nobody is
        // signed in.
        final boolean showingAllTrips = TripsPreferences.isShowingAllTrips(this, getUserEmail());

        // zip waits until each of the four sources has emitted, so the decision needs the
        // prerequisites, both trip queries and the flight query. An error from any source skips
        // onNext and goes to LaunchSubscriber.onError. determineLaunchMode receives the upcoming
        // trip id and the tracked flight id.
        addSubscription(Observable.zip(
                applicationPreRequisitesReadyObserver,
                tripDetailsRepository.findActiveTripsWithAtLeastOneBookedEvent()
                        .map(trips -> tripDetailsRepository.extractTripDetailId(trips, showingAllTrips))
                        .toObservable()
                        .subscribeOn(schedulersProvider.io()),
                tripDetailsRepository.findTripsWithEventsWithinTimeFrame()
                        .map(trips -> tripDetailsRepository.extractTripDetailId(trips, showingAllTrips))
                        .toObservable()
                        .subscribeOn(schedulersProvider.io()),
                flightTrackerRepository.findManuallyTrackedFlightWithDepartureWithinADay().subscribeOn(schedulersProvider.io()),
                (prerequisitesReady, bookedTripId, upcomingTripId, trackedFlightId) ->
                        determineLaunchMode(upcomingTripId, trackedFlightId, pendingDeepLinkIntents, externalDeepLinkIntent)
        ).subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(new LaunchSubscriber()));
    }

    /**
     * @param upcomingTripId         id of a trip with events within the time frame, if any
     * @param trackedFlightId        id of a manually tracked flight departing within a day, if any
     * @param pendingDeepLinkIntents if deep linking is required instead of anything else then this is used
     * @param externalDeepLinkIntent set as the exception handling intent of the launch strategy
     * @return mode in which the app should be launched
     */
    private LaunchStrategy determineLaunchMode(
            final String upcomingTripId,
            final String trackedFlightId,
            final TaskStackBuilder pendingDeepLinkIntents,
            final Intent externalDeepLinkIntent
    ) {
        LaunchStrategy launchStrategy;

        // Branches are checked in order and the first match wins: an explicit action beats a
        // pending deep link, and a deep link beats the trips-based choice.
        String action = getIntent().getAction();
        final Bundle extras = getIntent().getExtras();
        final String origin = extras == null ? null : extras.getString(KEY_INTENT_ORIGIN);

        // Trips-based screens need the trips feature on and the no-personal-data server flag off.
        final boolean hasTripsMinimum = FeaturesManager.get().Feature_Trips() && !FeaturesManager.get().Feature_Server_NoPersonalData();

        if (Intent.ACTION_SEARCH.equals(action)) {
            launchStrategy = new LaunchStrategy.SearchFrontDoorLaunch(this, origin);

        } else if ("com.pelratra.android.intent.action.FLIGHT_TRACKER".equals(action) && hasTripsMinimum) {
            launchStrategy = new LaunchStrategy.FlightTrackerSearchLaunch(this, origin);

        } else if ("com.pelratra.android.intent.action.PRICE_ALERT".equals(action)) {
            launchStrategy = new LaunchStrategy.PriceAlertLaunch(this, origin);

        } else if ("com.pelratra.android.intent.action.ACTION_KAYAK_HOTELS_CHAT".equals(action) && (extras != null && extras.containsKey("KayakHotelsChatActivity.EXTRA_TRIP_EVENT_ID"))) {
            // Chat is chosen only when the chat action carries a trip event id extra; without it,
            // evaluation falls through to later branches.
            launchStrategy = new LaunchStrategy.ChatLaunch(this, origin, extras.getString("KayakHotelsChatActivity.EXTRA_TRIP_EVENT_ID"));

        } else if ("com.pelratra.android.intent.action.TRIPS".equals(action) && hasTripsMinimum) {
            // Example: the TRIPS action with no upcoming trip and no tracked flight gets the front
            // door from the helper, which is replaced with trip summaries, so this action always
            // opens a trips screen.
            launchStrategy = determineTripsSearchLaunchMode(upcomingTripId, origin, trackedFlightId);
            if (launchStrategy instanceof LaunchStrategy.SearchFrontDoorLaunch) {
                launchStrategy = new LaunchStrategy.TripSummariesLaunch(this, origin);
            }

        } else if (pendingDeepLinkIntents != null && pendingDeepLinkIntents.getIntentCount() != 0) {
            // Only a stack with at least one intent counts; empty stacks from
            // resolveDeepLinkTarget fall through.
            launchStrategy = new LaunchStrategy.DeepLinkLaunch(this, origin, pendingDeepLinkIntents);

        } else if (!hasTripsMinimum) {
            launchStrategy = new LaunchStrategy.SearchFrontDoorLaunch(this, origin);
        } else {
            launchStrategy = determineTripsSearchLaunchMode(upcomingTripId, origin, trackedFlightId);
        }

        // Applied on every branch, and set to null when no fallback intent was prepared.
        launchStrategy.setExceptionHandlingIntent(externalDeepLinkIntent);

        return launchStrategy;
    }

    private LaunchStrategy determineTripsSearchLaunchMode(final String upcomingTripId, final String origin, final String trackedFlightId) {
        // trip details for a trip alone, summaries for a trip and a flight, flight details for a flight alone
        final boolean hasActiveFlights = !TextUtils.isEmpty(trackedFlightId);
        // TextUtils.isEmpty treats null and empty ids alike as absent.
        final boolean hasActiveTrips = !TextUtils.isEmpty(upcomingTripId);
        final boolean shouldShowTripSummaries = hasActiveTrips && hasActiveFlights;
        final boolean shouldShowFlightTrackerDetail = !hasActiveTrips && hasActiveFlights;

        // Example: trip "t1" with flight "" gives TripDetailLaunch for t1; trip "" with flight
        // "f1" gives FlightTrackerDetailLaunch for f1; both empty gives the front door.
        if (hasActiveTrips && !hasActiveFlights) {
            return new LaunchStrategy.TripDetailLaunch(this, origin, upcomingTripId);
        } else if (shouldShowTripSummaries) {
            return new LaunchStrategy.TripSummariesLaunch(this, origin);
        } else if (shouldShowFlightTrackerDetail) {
            return new LaunchStrategy.FlightTrackerDetailLaunch(this, origin, trackedFlightId);
        } else {
            return new LaunchStrategy.SearchFrontDoorLaunch(this, origin);
        }
    }

    private void doDeepLinkAttribution() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            attributionManager.track(getIntent().getData(), this);
        }
    }

    private boolean userIsLoggedIn() {
        return loginController.isUserSignedIn();
    }

    private Single<Boolean> initializeApplicationPrereqs(final Uri deepLinkUri) {
        // delay postpones the completion signal after the action finishes; toSingleDefault turns
        // that completion into the true value the zip waits for.
        return Completable.fromAction(() -> initializePrerequisites(deepLinkUri))
                .delay(SPLASH_DURATIONS_MS, TimeUnit.MILLISECONDS).toSingleDefault(true);
    }

    private void initializePrerequisites(final Uri deepLinkUri) {
        // Runs on the IO scheduler set in asynchronousInitializationSteps, and the deep link is
        // passed on even when it is null.
        InitPreferencesBackgroundJob.initPreferences(deepLinkUri);
        // Offline starts skip the minimum-version check.
        if (NetworkUtils.deviceIsOnline(this)) {
            checkUpdateRequired();
        }
    }

    private void checkUpdateRequired() {
        // only release builds enforce the minimum version
        if (UserPrompts.isReleaseBranch() && AppVersionStorage.getInstance(this).isMyVersionOlderThanMinimum()) {
            // Thrown rather than returned so the whole zip fails and LaunchSubscriber.onError
            // shows the update dialog in place of any launch.
            throw new UpdateRequiredException();
        }
    }

    /**
     * Clears leftover user data if no user is currently logged in
     */
    private void clearCorruptedUserDataIfNeeded() {
        if (!userIsLoggedIn() && accountPreferencesStorage.hasUserData()) {
            accountPreferencesStorage.clear();
        }
    }

    private String getUserEmail() {
        final User currentUser = loginController.getCurrentUser();
        // Gives "" when signed out, when no user object exists, or when the user has no email.
        return userIsLoggedIn() && currentUser != null ? StringUtils.emptyIfNull(currentUser.getEmail()) : "";
    }

    private void handleResolvedDeepLink(final Uri originalDeepLinkData, Pair pendingIntentsAndUrl) throws Throwable {
        // Casts follow the pair shapes built in generateDeepLinkParsingIntents and
        // resolveDeepLinkTarget: a non-null stack and a nullable URL.
        final TaskStackBuilder pendingDeepLink = (TaskStackBuilder) pendingIntentsAndUrl.getFirst();
        final String impossibleUrl = (String) pendingIntentsAndUrl.getSecond();

        // Worked cases: a stack with intents and a null URL goes to the regular steps and later
        // the deep-link launch; an empty stack with a URL is reported and continues without a deep
        // link; an empty stack with a null URL redirects.
        if (pendingDeepLink.getIntentCount() == 0 && impossibleUrl == null) {
            // The app has nothing to open for this link, so hand it to another app
            redirectToExternalApplication();
        } else {
            if (impossibleUrl != null) {
                // Only the report differs here; the regular steps still run with the empty stack,
                // so the launch is chosen as if no link were present.
                CrashReporter.crashlyticsLogExtra("impossibleURL", impossibleUrl);
                CrashReporter.crashlytics(new IllegalStateException("Attempt to launch the app with impossible URL"));
            }
            doRegularInitialisationSteps(originalDeepLinkData, pendingDeepLink, null);
        }
    }


    private Intent generateExternalIntent() {
        Intent externalIntent = new Intent(Intent.ACTION_VIEW, getIntent().getData());
        // The new-task and clear-task flags start the handler in a fresh task, and the browsable
        // category limits matches to activities that accept links from outside.
        externalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        externalIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        return externalIntent;
    }

    private void redirectToExternalApplication() {
        // From API 30 the link goes to a browser selector instead of a list built from
        // queryIntentActivities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            redirectToExternalApplicationForAndroidR();
        } else {
            redirectToExternalApplicationForOlderDevices();
        }
    }

    /**
     * Opens the link with a browser app
     */
    private void redirectToExternalApplicationForAndroidR() {
        // The selector is not started here; it becomes the fallback intent of the chosen launch
        // strategy while the regular steps run without a deep link.
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
        intent.setData(getIntent().getData());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        doRegularInitialisationSteps(null, null, intent);
    }

    private void redirectToExternalApplicationForOlderDevices() {
        final Intent defaultIntent;
        Intent externalIntent = generateExternalIntent();
        final List<ResolveInfo> matchingExternalActivities = getPackageManager().queryIntentActivities(externalIntent, 0);
        final List<Intent> resolvedExternalActivities = new ArrayList<>();
        String packageName = getApplicationContext().getPackageName();

        Intent tempDefaultIntent = null;
        // The first handler outside this package becomes the default and each later one goes to
        // the extra list. Example: handlers A, this app and B give default A and list [B].
        for (ResolveInfo activity : matchingExternalActivities) {
            String activityPackageName = activity.activityInfo.packageName;

            if (packageName.equals(activityPackageName)) {
                // skip this app's own activities
                continue;
            }

            Intent resolvedActivity = new Intent(Intent.ACTION_VIEW, getIntent().getData());
            resolvedActivity.setPackage(activityPackageName);
            resolvedActivity.setComponent(new ComponentName(activityPackageName, activity.activityInfo.name));
            resolvedActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            if (tempDefaultIntent == null) {
                tempDefaultIntent = resolvedActivity;
            } else {
                resolvedExternalActivities.add(resolvedActivity);
            }
        }
        defaultIntent = tempDefaultIntent;

        if (defaultIntent != null && resolvedExternalActivities.isEmpty()) {
            // Only one other app handles the link, so open it directly
            startActivity(defaultIntent);
            // finishAndRemoveTask drops the splash task; the regular steps do not run on this
            // path.
            finishAndRemoveTask();
        } else if (!resolvedExternalActivities.isEmpty()) {
            // Several apps handle the link, so present the chooser
            final Intent chooserIntent = Intent.createChooser(defaultIntent, getString(R.string.DEEP_LINK_UNSUPPORTED_LINK_ERROR));
            // The default handler is the chooser target and the rest are initial intents, so each
            // handler appears once; from API 24 this Splash component is excluded from the
            // chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, new ComponentName[]{new ComponentName(getApplicationContext(), Splash.class)});
            }
            Intent[] intentArray = new Intent[resolvedExternalActivities.size()];
            resolvedExternalActivities.toArray(intentArray); // needed to pass to Intent.EXTRA_INITIAL_INTENTS
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            // As on API 30, the chooser is only stored as the fallback intent of the launch
            // strategy.
            doRegularInitialisationSteps(null, null, chooserIntent);
        } else {
            // No other app can resolve this intent - redirect to link inside app using WebViewActivity
            doRegularInitialisationSteps(null, null, WebViewActivity.getIntent(getBaseContext(), getString(R.string.BRAND_NAME), getIntent().getData().toString(), true));
        }
    }

    /**
     * Consent UI is wired only when data collection is off and permission is required, the same
     * condition doLaunchOrShowOtherScreens uses to hold the launch.
     */
    private void setupDisclaimers() {
        if (applicationSettings.isDataCollectionDisabled() && applicationSettings.isDataCollectionPermissionRequired()) {
            final TextView consentText = (TextView) findViewById(R.id.consentAgreement);
            // Terms and privacy links come from the legal config of the currently selected server.
            final LegalLinks legalWebLinks = serversRepository.getSelectedServer().getLegalConfig();
            final boolean showUnderlines = getResources().getBoolean(R.bool.show_splash_tandc_underlines);
            final String termsText = getString(R.string.APPUSE_TERMS_TEXT_SENTENCE_CASE_V2);
            consentText.setText(
                    ViewUtils.makeDoubleSpanTextClickable(
                            this,
                            termsText,
                            new WebViewLinkSpan(legalWebLinks.getTermsOfUseUrl(), showUnderlines),
                            new WebViewLinkSpan(legalWebLinks.getPrivacyPolicyUrl(), showUnderlines),
                            R.style.SplashTermsAndConditions
                    )
            );
            // LinkMovementMethod is needed for the clickable spans to receive taps.
            consentText.setMovementMethod(LinkMovementMethod.getInstance());
            final View okButton = findViewById(R.id.okButton);
            okButton.setOnClickListener(v -> acceptDisclaimerAndLaunch(okButton, v));
            disclaimersSetup = true;
        }
    }

    private void acceptDisclaimerAndLaunch(View okButton, View v) {
        // Disabled first so a second tap cannot start a second launch.
        okButton.setEnabled(false);
        // pendingLaunchMode is set only after the zip emits; a tap before that throws
        // IllegalStateException.
        if (pendingLaunchMode != null) {
            // Dismissal is stored and data collection enabled before the held strategy launches.
            AppPreferences.getInstance().setAppUsageDisclaimerDismissed();
            KAYAK.getApp().enableDataCollectionPostApplicationOnCreate();
            doLaunch(pendingLaunchMode);
        } else {
            throw new IllegalStateException("No LaunchMode was set");
        }
    }

    private void startAnimation() {
        // The explanation view is optional in the layout, hence the null check.
        final View vanityLogo = findViewById(R.id.explanation);
        if (vanityLogo != null) {
            vanityLogo.setVisibility(View.GONE);
        }

        // Avoids wiring twice when doRegularInitialisationSteps already did it.
        if (!disclaimersSetup) {
            setupDisclaimers();
        }

        final ConstraintLayout rootLayout = (ConstraintLayout) findViewById(R.id.rootConstraintLayout);
        final ConstraintSet smallLogoConstraints = new ConstraintSet();
        // Target constraints are cloned from a second layout and applied to the live root, so only
        // positions and sizes change, not the views themselves.
        smallLogoConstraints.clone(this, R.layout.splash_screen_logo_small);


        final Transition logoRescaleTransition = new ChangeBounds();
        logoRescaleTransition.setInterpolator(new DecelerateInterpolator());
        logoRescaleTransition.setDuration(LOGO_SCALE_DURATION_MS);
        // The consent fade starts only after the logo shrink ends, giving two stages in sequence.
        logoRescaleTransition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                final ConstraintSet consentConstraints = new ConstraintSet();
                consentConstraints.clone(Splash.this, R.layout.splash_screen_consent);

                // Fade(1) is the fade-in mode, so views shown by the consent constraints appear
                // gradually over 200 ms.
                final Transition consentFadeIn = new Fade(1);
                consentFadeIn.setInterpolator(new DecelerateInterpolator());
                consentFadeIn.setDuration(CONSENT_FADE_DURATION_MS);

                // Ends any transition still running on the root before the fade starts, so the two
                // do not overlap.
                TransitionManager.endTransitions(rootLayout);
                TransitionManager.beginDelayedTransition(rootLayout, consentFadeIn);
                consentConstraints.applyTo(rootLayout);
            }
        });

        // beginDelayedTransition must come before applyTo so the bounds change is animated rather
        // than applied at once.
        TransitionManager.beginDelayedTransition(rootLayout, logoRescaleTransition);
        smallLogoConstraints.applyTo(rootLayout);
    }

    private void trackActivityView() {
        // The tracked name is the runtime simple class name.
        final String trackingName = this.getClass().getSimpleName();
        trackingManager.trackEvent(ScreenEvent.create(this, trackingName));
        CrashReporter.crashlyticsLogExtra("Activity", trackingName);
        // The metrics subscription joins the shared container so it ends with the activity.
        addSubscription(feedbackMetricsServiceController.addActivityAccessToMetrics(trackingName, FeedbackScreenType.SPLASH));
    }


    /**
     * Receives the launch decision on the main thread from the zip in
     * asynchronousInitializationSteps.
     */
    private class LaunchSubscriber extends DisposableObserver<LaunchStrategy> {

        @Override
        public void onNext(LaunchStrategy launchStrategy) {
            // The trip and price refresh starts before the strategy is launched or held.
            startTripSFLPricesIfNeeded();

            CrashReporter.crashlyticsLogExtra(TAG, "Launching " + launchStrategy.getClass().getSimpleName());
            doLaunchOrShowOtherScreens(launchStrategy);
        }

        @Override
        public void onError(Throwable e) {
            if (e instanceof UpdateRequiredException) {
                CrashReporter.crashlyticsLogExtra(TAG, "Showing update required dialog");
                // No launch happens on this path; the dialog is the only outcome.
                UpdateRequiredDialog.show(getSupportFragmentManager());
            } else {
                // Any other failure falls back to the search front door
                CrashReporter.crashlytics(e);
                CrashReporter.crashlyticsLogExtra(TAG, "Launching front door");
                // The fallback gets a null origin because the intent's origin is not read here.
                doLaunchOrShowOtherScreens(new LaunchStrategy.SearchFrontDoorLaunch(Splash.this, null));
            }
        }

        @Override
        public void onComplete() {
        }

        private void doLaunchOrShowOtherScreens(final LaunchStrategy launchStrategy) {
            if (applicationSettings.isDataCollectionDisabled() && applicationSettings.isDataCollectionPermissionRequired()) {
                pendingLaunchMode = launchStrategy;
                // The Handler is created on the main thread because of observeOn, so
                // startAnimation runs there after 750 ms.
                new Handler().postDelayed(Splash.this::startAnimation, CONSENT_LOGO_SCREEN_TIME_MS);
            } else {
                doLaunch(launchStrategy);
            }
        }

        private void startTripSFLPricesIfNeeded() {
            // A refresh needs network, a signed-in user and the trips feature.
            if (NetworkUtils.deviceIsOnline(Splash.this) && userIsLoggedIn() && FeaturesManager.get().Feature_Trips()) {
                CrashReporter.crashlyticsLogExtra(TAG, "Refreshing trips and Prices");

                // The feature flag picks between the job-based refresh and the service path.
                if (FeaturesManager.get().Feature_Trip_Refresh_Jobs()) {
                    TripRefreshSummariesJob.refreshSummariesAndPrices();
                } else {
                    TripsRefreshService.refreshTripsAndPrices(KAYAK.getApp());
                }
            }
        }
    }

    /**
     * Marker type that lets onError tell the update case apart from other failures.
     */
    private static class UpdateRequiredException extends RuntimeException {
    }
}
