package ads.mediation.admob;

import ads.base.AdListener2;
import ads.base.NoFillAd;

import android.content.Context;

/**
 * Stand-in for the AdMob interstitial adapter (see NoFillAd).
 */
public class AdmobInterstitialAdapter extends NoFillAd {

    public AdmobInterstitialAdapter(Context context, AdListener2 listener, int adType) {
        super(listener, adType);
    }
}
