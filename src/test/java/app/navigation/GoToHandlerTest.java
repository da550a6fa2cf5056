/*
 * Calls GoToHandler.handleGoAction on a bare Robolectric activity and checks, category by
 * category, either the intent it starts or the dialog it shows. It also checks CategoryDetector's
 * two tables: scanned text to category name, and category name to icon. getNextStartedActivity
 * removes one intent from the shadow's queue on each call, so every action must be followed by
 * exactly one read for the checks to stay paired.
 */
package app.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.ralsatec.qrscanner6.R;
import category.CategoryDetector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opening a result by its category, and the category rules it relies on. */
@RunWith(RobolectricTestRunner.class)
public class GoToHandlerTest {

    /** Web and social names view the link, map goes to Maps, e-mail sends mail, phone dials, the rest show a dialog. */
    @Test
    public void opensEachCategory() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GoToHandler handler = new GoToHandler(activity);
        for (String name : new String[] {"web", "twitter", "facebook", "line", "instragram", "whatsapp"}) {
            handler.handleGoAction(name, "https://example.com/" + name);
            Intent view = shadowOf(activity).getNextStartedActivity();
            // Action and data are joined into one string, so a failing assert shows both values
            // together.
            assertEquals(Intent.ACTION_VIEW + " https://example.com/" + name, view.getAction() + " " + view.getDataString());
        }
        handler.handleGoAction("map", "geo:1.5,2.5");
        Intent map = shadowOf(activity).getNextStartedActivity();
        // Besides the action and the geo data, the intent must name the Maps activity class as its
        // component.
        assertEquals(Intent.ACTION_VIEW + " geo:1.5,2.5 com.google.android.maps.MapsActivity",
                map.getAction() + " " + map.getDataString() + " " + map.getComponent().getClassName());
        handler.handleGoAction("email", "a@example.com");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " message/rfc822", mail.getAction() + " " + mail.getType());
        assertArrayEquals(new String[] {"a@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The expected data "tel:555%20123" shows that the outer spaces of " 555 123 " are dropped
        // and the inner space is percent-encoded.
        handler.handleGoAction("phone", " 555 123 ");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:555%20123", dial.getAction() + " " + dial.getDataString());
        // These categories start no activity; each must show a dialog titled with the category
        // name, with the value as its message.
        for (String name : new String[] {"sms", "wifi", "event", "vcard", "text"}) {
            handler.handleGoAction(name, "value " + name);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("true " + name + " value " + name, dialog.isShowing() + " " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
            // Each dialog is dismissed before the next category opens its own.
            dialog.dismiss();
        }
        // The dialog categories must have left nothing in the started-activity queue.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Each kind of scanned text gets its category, and each category its icon. */
    @Test
    public void detectsCategoryAndIcon() {
        String[][] cases = {
            {"https://example.com/x", "web"}, {"HTTP://twitter.com/a", "twitter"}, {"https://x.com/a", "twitter"},
            {"https://www.facebook.com/p", "facebook"}, {"https://line.me/R/ti/p/a", "line"},
            {"https://instagram.com/a", "instragram"}, {"https://wa.me/123", "whatsapp"},
            {"https://maps.google.com/?q=1,2", "map"}, {"geo:1,2", "map"}, {"a.b@example.com", "email"},
            {"+1 (555) 123-45", "phone"}, {"SMSTO:555:hi", "sms"}, {"WIFI:S:net;T:WPA;P:pw;;", "wifi"},
            {"BEGIN:VEVENT\nSUMMARY:x\nEND:VEVENT", "event"}, {"BEGIN:VCARD\nFN:A\nEND:VCARD", "vcard"},
            {"MECARD:N:A;;", "vcard"}, {"hello 12", "text"}};
        for (String[] c : cases) {
            // The input text is the assert message, so a failure names the case that broke.
            assertEquals(c[0], c[1], CategoryDetector.detectCategory(c[0]));
        }
        // "info", "not found" and "other" are not produced by any detect case above but still have
        // icons; "other" and "text" share the text icon.
        String[] names = {"web", "twitter", "facebook", "line", "instragram", "whatsapp", "map", "email", "phone",
            "sms", "wifi", "event", "vcard", "info", "not found", "text", "other"};
        int[] icons = {R.drawable.ic_cat_web, R.drawable.ic_cat_twitter, R.drawable.ic_cat_facebook, R.drawable.ic_cat_line,
            R.drawable.ic_cat_instragram, R.drawable.ic_cat_whatsapp, R.drawable.ic_cat_map, R.drawable.ic_cat_email,
            R.drawable.ic_cat_phone, R.drawable.ic_cat_sms, R.drawable.ic_cat_wifi, R.drawable.ic_cat_event,
            R.drawable.ic_cat_vcard, R.drawable.ic_cat_info, R.drawable.ic_cat_not_found, R.drawable.ic_cat_text,
            R.drawable.ic_cat_text};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], icons[i], (int) CategoryDetector.getCategoryIcon(names[i]));
        }
    }
}
