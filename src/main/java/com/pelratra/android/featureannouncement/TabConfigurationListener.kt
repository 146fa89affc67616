/*
 * A tab strategy that leaves every tab without text or icon, so the mediator makes one plain tab
 * per pager page.
 */
package com.pelratra.android.featureannouncement

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal object TabConfigurationListener : TabLayoutMediator.TabConfigurationStrategy {
    // Do-Nothing Strategy
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}
