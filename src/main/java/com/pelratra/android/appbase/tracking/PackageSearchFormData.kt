/*
 * Captures a package search form as a serializable value: places, check-in and checkout dates,
 * flexible-date choice and travellers. Origin, destination, flex option and child ages may be
 * null; checkIn, checkout and adultCount are always present.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable
import java.time.LocalDate

data class PackageSearchFormData(
        val origin: SearchFormDataLocation?,
        val destination: SearchFormDataLocation?,
        val checkIn: LocalDate,
        val checkout: LocalDate,
        val flexDatesOption: FlexDatesOption?,
        val adultCount: Int,
        val childAges: List<Int>?)
: Serializable
