package ads.mediation.mopub;

import ads.base.AdListener2;
import ads.base.NoFillAd;

import android.content.Context;

/**
 * Stand-in for the MoPub interstitial adapter (see NoFillAd).
 */
public class MopubInterstitialAdapter extends NoFillAd {

    public MopubInterstitialAdapter(Context context, AdListener2 listener, int adType) {
        super(listener, adType);
    }
}
