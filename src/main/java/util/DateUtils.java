package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the health entities. timezone is the offset in minutes east of UTC; entity
 * dates are "yyyy-MM-dd" and entity datetimes "yyyy-MM-dd'T'HH:mm:ss'Z'", both in local wall time
 * at that offset (the 'Z' is a literal, as the device converter writes it).
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATETIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /** Reads the same text; what follows the seconds is not looked at. */
    private static final String DATETIME_PARSE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    public static Date addMinutes(Date date, int minutes) {
        // minutes * MINUTE is computed as a long, so large minute counts do not overflow int.
        return new Date(date.getTime() + minutes * MINUTE);
    }

    /**
     * Local midnight of the day that holds date.
     */
    public static Date startOfDay(Date date, int timezone) {
        // Shifting to local wall time makes whole days count from local midnight.
        long local = date.getTime() + timezone * MINUTE;
        // floorDiv keeps instants before 1970 on the right day. For example, with timezone 540,
        // 2024-05-01T20:00Z is local 05-02 05:00, so the result is 2024-05-01T15:00Z.
        return new Date(Math.floorDiv(local, DAY) * DAY - timezone * MINUTE);
    }

    /**
     * The last second (23:59:59.000) of the local day that holds date.
     */
    public static Date endOfDay(Date date, int timezone) {
        // Subtracting 1000 ms rather than 1 gives 23:59:59.000, not .999.
        return new Date(startOfDay(date, timezone).getTime() + DAY - 1000);
    }

    public static Date parseStartOfDay(String day, int timezone) {
        return fromEntityDate(day, timezone);
    }

    public static Date parseEndOfDay(String day, int timezone) {
        // fromEntityDate gives midnight of the given day, so this returns 23:59:59 of that same
        // day.
        return endOfDay(fromEntityDate(day, timezone), timezone);
    }

    public static String toEntityDate(Date date, int timezone) {
        return format(DATE_PATTERN, date, timezone);
    }

    /**
     * Local midnight of the day.
     */
    public static Date fromEntityDate(String day, int timezone) {
        return parse(DATE_PATTERN, day, timezone);
    }

    public static String toEntityDatetime(Date date, int timezone) {
        return format(DATETIME_PATTERN, date, timezone);
    }

    public static Date fromEntityDatetime(String datetime, int timezone) {
        return parse(DATETIME_PARSE_PATTERN, datetime, timezone);
    }

    private static String format(String pattern, Date date, int timezone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Adding the offset and formatting in UTC prints the local wall time, with no need for a
        // zone of that offset.
        return format.format(new Date(date.getTime() + timezone * MINUTE));
    }

    private static Date parse(String pattern, String text, int timezone) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It is
        // lenient, so "2024-02-30" is read as March 1.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The text is parsed as UTC wall time, then the offset is taken off to give the real
            // instant.
            return new Date(format.parse(text).getTime() - timezone * MINUTE);
        } catch (ParseException e) {
            // An unreadable text becomes an unchecked exception whose message is that text.
            throw new IllegalArgumentException(text, e);
        }
    }
}
