/*
 * Callbacks that ad wrappers use to report clicks, dismissal, errors and loads.
 */
package ads.base;

public interface AdListener2 {
    void onAdClicked();

    void onAdDismissed();

    void onAdError(int errorCode, String errorMessage);

    void onAdLoadSuccess();

}
