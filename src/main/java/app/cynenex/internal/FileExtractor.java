/*
 * Callback that receives a zzl entry, its destination file, and whether that file already exists.
 */
package app.cynenex.internal;

import com.google.android.play.core.splitcompat.zzl;

import java.io.File;
import java.io.IOException;

public abstract interface FileExtractor
{
  public abstract void extractFile(zzl libraryEntry, File file, boolean exists)
    throws IOException;
}
