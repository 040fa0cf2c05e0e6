/*
 * Generic single-method callback that hands one value of type T to the receiver.
 */
package app.webview.callbacks;

public interface ResultCallback<T> { void onReceiveValue(T value); }
