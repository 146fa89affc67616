/*
 * Provides a chat list entry carrying a localized current-trip label, rendered with the
 * trip-indication layout.
 */
package com.pelratra.android.kayakhotels.chat.indicator

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.BindingVariables
import com.pelratra.android.kayakhotels.resources.LayoutIds
import com.pelratra.android.kayakhotels.resources.StringIds

class CurrentTripIndicator(context: Context) : LabeledItem, ListItem {

    override val label = context.getString(StringIds.KAYAK_HOTELS_CHAT_CURRENT_TRIP_INDICATION)

    /**
     * Uses the same layout and model variable as PastTripIndicator, so both indicators render
     * alike.
     */
    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(LayoutIds.view_kayak_hotels_chat_trip_indication, BindingVariables.model)
}
