/*
 * Holds relative endpoint paths for booking and booking-group calls. List and detail endpoints are
 * String.format templates whose %s slots are filled in order, while the others are plain paths.
 */
package sg.pellenor.data.webservice_api.pellenor;

/**
 * This class represents all apis relating to booking
 */
public class BookingApi {
    //bookings api
    public static final String ADD_NEW_BOOKING_API = "/booking/new";
    public static final String ADD_NEW_BOOKINGGROUP_API = "/booking-group/new";
    public static final String DELETE_BOOKING_API = "/booking/delete";
    public static final String UPDATE_BOOKING_API = "/booking/update";
    /**
     * Holds the same path as PAYMENT_UPDATE_STATUS.
     */
    public static final String UPDATE_BOOKING_GROUP_STATUS_API = "/booking-group/update-status";
    /**
     * Four slots in order: token, status, offset, page. The COMPLETED constant below is the same
     * string, so callers tell the two apart only by the status they pass.
     */
    public static final String GET_BOOKING_GROUPS_LIST_API = "/booking-group/list?token=%s&status=%s&offset=%s&page=%s";
    public static final String GET_BOOKING_GROUPS_LIST_API_COMPLETED = "/booking-group/list?token=%s&status=%s&offset=%s&page=%s";
    /**
     * Slots in order: session token, then booking group id.
     */
    public static final String GET_BOOKING_GROUP_DETAIL_API = "/booking-group/detail?token=%s&booking_group_id=%s";

    public static final String PAYMENT_API = "/booking-group/payment";

    public static final String PAYMENT_UPDATE_STATUS = "/booking-group/update-status";

    public static final String CONFIRM_ANOTHER_TIME = "/booking-group/confirm-another-time";
    public static final String CONFIRM_MORE_TIME = "/booking-group/give-more-minutes";
    public static final String DOWNLOAD_FILE_API = "/booking/file";


}
