/*
 * Image button that tints its image from a ColorStateList, read from the TintedImage_tintex
 * attribute or passed to setTint. Each drawable-state change picks the list's color for the
 * current state and applies it as a color filter using colorFilterMode, so states such as pressed
 * can change the tint. Changing the list or the mode reapplies it at once, while a null list
 * leaves the current filter as it is.
 */
package com.vs.commonview.tintview;


import com.calnevia.mini.browser.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class TintedImageButton extends AppCompatImageButton {
    public ColorStateList tintList;
    public PorterDuff.Mode colorFilterMode = PorterDuff.Mode.SRC_IN;

    /**
     * No attributes are read here, so tintList stays null and nothing is tinted until setTint is
     * called.
     */
    public TintedImageButton(Context context) {
        super(context);
    }

    public TintedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintAttributes(context, attrs, 0);
    }

    public TintedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTintAttributes(context, attrs, defStyleAttr);
    }

    private void setTintInternal(ColorStateList tint) {
        tintList = tint;
    }

    public final void loadTintAttributes(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintedImage, defStyleAttr, 0);
        ColorStateList cl = a.getColorStateList(R.styleable.TintedImage_tintex);
        setTintInternal(cl);
        a.recycle();
    }

    public final void applyTint() {
        if (tintList == null) {
            return;
        }
        // If no state in the list matches, the fallback 0 is used, which is a fully transparent
        // color.
        setColorFilter(tintList.getColorForState(getDrawableState(), 0), colorFilterMode);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        applyTint();
    }

    public void setColorFilterMode(PorterDuff.Mode mode) {
        if (colorFilterMode == mode) {
            return;
        }

        colorFilterMode = mode;
        applyTint();
    }

    public void setTint(ColorStateList tint) {
        // This is a reference comparison, so an equal but distinct list object is still stored and
        // reapplied.
        if (tintList == tint) {
            return;
        }

        setTintInternal(tint);
        applyTint();
    }


}
