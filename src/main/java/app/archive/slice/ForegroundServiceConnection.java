/*
 * Binds to the extraction foreground service, moves it to the foreground with a stored
 * notification once connected, and unbinds it on request. Callbacks queued by addCallback are each
 * invoked once with two empty bundles after the service connects or is stopped, and are then
 * dropped.
 */
package app.archive.slice;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;
import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.internal.zzz;

import java.util.ArrayList;
import java.util.List;

/**
 * Establishes a service connection for the {@link ExtractionForegroundService} and provides access
 * to the bound {@link ExtractionForegroundService}.
 */
public final class ForegroundServiceConnection implements ServiceConnection {
  public final zzag logger =
      new zzag("ExtractionForegroundServiceConnection");

  public final Context context;
  /**
   * Guarded by its own monitor. Holds callbacks waiting for the next connect or stop.
   */
  public final List pendingCallbacks;
  public Notification notification;
  public ExtractionForegroundService boundService;

  public ForegroundServiceConnection(Context context) {
    this.context = context;
    this.pendingCallbacks = new ArrayList();
  }

  public void setNotification(Notification notification) {
    this.notification = notification;
  }

  /** Stops the foreground service if connected. */
  public void stopForeground() {
    logger.OooO00o("Stopping foreground installation service.");
    // Unbinding comes first, and then OooO00o is called on the service kept from the last
    // connection, if there is one.
    context.unbindService(this);

    if (boundService != null) {
      boundService.OooO00o();
    }

    notifyCallbacks();
  }

  /** Registers a callback to be notified when the service has started or stopped. */
  public void addCallback(zzz callback) {
    synchronized (pendingCallbacks) {
      pendingCallbacks.add(callback);
    }
  }

  public void notifyCallbacks() {
    List callbacks;
    synchronized (pendingCallbacks) {
      // Copying and clearing under the lock, then calling outside it, means each callback fires
      // once. A callback added during the calls waits for the next notification.
      callbacks = new ArrayList(pendingCallbacks);
      pendingCallbacks.clear();
    }
    for (int i = 0; i < callbacks.size(); i++) {
      zzz callback = (zzz) callbacks.get(i);

      try {
        callback.OooO0OO(new Bundle(), new Bundle());
      } catch (RemoteException e) {
        logger.OooO0O0(
            "Could not resolve Play Store service state update callback.");
      }
    }
  }

  @Override
  public void onServiceConnected(ComponentName componentName, IBinder binder) {
    logger.OooO00o("Starting foreground installation service.");

    // The binder must be a ForegroundServiceBinder from this process. The notification passed is
    // whatever setNotification last stored.
    boundService = ((ForegroundServiceBinder) binder).service;
    boundService.startForeground(-1883842196, notification);

    notifyCallbacks();
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName) {}
}
