/*
 * Static helpers for the front-door search form. Some decorate views, some check dates and how old
 * the saved search parameters are, one writes default traveller counts into SearchParamsStore, and
 * some map enums to string resources or deep-link fragments. The four decorate methods share one
 * gate, isCheddarMomondo, which resolves FlavorChecker from Koin, so Koin must be started before
 * they run. When the gate is false they leave the view as it is and do not restore default
 * styling. The constants at the end are mostly color resource ids, not resolved colors.
 */
package com.pelratra.android.frontdoor.commands

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.pelratra.android.FlavorChecker
import com.pelratra.android.core.appstate.DarkModeProvider
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.search.cabin.CabinClass
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import com.pelratra.android.swoodoo.R

import org.koin.java.KoinJavaComponent

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

import java.util.concurrent.TimeUnit

object FrontDoorSearchUtils {

    /**
     * Only replaces the background when the gate passes. Otherwise a view styled earlier keeps its
     * old background.
     */
    @JvmStatic
    fun decorateSmartyButton(view: View) {
        if (isCheddarMomondo(view.context)) {
            view.setBackgroundResource(R.drawable.cheddar_smarty_sign_in_button)
        }
    }

    @JvmStatic
    fun decorateSmartyIcon(imageView: ImageView) {
        if (isCheddarMomondo(imageView.context)) {
            ImageViewCompat.setImageTintList(imageView, AppCompatResources.getColorStateList(imageView.context, R.color.brand_gray_light))
        }
    }

    @JvmStatic
    fun decorateSmartySwitch(view: SwitchCompat) {
        if (isCheddarMomondo(view.context)) {
            view.setButtonTintList(AppCompatResources.getColorStateList(view.context, R.color.brand_white))
        }
    }

    @JvmStatic
    fun decorateSmartyTextView(textView: TextView) {
        if (isCheddarMomondo(textView.context)) {
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.brand_white))
        }
    }

    /**
     * True only when castContextTo finds a SmartyActionListener for this context and its
     * isCheddar() is true, and FlavorChecker reports isMomondo. A null cast result makes the
     * safe-call comparison false, and && then skips the Koin lookup.
     */
    private fun isCheddarMomondo(context: Context): Boolean = ContextUtils.castContextTo(context,
        SmartyActionListener::class.java)?.isCheddar() == true && KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo

    /**
     * Takes the current instant in the airport's zone, so the date can differ from the device's
     * date. For example, at 23:30 UTC an airport in UTC+2 is already on the next day. With null
     * params or a null timeZoneId it falls back to the device's LocalDate.now(). An invalid zone
     * id makes ZoneId.of throw.
     */
    @JvmStatic
    fun getEarliestDepartureDateForAirport(params: FlightSearchAirportParams?): LocalDate {
        return params?.timeZoneId?.let({ it ->
            ZonedDateTime.now().withZoneSameInstant(ZoneId.of(it)).toLocalDate() }) ?: LocalDate.now()
    }

    @JvmStatic
    fun shouldResetSearchParams(context: Context): Boolean {
        val lastLoadedTimestamp: Long = SearchParamsStore.getLatestSearchTimestamp(context)
        val currentTime: Long = Instant.now().toEpochMilli()
        // toHours truncates, so 23h59m counts as 23 and does not reset. A stored timestamp in the
        // future gives a negative difference and also returns false.
        val differenceInHours: Long = TimeUnit.MILLISECONDS.toHours(currentTime - lastLoadedTimestamp)
        return differenceInHours >= SEARCH_PARAMS_STORAGE_DURATION_HOURS
    }

    /**
     * Overwrites the SUBMITTED_REQUEST slot with one adult for flights and the business-trip hotel
     * defaults, replacing whatever counts were stored.
     */
    @JvmStatic
    fun saveDefaultPtcParamsForK4B(context: Context) {
        val searchType = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST
        SearchParamsStore.saveFlightPtcParams(context, searchType, PtcParams.singleAdult())
        SearchParamsStore.saveHotelAdults(context, searchType, HotelsPTCData.DEFAULT_ADULT_COUNT_FOR_BUSINESS_TRIP)
        SearchParamsStore.saveHotelNumRooms(context, searchType, HotelsPTCData.DEFAULT_ROOM_COUNT)
        SearchParamsStore.saveHotelChildren(context, searchType, HotelsPTCData.DEFAULT_CHILD_COUNT)
        SearchParamsStore.saveHotelChildAges(context, searchType, HotelsPTCData.DEFAULT_CHILD_AGES)
    }

    /**
     * Returns a resolved color int, not a resource id. White wins for the Momondo flavor, and
     * DarkModeProvider is only consulted when that check is false.
     */
    @JvmStatic
    fun getCloseIconTint(context: Context): Int {
        val colorId = if (KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo || KoinJavaComponent.get<DarkModeProvider>(
                DarkModeProvider::class.java).isDarkMode()) R.color.brand_white else R.color.brand_black
        return ContextCompat.getColor(context, colorId)
    }

    /**
     * Yields a string resource id for the caller to resolve. The when is an expression with no
     * else branch, so every CabinClass case must have a branch here.
     */
    @StringRes
    fun CabinClass.toHumanString(): Int {
        return when (this) {
            CabinClass.ECONOMY -> R.string.FLIGHTS_ECONOMY_CLASS_LABEL
            CabinClass.PREMIUM_ECONOMY -> R.string.FLIGHTS_PREMIUM_CLASS_LABEL
            CabinClass.BUSINESS -> R.string.FLIGHTS_BUSINESS_CLASS_LABEL
            CabinClass.FIRST -> R.string.FLIGHTS_FIRST_CLASS_LABEL
        }
    }

    @StringRes
    fun FlightStopsFilter.toHumanString(): Int {
        return when (this) {
            FlightStopsFilter.ANY -> R.string.FRONT_DOOR_ANY_STOPS
            FlightStopsFilter.ONE_STOP -> R.string.FRONT_DOOR_ONE_STOP_OR_NONSTOP
            FlightStopsFilter.NONSTOP -> R.string.FRONT_DOOR_NONSTOP_ONLY
        }
    }

    /**
     * ANY returns null so the caller appends nothing. The other two filters return ready-made
     * query fragments.
     */
    fun FlightStopsFilter.toDeepLinkParam(): String? {
        return when (this) {
            FlightStopsFilter.ANY -> null
            FlightStopsFilter.ONE_STOP -> "stops=-2"
            FlightStopsFilter.NONSTOP -> "stops=0"
        }
    }

    /**
     * Compared against whole truncated hours in shouldResetSearchParams.
     */
    private const val SEARCH_PARAMS_STORAGE_DURATION_HOURS: Int = 24

    const val KEYBOARD_APPEARANCE_DELAY: Long = 600

    /**
     * These and the next two constants are resource ids, so they must go through
     * ContextCompat.getColor before being used as colors.
     */
    const val TEXT_COLOR_NORMAL: Int = R.color.cheddar_search_field_text

    const val HINT_COLOR_NORMAL: Int = R.color.brand_text_hint

    const val ICON_COLOR_NORMAL: Int = R.color.cheddar_search_field_icon

    const val COLOR_ERROR: Int = R.color.search_form_error

    const val MIN_TABS_TO_DISPLAY: Int = 2
}
