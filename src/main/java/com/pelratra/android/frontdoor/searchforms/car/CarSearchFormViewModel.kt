/*
 * Backs the car-rental search form. It holds the pickup and dropoff locations, dates, times,
 * driver age and car classes, and exposes them as LiveData plus one-shot SingleLiveEvent commands
 * that the view observes to open pickers, close the form or start a search. State starts from the
 * stored submitted request or from fresh defaults, an incoming request overrides it, and it then
 * changes through focus listeners, autocomplete picks, search history, device location and picker
 * results fed back through updateDates and updateDriverAge. The form switches between an edit mode
 * while a location box has focus and a view mode that shows the parameters and search button. On
 * search it validates, builds a StreamingCarSearchRequest, logs it against the snapshot taken by
 * generateVestigoCarSearchFormDataIfNeeded, and hands it to the shared search-parameter stores.
 */
package com.pelratra.android.frontdoor.searchforms.car

import android.app.Application
import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.pelratra.android.account.history.model.AccountHistoryCarSearch
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.CarSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormTracker
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.net.cache.InMemoryCacheProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.dateselector.DateSelectorDateUtils
import com.pelratra.android.dateselector.cars.CarDateSelectorParameters
import com.pelratra.android.dateselector.cars.CarDateSelectorViewModel
import com.pelratra.android.dateselector.DateSelectorViewModel
import com.pelratra.android.dateselector.epochMillisFromLocalDate
import com.pelratra.android.frontdoor.SearchByCarTypeRequest
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.frontdoor.commands.SearchFormTracker as SearchFormSmartyVestigoTrackingHelper
import com.pelratra.android.frontdoor.commands.StreamingPageSelectionListener
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.search.common.model.SearchPageType
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.NearbyCitiesService
import com.pelratra.android.smarty.RecentItemsManager
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyAdapter
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartySearchState
import com.pelratra.android.smarty.model.NearbyCity
import com.pelratra.android.smarty.model.SmartyCityResult
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.popular.CarSearchHistory
import com.pelratra.android.smarty.popular.SmartyRequester
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.model.car.VestigoCarSearchMapper
import com.pelratra.android.streamingsearch.params.AbsCarSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.AbsPackageSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.CarSearchDateTimes
import com.pelratra.android.streamingsearch.params.CarSearchType
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import com.pelratra.android.tracking.events.CarTracking
import app.rx.SchedulersProvider
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * Dependencies feed three flows. Rx work is scheduled through schedulers and collected in
 * disposables, which onCleared clears. The selected server's static properties from
 * serversRepository drive the car classes and the driver-age rules. The trackers record form and
 * autocomplete events. A non-null request overrides restored or reset values in the second init
 * block, and autoFocusPickupLocation is forced to false when stored parameters are restored.
 */
class CarSearchFormViewModel(
    app: Application,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val loginController: LoginController,
    private val appConfig: AppConfig,
    private val locationController: LocationProvider,
    request: StreamingCarSearchRequest?,
    private val initialCarType: List<CarClassType>?,
    private var autoFocusPickupLocation: Boolean,
    private val i18NUtils: LocalizedStrings,
    private val vestigoCarsRequestConversion: VestigoCarSearchMapper,
    private val vestigoSearchFormTracker: SearchFormTracker,
    private val vestigoSmartyTracker: SearchHistoryTracker,
    private val vestigoSmartyBundle: AppBaseDeviceInfo,
    private val serversRepository: ServersRepository,
    private val nearbyCitiesRepository: NearbyCitiesService,
    private val searchFormSmartyVestigoTrackingHelper: SearchFormSmartyVestigoTrackingHelper,
    private val staysSearchParamsManager: SearchRequestListener
) : BaseViewModel(app), SmartySearchState {

    /**
     * Two animated close icons with the same tint. closeIcon swaps between them, showing the back
     * arrow in view mode and the cross in edit mode. Either may be null when creation fails, so
     * every use goes through ?..
     */
    private val crossIconDrawable: AnimatedVectorDrawableCompat?
    private val backIconDrawable: AnimatedVectorDrawableCompat?

    init {
        crossIconDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_back_to_cross_animated)
        crossIconDrawable?.setTint(FrontDoorSearchUtils.getCloseIconTint(context))
        backIconDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_cross_to_back_animated)
        backIconDrawable?.setTint(FrontDoorSearchUtils.getCloseIconTint(context))
    }

    /**
     * The pattern comes from a localized string resource, so the date layout follows the app's
     * language. Only updateDatesText uses it, for the pickup and dropoff date labels.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(getString(R.string.WEEKDAY_COMMA_MONTH_DAY))

    /**
     * One-shot commands for the view, so a command such as opening the date picker is not
     * delivered again when the view re-subscribes. openSearchOptionsCommand carries the current
     * driver age, which is null when none is set. openCarTypeOptionsCommand carries the anchor
     * view, the current selection and an optional by-type request.
     */
    val openDatePickerCommand = SingleLiveEvent<DateSelectorViewModel>()
    val openSearchOptionsCommand = SingleLiveEvent<Int?>()
    val openCarTypeOptionsCommand = SingleLiveEvent<Triple<View, List<CarClassType>, SearchByCarTypeRequest?>>()
    val closeCommand = SingleLiveEvent<Unit>()
    val startSearchCommand = SingleLiveEvent<StreamingCarSearchRequest>()
    val showKeyboardCommand = SingleLiveEvent<Unit>()

    /**
     * Starts as the back arrow. switchToEditMode and switchToViewMode replace it and start its
     * animation only when the drawable actually changes.
     */
    val closeIcon = MutableLiveData<AnimatedVectorDrawableCompat?>(backIconDrawable)

    /**
     * View-mode flags. switchToViewMode sets the first three to true and switchToEditMode sets
     * them to false.
     */
    val paramsVisible = MutableLiveData(false)
    val tabsVisible = MutableLiveData(true)
    val startSearchButtonVisible = MutableLiveData(false)
    val errorVisible = MutableLiveData(false)
    val driverAgeVisible = MutableLiveData(false)
    /**
     * Car classes are offered only while the parameters are shown and the selected server lists at
     * least one class. For example, paramsVisible true with an empty server list gives false.
     */
    val carTypesVisible: LiveData<Boolean> = paramsVisible.map { visible -> visible && allCarTypes.isNotEmpty() }
    /**
     * The options title is shown when either the driver-age row or the car-type row is visible.
     * Each source gets an observer that removes itself after its first value. If the other source
     * has no value yet, that observer hooks a helper onto it, so the title is settled from the
     * first values to arrive rather than following every later change. Sources deliver only while
     * this mediator is observed.
     */
    val optionsTitleVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(driverAgeVisible, CarTypesVisibilityObserver(this, this@CarSearchFormViewModel))
        addSource(carTypesVisible, DriverAgeVisibilityObserver(this, this@CarSearchFormViewModel))
    }

    /**
     * Mirrors pageType for the view. pageChangeListener, refreshPageType, restoreSearchParams and
     * the init block keep the two in step.
     */
    val livePageType = MutableLiveData<CarSearchType>()
    val carTypes = MutableLiveData<List<CarClassType>>()
    val smartyVisible = MutableLiveData(false)
    val swapButtonVisible = MutableLiveData(false)
    val progressVisible = MutableLiveData(false)
    val dropOffFieldVisible = MutableLiveData(false)
    /**
     * Set to true each time a location box gains focus.
     */
    val scrollToTop = MutableLiveData(false)

    /**
     * Focus requests to the view: writing true asks the view to focus that box. The focus
     * listeners below report the real focus back into pickupHasFocus and dropoffHasFocus.
     */
    val pickupLiveFocus = MutableLiveData(false)
    val dropoffLiveFocus = MutableLiveData(false)

    /**
     * Colour and background resource ids for the fields. highlightErrors switches the colours to
     * the error colour and hideErrors restores these defaults.
     */
    val pickupIconColor = MutableLiveData(R.color.cheddar_search_field_icon)
    val pickupTextColor = MutableLiveData(R.color.cheddar_search_field_text)
    val pickupHintTextColor = MutableLiveData(R.color.brand_text_hint)
    val dropoffIconColor = MutableLiveData(R.color.cheddar_search_field_icon)
    val dropoffTextColor = MutableLiveData(R.color.cheddar_search_field_text)
    val dropoffHintTextColor = MutableLiveData(R.color.brand_text_hint)
    val datesIconColor = MutableLiveData(R.color.cheddar_search_field_icon)
    val datesTextColor = MutableLiveData(R.color.cheddar_search_field_text)
    val pickupFieldBackground = MutableLiveData(R.drawable.bg_front_door_search_field)

    /**
     * Hint resource ids. The pickup hint changes with focus and page type in updatePickupHint; the
     * dropoff hint changes with focus in onDropoffFocusChange.
     */
    val pickupHint = MutableLiveData(R.string.SMARTY_HINT_CAR_SEARCH_PICKUP_SAME_DROPOFF)
    val dropoffHint = MutableLiveData(R.string.SMARTY_HINT_CAR_SEARCH_DROPOFF)
    /**
     * Formatted labels filled by updateDatesText and updateDriverAgeText. They are empty only
     * until the init blocks run.
     */
    val pickupDateText = MutableLiveData("")
    val dropoffDateText = MutableLiveData("")
    val pickupTimeText = MutableLiveData("")
    val dropoffTimeText = MutableLiveData("")
    val driverAgeText = MutableLiveData("")
    /**
     * Label of the car-type row. onCarTypesTextUpdated recomputes it off the main thread each time
     * carTypes changes while this LiveData is observed. It is declared as LiveData but backed by a
     * MediatorLiveData, so onCarTypesTextUpdated can cast it to MutableLiveData to post the
     * result.
     */
    val carTypeOptionsText: LiveData<CharSequence> = MediatorLiveData<CharSequence>().apply {
        addSource(carTypes, object : Observer<List<CarClassType>?> {
            override fun onChanged(carClassTypes: List<CarClassType>?) {
                onCarTypesTextUpdated(carClassTypes)
            }
        })
    }
    /**
     * Text of the two location boxes. While a box has focus it holds the typed query; otherwise it
     * holds the chosen location's cheddarSearchFormName, or an empty string when no location is
     * set.
     */
    val pickupText = MutableLiveData("")
    val dropoffText = MutableLiveData("")

    /**
     * The adapter gets this view model as its SmartySearchState, so it reads getTextInSearchBox,
     * hasTextInSearchBox and the overridden flags below.
     */
    val smartyAdapter = SmartyAdapter(this)

    /**
     * Handles for the latest autocomplete request and the latest car-type label job. Each is
     * disposed before a new one starts, so a slower earlier result cannot overwrite a newer one.
     */
    private var smartyDisposable: Disposable? = null
    private var carTypesTextDisposable: Disposable? = null

    private val smartyController: SmartyRequester = SmartyRequester(SMARTY_KIND)

    private val recentItemsManager: RecentItemsManager = RecentItemsManager(context, SMARTY_KIND)

    private val carSearchHistoryController = CarSearchHistory()

    /**
     * Snapshots of the form as it was first seen. generateVestigoCarSearchFormDataIfNeeded takes
     * them and logSearchForm compares them with the submitted request. Both go back to null after
     * logging, or when the form is closed.
     */
    private var originalOneWaySearchFormData: CarSearchFormData? = null
    private var originalRoundTripSearchFormData: CarSearchFormData? = null
    /**
     * The chosen locations; null means nothing has been picked yet. In round-trip mode
     * dropoffLocation is ignored and the pickup location is sent for both ends of the request.
     */
    private var pickupLocation: CarSearchLocationParams? = null
    private var dropoffLocation: CarSearchLocationParams? = null
    /**
     * These are assigned in the second init block by restoreSearchParams or resetSearchParams.
     * Reading any of them, or pageType, before that throws UninitializedPropertyAccessException.
     */
    private lateinit var pickupLocalDate: LocalDate
    private lateinit var pickupLocalTime: LocalTime
    private lateinit var dropoffLocalDate: LocalDate
    private lateinit var dropoffLocalTime: LocalTime
    lateinit var pageType: CarSearchType
    /**
     * Driver-age bounds set by readServerProperties, and zero until it runs. Validation uses only
     * minYoungAge and maxOldAge, while the placeholder text uses maxYoungAge and minOldAge.
     */
    private var minYoungAge = 0
    private var maxYoungAge = 0
    private var minOldAge = 0
    private var maxOldAge = 0
    private var driverAge: Int? = null
    /**
     * The HasFocus flags track which location box is focused. The HasChanged flags make
     * trackFirstInputChange fire only once per focus session.
     */
    private var pickupHasFocus = false
    private var pickupHasChanged = false
    private var dropoffHasFocus = false
    private var dropoffHasChanged = false
    /**
     * Guards onLayoutUpdateListener so the auto-focus happens on the first layout only.
     */
    private var viewLaidOut = false
    /**
     * Becomes true once a usable pickup exists: from restored state, an incoming request, a
     * finished pickup choice or a dropoff choice. Until then, focusing the pickup box hides the
     * search button instead of entering edit mode, and onCloseClick closes the form instead of
     * collapsing it.
     */
    private var initialPickupSelectionHandled = false
    private var activityInfo: VestigoActivityInfo? = null

    /**
     * Handles tab switches between round trip and one way. The tap is tracked even when the
     * current tab is tapped again, but then nothing else changes. On the first switch to round
     * trip with no pickup yet, the pickup box gets focus. If a pickup already exists, the form
     * goes to view mode and the initial selection counts as handled.
     */
    val pageChangeListener = object : StreamingPageSelectionListener {
        override fun onPageSelected(newPageType: CarSearchType) {
            CarTracking.onSearchTypeTapped(newPageType)
            if (newPageType === pageType) return
            pageType = newPageType
            livePageType.value = pageType
            if (pageType.isRoundTrip && !initialPickupSelectionHandled) {
                if (pickupLocation == null) {
                    pickupLiveFocus.value = true
                } else {
                    switchToViewMode()
                    initialPickupSelectionHandled = true
                }
            }
            hideErrors()
            updateFieldsVisibility()
            updatePickupHint()
        }
    }

    /**
     * Hides the keyboard on the first touch or drag over the autocomplete list. Returning false
     * leaves the event unconsumed, so the list still scrolls and handles taps.
     */
    val onListTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
                hideKeyboardCommand.call()
            }
            return false
        }
    }

    /**
     * Gaining pickup focus clears the box for a new query, resets both first-input flags and
     * reloads recent locations into the adapter. Edit mode is entered only after an initial pickup
     * has been handled; before that, only the search button is hidden. Losing focus puts the
     * chosen location's name back into the box, or leaves it empty when none was chosen.
     */
    val onPickupFocusChange = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            pickupHasFocus = hasFocus
            updatePickupHint()
            updateSmartyVisibility()
            updateSwapButtonVisibility()
            hideErrors()
            if (hasFocus) {
                setPickupText("")
                if (initialPickupSelectionHandled) {
                    switchToEditMode()
                } else {
                    startSearchButtonVisible.value = false
                }
                scrollToTop.value = true
                pickupHasChanged = false
                dropoffHasChanged = false
                setupAdapter()
                CarTracking.onCarPickupTapped()
            } else {
                updatePickupField()
            }
        }
    }

    /**
     * Follows the pickup listener's flow for the dropoff box, with three differences: the hint is
     * switched directly, the first-input flags are not reset, and the search button is left alone
     * before the initial pickup is handled.
     */
    val onDropoffFocusChange = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            dropoffHasFocus = hasFocus
            dropoffHint.value = if (hasFocus) R.string.SMARTY_HINT_CAR_SEARCH_DROPOFF_FOCUSED else R.string.SMARTY_HINT_CAR_SEARCH_DROPOFF
            updateSmartyVisibility()
            updateSwapButtonVisibility()
            hideErrors()
            if (hasFocus) {
                setDropoffText("")
                if (initialPickupSelectionHandled) {
                    switchToEditMode()
                }
                scrollToTop.value = true
                setupAdapter()
                CarTracking.onCarDropoffTapped()
            } else {
                updateDropoffField()
            }
        }
    }

    /**
     * Car classes of the selected server, or an empty list when the server has no static
     * properties or no classes. The getter reads them again on each access, so a change of
     * selected server shows up at the next read.
     */
    private val allCarTypes: List<CarClassType>
        get() {
            val carClassTypes = serversRepository.selectedServer.staticProperties?.carClassTypes
            return carClassTypes ?: listOf()
        }

    /**
     * Classes read from SearchParamsStore for the submitted request, with allCarTypes passed
     * along.
     */
    private val carClassTypesFromPreviousSearch: List<CarClassType>
        get() = SearchParamsStore
            .getCarClassTypes(
                context,
                SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST,
                allCarTypes
            )

    /**
     * One way uses the different-dropoff hint; round trip uses the same-dropoff hint.
     */
    private val pickupHintResId: Int
        get() = if (pageType.isOneWay) PICKUP_DIFFERENT_DROPOFF_HINT else PICKUP_SAME_DROPOFF_HINT

    override val currentLocationConfig: CurrentLocationConfig
        get() = CurrentLocationConfig.RESOLVE_IMMEDIATELY

    /**
     * Returns the query in whichever box has focus, with pickup taking precedence. It returns an
     * empty string when neither box has focus or the text is null.
     */
    override fun getTextInSearchBox(): String {
            return when {
                pickupHasFocus -> pickupText.value
                dropoffHasFocus -> dropoffText.value
                else -> null
            } ?: ""
        }

    /**
     * Fixed answers to SmartySearchState: no origin city for popular results, multi-city history
     * is not hidden, and the list is not flight-styled.
     */
    override val originCityNameForPopularResults: String?
        get() = null

    override fun isHideMulticityHistory(): Boolean = false
    override val isFlightStyle: Boolean
        get() = false

    /**
     * Order matters here. Stored parameters are restored unless FrontDoorSearchUtils asks for a
     * reset; restoring also turns off auto-focus and marks the pickup as handled. Without
     * auto-focus the form opens in view mode. Server properties are read next, so the driver-age
     * text uses the real bounds. An incoming request then overrides whatever was restored or
     * reset. The dates text and livePageType are refreshed last so they reflect the final state.
     */
    init {
        if (!FrontDoorSearchUtils.shouldResetSearchParams(context)) {
            restoreSearchParams(true)
            this.autoFocusPickupLocation = false
            initialPickupSelectionHandled = true
        } else {
            resetSearchParams()
        }
        if (!autoFocusPickupLocation) {
            paramsVisible.value = true
            tabsVisible.value = true
            startSearchButtonVisible.value = true
            updateDriverAgeVisibility()
        }
        readServerProperties()
        if (request != null) {
            initialPickupSelectionHandled = true
            readRequest(request)
        }
        updateDatesText()
        livePageType.value = pageType
        if (loginController.isUserSignedIn) {
            fetchSearchHistory()
        }
    }

    /**
     * Drops dropoff focus both in state and in the view. The keyboard is hidden only when the
     * pickup box is not focused either; clearPickupFocus mirrors this.
     */
    private fun clearDropoffFocus() {
        dropoffHasFocus = false
        dropoffLiveFocus.value = false
        if (!pickupHasFocus) {
            hideKeyboardCommand.call()
        }
    }

    private fun clearPickupFocus() {
        pickupHasFocus = false
        pickupLiveFocus.value = false
        if (!dropoffHasFocus) {
            hideKeyboardCommand.call()
        }
    }

    /**
     * Loads the signed-in user's car search history on the IO scheduler and hands it to the
     * adapter on the main thread. A failure is only reported to Crashlytics and leaves the
     * previous history in place. It is called from init when the user is signed in and again from
     * onLogin.
     */
    private fun fetchSearchHistory() {
        disposables.add(carSearchHistoryController.getSearchHistory(InMemoryCacheProvider())
            .subscribeOn(schedulers.io()).observeOn(schedulers.main())
            .subscribe(object : Consumer<List<AccountHistoryCarSearch>> {
                override fun accept(accountHistory: List<AccountHistoryCarSearch>) {
                    smartyAdapter.setPreviousSearches(accountHistory)
                    TrackingEvents2.onSearchHistoryLoaded()
                }
            }, Consumer<Throwable> { error -> CrashReporter.crashlytics(error) }))
    }

    /**
     * Takes the one-way snapshot only when none exists, so repeated calls keep the state from the
     * first call. Locations go through vestigoCarsRequestConversion and stay null when unset. It
     * needs the date and time fields to be initialised.
     */
    private fun generateVestigoOneWayCarSearchFormDataIfNeeded() {
        if (originalOneWaySearchFormData == null) {
            val pickupLocation = this.pickupLocation?.let { vestigoCarsRequestConversion.createVestigoLocation(it) }
            val dropoffLocation = this.dropoffLocation?.let { vestigoCarsRequestConversion.createVestigoLocation(it) }
            val pickupTime = pickupLocalDate.atTime(pickupLocalTime)
            val dropoffTime = dropoffLocalDate.atTime(dropoffLocalTime)
            originalOneWaySearchFormData = CarSearchFormData(pickupLocation, dropoffLocation, pickupTime, dropoffTime)
        }
    }

    /**
     * The round-trip snapshot matches the one-way one but always stores a null dropoff.
     */
    private fun generateVestigoRoundTripCarSearchFormDataIfNeeded() {
        if (originalRoundTripSearchFormData == null) {
            val pickupLocation = this.pickupLocation?.let { vestigoCarsRequestConversion.createVestigoLocation(it) }
            val pickupDateTime = pickupLocalDate.atTime(pickupLocalTime)
            val dropoffDateTime = dropoffLocalDate.atTime(dropoffLocalTime)
            originalRoundTripSearchFormData = CarSearchFormData(pickupLocation, null, pickupDateTime, dropoffDateTime)
        }
    }

    /**
     * Builds location params from the nearest city and applies them to whichever box has focus.
     * For pickup, updatePickup already moves focus to the dropoff box when a one-way dropoff is
     * still missing, so view mode is entered only when a dropoff exists or the dropoff field is
     * hidden. For dropoff, the pickup counts as handled and the form returns to view mode.
     */
    private fun handleUserClosestCity(closestCity: NearbyCity) {
        progressVisible.value = false
        searchFormSmartyVestigoTrackingHelper.trackCarsAroundMePick(activityInfo, pickupHasFocus)
        val params = CarSearchLocationParams.Builder()
            .setDisplayName(closestCity.displayName)
            .setSearchFormPrimary(closestCity.searchFormPrimary)
            .setSearchFormSecondary(closestCity.searchFormSecondary)
            .setCityId(closestCity.cityId)
            .setCityName(closestCity.city)
            .build()
        if (pickupHasFocus) {
            updatePickup(params)
            if (dropoffLocation != null || dropOffFieldVisible.value == false) {
                switchToViewMode()
            }
        } else {
            initialPickupSelectionHandled = true
            updateDropoff(params)
            switchToViewMode()
        }
        hideErrors()
    }

    private fun hasFocus(): Boolean {
        return pickupHasFocus || dropoffHasFocus
    }

    private fun hasInputChanged(isPickup: Boolean): Boolean {
        return when {
            isPickup -> pickupHasChanged
            else -> dropoffHasChanged
        }
    }

    /**
     * Restores the default colours on every field and hides the error banner. It runs whenever the
     * user starts changing something, so stale highlights do not stay on screen.
     */
    private fun hideErrors() {
        errorVisible.value = false
        pickupIconColor.value = R.color.cheddar_search_field_icon
        pickupTextColor.value = R.color.cheddar_search_field_text
        pickupHintTextColor.value = R.color.brand_text_hint
        dropoffIconColor.value = R.color.cheddar_search_field_icon
        dropoffTextColor.value = R.color.cheddar_search_field_text
        dropoffHintTextColor.value = R.color.brand_text_hint
        datesIconColor.value = R.color.cheddar_search_field_icon
        datesTextColor.value = R.color.cheddar_search_field_text
    }

    /**
     * Colours each invalid field and returns true if any check fails: a missing pickup, a missing
     * dropoff in one-way mode, a pickup date before today, or a pickup date after the dropoff
     * date. Equal pickup and dropoff dates pass. An out-of-range driver age also returns true but
     * colours no field; with the fallback bounds 18 to 110, for example, an age of 17 fails.
     */
    private fun highlightErrors(): Boolean {
        val color = R.color.search_form_error
        var error = false
        if (pickupLocation == null) {
            pickupIconColor.value = color
            pickupTextColor.value = color
            pickupHintTextColor.value = color
            error = true
        }
        if (dropoffLocation == null && pageType.isOneWay) {
            dropoffIconColor.value = color
            dropoffTextColor.value = color
            dropoffHintTextColor.value = color
            error = true
        }
        if (pickupLocalDate.isBefore(LocalDate.now())) {
            datesIconColor.value = color
            datesTextColor.value = color
            error = true
        } else if (pickupLocalDate.isAfter(dropoffLocalDate)) {
            datesIconColor.value = color
            datesTextColor.value = color
            error = true
        }
        if (driverAgeVisible.value == true && driverAge != null) {
            if (driverAge!! < minYoungAge || driverAge!! > maxOldAge) {
                return true
            }
        }
        return error
    }

    /**
     * Sends one form event that compares the snapshot for the current tab with the submitted
     * request; nothing is sent when no snapshot was taken. Both snapshots are then cleared, so the
     * next session starts a fresh comparison.
     */
    private fun logSearchForm(request: StreamingCarSearchRequest) {
        if (pageType === CarSearchType.ROUNDTRIP) {
            originalRoundTripSearchFormData?.let {
                val currentSearchForm = vestigoCarsRequestConversion.mapToVestigoCarSearchFormData(request, true)
                vestigoSearchFormTracker.trackCarSearchFormEvent(true, it, currentSearchForm)
            }
        } else {
            originalOneWaySearchFormData?.let {
                val currentSearchForm = vestigoCarsRequestConversion.mapToVestigoCarSearchFormData(request, false)
                vestigoSearchFormTracker.trackCarSearchFormEvent(true, it, currentSearchForm)
            }
        }
        originalRoundTripSearchFormData = null
        originalOneWaySearchFormData = null
    }

    /**
     * Builds the car-type label on the computation scheduler. A null or empty selection, or one
     * with as many entries as the server list, reads as all types. One titled type uses the
     * single-type string. More types show up to LITERAL_CAR_TYPES_COUNT titles followed by a count
     * of the rest; titles A, B, C and D give "A, B, +2". Types without a title are skipped, and
     * errors are only logged.
     */
    private fun onCarTypesTextUpdated(carClassTypes: List<CarClassType>?) {
        carTypesTextDisposable?.dispose()
        carTypesTextDisposable = Single.fromSupplier(object : Supplier<String> {
            override fun get(): String {
                val allCarTypes = allCarTypes
                return when {
                    carClassTypes == null || carClassTypes.isEmpty() || carClassTypes.size == allCarTypes.size -> context.getString(R.string.CAR_BY_TYPE_ALL)
                    else -> {
                        val literalCarTypes = arrayListOf<String>()
                        carClassTypes.mapNotNullTo(literalCarTypes, { it.title })
                        when {
                            literalCarTypes.isEmpty() -> context.getString(R.string.CAR_BY_TYPE_ALL)
                            literalCarTypes.size == 1 -> context.getString(R.string.CAR_BY_TYPE_CARS, literalCarTypes.removeAt(0))
                            else -> {
                                val firstCarTypes = arrayListOf<String>()
                                while (firstCarTypes.size < LITERAL_CAR_TYPES_COUNT && !literalCarTypes.isEmpty()) {
                                    firstCarTypes.add(literalCarTypes.removeAt(0))
                                }

                                if (!literalCarTypes.isEmpty()) {
                                    firstCarTypes.add("+${literalCarTypes.size}")
                                }

                                firstCarTypes.joinToString()
                            }
                        }
                    }
                }
            }
        }).subscribeOn(schedulers.computation()).observeOn(schedulers.main()).subscribe(object : Consumer<String> {
            override fun accept(optionsText: String) {
                (carTypeOptionsText as MutableLiveData<CharSequence>).value = optionsText
            }
        }, RxUtils.rx3LogExceptions())
    }

    /**
     * Applies an incoming request over the restored state. The page type is derived from whether
     * pickup and dropoff are equal, so refreshPageType must run after both locations are set and
     * before updateFieldsVisibility reads pageType.
     */
    private fun readRequest(request: StreamingCarSearchRequest) {
        updatePickup(request.pickupLocation)
        updateDropoff(request.dropoffLocation)
        updateDates(request.pickupDate, request.pickupTime, request.dropoffDate, request.dropoffTime)
        updateDriverAge(request.driverAge)
        refreshPageType()
        updateFieldsVisibility()
    }

    /**
     * Round trip when the two locations are equal under ==, which includes both being null. Any
     * difference gives one way.
     */
    private fun refreshPageType() {
        livePageType.value = if (pickupLocation == dropoffLocation) CarSearchType.ROUNDTRIP else CarSearchType.ONEWAY
        pageType = livePageType.value!!
    }

    /**
     * Uses initialCarType only when asked to and when it is non-null; otherwise it falls back to
     * the classes of the previous submitted search.
     */
    private fun resetCarTypeList(isInitialCarTypesNeeded: Boolean) {
        this.carTypes.value =
                (if (isInitialCarTypesNeeded) initialCarType else null) ?: carClassTypesFromPreviousSearch
    }

    /**
     * Fresh defaults: round trip, with dates from CarSearchDateTimes. When called from init,
     * pickupLocation is still null here, so the defaults are computed without a location.
     */
    private fun resetSearchParams() {
        pageType = CarSearchType.ROUNDTRIP
        val newDates = CarSearchDateTimes.getCarSearchRequestDateTimes(pickupLocation)
        pickupLocalDate = newDates.pickupLocalDateTime.toLocalDate()
        pickupLocalTime = newDates.pickupLocalDateTime.toLocalTime()
        dropoffLocalDate = newDates.dropoffLocalDateTime.toLocalDate()
        dropoffLocalTime = newDates.dropoffLocalDateTime.toLocalTime()
        resetCarTypeList(true)
    }

    /**
     * For a non-empty query, starts an autocomplete request after disposing the previous one. On
     * failure it shows a network error when the device is offline and an empty list otherwise, and
     * onErrorComplete then ends the stream without an error. Null entries are dropped before
     * results reach the adapter. An empty query only clears the results and sends no request.
     */
    private fun runSmarty(query: String) {
        when {
            query.length > 0 -> {
                smartyDisposable?.dispose()
                val disposable = smartyController.startRequest(query, null)
                    .subscribeOn(schedulers.io()).observeOn(schedulers.main())
                    .doOnError(object : Consumer<Throwable> {
                        override fun accept(error: Throwable) {
                            if (deviceIsOffline()) {
                                smartyAdapter.showNetworkError()
                            } else {
                                smartyAdapter.setSearchResults(emptyList())
                            }
                        }
                    }).onErrorComplete()
                    .map { results -> results.filterNotNull() }
                    .subscribe(object : Consumer<List<SmartyResultBase>> {
                        override fun accept(smartyResults: List<SmartyResultBase>) {
                            smartyVisible.value = true
                            smartyAdapter.setSearchResults(smartyResults)
                        }
                    }, RxUtils.rx3LogExceptions())
                smartyDisposable = disposable
                disposables.add(disposable)
            }
            else -> smartyAdapter.setSearchResults(emptyList())
        }
    }

    /**
     * Sets the dropoff search box text.
     *
     * @param dropoffText the query text
     */
    private fun setDropoffText(dropoffText: String?) {
        this.dropoffText.value = dropoffText
    }

    private fun setInputChange(isPickup: Boolean) {
        when {
            isPickup -> pickupHasChanged = true
            else -> dropoffHasChanged = true
        }
    }

    /**
     * Sets the pickup search box text.
     *
     * @param pickupText the query text
     */
    private fun setPickupText(pickupText: String?) {
        this.pickupText.value = pickupText
    }

    /**
     * Resets the list for a new focus session: recent locations shown, no search results and the
     * explore option off.
     */
    private fun setupAdapter() {
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
        smartyAdapter.setSearchResults(emptyList())
        smartyAdapter.setExploreOptionEnabled(false)
    }

    /**
     * Hides the parameters, tabs and search button while a location box is being edited. The icon
     * animation starts only on a real change, so repeated calls do not replay it.
     */
    private fun switchToEditMode() {
        paramsVisible.value = false
        tabsVisible.value = false
        startSearchButtonVisible.value = false
        if (closeIcon.value != crossIconDrawable) {
            closeIcon.value = crossIconDrawable
            closeIcon.value?.start()
        }
    }

    /**
     * Also recomputes swap-button and driver-age visibility; the driver-age row depends on no box
     * having focus.
     */
    private fun switchToViewMode() {
        paramsVisible.value = true
        tabsVisible.value = true
        startSearchButtonVisible.value = true
        if (closeIcon.value != backIconDrawable) {
            closeIcon.value = backIconDrawable
            closeIcon.value?.start()
        }
        updateSwapButtonVisibility()
        updateDriverAgeVisibility()
    }

    /**
     * Encodes car classes as one filter string: the filter keys joined by commas after the
     * carclass= prefix, with a missing key written as an empty string. Keys a and b give
     * carclass=a,b; a null list gives null.
     */
    private fun toSearchFiltersParameter(filters: List<CarClassType>?): String? =
        filters?.joinToString(
            separator = SEARCH_FILTERS_PARAMETER_CAR_TYPES_SEPARATOR,
            prefix = SEARCH_FILTERS_PARAMETER_CAR_TYPES,
            transform = { it.filterKey.orEmpty() })

    /**
     * Sends the autocomplete input event once per focus session, and only when three things hold:
     * this field has not changed yet, the focused box was empty before this keystroke, and the
     * query is non-empty. It must run before the box text is updated; otherwise hasTextInSearchBox
     * would already see the new query.
     */
    private fun trackFirstInputChange(isPickup: Boolean, query: String) {
        if (!hasInputChanged(isPickup) && !hasTextInSearchBox() && query.length > 0) {
            val carSearchLocationData = if (isPickup) pickupLocation else dropoffLocation
            val data = vestigoSmartyBundle.fromCarSearch(false, isPickup, "frontdoor", carSearchLocationData)
            vestigoSmartyTracker.trackSmartyInputEvent(data)
            setInputChange(isPickup)
        }
    }

    /**
     * Dates use dateFormatter; times go through TimeFormatUtils with the context.
     */
    private fun updateDatesText() {
        pickupDateText.value = dateFormatter.format(pickupLocalDate)
        dropoffDateText.value = dateFormatter.format(dropoffLocalDate)
        pickupTimeText.value = TimeFormatUtils.realFormatTimeComponent(context, pickupLocalTime)
        dropoffTimeText.value = TimeFormatUtils.realFormatTimeComponent(context, dropoffLocalTime)
    }

    /**
     * Shows the entered age, or a range placeholder built from maxYoungAge and minOldAge when no
     * age is set. With the fallback bounds those are 26 and 70.
     */
    private fun updateDriverAgeText() {
        val ageString = if (driverAge != null) {
            StringUtils.formatIntForDisplay(driverAge!!)
        } else {
            i18NUtils.getString(R.string.CAR_DRIVER_AGE_BETWEEN_SHORT, maxYoungAge, minOldAge)
        }
        driverAgeText.value = getString(R.string.CAR_SEARCH_FORM_DRIVER_AGE, ageString)
    }

    /**
     * Stores the dropoff, drops dropoff focus and redraws its box. Smarty visibility is recomputed
     * after focus is cleared, so the list hides when neither box is focused.
     */
    private fun updateDropoff(newDropoffLocation: CarSearchLocationParams?) {
        dropoffLocation = newDropoffLocation
        clearDropoffFocus()
        updateDropoffField()
        updateSwapButtonVisibility()
        updateSmartyVisibility()
    }

    private fun updateDropoffField() {
        val displayName = dropoffLocation?.cheddarSearchFormName
        setDropoffText(displayName ?: "")
    }

    /**
     * The dropoff box and the swap button are shown only in one-way mode.
     */
    private fun updateFieldsVisibility() {
        dropOffFieldVisible.value = pageType.isOneWay
        pickupFieldBackground.value = if (pageType.isRoundTrip) PICK_UP_FIELD_BG_NORMAL else PICK_UP_FIELD_BG_NORMAL_ROUND_TRIP
        updateSwapButtonVisibility()
    }

    /**
     * Stores the pickup and clears pickup focus. In one-way mode with no dropoff, focus moves
     * straight to the dropoff box and the initial selection stays unhandled. Otherwise the swap
     * button and the list are refreshed and the pickup counts as handled.
     */
    private fun updatePickup(newPickupLocation: CarSearchLocationParams?) {
        pickupLocation = newPickupLocation
        clearPickupFocus()
        updatePickupField()
        if (dropoffLocation == null && pageType.isOneWay) {
            dropoffHasFocus = true
            dropoffLiveFocus.value = true
        } else {
            updateSwapButtonVisibility()
            updateSmartyVisibility()
            initialPickupSelectionHandled = true
        }
    }

    private fun updatePickupField() {
        val displayName = pickupLocation?.cheddarSearchFormName
        setPickupText(displayName ?: "")
    }

    /**
     * The focused hint takes precedence; otherwise the hint depends on the page type.
     */
    private fun updatePickupHint() {
        pickupHint.value = if (pickupHasFocus) PICKUP_HINT_FOCUSED else pickupHintResId
    }

    private fun updateSmartyVisibility() {
        smartyVisible.value = pickupHasFocus || dropoffHasFocus
    }

    private fun updateSwapButtonVisibility() {
        swapButtonVisible.value = pageType.isOneWay
    }

    /**
     * Clears the stored recent locations, then reads them back so the adapter shows the emptied
     * list.
     */
    fun clearUsersRecentLocation() {
        recentItemsManager.clearRecentLocations()
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
    }

    /**
     * Clears the history through carSearchHistoryController on IO. The adapter's list is emptied
     * only after success; failures are only logged.
     */
    fun clearUsersSearchHistory() {
        disposables.add(carSearchHistoryController.clearSearchHistory()
            .subscribeOn(schedulers.io()).observeOn(schedulers.main())
            .subscribe(object : Action {
                override fun run() {
                    smartyAdapter.setPreviousSearches(listOf())
                }
            }, RxUtils.rx3LogExceptions())
        )
    }

    /**
     * Drops focus from whichever box holds it but does not change mode, which is why onCloseClick
     * follows it with switchToViewMode.
     */
    fun collapse() {
        if (pickupHasFocus) {
            clearPickupFocus()
        }
        if (dropoffHasFocus) {
            clearDropoffFocus()
        }
        updateSwapButtonVisibility()
        updateSmartyVisibility()
    }

    /**
     * Resolves the device's coordinates, asks nearbyCitiesRepository for cities around them on IO,
     * and applies the first city through handleUserClosestCity on the main thread. The progress
     * spinner replaces the list meanwhile. On error, or when the stream completes (including when
     * every city list was empty), the spinner is hidden and the list comes back.
     */
    fun fetchUsersLocation() {
        smartyVisible.value = false
        progressVisible.value = true
        disposables.add(locationController.fastLocationCoordinates
            .observeOn(schedulers.io())
            .flatMapSingle(object : Function<Pair<Double, Double>, Single<List<NearbyCity>>> {
                override fun apply(coordinates: Pair<Double, Double>): Single<List<NearbyCity>> {
                    return nearbyCitiesRepository.listNearbyCities(coordinates.first, coordinates.second)
                }
            })
            .filter { cities -> cities.isNotEmpty() }
            .map { cities -> cities.first() }.subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(object: Consumer<NearbyCity> {
                override fun accept(closestCity: NearbyCity) {
                    handleUserClosestCity(closestCity)
                }
            }, object : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    CrashReporter.crashlytics(error)
                    progressVisible.value = false
                    smartyVisible.value = true
                }
            }, object : Action {
                override fun run() {
                    progressVisible.value = false
                    smartyVisible.value = true
                }
            }))
    }

    /**
     * Stores the activity info that every pick-tracking call receives; until this runs, those
     * calls get null.
     */
    fun generateActivityInfo(context: Context) {
        activityInfo = searchFormSmartyVestigoTrackingHelper.generateActivityInfo(context)
    }

    /**
     * Takes both snapshots, so whichever tab is active at search time can be compared. Only the
     * first call per session has an effect.
     */
    fun generateVestigoCarSearchFormDataIfNeeded() {
        generateVestigoOneWayCarSearchFormDataIfNeeded()
        generateVestigoRoundTripCarSearchFormDataIfNeeded()
    }

    /**
     * True only when the focused box holds text. For example, text in the pickup box while the
     * dropoff box has focus gives false.
     */
    override fun hasTextInSearchBox(): Boolean {
        if (pickupHasFocus && pickupText.value?.length ?: 0 != 0) return true
        return dropoffHasFocus && dropoffText.value?.length ?: 0 != 0
    }

    /**
     * Builds a by-type request only when both ends are known, using the pickup as the dropoff for
     * round trips; otherwise it passes null. The dates go through CarSearchDateTimes before being
     * used.
     */
    fun onCarTypesClick(view: View) {
        hideErrors()
        val pickupCarSearchLocationParams = pickupLocation
        val pickupDateTime = pickupLocalDate.atTime(pickupLocalTime)
        val dropoffDateTime = dropoffLocalDate.atTime(dropoffLocalTime)
        val searchDateTimes = CarSearchDateTimes.getCarSearchRequestDateTimes(pickupCarSearchLocationParams, pickupDateTime, dropoffDateTime)
        val dropoffCarSearchLocationParams = if (pageType.isRoundTrip) pickupLocation else dropoffLocation
        val byCarTypeRequest = if (pickupCarSearchLocationParams != null && dropoffCarSearchLocationParams != null) {
            SearchByCarTypeRequest.Builder(searchDateTimes, pickupCarSearchLocationParams, dropoffCarSearchLocationParams).build()
        } else {
            null
        }

        openCarTypeOptionsCommand.value = Triple(
            view,
            carTypes.value ?: listOf(),
            byCarTypeRequest
        )
    }

    /**
     * Clearing the shared CompositeDisposable stops the autocomplete, location and history jobs
     * added to it.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Collapses the form if a location field is focused, otherwise closes the search form.
     */
    fun onCloseClick() {
        // Collapsing applies only after an initial pickup was handled. Otherwise closing discards
        // the snapshots, so no form event is logged for this session.
        if (hasFocus() && initialPickupSelectionHandled) {
            collapse()
            switchToViewMode()
        } else {
            originalOneWaySearchFormData = null
            originalRoundTripSearchFormData = null
            closeCommand.call()
        }
    }

    /**
     * Trigger listener to change the dates.
     */
    fun onDatesClick() {
        hideErrors()
        // Dates are passed as epoch millis and times as seconds of the day, together with the page
        // type's form key. Picked dates come back into the form through updateDates.
        val pickupEpochMillis = pickupLocalDate.epochMillisFromLocalDate()
        val dropoffEpochMillis = dropoffLocalDate.epochMillisFromLocalDate()
        val pickupSecondsOffset = DateSelectorDateUtils.secondOfDayFromLocalTime(pickupLocalTime)
        val dropoffSecondsOffset = DateSelectorDateUtils.secondOfDayFromLocalTime(dropoffLocalTime)
        val vestigoFormTypeKey = pageType.getVestigoFormTypeKey()
        val parameters = CarDateSelectorParameters(pickupEpochMillis, dropoffEpochMillis, pickupSecondsOffset.toLong(), dropoffSecondsOffset.toLong(), vestigoFormTypeKey)
        openDatePickerCommand.value = CarDateSelectorViewModel(parameters)
        CarTracking.onCarDatesTimesTapped(pageType)
    }

    /**
     * Trigger listener to change the driver's age options.
     */
    fun onDriverAgeClick() {
        hideErrors()
        // Sends the current age, which is null when none is set.
        openSearchOptionsCommand.value = driverAge
        CarTracking.onCarOptionsTimesTapped(pageType)
    }

    /**
     * Automatically focuses the pickup location input (and shows the keyboard) on first time layout.
     */
    fun onLayoutUpdateListener(): View.OnLayoutChangeListener {
        // Acts only on the first layout across all listeners returned here, because viewLaidOut
        // belongs to the view model. Focus is requested on the next pass of the main loop, and the
        // keyboard command follows 600 ms later.
        return object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (!viewLaidOut) {
                    viewLaidOut = true
                    if (autoFocusPickupLocation) {
                        Handler().post(object : Runnable {
                            override fun run() {
                                pickupLiveFocus.value = true
                            }
                        })
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                showKeyboardCommand.call()
                            }
                        }, 600)
                    }
                }
            }
        }
    }

    /**
     * Tells the adapter about the login and loads the user's history.
     */
    fun onLogin() {
        smartyAdapter.onUserLogin()
        fetchSearchHistory()
    }

    fun onSearchHistoryItemClicked(historyItem: AccountHistoryCarSearch) {
        // Restores a whole past search: locations first, then dates, then a page type derived from
        // whether the locations are equal, and finally view mode. updatePickup runs while the old
        // page type is still set, so in one-way mode with no current dropoff it sets dropoff
        // focus, and updateDropoff then clears it. The driver age is left unchanged.
        searchFormSmartyVestigoTrackingHelper.trackCarsHistoryItemPick(activityInfo, historyItem)
        updatePickup(historyItem.pickupLocationParams)
        updateDropoff(historyItem.dropoffLocationParams)
        val pickupLocation = historyItem.pickup
        val dropoffLocation = historyItem.dropoff
        updateDates(
            pickupLocation.date,
            pickupLocation.time,
            dropoffLocation.date,
            dropoffLocation.time)
        refreshPageType()
        switchToViewMode()
        updateFieldsVisibility()
        hideErrors()
    }

    fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode, itemIndex: Int? = null) {
        // Applies an autocomplete pick to the focused box. List picks are tracked as search
        // results when the box had text and as previous locations otherwise. Each pick is saved as
        // a recent location. A pickup pick leaves edit mode only once a dropoff exists or the
        // dropoff field is hidden.
        val isPickup = pickupHasFocus
        val search = if (isPickup) pickupText.value else dropoffText.value
        searchFormSmartyVestigoTrackingHelper.trackCarsItemPick(activityInfo, isPickup, smartyLocation, search, loggingMode === SmartyActivity.LoggingMode.CURRENT_LOCATION, itemIndex)
        if (loggingMode === SmartyActivity.LoggingMode.LIST_ITEM) {
            if (hasTextInSearchBox()) {
                TrackingEvents2.onSearchResultSelected()
            } else {
                TrackingEvents2.onPreviousLocationSelected()
            }
        }
        // The result is cast to SmartyCityResult, so any other subtype throws ClassCastException.
        val params = CarSearchLocationParams.Builder.buildFrom(smartyLocation as SmartyCityResult)
        if (pickupHasFocus) {
            updatePickup(params)
            recentItemsManager.saveRecentLocation(smartyLocation)
            if (dropoffLocation != null || dropOffFieldVisible.value == false) {
                switchToViewMode()
            }
            hideErrors()
        } else {
            initialPickupSelectionHandled = true
            updateDropoff(params)
            recentItemsManager.saveRecentLocation(smartyLocation)
            switchToViewMode()
            hideErrors()
        }
    }

    fun onSmartyTextChange(query: String, isPickup: Boolean) {
        // Text from a box that does not have focus is ignored, so no query starts for it.
        if (isPickup && pickupHasFocus) {
            trackFirstInputChange(isPickup, query)
            setPickupText(query)
            runSmarty(query)
        } else if (!isPickup && dropoffHasFocus) {
            trackFirstInputChange(isPickup, query)
            setDropoffText(query)
            runSmarty(query)
        }
    }

    fun onStartSearchClick() {
        // Validates first; on error the banner is shown and nothing is submitted.
        if (highlightErrors()) {
            errorVisible.value = true
            return
        }
        // Round trips send the pickup as the dropoff. A car-class filter is sent only when the
        // selection differs in size from the server list; 3 of 6 classes gives a carclass= filter,
        // while all 6 gives none.
        val dropoffCarSearchLocationParams = if (pageType.isRoundTrip) pickupLocation else dropoffLocation
        val carClassTypes: List<CarClassType>? = carTypes.value
        val carClassTypesParam = if (carClassTypes == null || carClassTypes.size != allCarTypes.size) carClassTypes else null
        val carsSearchFiltersValues = toSearchFiltersParameter(carClassTypesParam)

        val request = StreamingCarSearchRequest(pickupLocation, pickupLocalDate, pickupLocalTime, dropoffCarSearchLocationParams, dropoffLocalDate, dropoffLocalTime, driverAge, carsSearchFiltersValues, SearchPageType.FRONT_DOOR)
        // The request is logged, emitted to the view, then handed to the car, flight, stays and
        // package parameter stores.
        logSearchForm(request)
        startSearchCommand.value = request
        AbsCarSearchParamsDelegate.persistCarRequest(context, request, carTypes.value)
        AbsFlightSearchParamsDelegate.onCarRequestSubmitted(context, request, null)
        staysSearchParamsManager.onCarsRequestSubmitted(context, request)
        AbsPackageSearchParamsDelegate.onCarRequestSubmitted(context, request, null)
    }

    fun onSwapClick() {
        // Swaps the two locations and their box texts. If a box has focus, focus moves to the
        // opposite box.
        val dropoffBuffer = pickupLocation
        pickupLocation = dropoffLocation
        dropoffLocation = dropoffBuffer
        updatePickupField()
        updateDropoffField()
        if (pickupHasFocus) {
            pickupHasFocus = false
            dropoffLiveFocus.value = true
        } else if (dropoffHasFocus) {
            dropoffHasFocus = false
            pickupLiveFocus.value = true
        }
        hideErrors()
        CarTracking.onPickupDropoffSwap()
    }

    /**
     * Updates the UI to display the server's rules for car rentals (age restrictions, etc.).
     */
    fun readServerProperties() {
        // When the server has no car config, falls back to 18 to 26 for young drivers and 70 to
        // 110 for older drivers. Init calls it after parameters are restored or reset, so the age
        // text is rebuilt with these bounds.
        val carSearchConfig = serversRepository.selectedServer.staticProperties?.carSearchConfig
        if (carSearchConfig != null) {
            minYoungAge = carSearchConfig.minYoungDriverAge
            maxYoungAge = carSearchConfig.maxYoungDriverAge
            minOldAge = carSearchConfig.minOldDriverAge
            maxOldAge = carSearchConfig.maxOldDriverAge
        } else {
            minYoungAge = 18
            maxYoungAge = 26
            minOldAge = 70
            maxOldAge = 110
        }
        updateDriverAgeText()
    }

    fun refreshCloseIconDrawable() {
        // Re-tints both icons in place, so the current closeIcon changes colour without being
        // swapped.
        val tintColor = FrontDoorSearchUtils.getCloseIconTint(context)
        crossIconDrawable?.setTint(tintColor)
        backIconDrawable?.setTint(tintColor)
    }

    /**
     * Public reload from the stored request. It takes carTypes from the previous search rather
     * than from initialCarType.
     */
    fun restoreSearchParams() {
        restoreSearchParams(false)
    }

    /**
     * The history upsell shows only when the profile feature is on and the user is signed out.
     */
    override fun shouldUpsellSearchHistory(): Boolean = appConfig.Feature_Profile() && !loginController.isUserSignedIn

    /**
     * Same encoding as toSearchFiltersParameter but without the carclass= prefix; keys a and b
     * give a,b.
     */
    fun toString(carClassTypes: List<CarClassType>?): String? {
        return carClassTypes?.joinToString(
                separator = SEARCH_FILTERS_PARAMETER_CAR_TYPES_SEPARATOR,
                transform = { it.filterKey.orEmpty() })
    }

    /**
     * Updates the currently configured search dates.
     *
     * @param pickupLocalDate  pickup date
     * @param pickupLocalTime  pickup time
     * @param dropoffLocalDate dropoff date
     * @param dropoffLocalTime dropoff time
     */
    fun updateDates(pickupLocalDate: LocalDate, pickupLocalTime: LocalTime, dropoffLocalDate: LocalDate, dropoffLocalTime: LocalTime) {
        // No validation here; date order is checked only in highlightErrors at search time.
        this.pickupLocalDate = pickupLocalDate
        this.pickupLocalTime = pickupLocalTime
        this.dropoffLocalDate = dropoffLocalDate
        this.dropoffLocalTime = dropoffLocalTime
        updateDatesText()
        hideErrors()
    }

    /**
     * Updates the currently configured search driver's age.
     *
     * @param driverAge the driver's age
     */
    fun updateDriverAge(driverAge: Int?) {
        // Null clears the age and brings back the range placeholder.
        this.driverAge = driverAge
        updateDriverAgeText()
    }

    /**
     *  Set driverAgeVisible depending on whether the search form is collapsed or not.
     */
    fun updateDriverAgeVisibility() {
        // The server config decides whether the age row appears, with PreferenceAccess as the
        // fallback. In both cases the row is hidden while a location box has focus.
        val carSearchConfig = serversRepository.selectedServer.staticProperties?.carSearchConfig
        if (carSearchConfig != null) {
            driverAgeVisible.value = carSearchConfig.isShowDriverAgeInput && !hasFocus()
        } else {
            driverAgeVisible.value = PreferenceAccess.isDriverAgeInputRequired() && !hasFocus()
        }
    }

    /**
     * There are multiple things at different times;
     * driverAgeVisible should update before carTypesVisible, which should update before optionsTitleVisible.
     *
     * This Observer is to handle changes to driverAgeVisible. Based on if carTypesVisible has changed.
     */
    class CarTypesVisibilityObserver internal constructor(private val optionsTitleVisibleSource: MediatorLiveData<Boolean>,
                                                          private val viewModel: CarSearchFormViewModel) : Observer<Boolean?> {
        /**
         * Registered on driverAgeVisible. It fires at most once because it removes its own source
         * first. A visible age row settles the title at once; otherwise the title follows
         * carTypesVisible now or when it first emits.
         */
        override fun onChanged(driverAgeVisibility: Boolean?) {
            //remove self from source (to prevent further calls to this Observer)
            optionsTitleVisibleSource.removeSource(viewModel.driverAgeVisible)
            if (driverAgeVisibility == true) {
                //visible no matter what carTypesVisible is
                optionsTitleVisibleSource.value = true
            } else if (viewModel.carTypesVisible.value != null) {
                //in this case driverAgeVisible is (or was) false and carTypesVisible has been changed
                optionsTitleVisibleSource.value = viewModel.carTypesVisible.value
            } else {
                //in this case, driverAgeVisible is (or was) false and carTypesVisible has NOT been changed yet
                //carTypesVisible will be changed very soon so lets hook into that and get the value we want.
                optionsTitleVisibleSource.addSource(viewModel.carTypesVisible, CarTypesVisibilityObserverHelper(optionsTitleVisibleSource, viewModel))
            }
        }
    }

    /**
     * This Observer is to handle changes to optionsTitleVisibleSource. Based on if driverAgeVisible has changed.
     */
    class DriverAgeVisibilityObserver internal constructor(private val optionsTitleVisibleSource: MediatorLiveData<Boolean>,
                                                           private val viewModel: CarSearchFormViewModel) : Observer<Boolean?> {
        /**
         * Registered on carTypesVisible. It does the same as the observer above with the two
         * sources swapped.
         */
        override fun onChanged(chart: Boolean?) {
            //remove self from source (to prevent further calls to this Observer)
            optionsTitleVisibleSource.removeSource(viewModel.carTypesVisible)
            if (chart == true) {
                //visible no matter what driverAgeVisible is
                optionsTitleVisibleSource.value = true
            } else if (viewModel.driverAgeVisible.value != null) {
                //in this case, carTypesVisible is (or was) false and driverAgeVisible has been changed
                optionsTitleVisibleSource.value = viewModel.driverAgeVisible.value
            } else {
                //in this case, carTypesVisible is (or was) false and driverAgeVisible has NOT been changed yet
                //driverAgeVisible will be changed very soon so lets hook into that and get the value we want.
                optionsTitleVisibleSource.addSource(viewModel.driverAgeVisible, CarTypesVisibilityObserverHelper(optionsTitleVisibleSource, viewModel))
            }
        }
    }

    /**
     * Attached to whichever source had no value when the first observer ran. It removes a source
     * chosen by whether the delivered value is null, then writes the OR of both flags only once
     * both have values. For example, car types false and driver age true set the title to true.
     */
    private class CarTypesVisibilityObserverHelper internal constructor(private val optionsTitleVisibleSource: MediatorLiveData<Boolean>,
                                                                        private val viewModel: CarSearchFormViewModel) : Observer<Boolean?> {

        override fun onChanged(driverAgeVisibility: Boolean?) {
            //remove self from source (to prevent further calls to this Observer)
            if (driverAgeVisibility == null) {
                optionsTitleVisibleSource.removeSource(viewModel.carTypesVisible)
            } else {
                optionsTitleVisibleSource.removeSource(viewModel.driverAgeVisible)
            }
            //Want this to trigger based on whichever of carTypesVisible and driverAgeVisible is not null.
            //We do NOT want this to trigger based on both being null at the same time (because this should only trigger once)
            val hasCarTypesBeenChanged = viewModel.carTypesVisible.value != null
            if (hasCarTypesBeenChanged && viewModel.driverAgeVisible.value != null) {
                val result = viewModel.carTypesVisible.value!! || viewModel.driverAgeVisible.value!!
                optionsTitleVisibleSource.value = result
            }
        }
    }

    /**
     * Updates the UI within the search box view to display the current search selections.
     */
    private fun restoreSearchParams(isInitialCarTypesNeeded: Boolean) {
        // Reads every field from the stored submitted request, falling back to ROUNDTRIP and to
        // nulls. The stored date-times, which may be null, go through CarSearchDateTimes to
        // produce the dates used. The UI refresh calls read the fields assigned here, so they must
        // come after all assignments.
        pageType = SearchParamsStore.getCarSearchParamsPageType(context, CarSearchType.ROUNDTRIP)
        pickupLocation = SearchParamsStore.getCarPickupLocation(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        dropoffLocation = SearchParamsStore.getCarDropoffLocation(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        driverAge = SearchParamsStore.getCarDriverAge(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        val pickupDateTime = SearchParamsStore.getCarPickupDateTime(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)
        val dropoffDateTime = SearchParamsStore.getCarDropoffDateTime(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)

        val newDates = CarSearchDateTimes.getCarSearchRequestDateTimes(pickupLocation, pickupDateTime, dropoffDateTime)
        pickupLocalDate = newDates.pickupLocalDateTime.toLocalDate()
        pickupLocalTime = newDates.pickupLocalDateTime.toLocalTime()
        dropoffLocalDate = newDates.dropoffLocalDateTime.toLocalDate()
        dropoffLocalTime = newDates.dropoffLocalDateTime.toLocalTime()
        resetCarTypeList(isInitialCarTypesNeeded)
        updatePickupField()
        updateDropoffField()
        updateDatesText()
        updateFieldsVisibility()
        updateDriverAgeText()
        livePageType.value = pageType
    }

    companion object {
        /**
         * SMARTY_KIND limits the autocomplete requester and the recent-items store to cars.
         * LITERAL_CAR_TYPES_COUNT caps how many titles the car-type label spells out before the +N
         * count.
         */
        internal val SMARTY_KIND = SmartyKind.CAR

        private val PICKUP_DIFFERENT_DROPOFF_HINT = R.string.SMARTY_HINT_CAR_SEARCH_PICKUP_DIFFERENT_DROPOFF
        private val PICKUP_SAME_DROPOFF_HINT = R.string.SMARTY_HINT_CAR_SEARCH_PICKUP_SAME_DROPOFF
        private val PICKUP_HINT_FOCUSED = R.string.SMARTY_HINT_CAR_SEARCH_PICKUP_FOCUSED
        private val DROPOFF_HINT = R.string.SMARTY_HINT_CAR_SEARCH_DROPOFF
        private val DROPOFF_HINT_FOCUSED = R.string.SMARTY_HINT_CAR_SEARCH_DROPOFF_FOCUSED
        private val PICK_UP_FIELD_BG_NORMAL = R.drawable.bg_front_door_search_field
        private val PICK_UP_FIELD_BG_NORMAL_ROUND_TRIP = R.drawable.bg_front_door_top_search_field

        /**
         * carclass= starts the filter string, and the comma separates the filter keys.
         */
        private const val SEARCH_FILTERS_PARAMETER_CAR_TYPES = "carclass="
        private const val SEARCH_FILTERS_PARAMETER_CAR_TYPES_SEPARATOR = ","
        private const val LITERAL_CAR_TYPES_COUNT = 2
    }
}
