/*
 * Carries only a weakly held listener for the auto-share row, so this data object does not keep
 * the listener reachable.
 */
package com.pelratra.android.trips.share.items;

import com.pelratra.android.trips.share.listeners.TripShareListener;

import java.lang.ref.WeakReference;

public class AutoShareData {

    private final WeakReference<TripShareListener> listener;


    public AutoShareData(TripShareListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public TripShareListener getListener() {
        return listener.get();
    }

}
