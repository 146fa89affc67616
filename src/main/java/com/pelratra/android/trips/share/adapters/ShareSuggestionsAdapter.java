/*
 * Supplies its base delegate with what SharingRecipientsData items need: the suggestions-list
 * layout resource, the item class, and SharingRecipientsViewHolder's constructor as the holder
 * factory for suggested recipients.
 */
package com.pelratra.android.trips.share.adapters;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.items.SharingRecipientsData;
import com.pelratra.android.trips.share.viewholders.SharingRecipientsViewHolder;

public class ShareSuggestionsAdapter extends AbstractViewHolderDelegate<SharingRecipientsData, SharingRecipientsViewHolder> {

    public ShareSuggestionsAdapter() {
        super(R.layout.trip_share_suggestions_list_adapter_item, SharingRecipientsData.class, SharingRecipientsViewHolder::new);
    }

}
