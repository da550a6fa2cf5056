package format;

/**
 * String joins used when building log lines.
 */
public final class FormatUtils {

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }
}
