/*
 * Runs the hotel results screen: it reads the request from the launching intent or from saved
 * state into the list view model and marks a search start, which onResume then carries out. Each
 * search state the model publishes passes through onSearchUpdate, which drives the progress
 * indicator, queues error dialogs, and refreshes the content fragment, the buttons and the menu.
 * The content container holds the list and, on top of it through the back stack, the map. The back
 * stack listener and showListFragment share the isPoppedBackstackUpdateListUi flag with the list.
 * The save-for-later model and the trip bottom sheet model handle saving stays and price alerts.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.appbase.ui.component.map.ResultsFabResourcesProvider
import com.pelratra.android.common.view.ContentViewUtils
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.dialogs.NoInternetDialog
import com.pelratra.android.feedback.FeedbackScreenType
import com.pelratra.android.frontdoor.GuestsAndPropertyTypesListener
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.search.common.model.HotelResultItem
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.SearchStatus
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.search.hotels.model.WatchState
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.sharing.ShareAction
import com.pelratra.android.sharing.ShareHelper
import com.pelratra.android.streamingsearch.params.RoomsGuestsDelegate
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.inlineform.HotelSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.inlineform.InlineHotelSearchHost
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity
import com.pelratra.android.streamingsearch.results.filters.hotel.HotelFiltersActivity
import com.pelratra.android.streamingsearch.results.list.FilterClearable
import com.pelratra.android.streamingsearch.results.list.SearchFailedDialog
import com.pelratra.android.streamingsearch.results.list.SearchStartErrorDialog
import com.pelratra.android.streamingsearch.results.list.SearchUpdater
import com.pelratra.android.streamingsearch.results.list.common.MapPresentation
import com.pelratra.android.streamingsearch.results.list.common.ResultsListViews
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.results.list.SearchProgressListener
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.SearchStaysListFragment
import com.pelratra.android.streamingsearch.results.list.hotel.maprenovation.HotelSearchResultsMapFragment
import com.pelratra.android.streamingsearch.service.SearchExpiredDialog
import com.pelratra.android.streamingsearch.service.SearchExpiredListener
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.AdsTracker
import com.pelratra.android.tracking.events.ExpiredSearchTracker
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.model.TripItemType
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import com.pelratra.android.v1.pricetype.AuthState
import io.reactivex.rxjava3.core.Maybe
import org.koin.java.KoinJavaComponent
import java.time.ZoneOffset

/**
 * Hotel results screen. It holds the request, starts the search through the hotel search
 * controller and mirrors the search state into the results list or map, the toolbar, the map and
 * filters buttons, the price alert menu items and saving stays.
 */
class HotelSearchResultsActivity : SaveResultListener(), InlineHotelSearchHost, SaveStateProvider, SearchExpiredListener,
    FilterClearable, SearchUpdater, SaveStaysResultListener, GuestsAndPropertyTypesListener {

    companion object {
        /**
         * The callers put the request and the transfer flag under these literal keys.
         */
        const val EXTRA_HOTEL_REQUEST = "HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST"
        /**
         * Read only on a launch from an intent, either onCreate without saved state or onNewIntent
         * with a new request, and then handed to startSearchIfRequired; a missing extra counts as
         * false.
         */
        const val EXTRA_TRANSFER_FILTERS = "HotelSearchResultsActivity.EXTRA_TRANSFER_FILTERS"

        /**
         * Keys for the saved instance state, kept apart from the intent extra keys above.
         */
        private const val KEY_HOTEL_REQUEST = "HotelSearchResultsActivity.KEY_HOTEL_REQUEST"
        private const val KEY_TRANSFER_FILTERS = "HotelSearchResultsActivity.KEY_TRANSFER_FILTERS"
        /**
         * Carries the one-time list rebuild flag across recreation, so a rebuild still pending
         * when the activity was destroyed still happens.
         */
        private const val KEY_POPPED_BACKSTACK_UPDATE_LIST_UI = "HotelSearchResultsActivity.KEY_POPPED_BACKSTACK_UPDATE_LIST_UI"
    }

    /**
     * Every lateinit field is set in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: HotelResultsListViewModel
    /**
     * Holds the save and forget flow for results; its state goes into the same bundle as the
     * request and comes back from it.
     */
    private lateinit var saveForLaterModel: HotelSearchSaveForLaterViewModel
    private lateinit var inlineHotelSearchFormDelegate: HotelSearchParamsDelegate
    private lateinit var toolbar: Toolbar
    private lateinit var progressIndicator: View
    private lateinit var resultsFabAssets: ResultsFabResourcesProvider

    /**
     * Replaced only together with the request, in onCreate or onNewIntent, and restored from the
     * bundle after recreation.
     */
    private var transferFilters = false
    /**
     * The receiver from the last share; it is unregistered before each new share and in onStop, so
     * at most one is held at a time.
     */
    private var shareReceiver: ShareAction? = null

    /**
     * Set when the back stack returns to the list, so the list rebuilds its empty view once.
     */
    var isPoppedBackstackUpdateListUi = false
        /**
         * Set by the back stack listener and cleared only through setUpdatedPoppedBackstackUi.
         */
        private set

    /**
     * Looked up from Koin on every access and not cached in a field.
     */
    private val applicationSettings: ApplicationSettings
        get() = KoinJavaComponent.get<ApplicationSettings>(ApplicationSettings::class.java)

    /**
     * The fragment currently in the content container, either the list or the map; null before the
     * first transaction commits.
     */
    private val contentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.content)

    /**
     * The view models are fetched first because the request must be in the model before the inline
     * form displays it further down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProvider(this).get(HotelResultsListViewModel::class.java)
        saveForLaterModel = ViewModelProvider(this).get(HotelSearchSaveForLaterViewModel::class.java)

        // A fresh launch flags a search start, a view log and the Cuba disclaimer. A recreation
        // only restores the request, the flags and the save state, and does not set the start flag
        // itself.
        if (savedInstanceState == null) {
            model.setRequest(intent.getParcelableExtra<HotelSearchRequest>(EXTRA_HOTEL_REQUEST))
            transferFilters = intent.getBooleanExtra(EXTRA_TRANSFER_FILTERS, false)
            model.setSearchStartRequired(true)
            model.setVestigoViewToBeLogged(true)
            model.requireCubaDisclaimer()
        } else {
            model.setRequest(savedInstanceState.getParcelable(KEY_HOTEL_REQUEST))
            transferFilters = savedInstanceState.getBoolean(KEY_TRANSFER_FILTERS)
            isPoppedBackstackUpdateListUi = savedInstanceState.getBoolean(KEY_POPPED_BACKSTACK_UPDATE_LIST_UI)
            saveForLaterModel.onRestoreInstanceState(savedInstanceState)
        }

        // The layout has to be in place before any of the findViewById calls below.
        ContentViewUtils.setContentView(this, R.layout.streamingsearch_hotels_results_activity)
        toolbar = findViewById(R.id.toolbar)
        progressIndicator = findViewById(R.id.progressIndicator)
        resultsFabAssets = ResultsFabResourcesProvider(this)

        // The delegate restores its own saved state first; the request is shown in the form only
        // on a first launch, so a restored form is left as it was.
        inlineHotelSearchFormDelegate = HotelSearchParamsDelegate(this)
        inlineHotelSearchFormDelegate.restoreInstanceState(savedInstanceState)
        if (savedInstanceState == null) {
            model.getRequest()?.let { inlineHotelSearchFormDelegate.displayRequest(it) }
        }

        // Only a first launch adds the list; after recreation the restored fragment is kept.
        if (contentFragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, newListFragment())
                .commit()
        }
        // Runs on every back stack change. An empty stack means the map was popped back to the
        // list, so the list is marked for a one-time rebuild; the buttons are refreshed for
        // whichever fragment now shows.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                isPoppedBackstackUpdateListUi = true
            }
            refreshButtons()
        }

        findViewById<View>(R.id.toggleMap).setOnClickListener { toggleMap() }
        // The filters screen receives the model's poll progress object.
        findViewById<View>(R.id.filters).setOnClickListener { HotelFiltersActivity.openFiltersActivity(this, model.getPollProgress()) }

        // Snackbars from the save model are anchored to the results frame.
        saveForLaterModel.snackbarRootView = findViewById(R.id.searchResultsFrame)
        // Each save action is forwarded to the trip bottom sheet with the search and hotel ids and
        // null as the third argument.
        saveForLaterModel.onSaveItemAction.observe(this) { (searchId, hotelId) ->
            selectTripBottomSheetViewModel.onSaveResultClicked(searchId, hotelId, null)
        }
        saveForLaterModel.onChangeSavedTripAction.observe(this) { selectTripBottomSheetViewModel.onChangeActiveTripClicked() }
        saveForLaterModel.onTripNameClickedAction.observe(this) { tripId -> startActivity(TripDetailsActivity.newIntent(this, tripId, 0)) }

        // Every search state change is routed through onSearchUpdate, which ignores null states.
        model.getSearch().observe(this) { onSearchUpdate(it) }
        model.getToolBarLiveData().observe(this) { summary ->
            toolbar.title = summary.titleText
            toolbar.subtitle = summary.displaySummary
        }
        model.getWatchListEvent().observe(this) { onWatchEvent(it) }
        // Once the watch state loads, the menu is rebuilt so one of the two alert items can
        // appear.
        model.getWatchStateLoaded().observe(this) { invalidateOptionsMenu() }
        // A change in the filter count updates both the filters button badge and the visibility of
        // the clear filters item.
        model.getFilterActiveCount().observe(this) {
            refreshButtons()
            invalidateOptionsMenu()
        }
    }

    override fun onResume() {
        super.onResume()
        // A start left pending by onCreate or onNewIntent runs here.
        if (!model.startSearchIfRequired(transferFilters)) {
            // On a false return the search form is opened and this screen ends, without showing
            // the disclaimer or refreshing the buttons.
            goToSearchForm()
            finish()
            return
        }
        model.showCubaDisclaimerIfNeeded(this)
        refreshButtons()
    }

    override fun onStop() {
        super.onStop()
        // The progress view is detached while the activity is stopped; onSearchUpdate or
        // onHideInterstitialAnimationEnd attach it again.
        model.getPollProgress().clearTargetView()
        shareReceiver?.unregister(this)
        shareReceiver = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later getIntent calls see the new extras.
        setIntent(intent)
        val newRequest: HotelSearchRequest? = intent.getParcelableExtra(EXTRA_HOTEL_REQUEST)
        // Only a different request restarts the search; the same request keeps the results.
        if (newRequest != null && newRequest != model.getRequest()) {
            model.setRequest(newRequest)
            // The transfer flag is replaced only together with a new request; for the same request
            // the old value stays.
            transferFilters = intent.getBooleanExtra(EXTRA_TRANSFER_FILTERS, false)
            model.setSearchStartRequired(true)
            model.setVestigoViewToBeLogged(true)
            model.requireCubaDisclaimer()
            inlineHotelSearchFormDelegate.displayRequest(newRequest)
            // The menu is rebuilt so that the alert and share items match the new request.
            invalidateOptionsMenu()
        }
    }

    /**
     * The inline form and the save model each add their own entries to the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_HOTEL_REQUEST, model.getRequest())
        outState.putBoolean(KEY_TRANSFER_FILTERS, transferFilters)
        outState.putBoolean(KEY_POPPED_BACKSTACK_UPDATE_LIST_UI, isPoppedBackstackUpdateListUi)
        inlineHotelSearchFormDelegate.onSaveInstanceState(outState)
        saveForLaterModel.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inlineHotelSearchFormDelegate.onActivityResult(requestCode, resultCode, data)
        // A save that waited for the login challenge goes on once the login screen returns.
        if (requestCode == resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP)) {
            // Login counts as successful only for RESULT_OK; any other result code passes false.
            saveForLaterModel.loginChallengeFinishedRp(resultCode == RESULT_OK, vestigoActivityInfoExtractor.extractActivityInfo(this), isSaveToTripsEnabled(), this)
        }
    }

    /**
     * Back is offered to the inline form first.
     */
    override fun onBackPressed() {
        // When the form does not take the back press, the default handling runs, which pops the
        // map off the back stack before it would finish the activity.
        if (!inlineHotelSearchFormDelegate.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Items not present in this menu resource are skipped in onPrepareOptionsMenu through the
        // safe calls.
        menuInflater.inflate(R.menu.actionbar_flight_result, menu)
        return true
    }

    /**
     * Create and remove alert are mutually exclusive and stay hidden until the watch state of the
     * search is known.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // A null value before the first load counts as not loaded, so both alert items stay
        // hidden.
        val watchStateLoaded = model.getWatchStateLoaded().value == true
        menu.findItem(R.id.createPriceAlert)?.isVisible = watchStateLoaded && !model.isWatched()
        menu.findItem(R.id.removePriceAlert)?.isVisible = watchStateLoaded && model.isWatched()
        // Whether sharing is offered is decided from the current search state on every prepare.
        menu.findItem(R.id.share)?.isVisible = ShareHelper.canShare(model.getSearch().value)
        // For example, a count of 0 or null hides clear filters, while 2 shows it.
        menu.findItem(R.id.clearFilters)?.isVisible = (model.getFilterActiveCount().value ?: 0) > 0
        // Edit search is hidden on every prepare.
        menu.findItem(R.id.editSearch)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.editSearch -> inlineHotelSearchFormDelegate.openInlineForm()
            R.id.clearFilters -> clearFilters()
            R.id.createPriceAlert -> model.createPriceAlert(this)
            R.id.removePriceAlert -> model.confirmDeletePriceAlert(this)
            R.id.share -> {
                // The previous receiver is unregistered before the new one replaces it.
                shareReceiver?.unregister(this)
                shareReceiver = model.shareResults(this)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Every item handled above reports true; all others go to the superclass.
        return true
    }

    // ------------------------------------------ Search -------------------------------------------------- //

    private fun onSearchUpdate(state: HotelSearchState?) {
        if (state == null) {
            return
        }
        val pollProgress = model.getPollProgress()
        // Picks the progress and error handling for the state's status; the fatal and completion
        // checks below run after it for every status.
        when (state.status) {
            // A client-side expiry keeps the progress view and queues the expired dialog through
            // addPendingAction.
            SearchStatus.SEARCH_CLIENT_EXPIRED -> {
                pollProgress.setTargetView(progressIndicator)
                addPendingAction { SearchExpiredDialog.show(this) }
            }
            // A server-side expiry hides the progress view and queues the error dialog.
            SearchStatus.SEARCH_EXPIRED -> {
                hideProgressBarForError()
                addPendingAction { handleSearchError(state) }
            }
            // A finished search without a fatal keeps the progress view. With a fatal it hides the
            // view, drops the interstitial, tells the results fragment and queues the error
            // dialog.
            SearchStatus.SEARCH_FINISHED -> {
                if (state.fatal == null) {
                    pollProgress.setTargetView(progressIndicator)
                } else {
                    hideProgressBarForError()
                    hideInterstitial = true
                    resultsFragmentOnSearchFailed()
                    addPendingAction { handleSearchError(state) }
                }
            }
            // A new search, a repoll or a refresh restarts the poll progress and sends START to
            // any list that has its own indicator.
            SearchStatus.SEARCH_REQUESTED, SearchStatus.REPOLL_REQUESTED, SearchStatus.SEARCH_REFRESHING -> {
                pollProgress.start()
                pollProgress.setTargetView(progressIndicator)
                updateProgressIndicator(SearchLoadingIndicator.ProgressAction.START)
            }
            else -> pollProgress.setTargetView(progressIndicator)
        }
        // A fatal takes precedence: a state that has a fatal and is also past the first phase
        // calls error() and not end().
        if (state.fatal != null) {
            pollProgress.error()
            updateProgressIndicator(SearchLoadingIndicator.ProgressAction.HIDE)
        } else if (state.isFirstPhaseComplete) {
            pollProgress.end()
        }
        // For a completed search that failed, HIDE is sent above and END follows here, in that
        // order.
        if (state.isSearchComplete) {
            updateProgressIndicator(SearchLoadingIndicator.ProgressAction.END)
        }
        // The interstitial stays until the first results with prices, or the end of the search.
        if (state.isThereResultsWithPricesOrSearchComplete) {
            hideInterstitial = true
        }
        val searchId = state.searchId
        // The list view is logged once for each flagged start, since the flag is cleared right
        // away; only a first onCreate or onNewIntent with a new request sets it again.
        if (searchId != null && model.isVestigoViewToBeLogged()) {
            model.trackListActivityView(this)
            model.setVestigoViewToBeLogged(false)
        }
        // Trip models are updated only for a completed search.
        if (state.isSearchComplete) {
            updateSaveToTripsModels()
        }
        // The fragment, the buttons and the menu are refreshed for every non-null state, whatever
        // its status.
        resultsFragmentOnSearchBroadcast()
        refreshButtons()
        invalidateOptionsMenu()
    }

    /**
     * Lists with their own loading indicator follow the search progress too.
     */
    private fun updateProgressIndicator(action: SearchLoadingIndicator.ProgressAction) {
        (contentFragment as? com.pelratra.android.streamingsearch.results.list.common.SearchProgressListener)?.updateSearchProgressIndicator(action)
    }

    /**
     * Used on errors: the poll progress stops driving the indicator, and the indicator is hidden.
     */
    private fun hideProgressBarForError() {
        model.getPollProgress().clearTargetView()
        progressIndicator.visibility = View.GONE
    }

    private fun handleSearchError(state: HotelSearchState) {
        // From the failure explanation and the fatal, the view model picks one of three reactions:
        // a start error dialog, a no internet dialog or a simple failure dialog.
        model.selectCorrectErrorAction(
            state.failureExplanation, state.fatal,
            { SearchStartErrorDialog.showWith(supportFragmentManager, state.failureExplanation) },
            { NoInternetDialog.showWith(supportFragmentManager) },
            { SearchFailedDialog.showSimple(supportFragmentManager) }
        )
    }

    private fun onWatchEvent(event: WatchEventWrapper) {
        // Each event is consumed once; an event that was already handled, for example one
        // redelivered after recreation, gives null here and is skipped.
        val watchEvent = event.getContentIfNotHandled() ?: return
        val rootView = findViewById<View>(R.id.searchResultsFrame)
        // On success, the snackbar says whether the stay was saved or forgotten.
        if (watchEvent is WatchEvent.Success) {
            if (watchEvent.isEventTryingToWatch) {
                PriceAlertSnackbar.SAVE_HOTEL_OK.show(rootView)
            } else {
                PriceAlertSnackbar.FORGET_OK.show(rootView)
            }
        } else {
            // On failure, a watch attempt picks RETRY_SAVE and an unwatch attempt picks the first
            // other value; first throws if none matches. The snackbar action repeats the same
            // create or remove call.
            PostponedSaveRetry.values().first { (it == PostponedSaveRetry.RETRY_SAVE) == watchEvent.isEventTryingToWatch }
                .show(rootView) { if (watchEvent.isEventTryingToWatch) model.createPriceAlert(this) else model.removePriceAlert(this) }
        }
        // The menu is rebuilt after the event so the alert items follow the new watch state.
        invalidateOptionsMenu()
    }

    override fun restartSearch() {
        // Forces a start whatever the flag was before, with transfer set to false; unlike in
        // onResume, the return value is ignored.
        model.setSearchStartRequired(true)
        model.startSearchIfRequired(false)
    }

    override fun postponeSearchExpiration() {
        model.postponeExpiration()
    }

    override fun trackRestartSearch() {
        ExpiredSearchTracker.onExpiredSearchRestarted()
    }

    override fun updateSearch() {
        model.refreshSearch()
    }

    override fun clearFilters() {
        model.clearFilters()
    }

    /**
     * The price alert of the search is removed; the list view model confirms the device is online
     * before calling this.
     */
    fun onDeletePriceAlertConfirmed(@Suppress("UNUSED_PARAMETER") priceAlertId: String?) {
        model.removePriceAlert(this)
    }

    // ------------------------------------------ Results -------------------------------------------------- //

    fun onResultClicked(
        request: HotelSearchRequest,
        starsProhibited: Boolean,
        result: StayResult,
        searchId: String,
        trackingLabel: String,
        resultPosition: Int?,
        tapSource: VestigoStayResultDetailsTapSource?,
    ) {
        // An active trip id is passed only when save to trips is enabled; otherwise the details
        // screen gets null.
        val activeTripId = if (isSaveToTripsEnabled()) selectTripBottomSheetViewModel.getActiveTripId() else null
        startActivity(
            HotelResultDetailsActivity.buildIntentForRegularSearch(
                this, request, starsProhibited, result, searchId, trackingLabel, resultPosition, tapSource, activeTripId
            )
        )
    }

    /**
     * For example, a result whose watch state is UNDETERMINED gives false even when price alerts
     * are allowed.
     */
    override fun isSaveStateAvailable(result: StayResult): Boolean =
        applicationSettings.isPriceAlertsAllowed && result.watchState != WatchState.UNDETERMINED

    override fun isHotelResultSaved(result: StayResult): Boolean = result.watchState == WatchState.WATCHED

    override fun saveStaysResultWithSecretDeal(staysResult: HotelResultItem) {
        model.setSavedStaysResultWithSecretDeal(staysResult)
    }

    override fun onSaveClicked(searchId: String, result: StayResult, resultPosition: Int?) {
        // A result without a hotel id is ignored.
        val hotelId = result.hotelId ?: return
        // While offline, no save is attempted and the no internet dialog is shown instead.
        if (NetworkUtils.deviceIsOnline(this)) {
            saveForLaterModel.saveOrForgetResultRp(hotelId, this, isSaveToTripsEnabled(), resultPosition)
        } else {
            showNoInternetDialog()
        }
    }

    override fun onTripToSaveSelected(searchId: String, resultId: String, tripId: String, tripName: String, resultPosition: Int?) {
        // Only the trip id and name reach the save model, together with whether the sheet offers a
        // change action.
        saveForLaterModel.onTripToSaveSelected(tripId, tripName, selectTripBottomSheetViewModel.shouldShowChangeAction())
    }

    // ------------------------------------------ List and map -------------------------------------------------- //

    /**
     * The stays cards list when stays cards are on, the hotel list otherwise.
     */
    private fun newListFragment(): Fragment =
        if (appConfig.Feature_Hotels_Stays()) SearchStaysListFragment() else HotelSearchResultsFragment()

    /**
     * Over the map, a tap returns to the list. Otherwise the map opens when maps are ready, or a
     * recovery dialog shows when they can be recovered; if neither holds, the tap does nothing.
     */
    private fun toggleMap() {
        if (contentFragment is MapPresentation) {
            showListFragment()
        } else if (isGoogleMapsReady()) {
            showMapFragment()
        } else if (isGoogleMapsRecoverable()) {
            showRecoverGooglePlayServicesDialog()
        }
    }

    private fun showMapFragment() {
        // The map gets the arguments stored when it was last closed and is added to the back
        // stack, so back or showListFragment pops it.
        val fragment = HotelSearchResultsMapFragment()
        fragment.arguments = model.getMapViewArguments()
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun showListFragment() {
        (contentFragment as? MapPresentation)?.let { model.setMapViewArguments(it.generateArguments()) }
        // Popping to an empty stack makes the back stack listener mark the list for its rebuild.
        supportFragmentManager.popBackStack()
    }

    fun setUpdatedPoppedBackstackUi() {
        // Called once the list has rebuilt after the pop.
        isPoppedBackstackUpdateListUi = false
    }

    fun setToolbarVisibility(visibility: Int) {
        toolbar.visibility = visibility
    }

    /**
     * The map button names the view it switches to, and the filters button shows the active
     * filter count. Over the map the buttons move up by the map's own offset.
     */
    fun refreshButtons() {
        // Without the buttons view, for example before the layout is set, nothing is refreshed.
        val buttons = findViewById<View>(R.id.filtersLayout) ?: return
        val mapPresentation = contentFragment as? MapPresentation
        val state = model.getSearch().value
        // With no search state yet, the screen counts as having no results.
        val hasResults = state != null && !state.isAllResultsEmpty
        ResultsListViews.updateToggleMapUi(
            findViewById(R.id.toggleMap), findViewById(R.id.toggleMapDivider), hasResults, false, mapPresentation != null,
            mapPresentation?.hasOwnMapToggleButton() == true, isGoogleMapsReady() || isGoogleMapsRecoverable(), resultsFabAssets
        )
        ResultsListViews.updateFiltersUi(findViewById(R.id.filters), model.getFilterActiveCount().value ?: 0)
        // For example, a map offset of 48 px gives translationY -48f; the list, which has no
        // offset, gives 0.
        buttons.translationY = -(mapPresentation?.getButtonsTranslationPixels(resources) ?: 0).toFloat()
    }

    fun kickOffSearchThisArea() {
        inlineHotelSearchFormDelegate.kickOffSearchThisArea()
    }

    /**
     * Asks the form delegate for location params at the new map center; the Maybe may complete
     * empty.
     */
    fun mapAreaChanged(center: LatLng): Maybe<HotelSearchLocationParams> =
        inlineHotelSearchFormDelegate.mapAreaChanged(center)

    /**
     * Hands the map the part of the screen left free by the toolbar and the buttons.
     */
    fun updateMapVisibleRect(mapPresentation: MapPresentation) {
        // Both rects are in screen coordinates; when the buttons view is missing, buttonsRect
        // stays empty.
        val visibleRect = android.graphics.Rect()
        findViewById<View>(R.id.content).getGlobalVisibleRect(visibleRect)
        val buttonsRect = android.graphics.Rect()
        findViewById<View>(R.id.filtersLayout)?.getGlobalVisibleRect(buttonsRect)
        mapPresentation.updateVisibleRect(visibleRect, buttonsRect)
    }

    // ------------------------------------------ Inline form -------------------------------------------------- //

    override fun getInlineHotelSearchFormDelegate(): HotelSearchParamsDelegate = inlineHotelSearchFormDelegate

    override fun onGuestsUpdated(roomsGuestsDelegate: RoomsGuestsDelegate) {
        // The new guests are passed to the inline form delegate.
        inlineHotelSearchFormDelegate.onGuestsUpdated(roomsGuestsDelegate)
    }

    /**
     * The inline form has no property types.
     */
    override fun onPropertyTypesUpdated(propertyTypes: List<StaysPropertyType>) {
    }

    override fun logFormOpening() {
        // Opening and closing of the form are logged as separate events.
        AdsTracker.onInlineFormOpened()
    }

    override fun logFormClosing() {
        AdsTracker.onInlineFormClosed()
    }

    // ------------------------------------------ SaveResultListener -------------------------------------------------- //

    override fun handleSessionChange(authState: AuthState) {
        // Member prices depend on the signed-in user.
        model.refreshSearch()
    }

    override fun onHideInterstitialAnimationEnd() {
        // Once the interstitial is gone, the progress indicator is bound again to the poll
        // progress.
        model.getPollProgress().setTargetView(progressIndicator)
    }

    override fun getFilterFabView(): View? = findViewById(R.id.filtersLayout)

    /**
     * Null when the current fragment does not implement SearchProgressListener.
     */
    override fun getResultsFragment(): SearchProgressListener? = contentFragment as? SearchProgressListener

    override fun getCorrespondingSearchPageType(): Vertical = Vertical.HOTELS

    override fun trackAdClick(position: Int) {
        model.trackAdClick(position)
    }

    /**
     * The model's page identifier is used as the prefix.
     */
    override fun getAdPageOriginPrefix(): String = model.getPageIdentifier()

    override fun getFeedbackActivityCategory(): FeedbackScreenType = FeedbackScreenType.HOTELS_SEARCH

    override fun getStorageKeyForInterstitial(): SearchParamsStore.SearchTab = SearchParamsStore.SearchTab.HOTEL

    override fun getSavedResultsForProduct() {
        // Nothing is fetched without a request; its check-in and check-out dates bound the lookup.
        model.getRequest()?.let { getSavedResultsForProduct(TripItemType.HOTEL, it.dates.checkIn, it.dates.checkOut) }
    }

    override fun showRetrySaveResultSnackbar() {
        // The retry snackbars are shown by sflDelegate.
        sflDelegate.showRetrySaveResultSnackbar()
    }

    override fun showRetryRemoveResultSnackbar() {
        sflDelegate.showRetryUnsaveResultSnackbar()
    }

    override fun showSavedSuccessSnackbar(response: TripSummariesAndDetailsResponse) {
        // The success snackbar carries an action for the trip from the response.
        sflDelegate.showSuccessSnackbarWithTripAction(PriceAlertMessage.SAVED_HOTEL_RESULT.message, findViewById(R.id.searchResultsFrame), this, response.trip)
    }

    override fun showRemovedSuccessSnackbar(response: TripSummariesAndDetailsResponse) {
        // With save to trips enabled, the removal snackbar gets a saved drawer action; otherwise
        // it shows only the plain message.
        if (isSaveToTripsEnabled()) {
            showRemoveSuccessWithSavedDrawerAction(PriceAlertMessage.REMOVE_HOTEL_SUCCESS.message, response)
        } else {
            sflDelegate.showSuccessSnackbar(PriceAlertMessage.REMOVED.message)
        }
    }

    override fun updateSearchParamsValueIntoSelectTripViewModel() {
        // Returns without doing anything when there is no request or no location.
        val request = model.getRequest() ?: return
        val location = request.location ?: return
        // Dates are sent as epoch milliseconds at UTC midnight; for example, a check-in one day
        // after the epoch day gives 86,400,000.
        selectTripBottomSheetViewModel.setSearchParamsForTrip(
            location.displayName,
            location.cityId,
            request.dates.checkIn.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
            request.dates.checkOut.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        )
    }

    /**
     * Trip models are updated only after the search completes.
     */
    override fun updateSaveToTripsModels() {
        // The superclass update runs before the early returns, so it happens even without a state,
        // request or search id.
        super.updateSaveToTripsModels()
        val state = model.getSearch().value ?: return
        val request = state.request ?: return
        val searchId = state.searchId ?: return
        // Completion is checked again here against the current state value.
        if (state.isSearchComplete && isSaveToTripsEnabled()) {
            // Results without a hotel id are left out of the list sent to the bottom sheet.
            selectTripBottomSheetViewModel.onSearchResultComplete(state.allResults.mapNotNull { it.hotelId }, request.dates.checkIn, request.dates.checkOut)
            // The state's currency is used, or the selected currency from the settings when the
            // state has none.
            getSavedItemsBottomSheetViewModel<com.pelratra.android.trips.carsaved.HotelTripsDrawer>()
                .onSearchStateUpdated(state.currencyCode ?: applicationSettings.selectedCurrencyCode, searchId, request, state.allResults)
        }
    }

    override fun trackActivityView() {
        // Runs the superclass tracking first and then logs the list view through the model,
        // whatever the model's view log flag is.
        super.trackActivityView()
        model.trackListActivityView(this)
    }
}
