// Stand-in for the Google Maps SDK (play-services-maps): the registry serves only its AndroidX
// builds, which the support-library code can't use.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker's icon.
 */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
