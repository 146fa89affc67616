/*
 * Key for an extra flagging that price alerts should be refreshed.
 */
package com.pelratra.android.pricealerts

object PriceAlertExtras {
    const val EXTRA_SHOULD_REFRESH = "com.pelratra.android.pricealert.PriceAlertExtras.EXTRA_SHOULD_REFRESH"
}
