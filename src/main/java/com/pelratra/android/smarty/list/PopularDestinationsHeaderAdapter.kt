package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.smarty.model.PopularDestinationsHeader
import com.pelratra.android.swoodoo.R

/**
 * The {@link AbstractViewHolderDelegate} implementation for {@link PopularDestinationsHeader} data items. That means it is
 * a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link PopularDestinationsHeaderViewHolder}.
 */
internal class PopularDestinationsHeaderAdapter :
    AbstractViewHolderDelegate<PopularDestinationsHeader, PopularDestinationsHeaderViewHolder>(
        R.layout.smarty_popular_destinations_header,
        PopularDestinationsHeader::class.java,
        PopularDestinationsHeaderViewHolderCreator
    ) {

    /**
     * {@link ViewFactory} implementation for {@link PopularDestinationsHeaderViewHolder}.
     */
    private object PopularDestinationsHeaderViewHolderCreator : ViewFactory<View, PopularDestinationsHeaderViewHolder> {
        /**
         * Only wraps the given row view in a holder. It keeps no state, so one shared object
         * serves every adapter instance. Binding happens through the holder.
         */
        override fun call(view: View): PopularDestinationsHeaderViewHolder = PopularDestinationsHeaderViewHolder(view)
    }
}
