/*
 * Callback for a tap on a saved address, passing the whole list and the tapped position.
 */
package com.pellenor.customer.adapters.place_autocomplete;

import java.util.ArrayList;

public interface SavedPlaceListener {
    void onSavedPlaceClick(ArrayList<SavedAddress> arraySavedAddress, int pos);
}
