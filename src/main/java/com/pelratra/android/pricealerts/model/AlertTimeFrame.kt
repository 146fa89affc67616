/*
 * Pairs each flight alert time frame with the top-cities and lowest-fares alert types it maps to,
 * plus an optional month offset counted from today. Constants with no offset produce no time frame
 * string, while the monthly ones turn their offset into a year-month string based on the current
 * date. ANYTIME and EXPIRED take all the constructor defaults, so both map to the any-time alert
 * types.
 */
package com.pelratra.android.pricealerts.model

import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_ANY_TIME
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_MONTHLY
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_TOP_CITIES_ANY_TIME
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_TOP_CITIES_MONTHLY
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_TOP_CITIES_UPCOMING_WEEKEND
import com.pelratra.android.pricealerts.model.PriceAlertType.FLIGHTS_UPCOMING_WEEKEND
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The time frames of flight price alerts, with their alert types and month offset.
 */
enum class AlertTimeFrame(
        val topCitiesAlertType: PriceAlertType = FLIGHTS_TOP_CITIES_ANY_TIME,
        val lowestFaresAlertType: PriceAlertType = FLIGHTS_ANY_TIME,
        val monthsInFuture: Int? = null) {

    /**
     * Takes all defaults: the any-time alert types and no month offset.
     */
    ANYTIME,
    /**
     * Has its own alert types but no month offset, so its timeFrameString is null.
     */
    UPCOMING_WEEKENDS(FLIGHTS_TOP_CITIES_UPCOMING_WEEKEND, FLIGHTS_UPCOMING_WEEKEND),
    /**
     * An offset of 0 means the current calendar month.
     */
    THIS_MONTH(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 0),
    IN_ONE_MONTH(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 1),
    IN_TWO_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 2),
    IN_THREE_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 3),
    IN_FOUR_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 4),
    IN_FIVE_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 5),
    IN_SIX_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 6),
    IN_SEVEN_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 7),
    IN_EIGHT_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 8),
    IN_NINE_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 9),
    IN_TEN_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 10),
    IN_ELEVEN_MONTHS(FLIGHTS_TOP_CITIES_MONTHLY, FLIGHTS_MONTHLY, 11),
    /**
     * Also takes the defaults, so an expired frame maps to the any-time alert types and has no
     * offset.
     */
    EXPIRED;

    val timeFrameString: String?
        get() {
            // Recomputed on every read from today's date, so the value moves as months pass, and
            // it is null without an offset. For example, IN_TWO_MONTHS read during a November adds
            // two months and formats January of the next year as yyyyMM.
            return monthsInFuture?.let {
                LocalDate.now().plusMonths(it.toLong()).format(TIME_FRAME_FORMATTER)
            }
        }

    companion object {
        private val TIME_FRAME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMM")
    }
}
