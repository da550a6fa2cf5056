/*
 * Opens each screen that carries ads and checks the consent form dialog, the banner added to
 * bannerContainer, the collapsible banner rules by network country, and the retry popup shown when
 * there is no network. Within a test, state carries across screens: the default shared preferences
 * decide whether the form shows again, and the static CountryConstants.shownUnits remembers units
 * already shown as collapsible.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adsdk.AdView;
import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.consent.ConsentHelper;
import countries.CountryConstants;
import logging.*;
import logtrees.AppLogTree;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Consent form, banner and retry popup, through the consent and ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Every screen gets the same result extras so that screens which read them can start; the main
     * looper is idled so posted work, such as the form and the banner, has run before the checks.
     */
    static Activity open(Class<? extends Activity> c) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("EXTRA_SCAN_RESULT_CODE", "hello")
                .putExtra("EXTRA_SCAN_RESULT_CATEGORY", "text").putExtra("EXTRA_SCAN_RESULT_IMAGE", "none");
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static ViewGroup banners(Activity a) {
        return a.findViewById(R.id.bannerContainer);
    }

    /** Each screen: form shown, a tap dismisses it and adds the screen's banner; then no form, still a banner. */
    @Test
    public void formThenBannerOnEachScreen() {
        Class[] screens = {CustomScannerActivity.class, InputPictureActivity.class, SaveEditActivity.class,
                HistoryDataActivity.class, ListDataActivity.class, ShowResultActivity.class};
        String[] keys = {"scan", "input_picture", "save_edit", "history", "list_data", "show_result"};
        for (int k = 0; k < screens.length; k++) {
            // Preferences are cleared for each screen, so each one starts without stored consent
            // and must show the form.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
            Activity a = open(screens[k]);
            Dialog form = ShadowDialog.getLatestDialog();
            assertTrue(form.isShowing());
            ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0).performClick();
            assertFalse(form.isShowing());
            assertEquals(1, banners(a).getChildCount());
            // The ad unit comes from a string resource named SS_QRS6_ plus the screen key, for
            // example SS_QRS6_history for the history screen.
            int unit = a.getResources().getIdentifier("SS_QRS6_" + keys[k], "string", a.getPackageName());
            AdView banner = (AdView) banners(a).getChildAt(0);
            assertEquals(a.getString(unit), banner.getAdUnitId());
            assertNotNull(banner.request);
            // A second helper on the same screen must report the key "QRS6_" plus the screen key,
            // and must open no new dialog: the latest dialog is still the first form.
            ConsentHelper again = new ConsentHelper(a, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("QRS6_" + keys[k], again.adUnitKey);
            assertSame(form, ShadowDialog.getLatestDialog());
        }
        // Consent is stored after the loop, so a new screen shows no form but still gets a banner.
        Activity returning = open(ListDataActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, banners(returning).getChildCount());
    }

    /** Collapsible only for listed unit and network country, once per unit; one banner per helper. */
    @Test
    public void collapsibleRules() {
        // shownUnits is static, so it is emptied to make the once-per-unit count start from zero.
        CountryConstants.shownUnits.clear();
        Activity result = open(ShowResultActivity.class);
        Activity history = open(HistoryDataActivity.class);
        // The rows trace the rules: "US" on result gives bottom; "us" on result again gives null
        // because that unit was already shown once; "us" on input picture gives null; "fr" on
        // history gives null; "th" on history gives bottom.
        String[] iso = {"US", "us", "us", "fr", "th"};
        Activity[] on = {result, result, open(InputPictureActivity.class), history, history};
        String[] collapsible = {"bottom", null, null, null, "bottom"};
        for (int k = 0; k < iso.length; k++) {
            shadowOf(on[k].getSystemService(TelephonyManager.class)).setNetworkCountryIso(iso[k]);
            ConsentHelper h = new ConsentHelper(on[k], null);
            ConsentHelper.initializeAds(h);
            int count = banners(on[k]).getChildCount();
            // The newest banner is the last child of the container.
            AdView banner = (AdView) banners(on[k]).getChildAt(count - 1);
            assertEquals(collapsible[k], banner.request.networkExtras.getString("collapsible"));
            // A second initializeAds on the same helper must leave the banner count unchanged.
            ConsentHelper.initializeAds(h);
            assertEquals(count, banners(on[k]).getChildCount());
        }
    }

    /** No network: retry popup asks again, from the fifth failure only a log; with network the form. */
    @Test
    public void retryPopupWithoutNetwork() {
        // Logger is given an AppLogTree so its output reaches ShadowLog, where the failure count
        // is searched.
        Logger.treeArray = new LogTree[] {new AppLogTree()};
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // The real network info is kept for restoring later; a null active network makes loading
        // the form fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(HistoryDataActivity.class);
        // Failures one to four each show the popup, and its positive button starts the next
        // attempt; after the fifth failure no popup shows and only the log line "count=5" remains.
        for (int k = 1; k <= 4; k++) {
            AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            assertEquals("The consent form could not be loaded.", ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
            popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("onConsentFormLoadFailure: count=5")));
        // A newly opened screen without network shows the popup again; the network is restored
        // before its retry is tapped, so the retry shows the consent form, which is not an
        // AlertDialog.
        open(ListDataActivity.class);
        shadowOf(cm).setActiveNetworkInfo(net);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
