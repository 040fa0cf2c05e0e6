/*
 * Single step that processes a set of entries from an open ZipFile.
 */
package app.cynenex.internal;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public abstract interface ZipExtractor
{
  public abstract void extract(ZipFile zipFile, Set entries)
    throws IOException;
}
