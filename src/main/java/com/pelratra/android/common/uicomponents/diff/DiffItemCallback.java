package com.pelratra.android.common.uicomponents.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares an old and a new list of {@link DiffItem}s for {@link DiffUtil}, asking the items
 * themselves whether they are the same and whether their content changed.
 */
public class DiffItemCallback extends DiffUtil.Callback {

    /**
     * An item that can tell whether another item stands for the same thing and whether it shows the
     * same content.
     */
    public interface DiffItem {
        boolean isItemTheSame(DiffItem otherItem);

        boolean isContentTheSame(DiffItem otherItem);
    }

    private final List<? extends DiffItem> newList;
    private final List<? extends DiffItem> oldList;

    public DiffItemCallback(List<? extends DiffItem> newList, List<? extends DiffItem> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).isItemTheSame(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).isContentTheSame(newList.get(newItemPosition));
    }
}
