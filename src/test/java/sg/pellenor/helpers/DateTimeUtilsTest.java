/*
 * Pins the default time zone to Tokyo so each conversion has a fixed offset, then checks
 * DateTimeUtils in both directions between UTC and local time. It also checks reformatting without
 * a zone shift, fallbacks for empty or unreadable input, and the Singapore-based quote expiry
 * countdown.
 */
package sg.pellenor.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.pellenor.data.entities.BookingGroupEntity;
import sg.pellenor.data.parsers.NotificationResponseParser;

/**
 * Server times are UTC, quote expiry times are Singapore time, and the phone here is in Tokyo
 * (UTC+9, no daylight saving).
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        // Changing the JVM-wide default affects every later test, so tearDown puts back the zone
        // saved here.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void utcServerTimesAreShownInLocalTime() throws Exception {
        // 16:30 UTC plus 9 hours is 01:30 on the next day.
        assertEquals("02 Mar, 2030  01:30 AM",
                DateTimeUtils.convertUTCDateTimeToLocalDateTime("2030-03-01 16:30:00", "dd MMM, yyyy  hh:mm a"));
        JSONArray notifications = new JSONArray("[{'id':1,'booking_group_id':7,'created_at':'2030-03-01 23:10:59',"
                + "'updated_at':'','message':'Quoted','action':'','is_read':0,'user_id':1}]");
        // Notification created_at is treated as UTC: 23:10:59 becomes 08:10 on 2 March, with the
        // seconds dropped.
        assertEquals("2030-03-02 08:10", NotificationResponseParser.getInstance()
                .transformFromGetListNotificationResponse(notifications).get(0).getCreatedAt());
        // In the other direction, 16:30 Tokyo minus 9 hours is 07:30 UTC.
        assertEquals("2030-03-01 07:30",
                DateTimeUtils.convertLocalDateTimeToUTCDateTime("2030-03-01 16:30", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void reformattingWithoutTimeZoneKeepsTheClock() {
        // With the last argument false, the text is only reformatted, so 09:15 PM stays 21:15 and
        // no offset is applied.
        assertEquals("21:15", DateTimeUtils.convertUTCDateTimeToLocalDateTime("09:15 PM", "hh:mm a", "HH:mm", false));
        assertEquals("01/03/2030#04:30 PM",
                DateTimeUtils.convertFromDefaultToAnotherFormat("2030-03-01 16:30", "dd/MM/yyyy#hh:mm a"));
    }

    @Test
    public void emptyNullAndUnreadableValues() {
        assertEquals("", DateTimeUtils.convertUTCDateTimeToLocalDateTime(null, "HH:mm"));
        assertEquals("", DateTimeUtils.convertUTCDateTimeToLocalDateTime("null", "HH:mm"));
        assertEquals("", DateTimeUtils.getStringDate(null, "yyyy-MM-dd"));
        // A date-only value that does not match the expected date-time input comes back unchanged
        // rather than empty.
        assertEquals("2030-03-01", DateTimeUtils.convertUTCDateTimeToLocalDateTime("2030-03-01", "HH:mm"));
        assertNull(DateTimeUtils.convertSingaporeDateTimeToLocalDateTimeZone("null"));
    }

    @Test
    public void quoteExpiryIsSingaporeTime() {
        // Singapore is UTC+8 and Tokyo is UTC+9, so 08:00 in Singapore shows as 09:00.
        assertEquals("01 Mar, 2030  09:00 AM",
                DateTimeUtils.convertSingaporeDateTimeToLocalDateTimeZoneString("2030-03-01 08:00"));
        SimpleDateFormat singapore = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        singapore.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        BookingGroupEntity group = new BookingGroupEntity();
        // The expiry is written to the minute, so the seconds are cut off. The countdown is
        // therefore up to a minute short of 3600, and the lower bound of 3500 leaves slack.
        group.setInvalid(singapore.format(new Date(System.currentTimeMillis() + 3600000)));
        assertTrue(group.getSecondCountDown() > 3500 && group.getSecondCountDown() <= 3600);
        group.setInvalid("2000-01-01 00:00");
        // An expiry in the past counts down to 0 rather than a negative number.
        assertEquals(0, group.getSecondCountDown());
    }
}
