// Stand-in for Google Maps (a renderer whose served builds need AndroidX): see README.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
