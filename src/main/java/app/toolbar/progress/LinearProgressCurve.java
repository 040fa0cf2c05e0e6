/*
 * Advances progress at a constant rate per deltaUnit, five times faster once the target is 1,
 * never passing the target.
 */
package app.toolbar.progress;

import com.vs.browser.ui.toolbar.progressbar.ToolbarProgressBar;

public class LinearProgressCurve implements ToolbarProgressBar.ProgressAnimation {
    public float value;

    @Override
    public float updateProgress(float target, float deltaUnit, int durationMs) {
        // With deltaUnit 0.1 the step is 0.04, or 0.2 when the target is 1.
        float step = deltaUnit * (target == 1f ? 2f : 0.4f);
        value = Math.min(target, value + step);
        return value;
    }

    @Override
    public void reset(float currentValue) {
        value = currentValue;
    }
}
