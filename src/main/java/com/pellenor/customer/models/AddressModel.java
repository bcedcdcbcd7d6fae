package com.pellenor.customer.models;

/**
 * An address found by a Google lookup, with its coordinates.
 */
public class AddressModel {
    private String address;
    private double lat;
    private double lng;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
