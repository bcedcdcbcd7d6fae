/*
 * Callbacks for a current-location lookup and a successful booking, without extending BaseView.
 */
package com.pellenor.customer.view;

import sg.pellenor.data.entities.AddressEntity;

public interface MainBookingView {

    void onGetCurrentLocationSuccess(AddressEntity addressEntity);

    void onBookSuccess();

}
