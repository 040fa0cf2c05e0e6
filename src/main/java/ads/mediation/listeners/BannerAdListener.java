/*
 * Relays banner ad events to a mediation banner listener. Each AdListener callback and the
 * app-event callback calls the matching listener method, always passing the adapter given at
 * construction as the first argument so the receiver knows which adapter produced the event. Both
 * fields are fixed once built.
 */
package ads.mediation.listeners;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzbcn;

/**
 * Internal class for forwarding events from AdMob's {@link AdListener} to the application's
 * {@link MediationBannerListener}.
 */
@VisibleForTesting
public final class BannerAdListener extends AdListener implements
    AppEventListener, zzbcn {
  @VisibleForTesting
  public final AbstractAdViewAdapter adapter;

  @VisibleForTesting
  public final MediationBannerListener listener;

  public BannerAdListener(AbstractAdViewAdapter adapter,
                          MediationBannerListener listener) {
    this.adapter = adapter;
    this.listener = listener;
  }

  @Override
  public final void onAdClicked() {
    listener.onAdClicked(adapter);
  }

  @Override
  public final void onAdClosed() {
    listener.onAdClosed(adapter);
  }

  /**
   * The load error object is passed through unchanged; no error codes are mapped here.
   */
  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    listener.onAdFailedToLoad(adapter, loadAdError);
  }

  @Override
  public final void onAdLoaded() {
    listener.onAdLoaded(adapter);
  }

  @Override
  public final void onAdOpened() {
    listener.onAdOpened(adapter);
  }

  /**
   * App events go to the listener's zza method with the adapter, then the event name and info
   * strings in their original order.
   */
  @Override
  public final void onAppEvent(String name, String info) {
    listener.zza(adapter, name, info);
  }
}
