package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.smarty.model.SmartyNearbyAirportsItem
import com.pelratra.android.swoodoo.R

/**
 * The {@link AbstractViewHolderDelegate} implementation for {@link SmartyNearbyAirportsItem} data items. That means it is
 * a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link NearbyAirportViewHolder}.
 */
internal class NearbyAirportsAdapter :
    AbstractViewHolderDelegate<SmartyNearbyAirportsItem, NearbyAirportViewHolder>(
        R.layout.smarty_nearby_airports_row,
        SmartyNearbyAirportsItem::class.java,
        NearbyAirportsViewHolderCreator
    ) {

    /**
     * {@link ViewFactory} implementation for {@link NearbyAirportViewHolder}.
     */
    private object NearbyAirportsViewHolderCreator : ViewFactory<View, NearbyAirportViewHolder> {
        /**
         * Only wraps the given row view in a holder. It keeps no state, so one shared object
         * serves every adapter instance.
         */
        override fun call(view: View): NearbyAirportViewHolder = NearbyAirportViewHolder(view)
    }
}
