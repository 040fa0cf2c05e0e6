/*
 * Creates a plain Thread for each Runnable, and every one is named CyneNexBackgroundThread.
 */
package app.cynenex.internal;

import java.util.concurrent.ThreadFactory;

public final class CyneNexThreadFactory
  implements ThreadFactory
{
  @Override
  public final Thread newThread(Runnable runnable)
  {
    return new Thread(runnable, "CyneNexBackgroundThread");
  }
}
