/*
 * Renders each TripItem with the user-trip-name layout, giving the base delegate the matched item
 * class and the TripNameViewHolder constructor.
 */
package com.pelratra.android.inaccuracy.tripchooser.delegates;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.inaccuracy.tripchooser.models.TripItem;
import com.pelratra.android.inaccuracy.tripchooser.viewholders.TripNameViewHolder;

public class UserTripDelegate extends AbstractViewHolderDelegate<TripItem, TripNameViewHolder> {
    public UserTripDelegate() {
        super(com.pelratra.android.swoodoo.R.layout.report_inaccuracy_user_trip_name_adapter_item, TripItem.class, TripNameViewHolder::new);
    }
}
