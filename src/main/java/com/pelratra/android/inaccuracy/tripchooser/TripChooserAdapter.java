/*
 * Holds the mixed list of TripItem and CreateNewTripItem objects for the trip chooser, each drawn
 * by the delegate registered for its class. Items are appended in call order. These methods only
 * change the backing list and do not notify the view themselves.
 */
package com.pelratra.android.inaccuracy.tripchooser;

import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.inaccuracy.tripchooser.delegates.CreateNewTripDelegate;
import com.pelratra.android.inaccuracy.tripchooser.delegates.UserTripDelegate;
import com.pelratra.android.inaccuracy.tripchooser.models.CreateNewTripItem;
import com.pelratra.android.inaccuracy.tripchooser.models.TripItem;

import java.util.ArrayList;
import java.util.List;

public class TripChooserAdapter extends BaseDataAdapter<Object> {

    public TripChooserAdapter() {
        // manager and dataObjects are inherited fields; the item's class decides which delegate
        // renders it.
        manager = new DelegateManager<>();
        manager.addDelegate(new UserTripDelegate());
        manager.addDelegate(new CreateNewTripDelegate());
        dataObjects = new ArrayList<>();
    }

    public void addUserTripsItems(List<TripItem> tripItems) {
        dataObjects.addAll(tripItems);
    }

    public void addCreateNewTripItem(int adapterPosition) {
        // The position is stored as given and is never checked against the list size.
        dataObjects.add(new CreateNewTripItem(adapterPosition));
    }

    public boolean isEmpty() {
        return dataObjects.isEmpty();
    }

    public void clear() {
        dataObjects.clear();
    }
}
