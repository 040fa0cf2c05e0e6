/*
 * Implements ZipExtractor by handing extractor, the entries, split context and the open zip file
 * to zzm.OooO00o, then adding every element it returns into dexFiles. The set is supplied by the
 * constructor's caller, so results build up there across calls.
 */
package app.cynenex.internal;

import com.google.android.play.core.splitcompat.zzm;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public final class ZipDexCollector
  implements ZipExtractor
{
  public final zzm extractor;
  public final Set dexFiles;
  public final SplitContext splitContext;
  
  public ZipDexCollector(zzm extractor, Set dexFiles, SplitContext splitContext)
  {
    this.extractor = extractor;
    this.dexFiles = dexFiles;
    this.splitContext = splitContext;
  }
  
  @Override
  public final void extract(ZipFile zipFile, Set entries)
    throws IOException
  {
    dexFiles.addAll(zzm.OooO00o(extractor, entries, splitContext, zipFile));
  }
}
