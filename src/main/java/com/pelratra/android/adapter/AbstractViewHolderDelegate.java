package com.pelratra.android.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.core.functions.ViewFactory;

/**
 * An {@link AdapterDelegate2} whose view holders bind themselves: the holder is built by the given
 * factory and every data object is handed to its {@link Bindable#bindTo(Object)}.
 *
 * @param <T> the type of the data objects handled by this delegate
 * @param <V> the view holder used to display the data objects
 */
public abstract class AbstractViewHolderDelegate<T, V extends RecyclerView.ViewHolder & Bindable<T>> extends AdapterDelegate2<T, V> {

    private final ViewFactory<View, V> viewHolderFactory;

    /**
     * @param layoutId          the layout inflated for every row of this delegate
     * @param elementType       the class of the data objects this delegate handles
     * @param viewHolderFactory builds the view holder for an inflated row view
     */
    public AbstractViewHolderDelegate(int layoutId, Class<T> elementType, ViewFactory<View, V> viewHolderFactory) {
        super(layoutId, elementType);
        this.viewHolderFactory = viewHolderFactory;
    }

    @Override
    public V createViewHolder(View itemView) {
        return viewHolderFactory.call(itemView);
    }

    @Override
    protected void onBindViewHolder(V holder, T data) {
        holder.bindTo(data);
    }
}
