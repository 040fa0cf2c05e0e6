/*
 * Holds a file header task. The constructor keeps destPath in IndexedLabel and stores pathSegments
 * as mode and mimeType as path.
 */
package app.archive.slice;

/** An extraction task for a file header. */
public final class FileHeaderTask extends IndexedLabel {
  public final int mode;
  public final long length;
  public final String path;

  public FileHeaderTask(int index, String destPath, int pathSegments, long length, String mimeType) {
    super(index, destPath);
    this.mode = pathSegments;
    this.length = length;
    this.path = mimeType;
  }
}
