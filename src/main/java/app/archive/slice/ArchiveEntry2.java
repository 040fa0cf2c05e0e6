package app.archive.slice;

/**
 * An entry in the pack archive.
 */
public abstract class ArchiveEntry2 {
  /**
   * The data contained in the entry.
   */
  public abstract byte[] getData();

  /**
   * The path for this entry in the archive. Paths ending in "/" are
   * treated as directories.
   */
  public abstract String getPath();

  /**
   * The size of the entry.
   */
  public abstract long getSize();

  /**
   * The status of the entry.
   */
  public abstract int getStatus();

  public abstract boolean isDeleted();

  /**
   * Returns true if the path ends in "/".
   */
  public final boolean isDirectory() {
    // A null path counts as a file rather than throwing.
    if (getPath() == null)
      return false;
    return getPath().endsWith("/");
  }

  public abstract boolean isReadable();

  /**
   * Returns true if the status of the entry is 0.
   */
  public final boolean isEmpty() {
    // Emptiness depends only on status; an entry with nonzero size can still be empty.
    return getStatus() == 0;
  }
}
