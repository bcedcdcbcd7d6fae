/*
 * Converts address search results into AddressModel objects. It works through one shared instance
 * that getInstance creates on first use.
 */
package com.pellenor.customer.mappers;

import com.pellenor.customer.models.AddressModel;

import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.SearchAddressEntity;

public class GoogleDataMapper {

    private static GoogleDataMapper instance = null;

    private GoogleDataMapper() {

    }

    public static GoogleDataMapper getInstance() {
        if (instance == null) {
            instance = new GoogleDataMapper();
        }
        return instance;
    }

    /**
     * Returns a new list with one AddressModel per entry, in order, copying the address text,
     * latitude and longitude. A null result, or one with no addresses, gives an empty list rather
     * than null.
     */
    public ArrayList<AddressModel> transformAddressesFromActor(SearchAddressEntity actor) {
        ArrayList<AddressModel> addresses = new ArrayList<>();

        if (actor != null && !actor.getAddresses().isEmpty()) {
            for (AddressEntity addressActor : actor.getAddresses()) {
                AddressModel address = new AddressModel();
                address.setAddress(addressActor.getAddress());
                address.setLat(addressActor.getLat());
                address.setLng(addressActor.getLng());

                addresses.add(address);
            }
        }
        return addresses;
    }
}
