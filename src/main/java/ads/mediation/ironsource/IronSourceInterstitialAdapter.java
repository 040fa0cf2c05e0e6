package ads.mediation.ironsource;

import ads.base.AdListener2;
import ads.base.NoFillAd;

import android.content.Context;

/**
 * Stand-in for the ironSource interstitial adapter (see NoFillAd).
 */
public class IronSourceInterstitialAdapter extends NoFillAd {

    public IronSourceInterstitialAdapter(Context context, AdListener2 listener, int adType) {
        super(listener, adType);
    }
}
