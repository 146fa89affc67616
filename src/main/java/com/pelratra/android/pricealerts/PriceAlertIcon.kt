/*
 * Maps each price-alert icon state (saved or not, in results or detail) to its drawable resource.
 */
package com.pelratra.android.pricealerts

import com.pelratra.android.swoodoo.R

enum class PriceAlertIcon(val icon: Int) {
    SAVED_SEARCH_RESULTS(R.drawable.ic_price_alert_on),
    NOT_SAVED_SEARCH_RESULTS(R.drawable.ic_price_alert_off),
    SAVED_SEARCH_DETAIL(R.drawable.ic_heart_on),
    NOT_SAVED_SEARCH_DETAIL(R.drawable.ic_heart_off)
}
