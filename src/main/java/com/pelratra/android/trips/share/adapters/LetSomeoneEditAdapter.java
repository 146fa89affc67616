/*
 * Supplies its base delegate with what EmailShareData items need: the let-someone-edit layout
 * resource, the item class, and EmailShareViewHolder's constructor as the holder factory.
 */
package com.pelratra.android.trips.share.adapters;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.EmailShareData;
import com.pelratra.android.trips.share.viewholders.EmailShareViewHolder;

public class LetSomeoneEditAdapter extends AbstractViewHolderDelegate<EmailShareData, EmailShareViewHolder> {

    public LetSomeoneEditAdapter() {
        super(R.layout.trip_share_adapter_let_someone_edit_item, EmailShareData.class, EmailShareViewHolder::new);
    }
}
