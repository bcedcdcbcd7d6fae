/*
 * Callbacks for booking operations in local and cloud storage: add, edit, delete by group index,
 * and fetch, which returns a booking list locally or a booking group from the cloud.
 */
package com.pellenor.customer.interfaces;

import java.util.ArrayList;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;

public interface BookingInterface {
    void onAddToLocalListener();

    void onAddToCloudListener();

    void onEditAtLocalListener(BaseEntity bookingEntity);

    void onEditOnCloudListener(BaseEntity bookingGroupEntity);

    void onDeleteAtLocalListener(int groupIndex);

    void onDeteteOnCloudListener(int groupIndex);

    void onGetFromLocalListener(ArrayList<BookingEntity> myBookings);

    void onGetFromCloudListener(BookingGroupEntity myBookings);
}
