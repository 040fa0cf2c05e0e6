package ads.mediation.listeners;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Internal class for forwarding events from AdMob's {@link FullScreenContentCallback} to the
 * application's {@link MediationInterstitialListener}.
 */
@VisibleForTesting
public final class FullScreenAdCallback extends FullScreenContentCallback {
  @VisibleForTesting
  public final AbstractAdViewAdapter adapter;

  @VisibleForTesting
  public final MediationInterstitialListener listener;

  /**
   * Both references are fixed here. Every callback below forwards to this listener with this
   * adapter as the source, so the application can tell which adapter's ad changed state.
   */
  public FullScreenAdCallback(AbstractAdViewAdapter abstractAdViewAdapter,
                              MediationInterstitialListener mediationInterstitialListener) {
    this.adapter = abstractAdViewAdapter;
    this.listener = mediationInterstitialListener;
  }

  /** Called when an ad is closed. */
  @Override
  public final void onAdDismissedFullScreenContent() {
    // Dismissal is reported to the application as a close.
    listener.onAdClosed(adapter);
  }

  /** Callback for when the ad is opened within the full screen content. */
  @Override
  public final void onAdShowedFullScreenContent() {
    listener.onAdOpened(adapter);
  }
}
