/*
 * Implements the cashback badge with defaults taken from the cashback data: the text and its
 * visibility follow the localized text, while the icons, colors and hidden separator are resource
 * defaults that callers may override. A tap shows a tooltip anchored to the tapped view.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.q1.h.tooltip.NaverCashbackTooltip
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.search.hotels.model.HotelProviderCashBack
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.toVisibility
import com.pelratra.android.swoodoo.R

class CashBackBadgeItemViewModel(
        context: Context,
        override val backgroundRes: Drawable = context.getDrawable(R.color.transparent)!!,
        override val cashBack: HotelProviderCashBack?,
        override val badgeTextColor: Int = R.color.naverCashBackColor,
        override val badgeIconVisibility: Int = View.VISIBLE,
        override val badgeTextVisibility: Int = cashBack?.localizedText.toVisibility(),
        override val badgeIconResId: Int? = R.drawable.ic_badge_naver_cash_back,
        override val badgeText: CharSequence? = cashBack?.localizedText,
        override val badgeEndIconResId: Int? = R.drawable.ic_info,
        override val badgeEndIconVisibility: Int = View.VISIBLE,
        override val badgeEndIconColor: Int = R.color.elevation_app_content,
        override val badgeSeparatorVisibility: Int = View.GONE,
) : CashBackBadge {

    // 49 is the generated data binding variable id
    override fun getBindingGenerator(): BindingGenerator = BindingGenerator(R.layout.layout_hotel_deals_cash_back_item, 49)

    override val onBadgeClicked = View.OnClickListener { view ->
        val activity = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)

        // The tooltip is built only when the cashback, its localized percentage and the activity
        // are all present; otherwise the tap does nothing.
        val tooltip: NaverCashbackTooltip? = cashBack?.localizedCashBackPercent?.let {
            activity?.let { activity ->
                NaverCashbackTooltip(activity, view, it, cashBack.detailsUrl)
            }
        }
        tooltip?.let {
            it.show(view)
        }
    }
}
