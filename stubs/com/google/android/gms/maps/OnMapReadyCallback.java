// Stand-in for the Google Maps SDK's OnMapReadyCallback (play-services-maps, which no registry
// here serves).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
