/*
 * Declares one final accessor whose declared return type is an Android Context.
 */
package app.appupdate.internal;

import android.content.Context;

public final class ContextHolder {
  public final Context getContext() {
    throw null;
  }
}
