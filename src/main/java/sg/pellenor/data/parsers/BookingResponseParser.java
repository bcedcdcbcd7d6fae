/*
 * Turns booking API JSON into booking group entities with their bookings, files and addresses. The
 * paged list parser sends each group to parseJobDetails in its list mode. parseJobDetails also
 * serves the detail shape, and its boolean picks which key names to read.
 * parseBookingGroupDetailFromResponse reads another detail shape in which addresses arrive as
 * embedded JSON text. Required fields are read with throwing getters, so a missing one ends the
 * whole parse with a JSONException, while optional ones use opt getters or isNull guards.
 */
package sg.pellenor.data.parsers;

import android.text.TextUtils;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;
import sg.pellenor.data.entities.FileEntity;

public class BookingResponseParser {
    /**
     * Eager singleton: created when the class loads. The private constructor stops other copies,
     * and no state is kept between calls, so the shared instance can be reused freely.
     */
    private static BookingResponseParser instance = new BookingResponseParser();

    private BookingResponseParser() {
    }

    public static BookingResponseParser getInstance() {
        return instance;
    }

    /**
     * A null input returns an empty list entity rather than null. Otherwise total, per_page,
     * current_page, last_page and the "data" array are required and throw when missing.
     */
    public BookingGroupsListEntity parseDraftBookingGroupsFromResponse(JSONObject data) throws ParseException, JSONException {
        BookingGroupsListEntity bookingGroupsListEntity = new BookingGroupsListEntity();

        if (data != null) {
            bookingGroupsListEntity.setTotal(data.getInt("total"));
            bookingGroupsListEntity.setPerPage(data.getInt("per_page"));
            bookingGroupsListEntity.setCurrentPage(data.getInt("current_page"));
            bookingGroupsListEntity.setLastPage(data.getInt("last_page"));
            // The from and to indexes may be JSON null (for example on an empty page); that case,
            // and a missing key, both become 0 instead of throwing.
            bookingGroupsListEntity.setFrom(data.isNull("from") ? 0 : data.getInt("from"));
            bookingGroupsListEntity.setTo(data.isNull("to") ? 0 : data.getInt("to"));
            JSONArray jsonBookingGroups = data.getJSONArray("data");

            BookingGroupEntity bookingGroupEntity;
            if (jsonBookingGroups.length() > 0) {
                int size = jsonBookingGroups.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonBookingGroup = jsonBookingGroups.getJSONObject(i);
                    // false selects the list-mode keys inside parseJobDetails: "data",
                    // "booking_infos" and "booking_locations".
                    bookingGroupEntity = parseJobDetails(jsonBookingGroup, false);

                    bookingGroupsListEntity.getData().add(bookingGroupEntity);
                }

            }

        }
        return bookingGroupsListEntity;
    }

    /**
     * Builds one group from either the list or the detail shape, with getDetail choosing the key
     * names. The id, user_id, date_execute, discount_type, description and timestamps are
     * required. Money fields are guarded with isNull, which is true both for JSON null and for a
     * missing key, so those fields keep the entity's default value instead of throwing.
     */
    public BookingGroupEntity parseJobDetails(JSONObject jsonBookingGroup, boolean getDetail) throws ParseException, JSONException {
        BookingGroupEntity bookingGroupEntity = new BookingGroupEntity();
        bookingGroupEntity.setId(jsonBookingGroup.getInt("id"));
        bookingGroupEntity.setUserId(jsonBookingGroup.getInt("user_id"));
        bookingGroupEntity.setStartDate(jsonBookingGroup.getString("date_execute"));
        if(!jsonBookingGroup.isNull("total_price"))
            bookingGroupEntity.setTotalPrice(jsonBookingGroup.getDouble("total_price"));
        if(!jsonBookingGroup.isNull("tax"))
            bookingGroupEntity.setTax(jsonBookingGroup.getDouble("tax"));
        if(!jsonBookingGroup.isNull("discount"))
            bookingGroupEntity.setDiscount(jsonBookingGroup.getDouble("discount"));
        bookingGroupEntity.setDiscountType(jsonBookingGroup.getString("discount_type"));
        if(!jsonBookingGroup.isNull("paid"))
            bookingGroupEntity.setPaid(jsonBookingGroup.getDouble("paid"));
        if(!jsonBookingGroup.isNull("deposit"))
            bookingGroupEntity.setDeposit(jsonBookingGroup.getDouble("deposit"));

        // These payment and state flags are kept as raw strings through optString, so a missing
        // key gives an empty string rather than an exception.
        bookingGroupEntity.setDuration(jsonBookingGroup.optString("duration"));
        bookingGroupEntity.setTerm(jsonBookingGroup.optString("payment_term"));
        bookingGroupEntity.setTerm_day(jsonBookingGroup.optString("payment_term_day"));
        bookingGroupEntity.setDueDate(jsonBookingGroup.optString("payment_due_day"));
        bookingGroupEntity.setDraft(jsonBookingGroup.optString("draft"));
        bookingGroupEntity.setInvalid(jsonBookingGroup.optString("invalid"));
        bookingGroupEntity.setPaymentMethods(jsonBookingGroup.optString("payment_methods"));


        bookingGroupEntity.setStatus(jsonBookingGroup.optString("status"));
        bookingGroupEntity.setPromoCode(jsonBookingGroup.optString("promotion_code"));
        bookingGroupEntity.setPromotionValue(jsonBookingGroup.optString("promotion_value"));
        bookingGroupEntity.setRating(jsonBookingGroup.optString("rating"));
        // optInt makes a missing or non-numeric flag 0.
        bookingGroupEntity.setIsAddMoreMinutes(jsonBookingGroup.optInt("is_add_more_minutes"));


        if(!jsonBookingGroup.isNull("payment_status"))
            bookingGroupEntity.setPayment_status(jsonBookingGroup.getString("payment_status"));

        bookingGroupEntity.setDescription(jsonBookingGroup.getString("description"));
        bookingGroupEntity.setCreatedAt(jsonBookingGroup.getString("created_at"));
        bookingGroupEntity.setUpdatedAt(jsonBookingGroup.getString("updated_at"));

        // List mode reads the group's bookings from "data" and detail mode reads them from
        // "bookings"; getJSONArray throws when the chosen key is missing.
        String key = "data";
        if(getDetail)
            key = "bookings";

        JSONArray jsonBookings = jsonBookingGroup.getJSONArray(key);

        BookingEntity booking;
        if (jsonBookings.length() > 0) {
            int _size = jsonBookings.length();

            for (int _i = 0; _i < _size; _i++) {
                JSONObject jsonBooking = jsonBookings.getJSONObject(_i);
                // The type is compared in lower case, so "Trip" and "TRIP" match too. A type other
                // than upload, trip, time or term produces no booking at all and is left out of
                // the group.
                String type = jsonBooking.getString("type");
                // Upload entries store their id with setId, not setBookingId, and carry only a
                // start time and their files. Every file field is required, so one incomplete file
                // aborts the whole parse.
                if(type.toLowerCase().equals("upload")){
                    ArrayList<FileEntity> listFile = new ArrayList<>();
                    BookingEntity booking_upload = new BookingEntity();
                    booking_upload.setId(jsonBooking.getInt("id"));
                    booking_upload.setStartDateTime(jsonBooking.getString("start_date"));
                    // The type is stored as the literal lower-case "upload", while the trip, time
                    // and term branch keeps the server's spelling of the type.
                    booking_upload.setType("upload");

                    JSONArray array = jsonBooking.getJSONArray("booking_files");

                    for (int j = 0 ; j < array.length() ; j++){
                        JSONObject file = array.getJSONObject(j);
                        FileEntity fileE = new FileEntity();
                        fileE.setId(file.getInt("id"));
                        fileE.setBooking_id(file.getInt("booking_id"));
                        fileE.setName(file.getString("name"));
                        fileE.setExt(file.getString("ext"));
                        fileE.setSize(file.getDouble("size"));
                        fileE.setCreated_at(file.getString("created_at"));
                        fileE.setUpdated_at(file.getString("updated_at"));

                        listFile.add(fileE);
                    }
                    booking_upload.setFiles(listFile);
                    bookingGroupEntity.getBookings().add(booking_upload);
                }

                else if(type.toLowerCase().equals("trip") || type.toLowerCase().equals("time") || type.toLowerCase().equals("term")){
                    booking = new BookingEntity();
                    // The parent group id is copied onto each booking so the booking can be traced
                    // back to its group.
                    booking.setBookingId(jsonBooking.getInt("id"));
                    booking.setBookingGroupId(bookingGroupEntity.getId());
                    booking.setType(jsonBooking.getString("type"));
                    // The need and option flags and the extra-service prices are read with optInt,
                    // so an absent key reads as 0 and a decimal price is cut to its integer part.
                    booking.setStorage_space(jsonBooking.optInt("need_storage_space"));
                    booking.setLuggage(jsonBooking.optInt("need_luggage"));
                    booking.setBox_water(jsonBooking.optInt("need_box_water"));
                    booking.setMeet_and_greet(jsonBooking.optInt("need_meet_greet"));
                    booking.setOption_water(jsonBooking.optInt("option_water"));
                    booking.setNumber_box_water(jsonBooking.optInt("number_box_water"));
                    booking.setAmount_option_water(jsonBooking.optInt("amount_option_water"));

                    booking.setLuggagePrice(jsonBooking.optInt("luggage_price"));
                    booking.setMeetGreetPrice(jsonBooking.optInt("meet_greet_price"));
                    booking.setWaterPrice(jsonBooking.optInt("water_price"));
                    booking.setBus_type(jsonBooking.optString("bus_type"));



                    // The schedule object is "booking_infos" in list mode and "booking_detail" in
                    // detail mode, and it is required for every trip, time and term booking.
                    String key_info = "booking_infos";
                    if(getDetail)
                        key_info = "booking_detail";

                    JSONObject info = jsonBooking.getJSONObject(key_info);

                    // Start and end are built by joining the date and time fields with one space,
                    // so a date D and time T give "D T". A trip has only a start; a time booking
                    // shares one date between its start and end and also needs hours.
                    if(booking.getType().toLowerCase().equals("trip")){
                        booking.setStartDateTime(info.getString("date_trip") + " " + info.getString("time_trip"));
                    }

                    else if(booking.getType().toLowerCase().equals("time")) {
                        booking.setStartDateTime(info.getString("date_time") + " " + info.getString("time_start_time"));
                        booking.setEndDateTime(info.getString("date_time") + " " + info.getString("time_end_time"));
                        booking.setNumberOfHours(info.getInt("hours"));
                    }
                    else{
                        // Term fields use opt getters, so missing values produce a bare " "
                        // instead of throwing. Start and end share the same time_term, and only
                        // the date differs.
                        booking.setStartDateTime(info.optString("date_start_term") + " " + info.optString("time_term"));
                        booking.setEndDateTime(info.optString("date_end_term") + " " + info.optString("time_term"));
                        booking.setDayInTerm(info.optInt("number_of_day"));
                        booking.setDayTypeTerm(info.optString("number_of_day_type"));
                    }

                    // Passengers stays a string. more_info is required here even though most other
                    // info fields are optional.
                    booking.setNumberOfPassengers(info.optString("passengers"));
                    booking.setMoreInfo(info.getString("more_info"));
                    // The price is guarded like the group totals, so a null or missing price
                    // leaves the entity default.
                    if(!jsonBooking.isNull("price"))
                        booking.setPrice(jsonBooking.getDouble("price"));
                    booking.setStatus(jsonBooking.getString("status"));
                    booking.setDescription(jsonBooking.optString("description"));



                    // Stops are listed under "booking_locations" in list mode and
                    // "booking_location" in detail mode.
                    String key_location = "booking_locations";
                    if(getDetail)
                        key_location = "booking_location";

                    JSONArray arrayPlace = jsonBooking.getJSONArray(key_location);
                    for (int j = 0; j < arrayPlace.length(); j++){
                        // An exception while reading one stop is caught and that stop is left out.
                        // The address is attached only after all its reads succeed, so a half-read
                        // stop is never stored.
                        try{
                            AddressEntity address = new AddressEntity();
                            address.setType(arrayPlace.getJSONObject(j).getString("type"));
                            address.setAddress(arrayPlace.getJSONObject(j).getString("place"));
                            address.setLat(arrayPlace.getJSONObject(j).getDouble("lat"));
                            address.setLng(arrayPlace.getJSONObject(j).getDouble("lng"));



                            // The stored type is replaced: only "pick-up-0" becomes "from", and
                            // any other value, including later pick-ups, becomes "to", overwriting
                            // the raw value set above.
                            if(arrayPlace.getJSONObject(j).getString("type").equals("pick-up-0")){
                                address.setType("from");
                            }else {
                                address.setType("to");
                            }

                            // A stop's role comes from its position. With four stops, index 0 is
                            // the from address, indexes 1 and 2 go to the to list, and index 3
                            // becomes the return address. With two stops there is a from and a
                            // return and no to entry; with one stop there is only a from.
                            if(j == 0)
                                booking.setFromAddress(address);
                            else if(j == arrayPlace.length() - 1)
                                booking.setReturnAddress(address);
                            else
                                booking.getToAddresses().add(address);
                        } catch (Exception e){
                        }
                    }


                    // Only trip, time and term bookings reach this add; the upload branch adds its
                    // own booking.
                    bookingGroupEntity.getBookings().add(booking);
                }

            }
        }
        return bookingGroupEntity;
    }

    /**
     * Parses the other detail shape: a null input gives an empty group, and only id, user_id and
     * the "bookings" array are required at group level. Unlike parseJobDetails, it reads
     * start_date and end_date and uses optString for the text fields, so missing text becomes an
     * empty string.
     */
    public BookingGroupEntity parseBookingGroupDetailFromResponse(JSONObject data) throws ParseException, JSONException {
        BookingGroupEntity bookingGroup = new BookingGroupEntity();

        if (data != null) {
            bookingGroup.setId(data.getInt("id"));
            bookingGroup.setUserId(data.getInt("user_id"));
            bookingGroup.setStartDate(data.optString("start_date"));
            bookingGroup.setEndDate(data.optString("end_date"));
            if(!data.isNull("total_price"))
                bookingGroup.setTotalPrice(data.getDouble("total_price"));
            if(!data.isNull("tax"))
                bookingGroup.setTax(data.getDouble("tax"));
            if(!data.isNull("discount"))
                bookingGroup.setDiscount(data.getDouble("discount"));
            bookingGroup.setDiscountType(data.optString("discount_type"));
            if(!data.isNull("paid"))
                bookingGroup.setPaid(data.getDouble("paid"));
            bookingGroup.setDuration(data.optString("duration"));
            bookingGroup.setTerm(data.optString("payment_term"));
            bookingGroup.setTerm_day(data.optString("payment_term_day"));
            bookingGroup.setDueDate(data.optString("payment_due_day"));
            bookingGroup.setDraft(data.optString("draft"));
            bookingGroup.setInvalid(data.optString("invalid"));
            bookingGroup.setPaymentMethods(data.optString("payment_methods"));
            bookingGroup.setStatus(data.optString("status"));
            bookingGroup.setDescription(data.optString("description"));
            bookingGroup.setCreatedAt(data.optString("created_at"));
            bookingGroup.setUpdatedAt(data.optString("updated_at"));
            bookingGroup.setPromoCode(data.optString("promotion_code"));
            bookingGroup.setPromotionValue(data.optString("promotion_value"));

            JSONArray jsonBookings = data.getJSONArray("bookings");
            if (jsonBookings.length() > 0) {
                BookingEntity booking;

                int size = jsonBookings.length();
                for (int i = 0; i < size; i++) {

                    JSONObject jsonBooking = jsonBookings.getJSONObject(i);
                    booking = new BookingEntity();
                    // The type is read with optString, so a booking without one has an empty type
                    // and falls into the non-upload branch.
                    String type = jsonBooking.optString("type");
                    if(type.toLowerCase().equals("upload")){
                        ArrayList<FileEntity> listFile = new ArrayList<>();
                        booking.setId(jsonBooking.getInt("id"));
                        booking.setStartDateTime(jsonBooking.optString("start_date"));
                        booking.setType("upload");

                        JSONArray array = jsonBooking.getJSONArray("booking_files");

                        for (int j = 0 ; j < array.length() ; j++){
                            JSONObject file = array.getJSONObject(j);
                            FileEntity fileE = new FileEntity();
                            fileE.setId(file.getInt("id"));
                            fileE.setBooking_id(file.getInt("booking_id"));
                            fileE.setName(file.getString("name"));
                            fileE.setExt(file.getString("ext"));
                            fileE.setSize(file.getDouble("size"));
                            fileE.setCreated_at(file.getString("created_at"));
                            fileE.setUpdated_at(file.getString("updated_at"));

                            listFile.add(fileE);
                        }
                        booking.setFiles(listFile);
                        bookingGroup.getBookings().add(booking);
                    }else {

                        // Every non-upload type is handled the same way here. Times come straight
                        // from start_date and end_date instead of being assembled from a nested
                        // info object.
                        booking.setBookingId(jsonBooking.getInt("id"));
                        booking.setBookingGroupId(bookingGroup.getId());
                        booking.setType(type);
                        booking.setStartDateTime(jsonBooking.optString("start_date"));
                        booking.setEndDateTime(jsonBooking.optString("end_date"));
                        booking.setNumberOfPassengers(jsonBooking.optString("passengers"));
                        booking.setDescription(jsonBooking.optString("description"));
                        // hours and price are only read when present and non-null, so a booking
                        // without them keeps the entity defaults.
                        if(!jsonBooking.isNull("hours"))
                            booking.setNumberOfHours(jsonBooking.getInt("hours"));
                        if(!jsonBooking.isNull("price"))
                            booking.setPrice(jsonBooking.getDouble("price"));
                        booking.setBus_type(jsonBooking.optString("bus_type"));
                        booking.setStatus(jsonBooking.optString("status"));

                        // "from" holds address JSON, either as text or as an object. getString
                        // returns its JSON text in both cases, and that text is parsed again. An
                        // empty or null value skips to the "locations" form below.
                        if (!jsonBooking.isNull("from") && !TextUtils.isEmpty(jsonBooking.getString("from").toString())) {
                            String strFromAddress = jsonBooking.getString("from").toString();
                            JSONObject jsonFromAddress = new JSONObject(strFromAddress);
                            AddressEntity fromAddress = new AddressEntity();
                            fromAddress.setAddress(jsonFromAddress.optString("address"));
                            fromAddress.setLat(jsonFromAddress.getDouble("lat"));
                            // This shape names longitude "long", whereas parseJobDetails reads
                            // "lng". Latitude and longitude are required and throw when missing.
                            fromAddress.setLng(jsonFromAddress.getDouble("long"));
                            booking.setFromAddress(fromAddress);

                            // When a from address exists, "to" is required and must be the text of
                            // a JSON array; each element is appended to the to list in order.
                            String strToAddresses = jsonBooking.getString("to").toString();
                            JSONArray jsonToAddresses = new JSONArray(strToAddresses);
                            int _size = jsonToAddresses.length();
                            if (_size > 0) {
                                AddressEntity toAddress;
                                for (int _i = 0; _i < _size; _i++) {
                                    JSONObject jsonAddress = jsonToAddresses.getJSONObject(_i);
                                    toAddress = new AddressEntity();
                                    toAddress.setAddress(jsonAddress.optString("address"));
                                    toAddress.setLat(jsonAddress.getDouble("lat"));
                                    toAddress.setLng(jsonAddress.getDouble("long"));
                                    booking.getToAddresses().add(toAddress);
                                }
                            }

                            // A return leg is only looked at when a from address exists. When
                            // "return" is present, return_date is also required.
                            if (!jsonBooking.isNull("return") && !TextUtils.isEmpty(jsonBooking.getString("return").toString())) {
                                booking.setReturnDateTime(jsonBooking.getString("return_date"));
                                String strReturnAddress = jsonBooking.getString("return").toString();
                                JSONObject jsonReturnAddress = new JSONObject(strReturnAddress);
                                AddressEntity returnAddress = new AddressEntity();
                                returnAddress.setAddress(jsonReturnAddress.optString("address"));
                                returnAddress.setLat(jsonReturnAddress.getDouble("lat"));
                                returnAddress.setLng(jsonReturnAddress.getDouble("long"));
                                booking.setReturnAddress(returnAddress);
                            }
                        } else if (!jsonBooking.isNull("locations") && !TextUtils.isEmpty(jsonBooking.getString("locations").toString())) {
                            String strLocations = jsonBooking.getString("locations").toString();
                            JSONArray jsonLocations = new JSONArray(strLocations);
                            int _size = jsonLocations.length();
                            if (_size > 0) {
                                AddressEntity address;
                                for (int _i = 0; _i < _size; _i++) {
                                    JSONObject jsonAddress = jsonLocations.getJSONObject(_i);
                                    address = new AddressEntity();
                                    address.setAddress(jsonAddress.optString("address"));
                                    address.setLat(jsonAddress.getDouble("lat"));
                                    address.setLng(jsonAddress.getDouble("long"));
                                    booking.getToAddresses().add(address);
                                }
                            }
                        }
                        // Non-upload bookings are added after their addresses are filled, so a
                        // JSONException in any address abandons the whole group.
                        bookingGroup.getBookings().add(booking);
                    }

                }
            }
        }
        return bookingGroup;
    }

    /**
     * Tries an object parse first and an array parse second. "[1,2]" fails as an object but passes
     * as an array and returns true, while "abc" fails both and returns false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}
