package app.cynenex.internal;

import java.io.File;

/** Context information for a split. */
public abstract class SplitContext {
  /** Get the file this split is read from. */
  public abstract File getSplitDir();

  /** Get the name for this split. */
  public abstract String getSplitName();
}
