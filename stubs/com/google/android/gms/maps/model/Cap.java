// Stand-in for com.google.android.gms.maps.model.Cap of the Google Maps SDK (play-services-maps), whose map runs only
// inside Google Play services (not rebuilt). The shape at a polyline's end; the stand-in's lines end round
// or square (butt) by it.
package com.google.android.gms.maps.model;

public class Cap {
    Cap() {
    }
}
