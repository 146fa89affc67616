/*
 * Lets the user pick a location, a past search or a popular destination, and hands the choice back
 * to the caller as an Intent result. onCreate reads its configuration from the launch Intent
 * through SmartyIntentBuilder. It then loads search history or recent locations and optional
 * popular destinations, and wires two reactive streams on the text field: non-empty text runs a
 * SmartyRequester query whose filtered results fill SmartyAdapter, and empty text restores the
 * history or recent view. A separate current-location path gets coordinates behind a location
 * permission, looks up nearby airports or cities for the SmartyKind, and finishes with the first
 * match. Selections end in setResultAndFinish or a direct finish, and the mode flag, pending
 * result, nearby-airports item and input-changed flag survive recreation through the saved
 * instance state.
 */
package com.pelratra.android.smarty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.history.model.AccountHistoryCarSearch;
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;
import com.pelratra.android.account.history.model.SearchValidity;
import com.pelratra.android.common.ActivityResult;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.PermissionHandler;
import com.pelratra.android.common.PermissionsRequestBundle;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.decoration.EditTextEvents;
import com.pelratra.android.core.net.cache.CacheFragment;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.FabricLogger;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.dialogs.CurrentLocationNotFoundDialog;
import com.pelratra.android.dialogs.ExpectedErrorDialog;
import com.pelratra.android.explore.ExploreMapActivity;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.smarty.model.NearbyAirport;
import com.pelratra.android.smarty.model.NearbyCity;
import com.pelratra.android.smarty.model.SmartyCityResult;
import com.pelratra.android.smarty.model.SmartyNearbyAirportsItem;
import com.pelratra.android.smarty.model.SmartyResultAddress;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultCity;
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory;
import com.pelratra.android.smarty.net.po.PopularDestinationResult;
import com.pelratra.android.smarty.net.po.PopularFlightDestination;
import com.pelratra.android.smarty.popular.CarSearchHistory;
import com.pelratra.android.smarty.popular.FlightSearchHistory;
import com.pelratra.android.smarty.popular.HotelSearchHistory;
import com.pelratra.android.smarty.popular.PackageSearchHistory;
import com.pelratra.android.smarty.popular.PopularDestinationsSource;
import com.pelratra.android.smarty.popular.SearchHistoryRepository;
import com.pelratra.android.smarty.popular.SmartyRequester;
import com.pelratra.android.smarty.history.SmartyHistoryTracker;
import com.pelratra.android.booking.ActivityTransitionHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents2;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.observers.DisposableMaybeObserver;

import app.rx.SchedulersProvider;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

public class SmartyActivity
        extends NavigationDrawerActivity
        implements ClearSearchHistoriesDialog.ClearSearchHistoriesListener, ClearRecentLocationsDialog.Callback, SmartySearchState, SmartyActionListener {

    /**
     * Bundle keys for onSaveInstanceState and the restore branch of onCreate; each key must match
     * between the two.
     */
    private static final String KEY_RETAINED_SEARCH_KEY = "SmartyActivity.KEY_RETAINED_SEARCH_KEY";
    private static final String KEY_LOADING_OR_SHOWING_CURRENT_LOCATION = "SmartyActivity.KEY_LOADING_OR_SHOWING_CURRENT_LOCATION";
    private static final String KEY_PENDING_RESULT = "SmartyActivity.KEY_PENDING_RESULT";
    private static final String KEY_NEARBY_AIRPORTS_ITEM = "SmartyActivity.KEY_NEARBY_AIRPORTS_ITEM";
    private static final String KEY_INPUT_HAS_CHANGED = "SmartyActivity.KEY_INPUT_HAS_CHANGED";

    /**
     * Resolved from Koin when the activity object is constructed, before onCreate runs, so these
     * are usable from the first lifecycle call.
     */
    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private final NearbyCitiesService nearbyCitiesRepository = org.koin.java.KoinJavaComponent.<NearbyCitiesService>get(NearbyCitiesService.class);
    private final NearbyAirportsService nearbyAirportsRepository = org.koin.java.KoinJavaComponent.<NearbyAirportsService>get(NearbyAirportsService.class);
    private final AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);

    private RecyclerView resultsList;
    private ProgressBar progressBar;
    private EditText usersInput;
    private View clearUserInput;

    private SmartyRequester smartyController;
    private RecentItemsManager recentItemsManager;
    private InputMethodManager inputMethodManager;

    private PermissionHandler permissionsDelegate;
    private ActivityTransitionHelper transitionsDelegate;

    private CurrentLocationConfig currentLocationConfig;
    /**
     * True from the moment a current-location lookup starts until showSearchResults or the
     * activity-level onError clears it; when restored as true, onCreate starts the lookup again.
     */
    private boolean isLoadingOrShowingCurrentLocation = false;
    /**
     * Set in onActivityResult and cleared in onResumeFragments, and also written to and read from
     * the saved state.
     */
    private ActivityResult pendingResult;
    /**
     * Null when the nearby-airports option is hidden; its checked state is sent back with item
     * results and on back presses.
     */
    private SmartyNearbyAirportsItem nearbyAirportsItem;
    private SmartyAdapter resultsAdapter;

    private boolean searchHistoryEnabled;
    private boolean hideMulticityHistory;
    private boolean recentLocationsEnabled;
    private SmartyKind smartyKind;

    /**
     * Guards trackFirstInputChange so the first-input event is sent at most once per screen,
     * including across recreation.
     */
    private boolean inputHasChanged = false;

    /**
     * Selects how onSmartyLocationItemClicked builds its result: CURRENT_LOCATION uses the
     * from-location result builder and skips the selection tracking that LIST_ITEM triggers.
     */
    public enum LoggingMode {
        CURRENT_LOCATION,
        LIST_ITEM
    }

    private void showClearRecentLocationsDialog() {
        new ClearRecentLocationsDialog().show(getSupportFragmentManager(), "ClearRecentLocationsDialog.TAG");
    }

    private void showClearSearchHistoryDialog() {
        new ClearSearchHistoriesDialog().show(getSupportFragmentManager(), "ClearSearchHistoriesDialog.TAG");
    }

    private void onPopularFlightsLoaded(List<PopularFlightDestination> destinations) throws Throwable {
        resultsAdapter.setPopularFlightsDestinations(destinations);
    }

    private void onPopularHotelsLoaded(List<PopularDestinationResult> destinations) throws Throwable {
        resultsAdapter.setPopularHotelsDestinations(destinations);
    }

    /**
     * Hides the list and shows the progress bar until CurrentLocationSubscriber hides the bar
     * again on any terminal event. Coordinates from the location controller are turned into a
     * nearby list on the io scheduler, and the outcome is delivered on the main scheduler.
     */
    private void fetchCurrentLocation() {
        isLoadingOrShowingCurrentLocation = true;
        resultsList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        final Maybe<Triple<List<SmartyResultBase>, Double, Double>> currentLocationObservable = locationController.getFastLocationCoordinates()
                .observeOn(schedulersProvider.io())
                .flatMapSingle(this::generateLocationListFromCoordinates)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        final CurrentLocationSubscriber subscriber = new CurrentLocationSubscriber();
        currentLocationObservable.subscribeWith(subscriber);
        addSubscription(subscriber);
    }

    /**
     * Wraps each nearby airport in a SmartyResultAirport in the same order, so three airports give
     * a three-item list; an empty input gives an empty list.
     */
    private List<SmartyResultBase> toAirportResults(List<NearbyAirport> nearbyAirports) throws Throwable {
        final List<SmartyResultBase> airportResults = new ArrayList<>(nearbyAirports.size());
        for (NearbyAirport nearbyAirport : nearbyAirports) {
            airportResults.add(new SmartyResultAirport(this, nearbyAirport));
        }
        return airportResults;
    }

    /**
     * Unpacks the (latitude, longitude) pair so the Maybe chain in fetchCurrentLocation can hand
     * it to generateLocationList.
     */
    private SingleSource<Triple<List<SmartyResultBase>, Double, Double>> generateLocationListFromCoordinates(Pair<Double, Double> coordinates) throws Throwable {
        final double latitude = coordinates.getFirst();
        final double longitude = coordinates.getSecond();
        return generateLocationList(latitude, longitude);
    }

    /**
     * Clearing the text fires the clearSearch stream from setupObservances, which restores the
     * history or recent view.
     */
    private void onClearInputClicked(View ignored) {
        usersInput.setText("");
    }

    /**
     * Used only when search-on-enter is enabled: any editor action returns the raw typed text as a
     * custom result and finishes, and returning true marks the action as consumed.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        final String customText = ViewUtils.getText(usersInput);
        Intent result = SmartyResultUtils.createCustomTextResult(customText);
        setResultAndFinish(result);
        return true;
    }

    /**
     * Kotlin callback adapter for PermissionsRequestBundle; the returned value is not used by this
     * class.
     */
    private Unit fetchUsersLocationAfterPermission() {
        fetchUsersLocation();
        return null;
    }

    /**
     * Called by switchMapSingle for each non-empty text; the request also carries the search
     * request from the launch Intent and runs on the io scheduler.
     */
    private SingleSource<List<SmartyResultBase>> startSmartyRequest(String textInput) throws Throwable {
        return smartyController.startRequest(textInput, SmartyIntentBuilder.getSearchRequest(getIntent())).subscribeOn(schedulersProvider.io());
    }

    /**
     * Resets the current-location flag because typed results replace that view; the list is made
     * visible only for a non-empty result, so an empty result leaves the visibility as it was.
     */
    private void showSearchResults(List<SmartyResultBase> results) throws Throwable {
        isLoadingOrShowingCurrentLocation = false;
        resultsAdapter.setSearchResults(results);
        if (!CollectionUtils.isEmpty(results)) {
            resultsList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All four must hold: the Intent enables popular destinations, an origin airport code is
     * present, a currency code is stored, and the remote feature flag is on. For example, an empty
     * currency preference alone suppresses the fetch.
     */
    private boolean canShowPopularDestinations() {
        return SmartyIntentBuilder.isPopularDestinationsEnabled(getIntent())
                && !TextUtils.isEmpty(SmartyIntentBuilder.getOriginAirportCodeForPopularResults(getIntent()))
                && !TextUtils.isEmpty(PreferenceAccess.getCurrencyCode())
                && appConfig.Feature_Smarty_Load_Popular_Destinations();
    }

    private void onInputTextCleared(CharSequence unused) throws Throwable {
        handleSmartyTextCleared();
    }

    /**
     * The four history fetchers differ only in the repository type; each reads through a
     * CacheFragment-backed cache provider and routes both outcomes to the same handlers on the
     * main scheduler.
     */
    private void fetchCarSearchHistory() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        addSubscription(new CarSearchHistory().getSearchHistory(CacheFragment.asCacheProvider(fragmentManager))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onSearchHistoryLoaded, this::onSearchHistoryFailed));
    }

    private void fetchFlightSearchHistory() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        addSubscription(new FlightSearchHistory().getSearchHistory(CacheFragment.asCacheProvider(fragmentManager))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onSearchHistoryLoaded, this::onSearchHistoryFailed));
    }

    private void fetchHotelSearchHistory() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        addSubscription(new HotelSearchHistory().getSearchHistory(CacheFragment.asCacheProvider(fragmentManager))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onSearchHistoryLoaded, this::onSearchHistoryFailed));
    }

    private void fetchPackageSearchHistory() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        addSubscription(new PackageSearchHistory().getSearchHistory(CacheFragment.asCacheProvider(fragmentManager))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onSearchHistoryLoaded, this::onSearchHistoryFailed));
    }

    /**
     * Only flight and hotel kinds have popular destinations; any other kind falls through and
     * fetches nothing.
     */
    private void fetchPopularDestinations() {
        switch (smartyKind) {
            case FLIGHT:
            case FLIGHT_WITH_REGION:
                fetchPopularFlightsDestinations();
                break;
            case HOTEL_ALGOLIA:
            case HOTEL_V2:
            case HOTEL_PRICE_ALERTS:
            case HOTEL:
                fetchPopularHotelsDestinations();
                break;
        }
    }

    /**
     * Failures are only logged, so the popular section stays empty without bothering the user.
     */
    private void fetchPopularFlightsDestinations() {
        final Disposable disposable = org.koin.java.KoinJavaComponent.<PopularDestinationsSource>get(PopularDestinationsSource.class).getSmartyPopularFlights(getIntent())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onPopularFlightsLoaded, RxUtils.rx3LogExceptions());
        addSubscription(disposable);
    }

    private void fetchPopularHotelsDestinations() {
        final Disposable disposable = org.koin.java.KoinJavaComponent.<PopularDestinationsSource>get(PopularDestinationsSource.class).getSmartyPopularHotels(getIntent())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onPopularHotelsLoaded, RxUtils.rx3LogExceptions());
        addSubscription(disposable);
    }

    /**
     * Unlike fetchPopularDestinations, any kind without a history repository throws here, so
     * callers must gate it with shouldShowSearchHistory for kinds that enable history.
     */
    private void fetchSearchHistory() {
        switch (smartyKind) {
            case FLIGHT:
            case FLIGHT_WITH_REGION:
                fetchFlightSearchHistory();
                break;
            case HOTEL_ALGOLIA:
            case HOTEL_V2:
            case HOTEL_PRICE_ALERTS:
            case HOTEL:
                fetchHotelSearchHistory();
                break;
            case CAR:
                fetchCarSearchHistory();
                break;
            case PACKAGE_ORIGIN:
            case PACKAGE_DESTINATION:
                fetchPackageSearchHistory();
                break;
            default:
                throw new IllegalArgumentException("unhandled smartyKind: " + smartyKind);
        }
    }

    /**
     * The permission explanation string is formatted with the brand name; once permission is
     * granted fetchCurrentLocation runs, either immediately or later through
     * onRequestPermissionsResult.
     */
    private void fetchUsersLocation() {
        permissionsDelegate.doWithLocationPermission(this, this::fetchCurrentLocation, getString(smartyKind.getPermissionExplanationRes(), getString(R.string.BRAND_NAME)));
    }

    /**
     * Drops null entries and entries the current SmartyKind rejects, keeping the original order;
     * for example, five raw results with one null and one unsupported entry leave three.
     */
    private List<SmartyResultBase> filterInvalidLocations(List<SmartyResultBase> rawResults) {
        final List<SmartyResultBase> validResults = new ArrayList<>(rawResults.size());
        for (SmartyResultBase result : rawResults) {
            if (result != null && smartyKind.supportsSmartyResult(result)) {
                validResults.add(result);
            }
        }
        return validResults;
    }

    /**
     * The false argument is passed through to the airports service unchanged; mapping to result
     * objects moves to the computation scheduler.
     */
    private Single<List<SmartyResultBase>> findNearbyAirports(double latitude, double longitude) {
        return nearbyAirportsRepository.listNearbyAirports(latitude, longitude, false)
                .observeOn(schedulersProvider.computation())
                .map(this::toAirportResults);
    }

    private Single<List<SmartyResultBase>> findNearbyCities(double latitude, double longitude) {
        return nearbyCitiesRepository.listNearbyCities(latitude, longitude)
                .observeOn(schedulersProvider.computation())
                .map(nearbyCities -> {
                    final List<SmartyResultBase> cityResults = new ArrayList<>(nearbyCities.size());
                    for (NearbyCity nearbyCity : nearbyCities) {
                        cityResults.add(new SmartyResultCity(nearbyCity));
                    }
                    return cityResults;
                });
    }

    /**
     * Airport-based kinds look up nearby airports, and every other kind, including any unlisted
     * one through default, looks up nearby cities. The coordinates travel along in the Triple so
     * the subscriber can build an address result from them.
     */
    private Single<Triple<List<SmartyResultBase>, Double, Double>> generateLocationList(double latitude, double longitude) {
        final Single<List<SmartyResultBase>> listObservable;
        switch (smartyKind) {
            case FLIGHT:
            case FLIGHT_WITH_REGION:
            case AIRPORTS_WITHOUT_METRO_CODES_OR_RAIL_STATIONS:
            case PACKAGE_ORIGIN:
                listObservable = findNearbyAirports(latitude, longitude);
                break;
            case HOTEL_PRICE_ALERTS:
            case HOTEL_V2:
            case HOTEL_ALGOLIA:
            case HOTEL:
            case CAR:
            case PACKAGE_DESTINATION:
            default:
                listObservable = findNearbyCities(latitude, longitude);
        }

        return listObservable.map(nearbyList -> new Triple<>(nearbyList, latitude, longitude));
    }

    /**
     * Returns null when there is no nearby-airports item, so callers can tell a missing option
     * from an unchecked one. As a side effect it sends a tracking event each time it is called
     * while the state differs from its initial value.
     */
    private Boolean getIncludeNearbyAirports() {
        if (nearbyAirportsItem != null) {
            final boolean isChecked = nearbyAirportsItem.isChecked();
            if (isChecked != nearbyAirportsItem.isInitiallyChecked()) {
                TrackingEvents2.onNearbyAirportsChanged(isChecked);
            }
            return isChecked;
        }
        return null;
    }

    /**
     * Only reached when nearbyAirportsItem is non-null. The checked state is returned even on
     * cancel, and the transition helper is used only when the user changed the toggle.
     */
    private void handleBackAction() {
        final boolean isChecked = nearbyAirportsItem.isChecked();
        setResult(RESULT_CANCELED, SmartyResultUtils.createNearbyAirportsResult(isChecked));

        if (isChecked != nearbyAirportsItem.isInitiallyChecked()) {
            TrackingEvents2.onNearbyAirportsChanged(isChecked);
            transitionsDelegate.finishActivity();
        } else {
            finish();
        }

    }

    /**
     * Both branches that do not show recent locations reset search results to null, leaving the
     * adapter to show its default or history content.
     */
    private void handleSmartyTextCleared() {
        if (shouldShowSearchHistory()) {
            resultsAdapter.setSearchResults(null);
        } else {
            // RecentLocations
            if (recentLocationsEnabled) {
                resultsAdapter.setRecentSelections(recentItemsManager.getRecentLocations());
            } else {
                resultsAdapter.setSearchResults(null);
            }
        }
    }

    private void hideProgressBar() {
        resultsList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Offline devices get the adapter's network error state instead of an empty list; EOFException
     * is not reported to crash logging, while every other error is.
     */
    private void onError(Throwable exception) {
        isLoadingOrShowingCurrentLocation = false;

        if (NetworkUtils.deviceIsOffline(this)) {
            resultsAdapter.showNetworkError();
        } else {
            resultsAdapter.setSearchResults(null);
        }

        if (!(exception instanceof EOFException)) {
            CrashReporter.crashlytics(exception);
        }
    }

    private void onSearchHistoryFailed(Throwable exception) {
        CrashReporter.crashlytics(exception);
        TrackingEvents2.onSearchHistoryFailed();
    }

    private void onSearchHistoryLoaded(List<? extends SearchValidity> results) {
        showRecentSearchItems(results);
        TrackingEvents2.onSearchHistoryLoaded();
    }

    /**
     * Requires a non-null result, since its extras are read right away. Steps run in order: log
     * extras, track, optionally attach the typed text, set RESULT_OK, hide the keyboard, then
     * finish through the transition helper.
     */
    public void setResultAndFinish(Intent result) {
        final Bundle resultExtras = result.getExtras();
        if (resultExtras != null) {
            CrashReporter.crashlyticsLogExtra(getClass().getSimpleName(), resultExtras.toString());
        }
        trackEvent(result);

        if (getIntent().getBooleanExtra("SmartyIntentBuilder.EXTRA_RETURN_USER_SEARCH_REQUEST", false)) {
            result.putExtra("SmartyIntentBuilder.EXTRA_USER_SEARCH_REQUEST", usersInput.getText().toString());
        }

        setResult(RESULT_OK, result);
        inputMethodManager.hideSoftInputFromWindow(usersInput.getWindowToken(), 0);
        transitionsDelegate.finishActivity();
    }

    /**
     * Both streams drop the first emission of each subscription. The search stream cancels any
     * in-flight request when new text arrives through switchMapSingle, so only results for the
     * latest text reach the adapter. On failure doOnError updates the UI and retry resubscribes
     * from the text source, so one failed request does not stop later searches.
     */
    private void setupObservances() {
        final Disposable search = EditTextEvents.textChanges(usersInput)
                .skip(1)
                .filter((t) -> !TextUtils.isEmpty(t))
                .map(CharSequence::toString)
                .switchMapSingle(this::startSmartyRequest)
                .map(this::filterInvalidLocations)
                .observeOn(schedulersProvider.main())
                .doOnError(this::onError)
                .retry()
                .subscribe(this::showSearchResults, RxUtils.rx3LogExceptions());

        // Runs alongside the search stream but only for empty text, so clearing the box never
        // starts a request.
        final Disposable clearSearch = EditTextEvents.textChanges(usersInput)
                .skip(1)
                .filter(TextUtils::isEmpty)
                .subscribe(this::onInputTextCleared, RxUtils.rx3LogExceptions());

        addSubscription(search);
        addSubscription(clearSearch);
    }

    /**
     * Reads as enabled AND (logged in OR (recent-searches flag AND not Momondo)); a logged-out
     * Momondo user never gets history here.
     */
    private boolean shouldShowSearchHistory() {
        return searchHistoryEnabled && (userIsLoggedIn() ||
                appConfig.Feature_FD_RecentSearches() && !buildConfigHelper.isMomondo());
    }

    /**
     * Refreshing the options menu lets menu items that depend on the history list update.
     */
    private void showRecentSearchItems(List<? extends SearchValidity> items) {
        resultsAdapter.setPreviousSearches(items);
        invalidateOptionsMenu();
    }

    /**
     * Tracking runs only when the launch Intent carries tracking data, and an empty search term is
     * sent when the box is empty.
     */
    private void trackEvent(Intent intent) {
        String searchTerm = hasTextInSearchBox() ? usersInput.getText().toString() : "";
        Bundle trackingData = SmartyIntentBuilder.getTrackingData(getIntent());
        if (trackingData != null) {
            new SmartyHistoryTracker().trackEvent(searchTerm, trackingData, intent);
        }
    }

    /**
     * Called from beforeTextChanged, where the box is still empty for the first character typed,
     * so the event fires once, on the first edit that starts from an empty box.
     */
    private void trackFirstInputChange() {
        final Bundle trackingData = SmartyIntentBuilder.getTrackingData(getIntent());
        if (trackingData != null && !inputHasChanged && !hasTextInSearchBox()) {
            new SmartyHistoryTracker().trackInputEvent(trackingData);
            inputHasChanged = true;
        }
    }

    @Override
    public void clearUsersRecentLocations() {
        TrackingEvents2.onRecentLocationCleared();
        recentItemsManager.clearRecentLocations();
        resultsAdapter.setRecentSelections(recentItemsManager.getRecentLocations());
    }

    /**
     * The repository choice mirrors fetchSearchHistory, but an unsupported kind raises
     * EnumConstantNotPresentException here. The tracking event fires as soon as the request is
     * issued, before it completes.
     */
    @Override
    public void clearUsersSearchHistory() {
        final DisposableCompletableObserver searchHistoryClearedObserver = new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // Shows an empty history on success instead of reloading it from the server.
                showRecentSearchItems(Collections.emptyList());
            }

            @Override
            public void onError(Throwable e) {
                CrashReporter.crashlytics(e);
                Toast.makeText(SmartyActivity.this, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        };

        final SearchHistoryRepository searchHistoryRepository;

        switch (smartyKind) {
            case FLIGHT:
            case FLIGHT_WITH_REGION:
                searchHistoryRepository = new FlightSearchHistory();
                break;
            case HOTEL_PRICE_ALERTS:
            case HOTEL_V2:
            case HOTEL_ALGOLIA:
            case HOTEL:
                searchHistoryRepository = new HotelSearchHistory();
                break;
            case PACKAGE_ORIGIN:
            case PACKAGE_DESTINATION:
                searchHistoryRepository = new PackageSearchHistory();
                break;
            case CAR:
                searchHistoryRepository = new CarSearchHistory();
                break;
            default:
                throw new EnumConstantNotPresentException(SmartyKind.class, smartyKind.name());
        }

        //noinspection unchecked
        searchHistoryRepository.clearSearchHistory()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(searchHistoryClearedObserver);

        addSubscription(searchHistoryClearedObserver);
        TrackingEvents2.onSearchHistoryCleared();

    }

    /**
     * Both confirmations hand the dialog to addPendingAction rather than showing it directly.
     */
    @Override
    public void confirmClearRecentLocation() {
        addPendingAction(this::showClearRecentLocationsDialog);
    }

    @Override
    public void confirmClearSearchHistory() {
        addPendingAction(this::showClearSearchHistoryDialog);
    }

    @Override
    public String getOriginCityNameForPopularResults() {
        return SmartyIntentBuilder.getOriginCityName(getIntent());
    }

    //region Overrides
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        pendingResult = new ActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With the nearby-airports option present, back still reports its checked state to the
        // caller through handleBackAction.
        if (nearbyAirportsItem != null) {
            handleBackAction();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smarty_location_activity);

        final String transitionName = SmartyIntentBuilder.getTransitionName(getIntent());
        transitionsDelegate = new ActivityTransitionHelper(this);
        transitionsDelegate.handleTransitionAnimations(savedInstanceState, transitionName);

        resultsList = findViewById(R.id.smartyLocationRecyclerView);
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progress);
        usersInput = findViewById(R.id.smartySearchText);
        clearUserInput = findViewById(R.id.smartySearchClear);
        clearUserInput.setOnClickListener(this::onClearInputClicked);

        final Intent intent = getIntent();
        verifyIntentInvariants(intent);

        smartyKind = SmartyIntentBuilder.getSmartyKind(intent);
        final NearbyAirportsConfig nearbyAirportsConfig = SmartyIntentBuilder.getNearbyAirportsConfig(intent);
        searchHistoryEnabled = SmartyIntentBuilder.isSearchHistoryEnabled(intent);
        hideMulticityHistory = SmartyIntentBuilder.isHideMulticityHistory(intent);
        recentLocationsEnabled = SmartyIntentBuilder.isRecentLocationsEnabled(intent);
        currentLocationConfig = SmartyIntentBuilder.getCurrentLocationConfig(intent);
        boolean searchOnEnter = SmartyIntentBuilder.isSearchOnEnterEnabled(intent);
        permissionsDelegate = org.koin.java.KoinJavaComponent.<PermissionHandler>get(PermissionHandler.class);

        smartyController = new SmartyRequester(smartyKind);
        recentItemsManager = new RecentItemsManager(this, smartyKind);

        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        resultsAdapter = new SmartyAdapter(this);
        resultsAdapter.setExploreOptionEnabled(SmartyIntentBuilder.isExploreOptionEnabled(intent));
        resultsList.setAdapter(resultsAdapter);

        // On recreation the saved nearby-airports item replaces the one built from the Intent
        // config, keeping the user's toggle state.
        if (savedInstanceState != null) {
            final String retainedSearch = savedInstanceState.getString(KEY_RETAINED_SEARCH_KEY);
            usersInput.setText(retainedSearch);
            isLoadingOrShowingCurrentLocation = savedInstanceState.getBoolean(KEY_LOADING_OR_SHOWING_CURRENT_LOCATION);
            pendingResult = savedInstanceState.getParcelable(KEY_PENDING_RESULT);
            nearbyAirportsItem = savedInstanceState.getParcelable(KEY_NEARBY_AIRPORTS_ITEM);
            inputHasChanged = savedInstanceState.getBoolean(KEY_INPUT_HAS_CHANGED);
        } else {
            pendingResult = null;
            nearbyAirportsItem = nearbyAirportsConfig.isVisible() ? new SmartyNearbyAirportsItem(nearbyAirportsConfig) : null;
        }
        if (recentLocationsEnabled) {
            resultsAdapter.setRecentSelections(recentItemsManager.getRecentLocations());
        } else {
            resultsAdapter.setRecentSelections(null);
        }
        resultsAdapter.setNearbyAirportsItem(nearbyAirportsItem);
        // Set here for the restored text, since the TextWatcher that keeps it in sync is added
        // later.
        clearUserInput.setVisibility(usersInput.length() == 0 ? View.GONE : View.VISIBLE);

        final int hintText = SmartyIntentBuilder.getSearchHintRes(intent);
        usersInput.setHint(hintText);
        if (searchOnEnter) {
            usersInput.setOnEditorActionListener(SmartyActivity.this::onSearchEditorAction);
        }

        usersInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                trackFirstInputChange();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearUserInput.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        // The keyboard is forced visible only if the text field actually took focus.
        if (usersInput.requestFocus()) {
            Window window = getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (shouldShowSearchHistory()) {
            fetchSearchHistory();
        } else {
            // RecentLocations
            if (recentLocationsEnabled) {
                resultsAdapter.setRecentSelections(recentItemsManager.getRecentLocations());
            } else {
                resultsAdapter.setRecentSelections(null);
            }
        }

        // A lookup interrupted by recreation is restarted, going through the permission check
        // again.
        if (isLoadingOrShowingCurrentLocation) {
            fetchUsersLocation();
        }

        if (canShowPopularDestinations()) {
            fetchPopularDestinations();
        }

        // Done last so the streams see the fully restored input and the configured adapter.
        setupObservances();
    }
    //endregion

    @Override
    public void onExploreOptionClicked() {
        TrackingEvents2.onExploreOptionSelected();
        if (isGoogleMapsRecoverable()) {
            showRecoverGooglePlayServicesDialog();
        } else {
            Intent exploreIntent = ExploreMapActivity.newIntent(this, SmartyIntentBuilder.getExploreSearchRequest(getIntent()));
            Intent result = SmartyResultUtils.createExploreResult(exploreIntent);

            if (buildConfigHelper.isMomondo()) {
                setResultAndFinish(result);
            } else {
                trackEvent(result);
                startActivity(exploreIntent);
                finish();
            }
        }
    }

    @Override
    protected void onFeaturesChanged() {
        super.onFeaturesChanged();
        resultsAdapter.onFeaturesChanged();
    }

    /**
     * After login, history and popular destinations are fetched again under the same conditions
     * used in onCreate, since login can change shouldShowSearchHistory.
     */
    @Override
    protected void onLogin() {
        super.onLogin();
        resultsAdapter.onUserLogin();
        if (shouldShowSearchHistory()) {
            fetchSearchHistory();
        }
        if (canShowPopularDestinations()) {
            fetchPopularDestinations();
        }
    }

    @Override
    public void onLoginClicked() {
        LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.LOG_IN);
        TrackingEvents2.onSignInClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && nearbyAirportsItem != null) {
            handleBackAction();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        inputMethodManager.hideSoftInputFromWindow(usersInput.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onPopularFlightDestinationClicked(PopularFlightDestination destinationItem) {
        final Intent intent = SmartyResultUtils.createSmartyPopularFlightDestinationItemResult(destinationItem);
        intent.putExtra("SmartyResults.EXTRA_INCLUDE_NEARBY_AIRPORTS", getIncludeNearbyAirports());
        setResultAndFinish(intent);
    }

    @Override
    public void onPopularHotelDestinationClicked(PopularDestinationResult destinationItem) {
        setResultAndFinish(SmartyResultUtils.createSmartyPopularHotelDestinationItemResult(destinationItem));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsDelegate.onRequestPermissionsResult(this, new PermissionsRequestBundle(this::fetchUsersLocationAfterPermission, requestCode, permissions, grantResults));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        pendingResult = null;
        permissionsDelegate.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (hasTextInSearchBox()) {
            outState.putString(KEY_RETAINED_SEARCH_KEY, usersInput.getText().toString());
        }
        outState.putBoolean(KEY_LOADING_OR_SHOWING_CURRENT_LOCATION, isLoadingOrShowingCurrentLocation);
        outState.putParcelable(KEY_PENDING_RESULT, pendingResult);
        outState.putParcelable(KEY_NEARBY_AIRPORTS_ITEM, nearbyAirportsItem);
        outState.putBoolean(KEY_INPUT_HAS_CHANGED, inputHasChanged);
    }

    @Override
    public void onSearchHistoryItemClicked(SearchValidity item) {

        Intent intent = null;

        if (item instanceof AccountHistoryFlightSearch) {
            intent = SmartyResultUtils.createFlightHistoryResult((AccountHistoryFlightSearch) item);
        } else if (item instanceof AccountHistoryCarSearch) {
            intent = SmartyResultUtils.createCarHistoryResult((AccountHistoryCarSearch) item);
        } else if (item instanceof AccountHistoryHotelSearch) {
            intent = SmartyResultUtils.createHotelHistoryResult((AccountHistoryHotelSearch) item);
        } else if (item instanceof ApiPackageSearchHistory) {
            intent = SmartyResultUtils.createPackageHistoryResult((ApiPackageSearchHistory) item);
        }

        if (intent != null) {
            setResultAndFinish(intent);
        }
    }

    @Override
    public void onSmartyLocationItemClicked(SmartyResultBase item, LoggingMode loggingMode, Integer locationType) {
        recentItemsManager.saveRecentLocation(item);
        Intent result = loggingMode == LoggingMode.CURRENT_LOCATION ?
                SmartyResultUtils.createSmartyItemResultFromLocation(item, getIncludeNearbyAirports(), locationType) :
                SmartyResultUtils.createSmartyItemResult(item, getIncludeNearbyAirports(), locationType);
        setResultAndFinish(result);
        if (loggingMode == LoggingMode.LIST_ITEM) {
            if (hasTextInSearchBox()) {
                TrackingEvents2.onSearchResultSelected();
            } else {
                TrackingEvents2.onPreviousLocationSelected();
            }
        }
    }

    @Override
    public void handleCurrentLocationClicked() {
        TrackingEvents2.onCurrentLocationSelected();
        usersInput.setText("");
        usersInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(resultsList.getApplicationWindowToken(), 0);
        if (currentLocationConfig.resolvesImmediately()) {
            fetchUsersLocation();
        } else {
            final Intent intent = SmartyResultUtils.createCurrentLocationResult();
            trackEvent(intent);
            setResult(RESULT_OK, intent);
            transitionsDelegate.finishActivity();
        }
    }

    @Override
    public boolean shouldUpsellSearchHistory() {
        return searchHistoryEnabled && appConfig.Feature_Profile() &&
                !userIsLoggedIn() && !appConfig.Feature_FD_RecentSearches() && !buildConfigHelper.isMomondo();
    }

    @Override
    public boolean isFlightStyle() {
        return true;
    }

    /**
     * Receives the outcome of the location chain: empty completion means no coordinates, success
     * carries the nearby list and the coordinates, and error covers failed lookups.
     */
    private class CurrentLocationSubscriber extends DisposableMaybeObserver<Triple<List<SmartyResultBase>, Double, Double>> {

        private void showLocationFinderDialog() {
            CurrentLocationNotFoundDialog.showWith(getSupportFragmentManager());
        }

        private void showNearbyLocationFailDialog() {
            ExpectedErrorDialog.withMessage(R.string.NEARBY_LOCATION_FINDER_FAIL_MESSAGE_V2).show(getSupportFragmentManager(), "ExpectedErrorDialog.TAG");
        }

        /**
         * Builds an address result labeled as the current location from the first nearby item and
         * the raw coordinates. City id and names are filled only when the item is of a matching
         * city type, and stay null otherwise.
         */
        private void onSmartyCurrentLocationWithAddressClicked(SmartyResultBase item, double latitude, double longitude) {
            String cityId = null, localizedCityName = null, cityOnly = null;
            if (item instanceof SmartyCityResult) {
                final SmartyCityResult cityResult = (SmartyCityResult) item;
                cityId = cityResult.getCityId();
                localizedCityName = cityResult.getLocalizedCityName();
            }
            if (item instanceof SmartyResultCity) {
                cityOnly = ((SmartyResultCity) item).getLocalizedCityOnly();
            }
            final SmartyResultAddress currentLoc = new SmartyResultAddress(
                    getString(R.string.CURRENT_LOCATION_LABEL),
                    item.getSearchFormPrimary(),
                    item.getSearchFormSecondary(),
                    null, latitude, longitude, null, null, null, null, null,
                    cityOnly, cityId, localizedCityName, null);
            final Intent result = SmartyResultUtils.createSmartyItemResult(currentLoc, getIncludeNearbyAirports(), null);
            setResultAndFinish(result);
        }

        private void showCouldNotFindLocationDialog() {
            addPendingAction(this::showNearbyLocationFailDialog);
        }

        @Override
        public void onComplete() {
            addPendingAction(this::showLocationFinderDialog);
            hideProgressBar();
        }

        @Override
        public void onError(Throwable exception) {
            hideProgressBar();
            if (NetworkUtils.deviceIsOffline(SmartyActivity.this)) {
                showNoInternetDialog();
            }
            SmartyActivity.this.onError(exception);
        }

        @Override
        public void onSuccess(Triple<List<SmartyResultBase>, Double, Double> triple) {
            final List<SmartyResultBase> resultList = triple.getFirst();
            final double latitude = triple.getSecond();
            final double longitude = triple.getThird();

            hideProgressBar();
            if (CollectionUtils.isEmpty(resultList)) {
                showCouldNotFindLocationDialog();
            } else {
                final SmartyResultBase mostLikelyLocation = resultList.get(0);
                if (currentLocationConfig.isResolveToAddress()) {
                    onSmartyCurrentLocationWithAddressClicked(mostLikelyLocation, latitude, longitude);
                } else {
                    onSmartyLocationItemClicked(mostLikelyLocation, LoggingMode.CURRENT_LOCATION, null);
                }
            }
        }
    }

    @Override
    public String getTextInSearchBox() {
        return hasTextInSearchBox() ? usersInput.getText().toString() : "";
    }

    @Override
    public boolean hasTextInSearchBox() {
        return !TextUtils.isEmpty(usersInput.getText());
    }

    /**
     * Kind, nearby-airports config and current-location config are all dereferenced later without
     * null checks, so a missing one dumps the extras to logging and throws.
     */
    private void verifyIntentInvariants(Intent intent) {
        if (SmartyIntentBuilder.getSmartyKind(intent) == null
                || SmartyIntentBuilder.getNearbyAirportsConfig(intent) == null
                || SmartyIntentBuilder.getCurrentLocationConfig(intent) == null) {
            FabricLogger.dumpIntentExtrasToFabric(intent, "SmartyActivity");
            throw new IllegalStateException("intent extras do not satisfy invariants; check fabric logs for details");
        }

    }

    @Override
    public CurrentLocationConfig getCurrentLocationConfig() {
        return currentLocationConfig;
    }

    @Override
    public boolean isCheddar() {
        return false;
    }

    @Override
    public boolean isHideMulticityHistory() {
        return hideMulticityHistory;
    }
}
