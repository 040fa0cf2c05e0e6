/*
 * Holds the mediation interstitial listener for a custom-event interstitial: the constructor
 * stores only that listener in a public final field and overrides no callbacks.
 */
package ads.mediation.customevent;

import com.google.ads.mediation.MediationInterstitialListener;
import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Custom event interstitial listener that holds the {@link MediationInterstitialListener}.
 */
@VisibleForTesting
public final class CustomInterstitialListener implements CustomEventInterstitialListener {
  public final MediationInterstitialListener listener;

  /**
   * Both adapter parameters are discarded, so passing the same adapter twice, or null for either
   * one, has no effect on this object.
   */
  public CustomInterstitialListener(CustomEventAdapter customEventAdapter,
                         CustomEventAdapter customEventAdapter2,
                         MediationInterstitialListener mediationInterstitialListener) {
    this.listener = mediationInterstitialListener;
  }
}
