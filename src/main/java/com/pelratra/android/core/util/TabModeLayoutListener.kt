package com.pelratra.android.core.util

import com.google.android.material.tabs.TabLayout

/**
 * Layout listener that checks if a TabLayout has to be set up in 'fixed' tab mode or 'scrollable' tab mode.
 * The decision is determined by the fact that the width of the view divided by the number of tabs is bigger than a given `minWidth`.
 * That value is defined as [largestWidthNeeded]. If yes, it will be used FIXED mode, otherwise SCROLLABLE mode.
 * @param tabLayout the layout for which we want to calculate the correct tab mode
 * @param largestWidthNeeded the width that a tab has to exceed to use the 'fixed' tab mode
 */
class TabModeLayoutListener(tabLayout: TabLayout, private val largestWidthNeeded: Int) : ViewLayoutListener<TabLayout>(tabLayout) {
    override fun onLayout() {
        // if we want to use FIXED mode, we need that the width of each tab is more than 'largestWidthNeeded' pixels.
        // if this is not true then switch to SCROLLABLE mode.
        if (listenedView.tabCount == 0) return
        val tabWidth = listenedView.width / listenedView.tabCount
        // Strictly greater, so a width equal to the threshold falls back to scrollable.
        if (tabWidth > largestWidthNeeded) {
            listenedView.tabMode = TabLayout.MODE_FIXED
            listenedView.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            listenedView.tabMode = TabLayout.MODE_SCROLLABLE
            listenedView.tabGravity = TabLayout.GRAVITY_CENTER
        }
    }
}
