package com.pelratra.android.trips.models.base

import java.time.Instant
import java.time.LocalDate

/**
 * An item of the watchlist (price alerts and saved events) that can be sorted by when it was
 * created, by its destination or by its start date.
 */
interface SortableItem {
    val sortableCreationInstant: Instant
    val sortableDestination: String?
    val sortableStartDate: LocalDate?
}
