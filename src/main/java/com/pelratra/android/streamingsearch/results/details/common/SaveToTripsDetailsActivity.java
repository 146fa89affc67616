/*
 * Base for result detail screens that let the user save or unsave the shown result, either
 * directly or into a trip when the Save to Trips feature flag is on. Most work goes to a
 * SaveForLaterDelegate2 made in onCreate. A SaveForLaterNetworkFragment added without a view on
 * first creation is found by tag in every onResumeFragments and handed to the delegate, and its
 * network callbacks are passed back to the delegate. When the flag is on, onPostCreate builds a
 * trip picker view model and a saved items drawer view model and wires their LiveData events to
 * bottom sheets, activity launches and delegate calls. Subclasses supply the vertical, the restart
 * logic and, by overriding, the search and result ids and tracking label.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.BaseWebViewActivity;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinDialogFragment;
import com.pelratra.android.pricealerts.strongoptin.StrongOptinDialogListener;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;
import com.pelratra.android.streamingsearch.results.list.common.branded.InterstitialView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.tracking.TrackingEvents;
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

import java.time.LocalDate;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.koin.androidx.viewmodel.GetViewModelKt;

import java.util.concurrent.TimeUnit;

@SuppressWarnings({"PMD.GodClass"})
public abstract class SaveToTripsDetailsActivity extends BaseWebViewActivity implements SaveForLaterNetworkFragment.Callbacks,
        SaveForLaterDelegate.SaveForLaterActivity, StrongOptinDialogListener, SaveToTripsCallbacks {

    // Intent extra with the trip id to preselect; both view model setups read it, and a missing
    // extra gives null.
    protected static final String EXTRA_ACTIVE_TRIP_ID = "StreamingResultDetailsActivity.EXTRA_ACTIVE_TRIP_ID";

    // Resolved from Koin in the constructor; its Save to Trips flag decides whether the trip view
    // models are built at all.
    protected AppConfig appConfig;


    // Used to bring the interstitial timer back onto the main thread.
    protected final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    private NestedScrollView parentScrollView;

    // Made in onCreate; almost every method below uses it, so none of them may run before
    // onCreate.
    protected SaveForLaterDelegate2 sflDelegate;

    // This field and the next stay null unless the flag was on when onPostCreate ran.
    protected SaveToTripsViewModel selectTripBottomSheetViewModel;
    private SaveToTripsDrawerViewModel savedItemsBottomSheetViewModel;

    public SaveToTripsDetailsActivity() {
        super();
        appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
    }

    void onCancelDeleteItem() {
        sflDelegate.updateMenuItemState();
        final String label = getSflTrackingLabel().getLabel();
        TrackingEvents.SAVE_FOR_LATER.trackEvent("cancel-delete-item", label);
    }

    @Override
    public boolean isSaveToTripsEnabled() {
        // Needs both view models as well as the flag, so if the flag turns on after onPostCreate
        // this still returns false, because the models were never built.
        return appConfig.Feature_Save_To_Trips() && selectTripBottomSheetViewModel != null && savedItemsBottomSheetViewModel != null;
    }

    protected void notifySflIdsChanged() {
        final String sflSearchId = getSflSearchId();
        final String sflResultId = getSflResultId();
        sflDelegate.notifySflIdsChanged(sflSearchId, sflResultId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled: on success the strong opt-in dialog is shown first if
        // needed, otherwise the save waiting on login goes ahead; any other result goes to the
        // delegate's onActivityResult.
        if (requestCode == getIntResource(R.integer.REQUEST_LOGIN_SIGNUP)) {
            if (resultCode == RESULT_OK) {
                if (shouldShowStrongOptinDialog()) {
                    StrongOptinDialogFragment.show(false, getUserEmail(), getSupportFragmentManager());
                } else {
                    sflDelegate.handleLoggingInToSaveResult();
                }
            } else {
                sflDelegate.onActivityResult();
            }
        }
        // Checked for every request code, so an expired search reported by any launched screen
        // restarts the search.
        if (resultCode == getIntResource(R.integer.RESULT_SEARCH_EXPIRED)) {
            restartSearch();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sflDelegate = new SaveForLaterDelegate2(this, applicationSettings);
        sflDelegate.restoreInstanceState(savedInstanceState);
        // Save and unsave events from the delegate are routed to the trip picker paths in
        // onSflSelectTripTriggered and onSflSelectTripUnsaveTriggered.
        sflDelegate.getOnSaveWithSaveToTrips().observe(this, this::onSaveWithSaveToTripsEvent);
        sflDelegate.getOnUnsaveWithSaveToTrips().observe(this, this::onUnsaveWithSaveToTripsEvent);

        // Create the SaveForLaterNetworkFragment on first creation
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the earlier fragment, so adding it
            // again would leave two fragments under the same tag.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            SaveForLaterNetworkFragment sflNetworkFragment = new SaveForLaterNetworkFragment();
            // This tag must match the lookup in onResumeFragments.
            transaction.add(sflNetworkFragment, "SaveForLaterNetworkFragment.TAG");
            transaction.commit();
        }
    }

    @Override
    protected void onFeaturesChanged() {
        super.onFeaturesChanged();
        // Rebuilding the menu makes onPrepareOptionsMenu run again, so the save item reflects the
        // changed features.
        invalidateOptionsMenu();
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        // Login and logout both restart the search and reload saved results, since saved state
        // depends on who is logged in.
        restartSearch();
        getSavedResultsForProduct();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        // Guarded because the view models are null when the feature is off.
        if (isSaveToTripsEnabled()) {
            selectTripBottomSheetViewModel.reset();
            savedItemsBottomSheetViewModel.reset();
        }

        restartSearch();
        getSavedResultsForProduct();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.saveForLater) {
            // The click goes through doIfOnline, and true is returned either way, so the base
            // class never handles this item.
            doIfOnline(this::onSaveForLaterClicked);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // By onPostCreate the subclass's onCreate has run, so its layout is in place; a layout
        // without this view fails at once with the resource name in the message.
        parentScrollView = findViewById(R.id.parentScrollView);

        final InterstitialView interstitialView = findViewById(R.id.interstitialView);
        // The interstitial appears only in one build flavor and only when the launching intent
        // asks for the circular reveal.
        if (interstitialView != null && buildConfigHelper.isMomondo() && getIntent().getBooleanExtra("BaseChromeTabsActivity.EXTRA_SHOW_CIRCULAR_REVEAL_INTERSTITIAL", false))  {
            setCustomInterstitialView(interstitialView);
        }

        if (parentScrollView == null) {
            String resName = getResources().getResourceEntryName(R.id.parentScrollView);
            throw new NullPointerException("subclasses must set a layout that includes " + resName);
        }

        // Snackbars shown by the delegate use the scroll view as their parent.
        sflDelegate.setSnackbarRoot(parentScrollView);

        // Order matters: setupSaveToTripsObservers uses both view models, so they have to be built
        // first.
        if (appConfig.Feature_Save_To_Trips()) {
            setupSelectTripViewModel();
            setupSavedItemsViewModel();
            setupSaveToTripsObservers();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Lets the delegate update the save item before the menu is shown.
        sflDelegate.prepareMenuItem();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Set the SaveForLaterNetworkFragment on the delegate
        FragmentManager fm = getSupportFragmentManager();
        // Looked up again on every resume, so after recreation the delegate holds the fragment of
        // the current activity.
        SaveForLaterNetworkFragment sflNetworkFragment = (SaveForLaterNetworkFragment) fm.findFragmentByTag("SaveForLaterNetworkFragment.TAG");
        sflDelegate.setNetworkFragment(sflNetworkFragment);

        // The delegate then checks the saved state and runs its post login save step, both of
        // which can use the fragment set just above.
        sflDelegate.checkIsResultSaved();
        sflDelegate.saveIfPostLogin();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sflDelegate.saveInstanceState(outState);
    }

    @Override
    public void onStrongOptinDialogClosed() {
        // Once the opt-in dialog closes, the save click is handled as if the user had just made
        // it.
        sflDelegate.handleMenuItemClick(isSaveToTripsEnabled());
    }

    protected void onSflSelectTripTriggered() {
        // Starts the trip picker save flow with no result position.
        selectTripBottomSheetViewModel.onSaveResultClicked(getSflSearchId(), getSflResultId(), null);

    }

    protected void onSflSelectTripUnsaveTriggered() {
        selectTripBottomSheetViewModel.onUnSaveResultClicked(getSflResultId());
        // The view model is told first; after that the delegate unsaves the result and the confirm
        // event is tracked.
        onConfirmDeleteItem();
    }

    @Override
    public void onTripNameClickedInSnackbar() {
        selectTripBottomSheetViewModel.onTripNameClicked();
        // call() fires the event that showSavedItemsBottomSheet observes, which opens the saved
        // items drawer.
        savedItemsBottomSheetViewModel.getShowSavedItemsBottomSheetDialog().call();
    }

    @Override
    public void onTripToSaveSelected(String searchId, String resultId, String trip, String tripName, Integer position) {
        // Saves into the chosen trip, then points the drawer at that trip and reloads it so it
        // shows the new item.
        sflDelegate.saveResult(trip, tripName);
        getSavedItemsBottomSheetViewModel().checkAndSetTripId(trip);
        getSavedItemsBottomSheetViewModel().reloadDrawer();
    }

    public void restoreContractedScrollPosition(int deltaY) {
        // Moves the content back up by deltaY, keeping the horizontal position: with scrollY 500
        // and deltaY 120 it scrolls to 380.
        parentScrollView.scrollTo(parentScrollView.getScrollX(),parentScrollView.getScrollY() - deltaY);
    }

    public void saveResultIfLoggedIn() {
        sflDelegate.saveResultIfLoggedIn();
    }

    protected void setSflMenu(Menu menu) {
        sflDelegate.setMenu(menu);
    }

    @Override
    public abstract void showRemovedSuccessSnackbar(TripSummariesAndDetailsResponse response);

    @Override
    public abstract void showRetrySaveResultSnackbar();

    @Override
    public abstract void showRetryRemoveResultSnackbar();

    @Override
    public abstract void showSavedSuccessSnackbar(TripSummariesAndDetailsResponse response);

    @Override
    public void setupSaveToTripsObservers() {

        selectTripBottomSheetViewModel.getSavedErrorAction().observe(this, this::onSaveResultErrorEvent);
        selectTripBottomSheetViewModel.getShowBottomSheetAction().observe(this, this::showSelectTripBottomSheet);
        selectTripBottomSheetViewModel.getOnTripSelectedAction().observe(this, this::onTripToSaveSelectedEvent);
        selectTripBottomSheetViewModel.getOnSavedItemsCountChanged().observe(this, this::onSavedItemsCountChanged);
        selectTripBottomSheetViewModel.getOnActiveTripChanged().observe(this, this::onActiveTripChanged);
        selectTripBottomSheetViewModel.getOnActiveTripSelected().observe(this, this::onActiveTripSelected);

        // Hook for subclasses to pass search params to the picker; it runs between the picker and
        // drawer observer setup and does nothing here.
        updateSearchParamsValueIntoSelectTripViewModel();

        savedItemsBottomSheetViewModel.getShowSavedItemsBottomSheetDialog().observe(this, this::showSavedItemsBottomSheet);
        savedItemsBottomSheetViewModel.getManageTripAction().observe(this, this::openTripDetails);
        savedItemsBottomSheetViewModel.getLearnMoreAboutTripsAction().observe(this, this::openTripsSummaries);
        savedItemsBottomSheetViewModel.getDeleteSavedEventWithSearchAndResultIdAction().observe(this, this::deleteSavedEventWithSearchAndResultId);
        savedItemsBottomSheetViewModel.getDeleteSavedEventWithTripAndEventIdAction().observe(this, this::deleteSavedEventWithTripAndEventId);
    }

    @Override
    public void updateSearchParamsValueIntoSelectTripViewModel() {}

    @Override
    public void setupSavedItemsViewModel() {
        // Picks the drawer model for the page's vertical; any other vertical is reported to crash
        // reporting and nothing is thrown here.
        switch (getCorrespondingPageType()) {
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
                CrashReporter.crashlytics(
                        new RuntimeException(getCorrespondingPageType().getTrackingName() + " is not supported on Save to Trips feature"));
        }

        // Both view models are tagged with the details page type and given the active trip id from
        // the intent.
        savedItemsBottomSheetViewModel.setPageType("details");
        final String currentActiveTripId = getIntent().getStringExtra(EXTRA_ACTIVE_TRIP_ID);
        savedItemsBottomSheetViewModel.checkAndSetTripId(currentActiveTripId);
    }

    @Override
    public void setupSelectTripViewModel() {
        selectTripBottomSheetViewModel = koinViewModel(SaveToTripsViewModel.class);
        final String currentActiveTripId = getIntent().getStringExtra(EXTRA_ACTIVE_TRIP_ID);
        selectTripBottomSheetViewModel.setCurrentVertical(getCorrespondingPageType());
        selectTripBottomSheetViewModel.checkAndSetActiveTripId(currentActiveTripId);
        selectTripBottomSheetViewModel.setPageType("details");
    }

    protected boolean shouldShowStrongOptinDialog() {
        // True only if the settings require strong opt-in and the dialog has not yet been shown
        // for this user's email.
        return applicationSettings.isStrongOptInRequired() && !PreferenceAccess.isStrongOptinDialogShown(getUserEmail());
    }

    protected void showRemoveSuccessWithSavedDrawerAction(int secondaryMenuItem, TripSummariesAndDetailsResponse response) {
        // Uses the scroll view as the snackbar parent, and wires the trip name in the snackbar to
        // open the saved items drawer.
        final View coordinator = findViewById(R.id.parentScrollView);
        final TripDetails trip = response.getTrip();
        sflDelegate.
                showRemoveSuccessWithSavedDrawerAction(
                        secondaryMenuItem, coordinator, this, trip, this::onTripNameClickedInSnackbar);
    }

    void onConfirmDeleteItem() {
        sflDelegate.unsaveResult();
        // getSflTrackingLabel returns null unless overridden, so subclasses that reach this method
        // or onCancelDeleteItem must override it.
        final String label = getSflTrackingLabel().getLabel();
        TrackingEvents.SAVE_FOR_LATER.trackEvent("confirm-delete-item", label);
    }

    @Override
    public void updateSaveToTripsModels() {
        if (isSaveToTripsEnabled()) {
            // The drawer is reloaded only when both models exist.
            savedItemsBottomSheetViewModel.reloadDrawer();
        }
    }

    protected String getSflResultId() {
        // Returns null by default; subclasses override this and getSflSearchId to give the ids the
        // delegate saves and the picker receives.
        return null;
    }

    protected String getSflSearchId() {
        return null;
    }

    @Override
    public SflTrackingLabel getSflTrackingLabel() {
        return null;
    }

    // Empty by default; it is called on login and logout, and subclasses can override it, for
    // example by calling the three argument overload.
    protected void getSavedResultsForProduct() {
    }

    @Override
    public void onStrongOptinDialogClosedWithResult(String searchId, String resultId, Integer position) {

    }

    protected abstract Vertical getCorrespondingPageType();

    protected void getSavedResultsForProduct(TripItemType tripItemType, LocalDate startDate, LocalDate endDate) {
        sflDelegate.getSavedResultsForProduct(tripItemType, startDate, endDate);
    }

    // Unchecked cast: the caller chooses the drawer type, and a wrong choice fails with a
    // ClassCastException where the result is used.
    protected <T extends SaveToTripsDrawerViewModel> T getSavedItemsBottomSheetViewModel() {
        return (T) savedItemsBottomSheetViewModel;
    }

    @Override
    public void handleSaveResultResponse(TripSummariesAndDetailsResponse response, String vertical, Integer resultIndex) {
        // Each network result and error is passed to the delegate; only successful save and unsave
        // also reload the drawer.
        sflDelegate.handleSaveResultResponse(response, vertical, resultIndex);
        updateSaveToTripsModels();
    }

    @Override
    public void handleUnsaveResultResponse(TripSummariesAndDetailsResponse response, String vertical, Integer position) {
        sflDelegate.handleUnsaveResultResponse(response, vertical, position);
        updateSaveToTripsModels();
    }

    @Override
    public void handleGetSavedResultsResponse(GetSavedResponse response) {
        sflDelegate.handleGetSavedResultsResponse(response);
    }

    @Override
    public void handleIsResultSavedResponse(IsResultSavedResponse response) {
        sflDelegate.handleIsResultSavedResponse(response);
    }

    @Override
    public void handleSaveResultError() {
        sflDelegate.handleSaveResultError();
    }

    @Override
    public void handleUnsaveResultError() {
        sflDelegate.handleUnsaveResultError();
    }

    @Override
    public void handleGetSavedResultsError() {
        sflDelegate.handleGetSavedResultsError();
    }

    @Override
    public void handleIsResultSavedError() {
        sflDelegate.handleIsResultSavedError();
    }

    private void showSelectTripBottomSheet(Unit unit) {
        // Events with a Unit payload carry no data, so the argument is ignored here and in the
        // other Unit handlers.
        new SelectTripBottomSheetDialog().show(getSupportFragmentManager(), "Tag");
    }

    private void showSavedItemsBottomSheet(Unit unit) {
        SavedItemsBottomSheetDialog.show(getSupportFragmentManager(), getCorrespondingPageType(), "details");
    }

    private void openTripDetails(TripDetails tripDetails) {
        startActivity(TripDetailsActivity.newIntent(this, tripDetails));
    }

    private void openTripsSummaries(Unit unit) {
        startActivity(TripsSummariesActivity.newIntent(this));
    }

    private void deleteSavedEventWithSearchAndResultId(Triple<String, String, Integer> resultInfo) {
        // The triple's fields are passed to the delegate in the same order.
        sflDelegate.unsaveResultByResultId(resultInfo.getFirst(), resultInfo.getSecond(), resultInfo.getThird());
    }

    private void deleteSavedEventWithTripAndEventId(Triple<String, Integer, Integer> resultInfo) {
        sflDelegate.unsaveResultByPosition(resultInfo.getFirst(), resultInfo.getSecond(), resultInfo.getThird());
    }

    private void onSaveResultErrorEvent(Unit unit) {
        handleSaveResultError();
    }

    private void onTripToSaveSelectedEvent(SaveToTripsViewModel.SelectTripResult result) {
        onTripToSaveSelected(result.getSearchId(), result.getResultId(), result.getTripId(),
                             result.getTripName(), result.getResultPosition());
    }

    private void onSavedItemsCountChanged(Integer count) {
        // A change in the saved count replays the save click only while the delegate reports that
        // a save must follow a login.
        if (sflDelegate.shouldSaveAfterLogin()) {
            sflDelegate.handleMenuItemClick(isSaveToTripsEnabled());
        }
    }

    private void onActiveTripChanged(SaveToTripsViewModel.SelectTripResult result) {
        // This snackbar uses the coordinator view as its parent, not the scroll view that the
        // delegate uses.
        Snackbar.make(findViewById(R.id.coordinator),
                                  getString(R.string.SAVE_TO_TRIPS_MOVED_TO, result.getTripName()),
                                  Snackbar.LENGTH_LONG).show();
        // The drawer then switches to the trip the result was moved to.
        savedItemsBottomSheetViewModel.checkAndSetTripId(result.getTripId());
    }

    private void onActiveTripSelected(Pair<String, String> trip) {
        savedItemsBottomSheetViewModel.checkAndSetTripId(trip.getFirst());
    }

    protected abstract void restartSearch();

    /**
     * The activity's view model of the given class, built by its Koin definition.
     */
    protected <T extends ViewModel> T koinViewModel(Class<T> modelClass) {
        // Looks the model up in this activity's ViewModelStore with the root Koin scope, so a
        // recreated activity gets the same instance back.
        return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(modelClass), getViewModelStore(), null,
                getDefaultViewModelCreationExtras(), null, org.koin.java.KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), null);
    }

    private void setCustomInterstitialView(InterstitialView interstitialView) {
        final View coordinator = findViewById(R.id.coordinator);
        // -1 stands for a missing center coordinate in either extra.
        int centerXForReveal = getIntent().getIntExtra("BaseChromeTabsActivity.EXTRA_INTERSTITIAL_CENTER_X_REVEAL", -1);
        int centerYForReveal = getIntent().getIntExtra("BaseChromeTabsActivity.EXTRA_INTERSTITIAL_CENTER_Y_REVEAL", -1);
        // The content stays hidden while the interstitial plays and is shown again by the timer
        // below.
        coordinator.setVisibility(View.GONE);
        interstitialView.setVisibility(View.VISIBLE);
        // Always set up with the hotel tab, whatever the page's vertical.
        interstitialView.setupAndShow(SearchParamsStore.SearchTab.HOTEL, centerXForReveal, centerYForReveal);
        // Observable.timer emits once and then completes; the completion callback shows the
        // content again on the main thread and hides and stops the interstitial, and
        // addSubscription keeps hold of the subscription.
        addSubscription(Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils::doNothingWith, RxUtils.rx3LogExceptions(), ()-> {
                    coordinator.setVisibility(View.VISIBLE);
                    interstitialView.setVisibility(View.GONE);
                    interstitialView.stopAnimation();
                }));
    }

    private void onSaveWithSaveToTripsEvent(Unit unused) {
        onSflSelectTripTriggered();
    }

    private void onUnsaveWithSaveToTripsEvent(Unit unused) {
        onSflSelectTripUnsaveTriggered();
    }

    private void onSaveForLaterClicked() {
        // The opt-in dialog is shown only to logged-in users who still need it; in every other
        // case the delegate handles the click and is told whether trips are enabled.
        if (userIsLoggedIn() && shouldShowStrongOptinDialog()) {
            StrongOptinDialogFragment.show(true, getUserEmail(), getSupportFragmentManager());
        } else {
            sflDelegate.handleMenuItemClick(isSaveToTripsEnabled());
        }
    }

}
