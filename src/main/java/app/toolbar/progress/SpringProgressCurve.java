/*
 * Moves progress like a mass under constant acceleration: the part of the frame returned by
 * clampedStep speeds up, and the remainder slows down at TENSION. Position is capped at the target
 * and, once within 0.5/durationMs, snaps to it with zero velocity; reset also zeroes velocity.
 */
package app.toolbar.progress;

import com.vs.browser.ui.toolbar.progressbar.ToolbarProgressBar;

public class SpringProgressCurve implements ToolbarProgressBar.ProgressAnimation {
    private static final float TENSION = 0.15f;

    public float position;
    public float velocity;

    @Override
    public float updateProgress(float target, float deltaUnit, int durationMs) {
        float forwardDelta = clampedStep(target, deltaUnit);
        float backwardDelta = deltaUnit - forwardDelta;

        if (forwardDelta > 0) {
            // A target of 1 accelerates at 7 instead of TENSION, and clampedStep then grants the
            // whole frame.
            float rate = target == 1f ? 7f : TENSION;
            float acceleration = rate * forwardDelta;
            // Adds velocity times time plus half the acceleration rate times time squared, then
            // raises velocity.
            position += (velocity + (acceleration * 0.5f)) * forwardDelta;
            velocity += acceleration;
        }

        if (backwardDelta > 0) {
            float acceleration = -TENSION * backwardDelta;
            position += (velocity + (acceleration * 0.5f)) * backwardDelta;
            velocity += acceleration;
        }

        position = Math.min(position, target);
        // With durationMs 500 the snap threshold is 0.001.
        float threshold = 0.5f / durationMs;
        if (target - position < threshold) {
            position = target;
            velocity = 0f;
        }
        return position;
    }

    @Override
    public void reset(float currentValue) {
        position = currentValue;
        velocity = 0f;
    }

    // Part of the frame time that may still accelerate; the rest decelerates.
    public final float clampedStep(float target, float deltaUnit) {
        if (target == 1f) {
            return deltaUnit;
        }

        float amplitude = target - position;
        float allowedVelocity = Math.max(
                0f,
                Math.min(deltaUnit, (-6.6666665f * velocity) + (float) Math.sqrt((amplitude * 6.6666665f) + (22.222221f * velocity * velocity))));
        return allowedVelocity;
    }
}
