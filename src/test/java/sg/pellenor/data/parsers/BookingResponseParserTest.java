/*
 * Feeds hand-built JSON in the list and detail shapes to the singleton BookingResponseParser and
 * checks the entities it builds. The two shapes use different keys for the same data: "data",
 * "booking_infos" and "booking_locations" in the list shape, and "bookings", "booking_detail" and
 * "booking_location" in the detail shape.
 */
package sg.pellenor.data.parsers;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;

/**
 * Booking groups as "/booking-group/list" (list shape) and "/booking-group/detail" (detail shape)
 * send them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingResponseParserTest {

    /**
     * The group fields end with a trailing comma so each test can splice them into an object just
     * before that test's bookings key.
     */
    private static final String GROUP = "'id':7,'user_id':1,'date_execute':'2030-05-01 08:00:00',"
            + "'total_price':120.5,'tax':null,'discount':null,'discount_type':'amount','paid':null,"
            + "'deposit':null,'status':'awaiting_quotes','description':'Airport run',"
            + "'created_at':'2030-04-01 10:00:00','updated_at':'2030-04-01 10:00:00',";
    /**
     * There are four pick-up entries. The third has a non-numeric lat, which the list test expects
     * to be dropped.
     */
    private static final String LOCATIONS = "[{'type':'pick-up-0','place':'Changi Airport','lat':1.36,'lng':103.99},"
            + "{'type':'pick-up-1','place':'Orchard Road','lat':1.30,'lng':103.83},"
            + "{'type':'pick-up-2','place':'Bad','lat':'x','lng':0},"
            + "{'type':'pick-up-3','place':'Marina Bay','lat':1.28,'lng':103.86}]";

    private final BookingResponseParser parser = BookingResponseParser.getInstance();

    @Test
    public void listShapeGivesPagingGroupsAndTheirBookings() throws Exception {
        JSONObject page = new JSONObject("{'total':1,'per_page':10,'current_page':1,'last_page':1,"
                + "'from':null,'to':null,'data':[{" + GROUP + "'data':["
                + "{'id':11,'type':'Trip','status':'draft','more_info':'',"
                + "'booking_infos':{'date_trip':'2030-05-01','time_trip':'08:00','passengers':'12','more_info':'bags'},"
                + "'booking_locations':" + LOCATIONS + "},"
                + "{'id':12,'type':'upload','start_date':'2030-05-02 09:00:00','booking_files':"
                + "[{'id':3,'booking_id':12,'name':'plan.pdf','ext':'application/pdf','size':2.5,"
                + "'created_at':'2030-04-01','updated_at':'2030-04-01'}]},"
                + "{'id':13,'type':'boat'}]}]}");

        BookingGroupsListEntity list = parser.parseDraftBookingGroupsFromResponse(page);

        assertEquals(1, list.getTotal());
        assertEquals(1, list.getCurrentPage());
        BookingGroupEntity group = list.getData().get(0);
        assertEquals(7, group.getId());
        assertEquals(120.5, group.getTotalPrice(), 0);
        // The group holds three bookings but only two are expected, so the "boat" booking is not
        // kept.
        assertEquals(2, group.getBookings().size());

        BookingEntity trip = group.getBookings().get(0);
        assertEquals(11, trip.getBookingId());
        // The start is date_trip and time_trip joined by a space: "2030-05-01" and "08:00" give
        // "2030-05-01 08:00".
        assertEquals("2030-05-01 08:00", trip.getStartDateTime());
        // Tracing the locations: pick-up-0 becomes the "from" address and pick-up-3, the last,
        // becomes the return address. Of the two entries between them, only Orchard Road survives
        // as a "to" address, which is why one is expected.
        assertEquals("Changi Airport", trip.getFromAddress().getAddress());
        assertEquals("from", trip.getFromAddress().getType());
        assertEquals(1, trip.getToAddresses().size());
        assertEquals("to", trip.getToAddresses().get(0).getType());
        assertEquals("Marina Bay", trip.getReturnAddress().getAddress());

        BookingEntity upload = group.getBookings().get(1);
        assertEquals("plan.pdf", upload.getFiles().get(0).getName());
        assertEquals("application/pdf", upload.getFiles().get(0).getExt());
    }

    @Test
    public void detailShapeReadsBookingsDetailAndLocation() throws Exception {
        JSONObject detail = new JSONObject("{" + GROUP + "'bookings':["
                + "{'id':21,'type':'time','status':'quoted','price':80,"
                + "'booking_detail':{'date_time':'2030-05-03','time_start_time':'09:00','time_end_time':'14:00',"
                + "'hours':5,'more_info':''},"
                + "'booking_location':[{'type':'pick-up-0','place':'Jurong East','lat':1.33,'lng':103.74}]}]}");

        // In the detail shape, date_time is joined with time_start_time and time_end_time to give
        // the start and end. Hours and price are read as numbers.
        BookingEntity time = parser.parseJobDetails(detail, true).getBookings().get(0);

        assertEquals("2030-05-03 09:00", time.getStartDateTime());
        assertEquals("2030-05-03 14:00", time.getEndDateTime());
        assertEquals(5, time.getNumberOfHours());
        assertEquals(80, time.getPrice(), 0);
        assertEquals("Jurong East", time.getFromAddress().getAddress());
    }
}
