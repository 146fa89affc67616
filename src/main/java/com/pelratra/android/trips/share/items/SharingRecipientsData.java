/*
 * Holds row data for share suggestions: the recipients to offer and a weakly held listener to
 * notify when one is confirmed.
 */
package com.pelratra.android.trips.share.items;

import com.pelratra.android.trips.share.listeners.TripShareListener;
import com.pelratra.android.trips.models.share.TripSharingRecipient;

import java.lang.ref.WeakReference;
import java.util.List;

public class SharingRecipientsData {
    /**
     * This list is stored as given rather than copied. Each bind of SharingRecipientsViewHolder
     * rebuilds one view per entry from it.
     */
    private final List<TripSharingRecipient> sharingRecipients;
    private final WeakReference<TripShareListener> listener;

    public SharingRecipientsData(List<TripSharingRecipient> sharingRecipients, TripShareListener listener) {
        this.sharingRecipients = sharingRecipients;
        this.listener = new WeakReference<>(listener);
    }

    public TripShareListener getListener() {
        return listener.get();
    }

    public List<TripSharingRecipient> getSharingRecipients() {
        return sharingRecipients;
    }
}
