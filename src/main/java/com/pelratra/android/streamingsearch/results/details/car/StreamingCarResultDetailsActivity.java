/*
 * Shows the details screen for one car rental search result and keeps it in step with a background
 * streaming search. A view model's LiveData of CarSearchViewState, keyed by the target result id,
 * drives onNewState. onNewState redraws the details, features, agency locations and provider list,
 * then reacts to the search's own UI state by restarting it, attaching the progress bar or queuing
 * dialogs with addPendingAction. The screen's search id, request, target result id and
 * up-navigation flag come from intent extras on first launch, from saved state after recreation,
 * and from onNewIntent. A one-shot flag set at launch defers starting the search until onResume.
 * Provider clicks resolve a booking URL off the main thread before opening a web view, and the
 * share and save-for-later menus follow the current result.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.pelratra.android.appbase.tracking.ResultDetailsTracker;
import com.pelratra.android.appbase.tracking.ResultsPageTracker;
import com.pelratra.android.appbase.ui.collapsing.InvertColorsCollapsingToolbarDelegate;
import com.pelratra.android.booking.CarSearchUrls;
import com.pelratra.android.sharing.ShareAction;
import com.pelratra.android.sharing.ShareHelper;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.BaseWebViewActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.UrlUtil;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.core.vestigo.service.ActivityMonitorState;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.streamingsearch.model.car.CarAgencyLocation;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse;
import com.pelratra.android.streamingsearch.model.car.CarFuelPolicy;
import com.pelratra.android.streamingsearch.model.car.CarProvider;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.results.details.common.SaveToTripsDetailsActivity;
import com.pelratra.android.streamingsearch.results.details.common.TaxesHintFormatter;
import com.pelratra.android.streamingsearch.service.SearchExpiredDialog;
import com.pelratra.android.streamingsearch.service.SearchExpiredListener;
import com.pelratra.android.streamingsearch.service.car.CarSearchState;
import com.pelratra.android.streamingsearch.service.car.CarSearchUiState;
import com.pelratra.android.streamingsearch.service.car.CarSearchViewState;
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.tracking.TrackingUtils;
import com.pelratra.android.tracking.events.CarTracking;
import com.pelratra.android.tracking.events.CarTrackingEvents;
import com.pelratra.android.trips.model.TripItemType;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.carsaved.CarSavedItemsViewModel;

import java.time.ZoneOffset;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Adds car-specific behaviour to the save-to-trips details base. The overrides below supply that
 * base with this screen's result and search ids, trip dates, snackbars and search restarts.
 */
public class StreamingCarResultDetailsActivity extends SaveToTripsDetailsActivity implements SearchExpiredListener {

    /**
     * Keys for the saved-instance bundle. shouldStartSearch has no key, so a recreated activity
     * never starts a search because of its launch intent.
     */
    private static final String KEY_SEARCH_ID = "StreamingCarResultDetailsActivity.KEY_SEARCH_ID";
    private static final String KEY_REQUEST = "StreamingCarResultDetailsActivity.KEY_REQUEST";
    private static final String KEY_TARGET_RESULT_ID = "StreamingCarResultDetailsActivity.KEY_TARGET_RESULT_ID";
    private static final String KEY_UP_REUSES_EXISTING_SEARCH = "StreamingCarResultDetailsActivity.KEY_UP_REUSES_EXISTING_SEARCH";

    /**
     * Keys for launch extras. The active trip id and the up intent use literal keys that belong to
     * other activities, not these constants.
     */
    private static final String EXTRA_SEARCH_ID = "StreamingCarResultDetailsActivity.EXTRA_SEARCH_ID";
    private static final String EXTRA_CAR_REQUEST = "StreamingCarResultDetailsActivity.EXTRA_CAR_REQUEST";
    private static final String EXTRA_TARGET_RESULT_ID = "StreamingCarResultDetailsActivity.EXTRA_TARGET_RESULT_ID";
    private static final String EXTRA_SHOULD_START_SEARCH = "StreamingCarResultDetailsActivity.EXTRA_SHOULD_START_SEARCH";
    private static final String EXTRA_UP_REUSES_EXISTING_SEARCH = "StreamingCarResultDetailsActivity.EXTRA_UP_REUSES_EXISTING_SEARCH";
    /**
     * Written only when a position is supplied, so onCreate uses hasExtra to tell an absent
     * position (null) from a real one.
     */
    private static final String EXTRA_VESTIGO_RESULT_POSITION = "StreamingCarResultDetailsActivity.EXTRA_VESTIGO_RESULT_POSITION";

    private CarDetailsLayout carDetailsLayout;
    private CarFeaturesLayout carFeaturesLayout;
    private CarProvidersListLayout providers;

    private ShareAction shareReceiver;

    private TextView taxesHintLabel;

    private View privateDealsTeaser;

    private CarAgencyLocationsLayout locationsLayout;
    private View progressIndicator;

    private StreamingCarSearchRequest request;
    private String targetResultId;

    private String searchId;
    /**
     * Last search state taken from the view model. It is null until the first emission, which is
     * why onPause checks it.
     */
    private CarSearchState searchState;
    /**
     * One-shot flag: set from the launch intent or onNewIntent, and cleared when
     * performSearchIfNeeded acts on it.
     */
    private boolean shouldStartSearch;
    private boolean upReusesExistingSearch;

    /**
     * Null means the caller passed no list position. The value goes to the trackers and to the
     * debug overlay.
     */
    private Integer vestigoResultPosition = null;

    /**
     * Result last handed to onResultFound. onPrepareOptionsMenu reads it for the toolbar colour,
     * while most other code reads the live value through getResult().
     */
    private CarSearchResult result;
    private TextView vestigoDebugDataText;

    private LiveData<CarSearchViewState> liveState;

    /**
     * Tracking and activity-monitor collaborators, resolved from the Koin container when the
     * activity is constructed.
     */
    private final ResultsPageTracker vestigoSearchTracker = org.koin.java.KoinJavaComponent.<ResultsPageTracker>get(ResultsPageTracker.class);
    private final ResultDetailsTracker vestigoSearchDetailsTracker = org.koin.java.KoinJavaComponent.<ResultDetailsTracker>get(ResultDetailsTracker.class);
    private final ActivityMonitorState vestigoActivityMonitor = org.koin.java.KoinJavaComponent.<ActivityMonitorState>get(ActivityMonitorState.class);
    private final ActivityInfoExtractor vestigoActivityInfoExtractor = org.koin.java.KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class);

    /**
     * Kept in a field so onNewIntent can register the same observer on a replacement LiveData.
     */
    private Observer<CarSearchViewState> carSearchStateObserver = state -> onNewState(state);
    private InvertColorsCollapsingToolbarDelegate toolbarDelegate;

    /**
     * Shown when the search finished without the target result; the dialog receives the search's
     * raw result count.
     */
    private void showResultsCountDialog(int resultsCount) {
        CarNotFoundDialog.showWith(
                getSupportFragmentManager(),
                resultsCount);
    }

    /**
     * Picks which page-view event to log for the provider, using the current search id.
     */
    private void trackProviderPageView(CarProvider provider, String code) {
        if (provider.isWhisky()) {
            vestigoSearchTracker.trackCarsWhiskyPageView(searchId);
        } else {
            vestigoSearchTracker.trackCarsProviderPageView(searchId);
        }

    }

    /**
     * Lets the search's poll progress drive progressIndicator. hideProgressBarForError and onPause
     * detach it again.
     */
    private void attachProgressBarToSearch(CarSearchState searchState) {
        searchState.getPollProgress().setTargetView(progressIndicator);
    }

    /**
     * Launch without a search id: both the reuse flag and the start-search flag are true, so this
     * screen starts its own search on the first onResume.
     */
    public static Intent buildIntent(Context context, StreamingCarSearchRequest request, String resultId) {
        return buildIntent(context, request, resultId, null);
    }

    public static Intent buildIntent(Context context, StreamingCarSearchRequest request, String resultId, String activeTripId) {
        Intent intent = new Intent(context, StreamingCarResultDetailsActivity.class);
        intent.putExtra(EXTRA_CAR_REQUEST, request);
        intent.putExtra(EXTRA_TARGET_RESULT_ID, resultId);
        intent.putExtra(EXTRA_UP_REUSES_EXISTING_SEARCH, true);
        intent.putExtra(EXTRA_SHOULD_START_SEARCH, true);
        intent.putExtra("StreamingResultDetailsActivity.EXTRA_ACTIVE_TRIP_ID", activeTripId);
        return intent;
    }

    public static Intent buildIntent(Context context, StreamingCarSearchRequest request, String searchId, CarSearchResult result, Integer vestigoResultPosition) {
        return buildIntent(context, request, searchId, result, vestigoResultPosition, null);
    }

    /**
     * Launch from an existing result list. No start-search flag is written, so it defaults to
     * false, and only the result's id is passed, not the result object.
     */
    public static Intent buildIntent(Context context, StreamingCarSearchRequest request, String searchId, CarSearchResult result, Integer vestigoResultPosition, String activeTripId) {
        Intent intent = new Intent(context, StreamingCarResultDetailsActivity.class);
        intent.putExtra(EXTRA_CAR_REQUEST, request);
        intent.putExtra(EXTRA_SEARCH_ID, searchId);
        intent.putExtra(EXTRA_TARGET_RESULT_ID, result.getResultId());
        intent.putExtra("StreamingResultDetailsActivity.EXTRA_ACTIVE_TRIP_ID", activeTripId);
        if (vestigoResultPosition != null) {
            intent.putExtra(EXTRA_VESTIGO_RESULT_POSITION, vestigoResultPosition.intValue());
        }
        return intent;
    }

    /**
     * Builds web view parameters from the provider's flags, so the provider decides between custom
     * tabs and an in-app view.
     */
    private void openProviderWebView(CarProvider provider, String providerName, String url) {
        BaseWebViewActivity.WebViewParams params = new BaseWebViewActivity.WebViewParams(
                provider.useChromeCustomTabs(), providerName, url,
                provider.getProviderCode(), true, provider.isWhisky());
        showWebView(params);
    }

    private void configureCarDetailsLayout(CarSearchResult result) {
        carDetailsLayout.configure(request, result);
    }

    private void configureCarFeaturesLayout(CarSearchResult result, CarFuelPolicy fuelPolicy, String agencyLogo) {
        carFeaturesLayout.configure(result, fuelPolicy, agencyLogo);
    }

    private void showSearchExpiredFragment() {
        SearchExpiredDialog.showWith(getSupportFragmentManager());
    }

    private void onPrivateDealsLoginClicked(View view) {
        LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.CAR_PRIVATE_DEALS);
    }

    /**
     * Returns null when there is no LiveData yet or it has not emitted, otherwise the result
     * carried by its current value.
     */
    private CarSearchResult getResult() {
        return liveState == null ? null : liveState.getValue() != null ? liveState.getValue().getResult() : null;
    }

    /**
     * Acts only once the poll succeeded and the search is complete, but the target result is
     * absent from the live state. Example: a completed search with 42 raw results that no longer
     * contains the target id queues a dialog showing 42, and the provider list is emptied.
     */
    private void handleMissingResult(CarSearchState searchState) {
        if (searchState.getPollResponse() != null && searchState.getPollResponse().isSuccessful() && searchState.getPollResponse().isSearchComplete()) {
            CarSearchResult result = getResult();
            if (result == null) {
                int rawResultsCount = searchState.getPollResponse().getRawResultsCount();
                addPendingAction(() -> showResultsCountDialog(rawResultsCount));
                providers.readDetailsResponse(null);
            }
        }
    }

    /**
     * Detaches the poll progress before hiding the bar, so later progress updates do not make it
     * visible again.
     */
    private void hideProgressBarForError(CarSearchState searchState) {
        searchState.getPollProgress().clearTargetView();
        progressIndicator.setVisibility(View.GONE);
    }

    private void showSearchExpiredDialog() {
        SearchExpiredDialog.show(this);
    }

    /**
     * Uses the searchState field, which onNewState sets before it queues this call.
     */
    private void showFatalErrorDialog(Throwable fatalCause) {
        searchState.showErrorDialog(this, getSupportFragmentManager(), fatalCause);
    }

    /**
     * Builds the complete booking URL on the io scheduler and handles it on the main one.
     * Page-view tracking runs before the web view opens, and errors are only logged, so a failed
     * URL opens nothing.
     */
    private void launchWebView(CarProvider provider) {
        String providerName = provider.getName();

        UrlUtil.generateCompleteURL(provider.getBookingPath())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .doOnSuccess(url -> trackProviderPageView(provider, url))
                .subscribe(url -> openProviderWebView(provider, providerName, url), RxUtils.rx3LogExceptions());
    }

    private void onChangeTripClicked() {
        selectTripBottomSheetViewModel.onChangeActiveTripClicked();
    }

    /**
     * Runs on each emission of liveState. Updating the search id comes first so the save-for-later
     * ids are current before the result and the details are redrawn. The agency logo is looked up
     * only when a result is present.
     */
    private void onNewState(CarSearchViewState state) {
        searchState = state.getSearchState();
        CarSearchResult result = state.getResult();
        String agencyLogo = result != null ? searchState.getPollResponse().getAgencyLogo(result) : null;

        updateSearchId(searchState);
        handleMissingResult(searchState);
        if (result != null) {
            onResultFound(getResult(), agencyLogo);
        }

        // Debug builds overlay the result id and list position, with "-" standing in for missing
        // values.
        if (applicationSettings.isDebugMode()) {
            String resultIdText = result == null ? "-" : result.getResultId();
            String positionText = vestigoResultPosition == null ? "-" : vestigoResultPosition.toString();
            vestigoDebugDataText.setText(getString(R.string.VESTIGO_SEARCH_DETAILS_DEBUG_TEXT, resultIdText, positionText));
            vestigoDebugDataText.setVisibility(View.VISIBLE);
        } else {
            vestigoDebugDataText.setVisibility(View.GONE);
        }
        // First switch, on the details-loading state. LOADING resets the provider list. ERROR
        // renders with null details, which hides the teaser and clears the agency cards. Other
        // values change nothing here.
        switch (state.getUiState()) {
            case LOADING:
                providers.initialize();
                break;
            case SUCCESS:
                onCarDetails(state.getCarDetailsResponse(), result, agencyLogo);
                break;
            case ERROR:
                onCarDetails(null, result, agencyLogo);
                break;
            default:
                break;
        }

        // Second switch, on the background search's state. The default case throws, so any new
        // CarSearchUiState constant must be handled here.
        CarSearchUiState uiState = searchState.getUiState();
        switch (uiState) {
            // A search that never started is started again with the current request.
            case SEARCH_NOT_STARTED:
                restartSearch();
                break;
            case EXPIRED:
                attachProgressBarToSearch(searchState);
                addPendingAction(this::showSearchExpiredDialog);
                break;
            case ERROR:
                hideProgressBarForError(searchState);
                Throwable fatalCause = searchState.getFatalCause();
                addPendingAction(() -> showFatalErrorDialog(fatalCause));
                break;
            // A fresh search clears the shown result, the agency cards and the provider list until
            // new data arrives.
            case SEARCH_STARTING:
                attachProgressBarToSearch(searchState);
                onResultFound(null, null);
                updateAgencyCards(null);
                providers.initialize();
                break;
            case SEARCH_STARTED:
            case FIRST_PHASE_COMPLETE:
                attachProgressBarToSearch(searchState);
                break;
            default:
                throw new IllegalStateException("Unhandled UI state " + uiState);
        }
    }

    /**
     * Stores the result and reconfigures the layouts without a fuel policy, which onCarDetails
     * supplies later. Invalidating the menu lets onPrepareOptionsMenu recompute the toolbar colour
     * and share visibility.
     */
    private void onResultFound(CarSearchResult updatedResult, String agencyLogoUrl) {
        result = updatedResult;

        configureCarDetailsLayout(updatedResult);
        configureCarFeaturesLayout(updatedResult, null, agencyLogoUrl);
        supportInvalidateOptionsMenu();
        notifySflIdsChanged();
    }

    /**
     * The flag is cleared before the search starts, so later onResume calls do not start it again.
     */
    private void performSearchIfNeeded() {
        if (shouldStartSearch) {
            shouldStartSearch = false;
            StreamingCarSearchBackgroundJob.startSearch(request);
        }
    }

    /**
     * Agency locations are shown only for a successful details response. Otherwise the layout is
     * configured with null locations.
     */
    private void updateAgencyCards(CarDetailsResponse carDetails) {
        if (carDetails != null && carDetails.isSuccessful()) {
            CarAgencyLocation pickupLocation = carDetails.getAgency().getPickupLocation();
            CarAgencyLocation dropoffLocation = carDetails.getAgency().getDropoffLocation();
            locationsLayout.configure(request, pickupLocation, dropoffLocation, vestigoResultPosition, targetResultId);
        } else {
            locationsLayout.configure(request, null, null, vestigoResultPosition, targetResultId);
        }
    }

    /**
     * The teaser is visible only when the cheapest offer is private and the user is not logged in.
     */
    private void updatePrivateDealsTeaserVisibility(boolean cheapestResultIsPrivate) {
        int visibility = cheapestResultIsPrivate && !userIsLoggedIn() ? View.VISIBLE : View.GONE;
        privateDealsTeaser.setVisibility(visibility);
    }

    /**
     * Changes the id only when a poll response exists. Until then the id from the intent or saved
     * state stays.
     */
    private void updateSearchId(CarSearchState searchState) {
        if (searchState.getPollResponse() != null) {
            searchId = searchState.getPollResponse().getSearchId();
            notifySflIdsChanged();
        }
    }

    /**
     * Passes the request and reuse flag back to the results screen under that screen's own extra
     * keys.
     */
    @Override
    protected void decorateUpIntent(Intent upIntent) {
        upIntent.putExtra("StreamingCarSearchResultsActivity.EXTRA_CAR_REQUEST", request);
        upIntent.putExtra("StreamingCarSearchResultsActivity.EXTRA_REUSE_EXISTING_SEARCH", upReusesExistingSearch);
    }

    void expandProvidersClicked() {
        vestigoSearchDetailsTracker.trackCarsDetailsExpandRates(targetResultId, vestigoResultPosition, true);
    }

    @Override
    protected Vertical getCorrespondingPageType() {
        return Vertical.CARS;
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.CARS_SEARCH;
    }

    /**
     * Saved items are looked up as car items within the request's pickup and dropoff dates.
     */
    @Override
    protected void getSavedResultsForProduct() {
        getSavedResultsForProduct(TripItemType.CAR, request.getPickupDate(), request.getDropoffDate());
    }

    /**
     * Returns null unless a result exists and allows save-for-later, which keeps the base from
     * offering save on other results.
     */
    @Override
    protected String getSflResultId() {
        CarSearchResult currentResult = getResult();
        boolean resultIsSaveForLaterEnabled = currentResult != null && currentResult.isSaveForLaterEnabled();
        return resultIsSaveForLaterEnabled ? currentResult.getResultId() : null;
    }

    @Override
    protected String getSflSearchId() {
        return searchId;
    }

    @Override
    public SflTrackingLabel getSflTrackingLabel() {
        return SflTrackingLabel.CAR;
    }

    /**
     * carDetails may be null on the error path. The provider tracking event and the trip-model
     * update run anyway, and the null checks here only skip the teaser, the agency locations and
     * the fuel and tax details.
     */
    public void onCarDetails(CarDetailsResponse carDetails, CarSearchResult result, String agencyLogoUrl) {
        updatePrivateDealsTeaserVisibility(carDetails != null && carDetails.isCheapestPrivate());
        providers.readDetailsResponse(carDetails);

        updateAgencyCards(carDetails);

        // The fuel policy comes from the first provider in the list. The taxes hint is replaced
        // only here, so on failure it keeps its earlier text.
        if (carDetails != null && carDetails.isSuccessful() && !CollectionUtils.isEmpty(carDetails.getProviders())) {
            CarProvider cheapestProvider = carDetails.getProviders().get(0);
            configureCarFeaturesLayout(result, cheapestProvider.getFuelPolicy(), agencyLogoUrl);
            TaxesHintFormatter formatter = new TaxesHintFormatter(carDetails);
            taxesHintLabel.setText(formatter.getTaxesHint(this));
        }

        CarTrackingEvents.onProvidersComplete(carDetails);

        if (carDetails != null && carDetails.isSearchExpiredError()) {
            addPendingAction(this::showSearchExpiredFragment);
        }

        updateSaveToTripsModels();
    }

    /**
     * Reads the list position before anything else. The -1 default cannot be returned because
     * hasExtra is checked first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vestigoResultPosition = getIntent().hasExtra(EXTRA_VESTIGO_RESULT_POSITION) ? getIntent().getIntExtra(EXTRA_VESTIGO_RESULT_POSITION, -1) : null;

        setContentView(R.layout.streamingsearch_cars_details_activity);

        int expandedTitleColor = ContextCompat.getColor(this, R.color.text_black);
        toolbarDelegate = new InvertColorsCollapsingToolbarDelegate(this, expandedTitleColor);

        // Views are bound before the LiveData is observed, because onNewState writes to them.
        progressIndicator = findViewById(R.id.progressIndicator);
        progressIndicator.setPivotX(0);
        privateDealsTeaser = findViewById(R.id.privateDealsTeaser);
        taxesHintLabel = findViewById(R.id.taxesHint);

        providers = findViewById(R.id.providers);
        carDetailsLayout = findViewById(R.id.details);
        carFeaturesLayout = findViewById(R.id.features);
        locationsLayout = findViewById(R.id.locations);
        vestigoDebugDataText = findViewById(R.id.vestigoDebugDataText);

        // After recreation the identity comes from saved state, and shouldStartSearch stays false.
        // Search-origin tracking runs only on first creation.
        if (savedInstanceState != null) {
            searchId = savedInstanceState.getString(KEY_SEARCH_ID);
            request = savedInstanceState.getParcelable(KEY_REQUEST);
            targetResultId = savedInstanceState.getString(KEY_TARGET_RESULT_ID);
            upReusesExistingSearch = savedInstanceState.getBoolean(KEY_UP_REUSES_EXISTING_SEARCH);
        } else {
            searchId = getIntent().getStringExtra(EXTRA_SEARCH_ID);
            request = getIntent().getParcelableExtra(EXTRA_CAR_REQUEST);
            targetResultId = getIntent().getStringExtra(EXTRA_TARGET_RESULT_ID);
            upReusesExistingSearch = getIntent().getBooleanExtra(EXTRA_UP_REUSES_EXISTING_SEARCH, false);
            shouldStartSearch = getIntent().getBooleanExtra(EXTRA_SHOULD_START_SEARCH, false);
            TrackingUtils.trackSearchOrigin(getIntent(), request);
        }

        // The view model is scoped to this activity, and the details LiveData is chosen by
        // targetResultId, so the id must be known before this call.
        CarDetailsViewModel viewModel = ViewModelProviders.of(this).get(CarDetailsViewModel.class);
        liveState = viewModel.getLiveDetails(targetResultId);
        liveState.observe(this, carSearchStateObserver);

        privateDealsTeaser.setOnClickListener(this::onPrivateDealsLoginClicked);

        // savedInstanceState is null on first launch and is passed to the toolbar delegate as is.
        toolbarDelegate.initialize();
        toolbarDelegate.restoreInstanceState(savedInstanceState);
        toolbarDelegate.updateTitleColor();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_car_detail_with_labels, menu);
        MenuItem item = menu.findItem(R.id.actionbar_car_share);
        // The share item's title is a string argument replaced by a centred share drawable tinted
        // black.
        item.setTitle(StringUtils.replaceArgumentWithCenteredDrawable(this,
                R.string.RESULT_DETAIL_SHARE_MENU_TEXT,
                R.drawable.r9toolbar_options_share,
                Integer.valueOf(R.color.text_black), true));
        setSflMenu(menu);
        return true;
    }

    /**
     * Compares five values with the current ones. If all match, the existing observation stays.
     * Otherwise the fields are replaced and observation moves to the LiveData for the new target
     * id. The list position is not re-read here, and a set start flag is acted on by the next
     * onResume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String newSearchId = intent.getStringExtra(EXTRA_SEARCH_ID);
        StreamingCarSearchRequest newRequest = intent.getParcelableExtra(EXTRA_CAR_REQUEST);
        String newTargetResultId = intent.getStringExtra(EXTRA_TARGET_RESULT_ID);
        boolean newUpReuseExistingSearch = intent.getBooleanExtra(EXTRA_UP_REUSES_EXISTING_SEARCH,
                false);
        boolean newShouldStartSearch = intent.getBooleanExtra(EXTRA_SHOULD_START_SEARCH, false);

        boolean hasChanged = !ObjectUtils.eq(searchId, newSearchId)
                || !ObjectUtils.eq(request, newRequest)
                || !ObjectUtils.eq(targetResultId, newTargetResultId)
                || !ObjectUtils.eq(shouldStartSearch, newShouldStartSearch)
                || !ObjectUtils.eq(upReusesExistingSearch, newUpReuseExistingSearch);
        if (!hasChanged) {
            return;
        }

        searchId = newSearchId;
        request = newRequest;
        targetResultId = newTargetResultId;
        upReusesExistingSearch = newUpReuseExistingSearch;
        shouldStartSearch = newShouldStartSearch;

        CarDetailsViewModel viewModel = ViewModelProviders.of(this).get(CarDetailsViewModel.class);
        // Old observers are removed first so two LiveData objects never drive the same screen.
        if (liveState != null) {
            liveState.removeObservers(this);
        }
        liveState = viewModel.getLiveDetails(targetResultId);
        liveState.observe(this, carSearchStateObserver);

        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Consumes the share click even when there is no result yet. Any earlier share receiver is
        // unregistered before a new one replaces it.
        if (item.getItemId() == R.id.actionbar_car_share) {
            CarSearchResult carSearchResult = getResult();
            if (carSearchResult != null) {
                if (shareReceiver != null) {
                    shareReceiver.unregister(this);
                }
                shareReceiver = ShareHelper.share(this,
                        carSearchResult,
                        getString(R.string.CAR_SEARCH_SHARE_RESULT_SUBJECT),
                        vestigoActivityInfoExtractor.extractActivityInfo(this),
                        carSearchResult.getResultId(), vestigoResultPosition);

                CarTrackingEvents.onShareClick();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Detaches the progress bar from the search so hidden screens are not updated.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (searchState != null) {
            searchState.getPollProgress().clearTargetView();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);
        // White toolbar only when the photo feature flag is on and the stored result has an
        // external image; otherwise black. Example: flag off with any result gives black.
        int toolbarColorRes = appConfig.Feature_Cars_Foto_Flex() && result != null && result.getCarData().isExternalCarImage() ? R.color.brand_white : R.color.text_black;
        int color = ContextCompat.getColor(this, toolbarColorRes);

        toolbarDelegate.setExpandedColor(color);
        sflDelegate.setMenuColor(toolbarColorRes);

        // The menu may still be empty if inflation has not happened, and then findItem would find
        // no share item.
        if (menu.size() > 0) {
            menu.findItem(R.id.actionbar_car_share).setVisible(ShareHelper.canShare(getResult()));
        }
        return true;
    }

    /**
     * Ignored until a result exists. The click is tracked before the connectivity check, so
     * offline clicks are recorded too.
     */
    public void onProviderClick(CarProvider provider) {
        CarSearchResult result = getResult();
        if (result != null) {
            CarTrackingEvents.onProviderClick(request, result, provider, searchId);

            if (!NetworkUtils.deviceIsOnline(this)) {
                showNoInternetDialog();
            } else {
                launchWebView(provider);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        performSearchIfNeeded();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Persists the screen's identity but not shouldStartSearch, matching the restore branch in
        // onCreate.
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SEARCH_ID, searchId);
        outState.putParcelable(KEY_REQUEST, request);
        outState.putString(KEY_TARGET_RESULT_ID, targetResultId);
        outState.putBoolean(KEY_UP_REUSES_EXISTING_SEARCH, upReusesExistingSearch);
        toolbarDelegate.saveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Compares class names, so returning from another instance of this same screen also skips
        // page-view tracking.
        String activity = this.getClass().getName();
        String parentActivity = vestigoActivityMonitor.getLastPausedActivity();

        // skip page view tracking when coming back from this same activity
        boolean viewingActivity = (parentActivity == null || !parentActivity.equals(activity));
        if (viewingActivity) {
            vestigoSearchTracker.trackCarsResultDetailsPageView(searchId);
            vestigoSearchDetailsTracker.trackCarsDetails(targetResultId, vestigoResultPosition);
        }

    }

    @Override
    protected void onStop() {
        // Hides the progress bar and unregisters the share receiver before the base stop runs.
        progressIndicator.setVisibility(View.GONE);

        if (shareReceiver != null) {
            shareReceiver.unregister(this);
            shareReceiver = null;
        }
        super.onStop();
    }

    @Override
    public void postponeSearchExpiration() {
        StreamingCarSearchBackgroundJob.postponeExpiration();
    }

    /**
     * Always starts a new search with the current request, whatever state the old one is in.
     */
    @Override
    public void restartSearch() {
        StreamingCarSearchBackgroundJob.startSearch(request);
    }

    @Override
    public void showRemovedSuccessSnackbar(TripSummariesAndDetailsResponse tripSummariesAndDetailsResponse) {
        // The richer snackbar needs both save-to-trips enabled and a response. Otherwise a plain
        // removed message is shown.
        if (isSaveToTripsEnabled() && tripSummariesAndDetailsResponse != null) {
            showRemoveSuccessWithSavedDrawerAction(PriceAlertMessage.REMOVE_CAR_SUCCESS.getMessage(), tripSummariesAndDetailsResponse);
        } else {
            sflDelegate.showSuccessSnackbar(PriceAlertMessage.REMOVED.getMessage());
        }
    }

    @Override
    public void showRetryRemoveResultSnackbar() {
        sflDelegate.showRetryUnsaveResultSnackbar();
    }

    @Override
    public void showRetrySaveResultSnackbar() {
        sflDelegate.showRetrySaveResultSnackbar();
    }

    @Override
    public void showSavedSuccessSnackbar(TripSummariesAndDetailsResponse response) {
        // Offers a change-trip action only when save-to-trips is enabled and the trip sheet asks
        // for it.
        int messageToShow = PriceAlertMessage.SAVED_CAR_RESULT.getMessage();
        View parentView = findViewById(R.id.parentScrollView);
        TripDetails activeTrip = response.getTrip();

        if (isSaveToTripsEnabled() && selectTripBottomSheetViewModel.shouldShowChangeAction()) {
            sflDelegate.showSuccessSnackbarWithChangeTripAction(messageToShow, parentView, this, activeTrip, this::onChangeTripClicked, this::onTripNameClickedInSnackbar);
        } else {
            sflDelegate.showSuccessSnackbarWithTripAction(messageToShow, parentView, this, activeTrip);
        }
    }

    @Override
    protected void trackActivityView() {
        super.trackActivityView();
        CarSearchUrls.trackDetailsActivityView(this, request, targetResultId);
    }

    @Override
    public void trackRestartSearch() {
        CarTracking.onExpiredSearchRestarted(request);
    }

    /**
     * Base models update first. Car-specific models are fed only without a fatal or poll error,
     * using every raw result id of the poll. searchState is already set, because onNewState
     * assigns it before onCarDetails calls this.
     */
    @Override
    public void updateSaveToTripsModels() {
        super.updateSaveToTripsModels();
        if (isSaveToTripsEnabled() && !searchState.isFatalOrPollError()) {
            List<String> resultIds = CollectionsKt.map(
                    searchState.getPollResponse().getRawResults(),
                    CarSearchResult::getResultId);

            selectTripBottomSheetViewModel.onSearchResultComplete(resultIds, request.getPickupDate(), request.getDropoffDate());
            ((CarSavedItemsViewModel) getSavedItemsBottomSheetViewModel()).onSearchStateUpdated(request, searchState.getPollResponse());
        }
    }

    /**
     * Destination name and city come from the dropoff location. Each date becomes the epoch
     * milliseconds of its midnight in UTC, not local midnight.
     */
    @Override
    public void updateSearchParamsValueIntoSelectTripViewModel() {
        selectTripBottomSheetViewModel.setSearchParamsForTrip(
                request.getDropoffLocation().getDisplayName(),
                request.getDropoffLocation().getCityId(),
                request.getPickupDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                request.getDropoffDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
    }
}
