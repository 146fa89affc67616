/*
 * Adapter delegate for the private-deals teaser row: PrivateDealsTeaserModel items get the teaser
 * layout and a PrivateDealsTeaserViewHolder. The holder sets its click handler when it is
 * constructed, so binding does nothing.
 */
package com.pelratra.android.streamingsearch.results.list.car;

import android.view.View;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.swoodoo.R;

public class PrivateDealsTeaserAdapter extends AdapterDelegate2<PrivateDealsTeaserModel, PrivateDealsTeaserViewHolder> {

    public PrivateDealsTeaserAdapter() {
        super(R.layout.streamingsearch_cars_results_listitem_privatedealsteaser, PrivateDealsTeaserModel.class);
    }

    @Override
    public PrivateDealsTeaserViewHolder createViewHolder(View view) {
        return new PrivateDealsTeaserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrivateDealsTeaserViewHolder viewHolder, PrivateDealsTeaserModel item) {
        // Nothing to bind
    }

}
