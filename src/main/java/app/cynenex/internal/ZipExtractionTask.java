/*
 * Implements ZipExtractor by calling zzm.OooO0Oo with extractor, split context, the entries and a
 * SplitFileListener bound to this task. That listener writes into this task's extracted set and
 * complete flag, which are objects supplied by the caller, so the caller sees the outcome through
 * them.
 */
package app.cynenex.internal;

import com.google.android.play.core.splitcompat.zzm;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

public final class ZipExtractionTask
  implements ZipExtractor
{
  public final zzm extractor;
  public final SplitContext splitContext;
  public final Set extracted;
  public final AtomicBoolean complete;
  
  public ZipExtractionTask(zzm extractor, SplitContext splitContext, Set extracted, AtomicBoolean complete)
  {
    this.extractor = extractor;
    this.splitContext = splitContext;
    this.extracted = extracted;
    this.complete = complete;
  }
  
  @Override
  public final void extract(ZipFile zipFile, Set entries)
    throws IOException
  {
    zzm.OooO0Oo(extractor, splitContext, entries, new SplitFileListener(this));
  }
}
