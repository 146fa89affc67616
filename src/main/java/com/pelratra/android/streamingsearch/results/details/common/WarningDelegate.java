/*
 * Binds warning rows for a provider list. The delegate is registered for
 * WarningProviderDisplayDataItem with a fixed layout, and each holder finds its text view once. On
 * each bind the holder writes the warning text and hands the whole item to the listener on tap.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem;
import com.pelratra.android.swoodoo.R;

/**
 * Draws a warning row of a provider list. Taps on the row go to the click listener.
 */
public class WarningDelegate extends AdapterDelegate2<WarningProviderDisplayDataItem, WarningDelegate.WarningViewHolder> {

    private final ProviderListClickListener listener;

    static class WarningViewHolder extends RecyclerView.ViewHolder {

        private final TextView warningText;

        private WarningViewHolder(View itemView) {
            super(itemView);
            warningText = itemView.findViewById(R.id.warningText);
        }

        private void bindTo(WarningProviderDisplayDataItem warning, ProviderListClickListener listener) {
            warningText.setText(warning.getText());
            // The whole item goes to the listener, not only its text, and the listener is reset on
            // every bind so a recycled row reports the warning it now shows.
            itemView.setOnClickListener(v -> listener.onProviderListWarningClick(warning));
        }
    }

    public WarningDelegate(ProviderListClickListener listener) {
        // The holder looks up warningText in this layout, so the layout must contain that
        // TextView.
        super(R.layout.streamingsearch_details_providers_v2_warning, WarningProviderDisplayDataItem.class);
        this.listener = listener;
    }

    @Override
    public WarningViewHolder createViewHolder(View itemView) {
        return new WarningViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WarningViewHolder holder, WarningProviderDisplayDataItem warning) {
        holder.bindTo(warning, listener);
    }
}
