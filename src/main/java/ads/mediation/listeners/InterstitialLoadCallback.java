/*
 * Handles the result of loading an interstitial ad for a mediation adapter. A failure goes to the
 * mediation listener with the load error. A success first stores the loaded ad on the adapter. It
 * then attaches a full-screen callback that reports later opens and closes to the same listener,
 * and only after that reports the load.
 */
package ads.mediation.listeners;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Internal class for forwarding events from AdMob's {@link InterstitialAdLoadCallback} to the
 * application's {@link MediationInterstitialListener}.
 */
@VisibleForTesting
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  @VisibleForTesting
  public final AbstractAdViewAdapter adapter;

  @VisibleForTesting
  public final MediationInterstitialListener listener;

  public InterstitialLoadCallback(AbstractAdViewAdapter abstractAdViewAdapter,
                                  MediationInterstitialListener mediationInterstitialListener) {
    this.adapter = abstractAdViewAdapter;
    this.listener = mediationInterstitialListener;
  }

  /** Callback for when an {@link InterstitialAd} fails to load. */
  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    // No ad is stored on the adapter on this path, so the adapter's interstitial field keeps
    // whatever value it already had.
    listener.onAdFailedToLoad(adapter, loadAdError);
  }

  /** Callback for when an {@link InterstitialAd} loads. */
  @Override
  public final void onAdLoaded(InterstitialAd interstitialAd) {
    // Storing the ad and attaching the callback before notifying means any code run from the
    // listener's onAdLoaded already sees both in place.
    adapter.mInterstitialAd = interstitialAd;
    FullScreenAdCallback fullScreenContentCallback =
        new FullScreenAdCallback(adapter, listener);
    interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
    listener.onAdLoaded(adapter);
  }
}
