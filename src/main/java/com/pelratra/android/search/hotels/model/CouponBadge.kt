/*
 * Handles taps on a hotel result's coupon badge. Tapping the badge body does nothing. Tapping its
 * button copies the coupon code to the clipboard, then shows a long snackbar with the copied
 * message over the hosting activity's content view.
 */
package com.pelratra.android.search.hotels.model

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.core.util.ClipboardUtils
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.hotels.search.SearchResultStrings
import org.koin.core.component.KoinComponent

class CouponBadge(val savings: Double?, val detailsUrl: String?, val coupon: String?) : HotelResultBadgeActions, KoinComponent {

    override fun onBadgeClick(view: View) {}

    override fun onBadgeButtonClick(view: View) {
        val context = view.context
        val activity = ContextUtils.castContextTo(
            view.context,
            Activity::class.java
        )
        // The clipboard step is skipped when there is no coupon, but the snackbar steps below run
        // either way.
        val couponNeedsCopyToClipboard = (coupon != null)
        if (couponNeedsCopyToClipboard) {
            ClipboardUtils.pushToClipboard(
                view.context,
                "discountCoupon", coupon
            )
        }
        // If the view's context cannot be cast to an Activity, activity is null, so there is no
        // layout view and no snackbar is shown.
        val layoutView = activity?.findViewById<View>(android.R.id.content)
        val snackbar = layoutView?.let {
            Snackbar.make(
                it,
                context.getString(SearchResultStrings.DISCOUNT_COUPON_COPIED_MESSAGE, coupon),
                Snackbar.LENGTH_LONG
            )
        }
        if (snackbar != null) {
            snackbar.show()
        }
    }
}
