// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps SDK (play-services-maps), whose map runs
// only inside Google Play services (not rebuilt). A camera move, resolved against the map (its camera and
// view size) when moveCamera or animateCamera applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Resolver {
        CameraPosition resolve(GoogleMap map);
    }

    private final Resolver resolver;
    /** A fit of bounds into the map view's own size: it waits for the view's first layout. */
    private final boolean needsViewSize;

    CameraUpdate(Resolver resolver, boolean needsViewSize) {
        this.resolver = resolver;
        this.needsViewSize = needsViewSize;
    }

    CameraPosition resolve(GoogleMap map) {
        return resolver.resolve(map);
    }

    boolean needsViewSize() {
        return needsViewSize;
    }
}
