/*
 * Holds the price and cashback details shown for one hotel deal. The badge text, the discount
 * percentage and an HTML-parsed info text all come from the cashback, each paired with a
 * visibility value or flag. Tapping the info copies the discount code to the clipboard and
 * confirms with a long snackbar on the activity's content view.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.deals

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.search.hotels.model.HotelProviderCashBack
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.toVisibility
import com.pelratra.android.swoodoo.R

class HotelPriceViewModel(
    val cashBack: HotelProviderCashBack?,
    val price: CharSequence?,
    val priceColor: Int,
    val priceLabel: CharSequence?,
) {
    val badgeIconVisibility: Int = cashBack?.localizedText.toVisibility()
    val badgeTextVisibility: Int = cashBack?.localizedText.toVisibility()
    val badgeText = cashBack?.localizedText
    val badgeDiscountText = cashBack?.localizedCashBackPercent
    /**
     * Re-evaluated on each read, but it reads a value fixed at construction, so it is true only
     * when the percentage text is non-empty.
     */
    val badgeDiscountTextVisible
        get() = badgeDiscountText.isNullOrEmpty().not()
    val badgeInfoText = StringUtils.fromHtml(cashBack?.discountText)
    val badgeInfoVisible
        get() = badgeInfoText.isNullOrEmpty().not()

    val onBadgeClicked: View.OnClickListener? = null
    val onBadgeInfoClicked = View.OnClickListener { view ->
        val context = view.context
        val activity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        val clipboard = ContextCompat.getSystemService(view.context, ClipboardManager::class.java)
        val clip: ClipData = ClipData.newPlainText("discountCoupon", cashBack?.discountCode)
        clipboard?.setPrimaryClip(clip)
        // The snackbar is attached to the activity's content view; without a
        // NavigationDrawerActivity the copy still happens but no message is shown.
        val view = activity?.findViewById<View>(android.R.id.content)
        view?.let { Snackbar.make(it, context.getString(R.string.DISCOUNT_COUPON_COPIED_MESSAGE, cashBack?.discountCode), Snackbar.LENGTH_LONG) }?.show()
    }
}
