/*
 * Eases progress toward the target by closing a fixed fraction of the remaining gap on each frame,
 * but climbs at twice deltaUnit once the target is 1; it is capped at the target and snaps to it
 * when within 0.5/durationMs.
 */
package app.toolbar.progress;

import com.vs.browser.ui.toolbar.progressbar.ToolbarProgressBar;

public class ExponentialProgressCurve implements ToolbarProgressBar.ProgressAnimation {
    private static final float CATCH_UP_RATE = 1.5f;

    public float value;

    @Override
    public float updateProgress(float target, float deltaUnit, int durationMs) {
        float step;
        if (target == 1f) {
            step = deltaUnit * 2f;
        } else {
            // With deltaUnit 0.1 the fraction is about 0.139, so from 0 toward 0.5 the step is
            // about 0.07.
            float fraction = 1f - (float) Math.exp(-CATCH_UP_RATE * deltaUnit);
            step = (target - value) * fraction;
        }
        value = Math.min(value + step, target);
        
        float threshold = 0.5f / durationMs;
        if (target - value < threshold) {
            value = target;
        }
        return value;
    }

    @Override
    public void reset(float currentValue) {
        value = currentValue;
    }
}
