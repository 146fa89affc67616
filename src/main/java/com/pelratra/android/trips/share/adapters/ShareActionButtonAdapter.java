/*
 * Supplies its base delegate with what ShareAction items need: the action-button layout resource,
 * the item class, and ShareActionViewHolder's constructor as the holder factory.
 */
package com.pelratra.android.trips.share.adapters;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.ShareAction;
import com.pelratra.android.trips.share.viewholders.ShareActionViewHolder;

public class ShareActionButtonAdapter extends AbstractViewHolderDelegate<ShareAction, ShareActionViewHolder> {

    public ShareActionButtonAdapter() {
        super(R.layout.trip_share_adapter_action_button_item, ShareAction.class, ShareActionViewHolder::new);
    }

}
