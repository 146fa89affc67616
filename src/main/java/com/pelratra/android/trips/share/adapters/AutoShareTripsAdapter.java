/*
 * Supplies its base delegate with what AutoShareData items need: the auto-share-trips layout
 * resource, the item class, and AutoShareViewHolder's constructor as the holder factory.
 */
package com.pelratra.android.trips.share.adapters;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.AutoShareData;
import com.pelratra.android.trips.share.viewholders.AutoShareViewHolder;

public class AutoShareTripsAdapter extends AbstractViewHolderDelegate<AutoShareData, AutoShareViewHolder> {

    public AutoShareTripsAdapter() {
        super(R.layout.trip_share_adapter_auto_share_trips_item, AutoShareData.class, AutoShareViewHolder::new);
    }

}
