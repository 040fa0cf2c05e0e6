package com.vs.browser.ui.toolbar.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * A flat horizontal bar: the foreground colour fills the share of the width that the progress
 * (0 to 1) gives, over the view's background colour.
 */
public class ClipDrawableProgressBar extends ImageView {
    public final ColorDrawable foreground = new ColorDrawable(Color.TRANSPARENT);
    public final ClipDrawable clipDrawable = new ClipDrawable(foreground, Gravity.START, ClipDrawable.HORIZONTAL);
    public float progress;

    public ClipDrawableProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        setImageDrawable(clipDrawable);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        // A ClipDrawable shows level/10000 of its width.
        clipDrawable.setLevel(Math.round(this.progress * 10000));
    }

    public void setForegroundColor(int color) {
        foreground.setColor(color);
    }
}
