/*
 * Renders a provider group as a section that holds a nested list of the group's rows, filled by a
 * new ProviderGroupAdapter on each bind. The list display adapter given to the constructor is kept
 * and passed into every group adapter.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.swoodoo.R;

public class ProvidersSectionAdapter extends AdapterDelegate2<ProviderGroupDelegate, ProvidersSectionAdapter.ProvidersSectionViewHolder> {

    private final ProviderListDisplayAdapter adapter;

    public ProvidersSectionAdapter(ProviderListDisplayAdapter adapter) {
        super(R.layout.streamingsearch_details_providers_v2_section, ProviderGroupDelegate.class);
        this.adapter = adapter;
    }

    @Override
    public ProvidersSectionViewHolder createViewHolder(View view) {
        return new ProvidersSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProvidersSectionViewHolder holder, ProviderGroupDelegate dataObject) {
        holder.bindTo(adapter, dataObject);
    }

    static class ProvidersSectionViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView providersList;

        public void bindTo(ProviderListDisplayAdapter adapter, ProviderGroupDelegate group) {
            // A fresh group adapter is made per bind, so a recycled holder never keeps the rows of
            // the group it showed before.
            ProviderGroupAdapter groupAdapter = new ProviderGroupAdapter(adapter);
            providersList.setAdapter(groupAdapter);
            providersList.setVisibility(View.VISIBLE);
            groupAdapter.setGroup(group);
        }

        private ProvidersSectionViewHolder(View view) {
            super(view);
            providersList = view.findViewById(R.id.providersList);
            // Nested scrolling is turned off so the outer scrolling parent drives scrolling
            // instead of the inner list.
            providersList.setNestedScrollingEnabled(false);
            // A span count of 1 makes the grid act as a single vertical column.
            providersList.setLayoutManager(new GridLayoutManager(view.getContext(), 1, GridLayoutManager.VERTICAL, false));
            // The list starts hidden and becomes visible only once bindTo has attached an adapter.
            providersList.setVisibility(View.GONE);
        }
    }
}
