/*
 * Holds one shared formatter, DATE_TIME_24H, in US locale; the static block also builds other
 * formatters that it does not keep.
 */
package app.consent;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DateFormats {
    public static final SimpleDateFormat DATE_TIME_24H;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        // Gives abbreviated month, two-digit day, year, then 24-hour time, with HH running from 00
        // to 23.
        DATE_TIME_24H = new SimpleDateFormat(
                "MMM dd, yyyy, HH:mm", Locale.US);
        new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        new SimpleDateFormat("EEEE, MMM. dd, yyyy", Locale.ENGLISH);
        new SimpleDateFormat("EEE, MMM. dd, yyyy", Locale.ENGLISH);
        new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US);
        new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }
}
