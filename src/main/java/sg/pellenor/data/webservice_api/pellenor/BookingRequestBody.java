/*
 * Builds OkHttp request bodies for the booking endpoints. Each public method copies an access
 * token and call-specific values from its arguments or booking entities into a fresh JSONObject,
 * then serializes it and wraps it with the media type supplied by the shared OkHttpWrapper. The
 * wrapper is the only state the methods share, so they can be called in any order. Most builders
 * log the body through withoutToken, which strips the token from a copy first. JSON failures reach
 * the caller as JSONException.
 */
package sg.pellenor.data.webservice_api.pellenor;

import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingsListRequestEntity;
import sg.pellenor.data.webservice_api.wrapper.OkHttpWrapper;
import sg.pellenor.helpers.DateTimeUtils;

/**
 * Eagerly created singleton: the constructor is private, so callers get the one instance through
 * getInstance.
 */
public class BookingRequestBody {

    /**
     * Created when the class is initialized, so every getInstance call returns this same object
     * without any locking.
     */
    private static BookingRequestBody ourInstance = new BookingRequestBody();
    /**
     * Resolved once in the constructor; every builder asks it for the media type of the body it
     * returns.
     */
    private final OkHttpWrapper okHttpWrapper;

    private BookingRequestBody() {
        okHttpWrapper = OkHttpWrapper.getInstance();
    }

    public static BookingRequestBody getInstance() {
        return ourInstance;
    }

    // Copy of the body without the access token, for logging.
    private static String withoutToken(JSONObject json) throws JSONException {
        // Round-trips through the string form so that removing the key changes only this copy; the
        // body actually sent still carries the token.
        JSONObject copy = new JSONObject(json.toString());
        copy.remove("token");
        return copy.toString();
    }


    /**
     * Paging request for a booking list: status, offset and page are copied unchanged from the
     * request entity. Unlike most builders here, it writes nothing to the log.
     */
    public RequestBody createGetDraftBookingsRequestBody(String accessToken, BookingsListRequestEntity requestEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", accessToken);
        jsonObject.put("status", requestEntity.getStatus());
        jsonObject.put("offset", requestEntity.getOffset());
        jsonObject.put("page", requestEntity.getPage());
        // The returned body is the compact serialized JSON string, tagged with the wrapper's media
        // type.
        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        return RequestBody.create(JSONParser, jsonObject.toString());
    }

    /**
     * The id is sent under booking_group_id, so callers pass a group id even though the parameter
     * is called bookingId.
     */
    public RequestBody createConfirmMoreTime(String accessToken, int bookingId) throws JSONException {
        JSONObject jsonBooking = new JSONObject();
        jsonBooking.put("token", accessToken);
        jsonBooking.put("booking_group_id", bookingId);

        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        Log.e("ConfirmMoreTime", "=> " + withoutToken(jsonBooking));
        return RequestBody.create(JSONParser, jsonBooking.toString());

    }

    /**
     * The code is put as given; org.json drops a key whose value is null, so a null code leaves
     * promotion_code out of the body.
     */
    public RequestBody createPromotionRequestBody(String accessToken, int bookingId, String code) throws JSONException {
        JSONObject jsonBooking = new JSONObject();
        jsonBooking.put("token", accessToken);
        jsonBooking.put("booking_group_id", bookingId);
        jsonBooking.put("promotion_code", code);

        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        Log.e("BODY Promotion GROUP", "=> " + withoutToken(jsonBooking));
        return RequestBody.create(JSONParser, jsonBooking.toString());

    }

    /**
     * Any status string is passed through unchecked under booking_status; createStatus below sends
     * the fixed value offer_accepted instead.
     */
    public RequestBody createUpdateBookingGroupStatusRequestBody(String accessToken, int bookingId, String status) throws JSONException {
        JSONObject jsonBooking = new JSONObject();
        jsonBooking.put("token", accessToken);
        jsonBooking.put("booking_group_id", bookingId);
        jsonBooking.put("booking_status", status);

        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        Log.e("BODY UPDATE GROUP", "=> " + withoutToken(jsonBooking));
        return RequestBody.create(JSONParser, jsonBooking.toString());

    }


    /**
     * Serializes each entity in bookingsList into one element of booking_data, in list order; an
     * empty list gives an empty array. Each entity needs at least one to-address, or get(0) throws
     * IndexOutOfBoundsException. Entities with an empty airport type are changed in place by
     * resetAddons, so the caller's objects are modified as a side effect.
     */
    public RequestBody createSaveBookingsAsDraftRequestBody(String accessToken, ArrayList<BookingEntity> bookingsList, boolean isDraft) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", accessToken);
        // Both branches amount to putting isDraft directly, so draft is always present as a
        // boolean.
        if (isDraft)
            jsonObject.put("draft", true);
        else
            jsonObject.put("draft", false);


        JSONArray jsonBookingData = new JSONArray();

        for (BookingEntity item : bookingsList) {
            JSONObject jsonBooking = new JSONObject();
            jsonBooking.put("type", item.getType());
            jsonBooking.put("passengers", item.getNumberOfPassengers());
            jsonBooking.put("more_info", item.getMoreInfo());

            String airport_type = item.getAirportType();
            jsonBooking.put("airport_type", airport_type);
            // is_airport is derived from the same value: null or "" gives false, any other string
            // gives true.
            jsonBooking.put("is_airport", !TextUtils.isEmpty(airport_type));
            // resetAddons runs before the add-on getters below are read, so a non-airport booking
            // sends the values left after the reset. Moving this call below the puts would send
            // the unreset values instead.
            if (TextUtils.isEmpty(airport_type)) {
                item.resetAddons();
            }
            jsonBooking.put("luggage", item.getLuggage());
            jsonBooking.put("meet_and_greet", item.getMeet_and_greet());
            jsonBooking.put("box_water", item.getBox_water());
            jsonBooking.put("storage_space", item.getStorage_space());
            jsonBooking.put("option_water", item.getOption_water());
            jsonBooking.put("number_box_water", item.getNumber_box_water());
            jsonBooking.put("amount_option_water", item.getAmount_option_water());
            jsonBooking.put("distance", item.getDistance());
            Log.e("TAG", "=== Extra:" + item.getExtra_location() + " Distan: " + item.getDistance());
            jsonBooking.put("extra_location", item.getExtra_location());

            JSONArray jsonPickUp = new JSONArray();
            JSONObject jsonFromAddress = new JSONObject();
            // The pick-up comes from the first entry of the to-addresses list and is labelled
            // pick-up-0; this body has no separate from-address.
            jsonFromAddress.put("lat", item.getToAddresses().get(0).getLat());
            jsonFromAddress.put("lng",  item.getToAddresses().get(0).getLng());
            jsonFromAddress.put("place", item.getToAddresses().get(0).getAddress());
            jsonFromAddress.put("type", "pick-up-0");
            jsonFromAddress.put("option",  item.getToAddresses().get(0).getOption());
            jsonPickUp.put(jsonFromAddress);
            jsonBooking.put("pick_up", jsonPickUp);

            // With N addresses, index 0 is the pick-up, index N-1 the drop-off, and indices 1 to
            // N-2 the extra stops. For N = 1, the single address is both pick-up and drop-off.
            int sizeData = item.getToAddresses().size();

            JSONArray jsonDropOff = new JSONArray();
            JSONObject jsonDropOffAddress = new JSONObject();
            jsonDropOffAddress.put("lat", item.getToAddresses().get(sizeData - 1).getLat());
            jsonDropOffAddress.put("lng", item.getToAddresses().get(sizeData - 1).getLng());
            jsonDropOffAddress.put("place", item.getToAddresses().get(sizeData - 1).getAddress());
            // The drop-off keeps the pick-up- prefix with its own index: with 4 addresses it is
            // labelled pick-up-3.
            jsonDropOffAddress.put("type", "pick-up-" + (sizeData - 1));
            jsonDropOffAddress.put("option",  item.getToAddresses().get(sizeData - 1).getOption());
            jsonDropOff.put(jsonDropOffAddress);
            jsonBooking.put("drop_off", jsonDropOff);

            JSONArray jsonPickUpMore = new JSONArray();

            // Only lists of three or more have middle stops. With 4 addresses, x takes the values
            // 1 and 2, giving pick-up-1 and pick-up-2. pick_up_more is put even when it stays
            // empty.
            if (sizeData >= 3) {
                for (int x = 1; x < sizeData - 1; x++) {
                    JSONObject jsonPickMore = new JSONObject();
                    jsonPickMore.put("lat",  item.getToAddresses().get(x).getLat());
                    jsonPickMore.put("lng",  item.getToAddresses().get(x).getLng());
                    jsonPickMore.put("place", item.getToAddresses().get(x).getAddress());
                    jsonPickMore.put("type", "pick-up-" + x);
                    jsonPickMore.put("option", item.getToAddresses().get(x).getOption());
                    jsonPickUpMore.put(jsonPickMore);
                }

            }
            jsonBooking.put("pick_up_more", jsonPickUpMore);

            // The match is exact and case-sensitive: "Time" and "Trip" get their own date fields,
            // and every other value falls to the term branch. getType must not be null here.
            if (item.getType().equals("Time")) {
                // Dates are formatted yyyy-MM-dd. Times are passed to DateTimeUtils with input
                // pattern "hh:mm a" and output pattern "HH:mm", with the last flag false.
                jsonBooking.put("date_time",  DateTimeUtils.getStringDate(item.getTripDateTime(), "yyyy-MM-dd"));
                jsonBooking.put("time_end_time", DateTimeUtils.convertUTCDateTimeToLocalDateTime(item.getTimeHoursEnd(), "hh:mm a", "HH:mm", false));
                jsonBooking.put("time_start_time", DateTimeUtils.convertUTCDateTimeToLocalDateTime(item.getTimeHoursStart(), "hh:mm a", "HH:mm", false));
                jsonBooking.put("hours", item.getNumberOfHours());
            } else if (item.getType().equals("Trip")) {
                jsonBooking.put("date_trip",  DateTimeUtils.getStringDate(item.getTripDateTime(), "yyyy-MM-dd"));
                jsonBooking.put("time_trip", DateTimeUtils.convertUTCDateTimeToLocalDateTime(item.getTripHours(), "hh:mm a", "HH:mm", false));
            } else {
                // Term bookings send a start and end date, the term hours as stored, and the
                // day-type label itself.
                jsonBooking.put("date_start_term", DateTimeUtils.getStringDate(item.getTermDateStart(), "yyyy-MM-dd"));
                jsonBooking.put("date_end_term",  DateTimeUtils.getStringDate(item.getTermDateEnd(), "yyyy-MM-dd"));
                jsonBooking.put("time_term", item.getTermHours());
                jsonBooking.put("number_of_day_type", item.getDayTypeTerm());
                // Maps the day-type label to a number: "Mon - Fri" gives 1, "Mon - Sat" gives 2,
                // and any other label gives 3. getDayTypeTerm must be non-null.
                if (item.getDayTypeTerm().equals("Mon - Fri")) {
                    jsonBooking.put("number_of_day", 1);
                } else if (item.getDayTypeTerm().equals("Mon - Sat")) {
                    jsonBooking.put("number_of_day", 2);
                } else {
                    jsonBooking.put("number_of_day", 3);
                }
            }



            jsonBookingData.put(jsonBooking);
        }

        // booking_data is attached after the loop, so the body and the log line below hold the
        // complete array.
        jsonObject.put("booking_data", jsonBookingData);
        Log.e("TAG", "CreateSaveBookingsAsDraftRequestBody BODY BOOKING====: "+  withoutToken(jsonObject));
        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        return RequestBody.create(JSONParser, jsonObject.toString());
    }

    /**
     * Adds one booking to an existing group, identified by booking_group_id. Lowercase "time"
     * selects the hourly shape with a locations list; any other type is sent as "trip".
     * Coordinates are converted to strings and sent under lat and long, unlike the numeric lat and
     * lng in the draft body.
     */
    public RequestBody createAddNewBookingRequestBody(String accessToken, BookingEntity bookingEntity) throws JSONException {
        JSONObject bookingObject = new JSONObject();
        bookingObject.put("token", accessToken);
        bookingObject.put("booking_group_id", bookingEntity.getBookingGroupId());

        if (bookingEntity.getType().equals("time")) {
            bookingObject.put("type", "time");
            // start_date and end_date are the entity's strings as stored; no date formatting is
            // applied here.
            bookingObject.put("start_date", bookingEntity.getStartDateTime());
            bookingObject.put("end_date", bookingEntity.getEndDateTime());
            bookingObject.put("passengers", bookingEntity.getNumberOfPassengers());
            bookingObject.put("hours", bookingEntity.getNumberOfHours());
            JSONArray locationsArray = new JSONArray();
            // Each to-address becomes one location, in list order; an empty list gives an empty
            // locations array.
            for (AddressEntity addressEntity : bookingEntity.getToAddresses()) {
                JSONObject addressObj = new JSONObject();
                addressObj.put("address", addressEntity.getAddress());
                addressObj.put("lat", String.valueOf(addressEntity.getLat()));
                addressObj.put("long", String.valueOf(addressEntity.getLng()));
                locationsArray.put(addressObj);
            }
            bookingObject.put("locations", locationsArray);
        } else {
            bookingObject.put("type", "trip");
            bookingObject.put("start_date", bookingEntity.getStartDateTime());
            bookingObject.put("passengers", bookingEntity.getNumberOfPassengers());
            // The trip shape needs a non-null from-address; the to-addresses then form the to
            // array in order.
            JSONObject fromAddressObj = new JSONObject();
            fromAddressObj.put("address", bookingEntity.getFromAddress().getAddress());
            fromAddressObj.put("lat", String.valueOf(bookingEntity.getFromAddress().getLat()));
            fromAddressObj.put("long", String.valueOf(bookingEntity.getFromAddress().getLng()));
            bookingObject.put("from", fromAddressObj);

            JSONArray toAddressArray = new JSONArray();
            for (AddressEntity addressEntity : bookingEntity.getToAddresses()) {
                JSONObject toAddressObj = new JSONObject();
                toAddressObj.put("address", addressEntity.getAddress());
                toAddressObj.put("lat", String.valueOf(addressEntity.getLat()));
                toAddressObj.put("long", String.valueOf(addressEntity.getLng()));
                toAddressArray.put(toAddressObj);
            }
            bookingObject.put("to", toAddressArray);
            // The return leg is added only when the return date-time is non-empty, and then
            // getReturnAddress must be non-null. When added, return and return_date always appear
            // together.
            if (!TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                JSONObject returnObj = new JSONObject();
                returnObj.put("address", bookingEntity.getReturnAddress().getAddress());
                returnObj.put("lat", String.valueOf(bookingEntity.getReturnAddress().getLat()));
                returnObj.put("long", String.valueOf(bookingEntity.getReturnAddress().getLng()));
                bookingObject.put("return", returnObj);
                bookingObject.put("return_date", bookingEntity.getReturnDateTime());
            }
        }

        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        return RequestBody.create(JSONParser, bookingObject.toString());
    }

    /**
     * Builds the same two body shapes as createAddNewBookingRequestBody, but identifies the single
     * booking by booking_id instead of a group id, and logs the result without the token.
     */
    public RequestBody createUpdateBookingRequestBody(String accessToken, BookingEntity bookingEntity) throws JSONException {
        JSONObject bookingObject = new JSONObject();
        bookingObject.put("token", accessToken);
        bookingObject.put("booking_id", bookingEntity.getBookingId());

        if (bookingEntity.getType().equals("time")) {
            bookingObject.put("type", "time");
            bookingObject.put("start_date", bookingEntity.getStartDateTime());
            bookingObject.put("end_date", bookingEntity.getEndDateTime());
            bookingObject.put("passengers", bookingEntity.getNumberOfPassengers());
            bookingObject.put("hours", bookingEntity.getNumberOfHours());
            JSONArray locationsArray = new JSONArray();
            for (AddressEntity addressEntity : bookingEntity.getToAddresses()) {
                JSONObject addressObj = new JSONObject();
                addressObj.put("address", addressEntity.getAddress());
                addressObj.put("lat", String.valueOf(addressEntity.getLat()));
                addressObj.put("long", String.valueOf(addressEntity.getLng()));
                locationsArray.put(addressObj);
            }
            bookingObject.put("locations", locationsArray);
        } else {
            bookingObject.put("type", "trip");
            bookingObject.put("start_date", bookingEntity.getStartDateTime());
            bookingObject.put("passengers", bookingEntity.getNumberOfPassengers());
            JSONObject fromAddressObj = new JSONObject();
            fromAddressObj.put("address", bookingEntity.getFromAddress().getAddress());
            fromAddressObj.put("lat", String.valueOf(bookingEntity.getFromAddress().getLat()));
            fromAddressObj.put("long", String.valueOf(bookingEntity.getFromAddress().getLng()));
            bookingObject.put("from", fromAddressObj);

            JSONArray toAddressArray = new JSONArray();
            for (AddressEntity addressEntity : bookingEntity.getToAddresses()) {
                JSONObject toAddressObj = new JSONObject();
                toAddressObj.put("address", addressEntity.getAddress());
                toAddressObj.put("lat", String.valueOf(addressEntity.getLat()));
                toAddressObj.put("long", String.valueOf(addressEntity.getLng()));
                toAddressArray.put(toAddressObj);
            }
            bookingObject.put("to", toAddressArray);
            if (!TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                JSONObject returnObj = new JSONObject();
                returnObj.put("address", bookingEntity.getReturnAddress().getAddress());
                returnObj.put("lat", String.valueOf(bookingEntity.getReturnAddress().getLat()));
                returnObj.put("long", String.valueOf(bookingEntity.getReturnAddress().getLng()));
                bookingObject.put("return", returnObj);
                bookingObject.put("return_date", bookingEntity.getReturnDateTime());
            }
        }

        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        Log.e("BOOKING", "=> " + withoutToken(bookingObject));
        return RequestBody.create(JSONParser, bookingObject.toString());
    }

    /**
     * Deletion identifies one booking by booking_id, not by its group.
     */
    public RequestBody createDeleteBookingRequestBody(String accessToken, int bookingId) throws JSONException {
        JSONObject jsonBooking = new JSONObject();
        jsonBooking.put("token", accessToken);
        jsonBooking.put("booking_id", bookingId);

        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        Log.e("DELETE JOB", "=> " + withoutToken(jsonBooking));
        return RequestBody.create(JSONParser, jsonBooking.toString());
    }

    /**
     * payment_methods always carries paymentMethodType as given. amount, reference_number and
     * payment_id are added only when their argument is non-empty, so null and "" both leave the
     * key out.
     */
    public RequestBody createPayment(String accessToken, int bookingGroupId, String paymentMethodType, String amountPayment, String referenceNumber, String id) throws JSONException {
        JSONObject paymentObject = new JSONObject();
        paymentObject.put("token", accessToken);
        paymentObject.put("booking_group_id", bookingGroupId);
        paymentObject.put("payment_methods", paymentMethodType);
        if (!TextUtils.isEmpty(amountPayment)) {
            // amountPayment must parse as a float, or NumberFormatException escapes this method.
            // For example, "12.50" becomes 12.5, and that same value is sent under both amount and
            // payment_amount.
            float amount = Float.parseFloat(amountPayment);
            paymentObject.put("amount", amount);
            paymentObject.put("payment_amount", amount);
        }
        if (!TextUtils.isEmpty(referenceNumber)) {
            paymentObject.put("reference_number", referenceNumber);
        }

        if (!TextUtils.isEmpty(id)) {
            paymentObject.put("payment_id", id);
        }

        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        Log.e("Payment request", "" + withoutToken(paymentObject));
        return RequestBody.create(JSONParser, paymentObject.toString());
    }

    /**
     * Marks the group as offer_accepted; unlike createUpdateBookingGroupStatusRequestBody, the
     * caller cannot choose the status.
     */
    public RequestBody createStatus(String accessToken, int bookingGroupId) throws JSONException {
        JSONObject paymentObject = new JSONObject();
        paymentObject.put("token", accessToken);
        paymentObject.put("booking_group_id", bookingGroupId);
        paymentObject.put("booking_status", "offer_accepted");
        MediaType JSONParser = okHttpWrapper.buildJSonParse();
        Log.e("Status request", "" + withoutToken(paymentObject));
        return RequestBody.create(JSONParser, paymentObject.toString());
    }
}
