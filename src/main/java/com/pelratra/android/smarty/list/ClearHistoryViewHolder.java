/*
 * Row holding a clear button that, when tapped, asks the hosting SmartyActionListener to confirm
 * clearing the search history; the context must implement that interface or the cast fails.
 */
package com.pelratra.android.smarty.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.smarty.SmartyActionListener;
import com.pelratra.android.swoodoo.R;

public class ClearHistoryViewHolder extends RecyclerView.ViewHolder {

	public ClearHistoryViewHolder(View itemView) {
		super(itemView);
		itemView.findViewById(R.id.clear).setOnClickListener(view -> onItemClick(view));
	}

	private void onItemClick(View view) {
		onClearClick();
	}

	private void onClearClick() {
		((SmartyActionListener) itemView.getContext()).confirmClearSearchHistory();
	}
}
