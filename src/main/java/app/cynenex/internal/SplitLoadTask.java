/*
 * Runnable that passes the held compat and set of splits to SplitCompat.OooO0OO, swallowing any
 * Exception so that nothing propagates out of run.
 */
package app.cynenex.internal;

import com.google.android.play.core.splitcompat.SplitCompat;

import java.util.Set;

/**
 * Task to run {@link SplitCompat#OooO0OO}.
 */
public final class SplitLoadTask
  implements Runnable
{
  public final SplitCompat compat;
  public final Set splits;
  
  public SplitLoadTask(SplitCompat compat, Set splits)
  {
    this.compat = compat;
    this.splits = splits;
  }
  
  @Override
  public final void run()
  {
    try
    {
      SplitCompat.OooO0OO(compat, splits);
      return;
    }
    catch (Exception e) {}
  }
}
