/*
 * Turns a button into an icon-plus-text control whose look follows an enabled or disabled state.
 * setIcons stores two drawable resource ids and drops into the disabled look. showEnabled and
 * showDisabled then swap the icon, the text color and a multiplied background tint, and place the
 * icon through setCompound. For a left or right icon, updatePadding measures the widest text line
 * and splits the leftover width into equal side padding, so icon and text sit together near the
 * middle. basePaddingLeft and basePaddingRight hold the padding last requested through setPadding,
 * and the centered padding never goes below it.
 */
package com.ralsatec.base.ui;

import com.ralsatec.qrscanner6.R;

import androidx.core.content.res.ResourcesCompat;

import logging.Logger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.StringTokenizer;

import androidx.appcompat.widget.AppCompatButton;

public class MyPictureButton extends AppCompatButton {

    /**
     * Reused by getTextWidth for every measurement and created on first use.
     */
    public Rect textBounds;

    /**
     * Drawable resource ids for each state. Both are null until setIcons runs, and showEnabled and
     * showDisabled unbox them, so setIcons must be called first.
     */
    public Integer ENABLED_DRAWABLE;
    public Integer DISABLED_DRAWABLE;

    /**
     * Mirrors the last showEnabled or showDisabled call; the activities read it to ignore clicks
     * on a button shown as disabled.
     */
    public boolean enabled;

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int TOP = 4;

    /**
     * This field is final and set to LEFT, so setCompound always takes its LEFT branch; the other
     * constants name the branches it can choose between.
     */
    public final int compoundPosition = LEFT;    // default




    public MyPictureButton(Context context, AttributeSet attr) {
        super(context, attr);
        ENABLED_DRAWABLE = null;
        DISABLED_DRAWABLE = null;

        enabled = false;

        // Clearing the transformation makes isAllCaps report false, so the width is measured on
        // the text as typed unless a later call installs an all-caps transformation.
        setTransformationMethod(null);

        Logger.debug("new MyPictureButton() text : %s", getLongestLine());


        // The padding from the layout becomes the floor that updatePadding will not go below.
        basePaddingLeft = getPaddingLeft();
        basePaddingRight = getPaddingRight();
    }

    // Get the longest line from multiline text.
    public final String getLongestLine() {
        // Splits the text at newlines and keeps the longest piece, whose width is what centering
        // uses. For "ab\ncdef\nxy" it returns "cdef"; the strict comparison keeps the earlier line
        // on a tie.
        String longestLine;

        String text = getText().toString();

        if (!(text.isEmpty())) {

            ArrayList<String> lineList = new ArrayList<String>();

            // With returnDelims false, consecutive newlines yield no empty tokens, so blank lines
            // never count.
            StringTokenizer strTok = new StringTokenizer(text, "\n", false);
            while (strTok.hasMoreTokens()) {
                lineList.add(strTok.nextToken());
            }
            if (lineList.size() == 1) {  // only one line
                // Uppercasing matches what an all-caps transformation draws, so the measured width
                // fits the displayed text.
                if (isAllCaps()) {
                    return lineList.get(0).toUpperCase();
                } else {
                    return lineList.get(0);
                }

            }
            // Return the longest line if there is more than one line.
            longestLine = lineList.get(0);
            for (int i = 0; i < lineList.size() - 1; i++) {
                if (lineList.get(i + 1).length() > longestLine.length()) {
                    longestLine = lineList.get(i + 1);
                }

            }

            if (isAllCaps()) {
                return longestLine.toUpperCase();
            } else {
                return longestLine;
            }
        }
        // Empty text measures as zero width.
        return "";
    }


    /**
     * Double check to see if this button is set to be all caps
     * @return  return true if button text is all cap.
     */
    @Override
    public final boolean isAllCaps() {
        // Detects all caps by the simple class name of the installed transformation, so any class
        // with that name counts, whatever its package.
        TransformationMethod t = getTransformationMethod();
        if (t == null) {
            return false;
        } else {
            String transform = t.getClass().getSimpleName();

            if (transform.equals("AllCapsTransformationMethod"))
                return true;
            else
                return false;
        }
    }


    /**
     * Gets the width in pixels of the longest line on a single line of text.
     * @return The width of only that line.
     */
    private int getTextWidth() {
        if (textBounds == null) {
            textBounds = new Rect();
        }
        Paint paint = getPaint();
        String text = getLongestLine();
        Rect bounds = new Rect();
        // The bounds come from the paint's current typeface and size, giving the enclosing width
        // of the longest line as drawn.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.width();
    }

    /**
     * Show the image next to the text at the compound position.
     */
    private void setCompound(Drawable drawable) {
        Logger.debug("setCompound() ");

        int position = compoundPosition;
        //***********************************************************
        //     Position
        //
        //                 TOP
        //     LEFT        text          RIGHT
        //                 BOTTOM
        if (position == LEFT) {
            Logger.debug("setCompound() position == LEFT ");
            // Left and right icons change the horizontal content width, so padding is recomputed;
            // top and bottom icons leave it alone.
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            updatePadding();
            return;
        }else if (position == RIGHT){
            Logger.debug("setCompound() position == RIGHT ");
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            updatePadding();
            return;
        }else if (position == BOTTOM){
            Logger.debug("setCompound() position == DOWN ");
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            return;
        }else if (position == TOP){
            Logger.debug("setCompound() position == TOP ");
            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            return;
        }else {
            Logger.debug("setCompound() position == else ");
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            return;
        }
    }

    public void setState(boolean state){
        if (state)
            showEnabled();
        else
            showDisabled();
    }

    public final void showEnabled() {
        enabled = true;
        // super.setEnabled decides whether the view takes clicks, while the enabled field records
        // which look is shown.
        super.setEnabled(true);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(),ENABLED_DRAWABLE, null);

        int color = getContext().getResources().getColor(R.color.picture_button_text_enabled);
        setTextColor(color);

        color = getResources().getColor(R.color.picture_button_tint_enabled);
        // MULTIPLY scales each background pixel by the tint color, recoloring the background
        // without replacing its shape.
        getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        setCompound(drawable);
    }


    public final void showDisabled() {
        enabled = false;
        super.setEnabled(false);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(),DISABLED_DRAWABLE, null);

        int color = getContext().getResources().getColor(R.color.picture_button_text_disabled);
        setTextColor(color);

        color = getResources().getColor(R.color.picture_button_tint_disabled);
        getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        setCompound(drawable);
    }



    public final void setIcons(Integer enabled,Integer disabled){
        ENABLED_DRAWABLE = enabled;
        DISABLED_DRAWABLE = disabled;
        // Ends in the disabled look; callers that want the button active call showEnabled
        // afterwards, as the activities here do.
        showDisabled();
    }

    public int basePaddingLeft;
    public int basePaddingRight;

    // Centers the text together with the left and right drawables.
    public final void updatePadding() {
        int width = getMeasuredWidth();
        // Before the first measure the width is zero, so centering is skipped and the base padding
        // stays in place.
        if (width == 0) return;

        Drawable[] drawable = getCompoundDrawables();

        int left = 0;
        int right = 0;

        if (drawable.length != 4) return;

        Drawable drawableLeft = drawable[0];
        Drawable drawableRight = drawable[2];
        // Only left and right icons take part in horizontal centering; with neither, the padding
        // is left as it was set.
        if (drawableLeft==null && drawableRight==null) return;

        int textWidth = getTextWidth();
        int padding = getCompoundDrawablePadding();
        // Each gap counts as at least one pixel, even when the compound padding is zero.
        int padding1 = Math.max(padding,1);

        int drawableLeftWidth = 0;
        int drawableRightWidth = 0;

        if(drawableLeft != null){
            drawableLeftWidth = drawableLeft.getBounds().width();
        }

        if(drawableRight != null){
            drawableRightWidth = drawableRight.getBounds().width();
        }

        if(drawableLeft != null && drawableRight != null){
            // With both icons, four gaps surround the two icons. For example, width 400, icons 48
            // each, text 120 and padding 8 give (400-48-48-120-32)/2 = 76 per side.
            left = (width -  drawableLeftWidth - drawableRightWidth - textWidth  - 4 * padding1) /2;

            right = left;
        }else{
            if(drawableLeft != null){
                // With one icon there are two gaps. For example, width 400, icon 48, text 120 and
                // padding 8 give (400-48-16-120)/2 = 108 per side.
                left = (width  -  drawableLeftWidth - (2 * padding1) - textWidth ) /2;
            }else{
                left = (width  -  drawableRightWidth - (2 * padding1) - textWidth ) /2;
            }

            right = left;
        }

        // Content wider than the view gives a negative value, which the max lifts to the base.
        // Scaling by 0.8 comes before the max, so the result never drops below the base, e.g.
        // max(16, 0.8 * 108) = 86.
        left = Math.max(basePaddingLeft, (int) (0.8 * left));

        right = Math.max((int) (0.8 * right), basePaddingRight);

        // Calls super directly, so the base padding stays as last requested and the override below
        // does not run again.
        super.setPadding(left,
                getPaddingTop(),
                right,
                getPaddingBottom());
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Records the caller's side padding as the new base before recentering on top of it.
        super.setPadding(left, top, right, bottom);
        basePaddingLeft = left;
        basePaddingRight = right;

        updatePadding();
    }
}
