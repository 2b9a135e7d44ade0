// Stand-in for com.google.android.gms:play-services-maps (not served on Maven Central): only the members this app calls.
package com.google.android.gms.maps.model;

/** Where the map camera looks and how far it is zoomed in. */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
