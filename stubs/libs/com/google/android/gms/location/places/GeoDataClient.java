// Stand-in for Google Places (play-services-places, GeoDataClient API): the registry does not
// serve it, and play-services-location 15.0.1 does not hold these classes.
package com.google.android.gms.location.places;

/**
 * Client for place data. The app creates one and asks it nothing: its place searches go to the
 * Google web APIs instead.
 */
public class GeoDataClient {

    GeoDataClient() {
    }
}
