package app.button;

import N.Q_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import s2.f_2;
import s2.g;
import s2.k_2;
import s2.u_2;

public final class MaterialButtonHelper {

    public final MaterialButton button;

    public k_2 shapeAppearance;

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

    public g materialShape;
    public int rippleAlpha;

    public MaterialButtonHelper(final MaterialButton button, final k_2 model) {
        this.button = button;
        this.shapeAppearance = model;
    }

    /**
     * Layer 0 is the inset content. With the RippleDrawable constructor used in createBackground,
     * layer 1 is the mask, so a third layer is taken when present. Returns null before the
     * background exists.
     */
    public u_2 getShapeLayer() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2
                    ? (u_2) rippleDrawable.getDrawable(2)
                    : (u_2) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // true returns the stroke overlay layer, false the background layer
    public g getShapeDrawable(final boolean mObject) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            return (g)
                    ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                            .getDrawable(mObject ? 0 : 1);
        }
        return null;
    }

    public void updateShapeAppearance(final k_2 model) {
        shapeAppearance = model;
        // Each layer may be absent before createBackground, hence the null checks.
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
     * Padding moves by the change in inset, so the content keeps its place. For example,
     * paddingTop 10 with the old inset 6 and the new inset 4 gives 8.
     */
    public void updatePadding(final int newInsetTop, final int newInsetBottom) {
        final View view = button;

        WeakHashMap viewMap = Q_2.a;
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // The insets are stored before createBackground because it reads them for the
        // InsetDrawable.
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
        final g mShapeDrawable = new g(shapeAppearance);
        final MaterialButton view = button;

        mShapeDrawable.h(view.getContext());
        F.a_2.h(mShapeDrawable, backgroundTint);
        if (tintMode != null) {
            F.a_2.i(mShapeDrawable, tintMode);
        }
        float mStrokeWidth = strokeWidth;
        ColorStateList mStrokeColor = strokeColor;
        // The stroke width is set directly on the state, so invalidateSelf is needed to redraw.
        mShapeDrawable.k.j = mStrokeWidth;
        mShapeDrawable.invalidateSelf();
        f_2 shapeState = mShapeDrawable.k;
        // The reference compare avoids a needless state refresh; onStateChange reapplies the new
        // stroke colors.
        if (shapeState.d != mStrokeColor) {
            shapeState.d = mStrokeColor;
            mShapeDrawable.onStateChange(mShapeDrawable.getState());
        }

        final g mShapeDrawable2 = new g(shapeAppearance);
        // A tint of 0 is fully transparent, so only this overlay's stroke can show. Its stroke is
        // the theme color when useStrokeAttr is set, otherwise 0 as well.
        mShapeDrawable2.setTint(0);

        float mStrokeWidth2 = strokeWidth;

        int colorAttr = this.useStrokeAttr ? M1.a_2.x(view, 2130903334) : 0;

        mShapeDrawable2.k.j = mStrokeWidth2;
        mShapeDrawable2.invalidateSelf();
        ColorStateList strokeList = ColorStateList.valueOf(colorAttr);
        f_2 shapeState2 = mShapeDrawable2.k;
        if (shapeState2.d != strokeList) {
            shapeState2.d = strokeList;
            mShapeDrawable2.onStateChange(mShapeDrawable2.getState());
        }

        // Create the ripple mask MaterialShapeDrawable.
        final g mShapeDrawable3 = new g(shapeAppearance);
        materialShape = mShapeDrawable3;
        // -1 has full alpha, giving an opaque mask that bounds the ripple to the shape.
        F.a_2.g(mShapeDrawable3, -1);

        // Create the ripple Drawable.
        final ColorStateList mColorStateList2 = q2.a_2.a(rippleColor);
        // LayerDrawable draws index 0 first, so the overlay sits beneath the background;
        // getShapeDrawable depends on this order.
        final LayerDrawable mDrawable = new LayerDrawable(new Drawable[] {mShapeDrawable2, mShapeDrawable});

        final InsetDrawable mInsetDrawable = new InsetDrawable((Drawable) mDrawable, insetLeft, insetTop, insetRight, insetBottom);

        rippleDrawable = new RippleDrawable(mColorStateList2, mInsetDrawable, materialShape);

        view.setInternalBackground(rippleDrawable);
        // This is looked up again because getShapeDrawable resolves through the freshly set
        // rippleDrawable.
        final g shapeDrawable = getShapeDrawable(false);
        if (shapeDrawable != null) {
            shapeDrawable.i(rippleAlpha);
            // Copying the button's current state makes the new background match the pressed and
            // checked states right away.
            shapeDrawable.setState(view.getDrawableState());
        }
    }

    /**
     * This reapplies stroke width and color to the existing layers without rebuilding them, and
     * does nothing until createBackground has run.
     */
    public void updateTint() {
        g mShapeDrawable = getShapeDrawable(false);
        g materialShapeDrawable = getShapeDrawable(true);
        if (mShapeDrawable != null) {
            float mStrokeWidth = strokeWidth;
            ColorStateList strokeColor = this.strokeColor;

            mShapeDrawable.k.j = mStrokeWidth;
            mShapeDrawable.invalidateSelf();

            f_2 materialShapeState;
            if (mShapeDrawable.k.d != strokeColor) {
                materialShapeState = mShapeDrawable.k;
                materialShapeState.d = strokeColor;
                mShapeDrawable.onStateChange(mShapeDrawable.getState());
            }
            if (materialShapeDrawable != null) {
                float mStrokeWidth2 = strokeWidth;
                int colorAttr = this.useStrokeAttr ? M1.a_2.x(button,
                        2130903334) : 0;

                materialShapeDrawable.k.j = mStrokeWidth2;
                materialShapeDrawable.invalidateSelf();

                ColorStateList strokeList = ColorStateList.valueOf(colorAttr);
                f_2 overlayState = materialShapeDrawable.k;
                if (overlayState.d != strokeList) {
                    overlayState.d = strokeList;
                    materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
                }
            }
        }
    }

}
