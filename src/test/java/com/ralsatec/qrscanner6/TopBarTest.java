/*
 * Tests the top bar shared by several screens: titles and the back view, three icons whose clicks
 * end in a Resources.NotFoundException, and two settings-menu entries. Screens are opened through
 * ConsentTest.open. The settings test calls the menu listener directly on items it adds to a bare
 * PopupMenu menu, then follows the consent reset through its confirmation, the toast and a new
 * ConsentHelper.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.res.Resources;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import app.consent.ConsentHelper;
import app.ui.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** Top bar (title, back, rate, share-app, settings popup). */
@RunWith(RobolectricTestRunner.class)
public class TopBarTest {
    /** Each screen shows its title and its back view closes it. */
    @Test
    public void titleAndBack() {
        // screens and titles are parallel arrays: titles[k] is the title expected on screens[k].
        Class[] screens = {InputPictureActivity.class, SaveEditActivity.class, HistoryDataActivity.class,
                ListDataActivity.class, ShowResultActivity.class};
        String[] titles = {"Scan a picture", "QR Scanner", "History", "Saved list", "QR Scanner"};
        for (int k = 0; k < screens.length; k++) {
            Activity a = ConsentTest.open(screens[k]);
            assertEquals(titles[k], ((TextView) a.findViewById(R.id.title)).getText().toString());
            a.findViewById(R.id.ivBack).performClick();
            assertTrue(a.isFinishing());
        }
    }

    /** Rate, share-app and settings stop at their hidden resource: no dialog, share or popup. */
    @Test
    public void rateShareSettingsStopAtHiddenResource() {
        Activity a = ConsentTest.open(HistoryDataActivity.class);
        // The latest dialog before the clicks is kept to show that none of them opened another.
        Dialog form = ShadowDialog.getLatestDialog();
        int[] views = {R.id.ivRate, R.id.ivShare, R.id.ivSetting};
        // Each code is the resource id that the matching click is expected to miss. The message
        // names it in hex, so 90008 is matched as "#0x15f98".
        int[] codes = {90008, 90009, 11105};
        for (int k = 0; k < views.length; k++) {
            try {
                a.findViewById(views[k]).performClick();
                fail();
            } catch (Resources.NotFoundException e) {
                assertTrue(e.getMessage().contains("#0x" + Integer.toHexString(codes[k])));
            }
        }
        assertSame(form, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    /** Settings entries: consent reset (confirm, toast, form again), privacy page. */
    @Test
    public void settingsEntries() {
        HistoryDataActivity a = (HistoryDataActivity) ConsentTest.open(HistoryDataActivity.class);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The PopupMenu only supplies a Menu to add items to. It is never shown, and the listener
        // is called directly.
        Menu menu = new PopupMenu(a, a.findViewById(R.id.ivSetting)).getMenu();
        MenuItemClickListener listener = new MenuItemClickListener(new ActionClickListener(a.activityHolder, 3));
        assertTrue(listener.onMenuItemClick(menu.add(0, 11200, 0, "consent")));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Reset your ad consent choice?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm button, after which the reset toast is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Consent has been reset.", ShadowToast.getTextOfLatestToast());
        // A new ConsentHelper after the reset is expected to show a form again: a dialog that is
        // showing and is not the AlertDialog used for confirmation.
        new ConsentHelper(a, a.activityHolder);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(listener.onMenuItemClick(menu.add(0, 11201, 0, "privacy")));
        // The privacy entry starts an activity whose data is the policy page's address.
        assertEquals("https://privacy.example/privacy-policy/qr_code_reader_barcode_scanner.html", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
