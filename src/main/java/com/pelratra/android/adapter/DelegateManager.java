package com.pelratra.android.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the {@link AdapterDelegate}s of an adapter and picks, for each data object, the first
 * delegate that handles it. The view type of a row is the index of its delegate.
 *
 * @param <T> the type of the data objects of the adapter
 */
public class DelegateManager<T> {

    private final List<AdapterDelegate<?, ?>> delegates = new ArrayList<>();

    /**
     * Adds a delegate. Delegates are asked in the order they were added.
     */
    public DelegateManager<T> addDelegate(AdapterDelegate<? extends T, ?> delegate) {
        delegates.add(delegate);
        return this;
    }

    /**
     * Removes every delegate.
     */
    public void clearDelegates() {
        delegates.clear();
    }

    /**
     * Returns the view type of the data object at the given position: the index of the first
     * delegate that handles it.
     *
     * @throws IllegalStateException when no delegate handles the data object
     */
    public int getItemViewType(List<? extends T> dataObjects, int position) {
        Object dataObject = dataObjects.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).handlesDataObject(dataObject)) {
                return i;
            }
        }
        throw new IllegalStateException("No AdapterDelegate handles the data object at position " + position + ": " + dataObject);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(List<? extends T> dataObjects, int position, RecyclerView.ViewHolder holder) {
        delegates.get(holder.getItemViewType()).onBindViewHolderInternal(holder, dataObjects.get(position), dataObjects.size());
    }
}
