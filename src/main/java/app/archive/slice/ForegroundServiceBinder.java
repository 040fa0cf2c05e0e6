/*
 * Hands the bound ExtractionForegroundService instance to a same-process client, which reads it
 * from the service field.
 */
package app.archive.slice;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ForegroundServiceBinder extends Binder {
  public final ExtractionForegroundService service;

  public ForegroundServiceBinder(ExtractionForegroundService service) {
    this.service = service;
  }
}
