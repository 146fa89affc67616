/*
 * Builds the badge model for a hotel deal's cash-back offer. Its defaults show the offer's
 * localized text on a fixed background, with an info end icon and a separator, and hide the
 * leading icon. Tapping the badge shows a tooltip anchored to the tapped view.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.search.hotels.model.HotelProviderCashBack
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.toVisibility
import com.pelratra.android.swoodoo.R
import com.pelratra.android.q1.h.tooltip.TripBtoZTooltip

/**
 * The context is asserted to yield the background drawable, so a null drawable throws at
 * construction. Both badgeText and badgeTextVisibility follow cashBack's localizedText.
 */
class CashBackBadgeViewModel(
    context: Context,
    override val cashBack: HotelProviderCashBack?,
    override val backgroundRes: Drawable = context.getDrawable(R.drawable.stays_badge_background_tripbtoz_discount)!!,
    override val badgeTextColor: Int = R.color.tripbTozBadgeTextColor,
    override val badgeIconVisibility: Int = View.GONE,
    override val badgeTextVisibility: Int = cashBack?.localizedText.toVisibility(),
    override val badgeIconResId: Int? = null,
    override val badgeText: CharSequence? = cashBack?.localizedText,
    override val badgeEndIconResId: Int? = R.drawable.ic_info,
    override val badgeEndIconVisibility: Int = View.VISIBLE,
    override val badgeEndIconColor: Int = R.color.tripbTozBadgeTextColor,
    override val badgeSeparatorVisibility: Int = View.VISIBLE
) : CashBackBadge {

    override val onBadgeClicked = View.OnClickListener { view ->
        val activity = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)
        // The tooltip appears only when the percent is non-null and the context resolves to a
        // NavigationDrawerActivity. Otherwise the let chain yields null and show is skipped.
        cashBack?.localizedCashBackPercent?.let { percent ->
            activity?.let { TripBtoZTooltip(it, view, percent, cashBack.detailsUrl) }
        }?.show(view)
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.layout_hotel_deals_cash_back_item, 49)
}
