/*
 * Keeps the trip share sheet's rows in a list and registers six delegates with a DelegateManager
 * to draw them; update swaps in a new list of rows and redraws the whole sheet.
 */
package com.pelratra.android.trips.share.list;

import com.pelratra.android.adapter.BaseDataAdapter;
import com.pelratra.android.adapter.DelegateManager;
import com.pelratra.android.trips.share.adapters.AutoShareTripsAdapter;
import com.pelratra.android.trips.share.adapters.LetSomeoneEditAdapter;
import com.pelratra.android.trips.share.adapters.ShareActionButtonAdapter;
import com.pelratra.android.trips.share.adapters.ShareSuggestionsAdapter;
import com.pelratra.android.trips.share.adapters.SharedWithAdapter;
import com.pelratra.android.trips.share.adapters.UserEmailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the trip share sheet, each shown by the delegate of its kind.
 */
public class TripShareAdapter extends BaseDataAdapter<Object> {

    public TripShareAdapter() {
        // Six delegates are registered, one for each of the adapter classes listed here; the
        // manager field comes from BaseDataAdapter.
        manager = new DelegateManager<>()
                .addDelegate(new SharedWithAdapter())
                .addDelegate(new UserEmailAdapter())
                .addDelegate(new ShareSuggestionsAdapter())
                .addDelegate(new ShareActionButtonAdapter())
                .addDelegate(new LetSomeoneEditAdapter())
                .addDelegate(new AutoShareTripsAdapter());
        // Starts with an empty row list, so the sheet can be shown before the first update call.
        dataObjects = new ArrayList<>();
    }

    /**
     * Replaces every row.
     */
    public void update(List<Object> items) {
        // Copies the caller's list, so later changes to it do not reach the adapter; a null list
        // throws from the ArrayList constructor.
        dataObjects = new ArrayList<>(items);
        // There is no per-row diff, so every row is redrawn.
        notifyDataSetChanged();
    }
}
