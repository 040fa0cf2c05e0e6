package ads.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Base of the stand-ins for the network adapters whose SDK is an ad service that is not rebuilt
 * here (AdMob, ironSource, MoPub). Like the ad SDK stand-ins, no ad loads: the listener hears
 * "no fill" once, on the main looper.
 */
public abstract class NoFillAd implements Ad2 {
    public final int adType;

    public NoFillAd(AdListener2 listener, int adType) {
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
