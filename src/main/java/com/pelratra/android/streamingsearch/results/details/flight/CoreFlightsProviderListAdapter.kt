package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.ProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.TabListProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.streamingsearch.model.flight.FlightProviderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.results.details.common.DividerDisplayDataItem
import com.pelratra.android.streamingsearch.results.details.common.HeaderDelegate
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter
import com.pelratra.android.streamingsearch.results.details.common.ProviderNavigationDelegate
import com.pelratra.android.streamingsearch.results.details.common.TabListSectionAdapter
import com.pelratra.android.streamingsearch.results.details.common.WarningDelegate
import com.pelratra.android.swoodoo.R

/**
 * Rows of the flight booking-sites list for the current provider display page: fare family tabs,
 * headers, warnings, navigation links and one row per provider, with a divider between provider
 * rows. The revamp flag picks the revamped provider row.
 */
open class CoreFlightsProviderListAdapter(adapterSwitches: Int, isRevampEnabled: Boolean) : ProviderListDisplayAdapter(adapterSwitches) {

    /**
     * The base constructor builds the delegates before this property is set, so init builds them
     * again with the flag in place.
     */
    private var revampEnabled: Boolean = isRevampEnabled

    init {
        initializeManager()
    }

    override fun initializeManager() {
        super.initializeManager()
        manager.addDelegate(ProviderNavigationDelegate(this))
        manager.addDelegate(HeaderDelegate(this, R.layout.streamingsearch_details_providers_v2_header))
        manager.addDelegate(TabListSectionAdapter(this))
        manager.addDelegate(WarningDelegate(this))
        manager.addDelegate(BagsCountDelegate())
        manager.addDelegate(DividerDelegate())
        manager.addDelegate(FlightProviderDelegate(this, revampEnabled))
    }

    /**
     * The provider rows are built again with the new flag.
     */
    fun setRevampEnabled(isRevampEnabled: Boolean) {
        if (revampEnabled != isRevampEnabled) {
            revampEnabled = isRevampEnabled
            initializeManager()
            notifyDataSetChanged()
        }
    }

    /**
     * The fare family shown: the id of the selected tab on the current page, or null when the
     * page has no tabs.
     */
    fun fareFamilyId(): String? {
        if (!providerDisplaysDataIsValid()) {
            return null
        }
        return currentProviderDisplays
            .filterIsInstance<TabListProviderDisplayDataItem>()
            .firstOrNull()
            ?.tabs
            ?.firstOrNull { it.isSelected }
            ?.id
    }

    /**
     * A divider goes before a provider row that follows a row warranting one.
     */
    protected fun shouldAddDivider(providerDisplay: ProviderDisplayDataItem, previous: Any?): Boolean {
        return providerDisplay is ProviderProviderDisplayDataItem && previousItemWarrantsDivider(previous)
    }

    protected open fun previousItemWarrantsDivider(previousDataObject: Any?): Boolean {
        return previousDataObject is ProviderProviderDisplayDataItem
    }

    /**
     * The quality flag shows on the rows of good providers, and only when the list has one.
     */
    protected fun setQualityFlagsVisibility(dataObjects: List<Any>, flightProviders: List<FlightProvider>, showPremiumBadgeTooltip: Boolean) {
        dataObjects.filterIsInstance<FlightProviderProviderDisplayDataItem>().forEach {
            it.qualityFlagVisibility = if (showPremiumBadgeTooltip && flightProviders[it.index].isGoodProvider) View.VISIBLE else View.GONE
        }
    }

    override fun updateDisplay() {
        val dataObjects = mutableListOf<Any>()

        if (providerDisplaysDataIsValid()) {
            val response = response as FlightDetailsResponse
            val flightProviders = response.providers
            // The included bags row comes first, when the list was given the bags-included extra.
            BagsCountDelegate.addBagsCount(dataObjects, response.primaryProvider,
                getExtraPayloadValue(EXTRA_PAYLOAD_BAGS_INCLUDED) != null, response.hasBrandedFares())
            var previous: Any? = null
            var showPremiumBadgeTooltip = false

            for (providerDisplay in currentProviderDisplays) {
                // Hacker-fare-only lists show no headers.
                if (providerDisplay is HeaderProviderDisplayDataItem && response.isHackerFaresOnly) {
                    continue
                }

                if (shouldAddDivider(providerDisplay, previous)) {
                    dataObjects.add(DividerDisplayDataItem())
                }

                if (providerDisplay is ProviderProviderDisplayDataItem) {
                    // The display item's index points into response.providers.
                    showPremiumBadgeTooltip = showPremiumBadgeTooltip or flightProviders[providerDisplay.index].isGoodProvider
                    dataObjects.add(FlightProviderProviderDisplayDataItem(providerDisplay))
                } else {
                    dataObjects.add(providerDisplay)
                }
                previous = providerDisplay
            }

            setQualityFlagsVisibility(dataObjects, flightProviders, showPremiumBadgeTooltip)
        }

        // When the data is invalid, this is an empty list, which clears the rows.
        this.dataObjects = dataObjects
        notifyDataSetChanged()
    }

    /**
     * A provider row: a FlightProviderLayout, revamped or not, configured from the provider the
     * display item points to.
     */
    private class FlightProviderDelegate(private val adapter: ProviderListDisplayAdapter, isRevampEnabled: Boolean) :
        AdapterDelegate2<FlightProviderProviderDisplayDataItem, RecyclerView.ViewHolder>(
            if (isRevampEnabled) R.layout.streamingsearch_details_providers_v2_flight_provider_revamp
            else R.layout.streamingsearch_details_providers_v2_flight_provider,
            FlightProviderProviderDisplayDataItem::class.java
        ) {

        override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(itemView) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: FlightProviderProviderDisplayDataItem) {
            (holder.itemView as FlightProviderLayout).configure(adapter.findProvider(data) as FlightProvider, data, adapter.tripApprovalDetails)
        }
    }

    /**
     * A thin line between two provider rows.
     */
    private class DividerDelegate : AdapterDelegate2<DividerDisplayDataItem, RecyclerView.ViewHolder>(
        R.layout.line_horizontal_with_responsive_margins_wider, DividerDisplayDataItem::class.java
    ) {
        override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(itemView) {}
    }

    companion object {
        /**
         * Only the presence of this extra matters: with it, the included bags row is shown.
         */
        const val EXTRA_PAYLOAD_BAGS_INCLUDED = "FlightsProviderListDisplayAdapter.EXTRA_PAYLOAD_BAGS_INCLUDED"
    }
}
