/*
 * Passed to TabLayoutMediator so that tabs get no text or icon, leaving plain indicator tabs.
 */
package com.pelratra.android.featureannouncement

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal object NoOpTabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}
