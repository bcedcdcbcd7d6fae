/*
 * Caches two paged lists of booking groups, oncoming and completed. It also keeps each list's
 * server-reported total and its last request parameters. addData sends a response to one side
 * according to the request's isOncoming flag. A first page replaces that side's list, and later
 * pages append to it. Only completed loads notify the listener that was registered with
 * setIOnCompletedJobSuccess and cleared with removeCompletedJob.
 */
package com.pellenor.customer.storage;

import com.pellenor.customer.interfaces.IOnCompletedJobSuccess;

import java.util.ArrayList;

import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;
import sg.pellenor.data.entities.BookingsListRequestEntity;

public class YourJobStorage {
    private static YourJobStorage ourInstance;

    /**
     * Getters return these live lists, so callers see pages as they are appended.
     */
    private ArrayList<BookingGroupEntity> onComingBookings = new ArrayList<>();
    private ArrayList<BookingGroupEntity> completedBookings = new ArrayList<>();

    public int getOnComingTotal() {
        return onComingTotal;
    }

    /**
     * Holds the total from the last oncoming response. resetData does not clear it.
     */
    private int onComingTotal;
    public int getCompletedTotal() {
        return completedTotal;
    }

    private int completedTotal;

    /**
     * The constructor flag marks which side each parameter object describes. addData passes each
     * incoming request to setData on the matching object.
     */
    private BookingsListRequestEntity onComingRequestParams = new BookingsListRequestEntity(true);
    private BookingsListRequestEntity completedRequestParams = new BookingsListRequestEntity(false);

    public static YourJobStorage getInstance() {
        if (ourInstance == null) {
            ourInstance = new YourJobStorage();
        }

        return ourInstance;
    }

    private YourJobStorage() {
    }

    /**
     * For example, with page 1 of 10 items, the list is cleared and then holds 10. With page 2 of
     * 10 more items, it holds 20. Any page number at or below 1 counts as a fresh load.
     */
    public void addData(BookingGroupsListEntity bookingGroupsList, BookingsListRequestEntity bookingsListRequestEntity) {
        if (bookingsListRequestEntity.isOncoming()) {
            onComingRequestParams.setData(bookingsListRequestEntity);
            onComingTotal = bookingGroupsList.getTotal();
            if (bookingGroupsList.getCurrentPage() <= 1)
                onComingBookings.clear();
            onComingBookings.addAll(bookingGroupsList.getData());
        } else {
            completedRequestParams.setData(bookingsListRequestEntity);
            completedTotal = bookingGroupsList.getTotal();
            if (bookingGroupsList.getCurrentPage() <= 1)
                completedBookings.clear();
            completedBookings.addAll(bookingGroupsList.getData());
            // The callback runs after the completed list and its total are updated. Oncoming loads
            // fire no callback.
            if (mIOnCompletedJobSuccess != null)
                mIOnCompletedJobSuccess.onCompletedJobSuccess();
        }
    }

    public ArrayList<BookingGroupEntity> getOnComingBookings() {
        return onComingBookings;
    }

    public ArrayList<BookingGroupEntity> getCompletedBookings() {
        return completedBookings;
    }

    public BookingsListRequestEntity getOnComingRequestParams() {
        return onComingRequestParams;
    }

    public BookingsListRequestEntity getCompletedRequestParams() {
        return completedRequestParams;
    }

    private IOnCompletedJobSuccess mIOnCompletedJobSuccess;

    public void setIOnCompletedJobSuccess(IOnCompletedJobSuccess IOnCompletedJobSuccess) {
        mIOnCompletedJobSuccess = IOnCompletedJobSuccess;
    }

    /**
     * Drops the listener, so later completed loads call nothing until one is set again.
     */
    public void removeCompletedJob(){
        mIOnCompletedJobSuccess = null;
    }

    /**
     * Clears both lists and request parameters but keeps the totals and the registered listener.
     */
    public void resetData() {
        onComingBookings.clear();
        completedBookings.clear();

        onComingRequestParams.resetData();
        completedRequestParams.resetData();
    }
}
