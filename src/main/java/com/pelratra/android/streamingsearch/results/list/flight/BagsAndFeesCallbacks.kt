/*
 * Lets a results list read and dismiss the bags-and-fees banner.
 */
package com.pelratra.android.streamingsearch.results.list.flight

interface BagsAndFeesCallbacks {
    val isBagsAndFeesBannerDismissed: Boolean
    val bagsAndFeesItems: List<FeesBannerButton>
    fun bagsAndFeesBannerDismissed()
}
