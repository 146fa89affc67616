/*
 * Pairs a nullable date with a nullable FlexOption, and is Serializable.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable
import java.time.LocalDate

data class FlightSearchFormDataDate(
    val date: LocalDate?,
    val flexOption: FlexOption?
): Serializable
