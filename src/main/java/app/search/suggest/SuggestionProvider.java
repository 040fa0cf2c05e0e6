/*
 * Async suggestion source; cancel stops the pending request and forgets its listener.
 */
package app.search.suggest;

/**
 * 搜索提示接口
 */
public interface SuggestionProvider {
    void requestSuggestions(String query, SuggestionListener listener);
    void cancel();
}
