// Stand-in for com.google.android.gms:play-services-location (not served on Maven Central): only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;

/** One delivery of location updates. */
public final class LocationResult {

    private final Location lastLocation;

    LocationResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
