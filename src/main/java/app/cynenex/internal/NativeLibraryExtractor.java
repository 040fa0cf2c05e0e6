/*
 * Implements FileExtractor by recording each destination file in a shared set. When a file is
 * reported missing, it also copies the zzl entry's ZipEntry out of the held ZipFile into that
 * file. Existing files are only recorded, so the set lists every library file whether or not it
 * was written here.
 */
package app.cynenex.internal;

import com.google.android.play.core.splitcompat.zze;
import com.google.android.play.core.splitcompat.zzl;
import com.google.android.play.core.splitcompat.zzm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibraryExtractor
  implements FileExtractor
{
  public final Set extracted;
  public final SplitContext splitContext;
  public final ZipFile zipFile;
  
  public NativeLibraryExtractor(zzm extractor, Set extracted, SplitContext splitContext, ZipFile zipFile)
  {
    this.extracted = extracted;
    this.splitContext = splitContext;
    this.zipFile = zipFile;
  }
  
  @Override
  public final void extractFile(zzl libraryEntry, File file, boolean exists)
    throws IOException
  {
    extracted.add(file);
    if (exists) {
      return;
    }
    String.format("NativeLibraryExtractor: split '%s' has native library '%s' that does not exist; extracting from '%s!%s' to '%s'", new Object[] { splitContext.getSplitName(), libraryEntry.OooO00o, splitContext.getSplitDir().getAbsolutePath(), libraryEntry.OooO0O0.getName(), file.getAbsolutePath() });
    ZipFile sourceZip = zipFile;
    ZipEntry entry = libraryEntry.OooO0O0;
    // Copies in 4096-byte chunks; for example, a 10000-byte entry can take reads of 4096, 4096 and
    // 1808 bytes before read returns -1.
    byte[] buffer = new byte[4096];
    // Whatever is already at the path is deleted before a fresh FileOutputStream writes it.
    if (file.exists()) {
      file.delete();
    }
    InputStream inputStream = sourceZip.getInputStream(entry);
    try
    {
      FileOutputStream outputStream = new FileOutputStream(file);
      try
      {
        zze.OooOOO0(file);
        for (;;)
        {
          int read = inputStream.read(buffer);
          if (read <= 0) {
            break;
          }
          outputStream.write(buffer, 0, read);
        }
      }
      catch (Throwable e)
      {
        // close errors are ignored so the original failure propagates
        try
        {
          outputStream.close();
        }
        catch (Throwable closeError) {}
        throw e;
      }
      outputStream.close();
    }
    catch (Throwable e)
    {
      // On any failure the input stream is closed, any error from that close is ignored, and the
      // original Throwable is rethrown.
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (Throwable closeError) {}
      }
      throw e;
    }
    if (inputStream != null) {
      inputStream.close();
    }
  }
}
