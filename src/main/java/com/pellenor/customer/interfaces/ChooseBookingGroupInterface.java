/*
 * Callbacks reporting a chosen booking group or booking, by ID.
 */
package com.pellenor.customer.interfaces;

public interface ChooseBookingGroupInterface {
    void onChooseBookingGroupListener(int groupID, int homePos);

    void onChooseBookingListener(int groupID, int bookingID, int homePos);
}
