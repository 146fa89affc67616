// Stand-in for com.google.android.gms.maps.model.RoundCap of the Google Maps SDK (play-services-maps), whose map runs
// only inside Google Play services (not rebuilt). A round end of a polyline.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
    public RoundCap() {
    }
}
