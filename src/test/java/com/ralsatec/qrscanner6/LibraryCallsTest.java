/*
 * Calls helper and library-style classes directly, without going through app screens. The themed
 * context field serves the tests that build Material buttons: the button background helper and the
 * toggle-group ordering and saved state. The app-set service client, the version provider, the
 * number formats and the popup-menu icon helper use the plain application context. The
 * dialog-listener test runs against a SaveEditActivity opened by ConsentTest.open, so listeners
 * that start activities can be checked on it. The tests share no state apart from the themed
 * context.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adutil.ActionHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.*;
import android.view.ContextThemeWrapper;
import android.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import app.appset.*;
import app.button.*;
import app.consent.*;
import app.ui.ApiCompat;
import app.version.VersionProvider;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.material.button.*;
import com.google.android.material.shape.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Library-type calls: button helpers, GMS client, version, API 29 calls, formats and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    /**
     * MaterialButton and its toggle group need Material Components theme attributes. Wrapping the
     * application in Theme_MaterialComponents_Light supplies them.
     */
    final Context material = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

    /** MaterialButtonHelper: ripple background on a real MaterialButton; padding, shape, stroke. */
    @Test
    public void materialButtonBackground() {
        MaterialButton button = new MaterialButton(material);
        MaterialButtonHelper h = new MaterialButtonHelper(button, new ShapeAppearanceModel());
        ShapeAppearanceModel round = new ShapeAppearanceModel();
        h.updateShapeAppearance(round);
        h.updateTint();
        // The expected top padding of 8 is the current 10, plus the new inset 4, minus the old
        // inset 6.
        h.insetTop = 6;
        button.setPadding(0, 10, 0, 0);
        h.updatePadding(4, 0);
        assertEquals(8, button.getPaddingTop());
        // The helper installs its ripple drawable as the button's background.
        assertSame(h.rippleDrawable, button.getBackground());
        assertSame(round, h.getShapeDrawable(false).getShapeAppearanceModel());
        ShapeAppearanceModel square = new ShapeAppearanceModel();
        // Changing the shape after setup must reach three places: the main shape drawable, the
        // drawable returned for true, and layer 1 of the ripple.
        h.updateShapeAppearance(square);
        assertSame(square, h.getShapeDrawable(false).getShapeAppearanceModel());
        assertSame(square, h.getShapeDrawable(true).getShapeAppearanceModel());
        assertSame(square, ((MaterialShapeDrawable) h.rippleDrawable.getDrawable(1)).getShapeAppearanceModel());
        // These stroke fields take effect only on the next updateTint. After it, the main drawable
        // has width 3 and the red list, and the drawable returned for true has a white stroke.
        h.strokeWidth = 3;
        h.strokeColor = ColorStateList.valueOf(Color.RED);
        h.useStrokeAttr = true;
        h.updateTint();
        assertEquals(3f, h.getShapeDrawable(false).getStrokeWidth(), 0);
        assertSame(h.strokeColor, h.getShapeDrawable(false).getStrokeColor());
        assertEquals(Color.WHITE, h.getShapeDrawable(true).getStrokeColor().getDefaultColor());
    }

    /** Toggle group: order by checked, then pressed, then index (-1 outside); saved state through a Parcel. */
    @Test
    public void toggleGroupOrderAndState() {
        MaterialButtonToggleGroup g = new MaterialButtonToggleGroup(material);
        MaterialButton[] b = new MaterialButton[4];
        for (int k = 0; k < 4; k++) {
            b[k] = new MaterialButton(material);
            // b[3] is never added to the group, so the comparator sees its index as -1.
            if (k < 3) g.addView(b[k]);
        }
        b[0].setChecked(true);
        b[1].setPressed(true);
        List<MaterialButton> list = Arrays.asList(b.clone());
        list.sort(new ButtonOrderComparator(g));
        // The sort is ascending. b[0] is checked, so it sorts last. b[1] is pressed, so it comes
        // just before b[0]. b[3] (index -1) comes before b[2] (index 2).
        assertEquals(Arrays.asList(b[3], b[2], b[1], b[0]), list);
        // Two rounds cover both creator entry points. The first round writes checked true and
        // reads it with the plain createFromParcel. The second writes checked false and reads it
        // with the class-loader variant, passing a null loader.
        for (int k = 0; k < 2; k++) {
            ToggleGroupSavedState s = new ToggleGroupSavedState(new Bundle());
            s.checked = k == 0;
            Parcel p = Parcel.obtain();
            s.writeToParcel(p, 0);
            // The parcel must be rewound to position 0 before it is read back.
            p.setDataPosition(0);
            ToggleGroupSavedState r = k == 0 ? ToggleGroupSavedState.CREATOR.createFromParcel(p)
                    : ((Parcelable.ClassLoaderCreator<ToggleGroupSavedState>) ToggleGroupSavedState.CREATOR).createFromParcel(p, null);
            assertEquals(k == 0, r.checked);
        }
    }

    /** AppSetServiceClient binder wrapping, VersionProvider, NumberFormats, ApiCompat.forceShowMenuIcons. */
    @Test
    public void serviceAndSmallCalls() {
        Context c = RuntimeEnvironment.getApplication();
        // Builds the client with id 300, default client settings, callbacks that do nothing and a
        // listener lambda that does nothing.
        AppSetServiceClient client = new AppSetServiceClient(c, Looper.getMainLooper(), 300, ClientSettings.createDefault(c), new ConnectionCallbacks() {
            public void onConnected(Bundle b) {}
            public void onConnectionSuspended(int i) {}
        }, r -> {});
        assertEquals("com.google.android.gms.appset.internal.IAppSetService", client.getServiceDescriptor());
        assertEquals("com.google.android.gms.appset.service.START", client.getStartServiceAction());
        // A null binder yields a null service interface.
        assertNull(client.createServiceInterface(null));
        Binder binder = new Binder();
        // A bare Binder with no local interface is wrapped in a new proxy, and that proxy keeps
        // the same binder.
        AppSetServiceProxy proxy = (AppSetServiceProxy) client.createServiceInterface(binder);
        assertSame(binder, proxy.asBinder());
        // Once the proxy is attached as the binder's local interface under the service descriptor,
        // createServiceInterface returns that same proxy instead of wrapping the binder again.
        binder.attachInterface(proxy, client.getServiceDescriptor());
        assertSame(proxy, client.createServiceInterface(binder));
        assertEquals(35, VersionProvider.INSTANCE.getVersion());
        // Both formatters must return "" for null. The concatenation checks both in a single
        // assert.
        assertEquals("", NumberFormats.toHexList(null) + NumberFormats.toDecimalList(null));
        PopupMenu popup = new PopupMenu(c, new MaterialButton(material));
        ApiCompat.forceShowMenuIcons(popup);
        // The force-show flag is held in private fields, mPopup.mForceShowIcon, so it is read
        // through reflection.
        assertTrue((boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(popup, "mPopup"), "mForceShowIcon"));
    }

    /** DismissClickListener 5 cancels, unlisted modes do nothing; consent ActionClickListener modes 1 to 4. */
    @Test
    public void dialogListeners() {
        SaveEditActivity a = (SaveEditActivity) ConsentTest.open(SaveEditActivity.class);
        boolean[] done = new boolean[2];
        AlertDialog d = new AlertDialog.Builder(a).setOnCancelListener(x -> done[0] = true).show();
        // Mode 9 is not a handled mode, so the dialog stays open.
        new DismissClickListener(9).onClick(d, 0);
        assertTrue(d.isShowing());
        new DismissClickListener(5).onClick(d, 0);
        // The cancel listener runs only after the main looper is idled, so the assert comes after
        // idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0] && !d.isShowing());
        d.show();
        // Mode 1 dismisses the dialog and opens ListDataActivity from the given activity.
        new ActionClickListener(1, a).onClick(d, 0);
        assertFalse(d.isShowing());
        assertEquals(ListDataActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        AtomicInteger which = new AtomicInteger();
        // Mode 2 stores the clicked button value, here -2, in the given AtomicInteger.
        new ActionClickListener(2, which).onClick(d, -2);
        assertEquals(-2, which.get());
        // Mode 3 runs the given ActionHolder.
        new ActionClickListener(3, (ActionHolder) () -> done[1] = true).onClick(d, 0);
        assertTrue(done[1]);
        // Mode 4 opens a help page as a VIEW intent. The test compares its data string exactly.
        new ActionClickListener(4, a).onClick(d, 0);
        assertEquals("https://support.google.com/dfp_premium/answer/7160685#push", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
