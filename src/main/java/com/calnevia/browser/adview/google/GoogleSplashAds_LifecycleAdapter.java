/*
 * Routes process lifecycle events to GoogleSplashAds, calling its onStart for the start event and
 * ignoring every other event.
 */
package com.calnevia.browser.adview.google;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class GoogleSplashAds_LifecycleAdapter implements GeneratedAdapter {
  public final GoogleSplashAds ads;

  public GoogleSplashAds_LifecycleAdapter(GoogleSplashAds obj) {
    ads = obj;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // With a logger present the call runs only if the logger approves it; without one it always
      // runs.
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        ads.onStart();
      }
      return;
    }
  }
}
