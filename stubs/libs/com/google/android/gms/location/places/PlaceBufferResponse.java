// Stand-in for Google Places (play-services-places, GeoDataClient API): the registry does not
// serve it, and play-services-location 15.0.1 does not hold these classes.
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.List;

/**
 * The places a query answered, held until released.
 */
public class PlaceBufferResponse {

    private final List<Place> places;

    public PlaceBufferResponse(List<Place> places) {
        this.places = new ArrayList<>(places);
    }

    public Place get(int index) {
        return places.get(index);
    }

    public void release() {
        places.clear();
    }
}
