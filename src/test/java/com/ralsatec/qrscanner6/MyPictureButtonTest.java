/*
 * Tests the picture button: its enabled and disabled look, the longest text line it measures, and
 * the padding it uses to centre its content. assertLook checks one look in full: the enabled flag
 * and isEnabled, the text colour, a multiply tint on background layer 0, and which resource the
 * left icon came from. Buttons are built on activities opened by ConsentTest.open, or found on the
 * result screen.
 */
package com.ralsatec.qrscanner6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.View.MeasureSpec;
import com.ralsatec.base.ui.MyPictureButton;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picture buttons (look, longest line, centring). */
@RunWith(RobolectricTestRunner.class)
public class MyPictureButtonTest {
    static void assertLook(MyPictureButton b, boolean on, int icon) {
        assertEquals(on, b.enabled);
        assertEquals(on, b.isEnabled());
        assertEquals(b.getResources().getColor(on ? R.color.picture_button_text_enabled : R.color.picture_button_text_disabled), b.getCurrentTextColor());
        int tint = b.getResources().getColor(on ? R.color.picture_button_tint_enabled : R.color.picture_button_tint_disabled);
        // The tint is expected as a MULTIPLY colour filter on the first layer of the background
        // LayerDrawable.
        assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY), ((LayerDrawable) b.getBackground()).getDrawable(0).getColorFilter());
        // Index 0 of getCompoundDrawables is the left icon. Its source resource tells the enabled
        // icon from the disabled one.
        assertEquals(icon, shadowOf(b.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    /** Result screen: buttons start disabled, then turn enabled and centred. */
    @Test
    public void resultScreenButtonsTurnEnabledAndCentred() {
        ShowResultActivity a = (ShowResultActivity) ConsentTest.open(ShowResultActivity.class);
        MyPictureButton share = a.findViewById(R.id.picBtId09);
        assertLook(share, false, R.drawable.ic_round_share_36);
        // The result screen enables its buttons only after the looper advances, so the same button
        // is checked before and after 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertLook(share, true, R.drawable.ic_round_share_36_white);
        // Once enabled, the button's padding is raised above its base value and kept equal on both
        // sides, which centres its content.
        assertTrue(share.getPaddingLeft() > share.basePaddingLeft);
        assertEquals(share.getPaddingLeft(), share.getPaddingRight());
    }

    /** setIcons leaves the disabled look; showEnabled and showDisabled switch it. */
    @Test
    public void enabledAndDisabledLook() {
        MyPictureButton b = new MyPictureButton(ConsentTest.open(HistoryDataActivity.class), null);
        b.setIcons(R.drawable.ic_round_share_36_white, R.drawable.ic_round_share_36);
        assertLook(b, false, R.drawable.ic_round_share_36);
        b.showEnabled();
        assertLook(b, true, R.drawable.ic_round_share_36_white);
        b.showDisabled();
        assertLook(b, false, R.drawable.ic_round_share_36);
    }

    /** getLongestLine: one line, first of equal longest, empty lines skipped, all caps, empty text. */
    @Test
    public void longestLine() {
        MyPictureButton b = new MyPictureButton(ConsentTest.open(HistoryDataActivity.class), null);
        // Worked cases, in order. "ab\ncd\nx" gives "ab", the first of two equal longest lines.
        // "x\n\n\nyz\n" gives "yz", because empty lines are skipped. "" gives "". With all caps
        // on, "open" gives "OPEN" and "ab\ncd" gives "AB".
        String[] texts = {"Open", "ab\ncd\nx", "x\n\n\nyz\n", "", "open", "ab\ncd"};
        String[] longest = {"Open", "ab", "yz", "", "OPEN", "AB"};
        for (int k = 0; k < texts.length; k++) {
            b.setAllCaps(k >= 4);
            b.setText(texts[k]);
            assertEquals(longest[k], b.getLongestLine());
        }
    }

    /** updatePadding: the worked example (108 -> 86); wider content keeps the base padding. */
    @Test
    public void centringPadding() {
        MyPictureButton b = new MyPictureButton(ConsentTest.open(HistoryDataActivity.class), null);
        b.setText("Share");
        ColorDrawable icon = new ColorDrawable();
        icon.setBounds(0, 0, 48, 48);
        b.setCompoundDrawables(icon, null, null, null);
        b.setCompoundDrawablePadding(8);
        b.setPadding(16, 0, 16, 0);
        Rect r = new Rect();
        b.getPaint().getTextBounds("Share", 0, 5, r);
        // The first width includes the measured width of "Share", so the expected 86 does not
        // depend on font metrics. The second width, 40, is too narrow for the content, so the
        // padding stays at the base 16.
        int[] widths = {280 + r.width(), 40};
        int[] padding = {86, 16};
        for (int k = 0; k < 2; k++) {
            b.measure(MeasureSpec.makeMeasureSpec(widths[k], MeasureSpec.EXACTLY), 0);
            b.updatePadding();
            assertEquals(padding[k], b.getPaddingLeft());
            assertEquals(padding[k], b.getPaddingRight());
        }
    }
}
