/*
 * Runnable that calls OooOO0O on whatever SplitCompat.OooO0O0 returns for the held compat,
 * discarding any Exception so that nothing propagates out of run.
 */
package app.cynenex.internal;

import com.google.android.play.core.splitcompat.SplitCompat;

/**
 * Task to call {@link SplitCompat#OooO0O0}.
 */
public final class CyneNexCleanupTask
  implements Runnable
{
  public final SplitCompat compat;
  
  public CyneNexCleanupTask(SplitCompat compat)
  {
    this.compat = compat;
  }
  
  @Override
  public final void run()
  {
    try
    {
      SplitCompat.OooO0O0(compat).OooOO0O();
      return;
    }
    catch (Exception e) {}
  }
}
