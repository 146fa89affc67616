/*
 * Runs the flight results screen around one request: onCreate reads it from the intent or the
 * saved bundle, adds the results list fragment and wires the navigation view model, the horizontal
 * filters controller and the price calendar. Each onResume registers two local receivers, then
 * either starts a background search or asks the job to rebroadcast. Every search broadcast
 * replaces searchState, and the getters, filter host callbacks, fee views, sort bar and menu all
 * read that one field. Price alert broadcasts set priceAlertsFetched and priceAlert, which
 * onPrepareOptionsMenu turns into the create or the remove item. The one-shot flags are saved in
 * onSaveInstanceState and cleared by the code that acts on them, so each fires once even across
 * recreation.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelratra.android.BR
import com.pelratra.android.appbase.tracking.PricePredictionTracker
import com.pelratra.android.appbase.tracking.PriceAlertTracker
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.booking.FlightSearchUrls
import com.pelratra.android.common.models.CurrencyCodeHelper
import com.pelratra.android.common.view.ContentViewUtils
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarDelegate
import com.pelratra.android.dateselector.flights.pricecalendar.host.PriceCalendarHost
import com.pelratra.android.feedback.FeedbackScreenType
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.k4b.SelectTripApproverActivity
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.pricealerts.PriceAlertIcon
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.pricealerts.model.CabinClass
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.model.PriceAlertFrequency
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.pricealerts.service.PriceAlertsBroadcastAction
import com.pelratra.android.pricealerts.service.PriceAlertsService
import com.pelratra.android.pricealerts.service.PriceAlertsState
import com.pelratra.android.pricealerts.strongoptin.StrongOptinDialogFragment
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.sharing.ShareAction
import com.pelratra.android.sharing.ShareHelper
import com.pelratra.android.sharing.Shareable
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.inlineform.FlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.inlineform.InlineFlightSearchHost
import com.pelratra.android.streamingsearch.results.details.flight.StreamingFlightResultDetailsActivity
import com.pelratra.android.streamingsearch.results.filters.FilterDataChangeListener
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterCounter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.flight.StreamingFlightFiltersActivity
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.sort.FlightSortBarView
import com.pelratra.android.streamingsearch.results.filters.flight.sortbar.SortBarViewModel
import com.pelratra.android.streamingsearch.results.list.FilterClearable
import com.pelratra.android.streamingsearch.results.list.SearchProgressListener
import com.pelratra.android.streamingsearch.results.list.SearchUpdater
import com.pelratra.android.streamingsearch.results.list.common.PriceAlertsDelegate
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.common.TripApprovalListener
import com.pelratra.android.streamingsearch.service.InvalidInconsistentStateMarker
import com.pelratra.android.streamingsearch.service.SearchExpirationHost
import com.pelratra.android.streamingsearch.service.SearchExpiredDialog
import com.pelratra.android.streamingsearch.service.flight.FlightFeeSettings
import com.pelratra.android.streamingsearch.service.flight.FlightSearchManager
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import com.pelratra.android.streamingsearch.service.flight.SearchUiState
import com.pelratra.android.streamingsearch.service.flight.StreamingFlightSearchBackgroundJob
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.SflTrackingLabel
import com.pelratra.android.tracking.events.BaggageFeeTracker
import com.pelratra.android.tracking.events.FlightSearchTracker
import com.pelratra.android.trips.carsaved.SavedFlightsSection
import com.pelratra.android.trips.model.TripItemType
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import com.pelratra.android.v1.pricetype.AuthState
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Streaming flight results screen. It holds the request, starts or reuses the background flight
 * search and mirrors every state it broadcasts into the results list, the filter screens, the
 * navigation buttons, the price alert menu items and trip saving.
 */
class StreamingFlightSearchResultsActivity : SaveResultListener(), FlightFilterHost<FlightSearchState>, SearchExpirationHost,
    FilterClearable, SearchUpdater, FlightSearchCallbacks, BagsAndFeesCallbacks, InlineFlightSearchHost, PriceCalendarHost,
    PriceAlertsDelegate.PriceAlertCallbacks, ConfirmDeletePriceAlertDialog.DeletePriceAlertListener, TripApprovalListener {

    /**
     * Set in onCreate before anything reads it, and replaced by onNewIntent only when a different
     * request arrives; the bag toggles also change its carry-on and checked counts in place.
     */
    private lateinit var request: StreamingFlightSearchRequest
    /**
     * Null until the first search broadcast arrives, so before then every getter that reads it
     * returns null, an empty list or false. It is not saved in the bundle and comes back with the
     * next broadcast.
     */
    private var searchState: FlightSearchState? = null
    /**
     * True means the next checkAndStartSearch starts a new background search; false means it only
     * asks the job to broadcast its current state.
     */
    private var shouldStartSearch = false

    /**
     * True means the next resume forces a fresh alert fetch instead of allowing the cached list.
     */
    private var shouldFetchPriceAlerts = false
    /**
     * Together with showPriceAlerts, this gates both alert menu items; it turns true only when an
     * alerts broadcast carries a list.
     */
    private var priceAlertsFetched = false
    /**
     * The alert matching the current request, or null; onPrepareOptionsMenu shows the remove item
     * when it is set and the create item when it is null.
     */
    private var priceAlert: PriceAlert? = null

    /**
     * Set by updateIncludedBags and consumed by the next successful broadcast, which shows the
     * price-updated message and then turns showBagsCount on.
     */
    private var bagsCountChanged = false
    /**
     * Returned by showBagsCount(); turns true only after new prices arrive following a bag change,
     * and false when both carry-on and checked bags are cleared.
     */
    private var showBagsCount = false
    /**
     * Set by paymentMethodsChanged and cleared by every successful broadcast, after the
     * price-updated message was shown for it.
     */
    private var paymentMethodsChanged = false
    private var isBagsBannerDismissed = false
    /**
     * Armed by onStart and by a new request. The next successful broadcast that has a search id
     * logs one results page view and clears it; an error or a completed search clears it without
     * logging.
     */
    private var mustLogVestigoView = false
    /**
     * Set by onSignInButtonClicked and read by handleSessionChange, so the unlocked deals banner
     * appears only after a sign-in started from a result.
     */
    private var unlockPrivateDealsAfterLogin = false

    /**
     * The search id whose price prediction teaser was tracked, so each search tracks it once.
     */
    @Volatile
    private var pricePredictionTrackedSearchId: String? = null

    /**
     * Ids of the sponsored results whose impression was submitted for the current request.
     */
    private val trackedSponsoredResults: MutableSet<String> = HashSet()

    /**
     * Created in onCreate; onSaveInstanceState, onActivityResult and onBackPressed all use it, so
     * they rely on onCreate having run.
     */
    private lateinit var inlineFlightSearchFormDelegate: FlightSearchParamsDelegate
    /**
     * Created in onCreate and restored from the bundle there, so its state outlives recreation;
     * resetRetryCount is called whenever the user starts a new delete or a new request arrives.
     */
    private var priceAlertsDelegate: PriceAlertsDelegate? = null
    /**
     * Built when the activity is constructed; initPriceCalendar in onCreate later gives it the
     * request and the two callbacks.
     */
    private val priceCalendarDelegate = PriceCalendarDelegate(this)
    /**
     * Bound to the filters layout in onCreate; its LiveData fields drive the fees, filters, saved
     * items and price calendar buttons, and its click events are observed back here.
     */
    private val navigationViewModel = FlightResultsNavigationViewModel()
    /**
     * Resolved from Koin in onCreate with this activity and the horizontal filters flag as
     * parameters; every broadcast and every filter change passes the state to it.
     */
    private lateinit var horizontalFiltersController: FlightHorizontalFiltersController

    /**
     * The older progress bar. The search's pollProgress drives it after setTargetView; it is
     * detached on pause and hidden on stop and on errors.
     */
    private lateinit var progressIndicator: View
    /**
     * Set only when the new search progress flag is on; otherwise it stays null and the start, end
     * and hide calls do nothing.
     */
    private var searchLoadingIndicator: SearchLoadingIndicator? = null
    /**
     * Holds the receiver from the last share; it is unregistered before a new share and on stop,
     * so at most one is registered.
     */
    private var shareReceiver: ShareAction? = null

    /**
     * Registered in onResume and unregistered in onPause, so search broadcasts are handled only
     * while the activity is resumed.
     */
    private val searchReceiver: BroadcastReceiver = SearchResultsReceiver()
    private val alertsReceiver: BroadcastReceiver = PriceAlertsReceiver()

    /**
     * Resolved through Koin on every access; the activity keeps no reference of its own.
     */
    private val priceAlertService: PriceAlertService
        get() = KoinJavaComponent.get(PriceAlertService::class.java)

    private val priceAlertTracker: PriceAlertTracker
        get() = KoinJavaComponent.get(PriceAlertTracker::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // The non-null assertion makes a launch without the request extra throw here.
            request = intent.getParcelableExtra(EXTRA_FLIGHT_REQUEST)!!
            // A search starts unless the caller asks to show the one already running in the
            // background job.
            shouldStartSearch = !intent.getBooleanExtra(EXTRA_REUSE_EXISTING_SEARCH, false)
            // A first launch always forces a fresh alert fetch on the first resume.
            shouldFetchPriceAlerts = true
            // With the revamp flag off, the fees banner counts as dismissed from the start.
            isBagsBannerDismissed = !appConfig.Feature_Fares_And_Fees_Revamp()
        } else {
            // Only the flags and the sponsored ids are restored; searchState and priceAlert start
            // empty and are filled by the next broadcasts.
            request = savedInstanceState.getParcelable(KEY_FLIGHT_REQUEST)!!
            shouldStartSearch = savedInstanceState.getBoolean(KEY_SHOULD_START_SEARCH)
            shouldFetchPriceAlerts = savedInstanceState.getBoolean(KEY_SHOULD_FETCH_PRICE_ALERTS)
            priceAlertsFetched = savedInstanceState.getBoolean(KEY_PRICE_ALERTS_FETCHED)
            bagsCountChanged = savedInstanceState.getBoolean(KEY_BAGS_COUNT_CHANGED)
            showBagsCount = savedInstanceState.getBoolean(KEY_CAN_SHOW_BAGS_COUNT)
            paymentMethodsChanged = savedInstanceState.getBoolean(KEY_PAYMENT_METHODS_CHANGED)
            isBagsBannerDismissed = savedInstanceState.getBoolean(KEY_BAGS_AND_FEES_BANNER_DISMISSED)
            mustLogVestigoView = savedInstanceState.getBoolean(KEY_MUST_LOG_VESTIGO_VIEW)
            unlockPrivateDealsAfterLogin = savedInstanceState.getBoolean(KEY_UNLOCK_PRIVATE_DEALS_AFTER_LOGIN)
            // Restoring these ids keeps impressions already submitted from being sent again after
            // recreation.
            savedInstanceState.getStringArray(KEY_TRACKED_SPONSORED_RESULTS)?.let { trackedSponsoredResults.addAll(it) }
        }

        // The content view must be set before the delegates and the findViewById calls below look
        // up their views.
        ContentViewUtils.setContentView(this, R.layout.streamingsearch_flights_results_activity)

        // Both delegates receive the bundle even when it is null, which is the first-launch case.
        priceAlertsDelegate = PriceAlertsDelegate(this)
        priceAlertsDelegate?.restoreInstanceState(savedInstanceState)

        inlineFlightSearchFormDelegate = FlightSearchParamsDelegate(this)
        inlineFlightSearchFormDelegate.restoreInstanceState(savedInstanceState)

        // Only a first launch adds the list fragment; after recreation the restored one is kept.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, FlightResultsListFragment())
                .commit()
        }

        progressIndicator = findViewById(R.id.progressIndicator)
        // A pivot of 0 makes any horizontal scaling of the progress bar grow from its left edge.
        progressIndicator.pivotX = 0f
        // The new indicator is looked up only with its flag on; with the flag off the field stays
        // null.
        if (appConfig.Feature_New_Search_Progress()) {
            searchLoadingIndicator = findViewById(R.id.progressIndicatorNew)
        }

        // The lifecycle owner is set so LiveData changes in navigationViewModel reach the bound
        // layout.
        DataBindingUtil.bind<ViewDataBinding>(findViewById(R.id.filtersLayout))?.run {
            lifecycleOwner = this@StreamingFlightSearchResultsActivity
            setVariable(BR.viewModel, navigationViewModel)
        }
        // The save-to-trips state is pushed once here; navigationViewModel keeps it for the
        // buttons.
        navigationViewModel.updateSaveToTripsFeatureState(isSaveToTripsEnabled())
        // Each fees tap is tracked first and then opens the fee assistant sheet, which
        // updateFeeViews later refreshes.
        navigationViewModel.onFeesClickedEvent.observe(this) {
            BaggageFeeTracker.onFeeAssistantTapped()
            FeeAssistantBottomSheetFragment.show(supportFragmentManager)
        }
        navigationViewModel.onFiltersClickEvent.observe(this) {
            startActivity(Intent(this, StreamingFlightFiltersActivity::class.java))
        }
        navigationViewModel.onSavedItemsClickEvent.observe(this) { openSavedEventsDrawer() }

        // The controller is built with this activity and the flag value read at this moment; init
        // must run before any broadcast calls updateFragment.
        horizontalFiltersController = KoinJavaComponent.get(FlightHorizontalFiltersController::class.java, null) {
            parametersOf(this, appConfig.Feature_Flight_Horizontal_Filters())
        }
        horizontalFiltersController.init()

        // The first callback refreshes the options menu; the second, onCalendarOpenClose, hides or
        // shows the app bar and tells navigationViewModel.
        priceCalendarDelegate.initPriceCalendar(request,
            { invalidateOptionsMenu() },
            { onCalendarOpenClose() }
        )
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The saved items sheet is observed only with save to trips on; with it off, its clicks
        // are never handled here.
        if (isSaveToTripsEnabled()) {
            getSavedItemsBottomSheetViewModel<SavedFlightsSection>().itemClickedEvent.observe(this) { clicked ->
                val clickedResult = clicked.result
                // An item built from a search result opens with its own result, its bag fee
                // setting and its own request, falling back to this screen's request. An item with
                // only a result id opens details by id, and an item with neither is ignored.
                if (clicked.isBasedOffSearchResult() && clickedResult != null) {
                    onResultItemClicked(clicked.request ?: request, clicked.bagsFeeEnabled == true, clickedResult, null)
                } else if (clicked.resultId != null) {
                    startActivity(StreamingFlightResultDetailsActivity.buildIntent(this, clicked.request ?: request, clicked.resultId))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Every return to the foreground arms one more results page view log.
        mustLogVestigoView = true
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is reloaded on every resume, so it reflects a request that onNewIntent
        // replaced.
        loadToolbarContents()
        // Receivers are registered before checkAndStartSearch so the state broadcast it triggers
        // is received.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(searchReceiver, IntentFilter(FlightSearchManager.ACTION_FLIGHT_SEARCH_BROADCAST))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(alertsReceiver, IntentFilter(PriceAlertsService.ACTION_PRICE_ALERTS_BROADCAST))
        checkAndStartSearch()
        checkAndFetchAlerts()
    }

    /**
     * Broadcasts sent while paused are missed; checkAndStartSearch asks for the current state
     * again on the next resume.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alertsReceiver)
        // Detaching here stops progress updates from reaching the bar while paused; the next
        // broadcast attaches it again.
        searchState?.pollProgress?.clearTargetView()
    }

    override fun onStop() {
        super.onStop()
        // The bar is hidden on stop; a later broadcast shows progress again through setTargetView.
        progressIndicator.visibility = View.GONE
        shareReceiver?.unregister(this)
        shareReceiver = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls read the new extras.
        setIntent(intent)
        val newRequest: StreamingFlightSearchRequest? = intent.getParcelableExtra(EXTRA_FLIGHT_REQUEST)
        // Only a different request restarts; the same request keeps the current results.
        if (newRequest != null && newRequest != request) {
            request = newRequest
            shouldStartSearch = !intent.getBooleanExtra(EXTRA_REUSE_EXISTING_SEARCH, false)
            shouldFetchPriceAlerts = true
            // Clearing these hides both alert items until the alerts for the new request are
            // fetched.
            priceAlertsFetched = false
            priceAlert = null
            mustLogVestigoView = true
            // Only the isMomondo build resets and may show the interstitial for the new request.
            if (buildConfigHelper.isMomondo) {
                hideInterstitial = false
                showCustomInterstitialIfRequired(intent, false)
            }
            priceAlertsDelegate?.resetRetryCount()
            // Impressions are counted per request, so a new request starts with none tracked.
            trackedSponsoredResults.clear()
            // The inline form shows the new request, and the menu is rebuilt for it.
            inlineFlightSearchFormDelegate.displayRequest(newRequest)
            invalidateOptionsMenu()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Every key written here is read back in onCreate; adding a flag means adding it to both
        // places.
        outState.putParcelable(KEY_FLIGHT_REQUEST, request)
        outState.putBoolean(KEY_SHOULD_START_SEARCH, shouldStartSearch)
        outState.putBoolean(KEY_SHOULD_FETCH_PRICE_ALERTS, shouldFetchPriceAlerts)
        outState.putBoolean(KEY_PRICE_ALERTS_FETCHED, priceAlertsFetched)
        outState.putBoolean(KEY_BAGS_COUNT_CHANGED, bagsCountChanged)
        outState.putBoolean(KEY_CAN_SHOW_BAGS_COUNT, showBagsCount)
        outState.putBoolean(KEY_PAYMENT_METHODS_CHANGED, paymentMethodsChanged)
        outState.putBoolean(KEY_BAGS_AND_FEES_BANNER_DISMISSED, isBagsBannerDismissed)
        outState.putBoolean(KEY_MUST_LOG_VESTIGO_VIEW, mustLogVestigoView)
        outState.putBoolean(KEY_UNLOCK_PRIVATE_DEALS_AFTER_LOGIN, unlockPrivateDealsAfterLogin)
        // The set is saved as an array, and onCreate adds its entries back.
        outState.putStringArray(KEY_TRACKED_SPONSORED_RESULTS, trackedSponsoredResults.toTypedArray())
        inlineFlightSearchFormDelegate.onSaveInstanceState(outState)
        priceAlertsDelegate?.saveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inlineFlightSearchFormDelegate.onActivityResult(requestCode, resultCode, data)
        // A new currency needs a new search, since prices come in the search's currency.
        val currencyCodeHelper = KoinJavaComponent.get<CurrencyCodeHelper>(CurrencyCodeHelper::class.java)
        // A currency change with no data intent is ignored.
        if (data != null && currencyCodeHelper.isCurrencyHasChanged(requestCode, resultCode, data)) {
            val currencyCode = currencyCodeHelper.getCurrencyCode(data)
            // getCurrencyCode returns the response's currency. Example: a response in EUR and a
            // new choice of USD restarts the search; choosing EUR again, or changing before any
            // response exists, does nothing.
            if (searchState?.pollResponse != null && currencyCode != this.currencyCode) {
                restartSearchFromForm()
            }
        }
    }

    /**
     * Back is offered to the inline form first, then to the price calendar.
     */
    override fun onBackPressed() {
        // The activity closes only when neither the inline form nor the price calendar consumed
        // back.
        if (!inlineFlightSearchFormDelegate.onBackPressed() && !priceCalendarDelegate.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actionbar_flight_result, menu)
        return true
    }

    /**
     * Create and remove alert are mutually exclusive, and both stay hidden until alerts were
     * fetched or when the request or the no-personal-data flag rules alerts out.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Example: alerts fetched and no matching alert shows only create; a matching alert shows
        // only remove; before the fetch neither shows.
        val showPriceAlerts = request.supportsPriceAlerts() && !appConfig.Feature_Server_NoPersonalData()
        val filterCount = FlightFilterCounter.getActiveFiltersCount(this)
        menu.findItem(R.id.createPriceAlert)?.run {
            isVisible = showPriceAlerts && priceAlertsFetched && priceAlert == null
            setIcon(PriceAlertIcon.NOT_SAVED_SEARCH_RESULTS.icon)
        }
        menu.findItem(R.id.removePriceAlert)?.run {
            isVisible = showPriceAlerts && priceAlertsFetched && priceAlert != null
            setIcon(PriceAlertIcon.SAVED_SEARCH_RESULTS.icon)
        }
        // Share is shown only when ShareHelper accepts the current state, which may be null.
        menu.findItem(R.id.share)?.isVisible = ShareHelper.canShare(searchState)
        menu.findItem(R.id.clearFilters)?.isVisible = filterCount > 0
        // The edit search item is always hidden in this menu.
        menu.findItem(R.id.editSearch)?.isVisible = false
        // The currency item is configured only with its flag on and the item present in the
        // inflated menu.
        if (appConfig.Feature_Change_Currency_RP() && menu.findItem(R.id.changeCurrency) != null) {
            currencySelectorDelegate.value.configureCurrencyItem(menu, searchState?.pollResponse?.currencyCode != null, this)
        }
        // The filter count also goes to navigationViewModel, so the filters button badge matches
        // the clear filters item.
        navigationViewModel.countFilters.value = filterCount
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes an open price calendar before any other handling, just like back.
        if (item.itemId == android.R.id.home && priceCalendarDelegate.onBackPressed()) {
            return true
        }
        when (item.itemId) {
            R.id.editSearch -> inlineFlightSearchFormDelegate.openInlineForm()
            R.id.clearFilters -> clearFilters()
            R.id.changeCurrency -> currencySelectorDelegate.value.openCurrencySelector(this)
            // When the opt-in dialog shows, the alert is created later by
            // onStrongOptinDialogClosed rather than here.
            R.id.createPriceAlert -> if (shouldShowStrongOptinDialog()) {
                StrongOptinDialogFragment.show(true, userEmail, supportFragmentManager)
            } else {
                createPriceAlert()
            }
            R.id.removePriceAlert -> {
                priceAlertsDelegate?.resetRetryCount()
                // The remove action only asks for confirmation; deletion happens in
                // onDeletePriceAlertConfirmed.
                priceAlert?.let { ConfirmDeletePriceAlertDialog.showForAlert(supportFragmentManager, it.id) }
            }
            R.id.share -> {
                // Without a poll response the tap is consumed and nothing is shared.
                val pollResponse = searchState?.pollResponse ?: return true
                // The old receiver is unregistered before the new one is stored, so only one stays
                // registered.
                shareReceiver?.unregister(this)
                shareReceiver = ShareHelper.share(this, Shareable { pollResponse.getSharingPath() }, getString(R.string.FLIGHT_SEARCH_SHARE_SUBJECT),
                    vestigoActivityInfoExtractor.extractActivityInfo(this))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item, including a share with no response, reports the tap as consumed.
        return true
    }

    // ------------------------------------------ Search -------------------------------------------------- //

    /**
     * shouldStartSearch is cleared before the search starts, so a later resume only asks for the
     * current state again.
     */
    private fun checkAndStartSearch() {
        if (shouldStartSearch) {
            // Clearing the flag before the start means a repeated resume cannot start a second
            // search for the same request.
            shouldStartSearch = false
            StreamingFlightSearchBackgroundJob.startSearch(request)
            // The infant-in-lap override is taken from the request each time a search starts.
            FlightsPriceOption.setInfantInLapOverride(request)
            // With the interstitial still visible, the indicator starts later in
            // onHideInterstitialAnimationEnd.
            if (interstitialHidden()) {
                startLoadingIndicator()
            }
        } else {
            // This rebroadcast brings back the state missed while paused, or the state of a reused
            // search.
            StreamingFlightSearchBackgroundJob.broadcastCurrentState()
        }
    }

    private fun restartSearchFromForm() {
        // Multicity requests are validated by their own path; one-way and round trips share the
        // other.
        if (request.tripType === StreamingFlightSearchRequest.TripType.MULTICITY) {
            inlineFlightSearchFormDelegate.validateAndStartMulticitySearch(false)
        } else {
            inlineFlightSearchFormDelegate.validateAndStartOwRtSearch(false)
        }
        // The menu is rebuilt so it matches the restarted search.
        invalidateOptionsMenu()
    }

    private fun startLoadingIndicator() {
        searchLoadingIndicator?.let {
            // The calendar's bottom sheet is moved below the indicator's height; without the new
            // indicator nothing changes.
            priceCalendarDelegate.setBottomSheetTopPadding(resources.getDimensionPixelSize(R.dimen.loadingIndicatorHeight))
            it.start()
        }
    }

    private fun endLoadingIndicator() {
        // When the indicator ends it passes the padding back, and the calendar sheet takes it.
        searchLoadingIndicator?.endWithCustomAction { bottomPadding: Int -> priceCalendarDelegate.setBottomSheetTopPadding(bottomPadding) }
    }

    override fun updateSearch() {
        // The list is told first, so it can show its updating state before the job updates the
        // search.
        getResultsFragment()?.onSearchUpdateStarted()
        StreamingFlightSearchBackgroundJob.updateSearch()
        startLoadingIndicator()
    }

    override fun updateSearchFromFilters() {
        updateSearch()
    }

    override fun broadcastCurrentState() {
        StreamingFlightSearchBackgroundJob.broadcastCurrentState()
    }

    override fun postponeSearchExpiration() {
        StreamingFlightSearchBackgroundJob.postponeExpiration()
    }

    override fun restartSearch() {
        // Starts the current request again without touching the flags; the receiver calls this
        // when a broadcast reports the search not started.
        StreamingFlightSearchBackgroundJob.startSearch(request)
    }

    override fun trackRestartSearch() {
    }

    override fun getSearchState(): FlightSearchState? = searchState

    /**
     * Reads the request inside the search state, which can differ from the request field until a
     * broadcast for a new request arrives.
     */
    override fun getRequest(): StreamingFlightSearchRequest? = searchState?.request

    override fun getSearchId(): String? = searchState?.searchId

    override fun getFeesResponse(): FlightFeeSettings? = searchState?.feesResponse

    /**
     * Filter data is exposed only from a successful response.
     */
    override fun getFilterData(): FlightFilterData? {
        val pollResponse = searchState?.pollResponse
        return if (pollResponse?.isSuccessful == true) pollResponse.getFilterData() else null
    }

    /**
     * An empty list, never null, is returned until a successful response exists.
     */
    override fun getYourFilters(): List<StreamingPollYourFiltersEntry> {
        val pollResponse = searchState?.pollResponse
        return if (pollResponse?.isSuccessful == true) pollResponse.yourFilters else emptyList()
    }

    override fun getCurrencyCode(): String? = searchState?.pollResponse?.currencyCode

    override fun getFormattedPrice(price: Int): String? {
        // Returns null until a response supplies a currency; otherwise the price is formatted
        // rounded in that response's currency.
        return currencyCode?.let { KoinJavaComponent.get<PriceFormatter>(PriceFormatter::class.java).formatPriceRounded(price, it) }
    }

    override fun getAirlineLogoUrl(airlineCode: String): String? = searchState?.getAirlineLogoUrl(airlineCode)

    /**
     * The filter host always treats this screen as dual pane.
     */
    override fun isDualPane(): Boolean = true

    override fun setFilterTitle(filterTitle: Int) {
    }

    override fun closeFragment(fragment: DialogFragment) {
        fragment.dismiss()
    }

    /**
     * The search id is added to the dialog's arguments, and the dialog is shown through a pending
     * action under TAG_FILTER_DIALOG, the tag updateFilterDialogFragment looks up.
     */
    override fun openFragment(fragment: DialogFragment) {
        // Without a search id the arguments are left as they are.
        searchState?.searchId?.let { searchId ->
            val arguments = fragment.arguments ?: Bundle()
            // The key is written as a literal here; a fragment that reads the search id must use
            // the same string.
            arguments.putString("StreamingFilterHost.ARGUMENT_SEARCH_ID", searchId)
            fragment.arguments = arguments
        }
        addPendingAction(PendingAction {
            // The isAdded check keeps a fragment that is already showing from being shown a second
            // time.
            if (!fragment.isAdded) {
                fragment.show(supportFragmentManager, TAG_FILTER_DIALOG)
            }
        })
    }

    override fun notifyFragments() {
        // Unlike onFilterStateChanged, this refreshes the filter dialog and not the list or the
        // menu.
        updateFilterNavigationFragment()
        updateFilterDialogFragment()
    }

    override fun onFilterStateChanged() {
        // Everything here is refreshed from the current searchState without waiting for a new
        // broadcast; the open filter dialog is not.
        resultsFragmentOnSearchBroadcast()
        updateFilterNavigationFragment()
        horizontalFiltersController.updateFragment(searchState)
        invalidateOptionsMenu()
    }

    /**
     * The reset filters come back through the next broadcast, which refreshes every view.
     */
    override fun clearFilters() {
        searchState?.let {
            // Without a state there is nothing to reset and no broadcast is requested.
            it.resetFilters(this)
            StreamingFlightSearchBackgroundJob.broadcastCurrentState()
        }
    }

    private fun updateSortBar() {
        // The view model is requested from Koin with the state, its filtered count and the dynamic
        // filters flag, then set on the sort bar together with this activity.
        val viewModel = KoinJavaComponent.get<SortBarViewModel>(SortBarViewModel::class.java, null) {
            parametersOf(searchState, searchState?.filteredResultsCount, appConfig.Feature_Dynamic_Filters())
        }
        findViewById<FlightSortBarView>(R.id.flightsSortBar).setViewModel(viewModel, this)
    }

    private fun updateFilterNavigationFragment() {
        (supportFragmentManager.findFragmentById(R.id.flightFiltersNavigationFragment) as? FlightFiltersNavigationFragment)?.let { fragment ->
            searchState?.pollResponse?.takeIf { it.isSuccessful && it.yourFilters.isNotEmpty() }?.let {
                it.getFilterData()?.adjustYourFilters(it.yourFilters)
            }
            // Nothing happens when the layout has no navigation fragment.
            fragment.onFilterDataChanged()
        }
    }

    private fun updateFilterDialogFragment() {
        (supportFragmentManager.findFragmentByTag(TAG_FILTER_DIALOG) as? FilterDataChangeListener)?.onFilterDataChanged()
    }

    // ------------------------------------------ Results -------------------------------------------------- //

    override fun getResultsFragment(): SearchProgressListener? {
        // The safe cast gives null when the container is empty or holds a fragment of another
        // type.
        return supportFragmentManager.findFragmentById(R.id.content) as? SearchProgressListener
    }

    private val listFragment: FlightResultsListFragment?
        get() = supportFragmentManager.findFragmentById(R.id.content) as? FlightResultsListFragment

    fun onResultItemClicked(request: StreamingFlightSearchRequest, hasBagFeesEnabled: Boolean, result: MergedFlightSearchResult, position: Int?) {
        // Details open under the result's own search id, not the id of the current state.
        startActivity(StreamingFlightResultDetailsActivity.buildIntent(this, request, result.searchId, result, hasBagFeesEnabled))
    }

    /**
     * Private fares are unlocked by signing in; after the login the list shows the unlocked
     * private deals banner and the search is polled again for the member prices.
     */
    fun onSignInButtonClicked(result: MergedFlightSearchResult, position: Int?) {
        unlockPrivateDealsAfterLogin = true
        LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.LOG_IN)
    }

    override fun requestTripApproval(searchId: String, resultId: String, bookingId: String) {
        // Opens approver selection for one result of one search and booking.
        startActivity(SelectTripApproverActivity.createIntent(this, searchId, resultId, bookingId))
    }

    /**
     * Read by the list to decide whether the bag count is shown.
     */
    fun showBagsCount(): Boolean = showBagsCount

    /**
     * The id is kept only when the tracking call was submitted, so a failed impression is tried
     * again the next time the result is bound.
     */
    fun recordSponsoredResultImpression(sponsoredResult: MergedFlightSearchResult) {
        // Results without a track url are skipped and never recorded.
        val trackUrl = sponsoredResult.sponsoredTrackUrl ?: return
        // Example: result r1 submitted successfully is added, so binding it again makes no call;
        // if the tracker returns false, r1 is not added and the next bind tries again.
        if (!trackedSponsoredResults.contains(sponsoredResult.resultId)
            && KoinJavaComponent.get<ImpressionTracker>(ImpressionTracker::class.java).trackSponsoredResultImpression(trackUrl)) {
            trackedSponsoredResults.add(sponsoredResult.resultId)
        }
    }

    /**
     * The teaser is tracked once per search id, with the advice it shows.
     */
    fun trackPricePredictionShown(pricePrediction: FlightPricePrediction) {
        val searchId = searchState?.searchId
        // Example: the first call for search s1 tracks; later calls for s1 return here; a new
        // search s2 tracks once more. Calls before any state exists return too.
        if (searchId == null || searchId == pricePredictionTrackedSearchId) {
            return
        }
        // The id is stored before tracking, so a second call for the same search returns even
        // while the first is still tracking.
        pricePredictionTrackedSearchId = searchId
        val tracker = KoinJavaComponent.get<PricePredictionTracker>(PricePredictionTracker::class.java)
        val advice = getString(pricePrediction.predictionType.adviceId)
        // The BUY type uses the buy-advice call; every other prediction type uses the wait-advice
        // call.
        if (pricePrediction.predictionType == FlightPricePrediction.PredictionType.BUY) {
            tracker.trackPricePredictionTeaserWithBuyAdvice(advice)
        } else {
            tracker.trackPricePredictionTeaserWithWaitAdvice(advice)
        }
    }

    override fun handleSessionChange(authState: AuthState) {
        // The current search is polled again so prices match the new session.
        StreamingFlightSearchBackgroundJob.repollCurrentSearch(false)
        // Alert state is cleared on any session change, hiding both items until alerts arrive
        // again.
        priceAlertsFetched = false
        priceAlert = null
        if (authState === AuthState.SIGNED_OUT) {
            // Signed out: alerts are fetched right away and no forced fetch is left for the next
            // resume.
            shouldFetchPriceAlerts = false
            PriceAlertsService.fetchAlerts(this)
        } else {
            // Signed in: the next resume forces a fetch, and the banner shows only when the
            // sign-in came from onSignInButtonClicked.
            shouldFetchPriceAlerts = true
            if (unlockPrivateDealsAfterLogin) {
                unlockPrivateDealsAfterLogin = false
                listFragment?.displayUnlockedPrivateDealsBannerIfPossible()
            }
        }
        invalidateOptionsMenu()
    }

    override fun onHideInterstitialAnimationEnd() {
        // The indicator starts once the interstitial has gone.
        startLoadingIndicator()
        // The search may already have completed while the interstitial was shown.
        if (searchState?.isSearchComplete == true) {
            // The indicator is ended right away in that case, because receiveSuccess's end ran
            // before it was started.
            endLoadingIndicator()
        }
    }

    /**
     * This screen has no floating filter button view; its visibility goes to navigationViewModel
     * instead.
     */
    override fun getFilterFabView(): View? = null

    override fun setFiltersFabVisible(filtersFabVisible: Boolean) {
        navigationViewModel.fabVisible.value = filtersFabVisible
    }

    override fun getCorrespondingSearchPageType(): Vertical = Vertical.FLIGHTS

    override fun getStorageKeyForInterstitial(): SearchParamsStore.SearchTab {
        // Multicity searches keep their own stored tab, so the interstitial reads the matching
        // parameters.
        return if (request.tripType === StreamingFlightSearchRequest.TripType.MULTICITY) {
            SearchParamsStore.SearchTab.MULTI_CITY_FLIGHT
        } else {
            SearchParamsStore.SearchTab.FLIGHT
        }
    }

    /**
     * Returned as it stands to the ad code.
     */
    override fun getAdPageOriginPrefix(): String = "F..RP..M"

    override fun trackAdClick(position: Int) {
        FlightSearchTracker.onAdClick(position)
    }

    override fun getFeedbackActivityCategory(): FeedbackScreenType = FeedbackScreenType.FLIGHTS_SEARCH

    override fun getSflTrackingLabel(): SflTrackingLabel = SflTrackingLabel.FLIGHT

    override fun trackActivityView() {
        super.trackActivityView()
        // The base view tracking runs first, then the flight list view for the current request.
        FlightSearchUrls.trackListActivityView(this, request)
    }

    // ------------------------------------------ Inline form and price calendar -------------------------------------------------- //

    override fun getInlineFlightSearchFormDelegate(): FlightSearchParamsDelegate = inlineFlightSearchFormDelegate

    override fun logFormOpening() {
        FlightSearchTracker.onInlineFormOpened()
    }

    override fun logFormClosing() {
        FlightSearchTracker.onInlineFormClosed()
    }

    override fun showPriceCalendar() {
        priceCalendarDelegate.showPriceCalendar()
    }

    /**
     * The nonstop choice becomes the "stops=0" filter. The new dates are applied before
     * validation, so the search uses them.
     */
    override fun kickOffSearchFromPriceCalendar(startDate: LocalDate, endDate: LocalDate, isNonstop: Boolean, view: View) {
        val nonStopFilter = if (isNonstop) NONSTOP_DEEP_LINK_FILTER else null
        // The dates must be applied before validation; otherwise the search would use the old
        // ones.
        inlineFlightSearchFormDelegate.applyNewDates(startDate, endDate)
        // Nonstop maps to the filter string; without it the filter is null and no stops filter is
        // sent.
        inlineFlightSearchFormDelegate.validateAndStartOwRtSearch(view, SearchPageType.RESULTS_PAGE, nonStopFilter, false)
    }

    /**
     * The app bar is hidden while the price calendar is open.
     */
    private fun onCalendarOpenClose() {
        findViewById<View?>(R.id.flightsAppBar)?.let {
            it.visibility = if (priceCalendarDelegate.isPriceCalendarVisible) View.GONE else View.VISIBLE
        }
        // The calendar state also goes to navigationViewModel, which the bound buttons read.
        navigationViewModel.priceCalendarVisible.value = priceCalendarDelegate.isPriceCalendarVisible
    }

    // ------------------------------------------ Bags and fees -------------------------------------------------- //

    /**
     * Each button appears only when the response enables that fee type, and is checked while its
     * bag count is above zero.
     */
    override val bagsAndFeesItems: List<FeesBannerButton>
        get() {
            val pollResponse = searchState?.pollResponse
            // No buttons are offered before a successful response exists.
            if (pollResponse == null || !pollResponse.isSuccessful) {
                return emptyList()
            }
            val items = ArrayList<FeesBannerButton>()
            if (pollResponse.areCarryOnFeesEnabled()) {
                // Example: carry-on fees enabled, checked fees disabled and one carry-on bag give
                // a single checked carry-on button; tapping it calls toggleCarryOnBaggageFees.
                items.add(FeesBannerButton(R.string.FLIGHT_SEARCH_CARRY_ON_BAGS_LABEL, R.drawable.ic_carry_on_bag,
                    request.carryOnBagsCount > 0, PendingAction { toggleCarryOnBaggageFees() }))
            }
            if (pollResponse.areCheckedBagFeesEnabled()) {
                items.add(FeesBannerButton(R.string.FLIGHT_SEARCH_CHECKED_BAGS_LABEL, R.drawable.ic_bag_checked,
                    request.checkedBagsCount > 0, PendingAction { toggleCheckedBaggageFees() }))
            }
            return items
        }

    /**
     * The banner shows only for a successful response with bag fees, while the revamp flag is on
     * and the user has not dismissed it.
     */
    override val isBagsAndFeesBannerDismissed: Boolean
        get() {
            val pollResponse = searchState?.pollResponse
            // Example: a successful response with bag fees, the revamp flag on and no dismissal
            // gives false, so the banner shows; any one missing condition gives true.
            return isBagsBannerDismissed || pollResponse == null || !pollResponse.isSuccessful
                    || !pollResponse.hasBagFeesEnabled() || !appConfig.Feature_Fares_And_Fees_Revamp()
        }

    /**
     * Only the first dismissal refreshes the list and shows the fees tooltip.
     */
    override fun bagsAndFeesBannerDismissed() {
        val wasDismissed = isBagsBannerDismissed
        // Setting the flag first makes a repeated dismissal do nothing.
        isBagsBannerDismissed = true
        if (!wasDismissed) {
            listFragment?.refreshAdapterDueToDismissingFeesBanner()
            navigationViewModel.showFeesToolTip()
        }
    }

    /**
     * Clearing both carry-on and checked bags also hides the bag count.
     */
    override fun updateIncludedBags(includedBags: Boolean, checkedBagFees: Int) {
        // Marks the change, so the next successful broadcast shows the price-updated message and
        // the bag count.
        bagsCountChanged = true
        // Example: includedBags false with 0 checked bags hides the count now; any other pair
        // leaves it as it was.
        if (!includedBags && checkedBagFees == 0) {
            showBagsCount = false
        }
        // Both the screen's request and the state's request receive the new bag values before the
        // search is updated.
        request.setIncludeCarryOnFee(includedBags)
        request.checkedBagsCount = checkedBagFees
        getRequest()?.setIncludeCarryOnFee(includedBags)
        getRequest()?.checkedBagsCount = checkedBagFees
        // The search is updated first and the fee views after it, so the count reflects the new
        // values right away.
        updateSearch()
        updateFeeViews()
    }

    override fun paymentMethodsChanged() {
        paymentMethodsChanged = true
    }

    /**
     * A carry-on count of 0 turns carry-on on, and any other count turns it off.
     */
    private fun toggleCarryOnBaggageFees() {
        // Example: carry-on 1 and checked 2 gives updateIncludedBags(false, 2), which leaves the
        // checked count as it was.
        updateIncludedBags(request.carryOnBagsCount == 0, request.checkedBagsCount)
    }

    /**
     * The checked-bag count flips between 0 and 1.
     */
    private fun toggleCheckedBaggageFees() {
        // Example: carry-on 1 and checked 2 gives updateIncludedBags(true, 0); checked 0 gives 1.
        updateIncludedBags(request.carryOnBagsCount > 0, if (request.checkedBagsCount == 0) 1 else 0)
    }

    /**
     * The count shown adds checked and carry-on bags.
     */
    private fun updateFeeViews() {
        val pollResponse = searchState?.pollResponse
        // Payment fees count only for a successful response with the fee flag; the same holds for
        // bag fees below.
        val paymentFeesEnabled = pollResponse?.isSuccessful == true && pollResponse.isPfcEnabled()
        val bagFeesEnabled = pollResponse?.isSuccessful == true && pollResponse.hasBagFeesEnabled()
        navigationViewModel.priceCalendarVisible.value = priceCalendarDelegate.isPriceCalendarVisible
        // The fees button shows when either kind of fee is enabled.
        navigationViewModel.updateFeesVisible(paymentFeesEnabled || bagFeesEnabled)
        // Example: 1 checked and 1 carry-on bag give 2; before any state exists the count is 0.
        navigationViewModel.countFees.value = getRequest()?.let { it.checkedBagsCount + it.carryOnBagsCount } ?: 0
        navigationViewModel.paymentFeesAvailable.value = paymentFeesEnabled
        navigationViewModel.countFilters.value = FlightFilterCounter.getActiveFiltersCount(this)
        // An open fee assistant sheet is refreshed with the same data.
        FeeAssistantBottomSheetFragment.find(supportFragmentManager)?.update()
    }

    // ------------------------------------------ Price alerts -------------------------------------------------- //

    /**
     * The first resume after a reset forces a fetch; later ones may get the cached alerts.
     */
    private fun checkAndFetchAlerts() {
        if (shouldFetchPriceAlerts) {
            // Clearing the flag first means later resumes use the path that may reuse cached
            // alerts.
            shouldFetchPriceAlerts = false
            PriceAlertsService.fetchAlerts(this)
        } else {
            PriceAlertsService.fetchOrBroadcastAlerts(this)
        }
    }

    /**
     * A missing return date marks the alert as one-way. Without a connection, only the no-internet
     * dialog shows.
     */
    private fun createPriceAlert() {
        // Offline, no request is built and only the no-internet dialog shows.
        if (NetworkUtils.deviceIsOnline(this)) {
            // The alert is always weekly, uses the currency from preferences and copies the route,
            // dates, traveller counts, cabin and flex ids from the request.
            val creationRequest = PriceAlertCreationRequest(
                userIsLoggedIn(),
                PriceAlertFrequency.WEEKLY,
                PreferenceAccess.getCurrencyCode(),
                request.origin.airportCode,
                request.destination.airportCode,
                request.departureDate,
                request.returnDate,
                request.returnDate == null,
                false,
                request.ptcParams.adultsCount,
                request.ptcParams.studentsCount,
                request.ptcParams.seniorsCount,
                request.ptcParams.youthsCount,
                request.ptcParams.childrenCount,
                request.ptcParams.seatInfantsCount,
                request.ptcParams.lapInfantsCount,
                CabinClass.fromFlightCabinClass(request.cabinClass),
                null,
                request.departureFlexPriceAlertId,
                request.returnFlexPriceAlertId)
            // The result comes back as an ADDEDIT broadcast, which PriceAlertsReceiver matches
            // against the request.
            PriceAlertsService.addAlert(this, creationRequest)
            FlightSearchTracker.onCreatePriceAlertClick()
            priceAlertTracker.trackPriceAlertToggled(vestigoActivityInfoExtractor.extractActivityInfo(this), true)
        } else {
            showNoInternetDialog()
        }
    }

    override fun onStrongOptinDialogClosed() {
        // Closing the opt-in dialog always goes on to create the alert.
        createPriceAlert()
    }

    override fun onDeletePriceAlertConfirmed(priceAlertId: String) {
        if (NetworkUtils.deviceIsOnline(this)) {
            // The delete result arrives as a DELETE broadcast, which recomputes priceAlert from
            // the remaining list.
            PriceAlertsService.deleteAlert(this, priceAlertId)
            FlightSearchTracker.onRemovePriceAlertClick()
            priceAlertTracker.trackPriceAlertToggled(vestigoActivityInfoExtractor.extractActivityInfo(this), false)
        } else {
            showNoInternetDialog()
        }
    }

    override fun onDeletePriceAlertCanceled() {
    }

    override fun retryCreatePriceAlert() {
        // Retries go through the same online check and tracking as the first attempt.
        createPriceAlert()
    }

    override fun retryDeletePriceAlert(searchId: String) {
        // Retries reuse the confirmed-delete path with its online check.
        onDeletePriceAlertConfirmed(searchId)
    }

    // ------------------------------------------ Saving results -------------------------------------------------- //

    override fun getSavedResultsForProduct() {
        // One-way requests use the departure date as both the start and the end of the range.
        getSavedResultsForProduct(TripItemType.FLIGHT, request.departureDate, request.returnDate ?: request.departureDate)
    }

    override fun showRetrySaveResultSnackbar() {
        sflDelegate.showRetrySaveResultSnackbar()
    }

    override fun showRetryRemoveResultSnackbar() {
        sflDelegate.showRetryUnsaveResultSnackbar()
    }

    override fun showSavedSuccessSnackbar(response: TripSummariesAndDetailsResponse) {
        val message = PriceAlertMessage.SAVED_FLIGHT_RESULT.message
        val contentView = findViewById<View>(R.id.searchResultsFrame)
        // The change-trip action is offered only with save to trips on and when the view model
        // asks for it.
        if (isSaveToTripsEnabled() && selectTripBottomSheetViewModel.shouldShowChangeAction()) {
            sflDelegate.showSuccessSnackbarWithChangeTripAction(message, contentView, this, response.trip,
                { selectTripBottomSheetViewModel.onChangeActiveTripClicked() }, { onTripNameClickedInSnackbar() })
        } else {
            sflDelegate.showSuccessSnackbarWithTripAction(message, contentView, this, response.trip)
        }
        // The list is told after either snackbar, so its saved markers can follow the save.
        listFragment?.onSaveForLaterUpdated()
    }

    override fun showRemovedSuccessSnackbar(response: TripSummariesAndDetailsResponse) {
        if (isSaveToTripsEnabled()) {
            showRemoveSuccessWithSavedDrawerAction(PriceAlertMessage.REMOVE_FLIGHT_SUCCESS.message, response)
        } else {
            sflDelegate.showSuccessSnackbar(PriceAlertMessage.REMOVED.message)
        }
        // The list is notified after the removal snackbar, as after a save.
        listFragment?.onSaveForLaterUpdated()
    }

    override fun updateSearchParamsValueIntoSelectTripViewModel() {
        // Dates are converted to epoch milliseconds at UTC start of day; a one-way request passes
        // null as the return.
        selectTripBottomSheetViewModel.setSearchParamsForTrip(
            request.destination.displayName,
            request.destination.cityId,
            request.departureDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
            request.returnDate?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli())
    }

    /**
     * Trip models are updated only after the search completes.
     */
    override fun updateSaveToTripsModels() {
        super.updateSaveToTripsModels()
        // Without a state or a poll response nothing beyond the base update happens.
        val state = searchState ?: return
        val pollResponse = state.pollResponse ?: return
        if (pollResponse.isSearchComplete && isSaveToTripsEnabled()) {
            // Only result ids are passed, taken from the raw results, not just the filtered ones.
            val resultIds = pollResponse.rawResults.map { it.resultId }
            selectTripBottomSheetViewModel.onSearchResultComplete(resultIds, request.departureDate, request.returnDate ?: request.departureDate)
            getSavedItemsBottomSheetViewModel<SavedFlightsSection>()
                .searchStateUpdated(pollResponse.currencyCode, pollResponse.searchId, state.request, pollResponse, state)
        }
    }

    override fun updatedSavedEventsButton(eventCount: Int) {
        super.updatedSavedEventsButton(eventCount)
        // The count also feeds the saved items button through navigationViewModel.
        navigationViewModel.savedItemsCount.value = eventCount
    }

    // ------------------------------------------ Toolbar -------------------------------------------------- //

    private fun loadToolbarContents() {
        // The custom toolbar view replaces the title, so the title text below goes into it.
        supportActionBar?.run {
            setCustomView(R.layout.streamingsearch_flights_results_toolbar_with_passenger_icon)
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // Without a toolbar in the layout, the texts are not set.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        toolbar.findViewById<TextView>(R.id.customTitle)?.text = i18NUtils.getString(R.string.FLIGHT_SEARCH_RESULTS_TITLE,
            request.origin.getDestinationTitle(null), request.destination.getDestinationTitle(null))
        toolbar.findViewById<TextView>(R.id.dateSubtitle)?.text = request.buildDateSummary(this)
        // The traveller count is the request's passenger total, formatted for display.
        toolbar.findViewById<TextView>(R.id.travelerCount)?.text = StringUtils.formatIntForDisplay(request.ptcParams.total)
    }

    // ------------------------------------------ Broadcasts -------------------------------------------------- //

    private inner class SearchResultsReceiver : BroadcastReceiver() {

        /**
         * Each broadcast replaces the whole search state. A state that has not started restarts
         * the search and returns early; every other one refreshes the list, the filter screens,
         * the fee views and the menu.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that fail the consistency check are dropped before searchState changes.
            if (!InvalidInconsistentStateMarker.check(this@StreamingFlightSearchResultsActivity, intent)) {
                return
            }
            // A broadcast without a state is ignored and the previous state kept.
            val state: FlightSearchState = intent.getParcelableExtra(FlightSearchManager.EXTRA_SEARCH_STATE) ?: return
            searchState = state
            // The restart happens before any view is refreshed, so nothing shows the not-started
            // state.
            if (state.uiState === SearchUiState.SEARCH_NOT_STARTED) {
                restartSearch()
                return
            }
            val fatalCause = intent.getSerializableExtra(FlightSearchManager.EXTRA_FATAL_CAUSE) as? Throwable
            // Fatal and poll errors go to receiveError; every other state goes to receiveSuccess.
            if (state.isFatalOrPollError) {
                receiveError(state, intent, fatalCause)
            } else {
                receiveSuccess(state)
            }
            // An error or a completed search leaves no view to log, so a pending log is dropped.
            if (state.isFatalOrPollError || state.isSearchComplete) {
                mustLogVestigoView = false
            }
            // The refreshes run after the error or success handling, so they see its flag changes.
            resultsFragmentOnSearchBroadcast()
            updateFilterNavigationFragment()
            updateFilterDialogFragment()
            updateFeeViews()
            horizontalFiltersController.updateFragment(state)
            updateSortBar()
            // Dynamic filters get the state only with their flag on.
            if (appConfig.Feature_Dynamic_Filters()) {
                ViewModelProviders.of(this@StreamingFlightSearchResultsActivity).get(FlightDynamicFilterViewModel::class.java)
                    .updateDynamicFiltersData(state)
            }
            if (state.isSearchComplete) {
                // Trip models are updated only when the broadcast reports the search complete.
                updateSaveToTripsModels()
            }
            invalidateOptionsMenu()
        }

        private fun receiveError(state: FlightSearchState, intent: Intent, fatalCause: Throwable?) {
            // An expired search flagged for repolling is kept live: progress reattaches and the
            // expired dialog is queued.
            if (state.isExpired && intent.getBooleanExtra("StreamingFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", false)) {
                attachProgressBarToSearch(state)
                addPendingAction(PendingAction { SearchExpiredDialog.showIfExpired(state, this@StreamingFlightSearchResultsActivity) })
            } else {
                // Any other error hides the interstitial and both progress bars, tells the list,
                // and queues the error dialog with the fatal cause.
                hideInterstitial = true
                state.pollProgress?.clearTargetView()
                progressIndicator.visibility = View.GONE
                resultsFragmentOnSearchFailed()
                addPendingAction(PendingAction { state.showErrorDialog(this@StreamingFlightSearchResultsActivity, supportFragmentManager, fatalCause) })
            }
            // The new indicator is hidden for every error.
            searchLoadingIndicator?.hide()
        }

        private fun receiveSuccess(state: FlightSearchState) {
            // hideInterstitial only turns true here; a new request resets it.
            if (!hideInterstitial) {
                // Once true it stays true for this request; later states cannot show the
                // interstitial again.
                hideInterstitial = state.shouldHideInterstitial()
            }
            attachProgressBarToSearch(state)
            // The expired check is queued on every successful broadcast.
            addPendingAction(PendingAction { SearchExpiredDialog.showIfExpired(state, this@StreamingFlightSearchResultsActivity) })

            // The price-updated message shows once, on the first successful broadcast after a
            // bag or payment-method change.
            if (bagsCountChanged || paymentMethodsChanged) {
                showPriceUpdatedMessage()
            }
            // The count is shown only after prices for the new bags arrived.
            if (bagsCountChanged) {
                bagsCountChanged = false
                showBagsCount = true
            }
            // The payment flag is cleared on every success, whether or not it had been set.
            paymentMethodsChanged = false

            if (state.isSearchComplete) {
                // The new indicator ends when the search completes.
                endLoadingIndicator()
            }
            val searchId = state.searchId
            // At most one view is logged per arming, and only once a search id exists.
            if (searchId != null && mustLogVestigoView) {
                KoinJavaComponent.get<ResultsPageTracker>(ResultsPageTracker::class.java).trackFlightsResultsPageView(searchId)
                mustLogVestigoView = false
            }
        }

        /**
         * With the new progress flag on, the old bar is never attached.
         */
        private fun attachProgressBarToSearch(state: FlightSearchState) {
            if (!appConfig.Feature_New_Search_Progress()) {
                // The old bar follows the poll progress only with the new indicator off.
                state.pollProgress?.setTargetView(progressIndicator)
            }
        }
    }

    private fun showPriceUpdatedMessage() {
        // The message stays for the long snackbar duration over the results frame.
        com.google.android.material.snackbar.Snackbar.make(findViewById(R.id.searchResultsFrame),
            R.string.FLIGHT_SEARCH_RESULTS_PRICE_UPDATED_WITH_FEES, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show()
    }

    private inner class PriceAlertsReceiver : BroadcastReceiver() {

        /**
         * A fatal list fetch hides both alert menu items until a later list succeeds; other fatal
         * errors offer a retry. Delete and add results update the matching alert.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val state: PriceAlertsState? = intent.getParcelableExtra(PriceAlertsService.EXTRA_STATE)
            // Fatal handling runs first; the action chain below still runs for the same broadcast.
            if (state != null && state.isFatalError) {
                // A failed list fetch resets both fields, so the menu hides both alert items.
                if (PriceAlertsBroadcastAction.LIST.matches(intent)) {
                    priceAlertsFetched = false
                    priceAlert = null
                } else if (state.isCreatePriceAlertFatal) {
                    priceAlertsDelegate?.showRetryCreatePriceAlertSnackbar()
                } else if (state.isRemovePriceAlertFatal && priceAlert != null) {
                    priceAlertsDelegate?.showRetryRemovePriceAlertSnackbar(priceAlert?.id)
                } else {
                    // The dialog is queued as a pending action with the broadcast's context.
                    addPendingAction(PendingAction { state.showErrorDialog(context, supportFragmentManager) })
                }
            }
            // While alerts load, both items hide.
            if (PriceAlertsBroadcastAction.LOADING.matches(intent)) {
                priceAlertsFetched = false
                priceAlert = null
            } else if (PriceAlertsBroadcastAction.DELETE.matches(intent) && state?.priceAlerts != null) {
                // The matching alert is recomputed from the remaining list; null means the alert
                // for this request is gone, which shows the success snackbar.
                priceAlert = priceAlertService.getMatchingAlert(state.priceAlerts, request)
                if (priceAlert == null) {
                    priceAlertsDelegate?.showRemovalSuccessSnackbar()
                }
            } else if (PriceAlertsBroadcastAction.ADDEDIT.matches(intent) && intent.hasExtra(PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT)) {
                val alert: PriceAlert? = intent.getParcelableExtra(PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT)
                // An added or edited alert is taken only when it matches the current request.
                if (alert != null && priceAlertService.isAlertMatchingFlightRequest(alert, request)) {
                    priceAlert = alert
                    priceAlertsDelegate?.showCreationSuccessSnackbar()
                }
            } else if (state?.priceAlerts != null) {
                priceAlertsFetched = true
                priceAlert = priceAlertService.getMatchingAlert(state.priceAlerts, request)
            }
            // The menu is rebuilt after every alerts broadcast, whatever its action.
            invalidateOptionsMenu()
        }
    }

    companion object {
        /**
         * The caller supplies the search request under this key.
         */
        const val EXTRA_FLIGHT_REQUEST = "StreamingFlightSearchResultsActivity.EXTRA_FLIGHT_REQUEST"

        /**
         * When true, the activity shows the search already running in the background job.
         */
        const val EXTRA_REUSE_EXISTING_SEARCH = "StreamingFlightSearchResultsActivity.EXTRA_REUSE_EXISTING_SEARCH"

        /**
         * Each key pairs one flag in onSaveInstanceState with its read in onCreate.
         */
        private const val KEY_FLIGHT_REQUEST = "StreamingFlightSearchResultsActivity.KEY_FLIGHT_REQUEST"
        private const val KEY_SHOULD_START_SEARCH = "StreamingFlightSearchResultsActivity.KEY_SHOULD_START_SEARCH"
        private const val KEY_SHOULD_FETCH_PRICE_ALERTS = "StreamingFlightSearchResultsActivity.KEY_SHOULD_FETCH_PRICE_ALERTS"
        private const val KEY_PRICE_ALERTS_FETCHED = "StreamingFlightSearchResultsActivity.KEY_PRICE_ALERTS_FETCHED"
        private const val KEY_BAGS_COUNT_CHANGED = "StreamingFlightSearchResultsActivity.KEY_BAGS_COUNT_CHANGED"
        private const val KEY_CAN_SHOW_BAGS_COUNT = "StreamingFlightSearchResultsActivity.KEY_CAN_SHOW_BAGS_COUNT"
        private const val KEY_PAYMENT_METHODS_CHANGED = "StreamingFlightSearchResultsActivity.KEY_PAYMENT_METHODS_CHANGED"
        private const val KEY_BAGS_AND_FEES_BANNER_DISMISSED = "StreamingFlightSearchResultsActivity.KEY_BAGS_AND_FEES_BANNER_DISMISSED"
        private const val KEY_MUST_LOG_VESTIGO_VIEW = "StreamingFlightSearchResultsActivity.KEY_MUST_LOG_VESTIGO_VIEW"
        private const val KEY_UNLOCK_PRIVATE_DEALS_AFTER_LOGIN = "StreamingFlightSearchResultsActivity.KEY_UNLOCK_PRIVATE_DEALS_AFTER_LOGIN"
        private const val KEY_TRACKED_SPONSORED_RESULTS = "StreamingFlightSearchResultsActivity.KEY_TRACKED_SPONSORED_RESULTS"
        /**
         * Shared by openFragment and updateFilterDialogFragment to find the open filter dialog.
         */
        private const val TAG_FILTER_DIALOG = "StreamingFlightSearchResultsActivity.TAG_FILTER_DIALOG"

        /**
         * Used only by kickOffSearchFromPriceCalendar when nonstop is chosen.
         */
        private const val NONSTOP_DEEP_LINK_FILTER = "stops=0"
    }
}
