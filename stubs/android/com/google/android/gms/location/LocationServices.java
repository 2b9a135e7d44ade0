// Stand-in for com.google.android.gms:play-services-location (not served on Maven Central): only the members this app calls.
package com.google.android.gms.location;

import android.app.Activity;

/** Entry point for the location clients. */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
