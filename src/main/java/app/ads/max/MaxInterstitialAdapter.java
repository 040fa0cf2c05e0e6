/*
 * Wraps a MAX interstitial as an Ad2 provider. The constructor picks a unit id from AppLovinHelper
 * by ad type and starts a load, and MAX listener events are passed on to the AdListener2. Load
 * failures reach the listener half a second later as onAdError(-1), and a slot controller reacts
 * to that by trying its next id. A context that is not an Activity creates no ad, so show then
 * does nothing.
 */
package app.ads.max;

import ads.base.Ad2;
import ads.base.AdListener2;
import app.util.MainThreadUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class MaxInterstitialAdapter implements Ad2 {

    public final Context context;
    public final AdListener2 listener;
    public MaxInterstitialAd interstitialAd;
    public String adUnitId;

    public MaxInterstitialAdapter(Context context, AdListener2 listener, int adType) {
        this.context = context;
        this.listener = listener;
        if (context instanceof Activity) {
            // The keys read below are assigned synchronously inside init, even though the SDK
            // itself finishes initializing later.
            if (!AppLovinHelper.isInitialized()) {
                AppLovinHelper.init((Activity) context);
            }
            // Type 6 takes sdkKey and type 7 takes placementKey; any other type leaves adUnitId
            // null.
            if (adType == 6) {
                adUnitId = AppLovinHelper.sdkKey;
            } else if (adType == 7) {
                adUnitId = AppLovinHelper.placementKey;
            }
            createAndLoadAd();
        }
    }

    @Override
    public int getAdType() {
        // Always 0, the same value AdSlotController.getType returns when it has no provider.
        return 0;
    }

    public final void createAndLoadAd() {
        interstitialAd = new MaxInterstitialAd(adUnitId, (Activity) context);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoadSuccess();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null) {
                    // Posted to the main thread with a 500 ms delay, so the controller's retry
                    // with the next id starts there and not inside the SDK callback.
                    MainThreadUtils.postDelayed(this::notifyLoadError, 500L);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            private void notifyLoadError() {
                listener.onAdError(-1, "load error");
            }
        });
        interstitialAd.loadAd();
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
        // Shows only once MAX reports the ad as ready; otherwise the call is ignored.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }
}
