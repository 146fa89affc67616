/*
 * Backs the hotel search form. It holds the location, check-in and check-out dates, room and guest
 * counts and selected property types, fills them at construction from SearchParamsStore or an
 * incoming HotelSearchRequest, and exposes them to the view as LiveData. The view sends focus,
 * touch, text and click events in. One-shot SingleLiveEvent commands go back out to open pickers,
 * close the form, show the keyboard or start a search. Typing in the focused location field runs
 * an autocomplete request whose results feed SmartyAdapter, which also shows recent locations,
 * search history and popular destinations. Picking a location from any of these goes through
 * updateLocation and then switchToViewMode. On search, highlightErrors validates the form, and a
 * valid form is emitted and persisted as a UIStaysSearchRequest.
 */
package com.pelratra.android.frontdoor.searchforms.hotel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelratra.android.account.history.model.AccountHistoryHotelSearch
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.HotelSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormTracker
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.PermissionHandler
import com.pelratra.android.common.server2.ServerSwitcher
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.net.cache.InMemoryCacheProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.dateselector.calendar.net.HotelBuzzRequest
import com.pelratra.android.dateselector.epochMillisFromLocalDate
import com.pelratra.android.dateselector.hotels.HotelDateSelector
import com.pelratra.android.dateselector.hotels.HotelDateSelectorParameters
import com.pelratra.android.frontdoor.UIStaysSearchRequest
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.frontdoor.commands.SearchFormTracker as SearchFormSmartyTrackingHelper
import com.pelratra.android.k4b.tracking.ApproverTracker
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelsDatesData
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.search.hotels.model.VestigoMapper
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.serverproperties.StaysPropertyTypeGroup
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.RecentItemsManager
import com.pelratra.android.smarty.SmartyActivity
import com.pelratra.android.smarty.SmartyAdapter
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartySearchState
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.model.SmartyResultHotel
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.smarty.popular.HotelSearchHistory
import com.pelratra.android.smarty.popular.PopularDestinationsSource
import com.pelratra.android.smarty.popular.SmartyRequester
import com.pelratra.android.streamingsearch.params.AbsCarSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.AbsPackageSearchParamsDelegate
import com.pelratra.android.streamingsearch.params.HotelDatePolicy
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.SearchParamsStore.HotelDateSource
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import com.pelratra.android.tracking.events.ExpiredSearchTracker
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * A non-null request overrides whatever was restored or reset in init. autoFocusLocation is a var
 * because init clears it when stored parameters are restored instead of reset.
 */
class HotelSearchFormViewModel(
    app: Application,
    private val schedulers: app.rx.SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val loginController: LoginController,
    private val appConfig: AppConfig,
    internal val accountPreferencesStorage: AccountDataStore,
    private val locationController: LocationProvider,
    private val popularDestinationsRepository: PopularDestinationsSource,
    request: HotelSearchRequest?,
    private val initialPropertyType: StaysPropertyType?,
    private var autoFocusLocation: Boolean,
    private val vestigoHotelsRequestConversion: VestigoMapper,
    private val vestigoSearchFormTracker: SearchFormTracker,
    private val vestigoSmartyTracker: SearchHistoryTracker,
    private val vestigoSmartyBundle: AppBaseDeviceInfo,
    private val changeServerManager: ServerSwitcher,
    private val k4BEventTracker: ApproverTracker,
    private val serversRepository: ServersRepository,
    private val searchFormSmartyVestigoTrackingHelper: SearchFormSmartyTrackingHelper,
    private val staysSearchParamsManager: SearchRequestListener
) : BaseViewModel(app), SmartySearchState {

    companion object {
        /**
         * Read through Koin once, when the companion object is first initialised, so the renaming
         * flag is sampled at that moment and not per instance.
         */
        private val LOCATION_HINT_FOCUSED: Int = (if (org.koin.java.KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) R.string.SMARTY_HINT_STAY_SEARCH_LOCATION_FOCUSED else R.string.SMARTY_HINT_HOTEL_SEARCH_LOCATION_FOCUSED)
        private val LOCATION_HINT: Int = R.string.SMARTY_HINT_HOTEL_SEARCH_LOCATION
        /**
         * Caps how many entries the property-type summary lists by name before the rest collapse
         * into a "+N" count.
         */
        private const val LITERAL_PROPERTY_TYPES_COUNT = 2
        private const val SEARCH_FILTERS_PARAMETER_PROPERTY_TYPES = "property="
        private const val SEARCH_FILTERS_PARAMETER_PROPERTY_TYPES_SEPARATOR = ","
        /**
         * Group 1 captures the value list that follows the property parameter inside a deep-link
         * filter state; parsePropertyTypesFromRequest splits it on ','.
         */
        private val REGEX_PROP_TYPES: Regex = Regex(".*property\\x3D([\\p{Alnum}\\x2C]+).*")
        private val SMARTY_KIND: SmartyKind = SmartyKind.HOTEL
        private val SMARTY_KIND_ALTERNATIVE: SmartyKind = SmartyKind.HOTEL_ALGOLIA
        private val SMARTY_KIND_V2: SmartyKind = SmartyKind.HOTEL_V2
        /**
         * Sentinel key for property types whose groupId matches no server group;
         * onPropertyTypesTextUpdated never summarises it as a whole group.
         */
        private val NO_GROUP: StaysPropertyTypeGroup = StaysPropertyTypeGroup("NO_GROUP_GROUP_ID", "NO_GROUP_TITLE")
    }

    /**
     * Guest and room counts are set together through initPtcParams, so the business-domain
     * override applies to every writer.
     */
    private var adultCount: Int = 0

    /**
     * Assigned in init by resetSearchParams or restoreSearchParams before updateDatesText reads
     * it, so it is always set once construction finishes.
     */
    private lateinit var checkInDate: LocalDate

    private lateinit var checkoutDate: LocalDate

    private var childCount: Int = 0
    private var roomCount: Int = 0
    /**
     * Makes the layout listener act only on the first layout callback.
     */
    private var viewLaidOut: Boolean = false
    /**
     * True once the initial auto-focus flow no longer applies. It decides whether the close icon
     * animates to the cross, whether the business trip switch may show, and whether close leaves
     * edit mode or closes the form.
     */
    private var autoFocusLocationHandled: Boolean = false
    /**
     * Stays null until generateActivityInfo is called; it is passed unchanged to every
     * pick-tracking call.
     */
    private var activityInfo: VestigoActivityInfo? = null

    /**
     * Both icons are created once and tinted; refreshCloseIconDrawable re-tints them, and
     * closeIcon switches between these exact instances.
     */
    private val crossIconDrawable: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_back_to_cross_animated).apply {
        this?.setTint(FrontDoorSearchUtils.getCloseIconTint(context))
    }

    private val backIconDrawable: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_cross_to_back_animated).apply {
        this?.setTint(FrontDoorSearchUtils.getCloseIconTint(context))
    }

    private lateinit var childAges: List<String?>
    /**
     * Holds only the latest autocomplete subscription, so a new query can cancel the previous one.
     */
    private var smartyDisposable: Disposable? = null
    /**
     * Holds only the latest summary computation, so a stale result cannot overwrite a newer one.
     */
    private var propertyTypesTextDisposable: Disposable? = null
    /**
     * The pattern comes from a string resource, so the date layout follows the app's localisation.
     */
    private val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(getString(R.string.WEEKDAY_COMMA_MONTH_DAY))

    val openDatePickerCommand: SingleLiveEvent<HotelDateSelector> = SingleLiveEvent()
    val openSearchOptionsCommand: SingleLiveEvent<HotelsPTCData> = SingleLiveEvent()
    val openPropertyTypeOptionsCommand: SingleLiveEvent<Pair<View, List<StaysPropertyType>>> = SingleLiveEvent()
    val closeCommand: SingleLiveEvent<Unit> = SingleLiveEvent()
    val startSearchCommand: SingleLiveEvent<HotelSearchRequest> = SingleLiveEvent()
    val showKeyboardCommand: SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Starts as the back icon; switchToEditMode and switchToViewMode swap it and start its
     * animation.
     */
    val closeIcon: MutableLiveData<AnimatedVectorDrawableCompat?> = MutableLiveData(backIconDrawable)
    val paramsVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val errorVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val smartyVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val progressVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val scrollToTop: MutableLiveData<Boolean> = MutableLiveData(false)
    val locationLiveFocus: MutableLiveData<Boolean> = MutableLiveData(false)
    val businessTripEnabled = MutableLiveData(false)
    val businessTripVisible = MutableLiveData(false)
    /**
     * Shows the guest and room options only while the parameters are visible and either the
     * business domain is off or the account allows PTC editing there. Each observer recomputes the
     * value from both sources.
     */
    val ptcParamsVisible = MediatorLiveData<Boolean>().apply {
        addSource(paramsVisible, PtcParamsVisibleObserver(this))
        addSource(businessTripEnabled, BusinessTripEnabledObserver(this))
    }
    val locationIconColor = MutableLiveData(R.color.cheddar_search_field_icon)
    val locationTextColor = MutableLiveData(R.color.cheddar_search_field_text)
    val locationHintTextColor = MutableLiveData(R.color.brand_text_hint)
    val datesIconColor = MutableLiveData(R.color.cheddar_search_field_icon)
    val datesTextColor = MutableLiveData(R.color.cheddar_search_field_text)
    val locationHint = MutableLiveData(LOCATION_HINT)
    val datesText = MutableLiveData("")
    val searchOptionsText = MutableLiveData("")
    val locationText = MutableLiveData("")
    /**
     * The adapter gets this view model as its SmartySearchState, which is how it reads the box
     * text, the origin city and the upsell decision.
     */
    val smartyAdapter = SmartyAdapter(this)
    private val smartyController: SmartyRequester = SmartyRequester(SMARTY_KIND)
    private val alternativeSmartyController: SmartyRequester = SmartyRequester(SMARTY_KIND_ALTERNATIVE)
    private val smartyV2Controller: SmartyRequester = SmartyRequester(SMARTY_KIND_V2)
    /**
     * Recent locations are stored under SMARTY_KIND whichever requester produced the picked
     * result.
     */
    private val recentItemsManager: RecentItemsManager = RecentItemsManager(context, SMARTY_KIND)
    private val hotelSearchHistoryController: HotelSearchHistory = HotelSearchHistory()
    val titleText: String = app.getString(if (appConfig.Feature_Stay_Renaming()) R.string.MAIN_SCREEN_TILE_STAY_OPTION_LABEL else R.string.MAIN_SCREEN_TILE_HOTEL_OPTION_LABEL)
    val searchButtonText: String = app.getString(if (appConfig.Feature_Stay_Renaming()) R.string.STAY_SEARCH_FORM_START_SEARCH_BUTTON else R.string.HOTEL_SEARCH_FORM_START_SEARCH_BUTTON)
    /**
     * Null means no location has been chosen; highlightErrors treats that as an error, which is
     * what makes the later non-null assertion in onStartSearchClick hold.
     */
    private var location: HotelSearchLocationParams? = null
    private var locationHasFocus: Boolean = false
    /**
     * Limits first-input tracking to once per focus session; reset when the field loses focus.
     */
    private var locationInputHasChanged: Boolean = false
    private var pinnedStayId: String? = null
    /**
     * Snapshot of the form before editing, compared against the submitted request in logSearchForm
     * and then discarded.
     */
    private var originalSearchFormData: HotelSearchFormData? = null
    lateinit var permissionsDelegate: PermissionHandler

    val propertyTypes: MutableLiveData<List<StaysPropertyType>> = MutableLiveData()
    /**
     * Recomputed off the main thread whenever propertyTypes changes; the result is written back
     * through a cast to MutableLiveData.
     */
    val propertyTypeOptionsText: LiveData<CharSequence> = MediatorLiveData<CharSequence>().apply {
        addSource(propertyTypes) { list -> onPropertyTypesTextUpdated(list) }
    }

    /**
     * Hides the keyboard when the list is pressed or scrolled. Returning false leaves the event
     * unconsumed, so the list still scrolls and handles clicks.
     */
    val onListTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
                hideKeyboardCommand.call()
            }
            return false
        }
    }

    /**
     * Focus gained enters edit mode with an empty box and a fresh suggestion list; focus lost puts
     * the chosen location's name back in the box.
     */
    val onLocationFocusChange: View.OnFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            locationHasFocus = hasFocus
            locationHint.value = if (hasFocus) LOCATION_HINT_FOCUSED else LOCATION_HINT
            updateSmartyVisibility()
            hideErrors()
            if (hasFocus) {
                // Clears the box so typing starts from empty and hasTextInSearchBox reports false
                // until the first keystroke.
                setLocationText("")
                // The close icon only animates to the cross once the initial auto-focus has been
                // handled, so the first automatic focus keeps the back icon.
                switchToEditMode(autoFocusLocationHandled)
                scrollToTop.value = true
                setupAdapter()
                ExpiredSearchTracker.onHotelDestinationTapped()
            } else {
                updateLocationField()
                locationInputHasChanged = false
            }
        }
    }

    /**
     * The order matters: the dates must be set by reset or restore before updateDatesText runs
     * below.
     */
    init {
        if (FrontDoorSearchUtils.shouldResetSearchParams(context)) {
            resetSearchParams()
        } else {
            restoreSearchParams(true)
            autoFocusLocation = false
            autoFocusLocationHandled = true
        }
        // After a restore, autoFocusLocation is false here, so this keeps autoFocusLocationHandled
        // true; after a reset it mirrors the constructor flag.
        autoFocusLocationHandled = !autoFocusLocation
        // An explicit request marks auto-focus as handled, so the form opens showing the
        // parameters and not in edit mode.
        if (request != null) {
            autoFocusLocationHandled = true
            readRequest(request)
        }
        updateDatesText()
        updateSearchOptionsText()
        updateBusinessTripSwitch()
        // History is only fetched for signed-in users; onLogin fetches it later otherwise.
        if (loginController.isUserSignedIn()) {
            fetchSearchHistory()
        }
        fetchPopularHotelsDestinationsIfNeeded()
    }

    private fun clearLocationFocus() {
        locationHasFocus = false
        locationLiveFocus.value = false
        hideKeyboardCommand.call()
    }

    private fun fetchPopularHotelsDestinationsIfNeeded() {
        if (appConfig.Feature_Smarty_Load_Popular_Destinations()) {
            // Prefers the live flight origin's airport code and falls back to the account's home
            // airport; the result may still be null.
            val originAirportCode = SearchParamsStore.getFlightOrigin(context, HotelDateSource.LIVE_STORE_FLIGHTS, null)?.airportCode
                    ?: accountPreferencesStorage.homeAirportCode
            disposables.add(popularDestinationsRepository.getSmartyPopularHotels(originAirportCode)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe({ popularHotelsDestinations ->
                        smartyAdapter.setPopularHotelsDestinations(popularHotelsDestinations)
                    }, RxUtils.rx3LogExceptions()))
        }
    }

    /**
     * Same fallback order as the popular-destinations request, using display names instead of
     * codes.
     */
    override val originCityNameForPopularResults: String?
        get() = SearchParamsStore.getFlightOrigin(context, HotelDateSource.LIVE_STORE_FLIGHTS, null)?.displayName
                ?: accountPreferencesStorage.homeAirportCity

    private fun fetchSearchHistory() {
        disposables.add(hotelSearchHistoryController.getSearchHistory(InMemoryCacheProvider())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ searchHistory ->
                    smartyAdapter.setPreviousSearches(searchHistory)
                    // Only reached on success; failures are logged and tracked by
                    // SearchHistoryErrorHandler.
                    TrackingEvents2.onSearchHistoryLoaded()
                }, SearchHistoryErrorHandler))
    }

    override fun isHideMulticityHistory(): Boolean = false

    /**
     * Resets every field colour that highlightErrors can change and hides the error state. Most
     * field interactions call it, so an error clears as soon as the user touches the form.
     */
    private fun hideErrors() {
        errorVisible.value = false
        locationIconColor.value = R.color.cheddar_search_field_icon
        locationTextColor.value = R.color.cheddar_search_field_text
        locationHintTextColor.value = R.color.brand_text_hint
        datesIconColor.value = R.color.cheddar_search_field_icon
        datesTextColor.value = R.color.cheddar_search_field_text
    }

    /**
     * Colours each failing field and returns true if any check fails. The room check sets no
     * colour, so it can block the search without highlighting a field.
     */
    private fun highlightErrors(): Boolean {
        var result = false
        val errorColor = R.color.search_form_error
        if (location == null) {
            locationIconColor.value = errorColor
            locationTextColor.value = errorColor
            locationHintTextColor.value = errorColor
            result = true
        }

        // Three cases are errors: check-in before the earliest date the policy allows, a stay
        // shorter than one night, or check-out in the past. Check-in and check-out both today
        // fails, because today is before today plus one day.
        if (checkInDate.isBefore(HotelDatePolicy.getEarliestDateAllowed()) ||
                checkoutDate.isBefore(checkInDate.plusDays(1)) ||
                checkoutDate.isBefore(LocalDate.now())) {
            datesIconColor.value = errorColor
            datesTextColor.value = errorColor
            result = true
        }

        // Fewer adults than rooms is an error: for example, 1 adult and 2 rooms fails, while 2
        // adults and 2 rooms passes.
        if (adultCount < roomCount) {
            result = true
        }

        return result
    }

    override val isFlightStyle: Boolean
        get() = false

    /**
     * Outside edit mode the box shows the chosen location's name, not user input, so this reports
     * false then.
     */
    override fun hasTextInSearchBox(): Boolean {
        if (locationHasFocus) {
            val locationText = this.locationText.value
            return locationText != null && !locationText.isEmpty()
        }

        return false
    }

    /**
     * On the business domain without PTC permission, the caller's values are ignored and fixed
     * business defaults are applied instead.
     */
    private fun initPtcParams(initAction: () -> Unit) {
        if (serversRepository.selectedServer.isK4BDomain && !accountPreferencesStorage.isK4BPTCAllowed) {
            initPtcParamsForK4B()

        } else {
            initAction()
        }
    }

    private fun initPtcParamsForK4B() {
        adultCount = HotelsPTCData.DEFAULT_ADULT_COUNT_FOR_BUSINESS_TRIP
        roomCount = HotelsPTCData.DEFAULT_ROOM_COUNT
        childCount = HotelsPTCData.DEFAULT_CHILD_COUNT
        childAges = HotelsPTCData.DEFAULT_CHILD_AGES
    }

    /**
     * The server switch runs in the background with its result only logged on error; the form's
     * PTC state changes immediately, without waiting for it.
     */
    fun onBusinessTripSwitcherCheckedChanged(isChecked: Boolean) {
        k4BEventTracker.trackBusinessModeSwitchStateChange(isChecked)

        if (isChecked) {
            changeServerManager.switchToBusinessDomain()
                    .subscribeOn(schedulers.io())
                    .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())

            if (!accountPreferencesStorage.isK4BPTCAllowed) {
                // This sets the mediator directly; the next change to paramsVisible or
                // businessTripEnabled recomputes it from its sources.
                ptcParamsVisible.value = false // hide PTC params view

                initPtcParamsForK4B()
                updateSearchOptionsText()

                // Persists the business defaults so a later restore reads them back.
                FrontDoorSearchUtils.saveDefaultPtcParamsForK4B(context)
            }

        } else {
            changeServerManager.switchToRegularDomain()
                    .subscribeOn(schedulers.io())
                    .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())

            ptcParamsVisible.value = true // show PTC params view
        }
    }

    /**
     * Tracks only if generateVestigoHotelSearchFormDataIfNeeded took a snapshot. The snapshot is
     * then cleared either way, so the next search needs a new one.
     */
    private fun logSearchForm(request: HotelSearchRequest) {
        val searchFormData = originalSearchFormData
        if (searchFormData != null) {
            vestigoSearchFormTracker.trackHotelSearchFormEvent(true,
                    searchFormData,
                    vestigoHotelsRequestConversion.mapRequestToVestigoSearchFormData(request))
        }

        originalSearchFormData = null
    }

    /**
     * Builds the summary text. Example: the server has types A1 and A2 in group G, plus B, C and
     * D; the user selects A1, A2, B and C. G is complete, so its title goes first, then B is added
     * to reach two entries, and C remains, giving "G, B, +1". If nothing is selected, or the
     * selected count equals the server count, the result is the "all" label.
     */
    private fun onPropertyTypesTextUpdated(selectedTypes: List<StaysPropertyType>?) {
        propertyTypesTextDisposable?.dispose()
        propertyTypesTextDisposable = Single.fromSupplier {
                val staysPropertyTypes = serversRepository.selectedServer.staticProperties?.getStaysPropertyTypes()
                        ?: emptyList()
                // Only the sizes are compared, so selecting as many types as the server lists
                // counts as all.
                if (selectedTypes.isNullOrEmpty() || selectedTypes.size == staysPropertyTypes.size) {
                    context.getString(R.string.STAYS_BY_PROPERTY_TYPE_ALL)

                } else {
                    val staysPropertyTypeGroups = serversRepository.selectedServer.staticProperties?.getStaysPropertyTypeGroups()
                            ?: emptyList()
                    // Each server type is keyed by its group, or by NO_GROUP when its groupId
                    // matches none; the per-group sizes below come from this map.
                    val typesByGroup = staysPropertyTypes.groupBy { type -> staysPropertyTypeGroups.firstOrNull { group -> type.groupId == group.groupId } ?: NO_GROUP }

                    // Number of property types in each group
                    val countByGroup = typesByGroup.mapValues { (_, list) -> list.size }

                    // Groups whose property types are all selected
                    val selectedTypesByGroup = selectedTypes.groupBy { type -> staysPropertyTypeGroups.firstOrNull { group -> type.groupId == group.groupId } ?: NO_GROUP }
                            .filter { (group, list) -> list.size == (countByGroup[group] ?: 0) && group != NO_GROUP }

                    // Complete groups are named by their group title instead of listing their
                    // members.
                    val groupTitles = ArrayList(selectedTypesByGroup.keys.map { group -> group.title })

                    val excludedTypes = selectedTypesByGroup.keys

                    // The others will be the literal PropertyTypes
                    val literalTypes = ArrayList(selectedTypes.groupBy { type -> staysPropertyTypeGroups.firstOrNull { group -> type.groupId == group.groupId } ?: NO_GROUP }
                            .filterKeys { group -> !excludedTypes.contains(group) }
                            .flatMap { (_, list) -> list.map { type -> type.title } })

                    if (groupTitles.isEmpty() && literalTypes.isEmpty()) {
                        context.getString(R.string.STAYS_BY_PROPERTY_TYPE_ALL)

                    } else {
                        // Add literal property types until LITERAL_PROPERTY_TYPES_COUNT entries are shown
                        while (groupTitles.size < LITERAL_PROPERTY_TYPES_COUNT && literalTypes.isNotEmpty()) {
                            groupTitles.add(literalTypes.removeAt(0))
                        }

                        // Show the total count of remaining items
                        if (literalTypes.isNotEmpty()) {
                            groupTitles.add("+${literalTypes.size}")
                        }

                        // joinToString uses its default ", " separator.
                        groupTitles.joinToString()
                    }
                }

            }
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.main())
                .subscribe({ joined -> (propertyTypeOptionsText as MutableLiveData<CharSequence>).value = joined }, RxUtils.rx3LogExceptions())
    }

    /**
     * Returns "" whenever the field is not focused, even though the box still shows the chosen
     * location then.
     */
    override fun getTextInSearchBox(): String {
            val value = locationText.value
            return if (!hasTextInSearchBox()) "" else value ?: ""
        }

    override val currentLocationConfig: CurrentLocationConfig get() = CurrentLocationConfig.RESOLVE_IMMEDIATELY

    /**
     * Offline, the adapter shows a network error; otherwise the failure looks like a query with no
     * results.
     */
    private fun onSmartyFactoryError(e: Throwable) {
        if (NetworkUtils.deviceIsOffline(context)) {
            smartyAdapter.showNetworkError()

        } else {
            smartyAdapter.setSearchResults(emptyList())
        }
    }

    /**
     * Unknown filter keys are dropped. A null filter state, or one without the property parameter,
     * sets an empty list and clears any restored or reset selection.
     */
    private fun parsePropertyTypesFromRequest(deepLinkFilterState: String?) {
        val newTypes = deepLinkFilterState
                ?.let { filterState ->
                    val newTypes = REGEX_PROP_TYPES.find(filterState)?.groups?.get(1)?.value?.split(',')
                            ?.let { keys ->
                                val staysPropertyTypes = serversRepository.selectedServer.staticProperties?.getStaysPropertyTypes()
                                        ?: emptyList()
                                keys.mapNotNull { key -> staysPropertyTypes.firstOrNull { it.filterKey == key } }
                            }

                    newTypes
                }
        propertyTypes.value = newTypes ?: emptyList()
    }

    private fun readRequest(request: HotelSearchRequest) {
        // Also clears location focus and marks auto-focus as handled.
        updateLocation(request.location!!, request.pinnedResultId)

        updateDates(request.dates.checkIn, request.dates.checkOut)

        updateSearchOptions(request.ptc.adultCount,
                request.ptc.childCount,
                request.ptc.roomCount,
                request.ptc.childAges)

        parsePropertyTypesFromRequest(request.deepLinkFilterState)

        paramsVisible.value = true
    }

    /**
     * Check-in defaults to the earliest date the policy allows, with check-out
     * DEFAULT_STAY_LENGTH_DAYS later; property types start from initialPropertyType, if one was
     * given.
     */
    private fun resetSearchParams() {
        val checkInDate = HotelDatePolicy.getEarliestDateAllowed()
        this.location = null
        this.checkInDate = checkInDate
        this.checkoutDate = checkInDate.plusDays(HotelsDatesData.DEFAULT_STAY_LENGTH_DAYS.toLong())
        initPtcParams {
            adultCount = HotelsPTCData.DEFAULT_ADULT_COUNT
            childCount = HotelsPTCData.DEFAULT_CHILD_COUNT
            roomCount = HotelsPTCData.DEFAULT_ROOM_COUNT
            childAges = HotelsPTCData.DEFAULT_CHILD_AGES
        }
        pinnedStayId = null
        propertyTypes.value = initialPropertyType?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Every call returns a new listener, but viewLaidOut is shared, so only the first layout seen
     * by any of them acts.
     */
    fun onLayoutUpdateListener() = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            if (!viewLaidOut) {
                viewLaidOut = true
                if (autoFocusLocation) {
                    // Focus is posted so it lands after the current layout pass; the keyboard
                    // request follows 600 ms later.
                    Handler().post { locationLiveFocus.value = true }
                    Handler().postDelayed({
                        showKeyboardCommand.call()
                    }, 600L)
                } else {
                    // Without auto-focus, the parameters are revealed only once the view has been
                    // laid out.
                    paramsVisible.value = true
                }
            }
        }
    }

    /**
     * Requester priority is the V2 flag, then the alternative flag, then the default requester.
     */
    private fun runSmarty(query: String) {
        if (query.length > 0) {
            val controller = when {
                appConfig.Feature_Stays_Smarty_V2() -> smartyV2Controller
                appConfig.Feature_Algolia_AutoCompleter() -> alternativeSmartyController
                else -> smartyController
            }
            // Cancels the previous query so an earlier, slower response cannot replace newer
            // results.
            smartyDisposable?.dispose()
            smartyDisposable = controller.startRequest(query, null).subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .doOnError { e -> onSmartyFactoryError(e) }
                    .onErrorComplete()
                    .map(SupportedSmartyResultsFilter)
                    .subscribe({ results ->
                        smartyVisible.value = true
                        smartyAdapter.setSearchResults(results)
                    }, RxUtils.rx3LogExceptions())
                    .also { disposables.add(it) }
        } else {
            // An empty query clears the list without sending a request.
            smartyAdapter.setSearchResults(emptyList())
        }
    }

    private fun setLocationText(locationText: String?) {
        this.locationText.value = locationText
    }

    /**
     * Each time the field is focused, the adapter reloads recent locations and clears stale
     * results.
     */
    private fun setupAdapter() {
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
        smartyAdapter.setSearchResults(emptyList())
        smartyAdapter.setExploreOptionEnabled(false)
    }

    private fun switchToEditMode(updateCloseIcon: Boolean) {
        paramsVisible.value = false
        businessTripVisible.value = false

        if (updateCloseIcon) {
            // Compares by reference against the cached instance, so the animation only starts when
            // the icon actually changes.
            if (closeIcon.value != crossIconDrawable) {
                closeIcon.value = crossIconDrawable

                val state = closeIcon.value
                state?.start()
            }
        }
    }

    private fun switchToViewMode() {
        paramsVisible.value = true
        updateBusinessTripSwitch()

        if (closeIcon.value != backIconDrawable) {
            closeIcon.value = backIconDrawable

            val state = closeIcon.value
            state?.start()
        }
    }

    /**
     * Joins filter keys behind the property prefix: keys k1 and k2 give "property=k1,k2", an empty
     * list gives just the prefix, and null gives null. A null key contributes an empty entry.
     */
    private fun toSearchFiltersParameter(propertyTypes: List<StaysPropertyType>?): String? {
        return propertyTypes?.joinToString(SEARCH_FILTERS_PARAMETER_PROPERTY_TYPES_SEPARATOR,
                SEARCH_FILTERS_PARAMETER_PROPERTY_TYPES) { it.filterKey.orEmpty() }
    }

    /**
     * In onSmartyTextChange this runs before setLocationText, so hasTextInSearchBox still reflects
     * the old box text. Tracking fires only on the first non-empty input typed into an empty box
     * in each focus session.
     */
    private fun trackFirstInputChange(query: String) {
        if (!locationInputHasChanged &&
                !hasTextInSearchBox() && query.length > 0) {
            val smartyBundle = vestigoSmartyBundle.fromHotelSearch(false, location)
            vestigoSmartyTracker.trackSmartyInputEvent(smartyBundle)

            locationInputHasChanged = true
        }
    }

    private fun updateDatesText() {
        val start = checkInDate.format(dateTimeFormatter)
        val end = checkoutDate.format(dateTimeFormatter)
        datesText.value = getString(R.string.DATE_RANGE, start, end)
    }

    /**
     * Every location pick goes through here. It drops focus, shows the new name, hides suggestions
     * and marks auto-focus as handled.
     */
    private fun updateLocation(location: HotelSearchLocationParams, pinnedStayId: String?) {
        this.location = location
        this.pinnedStayId = pinnedStayId

        clearLocationFocus()
        updateLocationField()
        updateSmartyVisibility()

        autoFocusLocationHandled = true
    }

    private fun updateLocationField() {
        setLocationText(location?.getCheddarSearchFormName() ?: "")
    }

    /**
     * Guests are adults plus children: 2 adults and 1 child choose the plural form for 3.
     */
    private fun updateSearchOptionsText() {
        val roomsText = getQuantityString(R.plurals.NUMBER_OF_ROOMS, roomCount)
        val adultsText = getQuantityString(R.plurals.NUMBER_OF_GUESTS, adultCount + childCount)
        searchOptionsText.value = getString(R.string.COMMA_SEPARATED, roomsText, adultsText)
    }

    private fun updateSmartyVisibility() {
        smartyVisible.value = locationHasFocus
    }

    /**
     * The adapter is refreshed from the manager after clearing, not set to an empty list directly.
     */
    fun clearUsersRecentLocation() {
        recentItemsManager.clearRecentLocations()
        smartyAdapter.setRecentSelections(recentItemsManager.recentLocations)
    }

    fun clearUsersSearchHistory() {
        disposables.add(hotelSearchHistoryController.clearSearchHistory()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({
                    smartyAdapter.setPreviousSearches(emptyList())
                }, RxUtils.rx3LogExceptions()))
    }

    /**
     * Only drops focus when the field is focused; visibility is refreshed either way.
     */
    fun collapse() {
        if (locationHasFocus) {
            clearLocationFocus()
        }

        updateSmartyVisibility()
    }

    /**
     * Hides suggestions behind a progress indicator while coordinates load. Success sets a
     * location labelled as the current location; an error, or completion without coordinates,
     * brings the suggestions back.
     */
    fun fetchUsersLocation() {
        smartyVisible.value = false
        progressVisible.value = true
        disposables.add(locationController.fastLocationCoordinates
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe({ coords ->
                    progressVisible.value = false
                    searchFormSmartyVestigoTrackingHelper.trackStaysAroundMePick(activityInfo)

                    val targetLocation = LatLng(coords.first, coords.second)
                    val currentLocationName = getString(R.string.CURRENT_LOCATION_LABEL)
                    val locationParams = HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                            .setTargetLocation(targetLocation)
                            .setDisplayName(currentLocationName)
                            .setSearchFormPrimary(currentLocationName)
                            .build()

                    updateLocation(locationParams, null)
                    switchToViewMode()
                    hideErrors()

                }, { error ->
                    CrashReporter.crashlytics(error)

                    progressVisible.value = false
                    smartyVisible.value = true

                }, {
                    progressVisible.value = false
                    smartyVisible.value = true
                }))
    }

    fun generateActivityInfo(context: Context) {
        activityInfo = searchFormSmartyVestigoTrackingHelper.generateActivityInfo(context)
    }

    /**
     * Takes a snapshot only if none is pending, so the first state of an editing session is kept
     * until logSearchForm consumes it.
     */
    fun generateVestigoHotelSearchFormDataIfNeeded() {
        if (originalSearchFormData == null) {
            val vestigoLocation = location
                    ?.let { vestigoHotelsRequestConversion.mapLocationToVestigoSearchFormLocation(it) }

            // Passes the field childAges, not this local, which shadows it only from here on.
            val childAges = vestigoHotelsRequestConversion.mapChildAgesToVestigoChildAges(childCount, childAges)
            this.originalSearchFormData = HotelSearchFormData(
                    vestigoLocation,
                    checkInDate,
                    checkoutDate,
                    adultCount,
                    childAges,
                    roomCount)
        }
    }

    /**
     * Closes the screen when the field is not being edited or auto-focus is still pending.
     * Otherwise it only leaves edit mode and keeps the screen open.
     */
    fun onCloseClick() {
        if (!locationHasFocus || !autoFocusLocationHandled) {
            originalSearchFormData = null
            closeCommand.call()

        } else {
            collapse()
            switchToViewMode()
        }
    }

    fun onDatesClick() {
        hideErrors()
        val earliest = HotelDatePolicy.getEarliestDateAllowed()
        // A calendar price request is made only when the location has a city id.
        val buzzRequest = location?.getCityId()?.let { HotelBuzzRequest(it) }
        val selectorData = HotelDateSelectorParameters(
                checkInDate.epochMillisFromLocalDate(),
                checkoutDate.epochMillisFromLocalDate(),
                buzzRequest,
                getString(R.string.CALENDAR_CHECK_OUT_LABEL),
                earliest,
                HotelDatePolicy.getLatestDateAllowed(earliest))
        openDatePickerCommand.value = HotelDateSelector(selectorData)
        ExpiredSearchTracker.onHotelDatesTapped()
    }

    /**
     * Refreshes login-dependent suggestions without reloading recent locations.
     */
    fun onLogin() {
        smartyAdapter.onUserLogin()
        fetchSearchHistory()
        fetchPopularHotelsDestinationsIfNeeded()
    }

    fun onOptionsClick() {
        hideErrors()
        // The argument order is rooms, adults, children, ages, matching the construction in
        // onStartSearchClick.
        openSearchOptionsCommand.value = HotelsPTCData(roomCount,
                adultCount,
                childCount,
                childAges)
        ExpiredSearchTracker.onHotelSearchOptionsTapped()
    }

    fun onPopularHotelDestinationClicked(hotelDestination: PopularDestinationResult) {
        searchFormSmartyVestigoTrackingHelper.trackStaysPopularItemPick(activityInfo, hotelDestination.hotelLocationParams)
        updateLocation(hotelDestination.hotelLocationParams, null)
        switchToViewMode()
    }

    fun onPropertyTypesClick(view: View) {
        hideErrors()

        openPropertyTypeOptionsCommand.value = Pair(view, propertyTypes.value ?: emptyList())
    }

    fun onSearchHistoryItemClicked(historyItem: AccountHistoryHotelSearch) {
        val location = historyItem.location
        searchFormSmartyVestigoTrackingHelper.trackStaysHistoryItemPick(activityInfo, location)

        // History items bring their own dates and guest options, so all of these are restored, not
        // just the location.
        updateLocation(historyItem.locationParams, null)
        updateDates(historyItem.checkinDate, historyItem.checkoutDate)
        val options = historyItem.options
        updateSearchOptions(options.adultsCount, options.childrenCount, options.roomsCount, options.childAges)
        switchToViewMode()
        hideErrors()
    }

    /**
     * itemIndex is only forwarded to tracking.
     */
    fun onSmartyLocationItemClicked(smartyLocation: SmartyResultBase, loggingMode: SmartyActivity.LoggingMode?, itemIndex: Int? = null) {
        searchFormSmartyVestigoTrackingHelper.trackStaysItemPick(activityInfo, smartyLocation, locationText.value, itemIndex)

        if (loggingMode === SmartyActivity.LoggingMode.LIST_ITEM) {
            if (hasTextInSearchBox()) {
                TrackingEvents2.onSearchResultSelected()
            } else {
                TrackingEvents2.onPreviousLocationSelected()
            }
        }

        // With the land-on-results flag on, autocompletion is turned off and a picked hotel's id
        // is pinned to the search. Otherwise nothing is pinned.
        val enableNewUserFlows = appConfig.Feature_Stays_Search_Land_On_SRP()
        val autoComplete = !enableNewUserFlows
        updateLocation(HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setFrom(smartyLocation, autoComplete)
                .build(),
                if (enableNewUserFlows && smartyLocation is SmartyResultHotel) smartyLocation.getHotelId() else null)
        // Saved before leaving edit mode, so it appears on the next focus via setupAdapter.
        recentItemsManager.saveRecentLocation(smartyLocation)

        switchToViewMode()
        hideErrors()
    }

    /**
     * Text changes outside edit mode, such as the location name being set programmatically, are
     * ignored.
     */
    fun onSmartyTextChange(query: String) {
        if (locationHasFocus) {
            trackFirstInputChange(query)
            setLocationText(query)
            runSmarty(query)
        }
    }

    /**
     * On success, the order is: log the form, emit the request, persist it, then notify the other
     * search types.
     */
    fun onStartSearchClick() {
        if (highlightErrors()) {
            errorVisible.value = true

        } else {
            val propertyTypes = propertyTypes.value

            val newDatesParam = HotelsDatesData(checkInDate, checkoutDate)
            // highlightErrors has already returned false, so location is non-null here.
            val newLocationParam = location!!
            val newPtcParam = HotelsPTCData(roomCount, adultCount, childCount, childAges)
            val searchFiltersParameter = toSearchFiltersParameter(propertyTypes)
            val allowSecretDeals = appConfig.Feature_Reveal_Secret_Deals()
            val pinnedResultId = pinnedStayId

            val request = UIStaysSearchRequest(
                    newDatesParam,
                    newLocationParam,
                    newPtcParam,
                    searchFiltersParameter,
                    allowSecretDeals,
                    false,
                    pinnedResultId)

            logSearchForm(request)

            startSearchCommand.value = request

            // Stored with the property types so restoreSearchParams can read both back from the
            // submitted-request source.
            staysSearchParamsManager.persistHotelRequest(context, request, false, propertyTypes)

            AbsFlightSearchParamsDelegate.onHotelRequestSubmitted(context, request, null, false)
            AbsCarSearchParamsDelegate.onHotelRequestSubmitted(context, request, null)
            AbsPackageSearchParamsDelegate.onHotelRequestSubmitted(context, request, null)
        }
    }

    fun refreshCloseIconDrawable() {
        val closeTint = FrontDoorSearchUtils.getCloseIconTint(context)
        crossIconDrawable?.setTint(closeTint)
        backIconDrawable?.setTint(closeTint)
    }

    /**
     * The public restore never reapplies initialPropertyType; it always takes the stored property
     * types.
     */
    fun restoreSearchParams() {
        restoreSearchParams(false)
    }

    override fun shouldUpsellSearchHistory(): Boolean {
        return appConfig.Feature_Profile() && !loginController.isUserSignedIn()
    }

    /**
     * The switch is visible only outside edit mode, after auto-focus is handled, and when both the
     * feature and the account support business mode. Its checked state follows the selected
     * server's domain.
     */
    fun updateBusinessTripSwitch() {
        businessTripVisible.value = (!locationHasFocus
                && appConfig.Feature_K4B()
                && accountPreferencesStorage.isBusinessModeSupported
                && autoFocusLocationHandled)

        businessTripEnabled.value = serversRepository.selectedServer.isK4BDomain
    }

    /**
     * No validation happens here; bad dates are only flagged by highlightErrors at search time.
     */
    fun updateDates(checkInDate: LocalDate, checkoutDate: LocalDate) {
        this.checkInDate = checkInDate
        this.checkoutDate = checkoutDate
        updateDatesText()
        hideErrors()
    }

    fun updateSearchOptions(adultCount: Int, childCount: Int, roomCount: Int, childAges: List<String?>) {
        initPtcParams {
            this.adultCount = adultCount
            this.childCount = childCount
            this.roomCount = roomCount
            this.childAges = childAges
        }
        updateSearchOptionsText()
    }

    /**
     * Each value falls back to its default when nothing is stored: check-in to the earliest
     * allowed date, check-out to the default stay length after the restored check-in. Location may
     * stay null.
     */
    private fun restoreSearchParams(isInitialPropertyTypesNeeded: Boolean) {
        val earliest = HotelDatePolicy.getEarliestDateAllowed()

        val dateSource = HotelDateSource.SUBMITTED_REQUEST
        location = SearchParamsStore.getHotelLocation(context, dateSource, null)
        checkInDate = SearchParamsStore.getHotelCheckinDate(context, dateSource, earliest)
        checkoutDate = SearchParamsStore.getHotelCheckoutDate(context, dateSource, checkInDate.plusDays(HotelsDatesData.DEFAULT_STAY_LENGTH_DAYS.toLong()))
        initPtcParams {
            adultCount = SearchParamsStore.getHotelAdults(context, dateSource, HotelsPTCData.DEFAULT_ADULT_COUNT)
            childCount = SearchParamsStore.getHotelChildren(context, dateSource, HotelsPTCData.DEFAULT_CHILD_COUNT)
            roomCount = SearchParamsStore.getHotelNumRooms(context, dateSource, HotelsPTCData.DEFAULT_ROOM_COUNT)
            childAges = SearchParamsStore.getHotelChildAges(context, dateSource, HotelsPTCData.DEFAULT_CHILD_AGES)
        }

        pinnedStayId = SearchParamsStore.getStaysPinnedStayId(context, dateSource, null)
        // Only the init path passes true, so initialPropertyType overrides stored types only at
        // construction.
        propertyTypes.value = if (initialPropertyType != null && isInitialPropertyTypesNeeded) {
            listOf(initialPropertyType)

        } else {
            SearchParamsStore.getStaysPropertyTypes(context, dateSource, emptyList())
        }

        updateLocationField()
        updateDatesText()
        updateSearchOptionsText()

        paramsVisible.value = true
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the shared disposables, cancelling any pending history, location,
        // popular-destination and autocomplete work.
        disposables.clear()
    }

    //region Utility classes
    private inner class PtcParamsVisibleObserver(private val mediator: MediatorLiveData<Boolean>) : Observer<Boolean?> {

        /**
         * Example: parameters are visible, the business domain is on and PTC is not allowed, so
         * the result is false and the guest options are hidden.
         */
        override fun onChanged(isVisible: Boolean?) {
            mediator.value = isVisible == true &&
                    (businessTripEnabled.value == false || accountPreferencesStorage.isK4BPTCAllowed)
        }

    }

    private inner class BusinessTripEnabledObserver(private val mediator: MediatorLiveData<Boolean>) : Observer<Boolean?> {

        override fun onChanged(enabled: Boolean?) {
            // The same rule as PtcParamsVisibleObserver, evaluated when the business-domain state
            // changes.
            mediator.value = paramsVisible.value == true && (enabled == false || accountPreferencesStorage.isK4BPTCAllowed)
        }

    }

    private object SearchHistoryErrorHandler : Consumer<Throwable> {

        /**
         * Logs the error and then records the failure in tracking, so a failed history load leaves
         * the adapter's previous searches untouched.
         */
        override fun accept(e: Throwable) {
            RxUtils.rx3LogExceptions().accept(e)
            TrackingEvents2.onSearchHistoryFailed()
        }

    }

    private object SupportedSmartyResultsFilter : Function<List<SmartyResultBase>, List<SmartyResultBase>> {
        /**
         * Builds a new list instead of filtering in place, keeping the input order of the
         * supported results.
         */
        override fun apply(t: List<SmartyResultBase>): List<SmartyResultBase> {
            val results = ArrayList<SmartyResultBase>()
            for (result in t) {
                if (SMARTY_KIND.supportsSmartyResult(result)) {
                    results.add(result)
                }
            }
            return results
        }
    }
    //endregion

}
