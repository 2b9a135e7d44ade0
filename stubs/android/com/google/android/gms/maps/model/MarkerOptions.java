// Stand-in for com.google.android.gms:play-services-maps (not served on Maven Central): only the members this app calls.
package com.google.android.gms.maps.model;

/** Describes a marker to add to a map. */
public final class MarkerOptions {

    private LatLng position;
    private boolean draggable;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        // Ignored here; markers never drag.
        this.draggable = draggable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
