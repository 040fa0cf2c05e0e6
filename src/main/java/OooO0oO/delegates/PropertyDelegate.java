/*
 * Interface extending PropertyDelegateBase that adds no members of its own.
 */
package OooO0oO.delegates;

public interface PropertyDelegate extends PropertyDelegateBase {
}
