/*
 * Base activity that wraps each screen's content in a navigation drawer layout and connects it to
 * shared services fetched from Koin. onCreate installs the drawer layout, starts observing user,
 * login-state and feature live data, and handles notification extras on a fresh start.
 * onPostCreate then builds the drawer controller through ActivityBinder, and the later lifecycle
 * callbacks rely on that controller. Dialogs go through a DialogPendingActionQueue, which is
 * marked able to show them from onPostResume until onPause or onSaveInstanceState. The user id is
 * recorded on pause and compared on post-resume, so a login or logout that happened while paused
 * still reaches the subclass hooks.
 */
package com.pelratra.android.common.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.AppResources;
import com.pelratra.android.appbase.ui.ActivityBinder;
import com.pelratra.android.appbase.ui.AppActivityDelegate;
import com.pelratra.android.appbase.ui.DialogPendingActionQueue;
import com.pelratra.android.appbase.ui.GooglePlayServicesChecker;
import com.pelratra.android.appbase.ui.MetricsAndRatingPrompter;
import com.pelratra.android.appbase.ui.NavigationDrawerController;
import com.pelratra.android.appbase.ui.component.ActivityTaskHost;
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem;
import com.pelratra.android.common.LatinNumbersEnforcer;
import com.pelratra.android.common.models.CurrencyCodeHelper;
import com.pelratra.android.core.Clearable;
import com.pelratra.android.core.account.FeaturesUpdateLiveData;
import com.pelratra.android.core.account.LoginNotificationRequiredLiveData;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.account.UserTypeLiveEvent;
import com.pelratra.android.core.login.AuthStateLiveData;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.login.LoginState;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.location.LocationLiveData;
import com.pelratra.android.core.location.LocationProvider;
import com.pelratra.android.core.session.SessionManager;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.dialogs.SessionInvalidDialog;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.feedback.FeedbackScreenType;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Drawer host that subclasses extend, overriding the hooks onUserChange, onLogin, onLogout,
 * onFeaturesChanged and decorateUpIntent. As an ActivityTaskHost it gathers Rx subscriptions
 * through addSubscription.
 */
public abstract class NavigationDrawerActivity extends PendingActionActivity implements ActivityTaskHost {

    /**
     * Bundle key for lastUserId, written in onSaveInstanceState and read back in onCreate, so the
     * user comparison survives recreation.
     */
    private static final String KEY_LAST_USER_ID = "PhoenixSearchResultsActivity.KEY_LAST_USER_ID";

    /**
     * Collects the subscriptions made here or passed to addSubscription, and is cleared in
     * onDestroy so work still running stops delivering to a dead activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Assigned in onPostCreate, so it is null before then. updateDrawerAccountUi, closeDrawer and
     * lockDrawerClosed check for null. onBackPressed, onResume, onActivityResult, openDrawer and
     * onSaveInstanceState use it directly and assume onPostCreate has run.
     */
    private NavigationDrawerController navigationDrawerDelegate;

    /**
     * Non-final field, which is why addPendingAction and isSafeToDisplayDialogs check it for null
     * before use.
     */
    private DialogPendingActionQueue pendingActionServiceController =
            org.koin.java.KoinJavaComponent.<DialogPendingActionQueue>get(DialogPendingActionQueue.class);

    private final AppActivityDelegate smallServicesFacade =
            org.koin.java.KoinJavaComponent.<AppActivityDelegate>get(AppActivityDelegate.class);

    private GooglePlayServicesChecker googlePlayServicesAvailabilityServiceController =
            org.koin.java.KoinJavaComponent.<GooglePlayServicesChecker>get(GooglePlayServicesChecker.class);

    private SessionManager sessionManager = org.koin.java.KoinJavaComponent.<SessionManager>get(SessionManager.class);

    /**
     * Registered in onResume with the controller's filter and unregistered in onPause, so drawer
     * refresh broadcasts arrive only while the activity is resumed.
     */
    private BroadcastReceiver drawerBroadcastReceiver = new DrawerReceiver();

    protected UserTypeLiveEvent userLiveData = org.koin.java.KoinJavaComponent.<UserTypeLiveEvent>get(UserTypeLiveEvent.class);
    protected AuthStateLiveData loginStateLiveData = org.koin.java.KoinJavaComponent.<AuthStateLiveData>get(AuthStateLiveData.class);
    protected FeaturesUpdateLiveData featuresUpdateLiveData = org.koin.java.KoinJavaComponent.<FeaturesUpdateLiveData>get(FeaturesUpdateLiveData.class);
    protected LoginController loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
    protected LocationProvider locationController = org.koin.java.KoinJavaComponent.<LocationProvider>get(LocationProvider.class);
    protected LoginNotificationRequiredLiveData logoutNotificationRequiredLiveData = org.koin.java.KoinJavaComponent.<LoginNotificationRequiredLiveData>get(LoginNotificationRequiredLiveData.class);
    protected ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
    protected FlavorChecker buildConfigHelper = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
    protected LocationLiveData locationLiveData = org.koin.java.KoinJavaComponent.<LocationLiveData>get(LocationLiveData.class);
    protected Clearable userPersonalDataStorage = org.koin.java.KoinJavaComponent.<Clearable>get(Clearable.class);
    protected LocalizedStrings i18NUtils = org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);

    /**
     * Null means nothing recorded yet, and "unknown" means the activity paused with no user or no
     * id. Example: paused with "unknown", then resumed with a signed-in user whose id is "42"; the
     * ids differ, so onPostResume calls onLogin.
     */
    private String lastUserId = null;

    /**
     * Runs the storage clear on the io scheduler and ignores its result; errors are only logged.
     */
    private void clearUserPersonalInfo() {
        disposables.add(userPersonalDataStorage.clear()
                .subscribeOn(org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class).io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions()));
    }

    /**
     * Called only when there is no saved state, so a recreated activity does not repeat the
     * session update or count the notification open twice. Tracking runs whether or not the extra
     * is present.
     */
    private void handleOpenFromNotification() {
        Intent intent = getIntent();
        String dx = intent.getStringExtra("com.pelratra.android.push.payload.GcmPayload.HERMES_XP");
        if (dx != null) {
            disposables.add(sessionManager.tryUpdateSessionForEmailXp(dx)
                    .subscribeOn(org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class).io())
                    .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions()));
        }

        smallServicesFacade.trackNotificationOpened(intent);
    }

    /**
     * A non-null user refreshes and closes the drawer, while the subclass hook runs even for null.
     */
    private void handleUserChange(User user) {
        if (user != null) {
            updateAndCloseDrawer();
        }

        onUserChange(user);
    }

    /**
     * Login and signup both register the current account and then call onLogin. Logout starts
     * clearing personal data before onLogout runs. Null states and other states are ignored.
     */
    private void handleLoginStateChange(LoginState loginState) {
        if (loginState != null) {
            switch (loginState.getState()) {
                case LOGIN_SUCCESS:
                case SIGNUP_SUCCESS:
                    User currentUser = loginController.getCurrentUser();
                    smallServicesFacade.registerRunwayNineAccountLogin(currentUser);
                    onLogin();
                    break;
                case LOGOUT_SUCCESS:
                    clearUserPersonalInfo();
                    onLogout();
                    break;
            }
        }
    }

    /**
     * The emitted value is not read, so every emission, true or false, triggers onFeaturesChanged.
     */
    private void handleFeaturesUpdate(Boolean featuresUpdated) {
        onFeaturesChanged();
    }

    private void updateAndCloseDrawer() {
        updateDrawerAccountUi();
        closeDrawer();
    }

    /**
     * Subclass hook that receives the user from handleUserChange, which may be null.
     */
    protected void onUserChange(User user) {
        // default noop
    }

    public void onNoUserPromptsShown() {
        // default noop
    }

    protected void onLogin() {
        // default noop
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final CurrencyCodeHelper currencyCodeHelper = org.koin.java.KoinJavaComponent.<CurrencyCodeHelper>get(CurrencyCodeHelper.class);
        // Only a result that carries data and reports a currency change reaches the drawer
        // controller; that controller must already exist from onPostCreate.
        if (data != null && currencyCodeHelper.isCurrencyHasChanged(requestCode, resultCode, data)) {
            String currencyCode = org.koin.java.KoinJavaComponent.<CurrencyCodeHelper>get(CurrencyCodeHelper.class).getCurrencyCode(data);
            navigationDrawerDelegate.onCurrencySelected(currencyCode);
        }
    }

    protected void clearActivityAccessMetrics() {
        // Routed through addSubscription so the metrics work is disposed with the activity.
        addSubscription(org.koin.java.KoinJavaComponent.<MetricsAndRatingPrompter>get(MetricsAndRatingPrompter.class).clearActivityAccessMetrics());
    }

    protected void addActivityAccessToFeedbackMetrics() {
        addSubscription(org.koin.java.KoinJavaComponent.<MetricsAndRatingPrompter>get(MetricsAndRatingPrompter.class).addActivityAccessToMetrics(
                getTrackActivityName(),
                getFeedbackActivityCategory()));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests a 32-bit RGBA surface for the window once it is attached.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onBackPressed() {
        // The first fragment implementing BackPressListener takes the back press completely: the
        // drawer is not closed and the activity does not go back, even if the drawer is open.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackPressListener) {
                ((BackPressListener) fragment).onBackPressed();
                return;
            }
        }

        // Without such a fragment, an open drawer is closed first, and only a closed drawer lets
        // the default back handling run.
        if (navigationDrawerDelegate.isDrawerOpen()) {
            navigationDrawerDelegate.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation request is made before the superclass creation and before any layout is
        // inflated.
        restrictOrientation();

        super.onCreate(savedInstanceState);

        // Calls the superclass directly because this class's setContentView overrides insert views
        // into the stub frame, and that frame exists only after this base layout is set.
        super.setContentView(AppResources.LayoutResources.navigation_drawer_activity);

        checkGooglePlayServices();

        userLiveData.observe(this, this::handleUserChange);
        loginStateLiveData.observe(this, this::handleLoginStateChange);
        // Notification handling runs only on first creation, not after a configuration change or
        // process restore.
        if (savedInstanceState == null) {
            handleOpenFromNotification();
        }
        featuresUpdateLiveData.observe(this, this::handleFeaturesUpdate);

        // Restores the id that onSaveInstanceState stored; a fresh start keeps null, which makes
        // onPostResume skip the user comparison.
        lastUserId = savedInstanceState == null ? null : savedInstanceState.getString(KEY_LAST_USER_ID);

        org.koin.java.KoinJavaComponent.<LatinNumbersEnforcer>get(LatinNumbersEnforcer.class).forceLatinNumbersIfNeeded(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        // Disposes pending subscriptions before the superclass tears the activity down.
        disposables.clear();
        super.onDestroy();
    }

    protected void onFeaturesChanged() {
        updateDrawerAccountUi();
    }

    protected void onLogout() {
        updateAndCloseDrawer();
    }

    /**
     * The queue decides when the action runs; onPostResume calls tryCompletePendingActions after
     * marking dialogs allowed.
     */
    public void addPendingAction(PendingAction action) {
        if (pendingActionServiceController != null) {
            pendingActionServiceController.addPendingAction(action);
        }
    }

    public boolean isSafeToDisplayDialogs() {
        return pendingActionServiceController != null && pendingActionServiceController.isSafeToDisplayDialogs();
    }

    private void showOfflineDialog(boolean forFlight) {
        // Reached only through the pending action queued by showNoInternetDialog.
        NoInternetDialog.showWith(getSupportFragmentManager(), forFlight);
    }

    private void promptRatingDialogIfReady() {
        addSubscription(org.koin.java.KoinJavaComponent.<MetricsAndRatingPrompter>get(MetricsAndRatingPrompter.class).promptRatingDialogIfReady(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button, enabled by setUpActionBar, goes to navigateUp.
            case android.R.id.home:
                navigateUp();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Blocks queued dialogs while the activity is not in the foreground; they wait until the
        // next onPostResume.
        pendingActionServiceController.setSafeToDisplayDialogs(false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(drawerBroadcastReceiver);

        User user = userLiveData.getValue();
        // Snapshot used to detect a user change while paused; a missing user or id is stored as
        // "unknown" instead of null, so the comparison still runs later.
        lastUserId = user == null || user.getUserId() == null ? "unknown" : user.getUserId();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The controller is built by a constructor function from ActivityBinder and given this
        // activity and the drawer stub view.
        ViewGroup drawerContent = findViewById(AppResources.IdResources.navigation_drawer_activity_navigation_stub);
        navigationDrawerDelegate = org.koin.java.KoinJavaComponent.<ActivityBinder>get(ActivityBinder.class)
                .getDrawerDelegateConstructor()
                .call(this, drawerContent);
        // Receives the saved bundle, which is null on a fresh start.
        navigationDrawerDelegate.restoreInstanceState(savedInstanceState);
        navigationDrawerDelegate.onPostCreate();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Dialogs are allowed first, so that the pending actions attempted below can actually show
        // them.
        pendingActionServiceController.setSafeToDisplayDialogs(true);
        smallServicesFacade.showUpdateRequiredDialogIfNeeded(this);

        pendingActionServiceController.tryCompletePendingActions();

        User user = userLiveData.getValue();
        // Skips the check when there is no user, no id or no recorded id. If the ids differ, the
        // current sign-in state decides between onLogin and onLogout.
        if (user != null && user.getUserId() != null && lastUserId != null) {
            if (!user.getUserId().equals(lastUserId)) {
                if (user.isSignedIn()) {
                    onLogin();
                } else {
                    onLogout();
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Bounded by both array lengths, so arrays of unequal size cannot index past either one.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {

            String permission = permissions[i];
            int grantResult = grantResults[i];

            // Only a granted fine-location permission notifies the location data; denials and
            // other permissions are ignored.
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) && grantResult == PackageManager.PERMISSION_GRANTED) {
                locationLiveData.onLocationPermissionGranted();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        promptRatingDialogIfReady();
        checkGooglePlayServices();
        showSessionInvalidLoginPromptIfNeeded();
        locationController.refreshLocationIfJustEnabled();
        // Lets the controller refresh first, then registers the receiver with the filter the
        // controller builds, paired with the unregister in onPause.
        navigationDrawerDelegate.onResume();
        final IntentFilter filter = navigationDrawerDelegate.createIntentFilterForNavigationDrawerBroadcasts();
        LocalBroadcastManager.getInstance(this).registerReceiver(drawerBroadcastReceiver, filter);

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        navigationDrawerDelegate.onResumeFragments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Dialogs are blocked before state is saved, because fragment transactions committed after
        // onSaveInstanceState throw.
        pendingActionServiceController.setSafeToDisplayDialogs(false);
        super.onSaveInstanceState(outState);
        navigationDrawerDelegate.saveInstanceState(outState);
        // Stores the id recorded in onPause, which runs before this on the usual path.
        outState.putString(KEY_LAST_USER_ID, lastUserId);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start counts as one view, so returning from another activity records the screen
        // again.
        trackActivityView();
    }

    public void openDrawer() {
        navigationDrawerDelegate.openDrawer();
    }

    /**
     * The provider caches view models in this activity's store, so Koin is asked for a class only
     * when no instance exists yet.
     */
    protected <T extends ViewModel> T provideViewModel(@NonNull Class<T> modelClass) {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <V extends ViewModel> V create(@NonNull Class<V> viewModelClass) {
                return org.koin.java.KoinJavaComponent.get(viewModelClass);
            }
        }).get(modelClass);
    }

    @Override
    public void setContentView(View view) {
        // Adds the view to the stub frame instead of replacing it, so calling this twice stacks
        // two views. It then binds whatever toolbar the new hierarchy contains.
        FrameLayout navigationDrawerFrame = findViewById(AppResources.IdResources.navigation_drawer_activity_view_stub);
        navigationDrawerFrame.addView(view);
        setUpActionBar(getToolbarWidget());
    }

    @Override
    public final void setContentView(int layoutResID) {
        ViewGroup parent = findViewById(AppResources.IdResources.navigation_drawer_activity_view_stub);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflates against the frame so the root's layout parameters apply, but without attaching,
        // because the overload above adds the view.
        View view = layoutInflater.inflate(layoutResID, parent, false);
        setContentView(view);
    }

    /**
     * Override this method to provide extra data on the up {@link Intent} when navigating via the
     * action bar home button.
     */
    protected void decorateUpIntent(Intent upIntent) {

    }

    public void setActionBarContent(String title, String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        // Does nothing when no action bar is set, for example before setUpActionBar has found a
        // toolbar.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }
    }

    public void setUpActionBar(final Toolbar toolbar) {
        // A null toolbar keeps any existing action bar, and the up arrow is still enabled on it.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setUpToolbar() {
        setUpActionBar(getToolbarWidget());
    }

    /**
     * Navigates to the parent activity, if one is defined, and finishes this one.
     * <p>
     * Override {@link #decorateUpIntent(Intent)} to specify extras that should be added to that
     * Intent.
     */
    public void navigateUp() {
        // Only starts the parent activity if an up Intent could be found.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null) {
            // These flags bring an existing parent instance in the task to the front and clear
            // what is above it, instead of stacking a new copy.
            upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            decorateUpIntent(upIntent);

            startActivity(upIntent);
        }

        // Finishes even when no parent is declared, so up always leaves this screen.
        finish();
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false stops the framework from starting a search on the search key.
        return false;
    }

    public void showNoInternetDialog() {
        showNoInternetDialog(false);
    }

    public void showNoInternetDialog(boolean forFlight) {
        // Goes through the pending queue, so the dialog appears only while dialogs are allowed.
        addPendingAction(() -> showOfflineDialog(forFlight));
    }

    public void showUnexpectedErrorDialog() {
        // The builder's pending-action path lets the dialog wait for a point where it can be
        // shown.
        new UnexpectedErrorDialog.Builder(this)
                .showWithPendingAction();
    }

    public void checkGooglePlayServices() {
        googlePlayServicesAvailabilityServiceController.checkAvailability();
    }

    public void showRecoverGooglePlayServicesDialog() {
        googlePlayServicesAvailabilityServiceController.showRecoverGooglePlayServicesDialog(this);
    }

    public boolean isGoogleMapsReady() {
        return googlePlayServicesAvailabilityServiceController.isGoogleMapsReady();
    }

    public boolean isGoogleMapsRecoverable() {
        return googlePlayServicesAvailabilityServiceController.isGoogleMapsRecoverable();
    }

    public boolean isGooglePlayServicesAvailable() {
        return googlePlayServicesAvailabilityServiceController.isGooglePlayServicesAvailable();
    }

    public boolean isGooglePlayServicesRecoverable() {
        return googlePlayServicesAvailabilityServiceController.isGooglePlayServicesRecoverable();
    }

    protected String getTrackActivityName() {
        return getClass().getSimpleName();
    }

    protected void trackActivityView() {
        smallServicesFacade.trackActivityAccess(this, getTrackActivityName());
        addActivityAccessToFeedbackMetrics();
    }

    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.NOT_SIGNIFICANT_FOR_FEEDBACK_METRICS;
    }

    public boolean doIfOnline(PendingAction pendingAction) {
        // When online, the action runs at once on the calling thread. When offline, it is dropped
        // rather than retried, and the no-internet dialog is queued.
        if (NetworkUtils.deviceIsOnline(this)) {
            pendingAction.call();
            return true;
        } else {
            showNoInternetDialog();
            return false;
        }
    }

    protected void updateDrawerAccountUi() {
        if (navigationDrawerDelegate != null) {
            navigationDrawerDelegate.updateDrawerUi();
        }
    }

    protected void closeDrawer() {
        if (navigationDrawerDelegate != null) {
            navigationDrawerDelegate.closeDrawer();
        }
    }

    protected void lockDrawerClosed() {
        if (navigationDrawerDelegate != null) {
            navigationDrawerDelegate.lockDrawerClosed();
        }
    }

    public final boolean deviceIsLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final boolean deviceSupportsDualPane() {
        // A resource flag that is true for portrait-only configurations means no dual pane.
        return !getResources().getBoolean(AppResources.BoolResources.portrait_only);
    }

    protected final String getUserEmail() {
        User user = loginController.getCurrentUser();
        // Returns "" for a signed-out user and also for a signed-in user without an email.
        return !userIsLoggedIn() ? "" : StringUtils.emptyIfNull(user.getEmail());
    }

    /**
     * Simple, convenience function that hides the keyboard.
     *
     * @param v The view whose window token is used to hide the keyboard.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        // With no focused view, the decor root's window token is used, so the call still reaches
        // the current window.
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        } else {
            Window window = getWindow();
            hideKeyboard(window.getDecorView().getRootView());
        }
    }

    protected boolean isRootLevelActivity() {
        return false;
    }

    public void showSessionInvalidLoginPromptIfNeeded() {
        Boolean promptShouldDisplayed = logoutNotificationRequiredLiveData.getValue();
        // A null value counts as false.
        if (promptShouldDisplayed != null && promptShouldDisplayed) {
            addPendingAction(this::showLogoutNotification);
        }
    }

    private void showLogoutNotification() {
        // The dialog is suppressed by this setting, but the notification is still marked as
        // performed, so the prompt is not queued again.
        if (!applicationSettings.isFeatureServerNoPersonalData()) {
            SessionInvalidDialog.showWith(getSupportFragmentManager());
        }
        loginController.logoutNotificationPerformed();
    }

    public final boolean userIsLoggedIn() {
        return loginController.isUserSignedIn();
    }

    public Toolbar getToolbarWidget() {
        return findViewById(AppResources.IdResources.toolbar);
    }

    public int getIntResource(@IntegerRes int resId) {
        return getResources().getInteger(resId);
    }

    protected void makeStatusBarTransparent() {
        // Lets content draw behind the status bar. The insets listener then pads the toolbar down
        // by the top inset, but only if a toolbar exists at call time, so this belongs after
        // setContentView.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(AppResources.ColorResources.transparent));

        final View toolbar = findViewById(AppResources.IdResources.toolbar);
        if (toolbar != null) {
            final View contentFrame = findViewById(AppResources.IdResources.navigation_drawer_activity_view_stub);
            // Pushes the toolbar below the status bar
            contentFrame.setOnApplyWindowInsetsListener((view, insets) -> {
                toolbar.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                return insets;
            });
        }
    }

    protected NavigationDrawerItem getNavigationDrawerVertical() {
        return null;
    }

    public NavigationDrawerController getNavigationDrawerDelegate() {
        return navigationDrawerDelegate;
    }

    private void restrictOrientation() {
        // Applied from onCreate before the superclass runs; the setting comes from
        // AppActivityDelegate.
        if (shouldRestrictOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private boolean shouldRestrictOrientation() {
        return smallServicesFacade.shouldRestrictOrientation();
    }

    @Override
    public void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    private class DrawerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; any broadcast matching the controller's filter
            // just refreshes the drawer account UI.
            updateDrawerAccountUi();
        }
    }
}
