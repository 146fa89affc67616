/*
 * Carries only a weakly held listener for the email-share row, so this data object does not keep
 * the listener reachable.
 */
package com.pelratra.android.trips.share.items;

import com.pelratra.android.trips.share.listeners.TripShareListener;

import java.lang.ref.WeakReference;

public class EmailShareData {

    private WeakReference<TripShareListener> listener;

    public EmailShareData(TripShareListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public TripShareListener getListener() {
        return listener.get();
    }

}
