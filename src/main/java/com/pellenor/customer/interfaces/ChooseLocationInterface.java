/*
 * Callbacks for swapping two location positions or removing a location.
 */
package com.pellenor.customer.interfaces;

public interface ChooseLocationInterface {
    void onUserSwapLocation(int from, int to);

    void onUserRemoveLocation();
}
