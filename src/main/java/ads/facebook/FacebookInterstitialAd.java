/*
 * Wraps a Facebook interstitial. The constructor picks a placement from the ad type and starts
 * loading at once. SDK callbacks are forwarded to the AdListener2, and show displays the ad only
 * after the SDK reports it loaded. The SDK object is held in interstitialAd, which destroy
 * releases.
 */
package ads.facebook;

import ads.base.Ad2;
import ads.base.AdListener2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

public class FacebookInterstitialAd implements Ad2 {

    public final Context context;
    public final AdListener2 listener;
    public String placementId;
    public InterstitialAd interstitialAd;

    /**
     * Fills FacebookAdIds on first use. Type 6 takes the primary id and type 7 the secondary. Any
     * other type leaves placementId null, so loadAd does nothing and no listener callback ever
     * fires.
     */
    public FacebookInterstitialAd(Context context, AdListener2 listener, int adType) {
        this.context = context;
        this.listener = listener;

        // 确保广告ID已初始化
        if (!FacebookAdIds.isInitialized()) {
            FacebookAdIds.init(context);
        }

        // 根据广告类型设置广告ID
        if (adType == 6) {
            placementId = FacebookAdIds.interstitialAdIdPrimary;
        } else if (adType == 7) {
            placementId = FacebookAdIds.interstitialAdIdSecondary;
        }

        // 加载广告
        loadAd();
    }

    /**
     * Skipped when placementId is null or empty; otherwise each call creates a new InterstitialAd
     * and stores it in interstitialAd before loading.
     */
    public final void loadAd() {
        if (!TextUtils.isEmpty(placementId)) {
            interstitialAd = new InterstitialAd(context, placementId);
            InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdExtendedListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (listener != null) {
                        listener.onAdLoadSuccess();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (listener != null) {
                        listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
                    }
                }

                // Only click, load, error and dismiss events reach the listener; the other
                // extended callbacks, including the rewarded ones the interface requires, are
                // ignored.
                @Override
                public void onInterstitialActivityDestroyed() {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onRewardedAdCompleted() {
                }

                @Override
                public void onRewardedAdServerFailed() {
                }

                @Override
                public void onRewardedAdServerSucceeded() {
                }
            }).build();

            interstitialAd.loadAd(config);
        }
    }

    @Override
    public void destroy() {
        // Does nothing when no placement was set, since interstitialAd then stays null.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void show() {
        // Calling show before onAdLoaded fires does nothing, so callers should wait for
        // onAdLoadSuccess.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
    @Override
    public int getAdType() {
        return 0;
    }
}
