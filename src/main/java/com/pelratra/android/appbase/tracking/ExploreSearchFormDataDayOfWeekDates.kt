/*
 * Holds a from/to pair of LocalDate values, either of which may be null, and is Serializable.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable
import java.time.LocalDate

data class ExploreSearchFormDataDayOfWeekDates(
    val from: LocalDate?,
    val to: LocalDate?
): Serializable
