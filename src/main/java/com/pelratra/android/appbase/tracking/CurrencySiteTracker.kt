/*
 * Declares tracking for currency and site changes. Both calls take the new value and the previous
 * value, and either may be null. Only the currency call also accepts activity info, which may be
 * null too.
 */
package com.pelratra.android.appbase.tracking

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

interface CurrencySiteTracker {
    fun trackCurrencySelection(
        currencySelected: String?,
        previousCurrency: String?,
        vestigoActivityInfo: VestigoActivityInfo?,
    )
    fun trackSiteSelection(siteSelected: String?, previousSite: String?)
}
