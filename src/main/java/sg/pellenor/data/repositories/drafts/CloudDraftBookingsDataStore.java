/*
 * Forwards draft and booking-group requests to the remote booking API through one
 * BookingApiRequests instance. Each call's Observable is returned unchanged, so requests run only
 * as that Observable defines.
 */
package sg.pellenor.data.repositories.drafts;

import android.content.Context;

import java.util.ArrayList;

import rx.Observable;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;
import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.parsers.BookingResponseParser;
import sg.pellenor.data.webservice_api.pellenor.BookingApiRequests;

public class CloudDraftBookingsDataStore {

    private Context context;
    private BookingApiRequests draftsRequests;
    private BookingResponseParser entityMapper;

    public CloudDraftBookingsDataStore(Context context) {
        this.context = context;
        this.draftsRequests = new BookingApiRequests(context);
        this.entityMapper = BookingResponseParser.getInstance();
    }

    public Observable<BookingGroupsListEntity> getBookingGroups(BookingsListRequestEntity requestActor) {
        return draftsRequests.getBookingGroups(requestActor);
    }

    /**
     * The whole list and the isDraft flag go out in one call, which yields a single BookingEntity
     * Observable rather than one per booking.
     */
    public Observable<BookingEntity> saveAsDraft(ArrayList<BookingEntity> bookings, boolean isDraft) {
        return draftsRequests.saveAsDraft(bookings, isDraft);
    }

    public Observable<BaseEntity> updateBookingGroupStatus(int bookingGroupId, String status) {
        return draftsRequests.updateBookingGroupStatus(bookingGroupId, status);
    }

    /**
     * Takes one group id despite the parameter name and passes it to cancelBooking.
     * acceptOfferBookingGroup below follows the same pattern with acceptOfferBooking.
     */
    public Observable<BaseEntity> cancelBookingGroup(int bookingGroupIds) {
        return draftsRequests.cancelBooking(bookingGroupIds);
    }

    public Observable<BaseEntity> acceptOfferBookingGroup(int bookingGroupIds) {
        return draftsRequests.acceptOfferBooking(bookingGroupIds);
    }
}
