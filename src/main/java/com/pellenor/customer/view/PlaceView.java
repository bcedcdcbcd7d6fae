/*
 * Place search callbacks: autocomplete results and place details with an address string, each with
 * its own BaseException error callback so list and detail failures stay apart.
 */
package com.pellenor.customer.view;

import java.util.ArrayList;

import sg.pellenor.data.entities.PlaceAutocompleteEntity;
import sg.pellenor.data.entities.PlaceDetailEntity;
import sg.pellenor.data.exceptions.BaseException;

public interface PlaceView {

    void onListPlaceResult(ArrayList<PlaceAutocompleteEntity> listPlaces);

    void onPlaceDetailResult(PlaceDetailEntity place, String address);

    void onListPlaceError(BaseException e);

    void onPlaceDetailError(BaseException e);

}
