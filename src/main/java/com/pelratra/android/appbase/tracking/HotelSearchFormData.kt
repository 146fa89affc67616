/*
 * Captures a hotel search form. The destination, the dates and the child-age list may be null, but
 * the adult and room counts are non-null Int values.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable
import java.time.LocalDate

data class HotelSearchFormData(
    val destination: SearchFormDataLocation?,
    val checkIn: LocalDate?,
    val checkout: LocalDate?,
    val adultCount: Int,
    val childAges: List<Int?>?,
    val roomCount: Int
) : Serializable
