/*
 * Hosts a search input view and serves as its callback. On a search, input accepted as a URL is
 * normalized and opened directly; any other text becomes a search URL for the current engine, is
 * saved to history outside incognito mode, and is logged as an event. The activity then hides the
 * keyboard, opens the URL and finishes. The view is bound in onCreate and detached in onDestroy.
 */
package com.vs.browser.ui.searchinput;

import app.analytics.CrashReporter;
import app.util.IntentLauncher;
import app.util.UrlUtils;

import android.os.Bundle;
import android.text.TextUtils;

import com.calnevia.mini.browser.R;
import com.vs.commonview.base.BaseSwipeBackActivity;
import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.search.SearchEngineProvider;

/**
 * Description: 搜索弹窗
 */
public class SearchInputActivity extends BaseSwipeBackActivity implements SearchInputView.SearchInputCallback {

    public SearchInputView searchInputView;

    @Override
    public void onCancel() {
        hideSoftKeyboard();
        finish();
    }

    @Override
    public void onSearch(String query) {
        // An empty or null query does nothing and leaves the activity open.
        if (!TextUtils.isEmpty(query)) {
            //判断用户输入类型
            String url = "";
            // Input that passes the URL check skips the engine lookup, the history entry and event
            // logging.
            if (UrlUtils.isValidUrl(query)) {
                url = UrlUtils.normalizeUrl(query);
            } else {
                //搜索引擎
                SearchEngineProvider provider = BrowserComponents.getInstance().getSearchProvider();
                String engineName = BrowserComponents.getInstance().getSearchEngines().getSearchEngine();
                url = provider.buildSearchUrl(engineName, query);

                //记录搜索历史
                if (!BrowserEnvironment.getInstance().getWebSettings().isIncognitoMode()) {
                    BrowserComponents.getInstance().getAppConfig().addSearchHistory(query);
                }
                //埋点
                CrashReporter.logEventWithVersion("search_engine", engineName);
            }

            hideSoftKeyboard();
            IntentLauncher.openUrl(this, url, false);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.av;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the exit transition for every finish, including the one
        // from onCancel.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchInputView = findViewById(R.id.vg);
        // The data string is read only when intent data exists; otherwise the view receives null.
        String url = getIntent().getData() != null ? getIntent().getDataString() : null;
        searchInputView.initWithCallback(this, url);
        searchInputView.setNightMode(BrowserComponents.getInstance().getSearchEngines().isNightMode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with initWithCallback from onCreate.
        searchInputView.detachCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
