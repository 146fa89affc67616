/*
 * Hosts the flight results screen that is worked through one leg at a time: it starts or resumes a
 * background flight search, receives the search state by local broadcast and passes each update on
 * to the results fragment, the filter screens, the sort bar, the fee buttons and the options menu.
 * The request and a set of one-shot flags (start search, fetch alerts, show disclaimer, log view)
 * are reset from the launch intent or restored from the saved bundle in onCreate. onResume then
 * uses them in a fixed order: toolbar, receivers, search, alerts. Two inner receivers are
 * registered in onResume and unregistered in onPause, and they update searchState and the matching
 * price alert. Bag toggles, currency changes and price calendar dates change the request and rerun
 * the search, and the next broadcast refreshes every view.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.BR
import com.pelratra.android.appbase.tracking.PriceAlertTracker
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.booking.FlightSearchUrls
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.uicomponents.CubaDisclaimerDialogFragment
import com.pelratra.android.common.view.ContentViewUtils
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarDelegate
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarVestigoTracker
import com.pelratra.android.dateselector.flights.pricecalendar.host.PriceCalendarHost
import com.pelratra.android.f1.experiments.ExperimentsRepository
import com.pelratra.android.feedback.FeedbackScreenType
import com.pelratra.android.filter.item.CompositeFilterBase
import com.pelratra.android.flights.generic.FilterType
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.preferences.server.CurrencyCodePreference
import com.pelratra.android.pricealerts.PriceAlertIcon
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
import com.pelratra.android.sharing.ShareHelper
import com.pelratra.android.sharing.Shareable
import com.pelratra.android.streamingsearch.model.StreamingPollYourFiltersEntry
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResult
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightSearchResultLeg
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultLeg
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.StreamingSearchPageType
import com.pelratra.android.streamingsearch.params.inlineform.FlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.inlineform.InlineFlightSearchHost
import com.pelratra.android.streamingsearch.results.filters.FilterDataChangeListener
import com.pelratra.android.streamingsearch.results.filters.YourFiltersViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.results.filters.flight.IrisFilterDataSource
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterCounter
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFiltersNavigationFragment
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.FlightDynamicFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.sort.FlightSortBarView
import com.pelratra.android.streamingsearch.results.filters.flight.sortbar.SortBarViewModel
import com.pelratra.android.streamingsearch.results.filters.sblrt.SBLRTStreamingFlightFiltersActivity
import com.pelratra.android.streamingsearch.results.list.FilterClearable
import com.pelratra.android.streamingsearch.results.list.SearchUpdater
import com.pelratra.android.streamingsearch.results.list.common.PriceAlertsDelegate
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener
import com.pelratra.android.streamingsearch.results.list.common.SearchLoadingIndicator
import com.pelratra.android.streamingsearch.results.list.flight.BagsAndFeesCallbacks
import com.pelratra.android.streamingsearch.results.list.flight.ConfirmDeletePriceAlertDialog
import com.pelratra.android.streamingsearch.results.list.flight.FeeAssistantBottomSheetFragment
import com.pelratra.android.streamingsearch.results.list.flight.FeesBannerButton
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel
import com.pelratra.android.streamingsearch.results.list.flight.FlightSearchCallbacks
import com.pelratra.android.streamingsearch.results.list.flight.HorizontalFiltersDelegate
import com.pelratra.android.streamingsearch.results.list.flight.ImpressionTracker
import com.pelratra.android.streamingsearch.service.InvalidInconsistentStateMarker
import com.pelratra.android.streamingsearch.service.SearchExpirationHost
import com.pelratra.android.streamingsearch.service.SearchExpiredDialog
import com.pelratra.android.streamingsearch.service.StreamingSearchState
import com.pelratra.android.streamingsearch.service.flight.FlightFeeSettings
import com.pelratra.android.streamingsearch.service.flight.SearchUiState
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchBackgroundJob
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchState
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.BaggageFeeTracker
import com.pelratra.android.tracking.events.FlightSearchTracker
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import com.pelratra.android.v1.pricetype.AuthState
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Completable
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.HashSet

/**
 * Implements the host interfaces used by the results fragment, the filters, the inline search
 * form, the price calendar and the price alert helpers. Most overrides read from searchState,
 * which stays null until the first search broadcast arrives, so they must tolerate a missing poll
 * response.
 */
class SBLTabbedSearchResultsActivity : SaveResultListener(), IrisFilterDataSource, SearchExpirationHost,
    ConfirmDeletePriceAlertDialog.DeletePriceAlertListener, PriceAlertsDelegate.PriceAlertCallbacks, FilterClearable, SearchUpdater,
    InlineFlightSearchHost, FlightSearchCallbacks, BagsAndFeesCallbacks, PriceCalendarHost,
    FlightFilterHost<SBLFlightSearchState>, KoinComponent {

    /**
     * Activity-scoped view model that receives the adjusted list of applied filters after each
     * successful poll. It is created first in onCreate, before the content view is set.
     */
    private lateinit var yourFiltersSyncViewModel: YourFiltersViewModel
    /**
     * The search this screen shows. It is set in onCreate from the launch intent or the saved
     * bundle and replaced in onNewIntent, and it is lateinit, so nothing may read it before those
     * setup methods run. It is a separate object from getRequest(), which comes from the search
     * state, so bag changes are written to both.
     */
    private lateinit var request: StreamingFlightSearchRequest
    /**
     * One-shot flag consumed by checkAndStartSearch on the next onResume. True starts a new
     * background search; false only asks the job to rebroadcast its current state.
     */
    private var shouldStartSearch: Boolean = false
    /**
     * Cleared once the disclaimer dialog has been shown, so it appears at most once per request; a
     * new request in onNewIntent sets it again.
     */
    private var showCubaDisclaimer: Boolean = false
    /**
     * Saved and restored with the instance state, and cleared for each new request.
     */
    private var predictorSearchId: String? = null
    /**
     * When true, the next onResume forces a fresh alert fetch instead of fetchOrBroadcastAlerts;
     * checkAndFetchAlerts clears it again.
     */
    private var shouldFetchPriceAlerts = false
    /**
     * Gates both price alert menu items: neither shows until a list broadcast has set this to
     * true.
     */
    private var priceAlertsFetched = false
    /**
     * The saved alert that matches request, or null when none matches. Together with
     * priceAlertsFetched it decides whether the create item or the remove item is visible.
     */
    private var priceAlert: PriceAlert? = null
    /**
     * Latest state parsed from a search broadcast. It is null until the first broadcast and
     * replaced whole on each one, while leg selection and filter resets change it in place.
     */
    private var searchState: SBLFlightSearchState? = null
    /**
     * Both receivers are created lazily once and reused. They are registered on every onResume and
     * unregistered on every onPause, so broadcasts are handled only while the activity is resumed.
     */
    private var alertsReceiver: PriceAlertsReceiver? = null
    private var searchReceiver: BroadcastReceiver? = null
    /**
     * Set when the bag selection or the payment methods change. The next successful search
     * broadcast shows the price-updated snackbar and clears both flags.
     */
    private var bagsCountChanged: Boolean = false
    private var paymentMethodsChanged: Boolean = false
    /**
     * Becomes true after a successful poll that follows a bag change, and false when the user
     * drops both carry-on and checked bags.
     */
    private var showBagsCount: Boolean = false
    /**
     * Starts true when the fares and fees revamp flag is off, so the banner is then treated as
     * dismissed from the start; otherwise it turns true on the first dismissal.
     */
    private var isBagsBannerDismissed: Boolean = false
    /**
     * Set on each onStart and for each new request. The first successful broadcast that has a
     * search id tracks one results-page view and clears it; errors and completed searches clear it
     * as well.
     */
    private var isVestigoViewToBeLogged: Boolean = false
    /**
     * Non-null only when the new search progress feature is on. Otherwise the older
     * progressIndicator view is driven by the poll progress instead.
     */
    private var searchLoadingIndicator: SearchLoadingIndicator? = null

    /**
     * Pixel height of the new loading indicator, used as the price calendar sheet's top padding
     * while the indicator runs; it stays 0 when the feature is off.
     */
    private var loadingIndicatorHeight : Int = 0

    private val priceCalendarDelegate = PriceCalendarDelegate(this)

    private val priceAlertsAppUtils: PriceAlertService by inject()
    private val vestigoSearchTracker: ResultsPageTracker by inject()
    private val currencyLiveData: CurrencyCodePreference by inject()
    private val priceFormatter: PriceFormatter by inject()
    private val schedulersProvider: SchedulersProvider by inject()
    private val sponsoredFlightImpressionRepository: ImpressionTracker by inject()
    private val vestigoPriceAlertTracker: PriceAlertTracker by inject()

    /**
     * Result ids whose sponsored impression has already been reported, so each one is reported at
     * most once per request. The set survives recreation as a string array and is cleared for each
     * new request.
     */
    private val trackedSponsoredResults: MutableSet<String> = HashSet()
    /**
     * Bound to the filters layout as its viewModel variable. It carries the fees and filters click
     * events and the counters shown on the buttons.
     */
    private val blueButtonsViewModel = FlightResultsNavigationViewModel()

    private lateinit var progressIndicator: View
    private lateinit var mediumTypeface: Typeface
    private lateinit var sortBar: FlightSortBarView

    private val dynamicFiltersViewModel: FlightDynamicFilterViewModel by inject()
    private val horizontalFiltersDelegate = HorizontalFiltersDelegate(this, appConfig)
    private val priceCalendarTracker: PriceCalendarVestigoTracker by inject()

    /**
     * The handler is created only on the new-request path in onNewIntent. onStop removes the
     * pending hide so it cannot run after the activity stops.
     */
    private var priceCalendarHandler: Handler? = null
    private val hidePriceCalendarRunnable = Runnable { priceCalendarDelegate.hidePriceCalendar() }

    /**
     * Filter data comes only from a successful poll response; before the first broadcast, or after
     * a failed poll, it is null.
     */
    override fun getFilterData(): FlightFilterData? {
            return if (searchState?.pollResponse?.isSuccessful == true) {
                searchState?.pollResponse?.getFilterData()
            } else null
        }

    private lateinit var inlineFlightSearchFormDelegate: FlightSearchParamsDelegate

    override fun getInlineFlightSearchFormDelegate(): FlightSearchParamsDelegate = inlineFlightSearchFormDelegate

    /**
     * Returns the applied-filter entries of a successful poll, or an empty list when there is no
     * state or the poll failed.
     */
    override fun getYourFilters(): List<StreamingPollYourFiltersEntry> =
        searchState?.pollResponse?.takeIf { it.isSuccessful }?.yourFilters ?: emptyList()
    /**
     * Multi-city requests are stored under their own tab key; every other trip type shares the
     * flight key.
     */
    override fun getStorageKeyForInterstitial(): SearchParamsStore.SearchTab {
            return if (request.tripType === StreamingFlightSearchRequest.TripType.MULTICITY) {
                SearchParamsStore.SearchTab.MULTI_CITY_FLIGHT
            } else {
                SearchParamsStore.SearchTab.FLIGHT
            }
        }

    /**
     * Builds a fresh list on each read, with one toggle button per fee type the poll response
     * enables. For example, with both fee types enabled, carryOnBagsCount 1 and checkedBagsCount
     * 0, it returns two buttons: carry-on marked selected and checked bags unselected. With no
     * state or a failed poll it returns an empty list.
     */
    override val bagsAndFeesItems: List<FeesBannerButton>
        get() {
            val pollResponse = searchState?.pollResponse ?: return ArrayList()
            if (!pollResponse.isSuccessful) {
                return ArrayList()
            }
            val bagsAndFeesItems: MutableList<FeesBannerButton> = ArrayList()
            if (pollResponse.areCarryOnFeesEnabled()) {
                val hasCarryOnBags = request.carryOnBagsCount > 0
                bagsAndFeesItems.add(FeesBannerButton(R.string.FLIGHT_SEARCH_CARRY_ON_BAGS_LABEL, R.drawable.ic_carry_on_bag, hasCarryOnBags, PendingAction { toggleCarryOnBaggageFees() }))
            }
            if (pollResponse.areCheckedBagFeesEnabled()) {
                val hasCheckedBags = request.checkedBagsCount > 0
                bagsAndFeesItems.add(FeesBannerButton(R.string.FLIGHT_SEARCH_CHECKED_BAGS_LABEL, R.drawable.ic_bag_checked, hasCheckedBags, PendingAction { toggleCheckedBaggageFees() }))
            }
            return bagsAndFeesItems
        }

    override fun getFeesResponse(): FlightFeeSettings? = getSearchState()?.pollResponse

    /**
     * The cast requires the layout to hold a TicketBuilderResultsListFragment under
     * R.id.sblTabFragment; otherwise it throws, so callers assume the layout is inflated.
     */
    override fun getResultsFragment(): TicketBuilderResultsListFragment =
        supportFragmentManager.findFragmentById(R.id.sblTabFragment) as TicketBuilderResultsListFragment

    override fun getAdPageOriginPrefix(): String = "F..RP..M"

    override fun getCorrespondingSearchPageType(): StreamingSearchPageType = StreamingSearchPageType.FLIGHTS

    /**
     * Null until a poll response exists, which keeps currency checks and price formatting off
     * until the first broadcast.
     */
    override fun getCurrencyCode(): String? {
            getSearchState()?.pollResponse?.let {
                return it.currencyCode
            }
            return null
        }

    override fun getFeedbackActivityCategory(): FeedbackScreenType = FeedbackScreenType.FLIGHTS_SEARCH

    /**
     * Feeds the currency menu item, which is configured as not ready until the poll response
     * carries a currency code.
     */
    private val isSearchCurrencyReady: Boolean
        get() = getSearchState()?.pollResponse?.currencyCode != null

    /**
     * Reports the banner as not dismissed only when the poll succeeded, the response has bag fees
     * enabled, the revamp flag is on and the user has not dismissed it. Every other case reports
     * dismissed, including the time before the first poll.
     */
    override val isBagsAndFeesBannerDismissed: Boolean
        get() {
            if (searchState?.pollResponse?.isSuccessful == true) {
                val bagsAndFeesViewSelectionFlagCheck = appConfig.Feature_Fares_And_Fees_Revamp()
                val isValidResponseFreeOfBagFees = searchState?.pollResponse?.hasBagFeesEnabled() == true
                if (!isBagsBannerDismissed && isValidResponseFreeOfBagFees && bagsAndFeesViewSelectionFlagCheck) {
                    return false
                }
            }
            return true
        }

    /**
     * This screen supplies no composite filter map, and updateIrisFilterData below is empty to
     * match.
     */
    override val irisFilterData: Map<FilterType, CompositeFilterBase>?
        get() = null

    override fun getSearchId(): String? = searchState?.pollResponse?.searchId

    override fun getSearchState(): SBLFlightSearchState? {
        return searchState
    }

    /**
     * Always true, so any host code that checks it takes the dual-pane path on this screen.
     */
    override fun isDualPane(): Boolean {
        return true
    }

    /**
     * Records the chosen leg in the current search state and re-renders the results list from that
     * changed state. No new search is started.
     */
    fun onLegSelected(legNumber: Int, leg: SBLFlightSearchResultLeg) {
        searchState?.selectLeg(legNumber, leg)
        resultsFragmentOnSearchBroadcast()
    }

    /**
     * Moves the visible leg tab. Without a search state the index is dropped, but the fragment is
     * still asked to re-render.
     */
    fun setCurrentLeg(newIndex: Int) {
        this.searchState?.currentLegIndex = newIndex
        resultsFragmentOnSearchBroadcast()
    }

    /**
     * Looks up the sort bar again and gives it a new view model on each search broadcast, so the
     * model sees the current searchState and result count.
     */
    private fun updateSortBar() {
        sortBar = findViewById<View>(R.id.flightsSortBar) as FlightSortBarView
        val viewModel = flightSortBarViewModel
        sortBar.setViewModel(viewModel, this)
    }

    /**
     * The order matters. The filters view model exists before the layout is inflated, and request
     * is set by one of the two setup methods before the inline form delegate and the price
     * calendar read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createYourFiltersViewModel()
        ContentViewUtils.setContentView(this, R.layout.sbl_tabbed_results_activity)
        priceAlertsDelegate = PriceAlertsDelegate(this)
        priceAlertsDelegate?.restoreInstanceState(savedInstanceState)
        // Throws if the medium font resource cannot be loaded; the typeface is used later for the
        // price-updated snackbar.
        mediumTypeface = ResourcesCompat.getFont(this, R.font.font_family_medium)!!
        // Cleared before setupFromSavedInstanceState adds the saved ids back, so the set holds
        // only what was saved.
        trackedSponsoredResults.clear()
        if (savedInstanceState == null) {
            setupFromScratch()
        } else {
            setupFromSavedInstanceState(savedInstanceState)
        }
        inlineFlightSearchFormDelegate = FlightSearchParamsDelegate(this)
        inlineFlightSearchFormDelegate.restoreInstanceState(savedInstanceState)
        setupCurrencyPicker()
        // A tap on the fees button is tracked first, and then the fee assistant bottom sheet is
        // opened.
        blueButtonsViewModel.onFeesClickedEvent.observe(this, Observer {
            BaggageFeeTracker.onFeeAssistantTapped()
            FeeAssistantBottomSheetFragment.show(supportFragmentManager)
        })
        // Opens the filters screen with the currently selected legs. They go in as a parcelable
        // ArrayList, and toArrayList reuses the list when it already is one.
        blueButtonsViewModel.onFiltersClickEvent.observe(this, Observer { view ->
            val intent = Intent(this@SBLTabbedSearchResultsActivity, SBLRTStreamingFlightFiltersActivity::class.java)
            intent.putParcelableArrayListExtra("SBLStreamingFlightFiltersActivity.KEY_SELECTED_LEGS", toArrayList(getSelectedLegs()))
            startActivity(intent)
        })

        progressIndicator = findViewById(R.id.progressIndicator)
        DataBindingUtil.bind<ViewDataBinding>(findViewById(R.id.filtersLayout))?.run {
            setLifecycleOwner(this@SBLTabbedSearchResultsActivity)
            // binding variable id of the navigation buttons view model
            setVariable(BR.viewModel, blueButtonsViewModel)
        }
        // The new indicator and its height are read only with the feature on; otherwise
        // searchLoadingIndicator stays null and the indicator calls below are skipped.
        if (appConfig.Feature_New_Search_Progress()) {
            searchLoadingIndicator = findViewById(R.id.progressIndicatorNew)
            loadingIndicatorHeight = resources.getDimensionPixelSize(R.dimen.loadingIndicatorHeight)
        }
        // Pins the progress view's pivot to its left edge, so any scaling of the bar grows from
        // the left.
        progressIndicator.pivotX = 0f

        // The calendar gets two callbacks: one rebuilds the options menu, the other toggles the
        // app bar when the calendar opens or closes.
        priceCalendarDelegate.initPriceCalendar(request,
            { invalidateOptionsMenu() },
            { onCalendarOpenClose() }
        )
        horizontalFiltersDelegate.init()
    }

    private fun createYourFiltersViewModel() {
        yourFiltersSyncViewModel = ViewModelProviders.of(this).get(YourFiltersViewModel::class.java)
    }

    /**
     * Fresh-launch setup. The request extra is required and the !! throws without it. The reuse
     * flag is inverted, so a reused search only gets a state rebroadcast in onResume.
     */
    private fun setupFromScratch() {
        request = intent.getParcelableExtra(EXTRA_FLIGHT_REQUEST)!!
        // Reusing existing search - trigger will not be required
        shouldStartSearch = !intent.getBooleanExtra("StreamingFlightSearchResultsActivity.EXTRA_REUSE_EXISTING_SEARCH", false)
        showCubaDisclaimer = true

        predictorSearchId = null
        shouldFetchPriceAlerts = true
        priceAlertsFetched = false
        priceAlert = null

        // When the screen is opened from a notification that names an experiment, the assignment
        // runs on the io scheduler, its result is observed on main, and errors are only logged.
        if (intent.getBooleanExtra("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", false)) {
            intent.getStringExtra("com.pelratra.android.push.payload.GcmPayload.KEY_ASSIGN_XP")?.let {
                addSubscription(ExperimentsRepository().assign(it)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe({ }, RxUtils.rx3LogExceptions()))
            }
        }
        isBagsBannerDismissed = !appConfig.Feature_Fares_And_Fees_Revamp()

        isVestigoViewToBeLogged = false
    }

    /**
     * Restores the fields written by onSaveInstanceState under the same keys. priceAlert is not
     * part of the bundle, so it stays null until an alert broadcast sets it.
     */
    private fun setupFromSavedInstanceState(savedInstanceState: Bundle) {
        request = savedInstanceState.getParcelable(KEY_FLIGHT_REQUEST)!!
        shouldStartSearch = savedInstanceState.getBoolean(KEY_SHOULD_START_SEARCH)
        showCubaDisclaimer = savedInstanceState.getBoolean(KEY_SHOW_CUBA_DISCLAIMER)

        predictorSearchId = savedInstanceState.getString(KEY_PREDICTOR_SEARCH_ID)
        shouldFetchPriceAlerts = savedInstanceState.getBoolean(KEY_SHOULD_FETCH_PRICE_ALERTS)
        priceAlertsFetched = savedInstanceState.getBoolean(KEY_PRICE_ALERTS_FETCHED)
        bagsCountChanged = savedInstanceState.getBoolean(KEY_BAGS_COUNT_CHANGED)
        showBagsCount = savedInstanceState.getBoolean(KEY_CAN_SHOW_BAGS_COUNT)
        paymentMethodsChanged = savedInstanceState.getBoolean(KEY_PAYMENT_METHODS_CHANGED)
        isBagsBannerDismissed = savedInstanceState.getBoolean(KEY_BAGS_AND_FEES_BANNER_DISMISSED)

        val serializedResults = savedInstanceState.getStringArray(KEY_TRACKED_SPONSORED_RESULTS)
        if (serializedResults != null) {
            trackedSponsoredResults.addAll(listOf(*serializedResults))
        }
        isVestigoViewToBeLogged = savedInstanceState.getBoolean(KEY_MUST_LOG_VESTIGO_VIEW)
    }

    /**
     * With the currency feature on, every value the currency preference emits goes to
     * checkCurrencyAndStartSearch. That call restarts the search only when the value differs from
     * the poll response's currency.
     */
    private fun setupCurrencyPicker() {
        if (appConfig.Feature_Change_Currency_RP()) {
            currencyLiveData.observe(this, Observer { currency: String -> checkCurrencyAndStartSearch(currency) })
        }
    }

    /**
     * Listens only for flight search broadcasts from the background job; the same receiver
     * instance is registered on every resume.
     */
    private fun setupSearchReceiver() {
        if (searchReceiver == null) {
            searchReceiver = SearchResultsReceiver()
        }
        searchReceiver?.let {
            val filter = IntentFilter("SBLFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST")
            LocalBroadcastManager.getInstance(this).registerReceiver(it, filter)
        }
    }

    private fun setupAlertsReceiver() {
        if (alertsReceiver == null) {
            alertsReceiver = PriceAlertsReceiver()
        }
        alertsReceiver?.let {
            val filter = IntentFilter("PriceAlertsService.ACTION_PRICE_ALERTS_BROADCAST")
            LocalBroadcastManager.getInstance(this).registerReceiver(it, filter)
        }
    }

    /**
     * False until a poll response exists. For example, a poll currency of USD and a preference
     * value of EUR give true, and so does a null argument when the poll has a currency.
     */
    private fun hasCurrencyChanged(currencyCode: String?): Boolean {
        return getSearchState() != null && getSearchState()?.pollResponse != null && this.getCurrencyCode() != currencyCode
    }

    /**
     * Restarts the search through the inline form, using the multi-city path or the one-way and
     * round-trip path to match the request, and then rebuilds the menu.
     */
    private fun checkCurrencyAndStartSearch(currencyCode: String) {
        if (hasCurrencyChanged(currencyCode)) {
            if (request.tripType === StreamingFlightSearchRequest.TripType.MULTICITY) {
                inlineFlightSearchFormDelegate.validateAndStartMulticitySearch(false)
            } else {
                inlineFlightSearchFormDelegate.validateAndStartOwRtSearch(false)
            }
            invalidateOptionsMenu()
        }
    }

    override fun updateSearchFromFilters() {
        updateSearch()
    }

    /**
     * The fragment is told first that an update is starting, then the background job reruns the
     * search. The new indicator, when present, restarts and pads the calendar sheet by its height.
     */
    override fun updateSearch() {
        getResultsFragment().onSearchUpdateStarted()
        SBLFlightSearchBackgroundJob.updateSearch()

        searchLoadingIndicator?.let {
            priceCalendarDelegate.setBottomSheetTopPadding(loadingIndicatorHeight)
            it.start()
        }
    }

    override fun postponeSearchExpiration() {
        SBLFlightSearchBackgroundJob.postponeExpiration()
    }

    override fun broadcastCurrentState() {
        SBLFlightSearchBackgroundJob.broadcastCurrentState()
    }

    /**
     * A sign-in change repolls the search and drops the known alert. On sign-out the alerts are
     * fetched at once and the flag stops onResume from fetching again. On sign-in the fetch waits
     * for the next onResume.
     */
    override fun handleSessionChange(sessionChange: AuthState) {
        SBLFlightSearchBackgroundJob.repollCurrentSearch()
        priceAlertsFetched = false
        priceAlert = null
        if (sessionChange === AuthState.SIGNED_OUT) {
            shouldFetchPriceAlerts = false
            PriceAlertsService.fetchAlerts(this)
        } else {
            shouldFetchPriceAlerts = true
        }
        invalidateOptionsMenu()
    }

    /**
     * Dynamic filters are fed only with their feature flag on and only once a search state exists.
     */
    private fun updateDynamicFiltersData() {
        if (appConfig.Feature_Dynamic_Filters()) {
            searchState?.run {
                dynamicFiltersViewModel.updateDynamicFiltersData(this)
            }
        }
    }

    private fun updateHorizontalFilterFragment() {
        horizontalFiltersDelegate.updateFragment(searchState)
    }

    /**
     * Acts only on a successful poll that has filter data and a non-empty list of applied filters.
     * It folds those entries into the filter data and then posts them to the view model, which
     * delivers them to observers asynchronously.
     */
    private fun adjustYourFilters() {
        searchState?.pollResponse?.takeIf { it.isSuccessful && it.getFilterData() != null }?.let { pollResponse ->
            val yourFilters = pollResponse.yourFilters
            if (yourFilters.isNotEmpty()) {
                pollResponse.getFilterData()?.adjustYourFilters(yourFilters)
                yourFiltersSyncViewModel.yourFiltersState.postValue(yourFilters)
            }
        }
    }

    /**
     * Runs only while the navigation fragment is attached, so the applied filters are adjusted
     * only on that path, before the fragment reloads.
     */
    private fun updateFilterNavigationFragment() {
        (supportFragmentManager.findFragmentById(R.id.flightFiltersNavigationFragment) as? FlightFiltersNavigationFragment)?.let {
            adjustYourFilters()
            it.onFilterDataChanged()
        }
    }

    /**
     * Reaches the filter dialog by the tag openFragment shows it under; nothing happens when no
     * dialog is open.
     */
    private fun updateFilterDialogFragment() {
        (supportFragmentManager.findFragmentByTag(TAG_FILTER_DIALOG) as? FilterDataChangeListener)?.onFilterDataChanged()
    }

    override fun notifyFragments() {
        updateFilterNavigationFragment()
        updateFilterDialogFragment()
    }

    /**
     * Receivers are registered before the search is started or asked to rebroadcast, so the
     * broadcast that follows has a listener. The toolbar is filled from request first.
     */
    override fun onResume() {
        super.onResume()
        loadToolbarContents()
        setupSearchReceiver()
        setupAlertsReceiver()
        checkAndStartSearch()
        checkAndFetchAlerts()
    }

    /**
     * Each return to the foreground allows one more results-page view to be logged on the next
     * successful broadcast.
     */
    override fun onStart() {
        super.onStart()
        isVestigoViewToBeLogged = true
    }

    /**
     * The flag is cleared before the job starts, so a later resume only asks for a rebroadcast.
     * The new indicator starts here only if the interstitial is already hidden; otherwise
     * onHideInterstitialAnimationEnd starts it.
     */
    private fun checkAndStartSearch() {
        if (shouldStartSearch) {
            shouldStartSearch = false
            SBLFlightSearchBackgroundJob.startSearch(request)
            FlightsPriceOption.setInfantInLapOverride(request)

            if (interstitialHidden()) {
                searchLoadingIndicator?.run {
                    priceCalendarDelegate.setBottomSheetTopPadding(loadingIndicatorHeight)
                    start()
                }
            }
        } else {
            SBLFlightSearchBackgroundJob.broadcastCurrentState()
        }
    }

    /**
     * The first resume after a reset forces a network fetch; later resumes let the service fetch
     * or rebroadcast what it already has.
     */
    private fun checkAndFetchAlerts() {
        if (shouldFetchPriceAlerts) {
            shouldFetchPriceAlerts = false
            PriceAlertsService.fetchAlerts(this)
        } else {
            PriceAlertsService.fetchOrBroadcastAlerts(this)
        }
    }

    override fun trackActivityView() {
        super.trackActivityView()
        FlightSearchUrls.trackListActivityView(this, request)
    }

    /**
     * Replaces the action bar title with a custom view, then fills in the route title, the date
     * summary and the traveler total from request.
     */
    private fun loadToolbarContents() {
        supportActionBar?.let {
            it.setCustomView(R.layout.streamingsearch_flights_results_toolbar_with_passenger_icon)
            it.setDisplayShowCustomEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        val actionBarView = findViewById<Toolbar>(R.id.toolbar)
        val titleTextView: TextView = actionBarView.findViewById(R.id.customTitle)
        titleTextView.text = buildTitle()

        val dateSubtitleTextView: TextView = actionBarView.findViewById(R.id.dateSubtitle)
        dateSubtitleTextView.text = request.buildDateSummary(this)

        val travelersTextView: TextView = actionBarView.findViewById(R.id.travelerCount)
        travelersTextView.text = StringUtils.formatIntForDisplay(request.ptcParams.total)
    }

    private fun buildTitle(): String {
        val origin = request.origin.getDestinationTitle(null)
        val destination = request.destination.getDestinationTitle(null)
        return i18NUtils.getString(R.string.FLIGHT_SEARCH_RESULTS_TITLE, origin, destination)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inlineFlightSearchFormDelegate.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back goes first to the inline form, then to the price calendar, and reaches the default
     * handling only when neither of them used it.
     */
    override fun onBackPressed() {
        var isConsumed = inlineFlightSearchFormDelegate.onBackPressed()
        if (!isConsumed) {
            isConsumed = priceCalendarDelegate.onBackPressed()
        }
        if (!isConsumed) {
            super.onBackPressed()
        }
    }

    /**
     * Once the interstitial is gone, the new indicator starts. If the search already finished, it
     * ends at once and hands its final padding to the calendar sheet. A pending search modal is
     * then shown.
     */
    override fun onHideInterstitialAnimationEnd() {
        searchLoadingIndicator?.run {
            priceCalendarDelegate.setBottomSheetTopPadding(loadingIndicatorHeight)
            start()

            val pollResponse = searchState?.pollResponse
            if (pollResponse != null && pollResponse.isSearchComplete) {
                endWithCustomAction { bottomPadding: Int ->
                    priceCalendarDelegate.setBottomSheetTopPadding(bottomPadding)
                }
            }
        }
        showSearchModalIfAppropriate()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actionbar_flight_result, menu)
        return true
    }

    /**
     * Both price alert items need a request that supports alerts, the no-personal-data flag off
     * and a fetched alert list, and a null priceAlert picks which one shows. For example, fetched
     * with no match shows create and hides remove. Edit search is always hidden here, and the
     * filter count is also pushed to the filters button.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val showPriceAlerts = request.supportsPriceAlerts() && !appConfig.Feature_Server_NoPersonalData()
        val filterCount: Int = FlightFilterCounter.getActiveFiltersCount(this)
        val showClearFilters = filterCount > 0
        updatePriceAlertMenuItem(menu, showPriceAlerts)
        menu.findItem(R.id.removePriceAlert).run {
            isVisible = showPriceAlerts && priceAlertsFetched && priceAlert != null
            setIcon(PriceAlertIcon.SAVED_SEARCH_RESULTS.icon)
        }
        menu.findItem(R.id.share).isVisible = ShareHelper.canShare(searchState)
        menu.findItem(R.id.clearFilters).isVisible = showClearFilters
        menu.findItem(R.id.editSearch).isVisible = false
        if (appConfig.Feature_Change_Currency_RP()) currencySelectorDelegate.value.run{
                configureCurrencyItem(menu, isSearchCurrencyReady, this@SBLTabbedSearchResultsActivity)
        }
        blueButtonsViewModel.countFilters.setValue(filterCount)
        return true
    }

    private fun updatePriceAlertMenuItem(menu: Menu, showPriceAlerts: Boolean) {
        menu.findItem(R.id.createPriceAlert).run {
            isVisible = showPriceAlerts && priceAlertsFetched && priceAlert == null
            setIcon(PriceAlertIcon.NOT_SAVED_SEARCH_RESULTS.icon)
        }
    }

    /**
     * Home first closes an open price calendar, and the base class then gets the first chance at
     * any other item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home && priceCalendarDelegate.onBackPressed()) return true
        var handled = super.onOptionsItemSelected(item)
        if (!handled) {
            when (item.itemId) {
                R.id.editSearch -> {
                    inlineFlightSearchFormDelegate.openInlineForm()
                    handled = true
                }

                R.id.clearFilters -> {
                    clearFilters()
                    handled = true
                }

                // When the strong opt-in dialog is needed, the alert is created later in
                // onStrongOptinDialogClosed, not here.
                R.id.createPriceAlert -> {
                    if (shouldShowStrongOptinDialog()) {
                        StrongOptinDialogFragment.show(true, userEmail, supportFragmentManager)
                    } else {
                        createPriceAlert()
                    }

                    handled = true
                }

                // The remove item is visible only when priceAlert is non-null, which
                // confirmRemovePriceAlert relies on for its !!. The retry count is reset before
                // each user-started removal.
                R.id.removePriceAlert -> {
                    priceAlertsDelegate?.resetRetryCount()
                    confirmRemovePriceAlert()
                    handled = true
                }

                // Sharing needs a poll response for the sharing path; without one the item is
                // still reported as handled.
                R.id.share -> {
                    val shareSubject = getString(R.string.FLIGHT_SEARCH_SHARE_SUBJECT)
                    searchState?.pollResponse?.let { pollResponse ->
                        ShareHelper.share(this, Shareable { pollResponse.getSharingPath() }, shareSubject, vestigoActivityInfoExtractor.extractActivityInfo(this))
                    }
                    handled = true
                }
            }
        }
        return handled
    }

    /**
     * Writes the bag choice to both the screen's request and the search state's request, then
     * reruns the search. For example, includeCarryOn false with 0 checked bags hides the bag
     * count, and bagsCountChanged makes the next successful poll show the price-updated snackbar.
     */
    override fun updateIncludedBags(includeCarryOn: Boolean, checkedBagsCount: Int) {
        bagsCountChanged = true

        if (!includeCarryOn && checkedBagsCount == 0) {
            // Let's not show the bags count if the user is removing selection.
            showBagsCount = false
        }

        request.setIncludeCarryOnFee(includeCarryOn)
        request.checkedBagsCount = checkedBagsCount

        getRequest()?.setIncludeCarryOnFee(includeCarryOn)
        getRequest()?.checkedBagsCount = checkedBagsCount

        updateSearch()

        this.updateFeeCalculatorView()
    }

    /**
     * Flips carry-on: a count of 0 turns it on, anything else turns it off. For example, carry-on
     * 1 with checked 0 turns it off, and because both are then zero the bag count is hidden.
     */
    private fun toggleCarryOnBaggageFees() {
        val includeCarryOn = request.carryOnBagsCount == 0
        bagsCountChanged = true
        if (!includeCarryOn && request.checkedBagsCount == 0) {
            showBagsCount = false
        }
        request.setIncludeCarryOnFee(includeCarryOn)
        getRequest()?.setIncludeCarryOnFee(includeCarryOn)
        updateSearch()
        updateFeeCalculatorView()
    }

    /**
     * Flips checked bags between 0 and 1. For example, a count of 2 becomes 0, and it becomes 1
     * only from 0.
     */
    private fun toggleCheckedBaggageFees() {
        val checkedBagsCount = if (request.checkedBagsCount == 0) 1 else 0
        bagsCountChanged = true
        if (request.carryOnBagsCount == 0 && checkedBagsCount == 0) {
            showBagsCount = false
        }
        request.checkedBagsCount = checkedBagsCount
        getRequest()?.checkedBagsCount = checkedBagsCount
        updateSearch()
        updateFeeCalculatorView()
    }

    /**
     * Only the first dismissal refreshes the results adapter and shows the fees tooltip; later
     * calls change nothing.
     */
    override fun bagsAndFeesBannerDismissed() {
        val isBagsDismissed: Boolean = isBagsBannerDismissed
        isBagsBannerDismissed = true
        if (!isBagsDismissed) {
            getResultsFragment().refreshAdapterDueToDismissingFeesBanner()
            blueButtonsViewModel.showFeesToolTip()
        }
    }

    override fun paymentMethodsChanged() {
        paymentMethodsChanged = true
    }

    /**
     * Equal requests with an unchanged currency are ignored, so a repeated launch keeps the
     * running search. A changed currency restarts even the same request. The new search itself
     * starts in the onResume that follows.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        var newRequest: StreamingFlightSearchRequest? = intent.getParcelableExtra(EXTRA_FLIGHT_REQUEST)

        // Only continue when the request or the currency changed
        if (newRequest == request && !hasCurrencyChanged(currencyLiveData.value)) {
            newRequest = null
        }

        newRequest?.let {
            request = it
            shouldStartSearch = true
            showCubaDisclaimer = true
            predictorSearchId = null
            shouldFetchPriceAlerts = true
            priceAlertsFetched = false
            priceAlert = null
            isVestigoViewToBeLogged = true
            // For this build flavor only, the interstitial is shown again for the new request, and
            // the price calendar is hidden after 400 ms.
            if (buildConfigHelper.isMomondo) {
                hideInterstitial = false
                showCustomInterstitialIfRequired(intent, false)

                // Hide the price calendar after a short delay
                priceCalendarHandler = Handler()
                priceCalendarHandler!!.postDelayed(hidePriceCalendarRunnable, 400)
            }
            priceAlertsDelegate?.resetRetryCount()
            inlineFlightSearchFormDelegate.displayRequest(it)
            trackedSponsoredResults.clear()
            invalidateOptionsMenu()
        }
    }

    /**
     * Mirrors setupFromSavedInstanceState key for key. The inline form and the price alert helper
     * save their own state into the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_FLIGHT_REQUEST, request)
        outState.putBoolean(KEY_SHOULD_START_SEARCH, shouldStartSearch)
        outState.putBoolean(KEY_SHOW_CUBA_DISCLAIMER, showCubaDisclaimer)
        outState.putString(KEY_PREDICTOR_SEARCH_ID, predictorSearchId)
        outState.putBoolean(KEY_SHOULD_FETCH_PRICE_ALERTS, shouldFetchPriceAlerts)
        outState.putBoolean(KEY_PRICE_ALERTS_FETCHED, priceAlertsFetched)
        outState.putBoolean(KEY_BAGS_COUNT_CHANGED, bagsCountChanged)
        outState.putBoolean(KEY_CAN_SHOW_BAGS_COUNT, showBagsCount)
        outState.putBoolean(KEY_PAYMENT_METHODS_CHANGED, paymentMethodsChanged)
        outState.putBoolean(KEY_BAGS_AND_FEES_BANNER_DISMISSED, isBagsBannerDismissed)
        outState.putBoolean(KEY_MUST_LOG_VESTIGO_VIEW, isVestigoViewToBeLogged)
        inlineFlightSearchFormDelegate.onSaveInstanceState(outState)
        priceAlertsDelegate?.saveInstanceState(outState)
        outState.putStringArray(KEY_TRACKED_SPONSORED_RESULTS, trackedSponsoredResults.toTypedArray())
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            intent = Intent(this, SBLTabbedSearchResultsActivity::class.java)
            try {
                stopService(intent)
            } catch (e: DeadObjectException) {
                CrashReporter.debug(TAG, "Ignoring $e")
            }
        }
    }

    /**
     * The modal id is stored as shown before the delayed display, so a modal is offered at most
     * once even if the activity goes away during the 500 ms delay.
     */
    private fun showSearchModalIfAppropriate() {
        searchState?.unShownSearchModal?.let { searchModal ->
            AppPreferences.getInstance().addFlightShownModalId(searchModal.id)
            Handler().postDelayed(ShowModalRunnable(
                    searchModal,
                    this
            ), SEARCH_MODAL_APPEARANCE_DELAY_MS)
        }
    }

    /**
     * Resets filters and sorting on the current state; before the first broadcast it does nothing.
     */
    override fun clearFilters() {
        if (searchState != null) {
            (searchState as SBLFlightSearchState).resetFiltersAndSorter(this)
        }
    }

    override fun updateIrisFilterData() {
    }

    /**
     * No Iris filter data exists here, so there is nothing to copy into the filter data.
     */
    override fun updateV8FilterData() {
    }

    /**
     * Refreshes the results list, the filter navigation fragment and the horizontal filter bar
     * from the current state without starting a new search.
     */
    override fun onFilterStateChanged() {
        resultsFragmentOnSearchBroadcast() // update results list
        updateFilterNavigationFragment() // update the filter navigation fragment
        updateHorizontalFilterFragment()
    }

    override fun trackRestartSearch() {
    }

    /**
     * Starts the job again with the screen's request. The search receiver calls it when a
     * broadcast reports that no search has started.
     */
    override fun restartSearch() {
        SBLFlightSearchBackgroundJob.startSearch(request)
    }

    /**
     * Flips the app bar on each open or close, so it relies on the bar being visible while the
     * calendar is closed.
     */
    private fun onCalendarOpenClose() {
        // Toggles the app bar when the price calendar opens or closes
        findViewById<View?>(R.id.flightsAppBar)?.let {
            it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Builds a weekly alert from the request, with the currency taken from preferences instead of
     * the poll response. The one-way flag is derived: a null return date gives true. Offline, only
     * the no-internet dialog is shown.
     */
    fun createPriceAlert() {
        if (NetworkUtils.deviceIsOnline(this)) {
            val priceAlert = PriceAlertCreationRequest(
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
            PriceAlertsService.addAlert(this, priceAlert)
            FlightSearchTracker.onCreatePriceAlertClick()
            vestigoPriceAlertTracker.trackPriceAlertToggled(vestigoActivityInfoExtractor.extractActivityInfo(this), true)
        } else {
            showNoInternetDialog()
        }
    }

    override fun getFilterFabView(): View? = null

    override fun setFilterTitle(@StringRes resId: Int) {
        // do nothing
    }


    /**
     * postValue lets callers on any thread change the filters button's visibility.
     */
    override fun setFiltersFabVisible(showFab: Boolean) {
        blueButtonsViewModel.fabVisible.postValue(showFab)
    }

    /**
     * Deletes through the alerts service; the result comes back as a DELETE broadcast to
     * PriceAlertsReceiver.
     */
    override fun onDeletePriceAlertConfirmed(alertId: String) {
        if (NetworkUtils.deviceIsOnline(this)) {
            PriceAlertsService.deleteAlert(this, alertId)
            FlightSearchTracker.onRemovePriceAlertClick()
            vestigoPriceAlertTracker.trackPriceAlertToggled(vestigoActivityInfoExtractor.extractActivityInfo(this), false)
        } else {
            showNoInternetDialog()
        }
    }

    override fun onDeletePriceAlertCanceled() {
        // nothing
    }

    override fun onStrongOptinDialogClosed() {
        createPriceAlert()
    }

    /**
     * Defaults to the first leg, index 0, while there is no search state.
     */
    fun getCurrentLeg(): Int {
        return searchState?.currentLegIndex ?: 0
    }

    /**
     * Clears the leg's selection in the state, then re-renders the results fragment from it.
     */
    fun clearLeg(legNumber: Int) {
        searchState?.clearLeg(legNumber)
        this.getResultsFragment().onSearchStateBroadcast()
    }

    /**
     * Requires a search state; the !! throws if this is called before the first broadcast.
     */
    override fun getAirlineLogoUrl(value: String): String {
        return getSearchState()!!.pollResponse.getAirlineLogoUrl(value)
    }

    /**
     * Stops listening to broadcasts while paused and detaches the progress view from the poll
     * progress. attachProgressBarToSearch puts it back on the next successful broadcast when the
     * old indicator is in use.
     */
    override fun onPause() {
        super.onPause()
        val searchReceiver = searchReceiver;
        if(searchReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(searchReceiver)
        val alertsReceiver = alertsReceiver;
        if(alertsReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(alertsReceiver)

        if (searchState != null && searchState?.pollProgress != null) {
            searchState?.pollProgress?.clearTargetView()
        }
    }

    /**
     * Returns null until the poll response has a currency; otherwise the price is rounded and
     * formatted in that currency.
     */
    override fun getFormattedPrice(price: Int): String? {
        return getCurrencyCode()?.let { priceFormatter.formatPriceRounded(price, it) }
    }

    /**
     * Hides the old progress bar and cancels a pending delayed calendar hide, so it cannot run
     * while stopped.
     */
    override fun onStop() {
        super.onStop()
        progressIndicator.visibility = View.GONE
        priceCalendarHandler?.removeCallbacks(hidePriceCalendarRunnable)
    }

    override fun trackAdClick(position: Int) {
        FlightSearchTracker.onAdClick(position)
    }

    override fun logFormOpening() {
        FlightSearchTracker.onInlineFormOpened()
    }

    override fun logFormClosing() {
        FlightSearchTracker.onInlineFormClosed()
    }

    override fun closeFragment(fragment: DialogFragment) {
        fragment.dismiss()
    }

    /**
     * Passes the current search id to the dialog when one is known. Showing is queued as a pending
     * action under TAG_FILTER_DIALOG, the tag updateFilterDialogFragment looks up.
     */
    override fun openFragment(fragment: DialogFragment) {
        searchState?.pollResponse?.let {
            it.searchId?.let {
                var arguments = fragment.arguments
                if(arguments == null) arguments = Bundle()
                arguments.putString("StreamingFilterHost.ARGUMENT_SEARCH_ID", it)
                fragment.arguments = arguments
            }
        }

        addPendingAction(PendingAction { fragment.show(supportFragmentManager, TAG_FILTER_DIALOG) })
    }

    override fun showRetrySaveResultSnackbar() {
        priceAlertsDelegate?.showRetryCreatePriceAlertSnackbar()
    }

    override fun showSavedSuccessSnackbar(response: TripSummariesAndDetailsResponse) {
        priceAlertsDelegate?.showCreationSuccessSnackbar()
    }

    override fun retryDeletePriceAlert(alertId: String) {
        onDeletePriceAlertConfirmed(alertId)
    }

    override fun showRetryRemoveResultSnackbar() {
        priceAlertsDelegate?.showRetryRemovePriceAlertSnackbar(priceAlert?.id)
    }

    override fun showRemovedSuccessSnackbar(response: TripSummariesAndDetailsResponse) {
        priceAlertsDelegate?.showRemovalSuccessSnackbar()
    }

    override fun retryCreatePriceAlert() {
        createPriceAlert()
    }

    /**
     * Falls back to an empty list while there is no search state.
     */
    fun getSelectedLegs(): List<SBLMergedFlightSearchResultLeg> {
        return searchState?.selectedLegs ?: ArrayList()
    }

    override fun showPriceCalendar() {
        return priceCalendarDelegate.showPriceCalendar()
    }

    /**
     * Applies the calendar's dates to the inline form and starts a new one-way or round-trip
     * search from the results page. A nonstop choice adds the stops filter.
     */
    override fun kickOffSearchFromPriceCalendar(startDate: LocalDate, endDate: LocalDate, isNonstop: Boolean, menuItem: View) {
        priceCalendarTracker.trackFlightPriceCalendarApplied(getSearchState()?.pollResponse?.searchId)
        val nonStopFilter = if (isNonstop) NONSTOP_DEEP_LINK_FILTER else null
        inlineFlightSearchFormDelegate.applyNewDates(startDate, endDate)
        inlineFlightSearchFormDelegate.validateAndStartOwRtSearch(menuItem, SearchPageType.RESULTS_PAGE, nonStopFilter, false)
    }

    /**
     * Resolves a new sort bar view model from Koin on each read, passing the current state, the
     * filtered round-trip result count (null without a response) and the dynamic filters flag.
     */
    private val flightSortBarViewModel: SortBarViewModel
        get() {
            return get {
                parametersOf(
                        searchState,
                        searchState?.pollResponse?.filteredRoundTripResults?.size,
                        appConfig.Feature_Dynamic_Filters()
                )
            }
        }

    /**
     * An id is added only when the tracker reports success, so a failed report can be retried the
     * next time the result is shown. For example, a first call that returns false leaves the id
     * out, and the next call tries again.
     */
    fun recordSponsoredResultImpression(sponsoredResult: SBLFlightSearchResult) {
        // record sponsored result impression unless previously recorded and flagged
        if (!trackedSponsoredResults.contains(sponsoredResult.resultId) && sponsoredFlightImpressionRepository.trackSponsoredResultImpression(sponsoredResult.sponsoredTrackUrl)) {
            trackedSponsoredResults.add(sponsoredResult.resultId)
        }
    }

    /**
     * Called only from the remove menu item, which is visible only while priceAlert is non-null.
     */
    private fun confirmRemovePriceAlert() {
        if (NetworkUtils.deviceIsOnline(this)) {
            onDeletePriceAlertConfirmed(priceAlert!!.id)
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * The fee calculator is shown when a successful poll has payment fees or bag fees enabled.
     */
    private fun canShowFeeCalculator(): Boolean {
        return paymentFeesEnabled() || bagFeesEnabled()
    }

    private fun paymentFeesEnabled(): Boolean {
        if (searchState?.pollResponse?.isSuccessful == true) {
            if (searchState?.pollResponse?.isPfcEnabled() == true) {
                return true
            }
        }
        return false
    }

    private fun bagFeesEnabled(): Boolean {
        if (searchState?.pollResponse?.isSuccessful == true) {
            if (searchState?.pollResponse?.hasBagFeesEnabled() == true) {
                return true
            }
        }
        return false
    }

    /**
     * Runs on the main scheduler and pushes all button state at once. The fee count is the search
     * state's checked plus carry-on bags: 1 checked and 1 carry-on give 2, and no state gives 0.
     * Errors are only logged.
     */
    private fun updateFeeCalculatorView() {
        Completable.fromRunnable(Runnable {
            val areFeesVisible = canShowFeeCalculator()
            val checkedBagsCount = getRequest()?.let { it.checkedBagsCount + it.carryOnBagsCount } ?: 0
            val areFeesAvailable = paymentFeesEnabled()
            val filterCount = FlightFilterCounter.getActiveFiltersCount(this)
            blueButtonsViewModel.priceCalendarVisible .setValue(priceCalendarDelegate.isPriceCalendarVisible)
            blueButtonsViewModel.run{
                feesVisible.setValue(areFeesVisible)
                countFees.setValue(checkedBagsCount)
                paymentFeesAvailable.setValue(areFeesAvailable)
                countFilters.setValue(filterCount)
            }
        }).subscribeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    /**
     * Refreshes the fee assistant sheet only if it is currently open.
     */
    private fun updateFeeAssistantDialog() {
        val fragment = FeeAssistantBottomSheetFragment.find(supportFragmentManager)
        fragment?.update()
    }

    /**
     * The request inside the search state. Until the next broadcast arrives it can differ from the
     * screen's own request field.
     */
    override fun getRequest(): StreamingFlightSearchRequest? {
        return getSearchState()?.request
    }

    /**
     * Dates go to the trip view model as epoch milliseconds at UTC midnight of the departure and
     * return days; the return is null for one-way searches.
     */
    override fun updateSearchParamsValueIntoSelectTripViewModel() {
        selectTripBottomSheetViewModel.setSearchParamsForTrip(
            request.destination.displayName,
            request.destination.cityId,
            request.departureDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
            request.returnDate?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli())
    }

    companion object {
        private const val TAG = "SBLTabbedSearchResultsActivity"

        /**
         * Filter string passed with the new search when the price calendar's nonstop option is on.
         */
        private const val NONSTOP_DEEP_LINK_FILTER = "stops=0"

        /**
         * Public so launchers can put the request into the intent; setupFromScratch and
         * onNewIntent both read it.
         */
        const val EXTRA_FLIGHT_REQUEST = "SBLFlightSearchResultsActivity.EXTRA_FLIGHT_REQUEST"

        private const val KEY_FLIGHT_REQUEST = "SBLFlightSearchResultsActivity.KEY_FLIGHT_REQUEST"
        private const val KEY_SHOULD_START_SEARCH = "SBLFlightSearchResultsActivity.KEY_SHOULD_START_SEARCH"
        private const val KEY_SHOW_CUBA_DISCLAIMER = "SBLFlightSearchResultsActivity.KEY_SHOW_CUBA_DISCLAIMER"
        private const val KEY_PREDICTOR_SEARCH_ID = "SBLFlightSearchResultsActivity.KEY_PREDICTOR_SEARCH_ID"
        private const val KEY_SHOULD_FETCH_PRICE_ALERTS = "SBLFlightSearchResultsActivity.KEY_SHOULD_FETCH_PRICE_ALERTS"
        private const val KEY_PRICE_ALERTS_FETCHED = "SBLFlightSearchResultsActivity.KEY_PRICE_ALERTS_FETCHED"
        private const val KEY_BAGS_COUNT_CHANGED = "SBLFlightSearchResultsActivity.KEY_BAGS_COUNT_CHANGED"
        private const val KEY_CAN_SHOW_BAGS_COUNT = "SBLFlightSearchResultsActivity.KEY_CAN_SHOW_BAGS_COUNT"
        private const val KEY_PAYMENT_METHODS_CHANGED = "SBLFlightSearchResultsActivity.KEY_PAYMENT_METHODS_CHANGED"
        private const val KEY_TRACKED_SPONSORED_RESULTS = "SBLFlightSearchResultsActivity.KEY_TRACKED_SPONSORED_RESULTS"
        private const val KEY_BAGS_AND_FEES_BANNER_DISMISSED = "SBLFlightSearchResultsActivity.KEY_BAGS_AND_FEES_BANNER_DISMISSED"
        private const val KEY_MUST_LOG_VESTIGO_VIEW = "SBLFlightSearchResultsActivity.KEY_MUST_LOG_VESTIGO_VIEW"
        /**
         * Tag shared by openFragment and updateFilterDialogFragment to find the open filter
         * dialog.
         */
        private const val TAG_FILTER_DIALOG = "SBLFlightSearchResultsActivity.TAG_FILTER_DIALOG"

        /**
         * Delay in milliseconds before a search modal is shown.
         */
        private const val SEARCH_MODAL_APPEARANCE_DELAY_MS = 500L

        /**
         * Avoids a copy when the list already is an ArrayList, as putParcelableArrayListExtra
         * needs that type.
         */
        private fun <T> toArrayList(list: List<T>): ArrayList<T> {
            return if (list is ArrayList) list else ArrayList<T>(list)
        }
    }

    /**
     * Assigned in onCreate before any state is restored; the null-safe calls cover access before
     * that point.
     */
    private var priceAlertsDelegate: PriceAlertsDelegate? = null

    /**
     * Takes each search broadcast, replaces searchState, splits into the error or success path,
     * and then refreshes every dependent view in one pass.
     */
    private inner class SearchResultsReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts rejected by InvalidInconsistentStateMarker.check are dropped entirely,
            // and searchState is left as it was.
            if (InvalidInconsistentStateMarker.check(this@SBLTabbedSearchResultsActivity, intent)) {
                searchState = intent.getParcelableExtra<SBLFlightSearchState>("SBLFlightSearchService.EXTRA_SEARCH_STATE")
                val fatalCause = intent.getSerializableExtra("SBLFlightSearchService.EXTRA_FATAL_CAUSE") as? Throwable

                // The !! requires every accepted broadcast to carry a search state.
                val ss = searchState!!

                // A state that never started restarts the search and skips all view updates until
                // a real result arrives.
                if (ss.uiState === SearchUiState.SEARCH_NOT_STARTED) {
                    restartSearch()
                    return
                }

                if (this@SBLTabbedSearchResultsActivity.searchState!!.isFatalOrPollError) {
                    receiveError(fatalCause, intent)
                } else {
                    receiveSuccess()
                }
                // A complete search stops further view logging; receiveSuccess has already logged
                // it if it was still pending.
                if (searchState!!.pollResponse != null && searchState!!.pollResponse.isSearchComplete) {
                    isVestigoViewToBeLogged = false
                }
                // Runs after both the error and the success path, so the list, filters, fee views,
                // sort bar and menu always show the state just received.
                this@SBLTabbedSearchResultsActivity.resultsFragmentOnSearchBroadcast()
                this@SBLTabbedSearchResultsActivity.updateFilterNavigationFragment()
                this@SBLTabbedSearchResultsActivity.updateFilterDialogFragment()
                this@SBLTabbedSearchResultsActivity.updateFeeCalculatorView()
                this@SBLTabbedSearchResultsActivity.updateFeeAssistantDialog()
                this@SBLTabbedSearchResultsActivity.updateDynamicFiltersData()
                this@SBLTabbedSearchResultsActivity.updateHorizontalFilterFragment()
                this@SBLTabbedSearchResultsActivity.updateSortBar()
                this@SBLTabbedSearchResultsActivity.invalidateOptionsMenu()
            }
        }

        private fun receiveError(fatalCause: Throwable?, intent: Intent) {
            // An expired search is handled as expiry only when the broadcast says the repoll asked
            // for it. In that case the progress bar stays attached and the expired dialog
            // is queued. Any other error hides the interstitial and queues the error dialog.
            if (searchState!!.isExpired && intent.getBooleanExtra("SBLFlightSearchService.EXTRA_REPOLL_HANDLE_EXPIRED", false)) {
                attachProgressBarToSearch()
                showCubaDisclaimerIfAppropriate()
                addPendingAction(PendingAction { SearchExpiredDialog.showIfExpired(searchState, this@SBLTabbedSearchResultsActivity) })
            } else {
                hideInterstitial = true

                hideProgressBarForError()
                resultsFragmentOnSearchFailed()
                addPendingAction(PendingAction { searchState!!.showErrorDialog(this@SBLTabbedSearchResultsActivity, supportFragmentManager, fatalCause) })
            }

            // Both error paths hide the new-style indicator and drop any pending view logging.
            searchLoadingIndicator?.hide()
            isVestigoViewToBeLogged = false
        }

        /**
         * hideInterstitial only ever turns true here, so once the state asks for it the
         * interstitial stays hidden for later broadcasts.
         */
        private fun receiveSuccess() {
            if (!hideInterstitial) {
                hideInterstitial = searchState!!.shouldHideInterstitial()
            }
            attachProgressBarToSearch()
            showCubaDisclaimerIfAppropriate()

            addPendingAction(PendingAction { SearchExpiredDialog.showIfExpired(searchState!!, this@SBLTabbedSearchResultsActivity) })
            // A pending bag or payment change shows the snackbar once. A bag change then makes the
            // bag count visible, and both flags are cleared so the next poll stays quiet.
            if (bagsCountChanged || paymentMethodsChanged) {
                showPriceUpdatedMessage()
            }

            if (bagsCountChanged) {
                bagsCountChanged = false
                showBagsCount = true
            }
            if (paymentMethodsChanged) {
                paymentMethodsChanged = false
            }

            searchLoadingIndicator?.let {
                val pollResponse = searchState?.pollResponse
                if (pollResponse != null && pollResponse.isSearchComplete) {
                    it.endWithCustomAction { bottomPadding: Int -> priceCalendarDelegate.setBottomSheetTopPadding(bottomPadding) }
                }
            }

            // The results-page view is tracked at most once per logging window, and only once the
            // response carries a search id.
            val responseSearchId = searchState?.pollResponse?.searchId
            if (responseSearchId != null && isVestigoViewToBeLogged) {
                vestigoSearchTracker.trackFlightsResultsPageView(searchState?.pollResponse?.searchId)
                isVestigoViewToBeLogged = false
            }
            // Only show search modal if the branded interstitial has already gone away
            if (brandedInterstitial == null || brandedInterstitial!!.visibility != View.VISIBLE) {
                showSearchModalIfAppropriate()
            }
        }

        /**
         * Detaches the poll progress from the view and hides the old bar so it does not stay on
         * screen after a failure.
         */
        private fun hideProgressBarForError() {
            if (searchState != null && searchState!!.pollProgress != null) {
                searchState!!.pollProgress.clearTargetView()
            }
            progressIndicator.visibility = View.GONE
        }

        /**
         * Used only with the old indicator; with the new feature on, the poll progress is never
         * bound to a view.
         */
        private fun attachProgressBarToSearch() {
            if (!appConfig.Feature_New_Search_Progress()) {
                if (searchState != null && searchState!!.pollProgress != null) {
                    searchState!!.pollProgress.setTargetView(progressIndicator)
                }
            }
        }

        /**
         * Shown only for Cuba searches and only once per request, since the flag is cleared before
         * the dialog opens.
         */
        private fun showCubaDisclaimerIfAppropriate() {
            if (showCubaDisclaimer && searchState?.pollResponse?.isCubaSearch == true) {
                showCubaDisclaimer = false;
                CubaDisclaimerDialogFragment.show(this@SBLTabbedSearchResultsActivity)
            }
        }
    }

    /**
     * Both handlers run on every alert broadcast, error first, and the menu is rebuilt afterwards
     * so the create and remove items follow the new state.
     */
    private inner class PriceAlertsReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getParcelableExtra<PriceAlertsState>("PriceAlertsService.EXTRA_STATE")

            handleError(state, intent, context)
            handleSuccess(intent, state)
            this@SBLTabbedSearchResultsActivity.invalidateOptionsMenu()
        }

        /**
         * Only fatal errors are handled. A failed list fetch resets the known alert, and failed
         * create or remove offers a retry snackbar (remove only when an alert is known). Any other
         * failure queues the state's error dialog.
         */
        fun handleError(state: PriceAlertsState?, intent: Intent, context: Context) {
            if (state != null && state.isFatalError) {
                val isListAction = PriceAlertsBroadcastAction.LIST.matches(intent)
                if (isListAction) {
                    priceAlertsFetched = false
                    priceAlert = null
                } else if (state.isCreatePriceAlertFatal) {
                    priceAlertsDelegate?.showRetryCreatePriceAlertSnackbar()
                } else if (state.isRemovePriceAlertFatal && priceAlert != null) {
                    priceAlertsDelegate?.showRetryRemovePriceAlertSnackbar(priceAlert?.id)
                } else {
                    addPendingAction(PendingAction(fun() { state.showErrorDialog(context, supportFragmentManager) }))
                }
            }
        }

        /**
         * The cases are checked in order and at most one applies. LOADING resets what is known,
         * DELETE re-matches the remaining alerts, ADDEDIT takes a matching new alert, and any
         * other broadcast with a list marks the alerts fetched and stores the match, which may be
         * null.
         */
        fun handleSuccess(intent: Intent, state: PriceAlertsState?) {

            if (PriceAlertsBroadcastAction.LOADING.matches(intent)) {
                priceAlertsFetched = false
                priceAlert = null
            } else if (PriceAlertsBroadcastAction.DELETE.matches(intent) && state != null && state.priceAlerts != null) { // handle success action on delete priceAlert
                priceAlert = priceAlertsAppUtils.getMatchingAlert(state.priceAlerts, request)

                // no matching alert left, so the removal succeeded
                if (priceAlert == null) {
                    priceAlertsDelegate?.showRemovalSuccessSnackbar()
                }
            } else if (PriceAlertsBroadcastAction.ADDEDIT.matches(intent) && intent.hasExtra("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT")) {
                val alert: PriceAlert? = intent.getParcelableExtra("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT")
                if (alert != null && priceAlertsAppUtils.isAlertMatchingFlightRequest(alert, request)) {
                    priceAlert = alert
                    priceAlertsDelegate?.showCreationSuccessSnackbar()
                }
            } else if (state != null && state.priceAlerts != null) {
                priceAlertsFetched = true
                priceAlert = priceAlertsAppUtils.getMatchingAlert(state.priceAlerts, request)
            }
        }
    }

    /**
     * Long green snackbar with medium-weight text, centred and at least the fee assistant's
     * height, announcing that prices now include the chosen fees.
     */
    private fun showPriceUpdatedMessage() {
        val contentView = findViewById<View>(android.R.id.content)
        val snackbarTitle = getString(R.string.FLIGHT_SEARCH_RESULTS_PRICE_UPDATED_WITH_FEES)
        val spannable = ViewUtils.setStringTypeface(snackbarTitle, mediumTypeface)
        var snackbar = Snackbar.make(contentView, spannable, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundResource(R.color.background_green)

        (snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).also {
            it.setMinimumHeight(it.resources.getDimensionPixelSize(R.dimen.feeAssistantPriceUpdatedSnackBarHeight))
            it.setGravity(Gravity.CENTER)
            it.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
        }

        snackbar.show()
    }
}
