package com.pelratra.android.appbase.ui.binding;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.ui.recycler.BindingViewHolder;

/**
 * Shows list items through data binding: each item's layout is its view type, and the item is set
 * into the layout's binding variable when bound.
 */
public abstract class BaseItemAdapter<T extends ListItem> extends RecyclerView.Adapter<BindingViewHolder<?>> {

    private final SparseArray<ListItem.BindingGenerator> generators = new SparseArray<>();
    private LifecycleOwner lifecycleOwner;

    public abstract T getItem(int position);

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * The owner is handed to every binding, so LiveData in the items is observed while it lives.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem.BindingGenerator generator = getItem(position).getBindingGenerator();
        generators.put(generator.getLayout(), generator);
        return generator.getLayout();
    }

    @NonNull
    @Override
    public BindingViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return generators.get(viewType).getViewBindingViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<?> holder, int position) {
        T item = getItem(position);
        holder.itemView.setTag(BindingViewHolder.MODEL_TAG, item);
        ViewDataBinding binding = holder.getDataBinding();
        if (binding != null) {
            binding.setVariable(holder.getVariableId(), item);
            binding.setLifecycleOwner(lifecycleOwner);
            binding.executePendingBindings();
        }
        if (item instanceof BoundItem) {
            ((BoundItem) item).onBound(holder.itemView, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BindingViewHolder<?> holder) {
        super.onViewRecycled(holder);
        Object model = holder.itemView.getTag(BindingViewHolder.MODEL_TAG);
        if (model instanceof BoundItem) {
            ((BoundItem) model).onUnbound();
        }
    }
}
