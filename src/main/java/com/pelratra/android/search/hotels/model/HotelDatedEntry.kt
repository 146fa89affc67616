/*
 * Pairs a calendar date with the kind of previous interaction that the entry records.
 */
package com.pelratra.android.search.hotels.model

import java.time.LocalDate

interface HotelDatedEntry {

    val date: LocalDate

    val type: PreviousInteractionType
}
