/*
 * Hosts PriceAlertListFragment as the price-alerts navigation drawer destination and exposes
 * tracking info that the fragment passes into its view model.
 */
package com.pelratra.android.pricealerts.newpricealerts

import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.common.view.BaseListActivity
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import org.koin.android.ext.android.inject

public class PriceAlertListActivity : BaseListActivity<PriceAlertListFragment>() {
    private val vestigoActivityInfoExtractor: ActivityInfoExtractor by inject()
    override fun getFragment(): PriceAlertListFragment = PriceAlertListFragment()

    override fun getNavigationDrawerVertical(): NavigationDrawerItem = NavigationDrawerItem.PRICE_ALERTS

    /**
     * Computed anew by the injected extractor on every read, not cached.
     */
    val vestigoActivityInfo: VestigoActivityInfo
        get() = vestigoActivityInfoExtractor.extractActivityInfo(this)

    /**
     * Intent extra keys the fragment reads in onResume to show fixed test data instead of loading
     * alerts.
     */
    public companion object {
        public const val SCREENSHOT_TEST_PRICE_ALERTS: String = "SCREENSHOT_TEST_PRICE_ALERTS"

        public const val SCREENSHOT_TEST_EVENT_WRAPPERS: String = "SCREENSHOT_TEST_EVENT_WRAPPERS"
    }
}
