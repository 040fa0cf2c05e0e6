/*
 * Lists the configured search engines, finds one by name, and turns an engine name plus a query
 * into a search URL.
 */
package app.browser.search;

import com.vs.browser.dataprovider.searchengine.SearchEngine;

import java.util.List;

/**
 * 搜索引擎列表与查询地址构造入口。
 */
public interface SearchEngineProvider {
    List<SearchEngine> getEngines();
    SearchEngine findEngine(String name);
    String buildSearchUrl(String engineName, String query);
}
