/*
 * Builds a MaterialButton's background and keeps it updated, using the shape, tint, stroke, ripple
 * and inset values held in the public fields. The background is a ripple wrapped around an inset
 * pair of shape drawables. createBackground assembles these layers and installs them on the
 * button. The getters reach back into that ripple to find each layer, and updateShapeAppearance
 * and updateTint push changed fields onto layers already built. Fields must be set before one of
 * these methods runs, since the layers take their values only at that point.
 */
package app.button;

import com.ralsatec.qrscanner6.R;

import androidx.core.graphics.drawable.DrawableCompat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class MaterialButtonHelper {

    public final MaterialButton button;

    public ShapeAppearanceModel shapeAppearance;

    public boolean useStrokeAttr = false;

    public ColorStateList strokeColor;
    public int strokeWidth;

    public PorterDuff.Mode tintMode;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;

    public boolean initialized = false;

    public int cornerRadius;

    public boolean backgroundOverwritten = false;

    public boolean shouldDrawBackground = true;

    public int insetLeft;
    public int insetRight, insetTop, insetBottom;

    public RippleDrawable rippleDrawable;
    public boolean checkable;

    public MaterialShapeDrawable materialShape;
    public int rippleAlpha;

    public MaterialButtonHelper(final MaterialButton button, final ShapeAppearanceModel model) {
        this.button = button;
        this.shapeAppearance = model;
    }

    /**
     * Returns the ripple's third layer when it has more than two, otherwise its second. A ripple
     * from createBackground has two layers, its content and its mask, so the mask shape is what
     * comes back. Returns null before createBackground has run.
     */
    public Shapeable getShapeLayer() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2
                    ? (Shapeable) rippleDrawable.getDrawable(2)
                    : (Shapeable) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // true returns the stroke overlay layer, false the background layer
    public MaterialShapeDrawable getShapeDrawable(final boolean overlay) {
        // Layer 0 of the ripple is the InsetDrawable made in createBackground. Inside it, the
        // LayerDrawable holds the overlay at index 0 and the background at index 1. The casts rely
        // on exactly this nesting.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable)
                    ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                            .getDrawable(overlay ? 0 : 1);
        }
        return null;
    }

    /**
     * Stores the model and applies it to the background, overlay and mask layers, each only if it
     * exists. Before createBackground it just records the model for later.
     */
    public void updateShapeAppearance(final ShapeAppearanceModel model) {
        shapeAppearance = model;
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }

        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }

        if (getShapeLayer() != null) {
            getShapeLayer().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Changes the top and bottom insets and shifts the padding by the same difference, so content
     * keeps its place relative to the visible background. For example, top padding 10 with old
     * inset 4 and new inset 6 becomes 10 + 6 - 4 = 12. While initialized is false the background
     * is rebuilt first, so the InsetDrawable picks up the new insets.
     */
    public void updatePadding(final int newInsetTop, final int newInsetBottom) {
        final View view = button;

        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        if (!this.initialized) {
            createBackground();
        }
        view.setPaddingRelative(paddingStart, (paddingTop + newInsetTop) - oldInsetTop, paddingEnd,
                (paddingBottom + newInsetBottom) - oldInsetBottom);
    }

    public void createBackground() {

        // Create the background MaterialShapeDrawable.
        final MaterialShapeDrawable mShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        final MaterialButton view = button;

        mShapeDrawable.initializeElevationOverlay(view.getContext());
        DrawableCompat.setTintList(mShapeDrawable, backgroundTint);
        if (tintMode != null) {
            DrawableCompat.setTintMode(mShapeDrawable, tintMode);
        }
        float mStrokeWidth = strokeWidth;
        ColorStateList mStrokeColor = strokeColor;
        mShapeDrawable.setStrokeWidth(mStrokeWidth);
        mShapeDrawable.invalidateSelf();
        // Stroke lists are compared by reference, so setStrokeColor runs unless this exact list
        // object is already set.
        if (mShapeDrawable.getStrokeColor() != mStrokeColor) {
            mShapeDrawable.setStrokeColor(mStrokeColor);
        }

        // A second shape with a transparent fill draws only a stroke. The stroke uses the theme's
        // colorSurface when useStrokeAttr is set and is fully transparent otherwise. At index 0 of
        // the layer stack it is drawn beneath the background.
        final MaterialShapeDrawable mShapeDrawable2 = new MaterialShapeDrawable(shapeAppearance);
        mShapeDrawable2.setTint(0);

        float mStrokeWidth2 = strokeWidth;

        int colorAttr = this.useStrokeAttr ? MaterialColors.getColor(view, R.attr.colorSurface) : 0;

        mShapeDrawable2.setStrokeWidth(mStrokeWidth2);
        mShapeDrawable2.invalidateSelf();
        ColorStateList strokeList = ColorStateList.valueOf(colorAttr);
        if (mShapeDrawable2.getStrokeColor() != strokeList) {
            mShapeDrawable2.setStrokeColor(strokeList);
        }

        // Create the ripple mask MaterialShapeDrawable.
        final MaterialShapeDrawable mShapeDrawable3 = new MaterialShapeDrawable(shapeAppearance);
        materialShape = mShapeDrawable3;
        // A tint of -1 is opaque white; the ripple mask only needs opaque pixels so the ripple
        // stays inside the shape.
        DrawableCompat.setTint(mShapeDrawable3, -1);

        // Create the ripple Drawable.
        final ColorStateList mColorStateList2 = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
        // The overlay sits at index 0 and the background at index 1; getShapeDrawable depends on
        // this order.
        final LayerDrawable mDrawable = new LayerDrawable(new Drawable[] {mShapeDrawable2, mShapeDrawable});

        final InsetDrawable mInsetDrawable = new InsetDrawable((Drawable) mDrawable, insetLeft, insetTop, insetRight, insetBottom);

        rippleDrawable = new RippleDrawable(mColorStateList2, mInsetDrawable, materialShape);

        view.setBackgroundDrawable(rippleDrawable);
        // Reads the background back through the installed ripple. It takes rippleAlpha as its
        // elevation and the button's current drawable state, so state-based tints show at once.
        final MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.setElevation(rippleAlpha);
            shapeDrawable.setState(view.getDrawableState());
        }
    }

    /**
     * Reapplies strokeWidth and strokeColor to the background and the overlay stroke. It does
     * nothing before createBackground, and it touches the overlay only when the background exists.
     */
    public void updateTint() {
        MaterialShapeDrawable mShapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawable = getShapeDrawable(true);
        if (mShapeDrawable != null) {
            float mStrokeWidth = strokeWidth;
            ColorStateList strokeColor = this.strokeColor;

            mShapeDrawable.setStrokeWidth(mStrokeWidth);
            mShapeDrawable.invalidateSelf();

            if (mShapeDrawable.getStrokeColor() != strokeColor) {
                mShapeDrawable.setStrokeColor(strokeColor);
            }
            if (materialShapeDrawable != null) {
                float mStrokeWidth2 = strokeWidth;
                int colorAttr = this.useStrokeAttr ? MaterialColors.getColor(button,
                        R.attr.colorSurface) : 0;

                materialShapeDrawable.setStrokeWidth(mStrokeWidth2);
                materialShapeDrawable.invalidateSelf();

                ColorStateList strokeList = ColorStateList.valueOf(colorAttr);
                if (materialShapeDrawable.getStrokeColor() != strokeList) {
                    materialShapeDrawable.setStrokeColor(strokeList);
                }
            }
        }
    }

}
