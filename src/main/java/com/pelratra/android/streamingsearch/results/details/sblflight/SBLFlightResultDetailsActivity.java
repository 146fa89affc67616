/*
 * Shows the details of one flight search result: header, legs, booking providers, fare and policy
 * warnings, and share and save actions. Data comes from three places. The launching intent (or
 * saved state) supplies the request, search id and either a full result or only a target result
 * id. Local broadcasts from SBLFlightSearchBackgroundJob deliver SBLFlightSearchState, from which
 * a missing result and search id are filled in. A headless
 * StreamingFlightResultDetailsNetworkFragment fetches per-result details and reports back through
 * onFlightDetailsSuccess and onFlightDetailsError. The flags shouldStartSearch and
 * shouldFetchDetails carry pending work across recreation; onResume and onResumeFragments consume
 * them.
 */
package com.pelratra.android.streamingsearch.results.details.sblflight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.appbase.tracking.ResultsPageTracker;
import com.pelratra.android.appbase.ui.ThemeUtils;
import com.pelratra.android.appbase.ui.collapsing.ColorFadeCollapsingToolbarDelegate;
import com.pelratra.android.booking.FlightSearchUrls;
import com.pelratra.android.common.view.BaseWebViewActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.UrlUtil;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.databinding.DisplayMessageBannerBinding;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.sharing.ShareAction;
import com.pelratra.android.sharing.ShareHelper;
import com.pelratra.android.streamingsearch.model.flight.FareFamily;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultSegment;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightPollResponse;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResult;
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResult;
import com.pelratra.android.streamingsearch.results.details.common.SaveToTripsDetailsActivity;
import com.pelratra.android.streamingsearch.results.details.flight.BasicEconomyWarningLayout;
import com.pelratra.android.streamingsearch.results.details.flight.BookLaterBanner;
import com.pelratra.android.streamingsearch.results.details.flight.BrandedFaresInfoButton;
import com.pelratra.android.streamingsearch.results.details.flight.BrandedFaresOverlay;
import com.pelratra.android.streamingsearch.results.details.flight.CoreFlightsProviderListRecyclerView;
import com.pelratra.android.streamingsearch.results.details.flight.CubaDisclaimerCardView;
import com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsHeaderLayout;
import com.pelratra.android.streamingsearch.results.details.flight.FlightLegsListLayout;
import com.pelratra.android.streamingsearch.results.details.flight.FlightMessageViewModel;
import com.pelratra.android.streamingsearch.results.details.flight.FlightNotFoundDialog;
import com.pelratra.android.streamingsearch.results.details.flight.FlightProviderLayout;
import com.pelratra.android.streamingsearch.results.details.flight.FlightProvidersListLayout;
import com.pelratra.android.streamingsearch.results.details.flight.FlightProvidersOverlayHost;
import com.pelratra.android.streamingsearch.results.details.flight.FlightReceiptDialogFragment;
import com.pelratra.android.streamingsearch.results.details.flight.GovernmentApprovalWarningLayout;
import com.pelratra.android.streamingsearch.results.details.flight.HBOSponsoredResultView;
import com.pelratra.android.streamingsearch.results.details.flight.HboSponsoredViewModel;
import com.pelratra.android.streamingsearch.results.details.flight.SeatsRemainingLayout;
import com.pelratra.android.streamingsearch.results.details.flight.StreamingFlightResultDetailsNetworkFragment;
import com.pelratra.android.streamingsearch.results.details.flight.StudentValidationWarningLayout;
import com.pelratra.android.streamingsearch.results.details.flight.policies.AirlinePoliciesView;
import com.pelratra.android.streamingsearch.results.details.flight.policies.AirlinePoliciesViewModel;
import com.pelratra.android.streamingsearch.service.InvalidInconsistentStateMarker;
import com.pelratra.android.streamingsearch.service.SearchExpirationHost;
import com.pelratra.android.streamingsearch.service.SearchExpiredDialog;
import com.pelratra.android.streamingsearch.service.StreamingSearchEvent;
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchBackgroundJob;
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchState;
import com.pelratra.android.streamingsearch.service.flight.SearchUiState;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.SflTrackingLabel;
import com.pelratra.android.tracking.events.BaggageFeeTracker;
import com.pelratra.android.tracking.events.ReceiptTracker;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import org.koin.java.KoinJavaComponent;

import java.util.List;

/**
 * Implements the callbacks for the details network fragment, provider rows, the branded fares
 * overlay and the search expiration dialogs, so each of those components calls back into this
 * activity's state.
 */
public class SBLFlightResultDetailsActivity<T> extends SaveToTripsDetailsActivity implements SearchExpirationHost,
        StreamingFlightResultDetailsNetworkFragment.FlightDetailsListener, FlightProviderLayout.FlightProviderCallbacks,
        FlightProvidersOverlayHost {

    /**
     * Intent extra keys written by the buildIntent factories and read back in onCreate and
     * onNewIntent; a key only has to match between the writer and the reader in this class.
     */
    private static final String EXTRA_FLIGHT_REQUEST = "StreamingFlightResultDetailsActivity.EXTRA_FLIGHT_REQUEST";
    private static final String EXTRA_SEARCH_ID = "StreamingFlightResultDetailsActivity.EXTRA_SEARCH_ID";
    private static final String EXTRA_MERGED_FLIGHT_RESULT = "StreamingFlightResultDetailsActivity.EXTRA_MERGED_FLIGHT_RESULT";
    private static final String EXTRA_UP_REUSES_EXISTING_SEARCH = "StreamingFlightResultDetailsActivity.EXTRA_UP_REUSES_EXISTING_SEARCH";
    private static final String EXTRA_RETURN_TO_SBL = "StreamingFlightResultDetailsActivity.EXTRA_RETURN_TO_SBL";
    private static final String EXTRA_TARGET_RESULT_ID = "StreamingFlightResultDetailsActivity.EXTRA_TARGET_RESULT_ID";
    private static final String EXTRA_HAS_BAGS_INCLUDED = "StreamingFlightResultDetailsActivity.EXTRA_HAS_BAGS_INCLUDED";

    /**
     * Bundle keys used by onSaveInstanceState and the restore branch of onCreate; every value
     * saved under a key must be read back under the same key.
     */
    private static final String KEY_REQUEST = "StreamingFlightResultDetailsActivity.KEY_REQUEST";
    private static final String KEY_SEARCH_ID = "StreamingFlightResultDetailsActivity.KEY_SEARCH_ID";
    private static final String KEY_RESULT = "StreamingFlightResultDetailsActivity.KEY_RESULT";
    private static final String KEY_HAS_BAGS_INCLUDED = "StreamingFlightResultDetailsActivity.KEY_HAS_BAGS_INCLUDED";
    private static final String KEY_SHOULD_START_SEARCH = "StreamingFlightResultDetailsActivity.KEY_SHOULD_START_SEARCH";
    private static final String KEY_UP_REUSES_EXISTING_SEARCH = "StreamingFlightResultDetailsActivity.KEY_UP_REUSES_EXISTING_SEARCH";
    private static final String KEY_TARGET_RESULT_ID = "StreamingFlightResultDetailsActivity.KEY_TARGET_RESULT_ID";
    private static final String KEY_SHOULD_FETCH_DETAILS = "StreamingFlightResultDetailsActivity.KEY_SHOULD_FETCH_DETAILS";
    private static final String KEY_RETURN_TO_SBL = "StreamingFlightResultDetailsActivity.KEY_RETURN_TO_SBL";

    private StudentValidationWarningLayout studentValidationWarning;
    private BasicEconomyWarningLayout basicEconomyWarning;
    private GovernmentApprovalWarningLayout governmentApprovalWarningLayout;
    private BrandedFaresInfoButton brandedFaresInfoButton;
    private SeatsRemainingLayout seatsRemaining;
    private CubaDisclaimerCardView cubaCard;
    private FlightDetailsHeaderLayout headerLayout;
    private FlightProvidersListLayout providers;
    private FlightLegsListLayout legsLayout;
    private BrandedFaresOverlay overlay;
    private BookLaterBanner bookLaterBanner;
    /**
     * Poll progress is drawn on this view by attaching it as the target of searchState's poll
     * progress, and it is detached again in onPause and on errors.
     */
    private View progressIndicator;
    private HboSponsoredViewModel hboViewModel;
    private DisplayMessageBannerBinding displayMessageBannerBinding;
    /**
     * Created lazily in onResume and reused, so registration and unregistration always use the
     * same receiver instance.
     */
    private BroadcastReceiver searchReceiver;
    private StreamingFlightSearchRequest request;
    /**
     * Latest state from the search broadcast; null until the first broadcast arrives. Several
     * helpers dereference it without a null check, so they are only called from the receiver after
     * it is assigned.
     */
    private SBLFlightSearchState searchState;
    /**
     * Null when the screen was opened by result id only; updateSearchId then fills it from a poll
     * response.
     */
    private String searchId;
    /**
     * Null until a result is passed in or found in a poll response; title, share, legs and details
     * fetching all wait on it.
     */
    private MergedFlightSearchResult result;
    private boolean upReusesExistingSearch;
    private boolean returnToSBLOnUp;
    /**
     * Must be set whenever result is absent, because setResultIfMissing throws otherwise.
     */
    private String targetResultId;
    /**
     * True only when no result was supplied; onResume consumes it by starting a search, so the
     * search is started only once.
     */
    private boolean shouldStartSearch;
    /**
     * Consumed in onResumeFragments once both searchId and result are known; it stays true until
     * then.
     */
    private boolean shouldFetchDetails;
    /**
     * Starts from the result and is later replaced by the details response; getSflResultId returns
     * null while it is false.
     */
    private boolean isSaveForLaterEnabled;
    private boolean hasBagFeesEnabled;
    private ColorFadeCollapsingToolbarDelegate toolbarDelegate;
    private ShareAction shareAction;
    private AirlinePoliciesViewModel airlinePoliciesViewModel;

    /**
     * Builds an intent that carries a complete SBL result, so no search is started. The result is
     * wrapped with its poll response into a MergedFlightSearchResult, and EXTRA_RETURN_TO_SBL
     * makes Up just finish.
     */
    public static Intent buildIntent(Context context, StreamingFlightSearchRequest request, SBLFlightPollResponse searchResponse,
                                     SBLMergedFlightSearchResult searchResult) {
        Intent intent = new Intent(context, SBLFlightResultDetailsActivity.class);
        intent.putExtra(EXTRA_FLIGHT_REQUEST, request);
        intent.putExtra(EXTRA_SEARCH_ID, searchResponse.getSearchId());
        intent.putExtra(EXTRA_RETURN_TO_SBL, true);
        intent.putExtra(EXTRA_HAS_BAGS_INCLUDED, searchResponse.hasBagFeesEnabled());
        intent.putExtra(EXTRA_MERGED_FLIGHT_RESULT, new MergedFlightSearchResult(searchResponse, searchResult));
        return intent;
    }

    /**
     * Builds an intent that carries only a result id. With no search id or result, onCreate sets
     * shouldStartSearch, onResume starts a search for the request, and the receiver locates the
     * result whose id equals resultId.
     */
    public static Intent buildIntent(Context context, StreamingFlightSearchRequest request, String resultId) {
        Intent intent = new Intent(context, SBLFlightResultDetailsActivity.class);
        intent.putExtra(EXTRA_FLIGHT_REQUEST, request);
        intent.putExtra(EXTRA_TARGET_RESULT_ID, resultId);
        intent.putExtra(EXTRA_UP_REUSES_EXISTING_SEARCH, true);
        return intent;
    }

    /**
     * Builds the same kind of intent as the SBL variant, but from a regular flight poll response
     * and without the return-to-SBL flag, so Up goes through the base class handling.
     */
    public static Intent buildIntent(Context context, StreamingFlightSearchRequest request, FlightPollResponse searchResponse, FlightSearchResult searchResult) {
        Intent intent = new Intent(context, SBLFlightResultDetailsActivity.class);
        intent.putExtra(EXTRA_FLIGHT_REQUEST, request);
        intent.putExtra(EXTRA_SEARCH_ID, searchResponse.getSearchId());
        intent.putExtra(EXTRA_HAS_BAGS_INCLUDED, searchResponse.hasBagFeesEnabled());
        intent.putExtra(EXTRA_MERGED_FLIGHT_RESULT, new MergedFlightSearchResult(searchResponse, searchResult));
        return intent;
    }

    @Override
    protected void decorateUpIntent(Intent upIntent) {
        // The keys are literal strings naming the results activities; changing them changes which
        // extras the activity reached by Up sees.
        upIntent.putExtra("SBLFlightSearchResultsActivity.EXTRA_FLIGHT_REQUEST", request);
        upIntent.putExtra("StreamingFlightSearchResultsActivity.EXTRA_REUSE_EXISTING_SEARCH", upReusesExistingSearch);
    }

    @Override
    protected Vertical getCorrespondingPageType() {
        return Vertical.FLIGHTS;
    }

    @Override
    protected String getSflResultId() {
        // Returns null while the flag is off, so the save-for-later actions get no result id.
        return isSaveForLaterEnabled ? result.getResultId() : null;
    }

    @Override
    protected String getSflSearchId() {
        return searchId;
    }

    @Override
    public SflTrackingLabel getSflTrackingLabel() {
        // Split results are tracked under FLIGHT_HACKER_FARE; a null result falls back to FLIGHT.
        return result != null && result.isSplit() ? SflTrackingLabel.FLIGHT_HACKER_FARE : SflTrackingLabel.FLIGHT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streamingsearch_flights_details_activity);

        // Reads the toolbar's base color from a theme attribute, using 0 when the attribute is
        // missing; the collapsing toolbar delegate fades from this color.
        int toolbarBaseColor = ThemeUtils.getColorFromAttribute(this, ResourceIds.CalendarStyleable.StreamingFlightResultDetailsActivity, 0);
        toolbarDelegate = new ColorFadeCollapsingToolbarDelegate(this, toolbarBaseColor);

        progressIndicator = findViewById(R.id.progressIndicator);
        // A pivot at the left edge makes any horizontal scaling of the indicator grow from its
        // start.
        progressIndicator.setPivotX(0);
        studentValidationWarning = findViewById(R.id.studentValidation);
        basicEconomyWarning = findViewById(R.id.basicEconomy);
        brandedFaresInfoButton = findViewById(R.id.brandedFaresInfoButton);
        governmentApprovalWarningLayout = findViewById(R.id.governmentApproval);
        seatsRemaining = findViewById(R.id.seatsRemaining);
        headerLayout = findViewById(R.id.flightDetailsHeader);
        providers = findViewById(R.id.newProviders);
        legsLayout = findViewById(R.id.legs);
        overlay = findViewById(R.id.overlay);
        HBOSponsoredResultView hboSponsoredResultView = findViewById(R.id.hboSponsoredResult);
        View hboDivider = findViewById(R.id.hboSponsoredResultDivider);
        bookLaterBanner = findViewById(R.id.bookLaterBanner);
        cubaCard = findViewById(R.id.cubaDisclaimer);
        View displayMessageBanner = findViewById(R.id.displayMessageBanner);
        displayMessageBannerBinding = DisplayMessageBannerBinding.bind(displayMessageBanner);
        // With a lifecycle owner set, LiveData bound in the banner layout updates while the
        // activity is active.
        displayMessageBannerBinding.setLifecycleOwner(this);

        // Scoped to the activity, so the same view model instance survives configuration changes
        // and receives the policies from each details response.
        airlinePoliciesViewModel = new ViewModelProvider(this).get(AirlinePoliciesViewModel.class);
        AirlinePoliciesView airlinePoliciesView = findViewById(R.id.airlinePoliciesView);
        airlinePoliciesView.bind(this, airlinePoliciesViewModel);

        // Restore path. isSaveForLaterEnabled is not saved; it is recomputed from the restored
        // result. The views and the network fragment are not initialized or added again here.
        if (savedInstanceState != null) {
            searchId = savedInstanceState.getString(KEY_SEARCH_ID);
            request = savedInstanceState.getParcelable(KEY_REQUEST);
            result = savedInstanceState.getParcelable(KEY_RESULT);
            targetResultId = savedInstanceState.getString(KEY_TARGET_RESULT_ID);
            upReusesExistingSearch = savedInstanceState.getBoolean(KEY_UP_REUSES_EXISTING_SEARCH);
            returnToSBLOnUp = savedInstanceState.getBoolean(KEY_RETURN_TO_SBL);
            hasBagFeesEnabled = savedInstanceState.getBoolean(KEY_HAS_BAGS_INCLUDED);
            isSaveForLaterEnabled = result != null && result.isSaveForLaterEnabled();

            shouldStartSearch = savedInstanceState.getBoolean(KEY_SHOULD_START_SEARCH);
            shouldFetchDetails = savedInstanceState.getBoolean(KEY_SHOULD_FETCH_DETAILS);
        } else {
            searchId = getIntent().getStringExtra(EXTRA_SEARCH_ID);
            request = getIntent().getParcelableExtra(EXTRA_FLIGHT_REQUEST);
            result = getIntent().getParcelableExtra(EXTRA_MERGED_FLIGHT_RESULT);
            targetResultId = getIntent().getStringExtra(EXTRA_TARGET_RESULT_ID);
            upReusesExistingSearch = getIntent().getBooleanExtra(EXTRA_UP_REUSES_EXISTING_SEARCH, false);
            returnToSBLOnUp = getIntent().getBooleanExtra(EXTRA_RETURN_TO_SBL, false);
            hasBagFeesEnabled = getIntent().getBooleanExtra(EXTRA_HAS_BAGS_INCLUDED, false);
            // A fresh launch without a result must search first; details fetching is always marked
            // pending and waits until both searchId and result exist.
            shouldStartSearch = result == null;
            shouldFetchDetails = true;
            isSaveForLaterEnabled = result != null && result.isSaveForLaterEnabled();

            // Views are initialized only on a fresh start; on recreation this branch is skipped.
            seatsRemaining.initialize();

            updateHeaderLayout();

            providers.initialize();
            configureLegs();

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The headless fragment is added only on a fresh start, because the fragment manager
            // re-creates added fragments after recreation. getNetworkFragment finds it again by
            // this same tag.
            transaction.add(new StreamingFlightResultDetailsNetworkFragment(), "StreamingFlightResultDetailsNetworkFragment.TAG");
            transaction.commit();
        }

        toolbarDelegate.initialize();
        // Receives null on a fresh start and the saved bundle on recreation.
        toolbarDelegate.restoreInstanceState(savedInstanceState);

        // Result may still be null here; onResultFound calls setup again once the result is found.
        bookLaterBanner.setup(result);
        setupHBO(hboSponsoredResultView, hboDivider);
        updateToolbarTitle();
        notifySflIdsChanged();

        // The page view is tracked only on first creation, not when the activity is recreated.
        if (savedInstanceState == null) {
            KoinJavaComponent.<ResultsPageTracker>get(ResultsPageTracker.class).trackFlightsResultDetailsPageView(searchId);
        }
    }

    private void setupHBO(HBOSponsoredResultView hboSponsoredResultView, View hboDivider) {
        // Wires the sponsored result view to its view model and opens the ad booking page when the
        // view model emits a launch command.
        hboViewModel = ViewModelProviders.of(this).get(HboSponsoredViewModel.class);
        hboSponsoredResultView.setViewModel(hboViewModel, this);

        // The divider copies the sponsored view's visibility only when
        // buildConfigHelper.isMomondo() holds; otherwise it is gone. The visibility is copied once
        // at setup.
        hboDivider.setVisibility(buildConfigHelper.isMomondo() ? hboSponsoredResultView.getVisibility() : View.GONE);
        hboViewModel.getLaunchWebViewForAdCommand().observe(this, event -> {
            FlightProvider provider = event != null ? event.getProvider() : null;
            String bookingUrl = event != null ? event.getBookingUrl() : null;

            // The event or its fields can be null; the web view opens only when both a provider
            // and a booking URL are present.
            if (provider != null && bookingUrl != null) {
                launchWebViewForAd(provider, bookingUrl);
            }
        });
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs here because the fragments are resumed by this point, so the network fragment can
        // take the request. The flag is cleared first so the fetch happens once. Without a
        // searchId or result it stays pending, and later poll responses call refetchDetails
        // directly.
        if (shouldFetchDetails && searchId != null && result != null) {
            shouldFetchDetails = false;
            refetchDetails();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the progress bar whenever the screen leaves the foreground. The share action is
        // unregistered and dropped, so a new one is created on the next share tap.
        progressIndicator.setVisibility(View.GONE);
        if (shareAction != null) {
            shareAction.unregister(this);
            shareAction = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves every field the restore branch of onCreate reads, including the two pending-work
        // flags, so a search or details fetch that has not yet run is not lost.
        super.onSaveInstanceState(outState);

        outState.putString(KEY_SEARCH_ID, searchId);
        outState.putParcelable(KEY_REQUEST, request);
        outState.putParcelable(KEY_RESULT, result);
        outState.putString(KEY_TARGET_RESULT_ID, targetResultId);
        outState.putBoolean(KEY_UP_REUSES_EXISTING_SEARCH, upReusesExistingSearch);
        outState.putBoolean(KEY_RETURN_TO_SBL, returnToSBLOnUp);
        outState.putBoolean(KEY_HAS_BAGS_INCLUDED, hasBagFeesEnabled);
        outState.putBoolean(KEY_SHOULD_START_SEARCH, shouldStartSearch);
        outState.putBoolean(KEY_SHOULD_FETCH_DETAILS, shouldFetchDetails);
        toolbarDelegate.saveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionbar_flight_result_detail_with_labels, menu);

        MenuItem shareMenuItem = menu.findItem(R.id.share);
        // Builds the share title with the share drawable placed inside the label text.
        CharSequence title = StringUtils.replaceArgumentWithCenteredDrawable(this, R.string.RESULT_DETAIL_SHARE_MENU_TEXT,
                R.drawable.r9toolbar_options_share, R.color.menuItemColor, true);
        shareMenuItem.setTitle(title);
        setSflMenu(menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Guards against an empty menu. Share is hidden while result is null because sharing reads
        // the result's id and sharing path.
        if (menu.size() > 0) {
            menu.findItem(R.id.share).setVisible(result != null);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When opened from SBL results, Up finishes this activity and returns to the
                // previous screen instead of building an up intent.
                if (returnToSBLOnUp) {
                    finish();
                    return true;
                }
                return super.onOptionsItemSelected(item);

            case R.id.share:
                String shareSubject = getString(R.string.FLIGHT_SEARCH_SHARE_RESULT_SUBJECT);
                // Result is non-null here because the share item is hidden otherwise. The sharing
                // path is passed as a method reference, and the returned ShareAction is kept so
                // onStop can unregister it.
                shareAction = ShareHelper.share(this, result::getSharingPath, shareSubject,
                        KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class).extractActivityInfo(this), result.getResultId(), null);
                ReceiptTracker.onShareClick();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the branded fares overlay first; only a second back leaves the screen.
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.hideOverlay();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The locals shadow the fields of the same names, so the this. prefix below tells the
        // stored values apart from the new ones.
        String jobId = intent.getStringExtra(EXTRA_SEARCH_ID);
        StreamingFlightSearchRequest request = intent.getParcelableExtra(EXTRA_FLIGHT_REQUEST);
        MergedFlightSearchResult result = intent.getParcelableExtra(EXTRA_MERGED_FLIGHT_RESULT);
        String targetResultId = intent.getStringExtra(EXTRA_TARGET_RESULT_ID);
        boolean upReuseExistingSearch = intent.getBooleanExtra(EXTRA_UP_REUSES_EXISTING_SEARCH, false);

        // The screen resets only when the search id, request, result, target id or up-reuse flag
        // differs. For example, the same request with a different target result id resets it. Bag
        // and return-to-SBL flags are not compared but are taken over when a reset happens.
        if (!ObjectUtils.eq(searchId, jobId) || !ObjectUtils.eq(this.request, request)
                || !ObjectUtils.eq(this.result, result) || !ObjectUtils.eq(this.targetResultId, targetResultId)
                || !ObjectUtils.eq(upReusesExistingSearch, upReuseExistingSearch)) {
            this.searchId = jobId;
            this.request = request;
            this.result = result;
            this.targetResultId = targetResultId;
            this.upReusesExistingSearch = upReuseExistingSearch;
            this.returnToSBLOnUp = intent.getBooleanExtra(EXTRA_RETURN_TO_SBL, false);
            this.hasBagFeesEnabled = intent.getBooleanExtra(EXTRA_HAS_BAGS_INCLUDED, false);
            this.isSaveForLaterEnabled = result != null && result.isSaveForLaterEnabled();
            // Resets the pending-work flags exactly as a fresh launch does, so the following
            // onResume and onResumeFragments start a search or fetch details as needed.
            this.shouldStartSearch = result == null;
            this.shouldFetchDetails = true;

            seatsRemaining.initialize();
            // The header needs a result to build its title, so it is left as it was while result
            // is null.
            if (this.result != null) {
                headerLayout.initialize(this.result, request, buildHeaderTitle());
            }
            providers.initialize();
            configureLegs();
            updateToolbarTitle();

            // Re-runs onPrepareOptionsMenu so share visibility follows the new result.
            supportInvalidateOptionsMenu();
            notifySflIdsChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for the search job's local broadcast before starting or rebroadcasting, so the
        // receiver is in place for the next state broadcast.
        if (searchReceiver == null) {
            searchReceiver = new SearchStateReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("SBLFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(searchReceiver, intentFilter);
        // The flag is cleared before starting, so the search starts once. Otherwise
        // broadcastCurrentState is called on the job instead, so this screen can pick up the state
        // again.
        if (shouldStartSearch) {
            shouldStartSearch = false;
            SBLFlightSearchBackgroundJob.startSearch(request);
        } else {
            SBLFlightSearchBackgroundJob.broadcastCurrentState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops receiving while paused and detaches the progress view, so poll progress no longer
        // drives a hidden screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchReceiver);
        if (searchState != null) {
            searchState.getPollProgress().clearTargetView();
        }
    }

    /**
     * Looks up the fragment added in onCreate by the same tag string, with a cast to its concrete
     * type.
     */
    private StreamingFlightResultDetailsNetworkFragment getNetworkFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        return (StreamingFlightResultDetailsNetworkFragment) supportFragmentManager
                .findFragmentByTag("StreamingFlightResultDetailsNetworkFragment.TAG");
    }

    @Override
    public void onProviderClick(FlightProvider provider) {
        // The click is tracked before the connectivity check, so clicks made while offline are
        // tracked as well.
        ReceiptTracker.onProviderClick(request, result, provider);
        if (!NetworkUtils.deviceIsOnline(this)) {
            showNoInternetDialog();
        } else {
            launchWebView(provider);
        }
    }

    @Override
    public void onReceiptInfoClick(FlightProvider provider, boolean isBestPrice) {
        // Showing the dialog and tracking are deferred through addPendingAction. Tracking uses the
        // trip type's page type analytics key and whether the result is split.
        addPendingAction(() -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FlightReceiptDialogFragment.show(fragmentManager, provider, isBestPrice);
            BaggageFeeTracker.onReceiptInfoTapped(request.getTripType().toPageType().getGoogleAnalyticsKey(), result.isSplit());
        });
    }

    @Override
    public void linkOverlayProviderDisplays(List<FareFamily> fareFamilies, List<FlightProvider> flightProviders, CoreFlightsProviderListRecyclerView recyclerView) {
        // The recycler view is always linked to the info button and overlay; the overlay is filled
        // only when present.
        recyclerView.setupInfoButtonAndOverlay(brandedFaresInfoButton, overlay);
        if (overlay != null) {
            overlay.populateOverlay(fareFamilies, flightProviders, recyclerView);
        }
    }

    //---------------------------------------------------------------------
    // Helper Methods
    //---------------------------------------------------------------------


    /**
     * Builds the provider path and launches the provider web view
     */
    private void launchWebView(FlightProvider flightProvider) {
        String providerName = flightProvider.getName();
        String providerPath = flightProvider.getBookingPath();

        ResultsPageTracker vestigoSearchTracker = KoinJavaComponent.<ResultsPageTracker>get(ResultsPageTracker.class);
        // The complete URL is built on the io scheduler and delivered on the main scheduler.
        // doOnSuccess records a whisky or a provider page view before the subscriber opens the web
        // view. Failures are only logged, so nothing opens on error.
        UrlUtil.generateCompleteURL(providerPath)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .doOnSuccess(url -> {
                    if (flightProvider.isWhisky()) {
                        vestigoSearchTracker.trackFlightsWhiskyPageView(searchId);
                    } else {
                        vestigoSearchTracker.trackFlightsProviderPageView(searchId);
                    }
                })
                .subscribe(
                        fullUrl ->
                                showWebView(new BaseWebViewActivity.WebViewParams(
                                        flightProvider.useChromeCustomTabs(),
                                        providerName,
                                        fullUrl,
                                        flightProvider.getProviderCode(),
                                        true,
                                        flightProvider.isWhisky())),
                        RxUtils.rx3LogExceptions()
                );
    }

    /**
     * Launches the provider web view
     */
    private void launchWebViewForAd(FlightProvider flightProvider, String bookingUrl) {
        String providerName = flightProvider.getName();

        // Uses the ad booking URL as given, without URL completion, and passes false as the last
        // flag regardless of the provider.
        showWebView(new BaseWebViewActivity.WebViewParams(
                flightProvider.useChromeCustomTabs(),
                providerName,
                bookingUrl,
                flightProvider.getProviderCode(),
                true,
                false));
    }

    private void updateHeaderLayout() {
        // Skipped while result is null, because the header title is built from the result's legs.
        if (result != null) {
            headerLayout.initialize(result, request, buildHeaderTitle());
        }
    }

    private void attachProgressBarToSearch() {
        // Requires searchState to be set, so it is only called from the receiver after a
        // broadcast.
        searchState.getPollProgress().setTargetView(progressIndicator);
    }

    private void hideProgressBarForError() {
        searchState.getPollProgress().clearTargetView();
        // INVISIBLE keeps the bar's layout space on errors, whereas onStop uses GONE.
        progressIndicator.setVisibility(View.INVISIBLE);
    }

    public boolean hasBagsIncluded() {
        // True if either the launching intent said so or the latest poll response has bag fees
        // enabled. When the screen is opened by result id the intent flag is false, and a later
        // poll response with bag fees makes this true.
        return hasBagFeesEnabled || (searchState != null && searchState.getPollResponse() != null
                && searchState.getPollResponse().hasBagFeesEnabled());
    }

    private View getSnackbarRoot() {
        return findViewById(R.id.parentScrollView);
    }

    private void refetchDetails() {
        // Does nothing until both a search id and a result exist. The request and the result's id
        // go to the network fragment, which answers through the details callbacks.
        if (searchId != null && result != null) {
            getNetworkFragment().fetchFlightDetails(request, searchId, result.getResultId());
        }
    }

    private void setResultIfMissing() {
        // Only acts while result is missing and a poll response exists. The raw results are
        // scanned in order and the first whose id equals targetResultId is wrapped and announced
        // through onResultFound. If none matches, result stays null and handleMissingResult may
        // report it once the search completes.
        if (this.result == null && searchState.getPollResponse() != null) {
            if (targetResultId == null) {
                throw new IllegalStateException("if result isn't passed explicitly, targetResultId must be");
            }
            for (SBLFlightSearchResult searchResult : searchState.getPollResponse().getRawResults()) {
                if (searchResult.getResultId().equals(targetResultId)) {
                    this.result = new MergedFlightSearchResult(searchState.getPollResponse(), new SBLMergedFlightSearchResult(searchState.getPollResponse(), searchResult));
                    onResultFound();
                    break;
                }
            }
        }
    }

    private void updateToolbarTitle() {
        // Falls back to a generic details title while no result is known.
        String toolbarTitle = result != null ? buildToolbarTitle() : getString(R.string.SHARED_FLIGHT_RESULT_DETAILS_TITLE);
        getSupportActionBar().setTitle(toolbarTitle);
        toolbarDelegate.updateTitleColor();
    }

    private void onResultFound() {
        // Refreshes every view and menu entry that depends on result once it first becomes
        // available.
        updateHeaderLayout();
        updateToolbarTitle();
        configureLegs();
        supportInvalidateOptionsMenu();
        notifySflIdsChanged();
        bookLaterBanner.setup(result);
    }

    private void updateSearchId() {
        // Takes the search id from the poll response, so a search started by this screen supplies
        // the id that refetchDetails needs.
        if (searchState.getPollResponse() != null) {
            searchId = searchState.getPollResponse().getSearchId();
            notifySflIdsChanged();
        }
    }

    private void handleMissingResult() {
        // Only a successful, complete search without a matching result counts as not found. The
        // not-found dialog receives the raw result count, and the providers list shows its error
        // state.
        if (searchState.getPollResponse() != null && searchState.getPollResponse().isSuccessful()
                && searchState.getPollResponse().isSearchComplete() && result == null) {
            final int resultCount = searchState.getPollResponse().getRawResultsCount();
            addPendingAction(() -> FlightNotFoundDialog.showWith(getSupportFragmentManager(), resultCount));
            providers.showError();
        }
    }

    private void configureLegs() {
        // Called with a null result on a result-id launch; it is called again from onResultFound
        // once the result is known.
        legsLayout.configure(request, result);
    }

    @Override
    public void onTripApprovalRequested(String tripId) {
    }

    private String buildHeaderTitle() {
        // Two-line variant of the round-trip title for the header; the toolbar uses a single-line
        // variant of the same title.
        return buildTitleFromResult(R.string.FLIGHT_SEARCH_RESULT_DETAILS_TITLE_ROUND_TRIP_DIFFERENT_AIRPORTS_TWO_LINES);
    }

    private String buildToolbarTitle() {
        return buildTitleFromResult(R.string.FLIGHT_SEARCH_RESULT_DETAILS_TITLE_ROUND_TRIP_DIFFERENT_AIRPORTS);
    }

    private String buildTitleFromResult(int roundTripTitleResId) {
        // Requires a non-null result with at least one leg, each with at least one segment. The
        // first leg gives the overall origin and the last leg gives the final destination.
        List<MergedFlightSearchResultLeg> legs = result.getLegs();
        List<MergedFlightSearchResultSegment> firstLegSegments = legs.get(0).getSegments();
        String leg1OriginAirportCode = firstLegSegments.get(0).getOriginAirportCode();
        String leg1DestinationAirportCode = firstLegSegments.get(firstLegSegments.size() - 1).getDestinationAirportCode();

        List<MergedFlightSearchResultSegment> lastLegSegments = legs.get(legs.size() - 1).getSegments();
        String lastLegOriginAirportCode = lastLegSegments.get(0).getOriginAirportCode();
        String lastLegDestinationAirportCode = lastLegSegments.get(lastLegSegments.size() - 1).getDestinationAirportCode();

        // One-way and multi-city both show the first origin and the final destination. For one-way
        // the first and last legs are the same leg.
        if (request.getTripType() == StreamingFlightSearchRequest.TripType.ONEWAY) {
            return i18NUtils.getString(R.string.FLIGHT_SEARCH_RESULTS_TITLE, leg1OriginAirportCode, lastLegDestinationAirportCode);
        } else if (request.getTripType() == StreamingFlightSearchRequest.TripType.MULTICITY) {
            return i18NUtils.getString(R.string.FLIGHT_SEARCH_RESULTS_TITLE, leg1OriginAirportCode, lastLegDestinationAirportCode);
        } else {
            // A round trip that returns exactly reverses the outbound, such as JFK to LHR then LHR
            // to JFK, gets the simple title with JFK and LHR. An open-jaw trip, such as JFK to LHR
            // then CDG to JFK, uses the four-code resource.
            if (leg1DestinationAirportCode.equals(lastLegOriginAirportCode) && lastLegDestinationAirportCode.equals(leg1OriginAirportCode)) {
                return i18NUtils.getString(R.string.FLIGHT_SEARCH_RESULTS_TITLE, leg1OriginAirportCode, leg1DestinationAirportCode);
            } else {
                return i18NUtils.getString(roundTripTitleResId, leg1OriginAirportCode, leg1DestinationAirportCode,
                        lastLegOriginAirportCode, lastLegDestinationAirportCode);
            }
        }
    }

    /**
     * Handles each search state broadcast: it restarts a search that has not started, shows an
     * expired or error dialog, or on a normal poll response fills in the result and search id and
     * requests details.
     */
    private class SearchStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are processed only when InvalidInconsistentStateMarker.check passes; the
            // state is replaced on every accepted broadcast.
            if (InvalidInconsistentStateMarker.check(SBLFlightResultDetailsActivity.this, intent)) {
                searchState = intent.getParcelableExtra("SBLFlightSearchService.EXTRA_SEARCH_STATE");
                Throwable fatalCause = (Throwable) intent.getSerializableExtra("SBLFlightSearchService.EXTRA_FATAL_CAUSE");

                if (searchState.getUiState() == SearchUiState.SEARCH_NOT_STARTED) {
                    restartSearch();
                } else if (searchState.isFatalOrPollError()) {
                    // An expired search with the repoll-handled flag keeps the progress bar
                    // attached and may show the expired dialog. Other errors hide the bar and show
                    // the state's error dialog, with the fatal cause possibly null.
                    if (searchState.isExpired() && intent.getBooleanExtra("SBLFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", false)) {
                        attachProgressBarToSearch();
                        addPendingAction(() -> SearchExpiredDialog.showIfExpired(searchState, SBLFlightResultDetailsActivity.this));
                    } else {
                        hideProgressBarForError();
                        addPendingAction(() -> searchState.showErrorDialog(SBLFlightResultDetailsActivity.this, getSupportFragmentManager(), fatalCause));
                    }
                } else {
                    // Only poll response events run the result and details steps. The order
                    // matters: the result and search id must be set before refetchDetails can
                    // proceed, and the not-found check must run after the result lookup.
                    SBLFlightResultDetailsActivity.this.attachProgressBarToSearch();
                    if (StreamingSearchEvent.POLL_RESPONSE.matches(intent)) {
                        setResultIfMissing();
                        updateSearchId();
                        // Runs on every poll response, so details are requested again on each poll
                        // once both search id and result exist.
                        refetchDetails();
                        handleMissingResult();
                    }
                    // The expiry check is queued on every non-error broadcast, not only on poll
                    // responses.
                    addPendingAction(() -> SearchExpiredDialog.showIfExpired(searchState, SBLFlightResultDetailsActivity.this));
                }
            }
        }
    }

    @Override
    public void postponeSearchExpiration() {
        // Delegates to the background job, which owns the search state.
        SBLFlightSearchBackgroundJob.postponeExpiration();
    }

    @Override
    public void restartSearch() {
        // Seats remaining is re-initialized so values from the earlier search are not shown for
        // the new one.
        SBLFlightSearchBackgroundJob.startSearch(request);
        seatsRemaining.initialize();
    }

    @Override
    public void trackRestartSearch() {
        // do nothing
    }

    //----------------------------------------------------------------
    // Flight Details Callbacks
    //----------------------------------------------------------------

    @Override
    public void onFlightDetailsSuccess(FlightDetailsResponse detailsResponse) {
        // Feeds the same details response to each section. Legs receive the inverse of
        // hasBagsIncluded while providers receive it directly, and both are evaluated from the
        // current poll state.
        studentValidationWarning.readDetailsResponse(detailsResponse);
        basicEconomyWarning.readDetailsResponse(detailsResponse);
        brandedFaresInfoButton.readDetailsResponse(detailsResponse);
        governmentApprovalWarningLayout.readDetailsResponse(detailsResponse);
        seatsRemaining.readDetailsResponse(detailsResponse);
        legsLayout.readDetailsResponse(detailsResponse, !hasBagsIncluded());
        hboViewModel.readDetailsResponse(detailsResponse, false);
        cubaCard.configure(detailsResponse.isCubaLayover());
        providers.readDetailsResponse(detailsResponse, result, hasBagsIncluded());
        ReceiptTracker.onProvidersComplete(detailsResponse);

        // The views are still populated from the response before the expired dialog is queued.
        if (detailsResponse.isSearchExpiredError()) {
            addPendingAction(() -> SearchExpiredDialog.showWith(getSupportFragmentManager()));
        }

        // Replaces the save-for-later flag with the server's value and notifies the base class, so
        // getSflResultId reflects it.
        isSaveForLaterEnabled = detailsResponse.isSaveForLaterEnabled();
        notifySflIdsChanged();
        // A new banner view model is created for each response, replacing the previous message.
        displayMessageBannerBinding.setViewModel(new FlightMessageViewModel(detailsResponse.getDisplayMessage()));

        airlinePoliciesViewModel.update(detailsResponse.getAirlinePolicies());
    }

    @Override
    public void onFlightDetailsError() {
        // Only the sections that track a loading state switch to error; legs, the sponsored result
        // and the Cuba card keep whatever they showed.
        studentValidationWarning.showError();
        basicEconomyWarning.showError();
        brandedFaresInfoButton.showError();
        governmentApprovalWarningLayout.showError();
        seatsRemaining.showError();
        providers.showError();
    }

    @Override
    public void showSavedSuccessSnackbar(TripSummariesAndDetailsResponse tripSummariesAndDetailsResponse) {
        // The snackbar is anchored to the scroll view and offers an action for the trip that holds
        // the saved result.
        sflDelegate.showSuccessSnackbarWithTripAction(PriceAlertMessage.SAVED_FLIGHT_RESULT.getMessage(),
                getSnackbarRoot(), this, tripSummariesAndDetailsResponse.getTrip());
    }

    @Override
    public void showRetrySaveResultSnackbar() {
        sflDelegate.showRetrySaveResultSnackbar();
    }

    @Override
    public void showRemovedSuccessSnackbar(TripSummariesAndDetailsResponse response) {
        // Shows the removed message without using the returned trip data.
        sflDelegate.showSuccessSnackbar(PriceAlertMessage.REMOVED.getMessage());
    }

    @Override
    public void showRetryRemoveResultSnackbar() {
        sflDelegate.showRetryUnsaveResultSnackbar();
    }

    @Override
    protected void trackActivityView() {
        super.trackActivityView();
        // Adds details-specific tracking for the current request and result, which may still be
        // null on a result-id launch.
        FlightSearchUrls.trackDetailsActivityView(this, request, result);
    }
}
