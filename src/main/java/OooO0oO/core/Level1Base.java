/*
 * Empty subclass of Level0Base that declares no members of its own.
 */
package OooO0oO.core;

public class Level1Base extends Level0Base {
}
