/*
 * Single-method interface whose supply returns an untyped Object on demand.
 */
package app.archive.slice;

public interface ValueSupplier {
    Object supply();
}
