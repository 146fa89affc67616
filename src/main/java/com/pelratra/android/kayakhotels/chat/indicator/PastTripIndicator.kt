/*
 * Builds a chat list entry whose label embeds the formatted check-in and check-out dates of a past
 * trip, computed once at construction and rendered with the shared trip-indication layout.
 */
package com.pelratra.android.kayakhotels.chat.indicator

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.BindingVariables
import com.pelratra.android.kayakhotels.resources.LayoutIds
import com.pelratra.android.kayakhotels.resources.StringIds
import com.pelratra.android.trips.util.TripDateFormatter
import java.time.LocalDate
import java.time.ZoneId

class PastTripIndicator(checkInDate: LocalDate, checkOutDate: LocalDate, context: Context) : LabeledItem, ListItem {

    companion object {
        private val UTC = ZoneId.of("UTC")
    }

    override val label: CharSequence

    init {
        // Each date is taken at midnight in UTC and turned into epoch milliseconds, e.g.
        // 1970-01-02 gives 86400000, because the formatter takes millisecond timestamps.
        val formattedTripDates =
            TripDateFormatter.tripDates(
                checkInDate.atStartOfDay(UTC).toInstant().toEpochMilli(),
                checkOutDate.atStartOfDay(UTC).toInstant().toEpochMilli()
            )
        label = context.getString(StringIds.KAYAK_HOTELS_CHAT_PAST_TRIP_INDICATION, formattedTripDates)
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(LayoutIds.view_kayak_hotels_chat_trip_indication, BindingVariables.model)
}
