package com.pelratra.android.streamingsearch.results.details.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem;
import com.pelratra.android.swoodoo.R;

/**
 * Draws a header row of a provider list in the layout the caller names. The layout holds a title
 * and a subtitle text view; the subtitle is hidden when the header has none. Taps on the row go to
 * the click listener.
 */
public class HeaderDelegate extends AdapterDelegate2<HeaderProviderDisplayDataItem, HeaderDelegate.HeaderViewHolder> {

    private final ProviderListClickListener listener;

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView subtitle;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }

        private void bindTo(HeaderProviderDisplayDataItem header, ProviderListClickListener listener) {
            title.setText(header.getText());
            if (subtitle != null) {
                subtitle.setText(header.getSubtitle());
                subtitle.setVisibility(TextUtils.isEmpty(header.getSubtitle()) ? View.GONE : View.VISIBLE);
            }
            itemView.setOnClickListener(v -> listener.onProviderListHeaderClick(header));
        }
    }

    public HeaderDelegate(ProviderListClickListener listener, int layoutId) {
        super(layoutId, HeaderProviderDisplayDataItem.class);
        this.listener = listener;
    }

    @Override
    public HeaderViewHolder createViewHolder(View itemView) {
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, HeaderProviderDisplayDataItem header) {
        holder.bindTo(header, listener);
    }
}
