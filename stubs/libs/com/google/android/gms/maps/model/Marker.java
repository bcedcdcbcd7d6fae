// Stand-in for the Google Maps SDK (play-services-maps): the registry serves only its AndroidX
// builds, which the support-library code can't use.
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map: its title, icon, position and visibility.
 */
public final class Marker {

    private final String title;
    private final BitmapDescriptor icon;
    private LatLng position;
    private boolean visible = true;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
