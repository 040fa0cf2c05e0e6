/*
 * Keeps the browser's ad-blocking state in one lazily created shared instance. init must run first
 * because it sets the context and the rules directory. It then loads whitelists, third-app URL
 * fragments and per-host mark-ad rules on a background task. loadRules copies the bundled filter
 * list into that directory and hands the file to AdblockEngine. interceptRequest counts blocked
 * requests in blockedCount, which reportBlockedCount later adds to the stored total and resets.
 */
package app.adblock;

import app.browser.ResourceIds;
import app.browser.StringIds;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.tab.Tab;
import app.download.task.TaskExecutor;
import app.util.AssetLoader;
import app.util.IoUtils;
import app.util.MainThreadUtils;
import app.util.ToastUtils;
import app.webview.callbacks.WebViewController;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.calnevia.browser.adblock.AdblockEngine;
import com.vs.browser.core.db.AdblockWhitelist;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.database.AdblockMarkAd;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class AdblockRuleManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AdblockRuleManager instance;
    /**
     * Guards markAds and the lazy read of removeMarkAdScript in getMarkAdScript.
     */
    public static final Object LOCK = new Object();
    /**
     * Asset script text read on the first removeMarkedAd call and reused after that.
     */
    public static String markAdScript;
    public static String removeMarkAdScript;
    public Context context;
    public String adblockDir;
    public final Vector<AdblockWhitelist> whitelists = new Vector<>();
    /**
     * Requests blocked since the last report. interceptRequest raises it and the delayed runnable
     * in reportBlockedCount reads and resets it.
     */
    public volatile long blockedCount = 0;
    public final Vector<String> thirdAppRules = new Vector<>();
    /**
     * Mark-ad rows keyed by host, filled by loadData and changed by updateMarkAd and unmarkAd.
     */
    public final HashMap<String, AdblockMarkAd> markAds = new HashMap<>();
    /**
     * Empty HTML body returned in place of each blocked request.
     */
    public final WebResourceResponse emptyResponse = new WebResourceResponse("text/html", "utf-8",
            new ByteArrayInputStream("".getBytes()));

    public static AdblockRuleManager getInstance() {
        if (instance == null) {
            instance = new AdblockRuleManager();
        }
        return instance;
    }

    /**
     * Each list is replaced only when its load returns something, so an empty or failed load keeps
     * the previous contents. The temporary copies are cleared once they have been copied.
     */
    private void loadData() {
        loadWhitelists();
        Vector<String> list = loadThirdAppRules();
        if (!list.isEmpty()) {
            synchronized (thirdAppRules) {
                thirdAppRules.clear();
                thirdAppRules.addAll(list);
                list.clear();
            }
        }
        HashMap<String, AdblockMarkAd> map = loadMarkAds();
        if (!map.isEmpty()) {
            synchronized (LOCK) {
                markAds.clear();
                markAds.putAll(map);
                map.clear();
            }
        }
    }

    public static String extractHost(String webaddress) {
        if (webaddress != null && webaddress.startsWith("http")) {
            try {
                URL url = new URL(webaddress);
                return url.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The directory must exist before the background load, because loadThirdAppRules looks for its
     * file there.
     */
    public void init(Context pcontext) {
        this.context = pcontext;
        createAdblockDir();
        loadDataAsync();
    }

    public void addWhitelist(AdblockWhitelist vo) {
        this.whitelists.add(vo);
    }

    public void removeWhitelists(List<AdblockWhitelist> voList) {
        this.whitelists.removeAll(voList);
    }

    public final void createAdblockDir() {
        // The path ends with "/adblock/", so file names are appended to it directly.
        adblockDir = context.getDir("update", Context.MODE_PRIVATE) + "/adblock/";
        try {
            File dir = new File(adblockDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the removal script followed by a call that passes this host's rules. It returns ""
     * when the host is empty or has no cached row. JSONObject.quote turns the rules into a quoted,
     * escaped JavaScript string literal.
     */
    public final String getMarkAdScript(String host) {
        if (!TextUtils.isEmpty(host)) {
            synchronized (LOCK) {
                AdblockMarkAd markAd = this.markAds.get(host);
                if (markAd != null) {
                    if (removeMarkAdScript == null) {
                        removeMarkAdScript = AssetLoader.readRawText(context, ResourceIds.removemarkad);
                    }
                    return removeMarkAdScript + "var loopCount=0; var hasResponse=false;var nextStr;removeMarkedAd(" + JSONObject.quote(markAd.getRules()) + ");";
                }
            }
        }
        return "";
    }

    /**
     * Deletes the host's mark-ad row and drops it from the cache, so the next visit hides nothing.
     */
    public void unmarkAd(String host) {
        BrowserComponents.getInstance().getAppConfig().deleteAdBlockRulesForHost(host);
        synchronized (LOCK) {
            markAds.remove(host);
        }
    }

    public void loadRulesAsync() {
        TaskExecutor.getInstance().execute(() -> loadRules());
    }

    /**
     * Plain substring test against each fragment. The loop reads the size once and takes no lock
     * on the list.
     */
    public boolean isThirdAppUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            int size = this.thirdAppRules.size();
            for (int i = 0; i < size; i++) {
                String rule = this.thirdAppRules.get(i);
                if (url.contains(rule)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any whitelist entry's isWhiteDomain accepts the host. An empty host is never
     * whitelisted.
     */
    public final boolean isWhitelistedDomain(String host) {
        if (!TextUtils.isEmpty(host)) {
            int size = this.whitelists.size();
            for (int i = 0; i < size; i++) {
                AdblockWhitelist vo = this.whitelists.get(i);
                if (vo.isWhiteDomain(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isWhitelisted(String webaddress) {
        String host = extractHost(webaddress);
        return isWhitelistedDomain(host);
    }

    /**
     * The second script runs only in the callback of the first, so removeAdElementAndSaveInfo is
     * defined by the asset script before it is called.
     */
    public void removeMarkedAd(WebViewController webView, String host, String markAdRules, long id) {
        if (markAdScript == null) {
            markAdScript = AssetLoader.readRawText(context, ResourceIds.markad);
        }
        webView.evaluateJavascript(markAdScript, true, path -> {
            String script = "removeAdElementAndSaveInfo(\"" + host + "\",\"" + markAdRules + "\"," + id + ");";
            webView.evaluateJavascript(script, true, null);
        });
    }

    /**
     * Any exception is printed and swallowed, so the engine is left without rules if copying or
     * init fails.
     */
    public final void loadRules() {
        try {
            String fileName = adblockDir + "adblockrules.dat";
            File file = new File(fileName);
            if (file.exists()) {
                // Copy the bundled rules again when the stored file has an unexpected size
                if (file.length() != 8145901L) {
                    file.delete();
                    AssetLoader.copyRawResource(context, ResourceIds.easylistchina_easylist, fileName);
                }
            } else {
                // On first run, the bundled list is copied into the rules directory.
                AssetLoader.copyRawResource(context, ResourceIds.easylistchina_easylist, fileName);
            }
            // The engine always reads the copy in the rules directory, never the raw resource.
            AdblockEngine.initFromFile(context, fileName, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When saveAdblockRule returns null, the cache stays as it was. Exceptions are printed and
     * ignored.
     */
    public void updateMarkAd(String oldHost, String newHost) {
        try {
            AdblockMarkAd markAd = BrowserComponents.getInstance().getAppConfig().saveAdblockRule(oldHost, newHost);
            if (markAd != null) {
                synchronized (LOCK) {
                    // newHost carries the rule JSON that saveAdblockRule appended to the host's
                    // row; the updated row is cached under the host.
                    if (this.markAds.containsKey(oldHost)) {
                        this.markAds.remove(oldHost);
                        this.markAds.put(oldHost, markAd);
                    } else {
                        this.markAds.put(oldHost, markAd);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers a rules file in the rules directory and falls back to the bundled raw resource. The
     * result is empty if both reads fail.
     */
    public final Vector<String> loadThirdAppRules() {
        Vector<String> list = new Vector<>();
        InputStreamReader reader = null;
        BufferedReader buffer = null;
        FileInputStream in = null;
        try {
            String fileName = adblockDir + "adthirdapprules.dat";
            File file = new File(fileName);
            if (!file.exists() || !file.isFile()) {
                reader = new InputStreamReader(context.getResources().openRawResource(ResourceIds.adthirdapprules));
            } else {
                in = new FileInputStream(file);
                reader = new InputStreamReader(in);
            }
            buffer = new BufferedReader(reader);
            String line;
            // Reading stops at the first empty line or at the end of the stream, so a blank line
            // cuts off the rest of the file.
            while (!TextUtils.isEmpty((line = buffer.readLine()))) {
                // Lines of two characters or fewer are skipped. For example, "ab" is dropped and
                // "abc" is kept.
                if (line.length() > 2) {
                    list.add(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(buffer);
            IoUtils.closeQuietly(in);
        }

        return list;
    }

    /**
     * If two rows share a host, the later one replaces the earlier in the map.
     */
    public final HashMap<String, AdblockMarkAd> loadMarkAds() {
        HashMap<String, AdblockMarkAd> map = new HashMap<>(8);
        try {
            for (AdblockMarkAd vo : BrowserComponents.getInstance().getAppConfig().getAdblockMarkAds()) {
                map.put(vo.getHost(), vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public final void loadWhitelists() {
        try {
            // The list is cleared before the query, so it stays empty if getAdblockWhitelist
            // throws.
            whitelists.clear();
            whitelists.addAll(BrowserDataManager.getInstance().getAdblockWhitelist());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks when the engine rejects the request host for this referrer. When isOnlyPageUrlCheck
     * is set, it also blocks when the referrer's own host is blocked. A null return lets the
     * WebView load the request normally.
     */
    public WebResourceResponse interceptRequest(String url, String referrer, boolean isOnlyPageUrlCheck) {
        String host = extractHost(url);
        if (AdblockEngine.isUrlBlocked(host, referrer)
                || (isOnlyPageUrlCheck && AdblockEngine.isHostBlocked(extractHost(referrer)))) {
            blockedCount++;
            return emptyResponse;
        } else {
            return null;
        }
    }

    /**
     * Whitelisted hosts get no script. An empty script means there is no mark-ad row for the host.
     */
    public void injectMarkAdScript(WebViewController webView, String url) {
        String host = extractHost(url);
        if (!isWhitelistedDomain(host)) {
            String script = getMarkAdScript(host);
            if (!TextUtils.isEmpty(script)) {
                webView.injectScript(script, true);
            }
        }
    }

    public final void loadDataAsync() {
        TaskExecutor.getInstance().execute(() -> loadData());
    }

    /**
     * Passes the host and status to incrementAdBlockCount. Failures are only printed.
     */
    public void setMarkAdStatus(String host, int status) {
        try {
            BrowserComponents.getInstance().getAppConfig().incrementAdBlockCount(host, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no requests were blocked. Otherwise it waits 3000 ms on the main thread so
     * that blocks arriving in the meantime are counted in the same report.
     */
    public void reportBlockedCount(IWebSettings webSettings, Tab tab) {
        if (blockedCount > 0) {
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The toast needs the hint setting on and a non-blank tab, and the count
                        // is checked again because it may have been reset in the meantime.
                        if (AdblockRuleManager.this.blockedCount > 0 && webSettings.isAdBlockHint() && tab != null && !tab.isBlank()) {
                            String text = String.format(AdblockRuleManager.this.context.getString(StringIds.setting_this_adblock_number), AdblockRuleManager.this.blockedCount);
                            ToastUtils.showText(AdblockRuleManager.this.context, text, 0);
                        }
                    } catch (Exception e) {
                    }
                    // The stored total is updated even when the toast is skipped or throws. For
                    // example, a stored 100 plus 7 blocked gives 107, and the counter goes back to
                    // 0.
                    long count = webSettings.getAdBlockCount() + AdblockRuleManager.this.blockedCount;
                    webSettings.setAdBlockCount(count);
                    AdblockRuleManager.this.blockedCount = 0;
                }
            }, 3000);
        }
    }
}
