/*
 * Empty subclass of CoreBase that declares no members of its own.
 */
package OooO0oO.core;

public class Level0Base extends CoreBase {
}
