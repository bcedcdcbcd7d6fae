// Stand-in for the Google Maps SDK (play-services-maps): the registry serves only its AndroidX
// builds, which the support-library code can't use. Nothing is drawn: the map keeps its markers
// and camera in memory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map behind a {@link SupportMapFragment}: its markers, camera and click listener.
 */
public class GoogleMap {

    private static final float MAX_ZOOM = 21f;

    /**
     * Told when the map area is tapped.
     */
    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /**
     * Moves the camera at once: a target keeps the given zoom, bounds centre the camera and take
     * the closest zoom at which a 256-pixel world still shows their wider span.
     */
    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds bounds = update.bounds;
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            cameraTarget = new LatLng(bounds.southwest.latitude + latSpan / 2,
                    bounds.southwest.longitude + lngSpan / 2);
            double span = Math.max(latSpan * 2, lngSpan);
            cameraZoom = span > 0 ? (float) Math.min(MAX_ZOOM, Math.log(360 / span) / Math.log(2)) : MAX_ZOOM;
        } else {
            cameraTarget = update.target;
            cameraZoom = Math.min(MAX_ZOOM, update.zoom);
        }
    }

    /**
     * Nothing is drawn, so the padding has nothing to shift.
     */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * A tap on the blank map area lands on the camera's target.
     */
    void performMapClick() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(cameraTarget);
        }
    }
}
