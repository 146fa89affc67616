/*
 * Runs the app's startup sequence as its Application subclass. The constructor publishes the
 * instance statically, and onCreate sets up Koin first and resolves most later dependencies from
 * it. It then configures error handling, SDKs, login, shared LiveData state, dialogs and theme in
 * a fixed order, timing many steps with Firebase Performance traces. Many steps are skipped under
 * Robolectric. Data collection (Crashlytics keys, performance collection, attribution init) is
 * switched on either inside onCreate or later through enableDataCollectionPostApplicationOnCreate.
 */
package com.pelratra.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.pelratra.android.account.AccountViewUtils;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.account.UserType;
import com.pelratra.android.core.login.LastLoginInfo;
import com.pelratra.android.core.login.LastLoginInfoLiveData;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.login.LoginMethod;
import com.pelratra.android.core.account.live.token.HotelsCombinedTokenLogin;
import com.pelratra.android.core.account.live.token.TokenLogin;
import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.location.LocationProvider;
import com.pelratra.android.core.network.OkHttpClientProvider;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.vestigo.service.VestigoActivityMonitor;
import com.pelratra.android.details.carfilter.FilterUpdateReceiver;
import com.pelratra.android.directory.MutableDirectoryItemLiveData;
import com.pelratra.android.directory.MutableDirectoryLiveData;
import com.pelratra.android.directory.model.DirectoryAirlineState;
import com.pelratra.android.directory.model.DirectoryAirportState;
import com.pelratra.android.di.KoinSetup;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.dialogs.NoInternetDialogFragment;
import com.pelratra.android.dialogs.OfflineDialogFragment;
import com.pelratra.android.dialogs.SessionInvalidDialog;
import com.pelratra.android.dialogs.SessionInvalidDialogFragment;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.dialogs.UnexpectedErrorDialogFragment;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.login.FacebookAppIdProvider;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.OverrideMode;
import com.pelratra.android.pricealerts.MutablePriceAlertJobLiveData;
import com.pelratra.android.profile.preferences2.ProfileRepository;
import com.pelratra.android.prompts.PromptPreferences;
import com.pelratra.android.session2.LoginStateObserver;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.analytics2.TrackingManager;
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.koin.java.KoinJavaComponent;

public class KAYAK extends Application {

    private static final String TAG = "KAYAK";

    public static final String ACTION_TRIPS = "com.pelratra.android.intent.action.TRIPS";
    public static final String ACTION_FLIGHT_TRACKER = "com.pelratra.android.intent.action.FLIGHT_TRACKER";
    public static final String ACTION_WATCHLIST = "com.pelratra.android.intent.action.WATCHLIST";
    public static final String ACTION_PRICE_ALERT = "com.pelratra.android.intent.action.PRICE_ALERT";
    public static final String ACTION_KAYAK_HOTELS_CHAT = "com.pelratra.android.intent.action.ACTION_KAYAK_HOTELS_CHAT";

    /**
     * Stays null until the platform constructs the Application, so getApp returns null before that
     * point.
     */
    private static transient KAYAK applicationInstance;

    /**
     * True only when Build.FINGERPRINT equals "robolectric"; many setup steps check this to skip
     * SDK calls inside unit tests.
     */
    public static boolean isRoboUnitTest() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    public static KAYAK getApp() {
        return applicationInstance;
    }

    public KAYAK() {
        applicationInstance = this;
    }

    /**
     * Returns true when the screenshot test base class can be loaded; if loading throws, it falls
     * back to the Robolectric check.
     */
    private boolean isTestMode() {
        try {
            this.getClassLoader().loadClass("com.pelratra.android.base.BaseScreenshotTest");
            return true;
        } catch (Exception e) {
            return isRoboUnitTest();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes held in secondary dex files
        // can be loaded during startup.
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * The boolean reaches initAdjustTracking, telling the attribution tracker whether it starts
     * inside onCreate (true) or afterwards (false).
     */
    public void enableDataCollectionDuringApplicationOnCreate() {
        initDataCollection(true);
    }

    public void enableDataCollectionPostApplicationOnCreate() {
        initDataCollection(false);
    }

    @Override
    public void onCreate() {
        // Koin must come first, because almost every later step resolves its dependencies through
        // KoinJavaComponent.get.
        setupKoin();
        setupUserType();
        setupCommonLibraryPlugins();

        // The start time is taken after the first three steps, so the duration logged by
        // logOnCreateTiming leaves them out.
        long startNanos = System.nanoTime();
        super.onCreate();

        VestigoActivityMonitor.clearLastPausedActivity(this);
        setupGlobalErrorHandler();
        setupRxJavaErrorHandler();

        // Performance collection is turned off here; only initDataCollection turns it back on, and
        // only when the Firebase Perf feature is enabled.
        disableFirebasePerf();

        setupStetho();

        setupFeatures();
        setupFacebookSdk();
        updateMetaData(getApplicationContext());
        setupCookieSync();

        loginFromSharedPrefs();

        initLocationLiveData();

        fixPicassoOkHttpBugs();

        // Data collection starts here only outside Robolectric and when settings do not disable
        // it; otherwise it waits for enableDataCollectionPostApplicationOnCreate.
        if (!isRoboUnitTest() && !KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDataCollectionDisabled()) {
            enableDataCollectionDuringApplicationOnCreate();
        }

        setupDirectory();
        setupWatchlist();
        setupErrorDialogFactories();

        logOnCreateTiming(startNanos);

        FilterUpdateReceiver.register(this);

        setupEmojiCompat();

        setupDarkMode();

        setupNaverMaps();
    }

    private void setupUserType() {
        // An already selected server marks the user as REPEAT; otherwise the user is NEW.
        KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class).setUserType(KoinJavaComponent.<ServersRepository>get(ServersRepository.class).isServerAlreadySelected() ? UserType.REPEAT : UserType.NEW);
    }

    private void setupKoin() {
        KoinSetup.setup(this);
    }

    private void setupCommonLibraryPlugins() {
        // Installs the Koin-provided CrashReporter and CookieStore2 as their static instances, so
        // static calls such as CrashReporter.crashlytics made later in onCreate reach them.
        CrashReporter.setInstance(KoinJavaComponent.<CrashReporter>get(CrashReporter.class));
        CookieStore2.setInstance(KoinJavaComponent.<CookieStore2>get(CookieStore2.class));
        LastLoginInfoLiveData.init();
        LoginStateObserver.INSTANCE.init();
    }

    private void fixPicassoOkHttpBugs() {
        final Trace trace = FirebasePerformance.startTrace("picassoOkHttpTiming");
        final Picasso.Builder picassoBuilder = new Picasso.Builder(KAYAK.this.getApplicationContext());
        final OkHttpClientProvider okHttpClientProvider = KoinJavaComponent.<OkHttpClientProvider>get(OkHttpClientProvider.class);
        // Picasso downloads images through the OkHttp client from OkHttpClientProvider instead of
        // its default downloader.
        picassoBuilder.downloader(new OkHttp3Downloader(okHttpClientProvider.providePicassoOkHttpClient()));
        final Picasso picassoInstance = picassoBuilder.build();
        try {
            // Picasso allows the singleton to be set only once; a second attempt throws
            // IllegalStateException, which is logged at debug level, and the newly built instance
            // is dropped.
            Picasso.setSingletonInstance(picassoInstance);
        } catch (IllegalStateException e) {
            CrashReporter.debug("Init", "Picasso singleton can only be set once", e);
        }
        trace.stop();
    }

    private void setupNaverMaps() {
        if (!isRoboUnitTest()) {
            com.naver.maps.map.NaverMapSdk naverMapsInstance = com.naver.maps.map.NaverMapSdk.getInstance(this);
            // Map authentication failures are passed to CrashReporter.crashlytics; the client id
            // comes from the NAVER_CLIENT_ID string resource.
            naverMapsInstance.setOnAuthFailedListener(CrashReporter::crashlytics);
            naverMapsInstance.setClient(new com.naver.maps.map.NaverMapSdk.NaverCloudPlatformClient(getString(R.string.NAVER_CLIENT_ID)));
        }
    }

    private void initDataCollection(boolean earlyInitialization) {
        setupCrashlyticsInfo();
        // Performance collection is enabled only when the feature flag is on and not under
        // Robolectric; IllegalStateException or NullPointerException from the call is reported
        // rather than allowed to abort startup.
        if (FeaturesManager.get().Feature_Firebase_Perf() && !isRoboUnitTest()) {
            try {
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
            } catch (IllegalStateException | NullPointerException e) {
                CrashReporter.crashlytics(e);
            }
        }
        // Attribution init runs on every call, whatever the performance-collection outcome.
        initAdjustTracking(earlyInitialization);
    }

    private void disableFirebasePerf() {
        if (!isRoboUnitTest()) {
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false);
        }
    }

    private void setupStetho() {
        final Trace trace = FirebasePerformance.startTrace("stethoTiming");
        // Stetho is initialised only in debug builds outside Robolectric; the trace still runs in
        // every case.
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugBuild() && !isRoboUnitTest()) {
            Stetho.initializeWithDefaults(this);
        }
        trace.stop();
    }

    @Deprecated
    private static void updateMetaData(Context context) {
        final Trace trace = FirebasePerformance.startTrace("updateMetaDataTiming");
        try {
            // Any exception here, including a failed package lookup or a missing meta-data bundle,
            // is reported to Crashlytics, and the trace still stops afterwards.
            final Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;

            metaData.putString("com.facebook.sdk.ApplicationId", FacebookAppIdProvider.getFacebookAppID(context));

            // The SDK application id comes from FacebookAppIdProvider, the same value written into
            // the meta-data bundle above.
            FacebookSdk.setApplicationId(FacebookAppIdProvider.getFacebookAppID(context));
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
        }

        trace.stop();
    }

    private void setupCookieSync() {
        final Trace trace = FirebasePerformance.startTrace("cookieSyncTiming");
        // getApp() returns this instance here, because the constructor has already stored it.
        CookieSyncManager.createInstance(KAYAK.getApp());
        trace.stop();
    }

    private void setupWatchlist() {
        final MutablePriceAlertJobLiveData watchlistPriceUpdateStateLiveData = KoinJavaComponent.<MutablePriceAlertJobLiveData>get(MutablePriceAlertJobLiveData.class);
        // Seeds the shared watchlist LiveData with a fresh state; postValue hands it to observers
        // on the main thread rather than at once.
        watchlistPriceUpdateStateLiveData.postValue(new WatchlistPriceUpdateState());
    }

    private void setupDirectory() {
        final MutableDirectoryItemLiveData mutableDirectoryAirlinesLiveData = KoinJavaComponent.<MutableDirectoryItemLiveData>get(MutableDirectoryItemLiveData.class);
        final MutableDirectoryLiveData mutableDirectoryItemLiveData = KoinJavaComponent.<MutableDirectoryLiveData>get(MutableDirectoryLiveData.class);
        // Both directory LiveData objects start with empty builder-made states, so observers
        // receive a value before any directory data loads.
        mutableDirectoryAirlinesLiveData.postValue(DirectoryAirlineState.builder().build());
        mutableDirectoryItemLiveData.postValue(DirectoryAirportState.builder().build());
    }

    private void loginFromSharedPrefs() {
        final Trace trace = FirebasePerformance.startTrace("loginSharedPrefsTiming");
        // No login is tried under Robolectric; outside it, stored-credential login runs only when
        // no token login was started.
        if (!isRoboUnitTest()) {
            if (!loginFromHotelsCombinedToken()) {
                KoinJavaComponent.<LoginController>get(LoginController.class).loginFromStorage();
            }
        }
        trace.stop();
    }

    private boolean loginFromHotelsCombinedToken() {
        final Trace trace = FirebasePerformance.startTrace("loginFromHotelsCombinedToken");
        final FlavorChecker flavorChecker = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        // Token login is attempted only for the hotelscombined flavor with accounts enabled, and
        // only when getHotelsCombinedToken finds a token.
        if (flavorChecker.isHotelscombined() && AccountViewUtils.isAccountEnabled()) {
            final String hotelsCombinedToken = getHotelsCombinedToken();
            if (hotelsCombinedToken != null) {
                // The empty lambda means no extra action runs on success or failure; true is
                // returned once the login is started, not when it completes.
                loginFromBrandToken(new HotelsCombinedTokenLogin(hotelsCombinedToken), "partner-token", () -> {
                });
                trace.stop();
                return true;
            }
        }
        trace.stop();
        return false;
    }

    private void setupCrashlyticsInfo() {
        final Trace trace = FirebasePerformance.startTrace("crashlyticsInfoTiming");

        // These keys are attached to later Crashlytics reports: device model, default locale, the
        // selected server's country code, SDK level and a fixed SHA1 string.
        FirebaseCrashlytics.getInstance().setCustomKey("device", Build.MODEL);
        FirebaseCrashlytics.getInstance().setCustomKey("locale", Locale.getDefault().toString());
        FirebaseCrashlytics.getInstance().setCustomKey("country", KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getCountryCode());
        FirebaseCrashlytics.getInstance().setCustomKey("API", String.valueOf(Build.VERSION.SDK_INT));
        FirebaseCrashlytics.getInstance().setCustomKey("SHA1", "3aa0e4b");
        CrashReporter.crashlyticsLogSessionId();
        trace.stop();
    }

    private void initAdjustTracking(boolean earlyInitialization) {
        final Trace trace = FirebasePerformance.startTrace("adjustTiming");
        // earlyInitialization is true when called from onCreate and false from
        // enableDataCollectionPostApplicationOnCreate.
        KoinJavaComponent.<AttributionTracker>get(AttributionTracker.class).init(earlyInitialization);
        trace.stop();
    }

    private void setupFacebookSdk() {
        final Trace trace = FirebasePerformance.startTrace("facebookSdkTiming");
        if (!isRoboUnitTest()) {
            // Debug builds enable SDK debug mode and app-event logging before any user check.
            if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugBuild()) {
                FacebookSdk.setIsDebugEnabled(true);
                FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            }

            final User user = KoinJavaComponent.<LoginController>get(LoginController.class).getCurrentUser();
            final LastLoginInfo lastLoginInfo = KoinJavaComponent.<LastLoginInfoLiveData>get(LastLoginInfoLiveData.class).getValue();
            // Only a signed-in user whose last login was through Facebook reaches sdkInitialize; a null
            // user or null login info skips it.
            if (user != null && user.isSignedIn() && lastLoginInfo != null && lastLoginInfo.getMethod() == LoginMethod.FACEBOOK) {
                FacebookSdk.sdkInitialize(this);
            }
        }
        trace.stop();
    }

    private void setupFeatures() {
        final Trace trace = FirebasePerformance.startTrace("featuresTiming");
        FeaturesManager.getInstance().restoreFeatures(getApplicationContext());
        trace.stop();
    }

    private void setupGlobalErrorHandler() {
        // The reporter is created only in debug builds; release builds keep the default
        // uncaught-exception handling.
        if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDebugBuild()) {
            new UncaughtExceptionReporter();
        }
    }

    private void setupRxJavaErrorHandler() {
        // RxJava routes errors that cannot be delivered to a subscriber to this consumer instead
        // of its default handler.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(new CrashlyticsErrorConsumer());
    }

    private void initLocationLiveData() {
        final Trace trace = FirebasePerformance.startTrace("locationLiveDataTiming");
        KoinJavaComponent.<LocationProvider>get(LocationProvider.class).refreshLocation();
        trace.stop();
    }

    private void logOnCreateTiming(long startNanos) {
        // Nanoseconds are divided by 1e6 to get milliseconds; 250,000,000 ns logs as 250.0ms.
        final double onCreateTiming = (System.nanoTime() - startNanos) / 1e6;
        CrashReporter.crashlyticsLogExtra(TAG, "onCreate took " + onCreateTiming + "ms");

        // The Crashlytics log line is always written, but the analytics event is sent only outside
        // Robolectric and when data collection is not disabled.
        if (!isRoboUnitTest() && !KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isDataCollectionDisabled()) {
            final Bundle bundle = new Bundle();
            bundle.putDouble("time", onCreateTiming);
            FirebaseAnalytics.getInstance(KAYAK.this).logEvent("KAYAK_onCreate", bundle);
        }
    }

    private void setupDarkMode() {
        int nightMode;
        // With the dark-mode feature off, or status MANUAL_OFF, the mode is 1; MANUAL_ON gives 2;
        // any other status gives -1.
        if (KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Dark_Mode()) {
            final OverrideMode overrideMode = AppPreferences.getInstance().getDarkModeStatus();
            if (overrideMode != OverrideMode.MANUAL_OFF) {
                if (overrideMode == OverrideMode.MANUAL_ON) {
                    nightMode = 2;
                } else {
                    nightMode = -1;
                }
            } else {
                nightMode = 1;
            }
        } else {
            nightMode = 1;
        }
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    private static void setupErrorDialogFactories() {
        final FlavorChecker flavorChecker = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        // The momondo flavor gets NoInternetDialogFragment for no-connection errors; every other
        // flavor gets OfflineDialogFragment.
        NoInternetDialog.dialogFactory = flavorChecker.isMomondo() ?
                NoInternetDialogFragment::new :
                OfflineDialogFragment::new;
        UnexpectedErrorDialog.dialogFactory = UnexpectedErrorDialogFragment::new;
        SessionInvalidDialog.dialogFactory = SessionInvalidDialogFragment::new;
    }

    private void setupEmojiCompat() {
        try {
            // Emoji fonts are requested from the Google Play services font provider, checked
            // against the certificate array resource; any failure is reported and startup
            // continues without EmojiCompat.
            final androidx.core.provider.FontRequest fontRequest = new androidx.core.provider.FontRequest("com.google.android.gms.fonts",
                    "com.google.android.gms",
                    "Noto Color Emoji Compat",
                    R.array.com_google_android_gms_fonts_certs);
            final androidx.emoji2.text.FontRequestEmojiCompatConfig config = new androidx.emoji2.text.FontRequestEmojiCompatConfig(this, fontRequest);
            androidx.emoji2.text.EmojiCompat.init(config);
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
        }
    }

    private void loginFromBrandToken(TokenLogin tokenLogin, String path, PendingAction unlockFailAction) {
        Trace trace = FirebasePerformance.startTrace("loginFromBrandToken");
        final TrackingManager trackingManager = KoinJavaComponent.<TrackingManager>get(TrackingManager.class);
        trackingManager.trackGAEvent("migration", path, "started");
        // The sign-in prompt is marked shown before login starts; the failure and network-error
        // callbacks mark it unshown again.
        PromptPreferences.setSignInPromptShown(true);
        final LoginController loginController = KoinJavaComponent.<LoginController>get(LoginController.class);
        // Success and failure both run unlockFailAction, but a network error does not; every
        // outcome is tracked as a "migration" event under the given path.
        loginController.loginFromBrandToken(tokenLogin,
                () -> {
                    trackingManager.trackGAEvent("migration", path, "succeeded");
                    unlockFailAction.call();
                },
                () -> {
                    trackingManager.trackGAEvent("migration", path, "failed");
                    unlockFailAction.call();
                    PromptPreferences.setSignInPromptShown(false);
                },
                () -> {
                    trackingManager.trackGAEvent("migration", path, "network_error");
                    PromptPreferences.setSignInPromptShown(false);
                });
        // The trace stops as soon as loginFromBrandToken returns, whether or not any callback has
        // run yet.
        trace.stop();
    }

    private String getHotelsCombinedToken() {
        CookieManager cookieManager = null;
        try {
            // When CookieManager cannot be created it throws a RuntimeException, which is ignored,
            // and the method returns null.
            cookieManager = CookieManager.getInstance();
        } catch (RuntimeException ignored) {
            // no cookie manager available, treated as no token below
        }
        if (cookieManager == null) {
            return null;
        }

        final String cookieStr = cookieManager.getCookie("https://www.partner.example");
        String token = null;
        if (cookieStr != null) {
            // Takes the value of the first "account" cookie up to the next semicolon; "a=1;
            // account=xyz; b=2" yields "xyz", and a cookie string without it yields null.
            final Pattern tokenPattern = Pattern.compile("account=([^;]+)");
            final Matcher tokenMatcher = tokenPattern.matcher(cookieStr);
            boolean tokenFound = tokenMatcher.find();
            int count = tokenMatcher.groupCount();
            if (tokenFound && count >= 1) {
                token = tokenMatcher.group(1);
            }
        }

        return token;
    }
}
