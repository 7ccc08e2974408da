package app.util;

import java.io.PrintWriter;

/**
 * Utility class to print durations with consistent formatting.
 */
public final class DurationFormatter {

    /**
     * Guards the shared buffer.
     */
    public static final Object LOCK = new Object();

    /**
     * Buffer to use for building the duration.
     */
    public static char[] buffer = new char[24];


    /**
     * Prints the difference between two durations, or "--" if the first one is zero.
     *
     * @param durationA first duration
     * @param durationB duration subtracted from the first
     */
    public static void printElapsed(long durationA, long durationB, PrintWriter writer) {
        if (durationA == 0) {
            writer.print("--");
        } else {
            printDurationPadded(durationA - durationB, writer, 0);
        }
    }

    /**
     * Prints a duration, left-padded with spaces to the given width.
     *
     * @param duration duration in milliseconds
     */
    public static void printDurationPadded(long duration, PrintWriter writer, int padding) {
        // formatDuration writes into the shared static buffer, so formatting and copying it into a
        // String must both happen while LOCK is held.
        synchronized (LOCK) {
            int diffLength = formatDuration(duration, padding);
            writer.print(new String(buffer, 0, diffLength));
        }
    }



    /**
     * Fills the shared buffer and returns how many chars were written; callers must hold LOCK.
     * Example: 90061001 ms with padding 0 gives "+1d1h1m1s1ms", returning 12.
     */
    public static int formatDuration(long duration, int padding) {
        // Resize the buffer based on our padding
        if (buffer.length < padding) {
            buffer = new char[padding];
        }

        char[] buffer = DurationFormatter.buffer;

        // Special case of 0 duration
        if (duration == 0) {
            for(int i = padding-1; i > 0; i--) {
                buffer[0] = ' ';
            }
            buffer[0] = '0';
            return 1;
        }

        // Grab the sign of the duration for the prefix, be sure to properly
        // process the duration for the sign change.
        char sign;
        if (duration > 0) {
            sign = '+';
        } else {
            sign = '-';
            duration = -duration;
        }

        // Find the units - ms integer value from seconds, seconds as an integer value from minutes,
        // minutes as an integer value from hours, hours for days, and left over days.
        int ms = (int)(duration % 1000);
        int secs = (int)Math.floor(duration / 1000);
        int days = 0;
        if (secs > 60*60*24) {
            days = secs / (60*60*24);
            secs -= days * (60*60*24);
        }

        int hours = 0;
        if (secs > 60*60) {
            hours = secs / (60*60);
            secs -= 60*60*hours;
        }

        int minutes = 0;
        if (secs > 60) {
            minutes = secs / 60;
            secs -= 60*minutes;
        }

        // We continuously increment charPos through different append unit types
        int charPos = 0;

        // Left-pad with spaces up to the requested width
        if (padding != 0) {
            int maxPadded =          unitWidth(days, 1, false, 0);
            maxPadded = maxPadded +  unitWidth(hours, 1, maxPadded > 0, 2);
            maxPadded = maxPadded +  unitWidth(minutes, 1, maxPadded > 0, 2);
            maxPadded = maxPadded +  unitWidth(secs, 1, maxPadded > 0, 2);
            // The trailing +1 counts the final 's' written after the milliseconds unit char.
            maxPadded = maxPadded +  unitWidth(ms, 2, true, maxPadded > 0 ? 3 : 0) + 1;
            // Spaces go before the sign, so the whole value is right-aligned within the padding
            // width.
            while (maxPadded < padding) {
                buffer[charPos++] = ' ';
                maxPadded++;
            }
        }

        buffer[charPos++] = sign;
        int startPos = charPos;

        // Write all the units values
        boolean padUnits = padding != 0;
        charPos = appendUnit(buffer, days, 'd', charPos, false, 0);
        charPos = appendUnit(buffer, hours, 'h', charPos, charPos != startPos, padUnits ? 2 : 0);
        charPos = appendUnit(buffer, minutes, 'm', charPos, charPos != startPos, padUnits ? 2 : 0);
        charPos = appendUnit(buffer, secs, 's', charPos, charPos != startPos, padUnits ? 2 : 0);
        // Milliseconds are written with unit char 'm', and the next line appends 's' to form "ms".
        charPos = appendUnit(buffer, ms, 'm', charPos, true, padUnits && charPos != startPos ? 3 : 0);
        buffer[charPos++] = 's';

        return charPos;
    }

    public static int appendUnit(char[] buffer, int value, char unitChar, int startPos, boolean writeIfNonZero, int padLevel) {
        int pos = startPos;
        // A leading unit is skipped when zero; once anything follows the sign, later units pass
        // writeIfNonZero and are always written.
        if (!writeIfNonZero && value <= 0) {
            return pos;
        }

        if ((writeIfNonZero && padLevel >= 3) || value > 99) {
            int div100 = value / 100;
            buffer[pos++] = ((char) (div100 + '0'));
            value = value - (div100 * 100);
        }

        // pos != startPos forces a tens digit after a hundreds digit, so 105 prints as "105", not
        // "15".
        if ((writeIfNonZero && padLevel >= 2) || (value > 9) || pos != startPos) {
            int div10 = value / 10;
            buffer[pos++] = ((char) (div10 + '0'));
            value = value - (div10 * 10);
        }

        buffer[pos++] = ((char) (value + '0'));
        buffer[pos++] = ((char) unitChar);
        return pos;
    }

    /**
     * Mirrors appendUnit's digit choices to predict width without writing; unitWidth is the suffix
     * length. Both must change together or padding goes off.
     */
    public static int unitWidth(int value, int unitWidth, boolean writeIfNonZero, int padLevel) {
        if (!writeIfNonZero && value <= 0) {
            return 0;
        }

        if ((writeIfNonZero && padLevel >= 3) || value > 99) {
            return unitWidth + 3;
        }

        if ((writeIfNonZero && padLevel >= 2) || value > 9) {
            return unitWidth + 2;
        }

        return unitWidth + 1;
    }

    public static void printDurationSimple(long stat, PrintWriter writer) {
        printDurationPadded(stat, writer, 0);
    }

}
