package ads.admob;

import ads.base.AdListener2;
import ads.base.NoFillAd;

import android.content.Context;

/**
 * Stand-in for the AdMob native adapter (see NoFillAd).
 */
public class AdmobNativeAdapter extends NoFillAd {

    public AdmobNativeAdapter(Context context, AdListener2 listener, int adType) {
        super(listener, adType);
    }
}
