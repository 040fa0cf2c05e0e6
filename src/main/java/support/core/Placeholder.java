/*
 * Declares an empty final class with no members or behaviour.
 */
package support.core;

public final class Placeholder {}
