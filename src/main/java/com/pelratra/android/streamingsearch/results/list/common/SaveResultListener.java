/*
 * Base activity for search results screens that ties together saving results for later or to
 * trips, inline ad impressions and clicks, and the loading interstitial shown while results stream
 * in. onCreate stores the current search tab, adds two headless fragments under fixed tags
 * (impression tracking and the save-for-later network fragment) and creates the
 * SaveForLaterPresenter. onPostCreate finds the interstitial views, starts either the
 * circular-reveal interstitial or the default animation, and then builds the two save-to-trips
 * view models and their observers. Responses from the network fragment are passed to sflDelegate,
 * after which the trip models, the saved-items drawer and the saved results are refreshed.
 * Subclasses supply the vertical, the results fragment, ad click tracking, the snackbars and the
 * hook run when the interstitial is gone. The hideInterstitial flag survives recreation, and the
 * save-to-trips path is taken only while both view models exist.
 */
package com.pelratra.android.streamingsearch.results.list.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.pelratra.android.BrandTheme;
import com.pelratra.android.ads.inlineads.placement.model.PlacedInlineAd;
import com.pelratra.android.appbase.tracking.ShareTracker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.device.DialerUtils;
import com.pelratra.android.common.models.CurrencyCodeHelper;
import com.pelratra.android.common.view.BaseWebViewActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.IntentUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.v1.pricetype.AuthState;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinDialogFragment;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinDialogListener;
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdV2;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;
import com.pelratra.android.streamingsearch.params.currencymenu.CurrencyMenuHelper;
import com.pelratra.android.streamingsearch.results.details.common.IsResultSavedResponse;
import com.pelratra.android.streamingsearch.results.details.common.SaveForLaterDelegate;
import com.pelratra.android.streamingsearch.results.details.common.SaveForLaterNetworkFragment;
import com.pelratra.android.streamingsearch.results.list.ImpressionTrackingFragment;
import com.pelratra.android.streamingsearch.results.list.InlineAdItem;
import com.pelratra.android.streamingsearch.results.list.InlineAdListener;
import com.pelratra.android.streamingsearch.results.list.SearchFormNavigator;
import com.pelratra.android.streamingsearch.results.list.SavedResultsChecker;
import com.pelratra.android.streamingsearch.results.list.SearchProgressListener;
import com.pelratra.android.streamingsearch.results.list.common.branded.InterstitialView;
import com.pelratra.android.streamingsearch.service.flight.FlightAdImpression;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.model.TripItemType;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.savetotrips.SaveToTripsCallbacks;
import com.pelratra.android.trips.savetotrips.SaveToTripsDrawerViewModel;
import com.pelratra.android.trips.savetotrips.SaveToTripsViewModel;
import com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog;
import com.pelratra.android.trips.savetotrips.SelectTripBottomSheetDialog;
import com.pelratra.android.trips.carsaved.CarSavedItemsViewModel;
import com.pelratra.android.trips.carsaved.HotelTripsDrawer;
import com.pelratra.android.trips.carsaved.SavedFlightsSection;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;

import app.rx.SchedulersProvider;

import java.time.LocalDate;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.koin.androidx.viewmodel.GetViewModelKt;

/**
 * Implements the fragment, dialog, ad and save-to-trips callback interfaces so that each of those
 * collaborators calls straight back into this activity, which forwards most of the calls to
 * sflDelegate or to the two view models.
 */
public abstract class SaveResultListener extends BaseWebViewActivity implements SearchFormNavigator, InlineAdListener,
        SavedResultsChecker, SaveForLaterNetworkFragment.Callbacks, SaveForLaterDelegate.SaveForLaterActivity, StrongOptinDialogListener, SaveToTripsCallbacks {

    /**
     * Only the presence of this extra matters: initAnimation, interstitialHidden and
     * setupDefaultAnimationAndInterstitial all test it with hasExtra, never reading its value.
     */
    public static final String EXTRA_SHOW_INTERSTITIAL = "PhoenixSearchResultsActivity.EXTRA_SHOW_INTERSTITIAL";

    /**
     * Bundle key for hideInterstitial; it is written in onSaveInstanceState and read back in
     * onCreate, so a recreated activity does not replay an interstitial that was already
     * dismissed.
     */
    private static final String KEY_HIDE_INTERSTITIAL = "PhoenixSearchResultsActivity.KEY_HIDE_INTERSTITIAL";

    /**
     * Lazy, so CurrencyMenuHelper is resolved only on the first getValue call, with the parameters
     * built by activityScope from this activity at that moment rather than during construction.
     */
    protected final Lazy<CurrencyMenuHelper> currencySelectorDelegate;
    protected final AppConfig appConfig;
    protected final ActivityInfoExtractor vestigoActivityInfoExtractor = org.koin.java.KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class);
    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    protected InterstitialView brandedInterstitial;
    private View checkfelixAnimationOverlay;
    private LottieAnimationView loadingAnimationView;
    protected ViewGroup interstitial;
    /**
     * Starts true so that a panel close with no tracked open is not reported; onMenuOpened clears
     * it and onPanelClosed sets it again, giving at most one close event per open.
     */
    private boolean menuClosedTracked = true;
    /**
     * When true, the default animation stops looping and the reveal timer completes on its next
     * tick; it is restored from the saved state bundle and can be set by subclasses.
     */
    protected boolean hideInterstitial;
    /**
     * Created in onCreate through createSafeForLaterDelegate, so every callback that uses it
     * depends on onCreate having run first.
     */
    protected SaveForLaterPresenter sflDelegate;

    // ------------------------------------------ View Models ---------------------------------------------- //
    protected SaveToTripsViewModel selectTripBottomSheetViewModel;
    /**
     * Holds the vertical-specific drawer model chosen in setupSavedItemsViewModel; it stays null
     * while the save-to-trips flag is off.
     */
    private SaveToTripsDrawerViewModel savedItemsBottomSheetViewModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getIntResource(R.integer.REQUEST_LOGIN_SIGNUP)) {
            notifySaveForLaterDelegateOfLoginResult(resultCode == RESULT_OK);
        }
        if (data != null && org.koin.java.KoinJavaComponent.<CurrencyCodeHelper>get(CurrencyCodeHelper.class).isCurrencyHasChanged(requestCode, resultCode, data)) {
            String currencyChanged = org.koin.java.KoinJavaComponent.<CurrencyCodeHelper>get(CurrencyCodeHelper.class).getCurrencyCode(data);
            currencySelectorDelegate.getValue().showSuccessSnackBar(currencyChanged, this);
        }
    }

    @Override
    public void finishAfterTransition() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records this vertical's storage key as the last used search tab each time the activity
        // is created.
        SearchParamsStore.saveSearchTab(this, getCorrespondingSearchPageType().getStorageKey());

        // Fragments are only added on a fresh start; after recreation the fragment manager
        // restores them under the same tags, so adding them again would create duplicates. The
        // tags are the keys later used by getNetworkFragment and
        // handleSaveForLaterOnFragmentsResume.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(new ImpressionTrackingFragment(), "StreamingSearchResultsNetworkFragment.TAG");
            ft.add(new SaveForLaterNetworkFragment(), "SaveForLaterNetworkFragment.TAG");
            ft.commit();
        }
        // The presenter is rebuilt on every onCreate, including after a configuration change.
        createSafeForLaterDelegate();
        // False on a fresh start; after recreation it takes the saved value, so an interstitial
        // already hidden stays hidden.
        hideInterstitial = savedInstanceState != null && savedInstanceState.getBoolean(KEY_HIDE_INTERSTITIAL);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Looked up in onPostCreate, after the subclass has set its content view in onCreate.
        interstitial = (ViewGroup) findViewById(R.id.interstitial);
        brandedInterstitial = (InterstitialView) findViewById(R.id.brandedInterstitialView);

        // One brand build uses the circular reveal interstitial driven by intent extras, while the
        // others use the animation view interstitial.
        if (buildConfigHelper.isMomondo()) {
            showCustomInterstitialIfRequired(getIntent(), true);
        } else {
            setupDefaultAnimationAndInterstitial();
        }

        // Snackbars from the presenter are anchored to the results frame.
        assignSnackBarRootToSaveForLaterDelegate(findViewById(R.id.searchResultsFrame));

        // Order matters: setupSaveToTripsObservers dereferences both view models, so the two setup
        // calls must come first; with the save-to-trips flag off, all three do nothing.
        setupSavedItemsViewModel();
        setupSelectTripViewModel();
        setupSaveToTripsObservers();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Only a real menu marks the open as tracked, which arms the close event in onPanelClosed.
        if (menu != null) {
            VestigoActivityInfo info = org.koin.java.KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class).extractActivityInfo(this);
            org.koin.java.KoinJavaComponent.<ShareTracker>get(ShareTracker.class).trackOverflowMenuOpened(info);
            menuClosedTracked = false;
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        // Reports the close only when an open was tracked, then rearms the flag so repeated close
        // callbacks produce one event.
        if (!menuClosedTracked) {
            VestigoActivityInfo info = org.koin.java.KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class).extractActivityInfo(this);
            org.koin.java.KoinJavaComponent.<ShareTracker>get(ShareTracker.class).trackOverflowMenuClosed(info);
            menuClosedTracked = true;
            super.onPanelClosed(featureId, menu);
        }
    }

    /**
     * The CurrencyMenuHelper injection is lazy, so activityScope, which extracts activity info
     * from this instance, does not run while the activity is still being constructed.
     */
    public SaveResultListener() {
        currencySelectorDelegate = org.koin.java.KoinJavaComponent.inject(CurrencyMenuHelper.class, null, this::activityScope);
        appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
    }

    // ------------------------------------------ Abstract methods -------------------------------------------------- //
    protected abstract void handleSessionChange(@NonNull AuthState authState);

    /**
     * Called once the interstitial has finished hiding, from both the removeInterstitial end
     * listener and onRevealInterstitialFinished.
     */
    protected abstract void onHideInterstitialAnimationEnd();

    /**
     * May return null; setFiltersFabVisible checks for that before changing visibility.
     */
    protected abstract View getFilterFabView();

    /**
     * May return null; the resultsFragmentOnSearch methods skip the call in that case.
     */
    protected abstract SearchProgressListener getResultsFragment();

    /**
     * Decides the stored search tab, the search form opened on Up and which saved-items view model
     * is built.
     */
    protected abstract Vertical getCorrespondingSearchPageType();

    protected abstract void trackAdClick(int position);

    protected abstract String getAdPageOriginPrefix();

    @Override
    public SflTrackingLabel getSflTrackingLabel() {
        return SflTrackingLabel.FLIGHT;
    }

    @Override
    protected void onResumeFragments() {
        // Runs once fragments are resumed, so the tagged network fragment can be found; saved
        // results are only handled when both feature flags are on and the user is logged in.
        super.onResumeFragments();

        if (FeaturesManager.get().Feature_Watchlist() && FeaturesManager.get().Feature_SaveForLater_RP()) {
            if (userIsLoggedIn()) {
                handleSaveForLaterOnFragmentsResume();
            }
        }
        updateSaveToTripsModels();
    }

    /**
     * The network fragment must be attached to the presenter before it is asked to save or fetch.
     * With save-to-trips on, saveIfPostLogin is not called here; a pending post-login save is
     * instead reissued by updatedSavedEventsButton through the select-trip view model.
     */
    protected void handleSaveForLaterOnFragmentsResume() {
        SaveForLaterNetworkFragment saveForLaterFragment = (SaveForLaterNetworkFragment) getSupportFragmentManager().findFragmentByTag("SaveForLaterNetworkFragment.TAG");
        sflDelegate.setNetworkFragment(saveForLaterFragment);
        if (isSaveToTripsEnabled()) {
            updateSaveToTripsModels();
        } else {
            sflDelegate.saveIfPostLogin();
        }
        getSavedResultsForProduct();
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        notifySaveForLaterDelegateOfLoginResult(true);
        if (FeaturesManager.get().Feature_Watchlist() && FeaturesManager.get().Feature_SaveForLater_RP()) {
            getSavedResultsForProduct();
        }
        handleSessionChange(AuthState.SIGNED_IN);
        updateSaveToTripsModels();
    }

    @Override
    protected void onLogout() {
        // The view models are reset only when save-to-trips is enabled, since otherwise they may
        // be null; saved results are then refetched and the subclass is told the session is signed
        // out.
        super.onLogout();

        if (isSaveToTripsEnabled()) {
            selectTripBottomSheetViewModel.reset();
            savedItemsBottomSheetViewModel.reset();
        }

        getSavedResultsForProduct();
        handleSessionChange(AuthState.SIGNED_OUT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_HIDE_INTERSTITIAL, hideInterstitial);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goToSearchForm();
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void goToSearchForm() {
        FrontDoorActivityHelper.INSTANCE.goToSearchForm(this, getCorrespondingSearchPageType());
    }

    @Override
    public boolean isSaveToTripsEnabled() {
        // True only when the flag is on and both view models have been built, which happens in
        // onPostCreate; before that every save goes through the plain presenter path.
        return appConfig.Feature_Save_To_Trips() && selectTripBottomSheetViewModel != null && savedItemsBottomSheetViewModel != null;
    }

    /**
     * On success the presenter continues the save and the strong opt-in dialog may be shown
     * without a specific result (first argument false); on failure or cancel the presenter gets
     * its onActivityResult call.
     */
    protected void notifySaveForLaterDelegateOfLoginResult(boolean isLoggedIn) {
        if (isLoggedIn) {
            sflDelegate.handleLoggingInToSaveResult();
            if (shouldShowStrongOptinDialog()) {
                StrongOptinDialogFragment.show(false, getUserEmail(), getSupportFragmentManager());
            }
        } else {
            sflDelegate.onActivityResult();
        }
    }

    /**
     * Unchecked cast whose type is chosen by the caller; asking for a type other than the instance
     * built in setupSavedItemsViewModel fails with a ClassCastException at the call site.
     */
    protected <T extends SaveToTripsDrawerViewModel> T getSavedItemsBottomSheetViewModel() {
        return (T) savedItemsBottomSheetViewModel;
    }

    protected void assignSnackBarRootToSaveForLaterDelegate(View searchResultsFrame) {
        sflDelegate.setSnackbarRoot(searchResultsFrame);
    }

    /**
     * Defaults to the flight tab for the reveal interstitial; overridable by other verticals.
     */
    protected SearchParamsStore.SearchTab getStorageKeyForInterstitial() {
        return SearchParamsStore.SearchTab.FLIGHT;
    }

    @Override
    public void handleGetSavedResultsResponse(GetSavedResponse response) {
        sflDelegate.handleGetSavedResultsResponse(response);
        resultsFragmentOnSearchBroadcast();
    }

    @Override
    public void handleGetSavedResultsError() {
        sflDelegate.handleGetSavedResultsError();
    }

    @Override
    public void handleSaveResultResponse(TripSummariesAndDetailsResponse response, String searchId, Integer resultPosition) {
        sflDelegate.handleSaveResultResponse(response, searchId, resultPosition);
        if (isSaveToTripsEnabled()) {
            String tripId = response.getTrip() != null ? response.getTrip().getEncodedTripId() : "";
            savedItemsBottomSheetViewModel.checkAndSetTripId(tripId);
            updateSaveToTripsModels();
            savedItemsBottomSheetViewModel.reloadDrawer();
        }
        getSavedResultsForProduct();
    }

    @Override
    public void handleUnsaveResultResponse(TripSummariesAndDetailsResponse response, String searchId, Integer resultPosition) {
        sflDelegate.handleUnsaveResultResponse(response, searchId, resultPosition);
        if (isSaveToTripsEnabled()) {
            updateSaveToTripsModels();
            savedItemsBottomSheetViewModel.reloadDrawer();
        }
        getSavedResultsForProduct();
    }

    @Override
    public void handleSaveResultError() {
        sflDelegate.handleSaveResultError();
    }

    @Override
    public void handleUnsaveResultError() {
        sflDelegate.handleUnsaveResultError();
    }

    /**
     * Nothing to resume when the dialog closes without a result.
     */
    @Override
    public void onStrongOptinDialogClosed() {
    }

    @Override
    public void onStrongOptinDialogClosedWithResult(String searchId, String resultId, Integer resultPosition) {
        handleSaveForLaterClick(searchId, resultId, resultPosition);
    }

    @Override
    public void handleIsResultSavedResponse(IsResultSavedResponse response) {
        sflDelegate.handleIsResultSavedResponse(response);
    }

    @Override
    public void handleIsResultSavedError() {
        sflDelegate.handleIsResultSavedError();
    }

    /**
     * With save-to-trips on, an unsaved result opens trip selection through the view model and the
     * actual save happens later in onTripToSaveSelected; a saved result is unsaved at once by both
     * the view model and the presenter. Without it, the presenter toggles the saved state
     * directly.
     */
    protected void handleSaveForLaterClick(String searchId, String resultId, Integer resultPosition) {
        if (isSaveToTripsEnabled()) {
            if (!sflDelegate.hasSaved(resultId)) {
                selectTripBottomSheetViewModel.onSaveResultClicked(searchId, resultId, resultPosition);
            } else {
                selectTripBottomSheetViewModel.onUnSaveResultClicked(resultId);
                sflDelegate.handleUnsaveClick(searchId, resultId, resultPosition);
            }
        } else {
            sflDelegate.handleSaveForLaterClick(searchId, resultId, resultPosition);
        }
    }

    /**
     * Hands the login start to the presenter together with the result identifiers; the outcome
     * returns through onActivityResult or onLogin.
     */
    protected void openSaveForLaterSignUp(String searchId, String resultId, Integer resultPosition) {
        sflDelegate.startLoginToSaveResult(this, searchId, resultId, resultPosition);
    }

    /**
     * Shown only when the app settings require strong opt-in and the preference records no earlier
     * display for the current user's email.
     */
    protected boolean shouldShowStrongOptinDialog() {
        return (applicationSettings.isStrongOptInRequired() && !PreferenceAccess.isStrongOptinDialogShown(getUserEmail()));
    }

    /**
     * Empty here; subclasses override it to work out their item type and date range and call the
     * overload below.
     */
    protected void getSavedResultsForProduct() {
    }

    protected void getSavedResultsForProduct(@NonNull TripItemType itemType, @NonNull LocalDate startDate,
            @NonNull LocalDate endDate) {
        sflDelegate.getSavedResultsForProduct(itemType, startDate, endDate);
    }

    /**
     * Protected and non-final, so a subclass can supply a different presenter.
     */
    protected void createSafeForLaterDelegate() {
        sflDelegate = new SaveForLaterPresenter(this);
    }

    @Override
    public boolean hasSaved(String resultId) {
        return sflDelegate.hasSaved(resultId);
    }

    @Override
    public void recordImpression(InlineAdItem ad) {
        ImpressionTrackingFragment networkFragment = getNetworkFragment();
        if (networkFragment != null) {
            networkFragment.recordImpression(ad.generateImpressionURL());
        }
    }

    @Override
    public void recordImpression(PlacedInlineAd placedInlineAd) {
        ImpressionTrackingFragment networkFragment = getNetworkFragment();
        if (networkFragment != null) {
            String url = placedInlineAd.generateImpressionURL();
            // A URL starting with "/" is relative and is turned into an absolute one through
            // getServerUrl; full URLs are recorded unchanged.
            if (url.startsWith("/")) {
                url = applicationSettings.getServerUrl(url);
            }
            networkFragment.recordImpression(url);
        }
    }

    @Override
    public void recordImpression(FlightAdImpression impression) {
        ImpressionTrackingFragment networkFragment = getNetworkFragment();
        if (networkFragment != null) {
            networkFragment.recordImpression(impression.generateImpressionUrl());
        }
    }

    @Override
    public void onAdClick(int position, InlineAdItem ad) {
        // Offline clicks only show the dialog and are neither launched nor tracked. The ad is cast
        // to KNInlineAdV2, so any other ad type throws here; the click URL uses the position
        // argument while tracking uses the item's own position.
        if (NetworkUtils.deviceIsOffline(this)) {
            showNoInternetDialog();
        } else {
            KNInlineAdV2 knAd = (KNInlineAdV2) ad.getAd();
            launchAd(ad.generateClickURL(position), knAd.getPhoneNumber(), knAd.getSiteURL());
            trackAdClick(ad.getPosition());
        }
    }

    @Override
    public void onAdClick(PlacedInlineAd placedInlineAd) {
        if (NetworkUtils.deviceIsOffline(this)) {
            showNoInternetDialog();
        } else {
            // Relative click URLs are resolved against the server the same way as impression URLs.
            String url = placedInlineAd.generateClickURL();
            if (url.startsWith("/")) {
                url = applicationSettings.getServerUrl(url);
            }
            launchAd(url, placedInlineAd.getAd().getPhoneNumber(), placedInlineAd.getAd().getSiteURL());
            trackAdClick(placedInlineAd.getPosition());
        }
    }

    @Override
    public void onAdClick(int position, FlightAdImpression adImpression) {
        if (NetworkUtils.deviceIsOffline(this)) {
            showNoInternetDialog();
        } else {
            // Same offline rule and relative-URL resolution as the other ad click handlers, with
            // the site taken from getSite.
            String url = adImpression.generateClickUrl(position);
            if (url.startsWith("/")) {
                url = applicationSettings.getServerUrl(url);
            }
            launchAd(url, adImpression.getAd().getPhoneNumber(), adImpression.getAd().getSite());
            trackAdClick(adImpression.getPosition());

        }
    }

    /**
     * Opens the site in a web view, passing the click URL along, unless a phone number is present
     * and dialable; in that case the dialer opens and the click URL is recorded as an impression
     * instead. Any exception is reported through CrashReporter and swallowed, leaving the user on
     * the results screen.
     */
    private void launchAd(String clickUrl, String phoneNumber, String siteUrl) {
        try {
            if (StringUtils.isEmpty(phoneNumber) || !IntentUtils.canDial(this, phoneNumber)) {
                showWebView(siteUrl, clickUrl, false);
            } else {
                DialerUtils.startDialer(this, phoneNumber);

                // broadcast click impression if we're going to launch the dialer
                ImpressionTrackingFragment networkFragment = getNetworkFragment();
                if (networkFragment != null) {
                    networkFragment.recordImpression(clickUrl);
                }
            }
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
        }
    }

    /**
     * Overload for saved items from other searches, identified by an int position; it always goes
     * to the presenter's unsave path.
     */
    protected void handleSaveForLaterClick(String searchId, int resultPosition, Integer itemPosition) {
        sflDelegate.handleUnsaveClick(searchId, resultPosition, itemPosition);
    }

    /**
     * Shows the removal snackbar on the results frame with an action that calls
     * onTripNameClickedInSnackbar to open the saved drawer.
     */
    protected void showRemoveSuccessWithSavedDrawerAction(int itemPosition, @NonNull TripSummariesAndDetailsResponse response) {
        View root = findViewById(R.id.searchResultsFrame);
        TripDetails tripDetails = response.getTrip();
        sflDelegate.showRemoveSuccessWithSavedDrawerAction(itemPosition, root, this, tripDetails, this::onTripNameClickedInSnackbar);
    }

    @Override
    public void onTripNameClickedInSnackbar() {
        selectTripBottomSheetViewModel.onTripNameClicked();
        savedItemsBottomSheetViewModel.getShowSavedItemsBottomSheetDialog().call();
    }

    // ------------------------------------------ Animation Methods-- -------------------------------------------------- //
    protected void removeInterstitial() {
        // Builds a sequence played one after another: an optional 100 ms fade of one animation
        // view, a 250 ms height shrink to the action bar size, then a 200 ms fade of the whole
        // interstitial, so 550 ms with the animation views present and 450 ms without them. The
        // end listener, which hides the interstitial, calls the subclass hook and lets touches
        // through again, is only added when both animation views exist.
        AnimatorSet animatorSet = new AnimatorSet();

        List<Animator> animators = new ArrayList<>();
        // Both views are only looked up on the default path in findAnimationViews, so on the
        // reveal path they stay null and this block is skipped.
        if (loadingAnimationView != null && checkfelixAnimationOverlay != null) {
            ObjectAnimator loadingImageFadeOut = ObjectAnimator.ofFloat(loadingAnimationView, "alpha", 1.0f, 0.0f);
            loadingImageFadeOut.setDuration(100);
            loadingImageFadeOut.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator checkfelixFadeOut = ObjectAnimator.ofFloat(checkfelixAnimationOverlay, "alpha", 1.0f, 0.0f);
            checkfelixFadeOut.setDuration(100);
            checkfelixFadeOut.setInterpolator(new AccelerateInterpolator());

            // Only one fade joins the sequence, chosen by the brand check; the other view is
            // removed from layout as soon as the set starts.
            animators.add(buildConfigHelper.isCheckfelix() ? checkfelixFadeOut : loadingImageFadeOut);

            View viewToSetInvisible = buildConfigHelper.isCheckfelix() ? loadingAnimationView : checkfelixAnimationOverlay;
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    viewToSetInvisible.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    interstitial.setVisibility(View.GONE);
                    onHideInterstitialAnimationEnd();
                    interstitial.setOnTouchListener((v, event) -> false);
                }
            });
        }

        int actionBarSize = ViewUtils.getActionBarSize(this);
        // Shrinks from the current measured height to the action bar height, for example 1800 px
        // down to 168 px, writing each frame through updateInterstitialHeight.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(interstitial.getMeasuredHeight(), actionBarSize);
        heightAnimator.setDuration(250);
        heightAnimator.setInterpolator(new DecelerateInterpolator());
        heightAnimator.addUpdateListener(valueAnimator -> updateInterstitialHeight(valueAnimator));
        animators.add(heightAnimator);

        ObjectAnimator fadeOutInterstitial = ObjectAnimator.ofFloat(interstitial, "alpha", 1.0f, 0.0f);
        fadeOutInterstitial.setDuration(200);
        fadeOutInterstitial.setInterpolator(new AccelerateInterpolator());
        animators.add(fadeOutInterstitial);

        // playSequentially starts each animator only after the previous one ends.
        animatorSet.playSequentially(animators);
        animatorSet.start();
    }

    protected void initAnimation() {
        // The animation runs once when the shimmer flag is on and loops otherwise; when it ends,
        // the interstitial is removed and the session prompt may appear.
        if (getIntent().hasExtra(SaveResultListener.EXTRA_SHOW_INTERSTITIAL)) {
            BrandTheme.BrandAssets brandAssets = org.koin.java.KoinJavaComponent.<BrandTheme>get(BrandTheme.class).getBrandAssets();

            loadingAnimationView.setAnimation(brandAssets.getSearchAnimationPath());
            if (org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Shimmer_Loading_RP()) {
                loadingAnimationView.setRepeatCount(0);
            } else {
                loadingAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            }

            loadingAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeInterstitial();
                    showSessionInvalidLoginPromptIfNeeded();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Checked at each loop boundary, so once hideInterstitial is set the repeat
                    // count drops to 0 and looping stops, which leads to onAnimationEnd.
                    if (hideInterstitial) {
                        loadingAnimationView.setRepeatCount(0);
                    }
                }
            });

            loadingAnimationView.playAnimation();
        }
    }

    // ------------------------------------------ Interstitial methods-- -------------------------------------------------- //
    protected final boolean interstitialHidden() {
        // True when the flag is set or the activity was started without the show-interstitial
        // extra.
        return hideInterstitial || !getIntent().hasExtra(SaveResultListener.EXTRA_SHOW_INTERSTITIAL);
    }

    public void setFiltersFabVisible(boolean filtersFabVisible) {
        View fabView = getFilterFabView();
        if (fabView != null) {
            fabView.setVisibility(filtersFabVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * takeWhile predicate: ticking continues while the interstitial is not hidden and the shimmer
     * flag is off, so with shimmer on the stream completes at its first tick.
     */
    private boolean shouldContinueInterstitial(Long tick) throws Throwable {
        return !hideInterstitial && !org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Shimmer_Loading_RP();
    }

    /**
     * Completion handler of the reveal timer: restores the results frame, toolbar and filter
     * button that may have been hidden, hides the branded view and runs the same end steps as the
     * default path.
     */
    private void onRevealInterstitialFinished(View searchResultsFrame) throws Throwable {
        searchResultsFrame.setVisibility(View.VISIBLE);
        getToolbarWidget().setVisibility(View.VISIBLE);
        setFiltersFabVisible(true);

        brandedInterstitial.setVisibility(View.INVISIBLE);
        onHideInterstitialAnimationEnd();
        showSessionInvalidLoginPromptIfNeeded();
    }

    /**
     * The branded view is shown at once, and with shouldQuicklySwitchLayout the results UI is
     * hidden until the timer completes.
     */
    private void setupCustomRevealInterstitialView(SearchParamsStore.SearchTab storageKey, int x, int y, boolean shouldQuicklySwitchLayout) {
        View searchResultsFrame = findViewById(R.id.searchResultsFrame);
        if (shouldQuicklySwitchLayout) {
            searchResultsFrame.setVisibility(View.GONE);
            getToolbarWidget().setVisibility(View.GONE);
            setFiltersFabVisible(false);
        }

        brandedInterstitial.setVisibility(View.VISIBLE);
        brandedInterstitial.setupAndShow(storageKey, x, y);

        // First tick after 2000 ms with shimmer on, 5000 ms otherwise, then every 500 ms. With
        // shimmer on the first tick fails the predicate, so the reveal finishes at about 2 s; with
        // it off and hideInterstitial set at 6.2 s, ticks at 5.0, 5.5 and 6.0 s pass and the 6.5 s
        // tick completes the stream.
        long interstitialWithShimmerOnMillis = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Shimmer_Loading_RP() ? 2000 : 5000;
        final Observable<Long> interstitial = Observable.interval(interstitialWithShimmerOnMillis, 500, TimeUnit.MILLISECONDS)
                .takeWhile(tick -> shouldContinueInterstitial(tick));
        // Interval ticks arrive on a background scheduler, so observeOn moves the completion onto
        // the main thread before views change; errors are only logged, and then the completion
        // handler does not run.
        addSubscription(interstitial
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils::doNothingWith,
                        RxUtils.rx3LogExceptions(),
                        () -> onRevealInterstitialFinished(searchResultsFrame)));
    }

    protected void showCustomInterstitialIfRequired(Intent intent, boolean shouldQuicklySwitchLayout) {
        // Missing coordinates default to -1 and are passed through unchanged; without the reveal
        // extra, or once hidden, the branded view is simply made invisible.
        boolean shouldShowCustomInterstitial = !hideInterstitial && intent.getBooleanExtra("BaseChromeTabsActivity.EXTRA_SHOW_CIRCULAR_REVEAL_INTERSTITIAL", false);
        int x = intent.getIntExtra("BaseChromeTabsActivity.EXTRA_INTERSTITIAL_CENTER_X_REVEAL", -1);
        int y = intent.getIntExtra("BaseChromeTabsActivity.EXTRA_INTERSTITIAL_CENTER_Y_REVEAL", -1);
        if (shouldShowCustomInterstitial) {
            setupCustomRevealInterstitialView(getStorageKeyForInterstitial(), x, y, shouldQuicklySwitchLayout);
        } else {
            brandedInterstitial.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The views must be found before initAnimation and displayOrHideInterstitial use them.
     */
    private void setupDefaultAnimationAndInterstitial() {
        findAnimationViews();
        initAnimation();
        displayOrHideInterstitial(!hideInterstitial && getIntent().hasExtra(SaveResultListener.EXTRA_SHOW_INTERSTITIAL));
    }

    /**
     * Fades the animation view in over 100 ms from the alpha 0 set in displayOrHideInterstitial.
     */
    private void showImage() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(loadingAnimationView, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(100);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.start();
    }

    /**
     * Each frame writes the animated height into the layout params and sets them again so the new
     * height is laid out.
     */
    private void updateInterstitialHeight(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams lv = interstitial.getLayoutParams();
        lv.height = (int) valueAnimator.getAnimatedValue();
        interstitial.setLayoutParams(lv);
    }

    /**
     * When shown, the animation view starts transparent and fades in after 300 ms, and a touch
     * listener returning true consumes touches so the results beneath cannot be tapped; when
     * hidden, the listener returns false so touches pass through.
     */
    private void displayOrHideInterstitial(boolean shouldDisplay) {
        if (shouldDisplay) {
            interstitial.setVisibility(View.VISIBLE);
            loadingAnimationView.setAlpha(0.0f);

            checkfelixAnimationOverlay.setVisibility(View.VISIBLE);

            new Handler().postDelayed(this::showImage, 300);

            interstitial.setOnTouchListener((v, event) -> true);
        } else {
            interstitial.setVisibility(View.GONE);
            interstitial.setOnTouchListener((v, event) -> false);
        }
    }

    private void findAnimationViews() {
        loadingAnimationView = (LottieAnimationView) findViewById(R.id.animationView);
        checkfelixAnimationOverlay = findViewById(R.id.checkfelixAnimationOverlay);
    }

    @Override
    public abstract void showRetrySaveResultSnackbar();

    @Override
    public abstract void showRetryRemoveResultSnackbar();

    @Override
    public abstract void showSavedSuccessSnackbar(@NonNull TripSummariesAndDetailsResponse response);

    @Override
    public abstract void showRemovedSuccessSnackbar(@NonNull TripSummariesAndDetailsResponse response);

    @NonNull
    private org.koin.core.parameter.ParametersHolder activityScope() {
        return org.koin.core.parameter.ParametersHolderKt.parametersOf(vestigoActivityInfoExtractor.extractActivityInfo(this));
    }

    /**
     * The activity's view model of the given class, built by its Koin definition.
     */
    private <T extends ViewModel> T koinViewModel(Class<T> modelClass) {
        // Resolved through this activity's ViewModelStore, so the same instance is returned across
        // configuration changes.
        return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(modelClass), getViewModelStore(), null,
                getDefaultViewModelCreationExtras(), null, org.koin.java.KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), null);
    }

    @Nullable
    private ImpressionTrackingFragment getNetworkFragment() {
        // Must use the same tag as the fragment added in onCreate; returns null if that fragment
        // is absent.
        return (ImpressionTrackingFragment) getSupportFragmentManager().findFragmentByTag("StreamingSearchResultsNetworkFragment.TAG");
    }

    @Nullable
    public static Bundle getSceneTransitionBundle(Activity activity, View initialElement) {
        if (initialElement != null) {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, initialElement, "phoenixSearchTransition").toBundle();
        } else {
            return null;
        }
    }

    /**
     * Both forwarders skip the call when the subclass has no results fragment.
     */
    protected void resultsFragmentOnSearchBroadcast() {
        SearchProgressListener resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.onSearchStateBroadcast();
        }
    }

    protected void resultsFragmentOnSearchFailed() {
        SearchProgressListener resultsFragment = getResultsFragment();
        if (resultsFragment != null) {
            resultsFragment.onSearchFailed();
        }
    }

    /**
     * Deleting from the drawer for the current search reuses the save toggle, which unsaves
     * because the item is already saved.
     */
    protected void onCurrentSearchSavedItemDeleted(String searchId, String resultId, Integer itemPosition) {
        handleSaveForLaterClick(searchId, resultId, itemPosition);
    }

    /**
     * Items from other searches carry an int position and go to the overload that always unsaves.
     */
    protected void onOtherSearchesSavedItemDeleted(String searchId, int resultPosition, Integer itemPosition) {
        handleSaveForLaterClick(searchId, resultPosition, itemPosition);
    }

    /**
     * Logged-out users are sent to login first; logged-in users needing strong opt-in see the
     * dialog, which resumes through onStrongOptinDialogClosedWithResult; everyone else saves
     * directly.
     */
    public final void onSaveClicked(String searchId, String resultId, Integer itemPosition) {
        if (userIsLoggedIn()) {
            if (shouldShowStrongOptinDialog()) {
                StrongOptinDialogFragment.showForSearchResult(searchId, resultId, itemPosition, getUserEmail(),
                        getSupportFragmentManager());
            } else {
                handleSaveForLaterClick(searchId, resultId, itemPosition);
            }
        } else {
            openSaveForLaterSignUp(searchId, resultId, itemPosition);
        }
    }

    @Override
    public void setupSavedItemsViewModel() {
        if (appConfig.Feature_Save_To_Trips()) {
            switch (getCorrespondingSearchPageType()) {
                case FLIGHTS:
                    savedItemsBottomSheetViewModel = koinViewModel(SavedFlightsSection.class);
                    break;
                case HOTELS:
                    savedItemsBottomSheetViewModel = koinViewModel(HotelTripsDrawer.class);
                    break;
                case CARS:
                    savedItemsBottomSheetViewModel = koinViewModel(CarSavedItemsViewModel.class);
                    break;
                default:
                    CrashReporter.crashlytics(new RuntimeException(getCorrespondingSearchPageType().getTrackingName() + " is not supported on Save to Trips feature"));
                    break;
            }
            savedItemsBottomSheetViewModel.setPageType("results");
        }
    }

    @Override
    public void setupSelectTripViewModel() {
        if (appConfig.Feature_Save_To_Trips()) {
            selectTripBottomSheetViewModel = koinViewModel(SaveToTripsViewModel.class);
            selectTripBottomSheetViewModel.setCurrentVertical(getCorrespondingSearchPageType());
            selectTripBottomSheetViewModel.setPageType("results");
            updateSaveToTripsModels();
        }
    }

    @Override
    public abstract void updateSearchParamsValueIntoSelectTripViewModel();

    /**
     * Requires the saved-items view model, which exists only when save-to-trips is on.
     */
    public void openSavedEventsDrawer() {
        savedItemsBottomSheetViewModel.onSavedEventsButtonClicked();
    }

    @Override
    public void updateSaveToTripsModels() {
        if (!isSaveToTripsEnabled()) {
        }
    }

    /**
     * After the count update, a save that the presenter marked for after login, with non-empty
     * search and result ids, is reissued through trip selection with no position.
     */
    protected void updatedSavedEventsButton(int eventCount) {
        savedItemsBottomSheetViewModel.setSavedEventsCount(eventCount);
        if (sflDelegate != null && sflDelegate.shouldSaveAfterLogin() && !TextUtils.isEmpty(sflDelegate.getSearchId())
                && !TextUtils.isEmpty(sflDelegate.getResultId())) {
            selectTripBottomSheetViewModel.onSaveResultClicked(sflDelegate.getSearchId(), sflDelegate.getResultId(), null);
        }
    }

    @Override
    public void setupSaveToTripsObservers() {
        if (appConfig.Feature_Save_To_Trips()) {
            //Select trip
            selectTripBottomSheetViewModel.getSavedErrorAction().observe(this, unit -> onSaveResultErrorEvent(unit));
            selectTripBottomSheetViewModel.getShowBottomSheetAction().observe(this, event -> showSaveToTripsDialog(event));
            selectTripBottomSheetViewModel.getOnTripSelectedAction().observe(this, event -> onTripToSaveSelectedEvent(event));
            selectTripBottomSheetViewModel.getOnActiveTripChanged().observe(this, event -> onActiveTripChangedEvent(event));
            selectTripBottomSheetViewModel.getOnActiveTripSelected().observe(this, event -> onActiveTripSelectedEvent(event));
            selectTripBottomSheetViewModel.getOnSavedItemsCountChanged().observe(this, eventCount -> updatedSavedEventsButton(eventCount));
            updateSearchParamsValueIntoSelectTripViewModel();

            //Saved events
            savedItemsBottomSheetViewModel.getShowSavedItemsBottomSheetDialog().observe(this, event -> showSavedItemsBottomSheetEvent(event));
            savedItemsBottomSheetViewModel.getManageTripAction().observe(this, event -> openTripDetails(event));
            savedItemsBottomSheetViewModel.getExpiredGroupRemoved().observe(this, event -> onExpiredGroupRemovedEvent(event));
            savedItemsBottomSheetViewModel.getLearnMoreAboutTripsAction().observe(this, event -> openTripsSummaries(event));
            savedItemsBottomSheetViewModel.getDeleteSavedEventWithSearchAndResultIdAction().observe(this, event -> onCurrentSearchSavedItemDeletedEvent(event));
            savedItemsBottomSheetViewModel.getDeleteSavedEventWithTripAndEventIdAction().observe(this, event -> onOtherSearchesSavedItemDeletedEvent(event));
        }
    }

    private void onSaveResultErrorEvent(Unit unit) {
        handleSaveResultError();
    }

    /**
     * A new dialog is created for each event and shown under a fixed tag.
     */
    private void showSaveToTripsDialog(Unit unit) {
        SelectTripBottomSheetDialog selectTripBottomSheetDialog = new SelectTripBottomSheetDialog();
        selectTripBottomSheetDialog.show(getSupportFragmentManager(), "Tag");
    }

    /**
     * Unpacks the chosen trip and saves the result into it through onTripToSaveSelected.
     */
    private void onTripToSaveSelectedEvent(SaveToTripsViewModel.SelectTripResult value) {
        onTripToSaveSelected(value.getSearchId(), value.getResultId(), value.getTripId(), value.getTripName(), value.getResultPosition());
    }

    /**
     * Shows the moved-to snackbar with the trip name, points the drawer at the new trip id and
     * refreshes the trip models.
     */
    private void onActiveTripChangedEvent(SaveToTripsViewModel.SelectTripResult selectTripResult) {
        Snackbar.make(findViewById(R.id.searchResultsFrame), getString(R.string.SAVE_TO_TRIPS_MOVED_TO, selectTripResult.getTripName()), Snackbar.LENGTH_LONG).show();
        savedItemsBottomSheetViewModel.checkAndSetTripId(selectTripResult.getTripId());
        updateSaveToTripsModels();
    }

    /**
     * Only the first value of the pair is used, as the trip id.
     */
    private void onActiveTripSelectedEvent(Pair<String, String> pair) {
        savedItemsBottomSheetViewModel.checkAndSetTripId(pair.getFirst());
    }

    @Override
    public void onTripToSaveSelected(String searchId, String resultId, String tripId, String tripName, Integer resultPosition) {
        // The presenter performs the save into the chosen trip; its response returns through
        // handleSaveResultResponse.
        sflDelegate.handleSaveForLaterClick(searchId, resultId, tripId, tripName, resultPosition);
    }

    /**
     * The current-search triple carries a string result id, unlike the other-searches triple
     * below, which carries an int position.
     */
    private void onCurrentSearchSavedItemDeletedEvent(Triple<String, String, Integer> deleteSavedItem) {
        onCurrentSearchSavedItemDeleted(deleteSavedItem.getFirst(), deleteSavedItem.getSecond(), deleteSavedItem.getThird());
    }

    private void onOtherSearchesSavedItemDeletedEvent(Triple<String, Integer, Integer> deleteSavedItem) {
        onOtherSearchesSavedItemDeleted(deleteSavedItem.getFirst(), deleteSavedItem.getSecond(), deleteSavedItem.getThird());
    }

    /**
     * Opens the drawer for this vertical on the results page.
     */
    private void showSavedItemsBottomSheetEvent(Unit event) {
        SavedItemsBottomSheetDialog.show(getSupportFragmentManager(), getCorrespondingSearchPageType(), "results");
    }

    private void openTripDetails(TripDetails tripDetails) {
        startActivity(TripDetailsActivity.newIntent(this, tripDetails));
    }

    private void openTripsSummaries(Unit event) {
        startActivity(TripsSummariesActivity.newIntent(this));
    }

    /**
     * Removing an expired group changes the saved items, so the trip models are refreshed.
     */
    private void onExpiredGroupRemovedEvent(Unit event) {
        updateSaveToTripsModels();
    }
}
