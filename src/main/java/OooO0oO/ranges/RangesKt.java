/*
 * Static integer helpers that clamp a value to a lower bound, an upper bound or both, and build
 * descending or half-open ranges.
 */
package OooO0oO.ranges;

public class RangesKt extends RangeBase {
    public static final int coerceAtLeast(int i, int i2) {
        return i < i2 ? i2 : i;
    }

    public static final int coerceAtMost(int i, int i2) {
        return i > i2 ? i2 : i;
    }

    /**
     * Clamps into [i2, i3], so coerceIn(5, 1, 3) gives 3; throws when the minimum exceeds the
     * maximum.
     */
    public static final int coerceIn(int i, int i2, int i3) {
        if (i2 <= i3) {
            return i < i2 ? i2 : i > i3 ? i3 : i;
        } else {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i3 + " is less than minimum " + i2 + '.');
        }
    }

    public static final SteppedIntRange downTo(int i, int i2) {
        return SteppedIntRange.Companion.of(i, i2, -1);
    }

    public static final ClosedIntRange until(int i, int i2) {
        // For i2 at Integer.MIN_VALUE, i2 - 1 would overflow, so it returns empty; otherwise
        // until(0, 3) is 0..2.
        return i2 <= Integer.MIN_VALUE ? ClosedIntRange.Companion.empty() : new ClosedIntRange(i, i2 - 1);
    }
}
