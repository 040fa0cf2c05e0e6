// Stand-in for the AppLovin MAX SDK (com.applovin): the SDK initializes, but no ad is ever loaded;
// each load reports "no fill" to its listener on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** An interstitial that never loads, so it is never ready and never shown. */
public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Reports "no fill" (code 204) to the listener. */
    public void loadAd() {
        MaxAdListener target = listener;
        if (target == null) {
            return;
        }
        MaxError noFill = new MaxError() {
            @Override
            public int getCode() {
                return 204;
            }

            @Override
            public String getMessage() {
                return "No Fill";
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> target.onAdLoadFailed(adUnitId, noFill));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
