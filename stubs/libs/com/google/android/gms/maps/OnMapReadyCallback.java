// Stand-in for the Google Maps SDK (play-services-maps): the registry serves only its AndroidX
// builds, which the support-library code can't use.
package com.google.android.gms.maps;

/**
 * Told when a map fragment's {@link GoogleMap} can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
