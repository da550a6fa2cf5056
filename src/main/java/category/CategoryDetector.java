/*
 * Sorts a scanned text into a category key and maps each key to a drawable for list rows. It tests
 * the text against URL hosts, prefixes and two patterns in a fixed order, and the first test that
 * matches decides, so moving a check changes results. getCategoryIcon has a case for every key
 * detectCategory can return.
 */
package category;

import com.ralsatec.qrscanner6.R;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells the category of a scanned text, named as GoToHandler knows them, and the icon of each
 * category.
 */
public final class CategoryDetector {

    private static final Pattern EMAIL = Pattern.compile("[^\\s@:]+@[^\\s@]+\\.[^\\s@]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9][0-9 ()-]{2,}");

    public static String detectCategory(String code) {
        String text = code.trim();
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            if (lower.contains("google.com/maps") || lower.contains("maps.google.") || lower.contains("goo.gl/maps")) {
                return "map";
            }
            if (lower.contains("twitter.com/") || lower.contains("//x.com/")) {
                return "twitter";
            }
            if (lower.contains("facebook.com/") || lower.contains("fb.com/") || lower.contains("fb.me/")) {
                return "facebook";
            }
            if (lower.contains("line.me/")) {
                return "line";
            }
            if (lower.contains("instagram.com/")) {
                return "instragram";
            }
            if (lower.contains("wa.me/") || lower.contains("whatsapp.com/")) {
                return "whatsapp";
            }
            return "web";
        }
        if (lower.startsWith("geo:")) {
            return "map";
        }
        if (EMAIL.matcher(text).matches()) {
            return "email";
        }
        // A digit followed by two or more digits, spaces, brackets or dashes counts, with an
        // optional leading plus: "123" and "+1 (555) 010" are both phone.
        if (PHONE.matcher(text).matches()) {
            return "phone";
        }
        if (lower.startsWith("sms:") || lower.startsWith("smsto:")) {
            return "sms";
        }
        if (lower.startsWith("wifi:")) {
            return "wifi";
        }
        if (lower.startsWith("begin:vevent") || lower.startsWith("begin:vcalendar")) {
            return "event";
        }
        if (lower.startsWith("begin:vcard") || lower.startsWith("mecard:")) {
            return "vcard";
        }
        return "text";
    }

    public static Integer getCategoryIcon(String category) {
        switch (category) {
            case "web": return R.drawable.ic_cat_web;
            case "twitter": return R.drawable.ic_cat_twitter;
            case "facebook": return R.drawable.ic_cat_facebook;
            case "line": return R.drawable.ic_cat_line;
            case "instragram": return R.drawable.ic_cat_instragram;
            case "whatsapp": return R.drawable.ic_cat_whatsapp;
            case "map": return R.drawable.ic_cat_map;
            case "email": return R.drawable.ic_cat_email;
            case "phone": return R.drawable.ic_cat_phone;
            case "sms": return R.drawable.ic_cat_sms;
            case "wifi": return R.drawable.ic_cat_wifi;
            case "event": return R.drawable.ic_cat_event;
            case "vcard": return R.drawable.ic_cat_vcard;
            // "info" and "not found" are keys detectCategory never returns. Any unknown key,
            // including "text", gets the text icon.
            case "info": return R.drawable.ic_cat_info;
            case "not found": return R.drawable.ic_cat_not_found;
            default: return R.drawable.ic_cat_text;
        }
    }
}
