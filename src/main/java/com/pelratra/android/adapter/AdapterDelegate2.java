package com.pelratra.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link AdapterDelegate} that inflates one layout and handles the data objects of one class.
 * Subclasses create the view holder for the inflated view and bind the data object to it.
 *
 * @param <T> the type of the data objects handled by this delegate
 * @param <V> the view holder used to display the data objects
 */
public abstract class AdapterDelegate2<T, V extends RecyclerView.ViewHolder> implements AdapterDelegate<T, V> {

    private final int layoutId;

    private final Class<T> elementType;

    /**
     * @param layoutId    the layout inflated for every row of this delegate
     * @param elementType the class of the data objects this delegate handles
     */
    public AdapterDelegate2(int layoutId, Class<T> elementType) {
        this.layoutId = layoutId;
        this.elementType = elementType;
    }

    @Override
    public T cast(Object data) {
        return elementType.cast(data);
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public boolean handlesDataObject(Object data) {
        return elementType.isInstance(data);
    }

    /**
     * Creates the view holder for a freshly inflated row view.
     *
     * @param itemView the inflated layout of this delegate
     * @return the view holder for the row
     */
    public abstract V createViewHolder(View itemView);

    /**
     * Binds the data object to the view holder. Nothing is bound by default.
     *
     * @param holder the view holder created by {@link #createViewHolder(View)}
     * @param data   the data object, already cast to T
     */
    protected void onBindViewHolder(V holder, T data) {
        // Nothing to bind by default
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolderInternal(RecyclerView.ViewHolder holder, Object data, int dataObjectsSize) {
        onBindViewHolder((V) holder, cast(data));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createViewHolder(itemView);
    }
}
