// Stand-in for Google Places (play-services-places, GeoDataClient API): the registry does not
// serve it, and play-services-location 15.0.1 does not hold these classes.
package com.google.android.gms.location.places;

import android.content.Context;

/**
 * Entry point to the Places clients.
 */
public final class Places {

    private Places() {
    }

    /**
     * @param options unused: the app passes null, and the stand-in takes no options
     */
    public static GeoDataClient getGeoDataClient(Context context, Object options) {
        return new GeoDataClient();
    }
}
