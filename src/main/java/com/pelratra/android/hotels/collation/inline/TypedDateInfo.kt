/*
 * Pairs a previous interaction type with its LocalDate as a plain HotelDatedEntry value.
 */
package com.pelratra.android.hotels.collation.inline

import com.pelratra.android.search.hotels.model.HotelDatedEntry
import com.pelratra.android.search.hotels.model.PreviousInteractionType
import java.time.LocalDate

class TypedDateInfo(
    override val type: PreviousInteractionType,
    override val date: LocalDate
) : HotelDatedEntry
