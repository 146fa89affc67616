package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.swoodoo.R

/**
 * A delegate in charge of binding a [FlightProvider] object and showing the minimum carry-on and checked bags for a flight.
 *
 * You can use this method to add an item to the adapter data list:
 *
 *
 *
 *     BagsCountDelegate.addBagsCount(adapterObjects, primaryProvider, hasBagsIncluded, hasBrandedFares)
 *
 *
 */
class BagsCountDelegate : AdapterDelegate2<BagsCountItem, BagsCountViewHolder>(
    R.layout.streamingsearch_details_providers_v2_baggage_fee_assistant_bag_count,
    BagsCountItem::class.java
) {

    override fun createViewHolder(itemView: View): BagsCountViewHolder {
        return BagsCountViewHolder(itemView)
    }

    /**
     * All binding goes through the view holder.
     */
    override fun onBindViewHolder(viewHolder: BagsCountViewHolder, data: BagsCountItem) {
        viewHolder.bindTo(data)
    }

    companion object BagsCountCompanion {

        /**
         * Adds a [BagsCountItem] to the adapter data list if there's information to show, otherwise no action is taken.
         *
         * @param adapterObjects   adapter data list
         * @param primaryProvider  primary flight provider
         * @param hasBagsIncluded  true if we should try to add the item to the list
         * @param hasBrandedFares  true if fares are branded so we don't add the item to the list
         */
        @JvmStatic
        fun addBagsCount(adapterObjects: MutableList<Any>, primaryProvider: FlightProvider?, hasBagsIncluded: Boolean, hasBrandedFares: Boolean) {
            // Adds at most one item. Branded fares skip it even when bags are included, and
            // calling again appends a duplicate.
            if (hasBagsIncluded && !hasBrandedFares) {
                // A null or split primary provider adds nothing, which keeps BagsCountItem's
                // non-null provider requirement.
                if (primaryProvider != null && !primaryProvider.isSplit) {
                    adapterObjects.add(BagsCountItem(primaryProvider))
                }
            }
        }
    }
}
