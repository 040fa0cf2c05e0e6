/*
 * Read-only view of a pack's name, status, error code and byte counts, implemented by subclasses.
 */
package app.archive.slice;

public abstract class PackInfo {
    public abstract String getName();

    public abstract int getStatus();

    public abstract int getErrorCode();

    public abstract long getTotalBytes();

    public abstract long getTransferredBytes();
}
