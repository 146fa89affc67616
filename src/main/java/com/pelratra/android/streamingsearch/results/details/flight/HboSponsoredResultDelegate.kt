/*
 * Adapts an HBOProvider list item into an HboSponsoredResultView. Each created holder's view is
 * wired once to the shared view model and lifecycle owner. Binding touches no view directly and
 * only posts the item to the view model's hboProvider LiveData.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.streamingsearch.model.flight.HBOProvider
import com.pelratra.android.swoodoo.R

class HboSponsoredResultDelegate(
    private val viewModel: HboSponsoredViewModel,
    private val lifecycleOwner: LifecycleOwner
) : AdapterDelegate2<HBOProvider, HboSponsoredViewHolder>(R.layout.bottom_sheet_hbo, HBOProvider::class.java) {

    override fun createViewHolder(itemView: View): HboSponsoredViewHolder {
        return HboSponsoredViewHolder(itemView).apply {
            itemView.findViewById<HBOSponsoredResultView>(R.id.hboSponsoredResult).setViewModel(viewModel, lifecycleOwner)
        }
    }

    override fun onBindViewHolder(viewHolder: HboSponsoredViewHolder, data: HBOProvider) {
        // postValue hands the value to the main thread later, and every bound holder writes the
        // same LiveData, so the latest post wins.
        viewModel.hboProvider.postValue(data)
    }
}
