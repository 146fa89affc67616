/*
 * Registers a fixed spacer layout for section separator rows; the layout alone makes the gap.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.swoodoo.R;

/**
 * Draws the SectionSeparatorDelegate rows of a provider list as an empty gap.
 */
public class SpacerDelegate extends AdapterDelegate2<SectionSeparatorDelegate, RecyclerView.ViewHolder> {

    public SpacerDelegate() {
        super(R.layout.streamingsearch_details_providers_v2_spacer, SectionSeparatorDelegate.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and this row
        // has no views to look up.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }
}
