/*
 * Bottom-sheet provider list whose adapter is an HboFlightDetailsAdapter built with the hosting
 * activity's HboSponsoredViewModel. setRevampFeatureStatus stores the flag and passes it to the
 * current adapter, if there is one.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter
import com.pelratra.android.streamingsearch.results.details.common.ProviderListRecyclerView

class BottomSheetFlightsProviderListRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProviderListRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Defaults to true, while the core list defaults to false.
     */
    private var isRevampEnabled = true

    override fun createAdapter(adapterSwitches: Int): ProviderListDisplayAdapter {
        // If castContextTo returns null, the !! throws, so this view must be hosted where it
        // resolves to a NavigationDrawerActivity.
        val context = ContextUtils.castContextTo(getContext(), NavigationDrawerActivity::class.java)!!
        // Activity-scoped, so every view in the same activity gets the same HboSponsoredViewModel.
        val hboViewModel = ViewModelProvider(context).get(HboSponsoredViewModel::class.java)
        return HboFlightDetailsAdapter(adapterSwitches, hboViewModel, context)
    }

    fun setRevampFeatureStatus(isRevampEnabled: Boolean) {
        this.isRevampEnabled = isRevampEnabled
        (providerListDisplayAdapter as CoreFlightsProviderListAdapter?)?.setRevampEnabled(isRevampEnabled)
    }
}
