/*
 * Registers the private deals teaser row. Items of type PrivateDealsTeaser get the teaser layout
 * and a PrivateDealsTeaserViewHolder, which handles the tap that opens login.
 */
package com.pelratra.android.streamingsearch.results.list.hotel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.BaseItemDelegate;
import com.pelratra.android.hotels.filters.viewmodel.PrivateDealsTeaser;
import com.pelratra.android.swoodoo.R;

public class PrivateDealsTeaserDelegate extends BaseItemDelegate<PrivateDealsTeaser> {

    public PrivateDealsTeaserDelegate() {
        super(R.layout.streamingsearch_hotels_results_listitem_privatedealsteaser, PrivateDealsTeaser.class);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return new PrivateDealsTeaserViewHolder(view);
    }
}
