/*
 * Supplies its base delegate with what SharedWithData items need: the shared-with layout resource,
 * the item class, and SharedWithViewHolder's constructor as the holder factory.
 */
package com.pelratra.android.trips.share.adapters;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.SharedWithData;
import com.pelratra.android.trips.share.viewholders.SharedWithViewHolder;

public class SharedWithAdapter extends AbstractViewHolderDelegate<SharedWithData, SharedWithViewHolder> {

    public SharedWithAdapter() {
        super(R.layout.trip_share_adapter_shared_with_item, SharedWithData.class, SharedWithViewHolder::new);
    }

}
