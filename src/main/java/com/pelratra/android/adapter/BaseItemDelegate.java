package com.pelratra.android.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link AdapterDelegate2} for rows whose content comes from the layout alone: the data object
 * only selects the row, and nothing is bound to it.
 *
 * @param <T> the type of the data objects handled by this delegate
 */
public abstract class BaseItemDelegate<T> extends AdapterDelegate2<T, RecyclerView.ViewHolder> {

    /**
     * @param layoutId    the layout inflated for every row of this delegate
     * @param elementType the class of the data objects this delegate handles
     */
    public BaseItemDelegate(int layoutId, Class<T> elementType) {
        super(layoutId, elementType);
    }

    /**
     * Wraps the inflated row in a plain view holder. Override to wire up the row's views.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) {
        };
    }
}
