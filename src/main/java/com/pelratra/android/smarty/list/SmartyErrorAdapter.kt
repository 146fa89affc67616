package com.pelratra.android.smarty.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.smarty.model.ErrorItem
import com.pelratra.android.swoodoo.R

/**
 * The {@link AbstractViewHolderDelegate} implementation for {@link ErrorItem} data items. That means it is a link between
 * a {@link androidx.recyclerview.widget.RecyclerView} and a {@link SmartyErrorViewHolder}.
 */
class SmartyErrorAdapter :
    AbstractViewHolderDelegate<ErrorItem, SmartyErrorViewHolder>(
        R.layout.smarty_error,
        ErrorItem::class.java,
        SmartyErrorViewHolderCreator
    ) {

    /**
     * {@link ViewFactory} implementation for {@link SmartyErrorViewHolder}.
     */
    private object SmartyErrorViewHolderCreator : ViewFactory<View, SmartyErrorViewHolder> {
        /**
         * Only wraps the given row view in a holder. It keeps no state, so one shared object can
         * be reused.
         */
        override fun call(view: View): SmartyErrorViewHolder = SmartyErrorViewHolder(view)
    }
}
