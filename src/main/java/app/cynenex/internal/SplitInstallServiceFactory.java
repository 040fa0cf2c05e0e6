/*
 * Implements zzq with a constructor that takes a SplitCompat and declares no other members.
 */
package app.cynenex.internal;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.zzq;

public final class SplitInstallServiceFactory
  implements zzq
{
  public SplitInstallServiceFactory(SplitCompat compat) {}
}
