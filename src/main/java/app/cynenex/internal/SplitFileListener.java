/*
 * Records each reported file into the owning ZipExtractionTask's extracted set and clears its
 * complete flag whenever a file does not exist; nothing here sets the flag back to true.
 */
package app.cynenex.internal;

import com.google.android.play.core.splitcompat.zzl;

import java.io.File;
import java.io.IOException;

public final class SplitFileListener
  implements FileExtractor
{
  public final ZipExtractionTask task;
  
  public SplitFileListener(ZipExtractionTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void extractFile(zzl libraryEntry, File file, boolean exists)
    throws IOException
  {
    task.extracted.add(file);
    if (!exists) {
      task.complete.set(false);
    }
  }
}
