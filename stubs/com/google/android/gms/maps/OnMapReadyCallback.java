// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps SDK (play-services-maps), whose map
// runs only inside Google Play services (not rebuilt). Told of the map once its view exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
