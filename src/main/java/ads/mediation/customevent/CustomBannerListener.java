/*
 * Implements the custom-event banner listener interface only as a holder: the constructor keeps
 * the mediation banner listener in a public final field, ignores the adapter argument, and
 * overrides no callbacks.
 */
package ads.mediation.customevent;

import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.customevent.CustomEventAdapter;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Custom event banner listener that holds the {@link MediationBannerListener}.
 */
@VisibleForTesting
public final class CustomBannerListener implements CustomEventBannerListener {
  public final MediationBannerListener listener;

  /**
   * The adapter parameter is never read, so passing null for it changes nothing here.
   */
  public CustomBannerListener(CustomEventAdapter customEventAdapter,
                              MediationBannerListener mediationBannerListener) {
    this.listener = mediationBannerListener;
  }
}
