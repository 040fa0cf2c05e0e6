/*
 * Empty base class with no members, extended by RangesKt.
 */
package OooO0oO.ranges;

public class RangeBase {
}
