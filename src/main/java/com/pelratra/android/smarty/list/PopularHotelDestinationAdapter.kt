package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.swoodoo.R

/**
 * The {@link AbstractViewHolderDelegate} implementation for {@link PopularDestinationResult} data items. That means it is
 * a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link PopularDestinationHolder}.
 */
class PopularHotelDestinationAdapter :
    AbstractViewHolderDelegate<PopularDestinationResult, PopularDestinationHolder>(
        R.layout.smarty_popular_hotel_destination_adapter_item,
        PopularDestinationResult::class.java,
        PopularHotelDestinationViewHolderCreator
    ) {

    /**
     * {@link ViewFactory} implementation for {@link PopularDestinationHolder}.
     */
    private object PopularHotelDestinationViewHolderCreator : ViewFactory<View, PopularDestinationHolder> {
        /**
         * Only wraps the given row view in a holder. It keeps no state, so one shared object
         * serves every adapter instance. Binding happens through the holder.
         */
        override fun call(view: View): PopularDestinationHolder = PopularDestinationHolder(view)
    }
}
