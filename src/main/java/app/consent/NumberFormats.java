/*
 * Offers byte-array-to-text helpers for logging; the static block sets defaultValue to 0 and
 * builds formatters and a pattern that it does not keep.
 */
package app.consent;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public abstract class NumberFormats {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new DecimalFormat("#.00");
        new DecimalFormat("#.000");
        new DecimalFormat("#,###,###,##0.00");
        new DecimalFormat("#,###,###,##0.000");
        new DecimalFormat("#,###,###,##0");
        Pattern.compile("\\d+(\\d+)?");
    }

    /**
     * Writes each byte as two lowercase hex digits followed by " , ", so {0x0A, -1} gives "0a , ff
     * , "; null gives an empty string.
     */
    public static String toHexList(byte[] bs) {
        if (bs == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder(bs.length * 2);
        for (byte b : bs) {
            sb.append(String.format("%02x", b) + " , ");
        }
        return sb.toString();
    }

    /**
     * Parses the same hex text back, so each byte prints as 0 to 255: -1 becomes "255 , ".
     */
    public static String toDecimalList(byte[] bs) {
        if (bs == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder(bs.length * 2);
        for (byte b : bs) {
            String data = String.format("%02x", b);
            int x = Integer.parseInt(data, 16);
            sb.append(x + " , ");
        }
        return sb.toString();
    }
}
