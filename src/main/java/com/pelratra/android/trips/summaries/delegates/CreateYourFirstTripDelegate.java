/*
 * Maps the create-your-first-trip item to its layout and to ExploreOnBoardingViewHolder through
 * the base delegate's constructor, with no overridden behaviour.
 */
package com.pelratra.android.trips.summaries.delegates;

import com.pelratra.android.adapter.AbstractViewHolderDelegate;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.summaries.viewholders.ExploreOnBoardingViewHolder;
import com.pelratra.android.trips.summaries.adapters.items.CreateYourFirstTripItem;

public class CreateYourFirstTripDelegate extends AbstractViewHolderDelegate<CreateYourFirstTripItem, ExploreOnBoardingViewHolder> {

    public CreateYourFirstTripDelegate() {
        super(R.layout.trips_adapter_create_your_first_trip_item, CreateYourFirstTripItem.class, ExploreOnBoardingViewHolder::new);
    }

}
