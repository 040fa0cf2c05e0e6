/*
 * Linear interpolation with amount unclamped; for example, lerp(10, 20, 0.25) is 12.5.
 */
package app.util;

public class MathUtils {

    public static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
