/*
 * Registers a row type for FlightListPlaceholder items. It inflates the unlocked private deals
 * layout and wraps that view in the general FlightResultViewHolder instead of a dedicated holder.
 */
package com.pelratra.android.streamingsearch.results.list.flight.unlockedprivatedeals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.BaseItemDelegate;
import com.pelratra.android.streamingsearch.results.list.flight.placeholder.FlightListPlaceholder;
import com.pelratra.android.streamingsearch.results.list.flight.viewholder.FlightResultViewHolder;
import com.pelratra.android.swoodoo.R;

public class UnlockedPrivateDealsDelegate extends BaseItemDelegate<FlightListPlaceholder> {

    public UnlockedPrivateDealsDelegate() {
        super(R.layout.streamingsearch_results_listitem_unlocked_private_deals, FlightListPlaceholder.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new FlightResultViewHolder(view);
    }
}
