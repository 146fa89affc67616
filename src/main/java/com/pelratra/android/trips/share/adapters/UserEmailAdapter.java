/*
 * Supplies its base delegate with what CollaboratorData items need: the user-email layout
 * resource, the item class, and CollaboratorViewHolder's constructor as the holder factory.
 */
package com.pelratra.android.trips.share.adapters;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.CollaboratorData;
import com.pelratra.android.trips.share.viewholders.CollaboratorViewHolder;

public class UserEmailAdapter extends AbstractViewHolderDelegate<CollaboratorData, CollaboratorViewHolder> {

    public UserEmailAdapter() {
        super(R.layout.trip_share_adapter_user_email_item, CollaboratorData.class, CollaboratorViewHolder::new);
    }

}
