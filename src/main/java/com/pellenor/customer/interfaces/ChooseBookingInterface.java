/*
 * Callback reporting a chosen booking by group and booking position.
 */
package com.pellenor.customer.interfaces;

public interface ChooseBookingInterface {
    void onChooseBookingListener(int groupPos, int bookingPos);
}
