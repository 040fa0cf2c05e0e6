/*
 * Receives suggestion items for a query; the providers here call it on the main thread.
 */
package app.search.suggest;

import app.search.SuggestionItem;

import java.util.ArrayList;

/**
 * 搜索提示回调接口
 */
public interface SuggestionListener {
    void onSuggestions(String query, ArrayList<SuggestionItem> items);
}
