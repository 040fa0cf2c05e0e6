package ads.mediation.ironsource;

import ads.base.Ad2;
import ads.base.AdListener2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ironSource interstitial adapter: the ironSource SDK is an ad service, which is not rebuilt here. Like
 * the other ad SDK stand-ins, no ad loads: the listener hears "no fill" once, on the main looper.
 */
public class IronSourceInterstitialAdapter implements Ad2 {
    public final AdListener2 listener;
    public final int adType;

    public IronSourceInterstitialAdapter(Context context, AdListener2 listener, int adType) {
        this.listener = listener;
        this.adType = adType;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(3, "No fill"));
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void show() {
    }

    @Override
    public int getAdType() {
        return adType;
    }
}
