/*
 * Forwards booking writes, deletes and file-detail lookups to the remote booking API. Each method
 * returns the Observable from BookingApiRequests as it is, so no request starts here, and timing,
 * threading and error handling are whatever that Observable and its subscriber apply.
 */
package sg.pellenor.data.repositories.booking;

import android.content.Context;

import rx.Observable;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.parsers.BookingResponseParser;
import sg.pellenor.data.webservice_api.pellenor.BookingApiRequests;

public class CloudBookingDataStore {
    private Context context;
    private BookingApiRequests bookingRequests;
    private BookingResponseParser entityMapper;

    public CloudBookingDataStore(Context context) {
        this.context = context;
        this.bookingRequests = new BookingApiRequests(context);
        this.entityMapper = BookingResponseParser.getInstance();
    }

    public Observable<BaseEntity> addNewBooking(BookingEntity booking) {
        return bookingRequests.addNewBooking(booking);
    }

    public Observable<BaseEntity> updateBooking(BookingEntity booking) {
        return bookingRequests.updateBooking(booking);
    }

    public Observable<BaseEntity> deleteBooking(int bookingId) {
        return bookingRequests.deleteBooking(bookingId);
    }

    /**
     * The group id, name and type are passed through in the same order. The result is a
     * BookingGroupEntity rather than the BaseEntity the other calls return.
     */
    public Observable<BookingGroupEntity> getFileDetail(int bookingGroupId, String name, String type) {
        return bookingRequests.getFileDetail(bookingGroupId, name, type);
    }
}
