/*
 * Loads a JSON asset of search engines once, in the constructor, choosing the file by locale, and
 * parses it with fastjson into a bean that every lookup reads. If reading or parsing throws, the
 * stack trace is printed and engineBean stays null. getEngines then returns null, findEngine
 * returns null, and buildSearchUrl falls back to a Google query URL.
 */
package app.browser.search;

import app.util.LocaleUtils;
import app.util.AssetLoader;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.vs.browser.dataprovider.searchengine.SearchEngine;
import com.vs.browser.dataprovider.searchengine.SearchEngineBean;

import java.util.List;

/**
 * 搜索引擎配置仓库，加载搜索引擎 JSON 并提供搜索 URL 构造。
 */
public class SearchEngineRepository implements SearchEngineProvider {

    public Context context;
    public SearchEngineBean engineBean;


    public SearchEngineRepository(Context context) {
        this.context = context;
        try {
            //读取json文件，再解析成类
            String jsonString = loadEngineJson();
            engineBean = JSON.parseObject(jsonString, SearchEngineBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SearchEngine findEngine(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (!hasEngines()) {
            return null;
        }

        List<SearchEngine> engines = engineBean.getEngines();
        for (SearchEngine item : engines) {
            // The match is exact and case-sensitive, and with duplicate names the first entry in
            // the list wins.
            if (name.equals(item.getName())) {
                return item;
            }
        }

        return null;
    }

    @Override
    public List<SearchEngine> getEngines() {

        return engineBean != null ? engineBean.getEngines() : null;
    }

    @Override
    public String buildSearchUrl(String engineName, String query) {
        SearchEngine engine = findEngine(engineName);
        if (engine != null && !TextUtils.isEmpty(engine.getSearchUri())) {
            return engine.getSearchUri().replace("{searchTerms}", query);
        }

        // Reached when no engine matches the name or the matched engine has an empty template.
        return "https://www.google.com/search?q=" + query;
    }

    /**
     * A supported locale selects searchengines.json; any other locale selects
     * searchengines_cn.json.
     */
    public final String loadEngineJson() {
        //决定使用哪个json文件
        String engineFile = LocaleUtils.isLocaleSupported(context) ?
                "search/searchengines.json" :
                "search/searchengines_cn.json";

        return AssetLoader.readAssetText(context, engineFile);
    }

    public final boolean hasEngines() {
        return engineBean != null
                && engineBean.getEngines() != null
                && !engineBean.getEngines().isEmpty();
    }
}
