package com.pelratra.android.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A {@link RecyclerView.Adapter} over a list of data objects whose rows are created and bound by
 * the delegates of a {@link DelegateManager}. Subclasses set {@link #manager} and
 * {@link #dataObjects}.
 *
 * @param <T> the type of the data objects
 */
public abstract class BaseDataAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected DelegateManager<T> manager;

    protected List<T> dataObjects;

    /**
     * Returns the data object at the given position.
     */
    public T getItem(int position) {
        return dataObjects.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return manager.getItemViewType(dataObjects, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return manager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        manager.onBindViewHolder(dataObjects, position, holder);
    }

    @Override
    public int getItemCount() {
        return dataObjects == null ? 0 : dataObjects.size();
    }
}
