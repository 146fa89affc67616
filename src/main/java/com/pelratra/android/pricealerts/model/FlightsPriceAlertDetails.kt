/*
 * Declares the traveler counts and nonstop flag that flight price alerts add on top of the
 * sortable destination and start date from PriceAlertDetails.
 */
package com.pelratra.android.pricealerts.model

import java.time.LocalDate

interface FlightsPriceAlertDetails : PriceAlertDetails {

    val adultCount: Int

    val studentCount: Int

    val seniorCount: Int

    val youthCount: Int

    val childCount: Int

    val seatInfantCount: Int

    val lapInfantCount: Int

    override val sortableDestination: String?

    override fun getSortableStartDate(priceAlertType: PriceAlertType): LocalDate?

    val nonstopOnly: Boolean
}
