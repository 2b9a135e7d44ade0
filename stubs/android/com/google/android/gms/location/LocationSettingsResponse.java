// Stand-in for com.google.android.gms:play-services-location (not served on Maven Central): only the members this app calls.
package com.google.android.gms.location;

/** The successful answer of SettingsClient.checkLocationSettings. */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
