/*
 * Month-range SearchDates whose from and to dates may be null.
 */
package com.pelratra.android.appbase.tracking

import java.time.LocalDate

data class ExploreSearchMonths(
    val from: LocalDate?,
    val to: LocalDate?
) : SearchDates
