/*
 * Wraps a row view with no binding logic and only hands the view to RecyclerView.ViewHolder.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.airlines;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
