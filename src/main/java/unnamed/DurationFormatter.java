/*
 * Formats a millisecond duration into compact text such as +1m1s500ms, writing into one shared
 * static char buffer and copying the result to a PrintWriter or StringBuilder. Each public entry
 * point holds LOCK while formatDuration fills the buffer and while its result is copied out,
 * because every call shares that buffer. formatDuration splits the value into days, hours,
 * minutes, seconds and milliseconds. When a field width is requested, countDigits measures the
 * text so it can be left-padded with spaces, and appendUnit writes each part.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.io.PrintWriter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class DurationFormatter {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static final int FORMAT_VERSION = 19;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 3600;
    private static final int SECONDS_PER_DAY = 86400;
    private static final Object LOCK = new Object();
    /**
     * This is the shared output area; formatDuration swaps in a larger array when the requested
     * width exceeds its length, so it is read only under LOCK.
     */
    private static char[] buffer = new char[24];

    private DurationFormatter() {
    }

    /**
     * Predicts how many characters appendUnit will write for one unit, using the same digit rules;
     * prevDigits is the suffix length, 1 for d, h, m or s and 2 for ms. An absent unit that is not
     * forced counts as 0. With always set, zeroDigits 2 forces two digits and 3 forces three.
     * Example: countDigits(5, 1, true, 2) returns 3, matching 05h.
     */
    private static int countDigits(int val, int prevDigits, boolean always, int zeroDigits) {
        if (val <= 99 && (!always || zeroDigits < 3)) {
            if (val <= 9 && (!always || zeroDigits < 2)) {
                return always || val > 0 ? prevDigits + 1 : 0;
            } else {
                return prevDigits + 2;
            }
        } else {
            return prevDigits + 3;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printTimeDelta(long time, long what, PrintWriter prd) {
        // A zero time prints -- instead of a delta; otherwise time minus what is printed with no
        // padding.
        if (time == 0L) {
            prd.print("--");
        } else {
            printDuration(time - what, prd, 0);
        }

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printTime(long time, PrintWriter prd) {
        printDuration(time, prd, 0);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void printDuration(long time, PrintWriter prd, int zeroDigits) {
        synchronized (LOCK) {
            int len = formatDuration(time, zeroDigits);
            prd.print(new String(buffer, 0, len));
        }

    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public static void appendDuration(long time, StringBuilder sb) {
        synchronized (LOCK) {
            int len = formatDuration(time, 0);
            sb.append(buffer, 0, len);
        }

    }

    private static int formatDuration(long duration, int fieldLength) {
        // Grows the buffer when the requested field width exceeds its length.
        if (buffer.length < fieldLength) {
            buffer = new char[fieldLength];
        }

        char[] tmpBuffer = buffer;
        int sign;
        int millis;
        int seconds;
        int days;
        int hours;
        // Zero prints as a single 0, right-aligned in the field by leading spaces: width 4 gives
        // three spaces then 0, and width 0 skips the loop and gives just 0.
        if (duration == 0L) {
            // pad with spaces so that the single digit ends the field
            int padEnd = fieldLength - 1;
            int padPos = 0;
            while (padPos < padEnd) {
                tmpBuffer[padPos] = ' ';
                padPos++;
            }

            tmpBuffer[padPos] = 48;
            return padPos + 1;
        } else {
            // The sign is '+' (43) for positive and '-' (45) for negative durations; a negative
            // value is flipped so that the unit split works on its magnitude.
            if (duration > 0L) {
                sign = 43;
            } else {
                duration = -duration;
                sign = 45;
            }

            // Example: 61500 ms gives millis 500 and seconds 61, and the minute step below turns
            // the 61 seconds into 1 minute and 1 second.
            millis = (int) (duration % 1000L);
            seconds = (int) Math.floor((double) (duration / 1000L));
            days = 0;
            hours = 0;
            if (seconds > SECONDS_PER_DAY) {
                days = seconds / SECONDS_PER_DAY;
                seconds -= days * SECONDS_PER_DAY;
            }

            int minutes = 0;
            if (seconds > SECONDS_PER_HOUR) {
                hours = seconds / SECONDS_PER_HOUR;
                seconds -= hours * SECONDS_PER_HOUR;
            }

            if (seconds > SECONDS_PER_MINUTE) {
                minutes = seconds / SECONDS_PER_MINUTE;
                seconds -= minutes * SECONDS_PER_MINUTE;
            }

            int padCount;
            int daysDigits;
            // The text length is measured only when a field width is requested, so it can be
            // padded to that width with leading spaces. Once a larger unit is present, each
            // smaller unit counts as two digits, and the 1 added with the milliseconds is for the
            // sign. Example: 1500 ms at width 10 measures 8 characters (1s, 500ms and the sign),
            // giving 2 leading spaces.
            if (fieldLength != 0) {
                daysDigits = countDigits(days, 1, false, 0);
                daysDigits += countDigits(hours, 1, daysDigits > 0, 2);
                daysDigits += countDigits(minutes, 1, daysDigits > 0, 2);
                daysDigits += countDigits(seconds, 1, daysDigits > 0, 2);
                daysDigits += 1 + countDigits(millis, 2, true, daysDigits > 0 ? 3 : 0);

                padCount = 0;
                for (; daysDigits < fieldLength; daysDigits++) {
                    tmpBuffer[padCount] = ' ';
                    padCount++;
                }
            } else {
                padCount = 0;
            }

            // The sign goes right after the padding; start marks the first unit position, so each
            // later unit can tell whether an earlier one was written.
            tmpBuffer[padCount] = (char) sign;
            int pos;
            int start = pos = padCount + 1;
            boolean zeroPadding = fieldLength != 0;
            pos = appendUnit(tmpBuffer, days, 'd', pos, false, 0);
            // After the first written unit, later units are written even when zero, so 3605000 ms
            // formats as +1h0m5s0ms. With a field width they are also zero-padded to two digits.
            pos = appendUnit(tmpBuffer, hours, 'h', pos, pos != start, zeroPadding ? 2 : 0);
            pos = appendUnit(tmpBuffer, minutes, 'm', pos, pos != start, zeroPadding ? 2 : 0);
            pos = appendUnit(tmpBuffer, seconds, 's', pos, pos != start, zeroPadding ? 2 : 0);
            // Milliseconds are always written. Their unit letter here is m, and the final s below
            // completes ms. With a field width and an earlier unit they take three digits, as in
            // 1s005ms.
            pos = appendUnit(tmpBuffer, millis, 'm', pos, true, zeroPadding && pos != start ? 3 : 0);
            tmpBuffer[pos] = 115;
            return pos + 1;
        }
    }

    /**
     * Writes val as digits ('0' is 48), then its unit letter, and returns the next free index; a
     * value of zero or less is skipped unless always is set. A hundreds digit is written when
     * three digits are forced or val is above 99. A tens digit is written when two digits are
     * forced, val is above 9, or a hundreds digit was written. So 7 with always set and zeroDigits
     * 2 writes 07.
     */
    private static int appendUnit(char[] lbuf, int val, char unit, int pos, boolean always, int zeroDigits) {
        if (!always && val <= 0) {
            return pos;
        } else {
            int start = pos;
            if ((always && zeroDigits >= 3) || val > 99) {
                int digit = val / 100;
                lbuf[pos] = (char) (digit + 48);
                pos++;
                val -= digit * 100;
            }

            if ((always && zeroDigits >= 2) || val > 9 || start != pos) {
                int digit = val / 10;
                lbuf[pos] = (char) (digit + 48);
                pos++;
                val -= digit * 10;
            }

            lbuf[pos] = (char) (val + 48);
            pos++;
            lbuf[pos] = unit;
            return pos + 1;
        }
    }
}
