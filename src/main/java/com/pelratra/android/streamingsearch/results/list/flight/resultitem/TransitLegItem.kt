/*
 * Holds the display values for one leg of a flight result, chosen by legPosition within
 * TransitDetails. It works out the departure time and date, the layover count and minutes, the
 * total duration and the endpoint airport codes. It also chooses between a single airline logo and
 * a stack of logos. The companion's static setTransitLegData formats the arrival time into a
 * TextView. When the arrival falls on a later day, it either appends a highlighted signed day
 * count or highlights the whole time, depending on the app flavor.
 */
package com.pelratra.android.streamingsearch.results.list.flight.resultitem

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.appbase.view.TimeFormatUtils
import com.pelratra.android.core.datetime.DateTimeUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.TransitDetails
import com.pelratra.android.trips.models.details.events.TransitLeg
import com.pelratra.android.trips.models.details.events.TransitSegment
import com.pelratra.android.trips.util.TripDateFormatter
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.koin.java.KoinJavaComponent

internal class TransitLegItem(
    context: Context,
    details: TransitDetails,
    legPosition: Int,
) : ListItem {

    /**
     * first() needs at least one logo URL, since an empty list throws here. The single logo shows
     * only when there is exactly one URL, and the stack shows when there are two or more.
     */
    val airlineLogo: List<String> = listOf(details.airlineLogoUrls.first())
    val isAirlineLogoVisible = details.airlineLogoUrls.size == SINGLE_LOGO

    val stackedLogos: List<String> = details.airlineLogoUrls
    val isStackedLogosVisible = details.airlineLogoUrls.size > 1

    val layoverLabels: List<String> = emptyList()

    /**
     * Departure is taken from the leg's first segment timestamp and formatted as hours and
     * minutes.
     */
    val departureTime: String = details.legs[legPosition].let { arrivalLeg ->
        TripDateFormatter.hoursAndMinutes(arrivalLeg.firstSegment.departureTimestamp)
    }
    /**
     * The date pattern comes from a string resource, so its layout follows the app's localization.
     */
    val departureDate: String = details.legs[legPosition].let { arrivalLeg ->
        val formatter = DateTimeFormatter.ofPattern(context.getString(R.string.MONTH_DAY_DIGITS))
        formatter.format(details.legs[legPosition].firstSegment.departureDate)
    }

    /**
     * The departure date is hidden in the momondo flavor.
     */
    val isDepartureDateVisible = !KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo

    /**
     * Only segments flagged as layovers count. For example, segments of 120 flight, 45 layover and
     * 90 flight minutes give a count of 1 and 45 layover minutes.
     */
    val layoverCount = details.legs[legPosition].segments.count { it.isLayover }
    val layoverDurationMinutes = details.legs[legPosition].segments
        .filter { it.isLayover }
        .sumOf(TransitSegment::getDurationMinutes)
    val originCode: String = details.legs[legPosition].firstSegment.departureAirportCode
    val arrivalLeg: TransitLeg = details.legs[legPosition]
    /**
     * The duration sums every segment, layovers included, and converts it to milliseconds for the
     * formatter. The segments above total 255 minutes, which is 15,300,000 ms.
     */
    val duration: String = TripDateFormatter.hoursAndMinutes(
        details.legs[legPosition].segments.sumOf(TransitSegment::getDurationMinutes).minutesToMilliseconds().toLong()
    )

    val destinationCode: String = details.legs[legPosition].lastSegment.arrivalAirportCode

    private fun Int.minutesToMilliseconds() = this * MILLISECONDS

    override fun getBindingGenerator(): BindingGenerator = 
        BindingGenerator(R.layout.saved_streamingsearch_flights_results_listitem_searchresult_leg, 101)

    companion object {

        // Joins the time and a signed day offset. For example, "07:15" and 1 give "07:15 +1", and
        // -1 gives "07:15 -1".
        private const val ARRIVAL_TIME_DAYS_BETWEEN_FORMAT = "%s %+d"
        // milliseconds in one minute
        private const val MILLISECONDS = 60000
        private const val SINGLE_LOGO = 1

        private fun toLocalDateTime(millis: Long): LocalDateTime {
            // Departure and arrival are both read in UTC, so the calendar-day comparison below
            // uses UTC dates.
            return DateTimeUtils.ofMillisInZone(millis, ZoneOffset.UTC)
        }

        @JvmStatic
        fun setTransitLegData(textView: TextView, leg: TransitLeg?) {
            // A null leg leaves the TextView unchanged, including its color.
            leg?.let {
                val baseDepartureTime = toLocalDateTime(leg.firstSegment.departureTimestamp)
                val baseArrivalTime = toLocalDateTime(leg.lastSegment.arrivalTimestamp)
                val dest: CharSequence = TimeFormatUtils.formatTimeComponent(textView.context, baseArrivalTime)
                val text: CharSequence
                // When arrival is on the departure day, only the plain time is shown.
                if (baseDepartureTime.toLocalDate() == baseArrivalTime.toLocalDate()) {
                    text = dest
                } else if (!KoinJavaComponent.get<FlavorChecker>(FlavorChecker::class.java).isMomondo) {
                    // arrival time followed by the signed day difference, the difference highlighted
                    val nightDiff = TimeFormatUtils.daysBetween(baseDepartureTime.toLocalDate(), baseArrivalTime.toLocalDate())
                    // For "07:15 +1", the span starts at dest.length + 1, which is 6, and ends at
                    // 8. This highlights only "+1" and skips the separating space.
                    val arrivalDateAnnotationText = String.format(Locale.getDefault(), ARRIVAL_TIME_DAYS_BETWEEN_FORMAT, dest, nightDiff)
                    val arrivalDateAnnotation = SpannableString(arrivalDateAnnotationText)
                    arrivalDateAnnotation.setSpan(
                        TextAppearanceSpan(textView.context, R.style.FlightLegNextDayAnnotationHighlight), dest.length + 1,
                        arrivalDateAnnotationText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text = arrivalDateAnnotation
                } else {
                    // The momondo flavor shows no day count. Instead the whole arrival time takes
                    // the next-day highlight style.
                    val arrivalNextDayHighlight = SpannableString(dest)
                    arrivalNextDayHighlight.setSpan(
                        TextAppearanceSpan(textView.context, R.style.FlightLegNextDayArrivalTimeHighlight), 0, dest.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text = arrivalNextDayHighlight
                }
                textView.text = text
                // Whichever branch ran, the text color is set to the default results color.
                val color = R.color.flightResultsTimeTextColorDefault
                textView.setTextColor(ContextCompat.getColor(textView.context, color))
            }
        }
    }
}
