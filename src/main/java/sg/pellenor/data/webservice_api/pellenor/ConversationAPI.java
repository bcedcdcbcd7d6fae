/*
 * Path templates for the booking-group conversation endpoints, appended to the environment's base
 * API URL. The history path's two %s slots take the access token, then the booking group id.
 */
package sg.pellenor.data.webservice_api.pellenor;

public class ConversationAPI {

    // **************************************************************************
    // ************************ GET MESSAGES LIST *****************************
    public static final String API_GET_MESSAGES_HISTORY = "/booking-history/list?token=%s&booking_group_id=%s";

    // **************************************************************************
    // ************************* NEW MESSAGE **********************************
    public static final String API_SEND_MESSAGE = "/booking-history/new";

}
