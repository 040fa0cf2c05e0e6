/*
 * Wraps one mutable boolean so callers can share and update it.
 */
package app.archive.slice;

public final class BooleanHolder {
  public boolean value;

  public BooleanHolder(boolean value) {
    this.value = value;
  }
}
