/*
 * Declares a single call that records a price-alert toggle, with its activity info and checked
 * state.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface PriceAlertTracker {
    fun trackPriceAlertToggled(activityInfo: VestigoActivityInfo, checkedState: Boolean)
}
