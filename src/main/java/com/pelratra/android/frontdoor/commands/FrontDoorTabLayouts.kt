/*
 * Builds or resyncs Material TabLayouts for the flight and car search forms. A fixed ordered list
 * maps tab positions to page enums in both directions. If the layout already holds as many tabs as
 * the list, each configure method only selects selectedPage's tab. Otherwise it rebuilds the tabs,
 * gives each tab view its page's viewId, and replaces all selection listeners with one that
 * forwards the chosen page. The early return skips listener setup, so a new listener passed on a
 * later call is ignored while the tab count matches.
 */
package com.pelratra.android.frontdoor.commands

import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.pelratra.android.streamingsearch.params.CarSearchType
import com.pelratra.android.streamingsearch.params.FlightSearchTab

object FrontDoorTabLayouts {

    private val orderedFlightPages = listOf(
        FlightSearchTab.ROUNDTRIP,
        FlightSearchTab.ONEWAY,
        FlightSearchTab.MULTICITY
    )

    @JvmStatic
    fun configureFlightTabLayout(
        tabLayout: TabLayout,
        selectedPage: FlightSearchTab,
        listener: SearchPageSelectionListener,
    ) {
        if (tabLayout.tabCount == orderedFlightPages.size) {
            // indexOf returns -1 for a page not in the list. getTabAt then finds no tab, and the
            // safe call skips selection.
            tabLayout.getTabAt(orderedFlightPages.indexOf(selectedPage))?.select()
            return
        }

        tabLayout.removeAllTabs()

        // Tabs were just removed, so index matches each tab's view inside the strip, child 0 of
        // the TabLayout. addTab's flag preselects selectedPage.
        orderedFlightPages.forEachIndexed { index, page ->
            tabLayout.addTab(tabLayout.newTab().setText(page.tabTitleId), page == selectedPage)
            (tabLayout.getChildAt(0) as ViewGroup).getChildAt(index).id = page.viewId
        }

        // The listener is registered only after the tabs are added, so the initial selection does
        // not reach it. Clearing first keeps repeated rebuilds from stacking listeners.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // position indexes the list directly, which holds because the tabs were added in
                // list order.
                listener.onPageSelected(orderedFlightPages[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Nothing to do
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Nothing to do
            }
        })
    }

    private val orderedCarPages = listOf(
        CarSearchType.ROUNDTRIP,
        CarSearchType.ONEWAY
    )

    /**
     * Same flow as configureFlightTabLayout, with the two-entry car list and a
     * StreamingPageSelectionListener.
     */
    @JvmStatic
    fun configureCarTabLayout(
        tabLayout: TabLayout,
        selectedPage: CarSearchType,
        listener: StreamingPageSelectionListener,
    ) {
        if (tabLayout.tabCount == orderedCarPages.size) {
            tabLayout.getTabAt(orderedCarPages.indexOf(selectedPage))?.select()
            return
        }

        tabLayout.removeAllTabs()

        orderedCarPages.forEachIndexed { index, page ->
            tabLayout.addTab(tabLayout.newTab().setText(page.tabTitleId), page == selectedPage)
            (tabLayout.getChildAt(0) as ViewGroup).getChildAt(index).id = page.viewId
        }

        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                listener.onPageSelected(orderedCarPages[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Nothing to do
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Nothing to do
            }
        })
    }
}
