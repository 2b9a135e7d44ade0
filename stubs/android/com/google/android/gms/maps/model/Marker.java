// Stand-in for com.google.android.gms:play-services-maps (not served on Maven Central): only the members this app calls.
package com.google.android.gms.maps.model;

/** A marker on a map, at a fixed position. */
public final class Marker {

    private final LatLng position;
    private final Runnable remover;

    /** Made by GoogleMap.addMarker; remover takes this marker off that map. */
    public Marker(LatLng position, Runnable remover) {
        this.position = position;
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }

    public LatLng getPosition() {
        return position;
    }
}
