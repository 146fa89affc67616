package com.pelratra.android.appbase.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.pelratra.android.appbase.ui.recycler.BindingViewHolder;

/**
 * An item of a data-bound list: it names the layout that shows it and the binding variable it is
 * set into.
 */
public interface ListItem {

    BindingGenerator getBindingGenerator();

    /**
     * The layout of an item and the id of the binding variable that receives the item.
     */
    final class BindingGenerator {
        private final int layout;
        private final int variableId;

        public BindingGenerator(@LayoutRes int layout, int variableId) {
            this.layout = layout;
            this.variableId = variableId;
        }

        @LayoutRes
        public int getLayout() {
            return layout;
        }

        public int getVariableId() {
            return variableId;
        }

        /**
         * Inflates the layout into a new view holder; the layout id is kept on the item view
         * under {@link BindingViewHolder#LAYOUT_TAG}.
         */
        public BindingViewHolder<?> getViewBindingViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            itemView.setTag(BindingViewHolder.LAYOUT_TAG, layout);
            return new BindingViewHolder<>(itemView, variableId);
        }
    }
}
