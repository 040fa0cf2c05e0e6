/*
 * Exposes one HTTP auth request: host, realm, and proceed or cancel.
 */
package app.webview.callbacks;

public interface AuthHandler {
    void proceed(String username, String password);
    void cancel();
    String getHost();
    String getRealm();
}
