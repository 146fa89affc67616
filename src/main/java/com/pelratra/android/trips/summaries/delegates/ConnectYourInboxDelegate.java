/*
 * Pairs ConnectYourInboxItem with the connect-your-inbox layout and EmailSyncCardViewHolder by
 * passing layout, item class and holder constructor to the base delegate.
 */
package com.pelratra.android.trips.summaries.delegates;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.viewholders.EmailSyncCardViewHolder;
import com.pelratra.android.trips.summaries.adapters.items.ConnectYourInboxItem;

public class ConnectYourInboxDelegate extends AbstractViewHolderDelegate<ConnectYourInboxItem, EmailSyncCardViewHolder> {

    public ConnectYourInboxDelegate() {
        // No behaviour is overridden, so creating and binding views follow the base delegate's
        // defaults.
        super(R.layout.trips_adapter_connect_your_inbox_item, ConnectYourInboxItem.class, EmailSyncCardViewHolder::new);
    }

}
