/*
 * Describes everything a data-bound cashback badge row exposes: colors and icon resources, a
 * visibility value for each part, the text and the cashback data behind it, a background drawable
 * and the click handler.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.graphics.drawable.Drawable
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.search.hotels.model.HotelProviderCashBack

interface CashBackBadge : ListItem {

    val badgeEndIconColor: Int

    val badgeTextColor: Int

    val badgeIconResId: Int?

    val badgeEndIconResId: Int?

    val badgeIconVisibility: Int
    val badgeTextVisibility: Int
    val badgeEndIconVisibility: Int
    val badgeSeparatorVisibility: Int

    val badgeText: CharSequence?

    val cashBack: HotelProviderCashBack?

    val backgroundRes: Drawable

    val onBadgeClicked: View.OnClickListener
}
