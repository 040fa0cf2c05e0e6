/*
 * Receives a slot's outcomes: load success, ad dismissal and failure codes.
 */
package app.ads.listener;

public interface AdCallback {

    void onLoadSuccess();

    void onAdDismissed();

    void onFailed(int code);
}
