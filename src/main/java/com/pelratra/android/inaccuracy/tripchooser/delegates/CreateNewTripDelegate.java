/*
 * Renders CreateNewTripItem entries with the create-new-trip layout by passing the layout, the
 * item class it matches and the CreateNewTripViewHolder constructor to the base delegate.
 */
package com.pelratra.android.inaccuracy.tripchooser.delegates;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.inaccuracy.tripchooser.models.CreateNewTripItem;
import com.pelratra.android.inaccuracy.tripchooser.viewholders.CreateNewTripViewHolder;

public class CreateNewTripDelegate extends AbstractViewHolderDelegate<CreateNewTripItem, CreateNewTripViewHolder> {
    public CreateNewTripDelegate() {
        super(com.pelratra.android.swoodoo.R.layout.report_inaccuracy_create_new_trip_adapter_item, CreateNewTripItem.class, CreateNewTripViewHolder::new);
    }
}
