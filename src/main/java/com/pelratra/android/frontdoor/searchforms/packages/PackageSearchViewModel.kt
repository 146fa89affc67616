/*
 * Backs the package search form, holding origin, destination, date strategy and traveller counts,
 * and exposing them to the view as LiveData values and one-shot commands. Construction either
 * resets to defaults or restores the last submitted request, then applies any passed-in request on
 * top. Focusing a field switches to edit mode and shows the smarty suggestion list; typed text
 * drives suggestion requests, and picking an item fills the field and returns to view mode. The
 * focus flags and initialDestinationSelectionHandled are shared by most handlers and decide which
 * field a click or text change targets. Starting a search validates the fields, then publishes,
 * tracks and persists the request.
 */
package com.pelratra.android.frontdoor.searchforms.packages

import android.app.Application
import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.PackageSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormTracker
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.net.cache.InMemoryCacheProvider
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.search.packages.model.DateRange
import com.pelratra.android.dateselector.packages.PackagesDateSelectorParameters
import com.pelratra.android.dateselector.packages.PackagesDateSelectorViewModel
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.frontdoor.commands.SearchFormTracker as SearchFormSmartyVestigoTrackingHelper
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.smarty.RecentItemsManager
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyAdapter
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartySearchState
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory
import com.pelratra.android.smarty.popular.PackageSearchHistory
import com.pelratra.android.smarty.popular.SmartyRequester
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams
import com.pelratra.android.streamingsearch.model.packages.PackageVestigoMapper
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest
import com.pelratra.android.search.packages.model.ExactDatesStrategy
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy
import com.pelratra.android.streamingsearch.params.AbsCarSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.AbsPackageSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import com.pelratra.android.tracking.events.SearchFormTrackingEvents
import app.rx.SchedulersProvider
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Implements SmartySearchState so the smarty adapter can ask this object for the focused field's
 * text and display settings. A non-null request overrides restored or default values.
 * autoFocusDestination is a var because the init block turns it off when parameters are restored.
 */
class PackageSearchViewModel(
    app: Application,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val loginController: LoginController,
    private val searchHistoryController: PackageSearchHistory,
    private val appConfig: AppConfig,
    private val appSettings: ApplicationSettings,
    private val locationController: LocationProvider,
    request: StreamingPackageSearchRequest?,
    private var autoFocusDestination: Boolean,
    private val defaultOrigin: PackageSearchOriginParams?,
    private val vestigoPackagesRequestConversion: PackageVestigoMapper,
    private val vestigoSearchFormTracker: SearchFormTracker,
    private val vestigoSmartyTracker: SearchHistoryTracker,
    private val vestigoSmartyBundle: AppBaseDeviceInfo,
    private val serversRepository: ServersRepository,
    private val nearbyAirportsRepository: NearbyAirportsService,
    private val searchFormSmartyVestigoTrackingHelper: SearchFormSmartyVestigoTrackingHelper,
    private val staysSearchParamsManager: SearchRequestListener) : BaseViewModel(app), SmartySearchState {

    /**
     * Created once and swapped in and out of closeIcon. The switchTo*Mode methods compare by
     * reference. Either may be null if creation returns null, and every use goes through a
     * null-safe call.
     */
    private val crossIconDrawable: AnimatedVectorDrawableCompat?
    private val backIconDrawable: AnimatedVectorDrawableCompat?

    init {
        // This init block runs before the property initializers below it, so backIconDrawable is
        // already set when closeIcon reads it. If the block were moved after closeIcon, the icon
        // would start as null.
        val cross = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_back_to_cross_animated)
        if (cross != null) {
            cross.setTint(FrontDoorSearchUtils.getCloseIconTint(context))
        }
        val back = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_cross_to_back_animated)
        if (back != null) {
            back.setTint(FrontDoorSearchUtils.getCloseIconTint(context))
        }
        this.crossIconDrawable = cross
        this.backIconDrawable = back
    }

    val openDatePickerCommand: SingleLiveEvent<PackagesDateSelectorViewModel> = SingleLiveEvent()
    val openSearchOptionsCommand: SingleLiveEvent<PackagePTCDelegate> = SingleLiveEvent()
    val closeCommand: SingleLiveEvent<Unit> = SingleLiveEvent()
    val startSearchCommand: SingleLiveEvent<StreamingPackageSearchRequest> = SingleLiveEvent()
    val showKeyboardCommand: SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Starts with the back icon, which is the view-mode icon. switchToEditMode replaces it with
     * the cross.
     */
    val closeIcon: MutableLiveData<AnimatedVectorDrawableCompat?> = MutableLiveData(backIconDrawable)
    val paramsVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val startSearchButtonVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val errorVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val smartyVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val progressVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val scrollToTop: MutableLiveData<Boolean> = MutableLiveData(false)
    val originLiveFocus: MutableLiveData<Boolean> = MutableLiveData(false)
    val destinationLiveFocus: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The values are colour resource ids, not colours. hideErrors restores these exact defaults,
     * and highlightErrors overwrites them with the error colour.
     */
    val originIconColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_icon)
    val originTextColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_text)
    val originHintTextColor: MutableLiveData<Int> = MutableLiveData(R.color.brand_text_hint)
    val destinationIconColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_icon)
    val destinationTextColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_text)
    val destinationHintTextColor: MutableLiveData<Int> = MutableLiveData(R.color.brand_text_hint)
    val datesIconColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_icon)
    val datesTextColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_text)
    /**
     * Holds a string resource id that the focus listeners swap between the plain and the focused
     * hint.
     */
    val originHint: MutableLiveData<Int> = MutableLiveData(ORIGIN_HINT)
    val destinationHint: MutableLiveData<Int> = MutableLiveData(DESTINATION_HINT)
    val datesText: MutableLiveData<String> = MutableLiveData("")
    val searchOptionsText: MutableLiveData<String> = MutableLiveData("")
    val originText: MutableLiveData<String> = MutableLiveData("")
    val destinationText: MutableLiveData<String> = MutableLiveData("")
    private val originSmartyController: SmartyRequester = SmartyRequester(SmartyKind.PACKAGE_ORIGIN)
    private val destinationSmartyController: SmartyRequester = SmartyRequester(SmartyKind.PACKAGE_DESTINATION)
    private val originRecentItemsManager: RecentItemsManager = RecentItemsManager(context, SmartyKind.PACKAGE_ORIGIN)
    private val destinationRecentItemsManager: RecentItemsManager = RecentItemsManager(context, SmartyKind.PACKAGE_DESTINATION)
    /**
     * Assigned in the second init block by either resetSearchParams or restoreSearchParams before
     * updateDatesText first reads it. Any new path that skips both would throw on first access.
     */
    private lateinit var dates: PackageFlexDateStrategy
    private var destination: PackageSearchDestinationParams? = null
    val smartyAdapter: SmartyAdapter = SmartyAdapter(this)
    private var origin: PackageSearchOriginParams? = null
    /**
     * Zero until the init block sets it. highlightErrors treats a count of zero as blocking the
     * search.
     */
    private var adultsCount: Int = 0
    /**
     * An age of 0 means the child slot is empty, since updateSearchOptionsText counts only ages
     * above zero.
     */
    private var child1Age: Int = 0
    private var child2Age: Int = 0
    private var child3Age: Int = 0
    private var originHasFocus: Boolean = false
    private var destinationHasFocus: Boolean = false
    /**
     * Per-field flags that let trackFirstInputChange send its input event only once per focus
     * session. The focus listeners reset them each time the field gains focus.
     */
    private var originHasChanged: Boolean = false
    private var destinationHasChanged: Boolean = false
    /**
     * Shared by every listener returned from onLayoutUpdateListener, so the auto-focus runs on the
     * first layout only.
     */
    private var viewLaidOut: Boolean = false
    /**
     * Stays false only on a fresh form with no request until a destination is chosen. While false,
     * focusing origin hides just the start button instead of entering edit mode, and the close
     * button closes the screen instead of collapsing. It is set by a destination pick, restore, an
     * incoming request, or an origin pick when a destination already exists.
     */
    private var initialDestinationSelectionHandled: Boolean = false
    /**
     * Holds the latest suggestion request. runSmarty disposes it before starting a new one, so
     * results for an older query cannot overwrite newer ones.
     */
    private var smartyDisposable: Disposable? = null
    private val dateTimeFormatter: DateTimeFormatter
    /**
     * Snapshot of the form taken by generateVestigoPackageSearchFormDataIfNeeded. It is used as
     * the "old" data when a search is tracked. Null means no snapshot, and both logSearchForm and
     * the close path reset it to null.
     */
    private var originalSearchFormData: PackageSearchFormData? = null
    private var activityInfo: VestigoActivityInfo? = null
    /**
     * Fixed HIDDEN for the state interface. The adapter's own current-location setting is set per
     * field in setupAdapterForOrigin and setupAdapterForDestination.
     */
    override val currentLocationConfig: CurrentLocationConfig get() = CurrentLocationConfig.HIDDEN

    override val isFlightStyle: Boolean = false

    /**
     * Returns the text of the focused field, and only when that field has text. If both flags were
     * set, origin would win; with no focus, the result is "".
     */
    override fun getTextInSearchBox(): String {
            if (!hasTextInSearchBox()) {
                return ""
            }
            return when {
                originHasFocus -> originText.value ?: ""
                destinationHasFocus -> destinationText.value ?: ""
                else -> ""
            }
        }

    override val originCityNameForPopularResults: String? = null

    override fun isHideMulticityHistory(): Boolean = false

    /**
     * Runs after all property initializers above, so every LiveData already exists. Order matters:
     * defaults or restored values come first, an incoming request overwrites them, and only then
     * are the dates and traveller texts rendered.
     */
    init {
        this.dateTimeFormatter = DateTimeFormatter.ofPattern(getString(R.string.WEEKDAY_COMMA_MONTH_DAY))

        if (FrontDoorSearchUtils.shouldResetSearchParams(context)) {
            resetSearchParams()
        } else {
            restoreSearchParams()
            // Restored parameters already contain a full form, so the destination is not
            // auto-focused and the form behaves as past its initial selection.
            autoFocusDestination = false
            initialDestinationSelectionHandled = true
        }
        // Without auto-focus the form opens in view mode. Otherwise params and the start button
        // stay hidden until a destination is picked.
        if (!autoFocusDestination) {
            paramsVisible.value = true
            startSearchButtonVisible.value = true
        }

        // readRequest goes through updateOrigin, which moves focus to the destination when the
        // request has no destination.
        if (request != null) {
            initialDestinationSelectionHandled = true
            readRequest(request)
        }

        updateDatesText()
        updateSearchOptionsText()

        // History is loaded only for signed-in users. onLogin loads it later for users who sign in
        // on this screen.
        if (loginController.isUserSignedIn()) {
            fetchSearchHistory()
        }
    }

    /**
     * The keyboard-hide command fires only when origin does not also hold focus, so moving between
     * the two fields keeps the keyboard up.
     */
    private fun clearDestinationFocus() {
        destinationHasFocus = false
        destinationLiveFocus.value = false
        if (!originHasFocus) {
            hideKeyboardCommand.call()
        }
    }

    /**
     * Mirror of clearDestinationFocus: the keyboard is hidden only when destination is not
     * focused.
     */
    private fun clearOriginFocus() {
        originHasFocus = false
        originLiveFocus.value = false
        if (!destinationHasFocus) {
            hideKeyboardCommand.call()
        }
    }

    /**
     * Acts on origin's recent list when origin has focus, and on destination's list in every other
     * case, including when neither field is focused. The adapter is refilled from the manager
     * after clearing.
     */
    fun clearUsersRecentLocation() {
        if (originHasFocus) {
            originRecentItemsManager.clearRecentLocations()
            smartyAdapter.setRecentSelections(originRecentItemsManager.getRecentLocations())
        } else {
            destinationRecentItemsManager.clearRecentLocations()
            smartyAdapter.setRecentSelections(destinationRecentItemsManager.getRecentLocations())
        }
    }

    /**
     * Clears on the io scheduler and empties the adapter's previous searches on main, only after
     * success. A failure is logged and leaves the adapter untouched.
     */
    fun clearUsersSearchHistory() {
        disposables.add(
                searchHistoryController.clearSearchHistory()
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.main())
                        .subscribe({ smartyAdapter.setPreviousSearches(emptyList()) }, RxUtils.rx3LogExceptions())
        )
    }

    /**
     * After both focus flags are cleared, updateSmartyVisibility always hides the suggestion list.
     */
    fun collapse() {
        if (originHasFocus) {
            clearOriginFocus()
        }
        if (destinationHasFocus) {
            clearDestinationFocus()
        }
        updateSmartyVisibility()
    }

    /**
     * Loads previous searches off the main thread with a fresh in-memory cache provider on each
     * call. It fills the adapter and records a success or failure tracking event.
     */
    private fun fetchSearchHistory() {
        disposables.add(searchHistoryController
                .getSearchHistory(InMemoryCacheProvider())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ requests ->
                    smartyAdapter.setPreviousSearches(requests)
                    TrackingEvents2.onSearchHistoryLoaded()
                }, { error ->
                    RxUtils.rx3LogExceptions().accept(error)
                    TrackingEvents2.onSearchHistoryFailed()
                })
        )
    }

    /**
     * Hides the list and shows progress, then resolves coordinates to nearby airports and takes
     * the first one. An empty airport list yields no value, so only the completion handler runs;
     * it hides progress and shows the list again. Errors are reported and restore the list the
     * same way.
     */
    fun fetchUsersLocation() {
        smartyVisible.value = false
        progressVisible.value = true
        disposables.add(locationController.fastLocationCoordinates
                .observeOn(schedulers.io())
                .flatMapSingle { coordinates -> nearbyAirportsRepository.listNearbyAirports(coordinates.first, coordinates.second, true) }
                .filter { nearbyAirports -> nearbyAirports.isNotEmpty() }
                .map { nearbyAirports -> nearbyAirports.first() }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ nearbyAirport ->
                    progressVisible.value = false
                    // The airport is treated as a normal suggestion pick in CURRENT_LOCATION mode,
                    // so it fills whichever field currently has focus. Only setupAdapterForOrigin
                    // enables current location in the adapter.
                    onSmartyLocationItemClicked(SmartyResultAirport(context, nearbyAirport), SmartyActivity.LoggingMode.CURRENT_LOCATION)
                }, { error ->
                    CrashReporter.crashlytics(error)
                    progressVisible.value = false
                    smartyVisible.value = true
                }, {
                    progressVisible.value = false
                    smartyVisible.value = true
                }))
    }

    private fun hasFocus(): Boolean {
        return originHasFocus || destinationHasFocus
    }

    /**
     * Checks only the focused field. For example, with origin focused and originText empty, the
     * origin branch fails, and the destination branch is false because destination lacks focus.
     */
    override fun hasTextInSearchBox(): Boolean {
        if (originHasFocus && !originText.value.isNullOrEmpty()) {
            return true
        }
        return destinationHasFocus && !destinationText.value.isNullOrEmpty()
    }

    /**
     * Reads the per-field flag that trackFirstInputChange sets after its event for that field is
     * sent.
     */
    private fun hasInputChanged(isOrigin: Boolean): Boolean {
        if (isOrigin && originHasChanged) {
            return true
        } else if (!isOrigin && destinationHasChanged) {
            return true
        }
        return false
    }

    /**
     * Restores every colour to the initial defaults and hides the error banner. The date, options,
     * focus and pick handlers call it, so any edit clears earlier highlighting.
     */
    private fun hideErrors() {
        errorVisible.value = false
        originIconColor.value = R.color.cheddar_search_field_icon
        originTextColor.value = R.color.cheddar_search_field_text
        originHintTextColor.value = R.color.brand_text_hint
        destinationIconColor.value = R.color.cheddar_search_field_icon
        destinationTextColor.value = R.color.cheddar_search_field_text
        destinationHintTextColor.value = R.color.brand_text_hint
        datesIconColor.value = R.color.cheddar_search_field_icon
        datesTextColor.value = R.color.cheddar_search_field_text
    }

    /**
     * Returns true when the search must be blocked, colouring each offending field. The dates
     * check uses else-if, so only one dates reason colours them. For example, a start date before
     * today is caught by the first check even if it is also after the end. Colours are applied
     * before the adult check, but a count of zero returns true even when no field was coloured.
     */
    private fun highlightErrors(): Boolean {
        var highlighted = false
        if (origin == null) {
            originIconColor.value = R.color.search_form_error
            originTextColor.value = R.color.search_form_error
            originHintTextColor.value = R.color.search_form_error
            highlighted = true
        }
        if (destination == null) {
            destinationIconColor.value = R.color.search_form_error
            destinationTextColor.value = R.color.search_form_error
            destinationHintTextColor.value = R.color.search_form_error
            highlighted = true
        }
        if (dates.referenceStartDate.isBefore(LocalDate.now())) {
            datesIconColor.value = R.color.search_form_error
            datesTextColor.value = R.color.search_form_error
            highlighted = true
        } else if (dates.referenceStartDate.isAfter(dates.referenceEndDate)) {
            datesIconColor.value = R.color.search_form_error
            datesTextColor.value = R.color.search_form_error
            highlighted = true
        }
        if (adultsCount == 0) {
            return true
        }
        return highlighted
    }

    /**
     * Tracks only when a snapshot exists, comparing it with the request about to be sent. Clearing
     * it afterwards means a later search needs a new snapshot from
     * generateVestigoPackageSearchFormDataIfNeeded.
     */
    private fun logSearchForm(request: StreamingPackageSearchRequest) {
        val oldData = originalSearchFormData
        if (oldData != null) {
            val searchMade = true
            val newData = vestigoPackagesRequestConversion.mapToVestigoPackageSearchFormData(request)
            vestigoSearchFormTracker.trackPackageSearchFormEvent(searchMade, oldData, newData)
        }
        originalSearchFormData = null
    }

    /**
     * Disposing the composite also ends the current suggestion request, because runSmarty adds
     * each of its subscriptions here.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * While a field has focus past the initial selection, close leaves edit mode. Otherwise the
     * snapshot is dropped without tracking and the screen is asked to close.
     */
    fun onCloseClick() {
        if (hasFocus() && initialDestinationSelectionHandled) {
            collapse()
            switchToViewMode()
        } else {
            originalSearchFormData = null
            closeCommand.call()
        }
    }

    /**
     * The flex date style comes from the selected server's package config, falling back to
     * DEFAULT_FLEX_DATE_STYLE. The picker starts from the current strategy, and its result returns
     * through updateDates.
     */
    fun onDatesClick() {
        hideErrors()
        val flexDateStyle = serversRepository.selectedServer
                .staticProperties
                ?.packageSearchConfig?.flexDateStyle ?: DEFAULT_FLEX_DATE_STYLE
        val parameters = PackagesDateSelectorParameters(flexDateStyle, dates)
        openDatePickerCommand.value = PackagesDateSelectorViewModel(parameters)
        SearchFormTrackingEvents.onHotelDatesTapped()
    }

    /**
     * The flag is stored first because updateSmartyVisibility and the later steps read it. On
     * gaining focus, the field is emptied for typing and its change flag reset. On losing focus,
     * updateOriginField shows the selected origin again, discarding typed text that was never
     * picked.
     */
    val onOriginFocusChange: View.OnFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        originHasFocus = hasFocus
        originHint.value = if (hasFocus) ORIGIN_HINT_FOCUSED else ORIGIN_HINT
        updateSmartyVisibility()
        hideErrors()
        if (hasFocus) {
            originHasChanged = false
            setOriginText("")
            // Before the initial destination selection, params are already hidden, so only the
            // start button needs hiding.
            if (initialDestinationSelectionHandled) {
                switchToEditMode()
            } else {
                startSearchButtonVisible.value = false
            }
            scrollToTop.value = true
            setupAdapterForOrigin()
            SearchFormTrackingEvents.onOriginTapped()
        } else {
            updateOriginField()
        }
    }

    /**
     * Same flow as the origin listener. During the initial selection nothing is hidden here, since
     * params and the start button are still hidden from construction.
     */
    val onDestinationFocusChange: View.OnFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        destinationHasFocus = hasFocus
        destinationHint.value = if (hasFocus) DESTINATION_HINT_FOCUSED else DESTINATION_HINT
        updateSmartyVisibility()
        hideErrors()
        if (hasFocus) {
            destinationHasChanged = false
            setDestinationText("")
            if (initialDestinationSelectionHandled) {
                switchToEditMode()
            }
            scrollToTop.value = true
            setupAdapterForDestination()
            SearchFormTrackingEvents.onDestinationTapped()
        } else {
            updateDestinationField()
        }
    }

    /**
     * Each call returns a new listener, but they share viewLaidOut, so only the first layout
     * triggers anything. Focus is posted to run after the current layout pass, and the keyboard
     * command follows after 600 ms.
     */
    fun onLayoutUpdateListener(): View.OnLayoutChangeListener {
        return View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (!viewLaidOut) {
                viewLaidOut = true
                if (autoFocusDestination) {
                    Handler().post { destinationLiveFocus.value = true }
                    Handler().postDelayed({ showKeyboardCommand.call() }, 600)
                }
            }
        }
    }

    /**
     * Hides the keyboard when the list is touched or scrolled. It returns false so the touch is
     * not consumed and the list still scrolls.
     */
    val onListTouchListener: View.OnTouchListener = View.OnTouchListener { _, event ->
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            hideKeyboardCommand.call()
        }
        false
    }

    /**
     * Lets the adapter react to sign-in, then loads history that the init block skipped for
     * signed-out users.
     */
    fun onLogin() {
        smartyAdapter.onUserLogin()
        fetchSearchHistory()
    }

    /**
     * Fills every field from the history entry. If no destination is set yet, updateOrigin moves
     * focus to destination; updateDestination then clears that focus again, so the form ends in
     * view mode.
     */
    fun onSearchHistoryItemClicked(historyItem: ApiPackageSearchHistory) {
        searchFormSmartyVestigoTrackingHelper.trackPackagesHistoryItemPick(activityInfo, historyItem)
        updateOrigin(historyItem.originParams)
        updateDestination(historyItem.destinationParams)
        updateDates(historyItem.dateParams)
        updateSearchOptions(historyItem.adults, historyItem.child1, historyItem.child2, historyItem.child3)
        switchToViewMode()
        hideErrors()
    }

    /**
     * The child age limit comes from the server's package config, with 17 when it is absent. The
     * result returns through updateSearchOptions.
     */
    fun onSearchOptionClick() {
        hideErrors()
        val childMaxAge = serversRepository.selectedServer
                .staticProperties
                ?.packageSearchConfig?.childMaxAge ?: 17
        openSearchOptionsCommand.value = PackagePTCDelegate(
                adultsCount, child1Age, child2Age,
                child3Age, childMaxAge)
        SearchFormTrackingEvents.onHotelSearchOptionsTapped()
    }

    /**
     * The target field is chosen by originHasFocus, and tracking receives the text typed in that
     * field. For LIST_ITEM picks, non-empty typed text counts as a search result and empty text as
     * a previous location.
     */
    fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int? = null) {
        searchFormSmartyVestigoTrackingHelper.trackPackagesItemPick(
                activityInfo, originHasFocus, smartyLocation,
                if (originHasFocus) originText.value else destinationText.value,
                loggingMode == SmartyActivity.LoggingMode.CURRENT_LOCATION, itemIndex)

        if (loggingMode == SmartyActivity.LoggingMode.LIST_ITEM) {
            if (hasTextInSearchBox()) {
                TrackingEvents2.onSearchResultSelected()
            } else {
                TrackingEvents2.onPreviousLocationSelected()
            }
        }
        // An origin pick returns to view mode only when a destination exists. Otherwise
        // updateOrigin has already moved focus on to the destination field.
        if (originHasFocus) {
            updateOrigin(PackageSearchOriginParams.Builder.buildFrom(smartyLocation))
            originRecentItemsManager.saveRecentLocation(smartyLocation)
            if (destination != null) {
                switchToViewMode()
            }
            hideErrors()
        } else {
            // A destination pick always ends the initial selection and returns to view mode.
            initialDestinationSelectionHandled = true
            updateDestination(PackageSearchDestinationParams.Builder.buildFrom(smartyLocation))
            destinationRecentItemsManager.saveRecentLocation(smartyLocation)
            switchToViewMode()
            hideErrors()
        }
    }

    /**
     * Acts only when the named field has focus, so text changes on an unfocused field are ignored.
     * Tracking runs before the text is stored because trackFirstInputChange reads the stored text.
     * For example, on the first letter the field still holds "", so the event is sent.
     */
    fun onSmartyTextChange(query: String, isOrigin: Boolean) {
        val shouldFire = if (isOrigin) originHasFocus else destinationHasFocus
        if (shouldFire) {
            trackFirstInputChange(isOrigin, query)
            if (isOrigin) {
                setOriginText(query)
            } else {
                setDestinationText(query)
            }
            runSmarty(query, isOrigin)
        }
    }

    /**
     * Blocked searches only show the error banner. A valid form is tracked, published, persisted
     * for later restore, handed to the car, flight and stays parameter holders, and then the
     * component form id is invalidated.
     */
    fun onStartSearchClick() {
        val highlightErrors = highlightErrors()
        if (highlightErrors) {
            errorVisible.value = true
        } else {
            val currencyCode = appSettings.getSelectedCurrencyCode()
            // origin and destination are nullable here, but highlightErrors has already blocked
            // the search when either is null.
            val request = StreamingPackageSearchRequest(origin, destination, dates, adultsCount, child1Age, child2Age, child3Age, currencyCode)

            logSearchForm(request)
            startSearchCommand.value = request
            AbsPackageSearchParamsDelegate.persistPackageRequest(context, request)
            AbsCarSearchParamsDelegate.onPackageRequestSubmitted(context, request, null)
            AbsFlightSearchParamsDelegate.onPackageRequestSubmitted(context, request, null)
            staysSearchParamsManager.onPackagesRequestSubmitted(context, request)
            AbsPackageSearchParamsDelegate.invalidateComponentFormId()

            SearchFormTrackingEvents.onSearchSubmitted()
        }
    }

    /**
     * Uses the same update methods as user edits, so focus, field texts and suggestion visibility
     * follow. updateOrigin runs before updateDestination, which clears any destination focus it
     * set.
     */
    private fun readRequest(request: StreamingPackageSearchRequest) {
        updateOrigin(request.origin)
        updateDestination(request.destination)
        updateDates(request.flexOption)
        updateSearchOptions(request.adults, request.child1, request.child2, request.child3)
    }

    /**
     * Recomputes the tint and applies it to both icons, including the one not currently shown.
     */
    fun refreshCloseIconDrawable() {
        val tint = FrontDoorSearchUtils.getCloseIconTint(context)
        crossIconDrawable?.setTint(tint)
        backIconDrawable?.setTint(tint)
    }

    /**
     * The default range starts two weeks from today and lasts seven days. For example, if today is
     * day D, it runs from D+14 to D+21. Two adults and no children are set. Destination is left
     * null, and origin is filled only when a default was given.
     */
    private fun resetSearchParams() {
        val defaultDepartureDate = LocalDate.now().plus(DEFAULT_START_DATE_FROM_TODAY_WEEKS, ChronoUnit.WEEKS)
        val defaultReturnDate = defaultDepartureDate.plusDays(DEFAULT_STAY_LENGTH_DAYS)
        dates = ExactDatesStrategy(DateRange.create(defaultDepartureDate, defaultReturnDate))
        adultsCount = 2
        child1Age = 0
        child2Age = 0
        child3Age = 0
        val defaultOrigin = defaultOrigin
        if (defaultOrigin != null) {
            origin = defaultOrigin
            updateOriginField()
        }
    }

    /**
     * Reads the last submitted request from the store, using the same defaults as
     * resetSearchParams for missing values. It then refreshes every visible field text.
     */
    fun restoreSearchParams() {
        val defaultDepartureDate = LocalDate.now().plus(DEFAULT_START_DATE_FROM_TODAY_WEEKS, ChronoUnit.WEEKS)
        val defaultReturnDate = defaultDepartureDate.plusDays(DEFAULT_STAY_LENGTH_DAYS)
        val defaultDatesStrategy = ExactDatesStrategy(DateRange.create(defaultDepartureDate, defaultReturnDate))

        dates = SearchParamsStore.getPackageFlex(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, defaultDatesStrategy)
        origin = SearchParamsStore.getPackageOrigin(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        destination = SearchParamsStore.getPackageDestination(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        adultsCount = SearchParamsStore.getPackageAdults(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, 2)
        child1Age = SearchParamsStore.getPackageChild1(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, 0)
        child2Age = SearchParamsStore.getPackageChild2(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, 0)
        child3Age = SearchParamsStore.getPackageChild3(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, 0)

        updateOriginField()
        updateDestinationField()
        updateDatesText()
        updateSearchOptionsText()
    }

    /**
     * Offers the history upsell only when the profile feature is on and the user is signed out.
     */
    override fun shouldUpsellSearchHistory(): Boolean {
        return appConfig.Feature_Profile() && !loginController.isUserSignedIn()
    }

    /**
     * An empty query clears results without a request. A non-empty query cancels the previous
     * request, and results are filtered to those the field's kind supports before being shown.
     */
    private fun runSmarty(query: String, isOrigin: Boolean) {
        val requester = if (isOrigin) originSmartyController else destinationSmartyController
        val kind = if (isOrigin) SmartyKind.PACKAGE_ORIGIN else SmartyKind.PACKAGE_DESTINATION
        if (query.isNotEmpty()) {
            smartyDisposable?.dispose()
            smartyDisposable = requester.startRequest(query, null)
                    .subscribeOn(schedulers.io()).observeOn(schedulers.main())
                    .doOnError({ onError -> if (deviceIsOffline()) smartyAdapter.showNetworkError() else smartyAdapter.setSearchResults(emptyList()) }).onErrorComplete()
                    .map { searchResults -> searchResults.filter { kind.supportsSmartyResult(it) } }
                    .subscribe({ searchResults ->
                        smartyVisible.value = true
                        smartyAdapter.setSearchResults(searchResults)
                    }, RxUtils.rx3LogExceptions()).also { disposables.add(it) }
        } else {
            smartyAdapter.setSearchResults(emptyList())
        }
    }

    private fun setDestinationText(destinationText: String) {
        this.destinationText.value = destinationText
    }

    private fun setInputChange(isOrigin: Boolean) {
        if (isOrigin) {
            originHasChanged = true
        } else {
            destinationHasChanged = true
        }
    }

    private fun setOriginText(originText: String) {
        this.originText.value = originText
    }

    /**
     * The results are emptied so suggestions typed for origin do not show under destination.
     * Current location is hidden for destination.
     */
    private fun setupAdapterForDestination() {
        smartyAdapter.setRecentSelections(destinationRecentItemsManager.getRecentLocations())
        smartyAdapter.setSearchResults(emptyList())
        smartyAdapter.setExploreOptionEnabled(false)
        smartyAdapter.setCurrentLocationConfig(CurrentLocationConfig.HIDDEN)
    }

    /**
     * Origin alone resolves current location immediately. Explore is off for both fields.
     */
    private fun setupAdapterForOrigin() {
        smartyAdapter.setRecentSelections(originRecentItemsManager.getRecentLocations())
        smartyAdapter.setSearchResults(emptyList())
        smartyAdapter.setExploreOptionEnabled(false)
        smartyAdapter.setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
    }

    /**
     * The icon is swapped and its animation started only when the cross is not already shown, so
     * repeated calls do not replay the animation.
     */
    private fun switchToEditMode() {
        paramsVisible.value = false
        startSearchButtonVisible.value = false
        if (closeIcon.value != crossIconDrawable) {
            closeIcon.value = crossIconDrawable
            closeIcon.value?.start()
        }
    }

    /**
     * Mirror of switchToEditMode: it shows params and the start button and animates to the back
     * icon only on an actual change.
     */
    private fun switchToViewMode() {
        paramsVisible.value = true
        startSearchButtonVisible.value = true
        if (closeIcon.value != backIconDrawable) {
            closeIcon.value = backIconDrawable
            closeIcon.value?.start()
        }
    }

    /**
     * Sends one input event per focus session, for the first non-empty keystroke into an empty
     * field. For example, after focusing origin and typing "p", all three checks fail and the
     * event is sent; on "pa" the change flag returns early. Only the focused field's current
     * params go in the bundle.
     */
    private fun trackFirstInputChange(isOrigin: Boolean, query: String) {
        if (hasInputChanged(isOrigin) || hasTextInSearchBox() || query.isEmpty()) {
            return
        }
        val origin = if (isOrigin) origin else null
        val destination = if (isOrigin) null else destination
        val bundle = vestigoSmartyBundle.fromPackageSearch(isOrigin, origin, destination)
        vestigoSmartyTracker.trackSmartyInputEvent(bundle)
        setInputChange(isOrigin)
    }

    /**
     * activityInfo stays null until this is called, and every smarty pick tracking call receives
     * it.
     */
    fun generateActivityInfo(context: Context) {
        activityInfo = searchFormSmartyVestigoTrackingHelper.generateActivityInfo(context)
    }

    /**
     * Takes the snapshot only when none exists, so repeated calls keep the first state until
     * logSearchForm or the close path clears it.
     */
    fun generateVestigoPackageSearchFormDataIfNeeded() {
        if (originalSearchFormData == null) {
            val originLocation = origin?.let { vestigoPackagesRequestConversion.createVestigoOriginLocation(it) }
            val destinationLocation = destination?.let { vestigoPackagesRequestConversion.createVestigoDestinationLocation(it) }

            val startDate = dates.referenceStartDate
            val endDate = dates.referenceEndDate
            val flexDatesOption = vestigoPackagesRequestConversion.createVestigoFlexDatesOption(dates)
            val childAges = vestigoPackagesRequestConversion.createVestigoChildAges(child1Age, child2Age, child3Age)

            originalSearchFormData = PackageSearchFormData(
                    originLocation, destinationLocation, startDate, endDate, flexDatesOption, adultsCount, childAges)
        }
    }

    /**
     * Entry point for the date picker's result; it also clears any error highlighting.
     */
    fun updateDates(dates: PackageFlexDateStrategy) {
        this.dates = dates
        updateDatesText()
        hideErrors()
    }

    /**
     * The formatter pattern comes from a string resource set in the init block, and both dates are
     * inserted into the DATE_RANGE string.
     */
    private fun updateDatesText() {
        val start = dateTimeFormatter.format(dates.referenceStartDate)
        val end = dateTimeFormatter.format(dates.referenceEndDate)
        datesText.value = getString(R.string.DATE_RANGE, start, end)
    }

    /**
     * Clearing focus here hides the keyboard unless origin is focused. Visibility is recomputed
     * after the flag change.
     */
    private fun updateDestination(destination: PackageSearchDestinationParams?) {
        this.destination = destination
        clearDestinationFocus()
        updateDestinationField()
        updateSmartyVisibility()
    }

    private fun updateDestinationField() {
        setDestinationText(destination?.cheddarSearchFormName ?: "")
    }

    /**
     * Without a destination, focus moves straight to the destination field so the user picks it
     * next. The flag is set directly so state is correct before the view's focus listener runs.
     * With a destination present, the initial selection counts as done.
     */
    private fun updateOrigin(origin: PackageSearchOriginParams?) {
        this.origin = origin
        clearOriginFocus()
        updateOriginField()
        if (destination == null) {
            destinationHasFocus = true
            destinationLiveFocus.value = true
        } else {
            updateSmartyVisibility()
            initialDestinationSelectionHandled = true
        }
    }

    private fun updateOriginField() {
        setOriginText(origin?.cheddarSearchFormName ?: "")
    }

    /**
     * Entry point for the search options result. It stores the values without range checks and
     * refreshes the traveller text.
     */
    fun updateSearchOptions(adultsCount: Int, child1Age: Int, child2Age: Int, child3Age: Int) {
        this.adultsCount = adultsCount
        this.child1Age = child1Age
        this.child2Age = child2Age
        this.child3Age = child3Age
        updateSearchOptionsText()
    }

    /**
     * Counts adults plus each child slot with an age above zero. For example, 2 adults with child
     * ages 5, 0 and 12 give 4, which is passed to the plural string.
     */
    private fun updateSearchOptionsText() {
        var guests = adultsCount
        if (this.child1Age > 0) {
            guests++
        }
        if (this.child2Age > 0) {
            guests++
        }
        if (this.child3Age > 0) {
            guests++
        }
        searchOptionsText.value = getQuantityString(R.plurals.NUMBER_OF_TRAVELERS_LOWERCASE, guests)
    }

    /**
     * The suggestion list is visible exactly while either field has focus.
     */
    private fun updateSmartyVisibility() {
        smartyVisible.value = originHasFocus || destinationHasFocus
    }

    /**
     * The hints are string resource ids. The default range starts two weeks out and lasts seven
     * days, and the flex style applies when the server config lacks one.
     */
    companion object {
        private const val ORIGIN_HINT = R.string.SMARTY_HINT_PACKAGE_SEARCH_ORIGIN
        private const val DESTINATION_HINT = R.string.SMARTY_HINT_PACKAGE_SEARCH_DESTINATION
        private const val ORIGIN_HINT_FOCUSED = R.string.SMARTY_HINT_PACKAGE_SEARCH_ORIGIN_FOCUSED
        private const val DESTINATION_HINT_FOCUSED = R.string.SMARTY_HINT_PACKAGE_SEARCH_DESTINATION_FOCUSED
        private const val DEFAULT_START_DATE_FROM_TODAY_WEEKS = 2L
        private const val DEFAULT_STAY_LENGTH_DAYS = 7L
        private const val DEFAULT_FLEX_DATE_STYLE = "french"
    }
}
