/*
 * Exact from and to dates, each with an optional flex option, as SearchDates.
 */
package com.pelratra.android.appbase.tracking

import java.time.LocalDate

data class ExploreSearchExactDates(
    val from: LocalDate?,
    val to: LocalDate?,
    val fromFlexOption: FlexOption?,
    val toFlexOption: FlexOption?
) : SearchDates
