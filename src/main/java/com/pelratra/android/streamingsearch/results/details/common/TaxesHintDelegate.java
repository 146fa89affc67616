/*
 * Binds a taxes-hint item into a RecyclerView row. The delegate is built for one view type and the
 * ProviderListTaxesHintItem class, and each new holder looks up its hint TextView once. On every
 * bind the holder shows the item's text, or hides the text when the item is null, and sends row
 * clicks to the shared ProviderListClickListener.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.swoodoo.R;

public class TaxesHintDelegate extends AdapterDelegate2<ProviderListTaxesHintItem, TaxesHintDelegate.TaxesHintViewHolder> {

    private final ProviderListClickListener listener;

    static class TaxesHintViewHolder extends RecyclerView.ViewHolder {

        private TextView hintText;

        /**
         * The click handler is attached even when the item is null and the text is hidden, so the
         * row stays clickable either way. The listener is only called when the row is clicked, not
         * during binding.
         */
        private void bindTo(ProviderListTaxesHintItem providerListListItem, ProviderListClickListener listener) {
            if (providerListListItem != null) {
                String hint = providerListListItem.getTaxesHint(itemView.getContext());
                hintText.setText(hint);
                hintText.setVisibility(View.VISIBLE);
            } else {
                hintText.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(
                    v -> listener.onProviderListTaxesHintClick()
            );
        }

        private TaxesHintViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once when the holder is created, so repeated binds reuse
            // the same reference instead of searching the view tree each time.
            hintText = (TextView) itemView.findViewById(R.id.hintText);
        }
    }

    public TaxesHintDelegate(ProviderListClickListener listener, int viewType) {
        super(viewType, ProviderListTaxesHintItem.class);
        this.listener = listener;
    }

    @Override
    public TaxesHintViewHolder createViewHolder(View itemView) {
        // Called for each new row view; the per-item work happens later in onBindViewHolder.
        return new TaxesHintViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TaxesHintViewHolder viewHolder, ProviderListTaxesHintItem item) {
        viewHolder.bindTo(item, listener);
    }


}
