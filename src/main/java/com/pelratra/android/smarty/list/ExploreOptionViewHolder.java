/*
 * Row whose tap anywhere on the item calls onExploreOptionClicked on the hosting context, which
 * must implement SmartyActionListener; it binds no data.
 */
package com.pelratra.android.smarty.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.smarty.SmartyActionListener;

public class ExploreOptionViewHolder extends RecyclerView.ViewHolder {

    public ExploreOptionViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(view -> onItemClick(view));
    }

    private void onItemClick(View view) {
        onClick();
    }

    private void onClick() {
        ((SmartyActionListener) itemView.getContext()).onExploreOptionClicked();
    }

}
