/*
 * Pages the front-door tabs in a RecyclerView, inflating one guides_front_door_tab binding per tab
 * with that tab's view model set as tabItem. The tab list is built once from FrontDoorTab in enum
 * order, skipping tabs whose factory returns null. Each tab is then found by its tabName. Content
 * arrives through setLoadingItems, which fills only tabs whose adapter is still empty, and through
 * update, which replaces content unconditionally. Both go through each tab's own update, so its
 * list and onboarding flags change together.
 */
package com.pelratra.android.guides.ui.frontdoor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.TabViewModel
import com.pelratra.android.appbase.ui.recycler.TabAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.GuidesFrontDoorTabBinding

class GuidesFrontDoorAdapter(context: Context, createGuideCallback: SingleLiveEvent<Any>?, appConfig: AppConfig) :
    TabAdapter() {

    class TabViewHolder(val binding: GuidesFrontDoorTabBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(tabs: List<TabViewModel>, position: Int) {
            binding.setVariable(GuidesBindingIds.tabItem, tabs[position])
        }
    }

    override val tabs: List<FrontDoorTabViewModel> =
        FrontDoorTab.values().mapNotNull { it.createTabViewModel(context, createGuideCallback, appConfig) }

    /**
     * Each lookup is null when its tab was left out, and the safe calls below then skip every
     * action on it.
     */
    private val discoverTab = tabs.firstOrNull { it.tabName == FrontDoorTab.DISCOVER.name }
    private val roadTripsTab = tabs.firstOrNull { it.tabName == FrontDoorTab.ROAD_TRIPS.name }
    private val ownGuidesTab = tabs.firstOrNull { it.tabName == FrontDoorTab.OWN.name }

    override fun getItemCount(): Int = tabs.size

    /**
     * The cast holds because onCreateViewHolder only ever creates TabViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TabViewHolder).bind(tabs, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TabViewHolder(
            DataBindingUtil.inflate<GuidesFrontDoorTabBinding>(
                LayoutInflater.from(parent.context),
                R.layout.guides_front_door_tab,
                parent,
                false
            )
        )
    }

    fun onDiscoverBannerRemoved() {
        // Removes the first item only when it is the banner, so a repeated call leaves a carousel
        // at index 0 in place.
        if (discoverTab?.guidesAdapter?.getItem(0) is GuidesFrontDoorBannerViewModel) {
            discoverTab?.guidesAdapter?.removeItem(0)
        }
    }

    fun setLoadingItems(discoverGuides: List<ListItem>, roadTrips: List<ListItem>, ownGuides: List<ListItem>) {
        // For a missing tab the safe call yields null, which is not 0, so that tab is skipped;
        // placeholders also never overwrite a tab that already has items.
        if (discoverTab?.guidesAdapter?.itemCount == 0) {
            discoverTab.update(discoverGuides)
        }
        if (roadTripsTab?.guidesAdapter?.itemCount == 0) {
            roadTripsTab.update(roadTrips)
        }
        if (ownGuidesTab?.guidesAdapter?.itemCount == 0) {
            ownGuidesTab.update(ownGuides)
        }
    }

    fun update(discoverGuides: List<ListItem>?, roadTrips: List<ListItem>?, ownGuides: List<ListItem>?) {
        // Null or banner-only content switches that tab to onboarding without clearing its
        // adapter.
        discoverTab?.update(discoverGuides)
        roadTripsTab?.update(roadTrips)
        ownGuidesTab?.update(ownGuides)
    }

    fun update(tab: FrontDoorTab, content: List<ListItem>) {
        // Finds the tab by name and does nothing if that tab was not created.
        tabs.firstOrNull { it.tabName == tab.name }?.update(content)
    }
}
