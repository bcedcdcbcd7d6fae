// Stand-in for Google Places (play-services-places, GeoDataClient API): the registry does not
// serve it, and play-services-location 15.0.1 does not hold these classes.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place: its name, address and position.
 */
public interface Place {

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
