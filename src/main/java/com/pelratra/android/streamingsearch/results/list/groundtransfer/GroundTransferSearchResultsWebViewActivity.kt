/*
 * Shows ground-transfer search results as a server web page inside a WebView and connects that
 * page to the save-to-trips feature. onCreate reads the request from the intent, builds the server
 * URL, records its host, and then either loads the page or restores it. As each page starts, the
 * page client records its host, and the JavaScript bridge acts on add-to-trips calls only while
 * that host matches the server host. An accepted call runs an Rx chain that looks up the active
 * cart, adds the result to it and passes the returned trip id to both view models. When the
 * feature flag is on, observers on those two view models open dialogs, drawers and trip screens
 * and keep the trip id in step between them.
 */
package com.pelratra.android.streamingsearch.results.list.groundtransfer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.R
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.tracking.ResultsPageTracker
import com.pelratra.android.appbase.tracking.impl.SearchType
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.service.SearchIdListener
import com.pelratra.android.databinding.GroundTransferSearchResultsWebViewBinding
import com.pelratra.android.frontdoor.SearchVertical
import com.pelratra.android.search.groundtransfers.model.GroundTransferSearchRequest
import com.pelratra.android.tracking.VestigoSearchInfoBundle
import com.pelratra.android.trips.TripDetailsIntentBuilder
import com.pelratra.android.trips.TripSummariesIntentFactory
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import com.pelratra.android.trips.savetotrips.SaveToTripsActions
import com.pelratra.android.trips.savetotrips.SelectTripActionType
import com.pelratra.android.trips.savetotrips.SelectTripBottomSheetDialog
import com.pelratra.android.trips.savetotrips.SelectTripBottomSheetViewModel
import com.pelratra.android.trips.savetotrips.SavedItemsDrawerDialog
import com.pelratra.android.trips.savetotrips.repository.SaveToTripsCartRepository
import com.pelratra.android.trips.savetotrips.saveditems.SavedItemsBottomSheetViewModel
import io.reactivex.rxjava3.core.Completable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A simple class for displaying ground transfer search results in a web view.
 */
class GroundTransferSearchResultsWebViewActivity : BaseActivity(), SaveToTripsActions {
    private lateinit var binding: GroundTransferSearchResultsWebViewBinding

    private val appConfig: AppConfig by inject()
    private val vestigoSearchIdHolder: SearchIdListener by inject()
    private val saveToTripsCartRepository: SaveToTripsCartRepository by inject()
    private val rx3SchedulersProvider: SchedulersProvider by inject()
    private val vestigoSearchTracker: ResultsPageTracker by inject()
    private val tripSummariesIntentFactory: TripSummariesIntentFactory by inject()
    private val tripDetailsIntentBuilder: TripDetailsIntentBuilder by inject()
    /**
     * Both view models receive the bundle built by the getter below, so its search type reflects
     * the settings at the moment each view model is first created.
     */
    private val selectTripBottomSheetVM: SelectTripBottomSheetViewModel by viewModel { parametersOf(vestigoSearchInfoBundle) }
    private val savedItemsBottomSheetViewModel: SavedItemsBottomSheetViewModel by viewModel { parametersOf(vestigoSearchInfoBundle) }

    /**
     * The cart setting takes priority over the business flag. With the cart enabled the result is
     * ENTERPRISE even in business trip mode; with it disabled, business mode gives K4B and
     * anything else gives PERSONAL.
     */
    private val currentSearchType: SearchType
        get() {
            val vestigoSearchType: SearchType
            if (applicationSettings.isPwCCartEnabled) {
                vestigoSearchType = SearchType.ENTERPRISE
            } else {
                vestigoSearchType = if (applicationSettings.isBusinessTripMode) {
                    SearchType.K4B
                } else {
                    SearchType.PERSONAL
                }
            }
            return vestigoSearchType
        }

    /**
     * This getter builds a new bundle on every read, using the "details" page type that
     * setupSelectTripViewModel also sets.
     */
    private val vestigoSearchInfoBundle: VestigoSearchInfoBundle
        get() = VestigoSearchInfoBundle(SearchVertical.GROUND_TRANSPORTATION, "details", currentSearchType)


    override val selectTripBottomSheetViewModel: SelectTripBottomSheetViewModel
        get() = selectTripBottomSheetVM

    override val isSaveToTripsEnabled: Boolean
        get() = appConfig.Feature_Save_To_Trips()

    /**
     * Set once in onCreate from the decoded server URL. While it is null, isServerPage returns
     * false, so the bridge ignores every call.
     */
    private var serverHost: String? = null

    @Volatile
    private var currentPageHost: String? = null

    /**
     * The comparison ignores case, so a host that differs only in letter case still counts as the
     * server page. A page whose URL has no host, such as a data URL, sets currentPageHost to null
     * and fails the check.
     */
    private fun isServerPage(): Boolean {
        val host = serverHost
        return host != null && host.equals(currentPageHost, ignoreCase = true)
    }

    private inner class JsBridge {

        /**
         * Page-side script calls this through the object registered under JS_OBJECT_NAME. Note the
         * argument order: the bridge takes resultId first, but passes searchId first to
         * sendAddItemToCartRequest.
         */
        @JavascriptInterface
        fun addToTrips(resultId: String, searchId: String, bookingOptionId: String) {
            if (isServerPage()) {
                sendAddItemToCartRequest(searchId, resultId, bookingOptionId)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        vestigoSearchTracker.trackGroundTransferResultsPageView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = GroundTransferSearchResultsWebViewBinding.inflate(getLayoutInflater())
        this.binding = binding
        setContentView(binding.getRoot())

        // Passes null as the search id before any results are shown.
        vestigoSearchIdHolder.newSearchId(null)
        val intent = getIntent()
        // The request is required. newIntent stores it under KEY_REQUEST, and an intent without it
        // throws here.
        val searchParams = intent.getParcelableExtra<GroundTransferSearchRequest>(KEY_REQUEST)!!

        getSupportActionBar()?.setTitle(searchParams.destination.displayName)
        getSupportActionBar()?.setSubtitle(buildDisplaySummary(searchParams, this))

        // The raw URL label is shown only in debug mode, and onPageStarted updates its text.
        binding.url.setVisibility(if (applicationSettings.isDebugMode) View.VISIBLE else View.GONE)
        binding.saveToTripsBottomBar.lifecycleOwner = this
        // The clients, JavaScript and the bridge must be set up before the load or restore below;
        // otherwise the first page would run without them.
        setupChromeClient()

        val displayPath = getDesktopPath(searchParams)
        val url = applicationSettings.getServerUrl(displayPath)!!
        // The host is taken from the same decoded string that is loaded, so it matches what
        // onPageStarted reports for the first server page.
        serverHost = Uri.parse(Uri.decode(url)).host

        // On recreation, the WebView's own back/forward state is restored instead of reloading the
        // search page from the start.
        if (savedInstanceState != null) {
            binding.webview.restoreState(savedInstanceState)
        } else {
            binding.webview.loadUrl(Uri.decode(url))
        }

        // The save-to-trips view models are configured and observed only when the feature flag is
        // on. isSaveToTripsEnabled reads the same flag, so later checks agree with this one.
        if (appConfig.Feature_Save_To_Trips()) {
            setupSelectTripViewModel()
            setupSaveToTripsObservers()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView writes its history into the same bundle that onCreate later hands to
        // restoreState.
        binding.webview.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back first steps through the WebView's page history, and the activity closes only when the
     * first page is reached.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            finish()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.webview.destroy()
    }

    private fun setupChromeClient() {
        binding.webview.setWebChromeClient(ProgressWebChromeClient())
        binding.webview.setWebViewClient(PageLoadWebViewClient())
        binding.webview.getSettings().setJavaScriptEnabled(true)
        binding.webview.getSettings().setSupportZoom(true)
        binding.webview.getSettings().setBuiltInZoomControls(true)
        @Suppress("DEPRECATION")
        binding.webview.getSettings().setDisplayZoomControls(false)
        // Pages reach the bridge as a global script object named by JS_OBJECT_NAME. Only the
        // method annotated with @JavascriptInterface is exposed.
        binding.webview.addJavascriptInterface(JsBridge(), JS_OBJECT_NAME)

        // Forced dark rendering is applied only when the app is in dark mode and the API level is
        // Q or higher.
        if (applicationSettings.isDarkMode(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.webview.getSettings().setForceDark(WebSettings.FORCE_DARK_ON)
        }
    }

    private fun openSavedEventsDrawer() {
        // Reached both from the select-trip view model and from the saved-items view model's
        // dialog event.
        SavedItemsDrawerDialog.show(supportFragmentManager, vestigoSearchInfoBundle)
    }

    private inner class ProgressWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            binding.progressbar.setProgress(newProgress)
        }
    }

    private inner class PageLoadWebViewClient : WebViewClient() {
        /**
         * Recording the host here is what lets the bridge recognise later navigations that leave
         * the server.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            currentPageHost = Uri.parse(url).host
            binding.progressbar.setProgress(0)
            binding.progressbar.setVisibility(View.VISIBLE)
            binding.url.text = url
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.progressbar.setProgress(100)
            binding.progressbar.setVisibility(View.GONE)
        }

        /**
         * Every link is loaded in this same WebView instead of being handed to another app. The
         * exact string "data:text/html," is consumed without loading anything.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if ("data:text/html," != url) {
                binding.webview.loadUrl(url)
            }
            return true
        }
    }

    private fun sendAddItemToCartRequest(searchId: String, resultId: String, bookingOptionId: String) {
        // Progress is shown on the main thread, and the cart lookup and add then run on the io
        // scheduler.
        val showProgress = Completable.fromAction {
            // A failed cart lookup becomes an empty TripDetails, so the item is still added. An
            // empty encodedTripId is sent as null; for example "" becomes null, while "abc" is
            // passed through as "abc".
            ProgressBarUtils.showProgressbar(this, binding.pbLoading, true)
        }.subscribeOn(rx3SchedulersProvider.main()).observeOn(rx3SchedulersProvider.io()).andThen(saveToTripsCartRepository.findActiveCart()).onErrorReturnItem(TripDetails())
                .flatMap { tripItem ->
                    val tripId = if (tripItem.encodedTripId.isNotEmpty()) tripItem.encodedTripId else null
                    saveToTripsCartRepository.addItemToCart(searchId,
                            resultId, bookingOptionId, null, tripId)
                }.flatMapCompletable { response ->
                    Completable.fromAction {
                        // This block runs on the io scheduler. It copies the trip id from the add
                        // response into both view models, keeping the select sheet and the drawer
                        // on the same trip.
                        if (isSaveToTripsEnabled) {
                            selectTripBottomSheetVM.checkAndSetActiveTripId(response.encodedTripId)
                            savedItemsBottomSheetViewModel.checkAndSetTripId(response.encodedTripId)
                        }
                    }
                }
                .observeOn(rx3SchedulersProvider.main())
                .doFinally { ProgressBarUtils.showProgressbar(this, binding.pbLoading, false) }
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions { showUnexpectedErrorDialog() })
        // doFinally hides the progress bar after success, error or disposal. An error is logged
        // and also opens the unexpected-error dialog.
        addSubscription(showProgress)
    }

    override fun setupSaveToTripsObservers() {
        // The bottom bar and drawer follow count changes only when the cart setting is on.
        selectTripBottomSheetVM.onSavedItemsCountChanged.observe(this) {
            if (applicationSettings.isPwCCartEnabled()) {
                binding.saveToTripsBottomBar.setModel(it)
                savedItemsBottomSheetViewModel.checkAndSetTripId(it.tripId)
            }
        }

        selectTripBottomSheetVM.openTripDetails.observe(this) {
            val tripId = it?.encodedTripId
            // A missing trip is passed to the intent builder as an empty id.
            val intent = tripDetailsIntentBuilder.newIntent(this, tripId.orEmpty(), fromSaveToTrips = true)
            startActivity(intent)
        }

        selectTripBottomSheetVM.openSavedEventsDrawer.observe(this) {
            openSavedEventsDrawer()
        }

        // Only two action types are handled here, and any other type is ignored. A trip chosen for
        // saving only refreshes the drawer, while a cart move moves the items to the chosen trip.
        selectTripBottomSheetVM.onTripSelectedAction.observe(this) { pair ->
            if (pair.actionType == SelectTripActionType.SAVE_TO_TRIPS_TRIP_SELECTED) {
                onTripToSaveSelected(pair.searchId, pair.resultId, pair.tripId, pair.tripName, pair.resultPosition)
            } else if (pair.actionType == SelectTripActionType.CART_MOVE_TRIPS) {
                savedItemsBottomSheetViewModel.moveItemsToTrip(pair.tripId, pair.tripName)
            }
        }

        selectTripBottomSheetVM.showBottomSheetAction.observe(this) {
            val dialog = SelectTripBottomSheetDialog()
            dialog.show(supportFragmentManager, "com.pelratra.android.trips.savetotrips.SelectTripBottomSheetDialog")
        }

        selectTripBottomSheetVM.onActiveTripChanged.observe(this) { pair ->
            Snackbar.make(binding.root,
                    getString(R.string.SAVE_TO_TRIPS_MOVED_TO, pair.tripName),
                    Snackbar.LENGTH_LONG).show()
            // Update saved items drawer current trip id
            savedItemsBottomSheetViewModel.checkAndSetTripId(pair.tripId)
        }

        // Once active trip has been determined, we can set trip id to saved items drawer.
        selectTripBottomSheetVM.onActiveTripSelected.observe(this) { it ->
            savedItemsBottomSheetViewModel.checkAndSetTripId(it.first)
        }

        savedItemsBottomSheetViewModel.showSavedItemsBottomSheetDialog.observe(this) {
            openSavedEventsDrawer()
        }

        savedItemsBottomSheetViewModel.manageTripAction.observe(this) {
            startActivity(tripDetailsIntentBuilder.newIntent(this, it.encodedTripId, fromSaveToTrips = true))
        }

        savedItemsBottomSheetViewModel.learnMoreAboutTripsAction.observe(this) {
            val intent = tripSummariesIntentFactory.buildIntent(this)
            startActivity(intent)
        }

        // The action runs with this activity as its first argument and null as its second.
        savedItemsBottomSheetViewModel.saveToTripsActionEvent.observe(this) { action ->
            action.execute(this, null)
        }

        // This is the return path for onProviderSelected: a successful add from the saved-items
        // view model arrives here and is forwarded to onItemAddedToCart.
        savedItemsBottomSheetViewModel.onItemAddedToCartEvent.observe(this) { it ->
            onItemAddedToCart(it!!)
        }

        savedItemsBottomSheetViewModel.onItemFailedToAddToCartEvent.observe(this) {
            onItemFailedToAddToCart()
        }
    }

    override fun setupSavedItemsViewModel() {
        // Not Implemented
    }

    /**
     * This sets the same vertical and "details" page type that vestigoSearchInfoBundle carries.
     */
    override fun setupSelectTripViewModel() {
        selectTripBottomSheetVM.setCurrentVertical(SearchVertical.GROUND_TRANSPORTATION)
        selectTripBottomSheetVM.setPageType("details")
    }

    override fun updateSaveToTripsModels() {
        if (isSaveToTripsEnabled) {
            savedItemsBottomSheetViewModel.reloadDrawer()
        }
    }

    override fun updateSearchParamsValueIntoSelectTripViewModel() {
        // Not Implemented
    }

    /**
     * The result is not returned; it arrives later through the onItemAddedToCartEvent and
     * onItemFailedToAddToCartEvent observers.
     */
    override fun onProviderSelected(searchId: String, resultId: String, bookingOptionId: String, additionalBookingOptionId: String?) {
        savedItemsBottomSheetViewModel.addItemToCart(searchId, resultId, bookingOptionId, additionalBookingOptionId)
    }

    /**
     * A response without a trip changes nothing. Otherwise both view models are pointed at the
     * returned trip, as in the bridge's Rx chain.
     */
    override fun onItemAddedToCart(response: TripSummariesAndDetailsResponse) {
        val tripResponse = response.trip
        if (isSaveToTripsEnabled && tripResponse != null) {
            // Update select trip view model
            selectTripBottomSheetVM.checkAndSetActiveTripId(tripResponse.encodedTripId)
            // Update saved items drawer current trip id
            savedItemsBottomSheetViewModel.checkAndSetTripId(tripResponse.encodedTripId)
        }
    }

    override fun onItemFailedToAddToCart() {
        TODO("Not yet implemented")
    }

    /**
     * Firing showSavedItemsBottomSheetDialog triggers the observer registered in
     * setupSaveToTripsObservers, which opens the saved items drawer.
     */
    override fun onTripNameClickedInSnackbar() {
        selectTripBottomSheetVM.onTripNameClicked()
        savedItemsBottomSheetViewModel.showSavedItemsBottomSheetDialog.call()
    }

    override fun onTripToSaveSelected(searchId: String, resultId: String, tripId: String?, tripName: String, resultPosition: Int?) {
        // Of the parameters, only tripId is used here. Setting it before reloadDrawer makes the
        // reload show the chosen trip.
        savedItemsBottomSheetViewModel.checkAndSetTripId(tripId)
        savedItemsBottomSheetViewModel.reloadDrawer()
    }

    companion object {
        /**
         * This key is shared by newIntent, which writes the request, and onCreate, which reads it
         * and requires it.
         */
        const val KEY_REQUEST = "KEY_REQUEST"

        private const val JS_OBJECT_NAME = "KAndroid"

        @JvmStatic
        fun newIntent(context: Context, request: GroundTransferSearchRequest): Intent {
            val intent = Intent(context, GroundTransferSearchResultsWebViewActivity::class.java)
            intent.putExtra(KEY_REQUEST, request)
            return intent
        }
    }
}
