package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import com.pelratra.android.swoodoo.R

/**
 * The {@link AbstractViewHolderDelegate} implementation for {@link PopularFlightDestination} data items. That means it is
 * a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link PopularFlightDestinationViewHolder}.
 */
class PopularFlightDestinationAdapter :
    AbstractViewHolderDelegate<PopularFlightDestination, PopularFlightDestinationViewHolder>(
        R.layout.smarty_popular_flight_destination_adapter_item,
        PopularFlightDestination::class.java,
        PopularFlightDestinationViewHolderCreator
    ) {

    /**
     * {@link ViewFactory} implementation for {@link PopularFlightDestinationViewHolder}.
     */
    private object PopularFlightDestinationViewHolderCreator : ViewFactory<View, PopularFlightDestinationViewHolder> {
        override fun call(view: View): PopularFlightDestinationViewHolder = PopularFlightDestinationViewHolder(view)
    }
}
