/*
 * Holds a place's formatted address and coordinates. The place id can be set but not read back,
 * and lat and lng stay 0.0 until they are set.
 */
package sg.pellenor.data.entities;

/**
 * The details of one Google place: its address and position.
 */
public class PlaceDetailEntity {
    private String placeId;
    private String formatAddress;
    private double lat;
    private double lng;

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
