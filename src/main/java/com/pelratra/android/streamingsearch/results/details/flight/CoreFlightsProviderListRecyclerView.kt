/*
 * Core flight provider list that creates a CoreFlightsProviderListAdapter and keeps an optional
 * branded-fares info button in step with the adapter's fare family. Whenever the selected provider
 * display changes, by index or by id, the superclass handles it first and the button text is then
 * refreshed from fareFamilyId. The revamp flag must be set before the adapter is created for
 * createAdapter to use it, and it is also pushed to any existing adapter.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter
import com.pelratra.android.streamingsearch.results.details.common.ProviderListRecyclerView

class CoreFlightsProviderListRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ProviderListRecyclerView(context, attrs, defStyleAttr) {

    private var brandedFaresInfoButton: BrandedFaresInfoButton? = null
    /**
     * Read only when createAdapter runs.
     */
    private var isRevampEnabled = false

    /**
     * Null until the first response creates the adapter.
     */
    private val flightsAdapter: CoreFlightsProviderListAdapter?
        get() = providerListDisplayAdapter as CoreFlightsProviderListAdapter?

    override fun createAdapter(adapterSwitches: Int): ProviderListDisplayAdapter {
        return CoreFlightsProviderListAdapter(adapterSwitches, isRevampEnabled)
    }

    override fun setProviderDisplaysIndex(providerDisplaysIndex: Int) {
        // The superclass runs first so the adapter already reflects the new index when
        // fareFamilyId is read.
        super.setProviderDisplaysIndex(providerDisplaysIndex)
        // Skipped until setupInfoButtonAndOverlay supplies a button. With no adapter yet, a null
        // id is passed.
        brandedFaresInfoButton?.setFareFamilyTextFromId(flightsAdapter?.fareFamilyId())
    }

    override fun setProviderDisplaysIndexById(indexId: String) {
        super.setProviderDisplaysIndexById(indexId)
        brandedFaresInfoButton?.setFareFamilyTextFromId(flightsAdapter?.fareFamilyId())
    }

    fun setRevampFeatureStatus(isRevampEnabled: Boolean) {
        this.isRevampEnabled = isRevampEnabled
        flightsAdapter?.setRevampEnabled(isRevampEnabled)
    }

    fun setupInfoButtonAndOverlay(brandedFaresInfoButton: BrandedFaresInfoButton, brandedFaresOverlay: BrandedFaresOverlay) {
        // Stored so that later index changes can update the button text.
        this.brandedFaresInfoButton = brandedFaresInfoButton

        // Show the adapter's current fare family on the button, and open the overlay for it on click.
        flightsAdapter?.let { brandedFaresInfoButton.setFareFamilyTextFromId(it.fareFamilyId()) }

        // The adapter is looked up at click time, so an adapter created after this setup is still
        // used.
        brandedFaresInfoButton.setOnClickListener { brandedFaresOverlay.showOverlay(flightsAdapter?.fareFamilyId()) }
    }

}
