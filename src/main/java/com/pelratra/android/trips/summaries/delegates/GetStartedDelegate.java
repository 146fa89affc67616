/*
 * Maps the get-started item to its layout on top of AdapterDelegate2, which needs both holder
 * creation and binding supplied here, with binding passed on to the holder's display method.
 */
package com.pelratra.android.trips.summaries.delegates;

import android.view.View;

import com.pelratra.android.adapter.AdapterDelegate2;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.viewholders.OnBoardingCardViewHolder;
import com.pelratra.android.trips.summaries.adapters.items.GetStartedItem;

public class GetStartedDelegate extends AdapterDelegate2<GetStartedItem, OnBoardingCardViewHolder> {

    public GetStartedDelegate() {
        // Unlike the other delegates, no holder factory is passed, so createViewHolder below is
        // the only place the holder is built.
        super(R.layout.trips_adapter_get_started_item, GetStartedItem.class);
    }

    @Override
    public OnBoardingCardViewHolder createViewHolder(View view) {
        return new OnBoardingCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnBoardingCardViewHolder holder, GetStartedItem item) {
        holder.display(item);
    }
}
