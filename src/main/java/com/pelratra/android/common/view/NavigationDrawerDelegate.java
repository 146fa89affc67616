/*
 * Builds and runs the slide-out navigation drawer for a NavigationDrawerActivity: the constructor
 * inflates the drawer into the given container and routes every row's clicks to onClick.
 * restoreInstanceState picks the highlighted item (activeVertical), onPostCreate hooks the toolbar
 * or a close listener to the DrawerLayout and reads the window's translucency flag, and
 * onResume/updateDrawerUi refresh every row. A tap usually only stores an Intent in
 * lastTappedIntent and closes the drawer; the drawer-closed callback then starts it. Background
 * reads run on the io scheduler, deliver on main, and most of their Disposables are handed to
 * activity.addSubscription.
 */
package com.pelratra.android.common.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.account.AccountViewUtils;
import com.pelratra.android.appbase.tracking.HomeReferrer;
import com.pelratra.android.appbase.ui.NavigationDrawerController;
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem;
import com.pelratra.android.athome.AtHomeWebViewActivity;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.models.ServerConfig;
import com.pelratra.android.common.models.ServerDomainList;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.account.CoreEventBus;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ProfilePictureTransformation;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;
import com.pelratra.android.explore.ExploreMapActivity;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorActivity;
import com.pelratra.android.kayakhotels.chat2.ChatRepository;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity;
import com.pelratra.android.preferences.currency.CurrencyRepository;
import com.pelratra.android.preferences.currency.CurrencyUtils;
import com.pelratra.android.preferences.currency.model.CurrencyItem;
import com.pelratra.android.preferences.currency.ui.CurrenciesActivity;
import com.pelratra.android.preferences.server.ServerCountryCodePreference;
import com.pelratra.android.preferences.site.SitesAdminActivity;
import com.pelratra.android.preferences.site.SitesDialog;
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity;
import com.pelratra.android.profile.ProfileActivity;
import com.pelratra.android.profile.preferences2.ProfileRepository;
import com.pelratra.android.prompts.UserPrompts;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.NavigationDrawerTracking;
import com.pelratra.android.tracking.TrackingEvents;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.inbox.TripsListController;
import com.pelratra.android.trips.network.PriceRefreshService;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.rx.SchedulersProvider;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Locale;

/**
 * Delegate that an activity forwards its lifecycle and drawer calls to; it holds no drawer state
 * beyond the views it looks up and the fields below.
 */
public class NavigationDrawerDelegate implements NavigationDrawerController {

    /**
     * Extra key that startLastTappedIntent checks to decide between startActivityForResult with
     * the login request code and a plain startActivity.
     */
    private static final String EXTRA_IS_LOGIN_INTENT = "NavigationDrawerDelegate.EXTRA_IS_LOGIN_INTENT";
    /**
     * Bundle key under which saveInstanceState stores activeVertical and restoreInstanceState
     * reads it back.
     */
    private static final String KEY_ACTIVE_VERTICAL = "NavigationDrawerDelegate.KEY_ACTIVE_VERTICAL";

    /**
     * Shared across every delegate instance: onResume copies activeVertical here, and
     * restoreInstanceState falls back to it when a fresh activity declares no vertical of its own,
     * so that screen highlights the item of the last resumed screen.
     */
    private static NavigationDrawerItem lastActiveVertical;

    /**
     * Collaborators are fetched from Koin when the delegate is constructed, so each must already
     * be registered before any drawer activity is created.
     */
    private final ServersRepository serversRepository = org.koin.java.KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private final FlavorChecker buildConfigHelper = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
    private final LoginController loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
    private final ActivityInfoExtractor vestigoActivityInfoExtractor = org.koin.java.KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class);
    private final CurrencyRepository currencyRepository = org.koin.java.KoinJavaComponent.<CurrencyRepository>get(CurrencyRepository.class);
    private final ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
    private final AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
    private final ProfileRepository userRepository = org.koin.java.KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class);
    private final ChatRepository kayakHotelsChatRepository = org.koin.java.KoinJavaComponent.<ChatRepository>get(ChatRepository.class);

    private final NavigationDrawerActivity activity;
    private final DrawerLayout drawerLayout;
    /**
     * Root of the inflated drawer content; most row lookups go through it rather than through the
     * activity.
     */
    private final View drawerNavigationView;
    private final NavigationDrawerRow settingsRow;
    private final TextView currencyValue;
    private final TextView regionValue;
    /**
     * Spacer view that handleTranslucentStatusBar shows or hides to stand in for status-bar
     * padding.
     */
    private final View fakeFitsSystemWindows;

    /**
     * Pending navigation target, set by onClick helpers and consumed, then cleared, by
     * startLastTappedIntent when the drawer finishes closing.
     */
    private Intent lastTappedIntent;
    /**
     * Drawer item that this screen represents; rows whose item equals it are drawn active, and
     * taps on them do not create a new Intent.
     */
    private NavigationDrawerItem activeVertical;
    /**
     * Set only by checkTranslucentStatusBar in onPostCreate and read by
     * handleTranslucentStatusBar, so onPostCreate has to run before updateDrawerUi for the spacer
     * to reflect the window; until then it stays false and the spacer is hidden.
     */
    private boolean hasTranslucentStatusBar;

    /**
     * The container must be a view in the activity's hierarchy, because the lookups below go
     * through activity.findViewById.
     */
    public NavigationDrawerDelegate(NavigationDrawerActivity activity, ViewGroup container) {
        this.activity = activity;
        // attachToRoot is true, so the inflated views are added to container immediately and the
        // findViewById calls that follow can find them.
        LayoutInflater.from(activity).inflate(R.layout.navigation_drawer_activity_navigation_view, container, true);

        drawerLayout = activity.findViewById(R.id.navigation_drawer_activity_drawer_layout);
        drawerNavigationView = activity.findViewById(R.id.navigation_drawer_activity_navigation_view);
        // Passing this works because the controller interface is used as a View.OnClickListener;
        // onClick tells the rows apart by view id.
        drawerNavigationView.findViewById(R.id.navigation_drawer_account_row).setOnClickListener(this);
        settingsRow = drawerNavigationView.findViewById(R.id.navigation_drawer_settings);
        settingsRow.setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_drawer_sign_in_button).setOnClickListener(this);
        fakeFitsSystemWindows = drawerNavigationView.findViewById(R.id.navigation_drawer_fakeFitsSystemWindows);

        currencyValue = drawerNavigationView.findViewById(R.id.currencyValue);
        regionValue = drawerNavigationView.findViewById(R.id.regionValue);

        drawerNavigationView.findViewById(R.id.navigation_drawer_search).setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_drawer_explore).setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_drawer_guides).setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_flight_tracker).setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_drawer_trips).setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_drawer_site).setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_drawer_currency).setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_drawer_athome).setOnClickListener(this);
        drawerNavigationView.findViewById(R.id.navigation_price_alert).setOnClickListener(this);
    }

    private void checkTranslucentStatusBar() {
        hasTranslucentStatusBar = false;
        // Bitmask test: the status bar counts as translucent only when the FLAG_TRANSLUCENT_STATUS
        // bit is set among the window's layout flags.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
            hasTranslucentStatusBar = true;
        }
    }

    /**
     * Stops the price refresh service first, then deletes stored trips and tracked flights off the
     * main thread; the result is ignored and errors are only logged.
     */
    private void clearCachedTripsAndTrackedFlights() {
        activity.stopService(new Intent(activity, PriceRefreshService.class));
        final Disposable subscription = TripsListController.newInstance(activity).deleteAllTripsAndTripsTrackedFlights()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(result -> {
                }, RxUtils.rx3LogExceptions());
        activity.addSubscription(subscription);
    }

    /**
     * Declares Throwable so it fits RxJava 3's Action signature and can be passed as a method
     * reference to subscribe in onCurrencySelected.
     */
    private void clearCachedTripsIfSignedIn() throws Throwable {
        if (activity.userIsLoggedIn()) {
            clearCachedTripsAndTrackedFlights();
        }
    }

    @Nullable
    private static String getUserInitial(User user) {
        final String email = user.getEmail();
        if (email == null) {
            CrashReporter.crashlyticsNoContext(
                    new IllegalStateException("user is signed in but email address is null"));
            return null;
        }
        if (email.length() < 1) {
            CrashReporter.crashlyticsNoContext(
                    new IllegalStateException("user is signed in but email address is empty"));
            return null;
        }
        // substring(0, 1) is safe here because the two checks above have ruled out null and zero
        // length.
        return email.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /**
     * Opens the site picker only when there is a real choice: with one production server and admin
     * mode off nothing happens, while three servers, or admin mode with any count, call
     * launchSite.
     */
    private void handleServerList(List<?> serverList) throws Throwable {
        if (serverList.size() > 1 || applicationSettings.isAdminMode()) {
            launchSite();
        }
    }

    /**
     * Returns whether the drawer should close. When Explore is already active nothing is queued;
     * otherwise a recoverable maps problem shows the recovery dialog and returns false, leaving
     * the drawer open with no pending intent.
     */
    private boolean handleExploreIfInactive() {
        if (activeVertical != NavigationDrawerItem.EXPLORE) {
            if (activity.isGoogleMapsRecoverable()) {
                activity.showRecoverGooglePlayServicesDialog();
                return false;
            }
            // Built directly rather than through setLastTappedIntentIfInactive because the maps
            // check must run between the active test and the assignment.
            lastTappedIntent = new Intent(activity, ExploreMapActivity.class);
        }
        return true;
    }

    /**
     * The spacer shows only when the window status bar is translucent and the isMomondo() flavor
     * check is false; every other combination hides it.
     */
    private void handleTranslucentStatusBar() {
        fakeFitsSystemWindows.setVisibility(hasTranslucentStatusBar && !buildConfigHelper.isMomondo() ? View.VISIBLE : View.GONE);
    }

    private boolean isExploreFeatureEnabled() {
        return FeaturesManager.get().Feature_Explore();
    }

    /**
     * A map counted as recoverable still makes the Explore row visible, and the tap is then
     * handled by the recovery dialog in handleExploreIfInactive.
     */
    private boolean isMapReady() {
        return activity.isGoogleMapsReady() || activity.isGoogleMapsRecoverable();
    }

    /**
     * Formats the row as the CURRENCY_DISPLAY string with the symbol run through fromHtml first,
     * so HTML entity markup in a symbol is rendered rather than shown literally.
     */
    private void setCurrencyValue(CurrencyItem currency) throws Throwable {
        final String messageText = activity.getString(R.string.CURRENCY_DISPLAY,
                StringUtils.fromHtml(currency.getSymbol()), currency.getCode());
        currencyValue.setText(messageText);
    }

    private void launchAtHome() {
        Intent intent = AtHomeWebViewActivity.getAtHomeIntent(activity, null, HomeReferrer.NAV);
        activity.startActivity(intent);
    }

    private void launchCurrency() {
        Intent intent = CurrenciesActivity.createIntent(activity, null);
        // Started for a result with the REQUEST_CHANGE_CURRENCY code; the drawer is not closed for
        // this row.
        activity.startActivityForResult(intent, activity.getIntResource(R.integer.REQUEST_CHANGE_CURRENCY));
    }

    /**
     * Admin mode opens the full sites admin screen for a result; otherwise a sites dialog is
     * shown, using a method that allows state loss so it does not fail when called after the
     * activity saved its state.
     */
    private void launchSite() {
        if (activity.applicationSettings.isAdminMode()) {
            Intent intent = new Intent(activity, SitesAdminActivity.class);
            activity.startActivityForResult(intent, activity.getIntResource(R.integer.REQUEST_CHANGE_SERVER));
        } else {
            SitesDialog.showAllowingStateLoss(activity.getSupportFragmentManager());
        }
    }

    /**
     * Ignores the flag's value and re-reads the current user from loginController instead.
     */
    private void onSignedInStateChanged(Boolean signedIn) {
        updateDrawerAccountUi();
    }

    /**
     * Updates the region label from the new server config and re-runs the account refresh, since
     * account visibility can depend on the selected site.
     */
    private void onRegionChanged(ServerConfig serverConfig) {
        regionValue.setText(serverConfig.getCountryName());
        updateDrawerAccountUi();
    }

    /**
     * Fetches the production server list off the main thread and lets handleServerList decide on
     * main whether to show the picker; errors go to the crash reporter.
     */
    private void onSiteRowClicked() {
        final Disposable subscription = serversRepository.getProdServerList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::handleServerList, CrashReporter::crashlytics);
        activity.addSubscription(subscription);
    }

    /**
     * Adds the from-navigation-drawer extra only when an intent was actually queued; if Flight
     * Tracker is already active, lastTappedIntent may still hold an earlier, unrelated value and
     * the check does not distinguish that case.
     */
    private void setLastTappedIntentFlightTracker() {
        setLastTappedIntentIfInactive(NavigationDrawerItem.FLIGHT_TRACKER, FlightTrackerSearchActivity.class);
        if (lastTappedIntent != null) {
            lastTappedIntent.putExtra("FlightTrackerSearchActivity.EXTRA_FROM_NAVIGATION_DRAWER", true);
        }
    }

    /**
     * When the destination equals activeVertical, lastTappedIntent is left as it is, so tapping
     * the current screen's row normally just closes the drawer.
     */
    private void setLastTappedIntentIfInactive(NavigationDrawerItem destinationVertical, Class<? extends AppCompatActivity> activityClass) {
        if (activeVertical != destinationVertical) {
            lastTappedIntent = new Intent(activity, activityClass);
        }
    }

    /**
     * Builds a sign-up intent carrying the vertical name, page type, subtype and URI that the
     * extractor reads from the current activity, so the login screen knows where it was opened
     * from.
     */
    private void setLastTappedIntentSignIn() {
        if (activeVertical != NavigationDrawerItem.SIGN_IN) {
            final VestigoActivityInfo activityInfo = vestigoActivityInfoExtractor.extractActivityInfo(activity);
            lastTappedIntent = LoginSignupActivity.newIntent(activity, LoginSignupVariant.SIGN_UP, activityInfo.getVerticalName(),
                    activityInfo.getPageType(), activityInfo.getPageSubtype(), activityInfo.getUri());
        }
    }

    /**
     * Only in the isMomondo() flavor, the teaser icon is resized to a square whose side comes from
     * the signed-in or anonymous dimension resource; other flavors keep the layout's size.
     */
    private void setTeaserBubbleSize(ImageView teaserIcon, boolean isUserSignedIn) {
        if (buildConfigHelper.isMomondo()) {
            int iconSize = teaserIcon.getContext().getResources().getDimensionPixelSize(isUserSignedIn ?
                    R.dimen.nav_drawer_teaser_bubble_size_signedin : R.dimen.nav_drawer_teaser_bubble_size_anonymous);
            ViewGroup.LayoutParams iconLayoutParams = teaserIcon.getLayoutParams();
            iconLayoutParams.height = iconSize;
            iconLayoutParams.width = iconSize;
            teaserIcon.setLayoutParams(iconLayoutParams);
        }
    }

    /**
     * Checks for expired email-sync subscriptions off the main thread and, on main, puts a red
     * warning icon at the end of the trips row text or clears the compound drawables when none
     * have expired.
     */
    private void showExpiredEmailConnectionIconIfNeeded(final NavigationDrawerRow tripsRow) {
        final Disposable subscription = EmailSyncController.newInstance(activity.getApplicationContext())
                .hasExpiredSubscriptions()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(hasExpiredSubscriptions -> {
                    if (hasExpiredSubscriptions) {
                        final Drawable warningDrawable = AppCompatResources.getDrawable(tripsRow.getContext(), R.drawable.ic_warning_circle_brand_red);
                        // getDrawable can return null, in which case the row keeps whatever end
                        // drawable it already had.
                        if (warningDrawable != null) {
                            final Drawable wrappedDrawable = DrawableCompat.wrap(warningDrawable);
                            tripsRow.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null);
                        }
                    } else {
                        tripsRow.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }, RxUtils.rx3LogExceptions());
        activity.addSubscription(subscription);
    }

    /**
     * Called from the drawer-closed callbacks, so a navigation chosen in onClick starts only after
     * the closing animation ends.
     */
    private void startLastTappedIntent() {
        if (lastTappedIntent != null) {
            // CLEAR_TOP with SINGLE_TOP makes an existing instance of the target in the task come
            // to the front and receive the intent, finishing the activities above it, instead of
            // stacking a duplicate.
            lastTappedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (lastTappedIntent.getBooleanExtra(EXTRA_IS_LOGIN_INTENT, false)) {
                int requestCode = activity.getResources().getInteger(R.integer.REQUEST_LOGIN_SIGNUP);
                activity.startActivityForResult(lastTappedIntent, requestCode);
            } else {
                activity.startActivity(lastTappedIntent);
            }
            // Cleared so a later drawer close, for example after a swipe, does not launch the same
            // screen again.
            lastTappedIntent = null;
        }
    }

    /**
     * The row title is the AT_HOME_MAIN_TITLE string with the brand name inserted; visibility
     * follows the At Home navigation feature flag alone.
     */
    private void updateAtHomeRow() {
        NavigationDrawerRow atHomeRow = drawerNavigationView.findViewById(R.id.navigation_drawer_athome);
        atHomeRow.setRowText(activity.getString(R.string.AT_HOME_MAIN_TITLE, activity.getString(R.string.BRAND_NAME)));
        atHomeRow.setActive(activeVertical == NavigationDrawerItem.AT_HOME);
        atHomeRow.setVisibility(appConfig.Feature_At_Home_Nav() ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the currency by ISO code off the main thread and writes its formatted label on
     * main; a failed lookup is logged and leaves the previous label in place.
     */
    private void updateCurrencyRow(String currencyISOCode) {
        final Disposable subscription = currencyRepository.getCurrencyByCode(currencyISOCode)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::setCurrencyValue, RxUtils.rx3LogExceptions());
        activity.addSubscription(subscription);
    }

    /**
     * Chooses among three header layouts: a signed-in user with accounts enabled sees email or
     * name and photo; otherwise the isMomondo() flavor shows a teaser row; any other flavor hides
     * the account row and shows the sign-in button only when accounts are enabled.
     */
    private void updateDrawerAccountUi() {
        User user = loginController.getCurrentUser();

        View signInButton = drawerNavigationView.findViewById(R.id.navigation_drawer_sign_in_button);
        signInButton.setOnClickListener(this);

        View accountRow = drawerNavigationView.findViewById(R.id.navigation_drawer_account_row);
        TextView accountInitial = drawerNavigationView.findViewById(R.id.navigation_drawer_account_bubble_initial);
        ImageView teaserIcon = drawerNavigationView.findViewById(R.id.navigation_drawer_account_bubble_teaser_avatar);
        TextView emailText = drawerNavigationView.findViewById(R.id.navigation_drawer_email_text);

        // A non-null user can still be signed out, so both conditions are needed.
        final boolean isUserSignedIn = user != null && user.isSignedIn();
        setTeaserBubbleSize(teaserIcon, isUserSignedIn);

        // Row visibility for Trips and Explore is refreshed as part of every account refresh,
        // including those triggered by sign-in and region changes.
        updateDrawerRowUi();
        // With accounts disabled the settings row gets the generic settings label in every flavor.
        if (!AccountViewUtils.isAccountEnabled()) {
            settingsRow.setRowText(activity.getString(R.string.MAIN_SCREEN_TILE_SETTINGS_OPTION_LABEL));
        }
        // The user is non-null inside this branch because isUserSignedIn already required it.
        if (isUserSignedIn && AccountViewUtils.isAccountEnabled()) {
            emailText.setText(StringUtils.emptyIfNull(user.getEmail()));
            accountInitial.setText(getUserInitial(user));
            updateProfilePhoto(accountInitial, teaserIcon);
            accountRow.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);
            TextView headerText = drawerNavigationView.findViewById(R.id.navigation_drawer_header_text);
            // Each name is read twice and null becomes an empty string, so the welcome text never
            // contains the word null.
            final String firstName = userRepository.getFirstName() == null ? "" : userRepository.getFirstName();
            final String lastName = userRepository.getLastName() == null ? "" : userRepository.getLastName();
            // The email is shown only when both names are empty; for first name null and last name
            // "Smith" the names are "" and "Smith", so the welcome header is shown and the email
            // hidden.
            if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
                emailText.setVisibility(View.VISIBLE);
                headerText.setVisibility(View.GONE);
            } else {
                headerText.setText(activity.getString(R.string.PROFILE_WELCOME_TEXT, firstName, lastName));
                emailText.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
            }
        } else if (buildConfigHelper.isMomondo()) {
            accountRow.setVisibility(View.VISIBLE);
            TextView headerText = drawerNavigationView.findViewById(R.id.navigation_drawer_header_text);
            accountInitial.setVisibility(View.GONE);
            if (!AccountViewUtils.isAccountEnabled()) {
                teaserIcon.setImageResource(R.drawable.navdrawer_settings_inactive);
                headerText.setText(R.string.MAIN_SCREEN_TILE_SETTINGS_OPTION_LABEL);
            } else {
                teaserIcon.setImageResource(R.drawable.navdrawer_account_inactive);
                headerText.setText(R.string.NAVIGATION_DRAWER_PROFILE);
            }
            teaserIcon.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.GONE);
            signInButton.setVisibility(View.GONE);
        } else {
            accountRow.setVisibility(View.GONE);
            teaserIcon.setVisibility(View.GONE);
            signInButton.setVisibility(AccountViewUtils.isAccountEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Trips appears only when both the trips feature and accounts are enabled; Explore here
     * depends on its feature flag alone, and updateExploreRow later in updateDrawerUi can still
     * hide it when maps are unavailable.
     */
    private void updateDrawerRowUi() {
        NavigationDrawerRow tripsRow = drawerNavigationView.findViewById(R.id.navigation_drawer_trips);
        if (FeaturesManager.get().Feature_Trips() && AccountViewUtils.isAccountEnabled()) {
            tripsRow.setVisibility(View.VISIBLE);
            tripsRow.setOnClickListener(this);
        } else {
            tripsRow.setVisibility(View.GONE);
        }
        drawerNavigationView.findViewById(R.id.navigation_drawer_explore).setVisibility(isExploreFeatureEnabled() ? View.VISIBLE : View.GONE);
        // Runs even when the trips row is hidden, so the icon is current if the row becomes
        // visible later.
        showExpiredEmailConnectionIconIfNeeded(tripsRow);
    }

    /**
     * Requires both a usable or recoverable map and the Explore feature; since updateDrawerUi
     * calls this after updateDrawerAccountUi, its visibility decision wins over the feature-only
     * one.
     */
    private void updateExploreRow() {
        NavigationDrawerRow exploreRow = drawerNavigationView.findViewById(R.id.navigation_drawer_explore);
        if (isMapReady() && isExploreFeatureEnabled()) {
            exploreRow.setActive(activeVertical == NavigationDrawerItem.EXPLORE);
            exploreRow.setVisibility(View.VISIBLE);
        } else {
            exploreRow.setVisibility(View.GONE);
        }
    }

    /**
     * Visible only with accounts enabled and the flight tracker navigation flag on; active state
     * is set either way.
     */
    private void updateFlightTrackerRow() {
        NavigationDrawerRow flightTrackerRow = drawerNavigationView.findViewById(R.id.navigation_flight_tracker);
        flightTrackerRow.setVisibility(AccountViewUtils.isAccountEnabled() && appConfig.Feature_Nav_Flight_Trackers() ? View.VISIBLE : View.GONE);
        flightTrackerRow.setActive(activeVertical == NavigationDrawerItem.FLIGHT_TRACKER);
    }

    /**
     * Keeps the active state current, but the row is set to GONE every time this runs.
     */
    private void updateGuidesRow() {
        NavigationDrawerRow guidesRow = drawerNavigationView.findViewById(R.id.navigation_drawer_guides);
        guidesRow.setActive(activeVertical == NavigationDrawerItem.GUIDES);
        guidesRow.setVisibility(View.GONE);
    }

    private void updatePriceAlertsRow() {
        NavigationDrawerRow priceAlertRow = drawerNavigationView.findViewById(R.id.navigation_price_alert);
        priceAlertRow.setVisibility(AccountViewUtils.isAccountEnabled() && appConfig.Feature_Nav_Price_Alerts() ? View.VISIBLE : View.GONE);
        priceAlertRow.setActive(activeVertical == NavigationDrawerItem.PRICE_ALERTS);
    }

    /**
     * Prefers the stored profile photo URL and falls back to the social photo when it is empty.
     * Both the initial and the photo view are shown while loading; success hides the initial,
     * failure hides the photo, and with no URL at all only the initial remains.
     */
    private void updateProfilePhoto(final TextView accountInitial, final ImageView photoView) {
        AccountDataStore accountDataStore = org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);
        String photoUrl = accountDataStore.getProfilePhoto();
        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = accountDataStore.getSocialPhoto();
        }
        accountInitial.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(photoUrl)) {
            final Picasso picasso = Picasso.get();
            // Cancels any load still pending for this view, so an older request cannot overwrite
            // the image after a newer refresh.
            picasso.cancelRequest(photoView);
            final RequestCreator request = picasso.load(photoUrl);
            request.transform(new ProfilePictureTransformation());
            request.into(photoView, new Callback() {
                @Override
                public void onSuccess() {
                    accountInitial.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception exception) {
                    photoView.setVisibility(View.GONE);
                }
            });
        } else {
            photoView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the active state; visibility of rows refreshed this way is handled elsewhere.
     */
    private void updateRow(int rowLayoutId, NavigationDrawerItem vertical) {
        NavigationDrawerRow rowView = drawerNavigationView.findViewById(rowLayoutId);
        rowView.setActive(activeVertical == vertical);
    }

    /**
     * The local lookup finds the same view as the settingsRow field. The row is hidden in the
     * isMomondo() flavor, where the account row takes its role.
     */
    private void updateSettingsRow() {
        NavigationDrawerRow settingsRow = drawerNavigationView.findViewById(R.id.navigation_drawer_settings);
        settingsRow.setActive(activeVertical == NavigationDrawerItem.ACCOUNT);
        settingsRow.setVisibility(buildConfigHelper.isMomondo() ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears the red dot first so it is off when the feature is disabled and stays off until the
     * repository reports unread messages, which are delivered on the main scheduler.
     */
    private void updateTripsUnreadKayakHotelsMessagesHint() {
        NavigationDrawerRow tripsRow = drawerNavigationView.findViewById(R.id.navigation_drawer_trips);
        tripsRow.setRedDotVisible(false);
        if (appConfig.Feature_Kayak_Hotels_Messaging()) {
            kayakHotelsChatRepository.isThereUnreadChatMessages()
                    .observeOn(schedulersProvider.main())
                    .subscribe(tripsRow::setRedDotVisible, RxUtils.rx3LogExceptions());
        }
    }

    /**
     * Root-level activities with a toolbar get the hamburger toggle, which also starts pending
     * intents on close; every other case gets only a close listener, so drawer taps still
     * navigate.
     */
    @Override
    public void attachToolbar(Toolbar toolbar) {
        if (activity.isRootLevelActivity()) {
            if (toolbar != null) {
                ActionBarDrawerToggle actionBarDrawerToggle = new NavigationDrawerToggle(drawerLayout, toolbar);
                drawerLayout.addDrawerListener(actionBarDrawerToggle);
                // syncState makes the toolbar indicator match whether the drawer is currently open
                // or closed.
                actionBarDrawerToggle.syncState();
            } else {
                drawerLayout.addDrawerListener(new NavigationDrawerCloseListener());
            }
        } else {
            drawerLayout.addDrawerListener(new NavigationDrawerCloseListener());
        }
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Both branches build the same filter, matching the single action
     * AccountPreferencesService.ACTION_UPDATE_DRAWER.
     */
    @Override
    public IntentFilter createIntentFilterForNavigationDrawerBroadcasts() {
        IntentFilter intentFilter;
        if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
            intentFilter = new IntentFilter("AccountPreferencesService.ACTION_UPDATE_DRAWER");
        } else {
            intentFilter = new IntentFilter("AccountPreferencesService.ACTION_UPDATE_DRAWER");
        }
        return intentFilter;
    }

    @Override
    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Locks only the start-edge drawer closed, so it can no longer be swiped open.
     */
    @Override
    public void lockDrawerClosed() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
    }

    /**
     * Each row queues its target or acts directly; startIntent decides whether the drawer closes.
     * Closing is what later launches the queued intent, so rows that set startIntent to false
     * never launch lastTappedIntent.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        boolean startIntent;
        // The account row and the settings row both lead to ProfileActivity under the ACCOUNT
        // item.
        if (viewId == R.id.navigation_drawer_account_row) {
            NavigationDrawerTracking.onAccountRowTapped();
            setLastTappedIntentIfInactive(NavigationDrawerItem.ACCOUNT, ProfileActivity.class);
            startIntent = true;
        } else if (viewId == R.id.navigation_drawer_search) {
            NavigationDrawerTracking.onSearchRowTapped();
            setLastTappedIntentIfInactive(NavigationDrawerItem.SEARCH, FrontDoorActivityHelper.INSTANCE.getSearchFormActivityClass());
            startIntent = true;
        } else if (viewId == R.id.navigation_drawer_trips) {
            NavigationDrawerTracking.onTripsRowTapped();
            setLastTappedIntentIfInactive(NavigationDrawerItem.TRIPS, TripsSummariesActivity.class);
            startIntent = true;
        } else if (viewId == R.id.navigation_drawer_explore) {
            NavigationDrawerTracking.onExploreRowTapped();
            // False when the maps recovery dialog was shown, keeping the drawer open behind it.
            startIntent = handleExploreIfInactive();
        } else if (viewId == R.id.navigation_flight_tracker) {
            setLastTappedIntentFlightTracker();
            startIntent = true;
        } else if (viewId == R.id.navigation_drawer_settings) {
            NavigationDrawerTracking.onSettingsRowTapped();
            setLastTappedIntentIfInactive(NavigationDrawerItem.ACCOUNT, ProfileActivity.class);
            startIntent = true;
        } else if (viewId == R.id.navigation_drawer_sign_in_button) {
            NavigationDrawerTracking.onSignInTapped();
            setLastTappedIntentSignIn();
            startIntent = true;
        } else if (viewId == R.id.navigation_drawer_site) {
            onSiteRowClicked();
            // Site and currency keep the drawer open because they show a dialog or start an
            // activity for a result themselves.
            startIntent = false;
        } else if (viewId == R.id.navigation_drawer_currency) {
            launchCurrency();
            startIntent = false;
        } else if (viewId == R.id.navigation_drawer_athome) {
            TrackingEvents.AT_HOME.trackEvent("launch", "nav");
            launchAtHome();
            // At Home starts its activity right away, and closing the drawer afterwards also
            // starts any intent still pending.
            startIntent = true;
        } else if (viewId == R.id.navigation_drawer_guides) {
            NavigationDrawerTracking.onGuidesRowTapped();
            setLastTappedIntentIfInactive(NavigationDrawerItem.GUIDES, GuidesFrontDoorActivity.class);
            startIntent = true;
        } else if (viewId == R.id.navigation_price_alert) {
            NavigationDrawerTracking.onPriceAlertsRowTapped();
            setLastTappedIntentIfInactive(NavigationDrawerItem.PRICE_ALERTS, PriceAlertListActivity.class);
            startIntent = true;
        } else {
            // Any other view id reaching this listener is treated as a programming error.
            throw new IllegalArgumentException("unhandled onClick()");
        }
        if (startIntent) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onCurrencySelected(String currencyCodeOrName) {
        final String currencyCode = CurrencyUtils.isValidISOCode(currencyCodeOrName) ? currencyCodeOrName :
                CurrencyUtils.getCurrencyByNameOrDefault(currencyCodeOrName, currencyRepository.getSelectedCurrencyCode()).getCode();
        final Disposable subscription = currencyRepository.updateSelectedCurrency(currencyCode)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::clearCachedTripsIfSignedIn, RxUtils.rx3LogExceptions());
        activity.addSubscription(subscription);
    }

    @Override
    public void onPostCreate() {
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        attachToolbar(toolbar);
        checkTranslucentStatusBar();
    }

    @Override
    public void onResume() {
        // Records this screen's item for the next activity that is created without one, before the
        // rows are redrawn.
        lastActiveVertical = activeVertical;
        updateDrawerUi();
    }

    /**
     * Lets the prompts helper decide which prompts to show, telling it whether this is a
     * root-level screen.
     */
    @Override
    public void onResumeFragments() {
        UserPrompts.checkForUserPrompts(activity, activity.isRootLevelActivity());
    }

    @Override
    public void openDrawer() {
        // The unread-messages hint is refreshed each time the drawer is opened through this
        // method.
        updateTripsUnreadKayakHotelsMessagesHint();
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * A saved bundle always wins, even when it holds null; a fresh start uses the activity's own
     * vertical, or lastActiveVertical when the activity returns null.
     */
    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            activeVertical = (NavigationDrawerItem) savedInstanceState.getSerializable(KEY_ACTIVE_VERTICAL);
        } else {
            final NavigationDrawerItem navigationDrawerVertical = activity.getNavigationDrawerVertical();
            activeVertical = (navigationDrawerVertical == null) ? lastActiveVertical : navigationDrawerVertical;
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_ACTIVE_VERTICAL, activeVertical);
    }

    /**
     * Refreshes every row and registers observers for sign-in state, server country code and
     * server domain, each with the activity passed as owner, so later changes update the drawer
     * without another resume.
     */
    @Override
    public void updateDrawerUi() {
        handleTranslucentStatusBar();
        updateDrawerAccountUi();

        // Each sign-in state change re-runs updateDrawerAccountUi through onSignedInStateChanged.
        org.koin.java.KoinJavaComponent.<CoreEventBus>get(CoreEventBus.class).observe(activity, this::onSignedInStateChanged);

        updateRow(R.id.navigation_drawer_search, NavigationDrawerItem.SEARCH);
        updateRow(R.id.navigation_drawer_trips, NavigationDrawerItem.TRIPS);
        updateSettingsRow();
        updateExploreRow();
        updateGuidesRow();
        updateFlightTrackerRow();
        updatePriceAlertsRow();
        // Fills the currency label from the stored selection immediately rather than waiting for
        // the observer below.
        updateCurrencyRow(currencyRepository.getSelectedCurrencyCode());
        // Each value the observer emits is passed to updateCurrencyRow as the code to look up.
        org.koin.java.KoinJavaComponent.<ServerCountryCodePreference>get(ServerCountryCodePreference.class).observe(activity, this::updateCurrencyRow);
        regionValue.setText(serversRepository.getSelectedServer().getCountryName());
        org.koin.java.KoinJavaComponent.<ServerDomainList>get(ServerDomainList.class).observe(activity, this::onRegionChanged);
        updateAtHomeRow();
    }

    /**
     * Used when no toolbar toggle is attached; its only job is to start the pending navigation
     * once the drawer has closed.
     */
    private class NavigationDrawerCloseListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerClosed(View drawerView) {
            startLastTappedIntent();
        }
    }

    /**
     * Toggle that passes the accessibility strings for opening and closing, and starts the pending
     * navigation after the drawer closes.
     */
    private class NavigationDrawerToggle extends ActionBarDrawerToggle {

        private NavigationDrawerToggle(DrawerLayout drawerLayout, Toolbar toolbar) {
            super(activity, drawerLayout, toolbar, R.string.NAVIGATION_DRAWER_ACCESSIBILITY_OPEN, R.string.NAVIGATION_DRAWER_ACCESSIBILITY_CLOSE);
            // In the isMomondo() flavor, the built-in indicator is replaced by a custom hamburger
            // drawable, and toolbar navigation clicks are sent to openDrawerFromToolbar.
            final FlavorChecker buildConfigHelper = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
            if (buildConfigHelper.isMomondo()) {
                setHomeAsUpIndicator(AppCompatResources.getDrawable(activity, R.drawable.ic_hamburger_menu_momondo));
                setDrawerIndicatorEnabled(false);
                setToolbarNavigationClickListener(this::openDrawerFromToolbar);
                // Align the toolbar's navigation button vertically centered at the start
                for (int i = 0; i < toolbar.getChildCount(); i++) {
                    if (toolbar.getChildAt(i) instanceof ImageButton) {
                        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolbar.getChildAt(i).getLayoutParams();
                        layoutParams.gravity = GravityCompat.START | Gravity.CENTER_VERTICAL;
                        toolbar.getChildAt(i).setLayoutParams(layoutParams);
                        break;
                    }
                }
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // super runs first so the toggle updates its indicator before the next screen is
            // started.
            startLastTappedIntent();
        }

        /**
         * Opens the drawer directly on the layout; it does not call openDrawer, so the
         * unread-messages hint is not refreshed on this path.
         */
        private void openDrawerFromToolbar(View view) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
