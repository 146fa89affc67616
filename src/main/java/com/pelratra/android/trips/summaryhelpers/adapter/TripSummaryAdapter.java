/*
 * Adapter for the trips list whose rows are AdapterItems, each shown by one of the delegates
 * registered in the manager. The constructor registers eleven delegates and starts with an empty
 * list. setItems copies the given list and redraws every row, while getItems hands out the live
 * list. When a holder is recycled, it is told so if it implements ViewRecycledListener.
 */
package com.pelratra.android.trips.summaryhelpers.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.trips.summaries.adapters.items.AdapterItem;
import com.pelratra.android.trips.summaries.delegates.AllFilteredContentDelegate;
import com.pelratra.android.trips.summaries.delegates.ConnectYourInboxDelegate;
import com.pelratra.android.trips.summaries.delegates.ConnectYourInboxNoTripsDelegate;
import com.pelratra.android.trips.summaries.delegates.CreateYourFirstTripDelegate;
import com.pelratra.android.trips.summaries.delegates.DisplayMessageItemDelegate;
import com.pelratra.android.trips.summaries.delegates.FlightTrackerSummaryDelegate;
import com.pelratra.android.trips.summaries.delegates.GetStartedDelegate;
import com.pelratra.android.trips.summaries.delegates.MessageListItemDelegate;
import com.pelratra.android.trips.summaries.delegates.RefreshConnectionItemDelegate;
import com.pelratra.android.trips.summaries.delegates.TravelStatsSummaryDelegate;
import com.pelratra.android.trips.summaries.delegates.TripSummaryDelegate;
import com.pelratra.android.trips.summaries.viewholders.ViewRecycledListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the trips list: trips, tracked flights, travel stats, messages and the onboarding
 * and inbox cards, each shown by its delegate.
 */
public class TripSummaryAdapter extends BaseDataAdapter<AdapterItem> {

    public TripSummaryAdapter() {
        // manager and dataObjects come from BaseDataAdapter and are both set here, before any row
        // can be bound.
        manager = new DelegateManager<AdapterItem>()
                .addDelegate(new TripSummaryDelegate())
                .addDelegate(new FlightTrackerSummaryDelegate())
                .addDelegate(new TravelStatsSummaryDelegate())
                .addDelegate(new DisplayMessageItemDelegate())
                .addDelegate(new MessageListItemDelegate())
                .addDelegate(new RefreshConnectionItemDelegate())
                .addDelegate(new ConnectYourInboxDelegate())
                .addDelegate(new ConnectYourInboxNoTripsDelegate())
                .addDelegate(new CreateYourFirstTripDelegate())
                .addDelegate(new GetStartedDelegate())
                .addDelegate(new AllFilteredContentDelegate());
        dataObjects = new ArrayList<>();
    }

    /**
     * The rows themselves; callers that change this list notify the adapter.
     */
    public List<AdapterItem> getItems() {
        // Returns the adapter's own list, not a copy, so changes made through it reach the screen
        // only after a notify call.
        return dataObjects;
    }

    public void setItems(List<AdapterItem> items) {
        // The list is copied, so later changes to the caller's list do not silently change the
        // adapter. notifyDataSetChanged then rebinds every row rather than animating the
        // difference.
        dataObjects = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only holders that implement the listener are notified; all others are recycled as the
        // base class handles them.
        if (holder instanceof ViewRecycledListener) {
            ((ViewRecycledListener) holder).onViewRecycled();
        }
    }
}
