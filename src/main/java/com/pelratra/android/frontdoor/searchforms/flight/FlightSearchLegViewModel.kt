/*
 * Holds the UI state of one flight search leg: the origin and destination fields, the dates, and
 * the visibility, color and height values that views observe as LiveData. When a field gains
 * focus, the focus listeners set the plain origin and destination focus flags. A fixed set of
 * update methods then derive the header, smarty list, swap button, nearby labels and height from
 * those flags and the current airports, so the flags must be set before the updates run. Picks
 * come back through updateOrigin, updateDestination and updateDates, which rewrite state and
 * refresh the derived values. Navigation, adapter setup and keyboard show or hide go through the
 * constructor callbacks and SingleLiveEvent commands.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import android.app.Application
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.dateselector.calendar.net.FlightBuzzRequest
import com.pelratra.android.dateselector.epochMillisFromLocalDate
import com.pelratra.android.dateselector.flights.FlightDateSelectorParameters
import com.pelratra.android.dateselector.flights.FlightDateSelectorViewModel
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.smarty.NearbyAirportsConfig
import com.pelratra.android.smarty.SmartyAdapter
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.params.FlightSearchTab
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.FlightTrackingEvents
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The constructor callbacks are how this model reaches its owner: onFlightSelected gets true when
 * an airport field gains focus and false when dates open, and setupAdapterForOrigin and
 * setupAdapterForDestination receive the nearby-airports config of the current airport. The index
 * parameter only seeds the title; the index property near the end keeps it updated.
 */
class FlightSearchLegViewModel(
        application: Application,
        index: Int,
        var origin: FlightSearchAirportParams?,
        var destination: FlightSearchAirportParams?,
        var departureDate: LocalDate,
        var departureFlex: DatePickerFlexibleDateOption,
        var returnDate: LocalDate?,
        var returnFlex: DatePickerFlexibleDateOption?,
        var pageType: FlightSearchTab,
        val smartyAdapter: SmartyAdapter,
        private val autoFocusDestination: Boolean,
        private val onFlightSelected: (FlightSearchLegViewModel, Boolean) -> Unit,
        private val onOriginDestinationSwapped: () -> Unit,
        private val onCloseClick: (FlightSearchLegViewModel) -> Unit,
        private val setupAdapterForOrigin: (NearbyAirportsConfig) -> Unit,
        private val setupAdapterForDestination: (NearbyAirportsConfig) -> Unit,
        private val onDatesClicked: (FlightDateSelectorViewModel) -> Unit,
        private val hideSoftKeyboardCommand: SingleLiveEvent<Unit>,
        private val showKeyboardCommand: SingleLiveEvent<Unit>
) : BaseViewModel(application) {

    /**
     * viewLaidOut limits auto-focus to the first layout pass. temporaryHidden lets
     * showTemporarilyHidden restore only those legs that hideTemporarily itself hid.
     */
    private var viewLaidOut = false
    private var temporaryHidden = false
    /**
     * Starts as WRAP_CONTENT and is replaced on every layout by the grandparent's measured height;
     * updateSmartyVisibility uses it while a field is focused.
     */
    private var maxHeight = DEFAULT_HEIGHT

    /**
     * These flags drive every derived visibility. The LiveFocus values below are requests to the
     * view to move focus, and the view reports the outcome through onOriginFocusChange and
     * onDestinationFocusChange.
     */
    var originHasFocus = false
    var destinationHasFocus = false
    /**
     * Reset on each focus gain and set by setInputChange, so hasInputChanged reports only edits
     * made since the field was last focused.
     */
    private var originHasChanged = false
    private var destinationHasChanged = false

    /**
     * The pattern is read from a localized string resource, so the date text follows the app's
     * locale.
     */
    private val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(getString(R.string.WEEKDAY_COMMA_MONTH_DAY))

    val deleteButtonEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val originText: MutableLiveData<String> = MutableLiveData("")
    val destinationText: MutableLiveData<String> = MutableLiveData("")
    val visible: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Starts visible only on multicity pages; updateHeaderVisibility also hides it while either
     * field has focus.
     */
    val headerVisible: MutableLiveData<Boolean> = MutableLiveData(pageType.isMulticity)
    val smartyVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * When the leg opens with destination auto-focus, the dates start hidden because the smarty
     * list will take that space.
     */
    val datesVisible: MutableLiveData<Boolean> = MutableLiveData(!autoFocusDestination)
    val returnDateVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val departureFlexDateVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val returnFlexDateVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val swapButtonVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val progressVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val originNearbyVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val destinationNearbyVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val scrollToTop: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Both flags are still false at this point, so both focus requests start false.
     */
    val originLiveFocus: MutableLiveData<Boolean> = MutableLiveData(originHasFocus)
    val destinationLiveFocus: MutableLiveData<Boolean> = MutableLiveData(destinationHasFocus)
    val originIconColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_icon)
    val originTextColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_text)
    val originHintTextColor: MutableLiveData<Int> = MutableLiveData(R.color.brand_text_hint)
    val destinationIconColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_icon)
    val destinationTextColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_text)
    val destinationHintTextColor: MutableLiveData<Int> = MutableLiveData(R.color.brand_text_hint)
    val datesIconColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_icon)
    val datesTextColor: MutableLiveData<Int> = MutableLiveData(R.color.cheddar_search_field_text)
    val originHint: MutableLiveData<Int> = MutableLiveData(R.string.SMARTY_HINT_FLIGHT_SEARCH_ORIGIN)
    val destinationHint: MutableLiveData<Int> = MutableLiveData(R.string.SMARTY_HINT_FLIGHT_SEARCH_DESTINATION)

    val departureDateText: MutableLiveData<String> = MutableLiveData("")
    val returnDateText: MutableLiveData<String> = MutableLiveData("")

    val departureDateFlexText: MutableLiveData<String> = MutableLiveData("")
    val returnDateFlexText: MutableLiveData<String> = MutableLiveData("")

    /**
     * The leg number is one-based, so index 0 gives the header for leg 1.
     */
    val title: MutableLiveData<String> = MutableLiveData(getString(R.string.FLIGHT_SUMMARY_LEG_HEADER_MULTICITY, index + 1))
    val height: MutableLiveData<Int> = MutableLiveData(DEFAULT_HEIGHT)

    /**
     * A touch-down or drag on the list hides the keyboard. Returning false leaves the event
     * unconsumed, so the list still scrolls.
     */
    val onListTouchListener = View.OnTouchListener { _, event ->
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            hideSoftKeyboardCommand.call()
        }

        false
    }

    // Forwards the touch to the parent view
    val editTextTouchListener: View.OnTouchListener = View.OnTouchListener { view, motionEvent ->
        (view.parent as View).onTouchEvent(motionEvent)
        // Returning false lets the edit text handle the same touch after the parent has received
        // it.
        false
    }

    /**
     * Only focus gain is handled here; focus is cleared through collapse, updateOrigin and
     * onSwapClick. The flags are set before the updates because each update reads them. For
     * example, with originHasFocus true, updateSmartyVisibility shows smarty, hides dates and sets
     * the height to maxHeight.
     */
    val onOriginFocusChange = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            originHasFocus = true
            destinationHasFocus = false
            originHasChanged = false
            updateHeaderVisibility()
            updateSmartyVisibility()
            updateSwapButtonVisibility()
            updateNearbyLabelsVisibility()
            // focusOrigin empties the origin text for a fresh query, and unFocusDestination then
            // restores the destination's name and default hint.
            focusOrigin()
            unFocusDestination()
        }
    }

    /**
     * Mirrors onOriginFocusChange with the roles of origin and destination swapped.
     */
    val onDestinationFocusChange = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            destinationHasFocus = true
            originHasFocus = false
            destinationHasChanged = false
            updateHeaderVisibility()
            updateSmartyVisibility()
            updateSwapButtonVisibility()
            updateNearbyLabelsVisibility()
            focusDestination()
            unFocusOrigin()
        }
    }

    /**
     * Runs after the property initializers above, so every LiveData already exists. Header and
     * smarty visibility are not recomputed here and keep their initial values.
     */
    init {
        updateSwapButtonVisibility()
        updateDatesText()
        updateNearbyLabelsVisibility()
        updateOriginField()
        updateDestinationField()
    }

    /**
     * The keyboard is hidden only when the origin is not focused, so moving between fields keeps
     * it open.
     */
    private fun clearDestinationFocus() {
        destinationHasFocus = false
        destinationLiveFocus.value = false

        if (!originHasFocus) hideSoftKeyboardCommand.call()
    }

    private fun clearOriginFocus() {
        originHasFocus = false
        originLiveFocus.value = false

        if (!destinationHasFocus) hideSoftKeyboardCommand.call()
    }

    /**
     * Only the visible text is emptied; destination itself is kept, so unFocusDestination can
     * restore its name. Setting scrollToTop to true again still notifies observers, because
     * LiveData dispatches every value that is set.
     */
    private fun focusDestination() {
        destinationHint.value = R.string.SMARTY_HINT_FLIGHT_SEARCH_DESTINATION_FOCUSED

        setDestinationText("")
        onFlightSelected(this, true)
        setupAdapterForDestination(getNearbyAirportsConfig(destination))
        scrollToTop.value = true

        FlightTrackingEvents.onFlightDestinationTapped(pageType)
    }

    private fun focusOrigin() {
        originHint.value = R.string.SMARTY_HINT_FLIGHT_SEARCH_ORIGIN_FOCUSED

        setOriginText("")
        onFlightSelected(this, true)
        setupAdapterForOrigin(getNearbyAirportsConfig(origin))
        scrollToTop.value = true

        FlightTrackingEvents.onFlightOriginTapped(pageType)
    }

    /**
     * A null airport, or one with nearby airports off, gives ENABLED_UNCHECKED; the option is
     * enabled in both outcomes.
     */
    private fun getNearbyAirportsConfig(searchParams: FlightSearchAirportParams?): NearbyAirportsConfig {
        return if (searchParams?.isIncludeNearbyAirports == true) NearbyAirportsConfig.ENABLED_PRECHECKED else NearbyAirportsConfig.ENABLED_UNCHECKED
    }

    /**
     * The departure flex label shows only for a flexible date outside multicity. The return row
     * shows only on round-trip pages that have a return date; for example, a one-way page hides
     * the row but keeps returnDate.
     */
    private fun updateDatesText() {
        departureDateText.value = dateTimeFormatter.format(departureDate)
        if (departureFlex.isFlexible && !pageType.isMulticity) {
            departureDateFlexText.value = this.getString(departureFlex.displayStringId)
            this.departureFlexDateVisible.setValue(true)
        } else {
            this.departureFlexDateVisible.setValue(false)
        }

        if (pageType.isRoundTrip && returnDate != null) {
            returnDateText.value = dateTimeFormatter.format(returnDate)
            // returnFlex is a mutable property, so no smart cast applies and !! follows the null
            // check.
            if (returnFlex != null && returnFlex!!.isFlexible) {
                returnDateFlexText.setValue(this.getString(returnFlex!!.displayStringId))
                returnFlexDateVisible.setValue(true)
            } else {
                returnFlexDateVisible.setValue(false)
            }
            returnDateVisible.setValue(true)
        } else {
            returnDateVisible.setValue(false)
        }
    }

    private fun updateDestinationField() {
        // A null destination gives empty text, so the field's hint shows instead.
        setDestinationText(destination?.cheddarSearchFormName ?: "")
    }

    private fun updateHeaderVisibility() {
        // The multicity header is hidden while either field is focused, which leaves more room for
        // the suggestions.
        headerVisible.value = pageType.isMulticity && !originHasFocus && !destinationHasFocus
    }

    private fun updateNearbyLabelsVisibility() {
        originNearbyVisible.value = !originHasFocus && origin?.isIncludeNearbyAirports == true
        destinationNearbyVisible.value = !destinationHasFocus && destination?.isIncludeNearbyAirports == true
    }

    private fun updateOriginField() {
        setOriginText(origin?.cheddarSearchFormName ?: "")
    }

    private fun updateSmartyVisibility() {
        smartyVisible.value = originHasFocus || destinationHasFocus
        datesVisible.value = smartyVisible.value != true
        // When neither field is focused, WRAP_CONTENT shrinks the leg to its fields. When one is
        // focused, the height from the last layout lets the list fill that space.
        height.value = if (!originHasFocus && !destinationHasFocus) ViewGroup.LayoutParams.WRAP_CONTENT else maxHeight
    }

    private fun updateSwapButtonVisibility() {
        // Hidden only when a destination exists without an airport code; an empty destination
        // still allows a swap.
        swapButtonVisible.value = destination == null || destination!!.airportCode != null
    }

    /**
     * Clears whichever field is focused, then recomputes every derived value. Afterwards both
     * flags are false, so smarty hides, dates show and the height wraps.
     */
    fun collapse() {
        if (originHasFocus) {
            clearOriginFocus()
        }

        if (destinationHasFocus) {
            clearDestinationFocus()
        }

        updateSwapButtonVisibility()
        updateHeaderVisibility()
        updateSmartyVisibility()
        updateNearbyLabelsVisibility()
    }

    fun disableDeleteButton() {
        deleteButtonEnabled.setValue(false)
    }

    fun enableDeleteButton() {
        deleteButtonEnabled.setValue(true)
    }

    /**
     * The query comes from the focused field; with no field focused it is empty.
     */
    fun getTextInSearchBox(): String {
        return when {
            originHasFocus -> originText.value ?: ""
            destinationHasFocus -> destinationText.value ?: ""
            else -> ""
        }
    }

    fun hasFocus(): Boolean {
        return this.originHasFocus || this.destinationHasFocus
    }

    fun hasInputChanged(): Boolean {
        // With neither field focused, the else branch reports destinationHasChanged.
        return if (originHasFocus) originHasChanged else destinationHasChanged
    }

    fun hasTextInSearchBox(): Boolean {
        return (originHasFocus && !originText.value.isNullOrEmpty())
                || (destinationHasFocus && !destinationText.value.isNullOrEmpty())
    }

    fun hide() {
        this.visible.setValue(false)
    }

    fun hideErrors() {
        originIconColor.value = R.color.cheddar_search_field_icon
        originTextColor.value = R.color.cheddar_search_field_text
        originHintTextColor.value = R.color.brand_text_hint
        destinationIconColor.value = R.color.cheddar_search_field_icon
        destinationTextColor.value = R.color.cheddar_search_field_text
        destinationHintTextColor.value = R.color.brand_text_hint
        datesIconColor.value = R.color.cheddar_search_field_icon
        datesTextColor.value = R.color.cheddar_search_field_text
    }

    fun hideProgress() {
        progressVisible.value = false
    }

    fun hideSmarty() {
        smartyVisible.value = false
        datesVisible.value = true
    }

    fun hideTemporarily() {
        // Only a leg that is visible now gets marked, so a leg hidden by hide() stays hidden
        // through showTemporarilyHidden.
        if (this.visible.value == true) {
            this.visible.setValue(false)
            this.temporaryHidden = true
        }
    }

    /**
     * Sets error colors but never resets them; hideErrors does that. Returns true if any check
     * fails. The origin fails when it is missing, has no code, or shares the destination's code.
     * The destination fails when it is missing or shares the origin's code, so two airports with
     * equal codes mark both fields.
     */
    fun highlightErrors(date: LocalDate?): Boolean {
        var error = false

        // The mutable properties are copied into locals so that smart casts apply.
        val localOrigin = origin
        val localDestination = destination

        val errorColor = R.color.search_form_error
        if ((localOrigin == null
                        || localOrigin.airportCode == null || localOrigin.airportCode == localDestination?.airportCode)) {
            originIconColor.value = errorColor
            originTextColor.value = errorColor
            originHintTextColor.value = errorColor
            error = true
        }

        if (localDestination == null || localDestination.airportCode == localOrigin?.airportCode) {
            destinationIconColor.value = errorColor
            destinationTextColor.value = errorColor
            destinationHintTextColor.value = errorColor
            error = true
        }

        // Dates fail when the departure is before today, the return is before the departure, or
        // the passed date is before the departure.
        if (departureDate.isBefore(LocalDate.now())
                || this.returnDate != null && this.returnDate!!.isBefore(departureDate)
                || date != null && date.isBefore(departureDate)) {
            datesIconColor.value = errorColor
            datesTextColor.value = errorColor
            error = true
        }

        return error
    }

    fun onCloseClick() {
        onCloseClick.invoke(this)
        FlightTrackingEvents.onMulticityRemoveLegTapped()
    }

    fun onDatesClick() {
        // Multicity uses single-date selection, like one-way.
        val oneWay = pageType.isOneWay || pageType.isMulticity

        val origin: FlightSearchAirportParams? = origin
        val destination: FlightSearchAirportParams? = destination

        // The price request needs both airports and a destination code. If the origin's code is
        // null, fromAirportCode is null and no request is built.
        val hasRoute = origin != null && destination != null && destination.airportCode != null
        val fromAirportCode = if (hasRoute) origin?.airportCode else null
        val toAirportCode = if (hasRoute) destination?.airportCode else null

        val flightBuzzRequest: FlightBuzzRequest? = if (fromAirportCode != null && toAirportCode != null) {
            FlightBuzzRequest(fromAirportCode, toAirportCode, oneWay)
        } else {
            null
        }

        // With no return date, endDate falls back to the departure. A null returnFlex falls back
        // to departureFlex.
        val params = FlightDateSelectorParameters(
                startDate = departureDate.epochMillisFromLocalDate(),
                endDate = returnDate?.let { it.epochMillisFromLocalDate() } ?: departureDate.epochMillisFromLocalDate(),
                originIata = fromAirportCode,
                destinationIata = toAirportCode,
                selectedPage = 0,
                singleDateSelection = oneWay,
                segmentNumber = -1,
                disablePriceGraph = true,
                disableFlexOptions = pageType.isMulticity,
                inactiveOptionTitle = getString(R.string.CALENDAR_RETURN_LABEL),
                buzzRequest = flightBuzzRequest,
                departureFlex = departureFlex,
                returnFlex = returnFlex ?: departureFlex,
                minSelectedDate = FrontDoorSearchUtils.getEarliestDepartureDateForAirport(this@FlightSearchLegViewModel.origin),
                searchFormType = pageType.googleAnalyticsKey
        )

        // False here, unlike the true that airport focus passes, marks that dates were opened.
        onFlightSelected(this, false)
        onDatesClicked(FlightDateSelectorViewModel(params))

        FlightTrackingEvents.onFlightDatesTapped(pageType)
    }

    fun onDestinationClick() {
        destinationLiveFocus.setValue(true)

        // The keyboard command runs after ON_CLICK_KEYBOARD_APPEARANCE_DELAY on the current
        // thread's looper, not within this call.
        Handler().postDelayed({ showKeyboardCommand.call() }, ON_CLICK_KEYBOARD_APPEARANCE_DELAY)
    }

    /**
     * Each call returns a new listener. Every layout records the grandparent's measured height
     * into maxHeight.
     */
    fun onLayoutUpdateListener(): View.OnLayoutChangeListener {
        return View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            maxHeight = (view.parent.parent as View).measuredHeight

            // Auto-focus runs once. The focus request is posted to the looper, and the keyboard is
            // shown 600 ms later.
            if (!viewLaidOut) {
                viewLaidOut = true

                if (autoFocusDestination) {
                    Handler().post { destinationLiveFocus.setValue(true) }
                    Handler().postDelayed({ showKeyboardCommand.call() }, 600)
                }
            }
        }
    }

    fun onOriginClick() {
        originLiveFocus.setValue(true)

        Handler().postDelayed({ showKeyboardCommand.call() }, ON_CLICK_KEYBOARD_APPEARANCE_DELAY)
    }

    /**
     * Swaps the airport objects, then rewrites both texts from them.
     */
    fun onSwapClick() {
        val newOrigin = destination
        destination = origin
        origin = newOrigin

        updateOriginField()
        updateDestinationField()

        // Clears the previously focused flag and asks the opposite field to take focus; that
        // field's focus listener sets its own flag.
        if (originHasFocus) {
            originHasFocus = false
            destinationLiveFocus.setValue(true)
        } else if (destinationHasFocus) {
            destinationHasFocus = false
            originLiveFocus.setValue(true)
        }

        // Nearby labels follow the swapped airports; the owner is then told through
        // onOriginDestinationSwapped.
        updateNearbyLabelsVisibility()
        onOriginDestinationSwapped()

        FlightTrackingEvents.onOriginDestinationSwap()
    }

    fun setDestinationText(destinationText: String) {
        this.destinationText.value = destinationText
    }

    fun setInputChange() {
        // With neither field focused, the change is recorded for the destination.
        if (originHasFocus) {
            originHasChanged = true
        } else {
            destinationHasChanged = true
        }
    }

    fun setOriginText(originText: String) {
        this.originText.value = originText
    }

    /**
     * Multicity legs use exact dates and no return. A destination without an airport code is
     * dropped, and its text is cleared.
     */
    fun setupForMulticity() {
        departureFlex = DatePickerFlexibleDateOption.EXACT
        returnFlex = null

        if (destination?.airportCode == null) {
            destination = null
            updateDestinationField()
        }
    }

    fun show() {
        this.visible.setValue(true)
    }

    fun showProgress() {
        progressVisible.value = true
    }

    fun showSmarty() {
        smartyVisible.value = true
        datesVisible.value = false
    }

    fun showTemporarilyHidden() {
        if (temporaryHidden) {
            this.visible.setValue(true)
            this.temporaryHidden = false
        }
    }

    fun toMulticityLeg(): MulticityFlightParams {
        // Carries only origin, destination, departure date and flex; the return fields are not
        // included.
        return MulticityFlightParams(origin, destination, departureDate, departureFlex)
    }

    fun unFocusDestination() {
        destinationHint.value = R.string.SMARTY_HINT_FLIGHT_SEARCH_DESTINATION

        updateDestinationField()
    }

    fun unFocusOrigin() {
        originHint.value = R.string.SMARTY_HINT_FLIGHT_SEARCH_ORIGIN

        updateOriginField()
    }

    fun updateAdapterForDestination() {
        setupAdapterForDestination(getNearbyAirportsConfig(destination))
    }

    /**
     * Stores all four values unchecked and refreshes the labels; highlightErrors is what checks
     * the date order.
     */
    fun updateDates(departureDate: LocalDate, departureFlex: DatePickerFlexibleDateOption, returnDate: LocalDate?,
                    returnFlex: DatePickerFlexibleDateOption?) {
        this.departureDate = departureDate
        this.departureFlex = departureFlex
        this.returnDate = returnDate
        this.returnFlex = returnFlex

        updateDatesText()
    }

    /**
     * With clearFocus false the focus flags stay, so smarty remains visible while the field shows
     * the new name.
     */
    fun updateDestination(newDestination: FlightSearchAirportParams?,
                          clearFocus: Boolean = true) {
        destination = newDestination

        if (clearFocus) {
            clearDestinationFocus()
        }

        updateDestinationField()

        updateSwapButtonVisibility()
        updateHeaderVisibility()
        updateSmartyVisibility()
        updateNearbyLabelsVisibility()
    }

    fun updateOrigin(newOrigin: FlightSearchAirportParams?,
                     clearFocus: Boolean = true) {
        origin = newOrigin

        if (clearFocus) {
            clearOriginFocus()
        }

        updateOriginField()

        // Once an origin is picked with no destination, focus moves straight to the destination
        // and the keyboard opens. The derived values are not refreshed in this branch;
        // onDestinationFocusChange refreshes them when the field reports focus.
        if (destination == null && clearFocus) {
            destinationHasFocus = true
            destinationLiveFocus.value = true
            showKeyboardCommand.call()
        } else {
            updateSwapButtonVisibility()
            updateHeaderVisibility()
            updateSmartyVisibility()
            updateNearbyLabelsVisibility()
        }
    }

    /**
     * Only the header and the date labels depend on the page type; the swap and smarty states do
     * not.
     */
    fun updatePageType(pageType: FlightSearchTab) {
        this.pageType = pageType

        updateHeaderVisibility()
        updateDatesText()
    }

    /**
     * The setter keeps the title in step, one-based; init does not read this property.
     */
    var index: Int = index
        set(value) {
            field = value
            title.value = getString(R.string.FLIGHT_SUMMARY_LEG_HEADER_MULTICITY, value + 1)
        }

    companion object {
        /**
         * WRAP_CONTENT is a layout constant, not a pixel count, so height means wrap until a
         * focused field applies maxHeight.
         */
        private const val DEFAULT_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * Delay in milliseconds for onOriginClick and onDestinationClick, used with
         * Handler.postDelayed.
         */
        private const val ON_CLICK_KEYBOARD_APPEARANCE_DELAY = 50L
    }
}
