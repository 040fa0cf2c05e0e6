package com.vs.browser.ui.toolbar.progressbar;

import app.toolbar.progress.SpringProgressCurve;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page-load bar at the bottom of the toolbar. show() starts a load at 0, setProgress moves
 * the bar smoothly toward the new value, and setLoading ends the load: with true it first runs to
 * the end, with false it hides at once.
 */
public class ToolbarProgressBar extends ClipDrawableProgressBar {

    /**
     * How the shown value follows the target, one animation frame at a time.
     */
    public interface ProgressAnimation {
        float updateProgress(float target, float deltaUnit, int durationMs);

        void reset(float currentValue);
    }

    public static final int ANIMATION_DURATION_MS = 500;

    public final ProgressAnimation animation = new SpringProgressCurve();
    public final Runnable frameRunnable = this::onAnimationFrame;
    public View controlContainer;
    public int offset;
    public boolean showing;
    public boolean animating;
    public boolean hideWhenDone;
    public float targetProgress;
    public long lastFrameTime;

    public ToolbarProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The space between the toolbar's full height and the bar, kept for the toolbar's layout.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setControlContainer(View controlContainer) {
        this.controlContainer = controlContainer;
    }

    /**
     * The bar stays hidden until a load starts.
     */
    public void attach() {
        setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        hideWhenDone = false;
        targetProgress = 0f;
        animation.reset(0f);
        super.setProgress(0f);
        setVisibility(VISIBLE);
    }

    @Override
    public void setProgress(float progress) {
        targetProgress = Math.max(targetProgress, progress);
        if (!animating) {
            animating = true;
            lastFrameTime = SystemClock.uptimeMillis();
            postOnAnimation(frameRunnable);
        }
    }

    /**
     * Ends the load; animateToEnd lets the bar fill up before it hides.
     */
    public void setLoading(boolean animateToEnd) {
        showing = false;
        if (animateToEnd) {
            hideWhenDone = true;
            setProgress(1f);
        } else {
            removeCallbacks(frameRunnable);
            animating = false;
            hide();
        }
    }

    public final void hide() {
        setVisibility(INVISIBLE);
        targetProgress = 0f;
        animation.reset(0f);
        super.setProgress(0f);
    }

    public final void onAnimationFrame() {
        long now = SystemClock.uptimeMillis();
        float seconds = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        super.setProgress(animation.updateProgress(targetProgress, seconds, ANIMATION_DURATION_MS));
        if (progress < targetProgress) {
            postOnAnimation(frameRunnable);
            return;
        }
        animating = false;
        if (hideWhenDone) {
            hideWhenDone = false;
            hide();
        }
    }
}
