/*
 * Holds immutable row data for one collaborator: the encoded uid sent back when their edit right
 * changes, the name shown, whether they can edit, and whether the row offers a switch or a fixed
 * label. The listener is held weakly, so getListener returns null once it has been collected.
 */
package com.pelratra.android.trips.share.items;

import com.pelratra.android.trips.share.listeners.TripShareListener;

import java.lang.ref.WeakReference;

public class CollaboratorData {

    private final String encodedUid;
    private final String displayName;
    private final boolean isEditor;
    private final boolean canShowEditSwitch;
    private final WeakReference<TripShareListener> listener;

    public CollaboratorData(String encodedUid, String displayName, boolean isEditor, boolean canShowEditSwitch, TripShareListener listener) {
        this.encodedUid = encodedUid;
        this.displayName = displayName;
        this.isEditor = isEditor;
        this.canShowEditSwitch = canShowEditSwitch;
        this.listener = new WeakReference<>(listener);
    }

    public boolean canShowEditSwitch() {
        return canShowEditSwitch;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEncodedUid() {
        return encodedUid;
    }

    public TripShareListener getListener() {
        return listener.get();
    }

    public boolean isEditor() {
        return isEditor;
    }
}
