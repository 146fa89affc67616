/*
 * Builds the flat row list for a flight provider list that adds a sponsored HBO row. The manager
 * gets the HBO delegate on top of the base delegates. updateDisplay places the response's HBO
 * provider first, then walks the current provider displays, skipping tab, navigation and header
 * items, inserting dividers and wrapping provider entries in
 * FlightProviderProviderDisplayDataItem. It then passes the list and a premium-tooltip flag to
 * setQualityFlagsVisibility.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.TabListProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.FlightProviderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.HBOProvider
import com.pelratra.android.streamingsearch.results.details.common.DividerDisplayDataItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HboFlightDetailsAdapter(layoutCookie: Int, viewModel: HboSponsoredViewModel, lifecycleOwner: NavigationDrawerActivity) : CoreFlightsProviderListAdapter(layoutCookie, viewModel.isRevampEnabled), KoinComponent {

    val appConfig: AppConfig by inject()

    /**
     * Declared before the init block so it is already constructed when initializeManager registers
     * it.
     */
    private val hboDelegate = HboSponsoredResultDelegate(viewModel, lifecycleOwner)

    init {
        initializeManager()
    }

    override fun initializeManager() {
        super.initializeManager()
        manager.addDelegate(hboDelegate)
    }

    override fun previousItemWarrantsDivider(previousDataObject: Any?): Boolean {
        // An HBO provider row counts as needing a divider after it, in addition to the base rules.
        return super.previousItemWarrantsDivider(previousDataObject) || previousDataObject is HBOProvider
    }

    override fun updateDisplay() {
        val dataObjects = mutableListOf<Any>()

        if (providerDisplaysDataIsValid()) {
            val response = response as FlightDetailsResponse
            val providerDisplays = currentProviderDisplays
            val flightProviders = response.providers
            var previous: Any? = null

            var showPremiumBadgeTooltip = false
            // Recorded as previous so the first display item can get a divider after the HBO row.
            response.hboProvider?.apply {
                dataObjects.add(this)
                previous = this
            }
            for (providerDisplay in providerDisplays) {
                if (providerDisplay is TabListProviderDisplayDataItem || providerDisplay is NavigationProviderDisplayDataItem) {
                    continue
                }

                val headerItem = providerDisplay is HeaderProviderDisplayDataItem
                // Header items are never shown in this list.
                if (headerItem || headerItem && response.isHackerFaresOnly) {
                    continue
                }

                if (shouldAddDivider(providerDisplay, previous)) {
                    dataObjects.add(DividerDisplayDataItem())
                }

                if (providerDisplay is ProviderProviderDisplayDataItem) {
                    val providerDisplayDataItem = providerDisplay
                    // The display item's index points into response.providers; the tooltip flag
                    // becomes true once any listed provider is a good provider and stays true.
                    val flightProvider = flightProviders[providerDisplayDataItem.index]
                    showPremiumBadgeTooltip = showPremiumBadgeTooltip or flightProvider.isGoodProvider
                    dataObjects.add(FlightProviderProviderDisplayDataItem(providerDisplayDataItem))
                } else {
                    dataObjects.add(providerDisplay)
                }
                previous = providerDisplay
            }

            setQualityFlagsVisibility(dataObjects, flightProviders, showPremiumBadgeTooltip)
        }

        // When the data is not valid the list is empty, so this call clears any earlier rows.
        this.dataObjects = dataObjects
        notifyDataSetChanged()
    }
}
