// Stand-in for com.google.android.gms:play-services-maps (not served on Maven Central): only the members this app calls.
package com.google.android.gms.maps;

/** Gets the map once it is ready. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
