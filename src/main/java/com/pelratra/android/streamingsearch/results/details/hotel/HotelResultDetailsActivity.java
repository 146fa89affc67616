/*
 * Runs the details screen of one hotel and starts its search in one of three modes, which the
 * static builders write into the intent as an OperationMode name and startFromIntent reads back on
 * first creation only. onCreate adds one tab per HotelDetailsTab, restores the chosen tab on
 * recreation, and subscribes to the view model's search state, hotel result, modular response and
 * tap reference. Tab changes swap the fragment in the container and track the view. Search updates
 * drive the poll progress, error dialogs and the save-for-later menu. The price-alert toggle, the
 * date picker and provider clicks call back into the view model or the search controller.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.appbase.tracking.ResultDetailsTracker;
import com.pelratra.android.appbase.tracking.ResultsPageTracker;
import com.pelratra.android.appbase.tracking.StaysMemberRateTracker;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.UrlUtil;
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.LocalDateUtilsKt;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.hotels.HotelDateSelector;
import com.pelratra.android.dateselector.hotels.HotelDateSelectorParameters;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.hotels.search.controller.HotelSearchController;
import com.pelratra.android.hotels.search.controller.HotelSearchWatchResult;
import com.pelratra.android.hotels.search.controller.WatchResultType;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchState;
import com.pelratra.android.search.hotels.model.SearchStatus;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;
import com.pelratra.android.search.hotels.model.WatchState;
import com.pelratra.android.streamingsearch.results.details.common.SaveToTripsDetailsActivity;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.ExplodedHotelDealsFragment;
import com.pelratra.android.streamingsearch.results.details.hotel.photos.HotelContextInfo;
import com.pelratra.android.streamingsearch.results.details.hotel.photos.HotelPhotosLayout;
import com.pelratra.android.streamingsearch.results.details.hotel.reviews.ReviewsFragment;
import com.pelratra.android.streamingsearch.service.SearchExpirationHost;
import com.pelratra.android.streamingsearch.service.SearchExpiredDialog;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.tracking.pagetypes.VsPageType;
import com.pelratra.android.trips.model.TripItemType;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.pricealerts.PriceAlertMessage;

import java.time.LocalDate;

import org.koin.java.KoinJavaComponent;

/**
 * Details screen of one hotel: the summary (overview, location, amenities, the first rates), all
 * rates (or the exploded deals when the result offers them) and the reviews, one tab each. All
 * three read the hotel from the HotelDetailsViewModel that this activity owns and starts. The
 * hotel's photos head the screen.
 * <p>
 * The screen runs in one of three modes, picked by the intent builder: its own search for the
 * hotel (fully independent), a hotel opened from Trips, or a result of a search that is already
 * running.
 */
public class HotelResultDetailsActivity extends SaveToTripsDetailsActivity implements HotelDetailsHost, SearchExpirationHost, HotelContextInfo,
        DetailsPriceAlertsToggleView.PriceAlertToggleListener {

    /**
     * The tabs of the screen. The key names the tab in tracking.
     */
    public enum HotelDetailsTab {
        /**
         * The declaration order is the tab order: onCreate adds one tab per constant in values()
         * order, and onCreate and selectTab both find a tab by its ordinal, so index 0 is SUMMARY,
         * 1 RATES and 2 REVIEWS.
         */
        SUMMARY("summary"),
        RATES("rates"),
        REVIEWS("reviews");

        /**
         * Passed as whichTab by the one-argument onProviderClick, so a click on the rates tab
         * reports "rates".
         */
        private final String googleAnalyticsKey;

        HotelDetailsTab(String googleAnalyticsKey) {
            this.googleAnalyticsKey = googleAnalyticsKey;
        }

        public String getGoogleAnalyticsKey() {
            return googleAnalyticsKey;
        }
    }

    /**
     * Keys of the extras written by the build methods and read back in startFromIntent.
     * EXTRA_OPERATION_MODE holds an OperationMode name as a string, compared by equality there.
     */
    private static final String EXTRA_REQUEST = "HotelResultDetailsActivity.EXTRA_REQUEST";
    private static final String EXTRA_OPERATION_MODE = "HotelResultDetailsActivity.EXTRA_OPERATION_MODE";
    private static final String EXTRA_TRANSFER_FILTERS = "HotelResultDetailsActivity.EXTRA_TRANSFER_FILTERS";
    private static final String EXTRA_STARS_PROHIBITED = "HotelResultDetailsActivity.EXTRA_STARS_PROHIBITED";
    private static final String EXTRA_RESULT = "HotelResultDetailsActivity.EXTRA_RESULT";
    private static final String EXTRA_HOTEL_ID = "HotelResultDetailsActivity.EXTRA_HOTEL_ID";
    private static final String EXTRA_SEARCH_ID = "HotelResultDetailsActivity.EXTRA_SEARCH_ID";
    private static final String EXTRA_SEARCH_SORT = "HotelResultDetailsActivity.EXTRA_SEARCH_SORT";
    private static final String EXTRA_RESULT_POSITION = "HotelResultDetailsActivity.EXTRA_RESULT_POSITION";
    private static final String EXTRA_TAP_SOURCE = "HotelResultDetailsActivity.EXTRA_TAP_SOURCE";

    /**
     * Holds selectedTab.name(); onCreate turns it back with valueOf, which throws for a string
     * that names no constant.
     */
    private static final String KEY_SELECTED_TAB = "HotelResultDetailsActivity.KEY_SELECTED_TAB";

    /**
     * The trackers and the search controller come from Koin when the field initialisers run, which
     * is before onCreate.
     */
    private final ResultsPageTracker vestigoSearchTracker = KoinJavaComponent.<ResultsPageTracker>get(ResultsPageTracker.class);
    private final ResultDetailsTracker vestigoSearchDetailsTracker = KoinJavaComponent.<ResultDetailsTracker>get(ResultDetailsTracker.class);
    private final StaysMemberRateTracker memberRateTracker = KoinJavaComponent.<StaysMemberRateTracker>get(StaysMemberRateTracker.class);
    private final HotelSearchController hotelSearchController = KoinJavaComponent.<HotelSearchController>get(HotelSearchController.class);

    /**
     * Set in onCreate; every other method here reads it, so it is only usable after onCreate has
     * run.
     */
    private HotelDetailsViewModel viewModel;
    private TabLayout tabs;
    private HotelPhotosLayout photos;
    private View progressIndicator;
    /**
     * Changed by showTab and restored in onCreate. The provider click reads it to report which tab
     * the click came from.
     */
    private HotelDetailsTab selectedTab = HotelDetailsTab.SUMMARY;

    // <editor-fold desc="Intents">

    /**
     * The screen starts its own search for the hotel the request's location names.
     */
    public static Intent buildIntent(Context context, HotelSearchRequest request) {
        // The filters of the current search are not carried over.
        return buildIntentWithFilterTransferOption(context, request, false);
    }

    /**
     * Like buildIntent; with transferFilters the new search keeps the filters of the current one.
     */
    public static Intent buildIntentWithFilterTransferOption(Context context, HotelSearchRequest request, boolean transferFilters) {
        Intent intent = new Intent(context, HotelResultDetailsActivity.class);
        intent.putExtra(EXTRA_REQUEST, request);
        // startFromIntent treats any mode other than TRIPS or SEARCH as independent, so an intent
        // with no mode extra also takes this path.
        intent.putExtra(EXTRA_OPERATION_MODE, HotelDetailsViewModel.OperationMode.FULLY_INDEPENDENT.name());
        intent.putExtra(EXTRA_TRANSFER_FILTERS, transferFilters);
        return intent;
    }

    /**
     * A result of the running search. No search is started; the screen follows the running one.
     */
    public static Intent buildIntentForRegularSearch(Context context, HotelSearchRequest request, boolean starsProhibited, StayResult result,
                                                     String searchId, String searchSort) {
        // No result position, tap source or active trip.
        return buildIntentForRegularSearch(context, request, starsProhibited, result, searchId, searchSort, null, null, null);
    }

    public static Intent buildIntentForRegularSearch(Context context, HotelSearchRequest request, boolean starsProhibited, StayResult result,
                                                     String searchId, String searchSort, Integer resultPosition,
                                                     VestigoStayResultDetailsTapSource tapSource, String activeTripId) {
        Intent intent = new Intent(context, HotelResultDetailsActivity.class);
        intent.putExtra(EXTRA_REQUEST, request);
        intent.putExtra(EXTRA_OPERATION_MODE, HotelDetailsViewModel.OperationMode.SEARCH.name());
        intent.putExtra(EXTRA_STARS_PROHIBITED, starsProhibited);
        // Only parcelable results travel with the intent (the search's own results are found again by their id).
        if (result instanceof Parcelable) {
            intent.putExtra(EXTRA_RESULT, (Parcelable) result);
        }
        // The hotel id is stored on its own, so the view model gets it even when the result is not
        // parcelable. It is null only when no result is given.
        intent.putExtra(EXTRA_HOTEL_ID, result == null ? null : result.getHotelId());
        intent.putExtra(EXTRA_SEARCH_ID, searchId);
        intent.putExtra(EXTRA_SEARCH_SORT, searchSort);
        // The position is stored only when present, so a missing extra reads back as null.
        if (resultPosition != null) {
            intent.putExtra(EXTRA_RESULT_POSITION, resultPosition.intValue());
        }
        // Read back with getSerializableExtra in startFromIntent and paired with the position for
        // the view model's tap reference.
        intent.putExtra(EXTRA_TAP_SOURCE, tapSource);
        // The active-trip key belongs to a supertype; startFromIntent does not read it.
        intent.putExtra(EXTRA_ACTIVE_TRIP_ID, activeTripId);
        return intent;
    }

    /**
     * A hotel opened from Trips. A new search is started; the result, when given, shows at once.
     */
    public static Intent buildIntentForTrips(Context context, HotelSearchRequest request, boolean starsProhibited, StayResult result, String searchId) {
        // No active trip. Trips intents also carry no search sort, position or tap source, so the
        // tap recorded for them has a null position and source.
        return buildIntentForTrips(context, request, starsProhibited, result, searchId, null);
    }

    public static Intent buildIntentForTrips(Context context, HotelSearchRequest request, boolean starsProhibited, StayResult result, String searchId,
                                             String activeTripId) {
        Intent intent = new Intent(context, HotelResultDetailsActivity.class);
        intent.putExtra(EXTRA_REQUEST, request);
        intent.putExtra(EXTRA_OPERATION_MODE, HotelDetailsViewModel.OperationMode.TRIPS.name());
        intent.putExtra(EXTRA_STARS_PROHIBITED, starsProhibited);
        // Only parcelable results travel with the intent (the search's own results are found again by their id).
        if (result instanceof Parcelable) {
            intent.putExtra(EXTRA_RESULT, (Parcelable) result);
        }
        // Null when no result is given; startTripsSearch then receives a null hotel id and a null
        // result.
        intent.putExtra(EXTRA_HOTEL_ID, result == null ? null : result.getHotelId());
        intent.putExtra(EXTRA_SEARCH_ID, searchId);
        intent.putExtra(EXTRA_ACTIVE_TRIP_ID, activeTripId);
        return intent;
    }

    // </editor-fold>

    // <editor-fold desc="Lifecycle">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would return null
        // otherwise.
        setContentView(R.layout.hotel_result_details_activity);

        progressIndicator = findViewById(R.id.progressIndicator);
        photos = findViewById(R.id.photos);
        tabs = findViewById(R.id.tabs);
        // Each tab's tag is its enum constant; the listener and showTab read the constant back
        // from the tag.
        for (HotelDetailsTab tab : HotelDetailsTab.values()) {
            tabs.addTab(tabs.newTab().setText(getTabTitle(tab)).setTag(tab));
        }

        viewModel = koinViewModel(HotelDetailsViewModel.class);

        // A search is started only on first creation. On recreation only the chosen tab is read
        // back, falling back to SUMMARY when the key is missing.
        if (savedInstanceState == null) {
            startFromIntent(getIntent());
        } else {
            selectedTab = HotelDetailsTab.valueOf(savedInstanceState.getString(KEY_SELECTED_TAB, HotelDetailsTab.SUMMARY.name()));
        }

        // The tab is selected before the listener is added, so this selection does not call
        // showTab and replace the fragment the manager restored.
        tabs.selectTab(tabs.getTabAt(selectedTab.ordinal()));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab reaches onTabReselected instead, which does nothing,
                // so the fragment is not rebuilt.
                showTab((HotelDetailsTab) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On recreation the fragment manager has restored the tab's fragment already.
        if (savedInstanceState == null) {
            showTab(selectedTab);
        }

        // The observers are tied to this activity's lifecycle. Search states from other requests
        // are dropped in onSearchUpdate.
        viewModel.getSearch().observe(this, this::onSearchUpdate);
        viewModel.getHotelSearchResult().observe(this, result -> {
            photos.readHotelSearchResult(result);
            updatePriceAlertToggle(result);
        });
        // A null wrapper passes a null modular response on to the photos.
        viewModel.getHotelModularResponse().observe(this, result -> photos.readModularResponse(result == null ? null : result.getModularResponse(), this));
        // Only the result position (the pair's first part) goes to the photos; the tap source is
        // used in showTab.
        viewModel.getVestigoTapReference().observe(this, tap -> photos.setResultPosition(tap == null ? null : tap.first));
    }

    /**
     * Starts or restores the search in the mode the intent names.
     */
    private void startFromIntent(Intent intent) {
        HotelSearchRequest request = intent.getParcelableExtra(EXTRA_REQUEST);
        String mode = intent.getStringExtra(EXTRA_OPERATION_MODE);
        boolean starsProhibited = intent.getBooleanExtra(EXTRA_STARS_PROHIBITED, false);
        // The parcelable extra is cast to StayResult. It is null when the builder got a result
        // that was not parcelable, or no result.
        StayResult result = (StayResult) intent.<Parcelable>getParcelableExtra(EXTRA_RESULT);
        String searchId = intent.getStringExtra(EXTRA_SEARCH_ID);
        String hotelId = intent.getStringExtra(EXTRA_HOTEL_ID);

        // A TRIPS intent starts a new search seeded with the result. A SEARCH intent joins the
        // running search by its id and sort and does not pass the result. Anything else starts a
        // fresh search.
        if (HotelDetailsViewModel.OperationMode.TRIPS.name().equals(mode)) {
            viewModel.startTripsSearch(request, starsProhibited, hotelId, result, searchId);
        } else if (HotelDetailsViewModel.OperationMode.SEARCH.name().equals(mode)) {
            viewModel.restoreSearch(request, starsProhibited, hotelId, searchId, intent.getStringExtra(EXTRA_SEARCH_SORT));
        } else {
            viewModel.startIndependentSearch(request, intent.getBooleanExtra(EXTRA_TRANSFER_FILTERS, false));
        }

        // The -1 default is never returned, because getIntExtra only runs when the extra is
        // present. Without the extra the position stays null.
        Integer position = intent.hasExtra(EXTRA_RESULT_POSITION) ? intent.getIntExtra(EXTRA_RESULT_POSITION, -1) : null;
        VestigoStayResultDetailsTapSource tapSource = (VestigoStayResultDetailsTapSource) intent.getSerializableExtra(EXTRA_TAP_SOURCE);
        // The tap is recorded in every mode, even when both parts are null, so showTab and the
        // photos read a non-null pair after first creation.
        viewModel.trackVestigoTap(Pair.create(position, tapSource));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the provider page or the date picker counts as
        // another page view.
        vestigoSearchTracker.trackHotelsResultDetailsPageView(viewModel.getSearchId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress lets go of the indicator while paused. onSearchUpdate attaches it again on
        // the next update that is not an error.
        viewModel.getPollProgress().clearTargetView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_SELECTED_TAB, selectedTab.name());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_hotel_result_detail, menu);
        // Lets the superclass hold the menu for the save-for-later action; onSearchUpdate calls
        // supportInvalidateOptionsMenu to rebuild it.
        setSflMenu(menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes come from integer resources, and startActivityForResult in
        // onDatesPickerClicked uses the same one. Dates are applied only for RESULT_OK with data.
        if (requestCode == getIntResource(R.integer.REQUEST_DATE_PICKER) && resultCode == RESULT_OK && data != null) {
            onDatesChanged(DatePickerResultIntents.getRangeStart(data), DatePickerResultIntents.getRangeEnd(data));
        } else if (requestCode == getIntResource(R.integer.REQUEST_LOGIN_SIGNUP) && resultCode != RESULT_OK) {
            viewModel.getOnLoginCancelled().call();
        }
    }

    // </editor-fold>

    // <editor-fold desc="Tabs">

    private String getTabTitle(HotelDetailsTab tab) {
        switch (tab) {
            case RATES:
                return getString(R.string.HOTEL_RESULT_DETAIL_TAB_RATES);
            case REVIEWS:
                return getString(R.string.HOTEL_RESULT_DETAIL_TAB_REVIEWS);
            // SUMMARY falls here.
            default:
                return getString(R.string.HOTEL_RESULT_DETAIL_TAB_SUMMARY);
        }
    }

    /**
     * Shows the fragment of the tab. Rates show the exploded deals when the result offers them.
     */
    private void showTab(HotelDetailsTab tab) {
        // The tab is recorded before the fragment changes, so onSaveInstanceState and provider
        // clicks see the new tab even if the commit is lost.
        selectedTab = tab;
        Fragment fragment;
        String tag;
        // Null until startFromIntent has recorded the tap, for example on recreation before the
        // view model has a value; position and source are then tracked as null.
        Pair<Integer, VestigoStayResultDetailsTapSource> tap = viewModel.getVestigoTapReference().getValue();
        Integer position = tap == null ? null : tap.first;
        VestigoStayResultDetailsTapSource tapSource = tap == null ? null : tap.second;
        String hotelId = viewModel.getHotelId();
        switch (tab) {
            case RATES:
                // The choice is made each time the tab is shown, so it follows the view model's
                // state at that moment and not at screen start.
                if (viewModel.showExplodedBookingOption()) {
                    fragment = new ExplodedHotelDealsFragment();
                    tag = ExplodedHotelDealsFragment.TAG;
                } else {
                    fragment = new HotelDetailsRatesFragment();
                    tag = HotelDetailsRatesFragment.TAG;
                }
                vestigoSearchDetailsTracker.trackStaysDetailsRatesTab(hotelId, position, tapSource);
                break;
            case REVIEWS:
                fragment = new ReviewsFragment();
                tag = ReviewsFragment.TAG;
                // Each visit to the reviews tab is marked in the view model, and each showing of
                // any tab is tracked again.
                viewModel.markReviewsTabVisited();
                vestigoSearchDetailsTracker.trackStaysDetailsReviewsTab(hotelId, position, tapSource);
                break;
            default:
                fragment = new HotelDetailsSummaryFragment();
                tag = HotelDetailsSummaryFragment.TAG;
                vestigoSearchDetailsTracker.trackStaysDetailsOverviewTab(hotelId, position, tapSource);
                break;
        }
        // The tag lets the fragment be found after recreation. commitAllowingStateLoss does not
        // throw when called after onSaveInstanceState; such a commit may be lost when the activity
        // is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Selecting the tab view fires the listener added in onCreate, which calls showTab; the tab
     * change and its tracking all go through that path.
     */
    private void selectTab(HotelDetailsTab tab) {
        TabLayout.Tab tabView = tabs.getTabAt(tab.ordinal());
        if (tabView != null) {
            tabView.select();
        }
    }

    /**
     * Called from the summary to jump to the full list of rates; onShowLessRatesClick goes back
     * the same way.
     */
    void onShowMoreRatesClick() {
        selectTab(HotelDetailsTab.RATES);
    }

    void onShowLessRatesClick() {
        selectTab(HotelDetailsTab.SUMMARY);
    }

    public void showMoreFewerReviews() {
        viewModel.showMoreFewerReviews();
    }

    // </editor-fold>

    // <editor-fold desc="Search">

    private void onSearchUpdate(HotelSearchState state) {
        // Only states of this screen's own search count.
        if (state == null || !java.util.Objects.equals(state.getRequest(), viewModel.getRequest())) {
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A client-side expiry shows the dialog as a pending action and then carries on like a
        // normal update, so the indicator and menu are still refreshed.
        if (state.getStatus() == SearchStatus.SEARCH_CLIENT_EXPIRED) {
            addPendingAction(() -> SearchExpiredDialog.show(this));
        } else if (state.getFatal() != null || state.getStatus() == SearchStatus.SEARCH_EXPIRED) {
            // A fatal error or a server-side expiry stops the progress, hides the indicator and
            // returns early. The target view and the save-for-later state are then left as they
            // were.
            viewModel.getPollProgress().error();
            progressIndicator.setVisibility(View.GONE);
            addPendingAction(() -> viewModel.showSearchError(this, fragmentManager, state.getFailureExplanation(), state.getFatal()));
            return;
        } else if (state.getStatus() == SearchStatus.SEARCH_REQUESTED || state.getStatus() == SearchStatus.REPOLL_REQUESTED) {
            // A new search or a repoll resets the progress before starting it, so it begins from
            // zero again.
            viewModel.resetPollProgress();
            viewModel.getPollProgress().start();
        }
        viewModel.getPollProgress().setTargetView(progressIndicator);
        // The progress ends once the first phase is done, even while later phases are still
        // streaming.
        if (state.isFirstPhaseComplete()) {
            viewModel.getPollProgress().end();
        }
        // Refreshes the save-for-later ids and the menu on each accepted update, since the hotel's
        // result may have just arrived.
        notifySflIdsChanged();
        supportInvalidateOptionsMenu();
    }

    // The price alert toggle follows the watch state of the hotel, once that is known. It is set when the view model
    // takes the hotel's result, which it reads from each search update after this screen hears that update.
    private void updatePriceAlertToggle(StayResult result) {
        // The toggle is offered only when settings allow price alerts, the result is known and its
        // watch state is neither null nor UNDETERMINED.
        boolean priceAlertAvailable = applicationSettings.isPriceAlertsAllowed() && result != null && result.getWatchState() != null
                && result.getWatchState() != WatchState.UNDETERMINED;
        // Visibility and enabled state always change together here; a hidden toggle is also
        // disabled.
        viewModel.setPriceAlertsToggleVisibility(priceAlertAvailable ? View.VISIBLE : View.GONE);
        viewModel.setPriceAlertsToggleEnabled(priceAlertAvailable);
    }

    /**
     * Watches or stops watching the hotel. Signed-out users are sent to sign in first and the
     * toggle goes back; a failed request puts the toggle back too.
     */
    @Override
    public void onPriceAlertToggle(boolean isChecked) {
        if (!userIsLoggedIn()) {
            // The toggle is put back and left enabled, so the user can switch it again after
            // signing in.
            viewModel.getResetPriceAlertToggle().call();
            viewModel.setPriceAlertsToggleEnabled(true);
            LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.WATCH_LIST);
            return;
        }
        String hotelId = viewModel.getHotelId();
        // The request runs on the io scheduler, and the result is handled on main. Any error is
        // turned into an offline result, so onWatchResult handles success and failure alike.
        addSubscription((isChecked ? hotelSearchController.watchHotel(hotelId) : hotelSearchController.stopWatchingHotel(hotelId))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::onWatchResult, error -> onWatchResult(HotelSearchWatchResult.offline())));
    }

    private void onWatchResult(HotelSearchWatchResult result) {
        // Every type other than SUCCESS, offline included, puts the toggle back to its earlier
        // state.
        if (result.getType() != WatchResultType.SUCCESS) {
            viewModel.getResetPriceAlertToggle().call();
        } else {
            // the alert saves or unsaves the stay: the toolbar asks again whether it is saved, as when the screen opens
            sflDelegate.notifySflIdsChanged(null, null);
            notifySflIdsChanged();
        }
        // Re-enabled in both branches, so the toggle can be used again after any reply.
        viewModel.setPriceAlertsToggleEnabled(true);
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        // Lets the view model react after the superclass has handled the login.
        viewModel.getOnLogin().call();
    }

    /**
     * Up opens the results of this screen's request, keeping the filters of the search.
     */
    @Override
    protected void decorateUpIntent(Intent upIntent) {
        // The keys are plain strings and must match those the results activity reads; the request
        // is this screen's current one, which may hold changed dates.
        upIntent.putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", viewModel.getRequest());
        upIntent.putExtra("HotelSearchResultsActivity.EXTRA_TRANSFER_FILTERS", true);
    }

    @Override
    public void postponeSearchExpiration() {
        // Called by the expiry handling to keep the search alive; restartSearch below refreshes it
        // instead.
        viewModel.postponeExpiration();
    }

    @Override
    public void restartSearch() {
        viewModel.refreshSearch();
    }

    @Override
    public void trackRestartSearch() {
        // A restart is tracked as a new page view of this search, in the same way as onStart.
        vestigoSearchTracker.trackHotelsResultDetailsPageView(viewModel.getSearchId());
    }

    /**
     * The dates picked in the header: the same hotel is searched again for the new dates.
     */
    void onDatesPickerClicked() {
        HotelSearchRequest request = viewModel.getRequest();
        // Check-in and check-out go to the picker as epoch milliseconds of the current request's
        // dates. The nulls leave the other picker options unset.
        HotelDateSelectorParameters parameters = new HotelDateSelectorParameters(
                LocalDateUtilsKt.epochMillisFromLocalDate(request.getDates().getCheckIn()),
                LocalDateUtilsKt.epochMillisFromLocalDate(request.getDates().getCheckOut()),
                null, getString(R.string.CALENDAR_CHECK_OUT_LABEL), null, null);
        Intent intent = DateSelectorActivity.getActivityIntent(this, new HotelDateSelector(parameters, VsPageType.HOTEL_SEARCH_INLINE));
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_DATE_PICKER));
    }

    private void onDatesChanged(LocalDate checkIn, LocalDate checkOut) {
        HotelSearchRequest request = viewModel.getRequest();
        // The new request copies every field of the current one except the two dates. The child
        // ages are copied into a new list, so the old request's list is not shared.
        HotelSearchRequest newRequest = new StreamingHotelSearchRequest(request.getLocation(), request.getPtc().getRoomCount(),
                request.getPtc().getAdultCount(), request.getPtc().getChildCount(), checkIn, checkOut, request.getDeepLinkFilterState(),
                new java.util.ArrayList<>(request.getPtc().getChildAges()), request.getTarget(), request.getPageType(),
                request.getRequestPrivateLockedBookingOption(), request.getPinnedResultId(), request.getPromoteFreeCancellation());
        // The view model is cleared first, then a fresh independent search starts with the filters
        // carried over. This holds whatever mode the screen opened in.
        viewModel.getReinitialize().call();
        viewModel.startIndependentSearch(newRequest, true);
    }

    // </editor-fold>

    // <editor-fold desc="Clicks from the tabs">

    /**
     * Opens the provider's booking page, tracking the page view.
     */
    public void onProviderClick(HotelProvider provider) {
        // Called from the tabs; the key of the tab showing now becomes whichTab.
        onProviderClick(provider, selectedTab.getGoogleAnalyticsKey());
    }

    @Override
    public void onProviderClick(HotelProvider provider, String whichTab) {
        // When offline, a dialog is shown and no URL is built.
        if (!NetworkUtils.deviceIsOnline(this)) {
            showNoInternetDialog();
            return;
        }
        // The URL is built on io and delivered on main. The page view is tracked in doOnSuccess,
        // just before the web view opens. A failure is only logged, and nothing is shown to the
        // user.
        addSubscription(UrlUtil.generateCompleteURL(provider.getBookingPath())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .doOnSuccess(url -> trackProviderPageView(provider))
                .subscribe(url -> showWebView(new WebViewParams(provider.useChromeCustomTabs(), provider.getName(), url,
                        provider.getProviderCode(), true, provider.isWhisky())), RxUtils.rx3LogExceptions()));
    }

    private void trackProviderPageView(HotelProvider provider) {
        // Whisky providers and other providers are tracked as different page views of the same
        // search.
        if (provider.isWhisky()) {
            vestigoSearchTracker.trackHotelsWhiskyPageView(viewModel.getSearchId());
        } else {
            vestigoSearchTracker.trackHotelsProviderPageView(viewModel.getSearchId());
        }
    }

    /**
     * Explains the provider's price first; its go button comes back to onProviderClick.
     */
    public void onProviderDisclaimerClick(HotelProvider provider, String whichTab) {
        HotelProviderDisclaimerDialog.show(getSupportFragmentManager(), provider, whichTab);
    }

    @Override
    public void onUrlClick(boolean hasExternalBrowserLoginFeature, String url, String urlHash) {
        String completeUrl = url.startsWith("http") ? url : "http://" + url;
        showWebView(hasExternalBrowserLoginFeature, viewModel.getHotelName(), completeUrl, false);
    }

    @Override
    public void onPhoneClick(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void trackMemberRateDetail() {
        memberRateTracker.trackStaysMemberRatePopupShow(viewModel.getHotelId());
    }

    @Override
    public void trackMemberRateBanner() {
        memberRateTracker.trackStaysMemberRateBannerShow(viewModel.getHotelId());
    }

    /**
     * Opens the similar hotel in a new details screen, within the same search.
     */
    public void onSimilarHotelClick(StayResult hotel) {
        // The similar hotel opens in SEARCH mode with this screen's request, stars flag, search id
        // and sort, and with no position or tap source.
        startActivity(buildIntentForRegularSearch(this, viewModel.getRequest(), viewModel.isStarsProhibited(), hotel,
                viewModel.getSearchId(), viewModel.getSearchSort()));
    }

    /**
     * Trip approval is requested from the booking site; the tabs show the request as pending.
     */
    public void onTripApprovalRequested(String requestMessage) {
        // Only the view model is told; the message is not used here.
        viewModel.getSetTripApprovalPending().call();
    }

    // </editor-fold>

    @Override
    public String getHotelName() {
        return viewModel.getHotelName();
    }

    @Override
    public String getPlaceName() {
        // The place reported to the photos header is the hotel's city.
        return viewModel.getHotelCity();
    }

    // <editor-fold desc="Save for later">

    @Override
    protected Vertical getCorrespondingPageType() {
        return Vertical.HOTELS;
    }

    @Override
    protected void getSavedResultsForProduct() {
        HotelSearchRequest request = viewModel.getRequest();
        // Before a request is known, no saved results are fetched.
        if (request != null) {
            getSavedResultsForProduct(TripItemType.HOTEL, request.getDates().getCheckIn(), request.getDates().getCheckOut());
        }
    }

    @Override
    protected String getSflResultId() {
        // The save-for-later id is the hotel id of the current result, or null until the result
        // arrives.
        StayResult result = viewModel.getHotelSearchResult().getValue();
        return result == null ? null : result.getHotelId();
    }

    @Override
    protected String getSflSearchId() {
        return viewModel.getSearchId();
    }

    @Override
    public SflTrackingLabel getSflTrackingLabel() {
        return SflTrackingLabel.HOTEL;
    }

    @Override
    public void showRemovedSuccessSnackbar(TripSummariesAndDetailsResponse response) {
        // The saved-drawer action is used only when save-to-trips is on and a response came back;
        // otherwise a plain removed message is shown.
        if (isSaveToTripsEnabled() && response != null) {
            showRemoveSuccessWithSavedDrawerAction(PriceAlertMessage.REMOVE_HOTEL_SUCCESS.getMessage(), response);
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
        int messageToShow = PriceAlertMessage.SAVED_HOTEL_RESULT.getMessage();
        View parentView = findViewById(R.id.parentScrollView);
        // The response is read without a null check, unlike in showRemovedSuccessSnackbar.
        TripDetails activeTrip = response.getTrip();
        // The change-trip action is offered only when save-to-trips is on and the trip sheet's
        // view model asks for it; otherwise the snackbar links to the active trip.
        if (isSaveToTripsEnabled() && selectTripBottomSheetViewModel.shouldShowChangeAction()) {
            sflDelegate.showSuccessSnackbarWithChangeTripAction(messageToShow, parentView, this, activeTrip,
                    selectTripBottomSheetViewModel::onChangeActiveTripClicked, this::onTripNameClickedInSnackbar);
        } else {
            sflDelegate.showSuccessSnackbarWithTripAction(messageToShow, parentView, this, activeTrip);
        }
    }

    // </editor-fold>
}
