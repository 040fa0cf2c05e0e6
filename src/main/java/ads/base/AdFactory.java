/*
 * Maps an ad type and a network name to a numeric network id, then turns that id back into a
 * concrete ad object. Callers first call getNetworkId, then pass its result with the same ad type
 * to createAd. Each step returns a sentinel when no pairing is known: -1 from getNetworkId and
 * null from createAd. Types 1 and 5 build native ads, and types 6 and 7 build interstitials.
 */
package ads.base;

import ads.mediation.admob.AdmobInterstitialAdapter;
import ads.admob.AdmobNativeAdapter;
import ads.facebook.FacebookInterstitialAd;
import ads.facebook.FacebookNativeAd;
import ads.mediation.ironsource.IronSourceInterstitialAdapter;
import app.ads.max.MaxInterstitialAdapter;
import ads.mediation.mopub.MopubInterstitialAdapter;

import android.content.Context;

public class AdFactory {
    /**
     * Types 1 to 5 share one table, where facebook gives 2 and google gives 11. Types 6 and 7 use
     * a wider table. Any other type, or an unknown name, yields -1. For example, (6, "google")
     * gives 12 while (1, "google") gives 11.
     */
    public static int getNetworkId(int adType, String networkType) {
        int networkId = -1;
        if (adType != 1 && adType != 5) {
            if (adType == 2 || adType == 3 || adType == 4) {
                if ("facebook".equals(networkType)) {
                    networkId = 2;
                } else if ("google".equals(networkType)) {
                    networkId = 11;
                }
            } else if (adType == 6 || adType == 7) {
                // 检查广告网络类型
                if ("applovin".equals(networkType)) {
                    networkId = 42;
                } else if ("google".equals(networkType)) {
                    networkId = 12;
                } else if ("ironsource".equals(networkType)) {
                    networkId = 32;
                } else if ("mopub".equals(networkType)) {
                    networkId = 22;
                } else if ("facebook".equals(networkType)) {
                    networkId = 3;
                }
            }
        } else {
            // 对于广告类型为1或5的处理
            if ("facebook".equals(networkType)) {
                networkId = 2;
            } else if ("google".equals(networkType)) {
                networkId = 11;
            }
        }
        return networkId;
    }

    /**
     * Expects an id that getNetworkId returned for the same type. Types 2 to 4 get ids there but
     * return null here, and so do -1 and any id outside the type's table. For example, (12, 6)
     * builds an AdMob interstitial adapter.
     */
    public static Ad2 createAd(Context context, int networkId, int adType, AdListener2 listener) {
        // 根据不同的广告类型和网络ID，创建对应的广告实例
        switch (adType) {
            case 1:
            case 5:
                // 特定类型的广告根据网络ID创建
                if (networkId == 2) {
                    // Facebook广告
                    return new FacebookNativeAd(context, listener, adType);
                } else if (networkId == 11) {
                    // Google广告
                    return new AdmobNativeAdapter(context, listener, adType);
                }
                // Null tells the caller that no ad could be built for this pairing.
                return null;
            case 6:
            case 7:
                // 另一类型的广告根据网络ID创建
                if (networkId == 42) {
                    // MAX广告
                    return new MaxInterstitialAdapter(context, listener, adType);
                } else if (networkId == 22) {
                    // MoPub广告
                    return new MopubInterstitialAdapter(context, listener, adType);
                } else if (networkId == 12) {
                    // Google广告
                    return new AdmobInterstitialAdapter(context, listener, adType);
                } else if (networkId == 32) {
                    // IronSource广告
                    return new IronSourceInterstitialAdapter(context, listener, adType);
                } else if (networkId == 3) {
                    // Facebook广告
                    return new FacebookInterstitialAd(context, listener, adType);
                }
                return null;
            default:
                // 默认情况，返回null（没有找到对应的广告）
                return null;
        }
    }
}
