package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.smarty.model.CurrentLocationItem
import com.pelratra.android.swoodoo.R

/**
 * The {@link AbstractViewHolderDelegate} implementation for {@link CurrentLocationItem} data items. That means it is
 * a link between a {@link androidx.recyclerview.widget.RecyclerView} and a {@link CurrentLocationViewHolder}.
 */
internal class CurrentLocationAdapter :
    AbstractViewHolderDelegate<CurrentLocationItem, CurrentLocationViewHolder>(
        R.layout.smarty_current_location_row,
        CurrentLocationItem::class.java,
        CurrentLocationViewHolderCreator
    ) {

    /**
     * {@link ViewFactory} implementation for {@link CurrentLocationViewHolder}.
     */
    private object CurrentLocationViewHolderCreator : ViewFactory<View, CurrentLocationViewHolder> {
        /**
         * Only wraps the given row view in a holder. It keeps no state, so one shared object
         * serves every adapter instance.
         */
        override fun call(view: View): CurrentLocationViewHolder = CurrentLocationViewHolder(view)
    }
}
