package app.webview.callbacks;

/**
 * Clears one kind of browsing data each; the clear-data dialogs call these by option.
 */
public interface DataCleaner {
    void clearCache();
    void clearHistory();
    void clearSiteData();
    void clearFormData();
    void clearWebStorage();
    void clearSavedPasswords();
    void clearHttpAuthCredentials();
}
