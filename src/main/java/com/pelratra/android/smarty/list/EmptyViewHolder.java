/*
 * Holder for a row with no data, binding or behavior; it only wraps the given view.
 */
package com.pelratra.android.smarty.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

	public EmptyViewHolder(View itemView) {
		super(itemView);
	}

}
