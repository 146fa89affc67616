package com.pelratra.android.featureannouncement

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Leaves the tabs of the dot indicator unconfigured. */
internal object BottomSheetNoOpTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    /**
     * The mediator requires a strategy; plain tabs are enough for dots.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Nothing to update.
    }
}
