package sg.pellenor.helpers;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time conversions. Server times are UTC "yyyy-MM-dd HH:mm[:ss]"; quote expiry times
 * ("invalid") are Singapore time. Empty, null and "null" values give "" (or null for a Date); a
 * value that does not parse is returned unchanged.
 */
public class DateTimeUtils {

    /** The server's date-time format; seconds after it are ignored when parsing. */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String DISPLAY_FORMAT = "dd MMM, yyyy  hh:mm a";
    private static final String DAY_FORMAT = "dd MMM, yyyy";
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final TimeZone SINGAPORE = TimeZone.getTimeZone("Asia/Singapore");

    public static String convertUTCDateTimeToLocalDateTime(String value, String outFormat) {
        return convert(value, DEFAULT_FORMAT, UTC, outFormat, TimeZone.getDefault());
    }

    /**
     * With convertTimeZone false the value is only reformatted.
     */
    public static String convertUTCDateTimeToLocalDateTime(String value, String outFormat, boolean convertTimeZone) {
        return convertUTCDateTimeToLocalDateTime(value, DEFAULT_FORMAT, outFormat, convertTimeZone);
    }

    public static String convertUTCDateTimeToLocalDateTime(String value, String inFormat, String outFormat) {
        return convert(value, inFormat, UTC, outFormat, TimeZone.getDefault());
    }

    public static String convertUTCDateTimeToLocalDateTime(String value, String inFormat, String outFormat, boolean convertTimeZone) {
        TimeZone local = TimeZone.getDefault();
        return convert(value, inFormat, convertTimeZone ? UTC : local, outFormat, local);
    }

    /**
     * A date with no time, in inFormat, shown as "dd MMM, yyyy"; a day alone is not shifted.
     */
    public static String convertUTCDateTimeToLocalDateTimeDAY(String date, String inFormat) {
        TimeZone local = TimeZone.getDefault();
        return convert(date, inFormat, local, DAY_FORMAT, local);
    }

    /**
     * A due date: the day part of the value, in outFormat, not shifted.
     */
    public static String convertUTCDateTimeToLocalDateTimeType2(String value, String outFormat) {
        TimeZone local = TimeZone.getDefault();
        return convert(value, "yyyy-MM-dd", local, outFormat, local);
    }

    public static String convertLocalDateTimeToUTCDateTime(String value, String format) {
        return convert(value, format, TimeZone.getDefault(), format, UTC);
    }

    public static String convertFromDefaultToAnotherFormat(String value, String outFormat) {
        TimeZone local = TimeZone.getDefault();
        return convert(value, DEFAULT_FORMAT, local, outFormat, local);
    }

    public static String getLocalCurrentDate(String format) {
        return formatter(format, TimeZone.getDefault()).format(new Date());
    }

    /**
     * Parses local time; null when the value does not parse.
     */
    public static Date convertStringToDateTime(String value, String format) {
        return parse(value, format, TimeZone.getDefault());
    }

    public static String convertDateToString(Date date, String format) {
        return date == null ? "" : formatter(format, TimeZone.getDefault()).format(date);
    }

    public static String getStringDate(Date date, String format) {
        return convertDateToString(date, format);
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * The day of day at the time of day in time ("hh:mm a"); utc true reads both as UTC, false as
     * local time. A time that does not parse leaves day as it is.
     */
    public static Date getDate(Date day, String time, boolean utc) {
        TimeZone zone = utc ? UTC : TimeZone.getDefault();
        Date clock = parse(time, "hh:mm a", zone);
        if (day == null || clock == null) {
            return day;
        }
        Calendar result = Calendar.getInstance(zone);
        result.setTime(day);
        Calendar timeOfDay = Calendar.getInstance(zone);
        timeOfDay.setTime(clock);
        result.set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE));
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result.getTime();
    }

    /**
     * Reads a Singapore time in the default format; null when it does not parse.
     */
    public static Date convertSingaporeDateTimeToLocalDateTimeZone(String value) {
        return parse(value, DEFAULT_FORMAT, SINGAPORE);
    }

    /**
     * A Singapore time shown in local time as "dd MMM, yyyy  hh:mm a".
     */
    public static String convertSingaporeDateTimeToLocalDateTimeZoneString(String value) {
        Date date = convertSingaporeDateTimeToLocalDateTimeZone(value);
        return date == null ? "" : formatter(DISPLAY_FORMAT, TimeZone.getDefault()).format(date);
    }

    private static String convert(String value, String inFormat, TimeZone inZone, String outFormat, TimeZone outZone) {
        if (isEmpty(value)) {
            return "";
        }
        Date date = parse(value, inFormat, inZone);
        return date == null ? value : formatter(outFormat, outZone).format(date);
    }

    private static Date parse(String value, String format, TimeZone zone) {
        if (isEmpty(value)) {
            return null;
        }
        try {
            return formatter(format, zone).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat formatter(String format, TimeZone zone) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        formatter.setTimeZone(zone);
        return formatter;
    }

    private static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || value.equals("null");
    }
}
