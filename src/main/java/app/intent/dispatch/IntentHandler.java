package app.intent.dispatch;

import app.browser.core.BrowserComponents;
import app.download.launcher.DownloadLauncher;
import app.log.Log;
import app.tab.Tab;
import app.tab.TabRequest;
import app.tabs.model.TabModelSelector;
import app.util.IntentLauncher;
import app.util.MainThreadUtils;
import app.util.UrlUtils;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.vs.browser.BrowserActivity;
import com.vs.browser.core.impl.tabmodel.TabModel;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntentHandler {

    /**
     * 处理应用启动 Intent
     *
     * @param activity        宿主 Activity
     * @param tabModelDelegate 标签页模型代理
     * @param intent          传入的 Intent
     */
    public static void handleIntent(Context activity, TabModelSelector tabModelDelegate, Intent intent) {
        // The first three comparisons call equals on the constant, so a null action cannot throw
        // in them.
        String action = intent.getAction();
        Log.logMessage("action=%s", action);

        // 处理 URL 打开请求
        if (IntentLauncher.openUrlAction.equals(action)) {
            String normalized = intent.getDataString();
            if (!TextUtils.isEmpty(normalized)) {
                // 处理自定义协议前缀
                if (normalized.startsWith("v://")) {
                    normalized = normalized.substring(4);
                }
                if (isJavaScriptUrl(normalized)) {
                    return;
                }

                // A missing extra defaults to false, which loads in the current tab.
                boolean newTab = intent.getBooleanExtra("InNewTab", false);
                if (newTab) {
                    // The new tab takes the current tab as parent and follows the incognito state
                    // that is now selected.
                    tabModelDelegate.createNewTab(normalized, TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW,
                            tabModelDelegate.getCurrentTab(), tabModelDelegate.isIncognitoSelected());
                } else {
                    Tab currentTab = tabModelDelegate.getCurrentTab();
                    // With no current tab the URL is dropped.
                    if (currentTab != null) {
                        currentTab.openUrl(normalized);
                    }
                }
            }
        }
        // 处理网络搜索请求
        else if (Intent.ACTION_WEB_SEARCH.equals(action)) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (!TextUtils.isEmpty(query)) {
                try {
                    // The query is UTF-8 URL-encoded first, e.g. "a b" becomes "a+b"; encoding
                    // exceptions fall to the catch below.
                    String url = BrowserComponents.getInstance().getSearchProvider().buildSearchUrl(BrowserComponents.getInstance().getSearchEngines().getSearchEngine(), URLEncoder.encode(query, "utf-8"));
                    // 使用统一的方法创建标签页
                    tabModelDelegate.createNewTab(url, TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW,
                            tabModelDelegate.getCurrentTab(), tabModelDelegate.isIncognitoSelected());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 处理查看/打开操作（如 content:// 或外部链接）
        else if (Intent.ACTION_VIEW.equals(action)) {
            String dataUrl = intent.getDataString();
            if (!TextUtils.isEmpty(dataUrl) && !isJavaScriptUrl(dataUrl)) {
                tabModelDelegate.createTabFromUrl(dataUrl, TabModel.TabLaunchType.FROM_EXTERNAL_APP,
                        tabModelDelegate.getCurrentTab(), false, false);
            }
        }
        // 处理分享操作 — 从分享文本中提取 URL
        else if (Intent.ACTION_SEND.equals(action)) {
            try {
                String rawText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (!TextUtils.isEmpty(rawText)) {
                    Pattern urlPattern = Patterns.WEB_URL;
                    Matcher matcher = urlPattern.matcher(rawText);
                    if (matcher.find()) {
                        String extractedUrl = matcher.group();
                        tabModelDelegate.createNewTab(extractedUrl, TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW,
                                tabModelDelegate.getCurrentTab(), tabModelDelegate.isIncognitoSelected());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 处理下载管理器请求
        else if (DownloadLauncher.getDefaultDownloadPath(activity).equals(action)) {
            // Runs 500 ms later on the main thread; night mode is read when the task runs, not
            // when the intent arrives.
            MainThreadUtils.postDelayed(() -> {
                DownloadLauncher.openDownloadManager(activity, intent, BrowserComponents.getInstance().getSearchEngines().isNightMode());
            }, 500);
        }
        // 处理桌面小部件点击
        else if ("com.calnevia.browser.ACTION_SEARCH_WIDGET_CLICK".equals(action)) {
            // Only a BrowserActivity host can start the search; other contexts ignore the click.
            if (activity instanceof BrowserActivity) {
                MainThreadUtils.postDelayed(() -> {
                    ((BrowserActivity) activity).onSearch(null);
                }, 100);
            }
        }
        // 处理通用 URL 意图
        else {
            // Catch-all for every action not matched above, including a null action.
            String intentUrl = intent.getStringExtra("url");
            if (UrlUtils.isValidUrl(intentUrl) && !isJavaScriptUrl(intentUrl)) {
                Tab currentTab = tabModelDelegate.getCurrentTab();
                if (currentTab != null) {
                    // The URL is normalized and loaded through a TabRequest in the current tab;
                    // with no current tab it is dropped.
                    TabRequest request = new TabRequest(UrlUtils.normalizeUrl(intentUrl));
                    currentTab.loadRequest(request);
                }
            }
        }
    }

    /**
     * Leading whitespace is trimmed and case is ignored under Locale.ROOT, so "
     * JavaScript:alert(1)" matches, as does any text starting with "javascript".
     */
    private static boolean isJavaScriptUrl(String url) {
        return url.trim().toLowerCase(Locale.ROOT).startsWith("javascript");
    }

}
