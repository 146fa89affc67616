/*
 * Binds navigation rows for a provider list. The delegate is registered for
 * NavigationProviderDisplayDataItem with a fixed layout, wraps each row view in a holder that
 * finds the title once, and on bind forwards the item and its own listener to that holder.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem;
import com.pelratra.android.swoodoo.R;

/**
 * Draws a navigation link of a provider list ("show more", "show less" ...). A tap asks the
 * click listener to open the provider display list the link points to.
 */
public class ProviderNavigationDelegate extends AdapterDelegate2<NavigationProviderDisplayDataItem, ProviderNavigationDelegate.NavigationViewHolder> {

    private final ProviderListClickListener listener;

    static class NavigationViewHolder extends RecyclerView.ViewHolder {

        private final TextView navigationTitle;

        private NavigationViewHolder(View itemView) {
            super(itemView);
            navigationTitle = itemView.findViewById(R.id.navigationTitle);
        }

        private void bindTo(NavigationProviderDisplayDataItem navigation, ProviderListClickListener listener) {
            navigationTitle.setText(navigation.getText());
            // The click listener is set again on every bind, so a recycled row reports the index
            // of the item it now shows, not one it showed before.
            itemView.setOnClickListener(v -> listener.onProviderListNavigationClick(navigation.getProviderDisplaysIndex()));
        }
    }

    public ProviderNavigationDelegate(ProviderListClickListener listener) {
        // The holder looks up navigationTitle in this layout, so the layout must contain that
        // TextView.
        super(R.layout.streamingsearch_details_providers_v2_navigation, NavigationProviderDisplayDataItem.class);
        this.listener = listener;
    }

    @Override
    public NavigationViewHolder createViewHolder(View itemView) {
        return new NavigationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, NavigationProviderDisplayDataItem navigation) {
        holder.bindTo(navigation, listener);
    }
}
