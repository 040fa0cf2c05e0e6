/*
 * Keeps the browser's web settings in the private "webconfig" preferences and pushes them to every
 * registered IKWebSettings. registerSettings runs applySettings to give a new settings object the
 * full stored configuration, then keeps it in webSettingsList. Several setters store a value and
 * then loop over that list, so open pages follow the change at once; others only store the value
 * for later reads. Page color and night mode changes go instead to the WebSettingsListener objects
 * kept in listeners. A static userAgent, filled from the first applied settings or from a
 * temporary WebView, is the fallback whenever the chosen user agent string is empty.
 */
package browser.settings.web;

import downloader.util.NetworkUtils;
import app.util.UrlUtils;
import com.calnevia.mini.browser.R;
import app.browser.data.BrowserDataManager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vs.browser.core.apis.IKWebSettings;
import com.vs.browser.core.db.UserAgent;
import com.vs.browser.core.impl.settings.IWebSettings;

import java.util.Iterator;
import java.util.LinkedList;

public class WebSettingsManager implements IWebSettings {
    /**
     * Shared instance, set only by getOrCreateInstance; getInstance returns null until that has
     * run once.
     */
    public static WebSettingsManager instance;
    // 系统默认的userAgent
    public static String userAgent;
    public final Context context;
    public final Resources resources;
    public final SharedPreferences preferences;    // settings preferences.
    /**
     * One editor shared by every setter; each put is followed by apply(), so each write is
     * committed asynchronously on its own rather than batched.
     */
    public final SharedPreferences.Editor editor;
    public final String appCachePath;
    public final String databasesPath;
    public final String geolocationPath;
    /**
     * Settings objects the live setters push to; filled by registerSettings and emptied by
     * unregisterSettings, which matches entries by identity.
     */
    public final LinkedList<IKWebSettings> webSettingsList;
    /**
     * Receivers of page color and night mode changes; registerSettings adds only non-null
     * listeners.
     */
    public final LinkedList<WebSettingsListener> listeners;

    /**
     * Creates or opens the private "appcache", "databases" and "geolocation" app directories up
     * front, so applySettings can hand their paths to every settings object.
     */
    public WebSettingsManager(Context context) {
        this.context = context;
        this.resources = context.getResources();

        preferences = context.getSharedPreferences("webconfig", Context.MODE_PRIVATE);
        editor = preferences.edit();
        appCachePath = context.getDir("appcache", 0).getPath();
        databasesPath = context.getDir("databases", 0).getPath();
        geolocationPath = context.getDir("geolocation", 0).getPath();
        webSettingsList = new LinkedList<>();
        listeners = new LinkedList<>();
    }

    /**
     * Static counterpart of getUserAgentByIndex for callers without an instance. Index 4 is
     * replaced by the user agent selected in BrowserDataManager when there is one. An out-of-range
     * index or an empty pick falls back to the static userAgent, which is null until applySettings
     * or getDefaultUserAgent fills it, so this can return null. Unlike the instance method, it
     * never creates a WebView.
     */
    public static String lookupUserAgent(Context c, int which) {
        String[] lists = c.getResources().getStringArray(R.array.ua_value_array);
        String value = "";

        if ((which >= 0) && (which < lists.length)) {
            value = lists[which];
        }
        if (which == 4) {
            UserAgent userAgent = BrowserDataManager.getInstance().getSelectedUserAgent();

            if (userAgent != null) {
                value = userAgent.getValue();
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = WebSettingsManager.userAgent;
        }

        return value;
    }

    public static WebSettingsManager getInstance() {
        return instance;
    }

    /**
     * Removes every "; wv" occurrence. A null ua makes contains throw; the exception is swallowed,
     * so null comes back unchanged.
     */
    public static String stripWebViewMarker(String ua) {
        try {
            if (ua.contains("; wv")) ua = ua.replace("; wv", "");
        } catch (Exception ignore) {
        }
        return ua;
    }

    /**
     * 获取 WebSettingsManager 的全局单例实例。
     *
     * 如果实例尚未创建，此方法会创建并返回一个新的实例。
     *
     * @param context 应用程序上下文
     * @return WebSettingsManager 的全局单例实例
     */
    public static WebSettingsManager getOrCreateInstance(Context context) {
        // The first caller's context builds the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new WebSettingsManager(context);
        }

        return instance;
    }

    @Override
    public void setTextZoom(int newScale) {
        // Values outside 50..200 are dropped without being stored. getTextZoom applies the same
        // bounds when reading "text_size".
        if ((newScale < 50) || (newScale > 200)) {
            return;
        }
        editor.putInt("text_size", newScale).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            i.next().setTextZoom(newScale);
        }
    }

    @Override
    public void setFontSizeIndex(int newSize) {
        // The raw index is stored, but views receive the mapped zoom. For example, an index past
        // the end of font_size_value_array sends 100. applySettings reads "text_size", not this
        // key, so views registered later start from getTextZoom.
        editor.putInt("font_size", newSize).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            i.next().setTextZoom(mapFontSizeIndex(newSize));
        }
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        editor.putBoolean("enable_javascript", flag).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            i.next().setJavaScriptEnabled(flag);
        }
    }

    @Override
    public void setRememberPasswords(boolean flag) {
        // The value is pushed without checking incognito mode. setIncognitoMode and applySettings
        // are where saving is forced off while incognito is on.
        editor.putBoolean("remember_passwords", flag).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            i.next().setSavePassword(flag);
        }
    }

    @Override
    public int getUserAgentIndex() {
        // Reads "user_agent", the key setUserAgentIndex writes. applySettings uses this value as the
        // user agent index.
        return preferences.getInt("user_agent", 0);
    }

    @Override
    public void clearCache() {
        // Clears every key in "webconfig", not only cache-related ones, so each getter returns its
        // default afterwards. Registered settings objects keep their current values.
        editor.clear().apply();
    }

    @Override
    public void setAcceptCookies(boolean enabled) {
        editor.putBoolean("accept_cookies", enabled).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            i.next().setAcceptCookie(enabled);
        }
    }

    @Override
    public boolean isNightMode() {
        return preferences.getBoolean("night_mode", false);
    }

    @Override
    public void setPowerAdblockEnabled(boolean flag) {
        editor.putBoolean("power_adblock", flag).apply();
    }

    @Override
    public void setPullRefreshEnabled(boolean enabled) {
        editor.putBoolean("pull_refresh", enabled).apply();
    }

    @Override
    public void setWebPageColor(String color) {
        // Only 7-character values such as "#ffffff" are stored and announced to listeners; any
        // other non-empty value is dropped without notice.
        if (TextUtils.isEmpty(color)) return;
        if (color.length() == 7) {
            editor.putString("web_page_color", color).apply();
            for (final WebSettingsListener listener : listeners) {
                listener.onPageColorChanged(color);
            }
        }
    }

    @Override
    public int getOpenLink() {
        return preferences.getInt("open_link", 1);
    }

    @Override
    public boolean isForceZoom() {
        return preferences.getBoolean("force_zoom", false);
    }

    @Override
    public void setSslWarning(int index) {
        editor.putInt("ssl_warning", index).apply();
    }

    @Override
    public void setAdBlockHint(boolean enabled) {
        editor.putBoolean("ad_block_hint", enabled).apply();
    }

    @Override
    public boolean isIncognitoMode() {
        return preferences.getBoolean("incognito_mode", false);
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return preferences.getBoolean("pull_refresh", true);
    }

    @Override
    public void setThirdPartyCookies(boolean value) {
        editor.putBoolean("3rdparty_cookies", value).apply();
    }

    @Override
    public void setBlockImageMode(BlockImageMode mode) {
        // The ordinal is stored; getBlockImageMode maps it back and resets any out-of-range value.
        editor.putInt("load_images", mode.ordinal()).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            IKWebSettings setting = i.next();
            // Each view gets the answer shouldBlockImages gives at this call, so in
            // BlockImageMobileNet the result depends on whether Wi-Fi is connected right now.
            setting.setBlockNetworkImage(shouldBlockImages());
        }
    }

    @Override
    public void setAdBlockEnabled(boolean flag) {
        editor.putBoolean("ad_block", flag).apply();
    }

    @Override
    public long getAdBlockCount() {
        return preferences.getLong("ad_block_count", 0);
    }

    @Override
    public boolean isTextForceZoom() {
        return preferences.getBoolean("text_force_zoom", false);
    }

    @Override
    public void setDoNotTrack(boolean flag) {
        editor.putBoolean("do_not_track", flag).apply();
    }

    @Override
    public BlockImageMode getBlockImageMode() {
        // A stored ordinal below Default's or above BlockImageMobileNet's falls back to Default
        // instead of indexing outside values().
        int modeIndex = preferences.getInt("load_images", BlockImageMode.Default.ordinal());
        if (modeIndex < BlockImageMode.Default.ordinal()
                || modeIndex > BlockImageMode.BlockImageMobileNet.ordinal()) {
            modeIndex = BlockImageMode.Default.ordinal();
        }
        return BlockImageMode.values()[modeIndex];
    }

    @Override
    public boolean isPowerAdblockEnabled() {
        return preferences.getBoolean("power_adblock", false);
    }

    @Override
    public void setSaveFormData(boolean enabled) {
        // The key is spelled "save_fromdata"; isSaveFormData reads the same spelling, and
        // setIncognitoMode and applySettings read it through that method.
        editor.putBoolean("save_fromdata", enabled).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            i.next().setSaveFormData(enabled);
        }
    }

    @Override
    public void setForceZoom(boolean enable) {
        editor.putBoolean("force_zoom", enable).apply();
    }

    @Override
    public void setUserAgentIndex(int index) {
        // getUserAgentByIndex is evaluated once per view inside the loop. For an empty pick it can
        // fall through to getDefaultUserAgent.
        editor.putInt("user_agent", index).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            i.next().setUserAgentString(getUserAgentByIndex(index));
        }
    }

    @Override
    public void setIncognitoMode(boolean incognito) {
        editor.putBoolean("incognito_mode", incognito).apply();
        // Both values are read once before the loop. With incognito true, saving is forced off.
        // With it false, saving is restored from "save_fromdata" and "remember_passwords".
        boolean saveFormData = isSaveFormData();
        boolean rememberPasswords = isRememberPasswords();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        while (i.hasNext()) {
            IKWebSettings setting = i.next();
            setting.setPrivateBrowsingEnabled(incognito);
            if (incognito) {
                setting.setSaveFormData(false);
                setting.setSavePassword(false);
            } else {
                setting.setSaveFormData(saveFormData);
                setting.setSavePassword(rememberPasswords);
            }
        }
    }

    @Override
    public void setThirdAppEnabled(boolean flag) {
        editor.putBoolean("third_app", flag).apply();
    }

    @Override
    public String getHomePage() {
        String homeUrl = preferences.getString("homepage_url", "");
        if (UrlUtils.isValidUrl(homeUrl)) {
            homeUrl = UrlUtils.normalizeUrl(homeUrl);
        } else if (!"v://newtab/".equals(homeUrl)) {
            homeUrl = "v://newtab/";
        }
        return homeUrl;
    }

    @Override
    public int getAccessLocation() {
        return preferences.getInt("access_location", 0);
    }

    @Override
    public boolean isJavaScriptEnabled() {
        return preferences.getBoolean("enable_javascript", true);
    }

    @Override
    public boolean isAdBlockHint() {
        return preferences.getBoolean("ad_block_hint", true);
    }

    @Override
    public int getFontSizeIndex() {
        return preferences.getInt("font_size", 2);
    }


    @Override
    public boolean isAdBlockEnabled() {
        return preferences.getBoolean("ad_block", true);
    }

    @Override
    public boolean isRememberPasswords() {
        return preferences.getBoolean("remember_passwords", true);
    }

    @Override
    public void setHomePage(String hompage) {
        editor.putString("homepage_url", hompage).apply();
    }

    @Override
    public int getTextZoom() {
        // Applies on read the same 50..200 bounds that setTextZoom enforces on write; for example,
        // a stored 250 reads as 100.
        int n = preferences.getInt("text_size", 100);
        if ((n < 50) || (n > 200)) {
            n = 100;
        }
        return n;
    }

    @Override
    public void setAccessLocation(int value) {
        editor.putInt("access_location", value).apply();
    }

    @Override
    public void setTextForceZoom(boolean enabled) {
        editor.putBoolean("text_force_zoom", enabled).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        // Forced text zoom turns autosizing off: enabled gives NORMAL and disabled gives
        // TEXT_AUTOSIZING, the same mapping applySettings uses.
        IKWebSettings.LayoutAlgorithm layout = enabled
                ? IKWebSettings.LayoutAlgorithm.NORMAL
                : IKWebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
        while (i.hasNext()) {
            i.next().setLayoutAlgorithm(layout);
        }
    }

    @Override
    public void setWebViewCacheEnabled(boolean enabled) {
        editor.putBoolean("webview_cache", enabled).apply();
    }

    @Override
    public void setOpenLink(int n) {
        editor.putInt("open_link", n).apply();
        Iterator<IKWebSettings> i = webSettingsList.iterator();
        // Only open_link 1 means new tab, so after setOpenLink(0) or setOpenLink(2) every view
        // gets false.
        boolean openInNew = isOpenLinkInNewTab();
        while (i.hasNext()) {
            i.next().setOpenLinkInNewTab(openInNew);
        }
    }

    @Override
    public boolean isThirdPartyCookies() {
        return preferences.getBoolean("3rdparty_cookies", false);
    }

    @Override
    public void setAdBlockCount(long count) {
        editor.putLong("ad_block_count", count).apply();
    }

    @Override
    public boolean isSaveFormData() {
        return preferences.getBoolean("save_fromdata", true);
    }

    @Override
    public boolean isThirdAppEnabled() {
        return preferences.getBoolean("third_app", true);
    }

    @Override
    public String getWebPageColor() {
        return preferences.getString("web_page_color", "#ffffff");
    }

    @Override
    public String getDefaultUserAgent() {
        // The temporary WebView is built only while the static userAgent is null, and it is
        // destroyed after its string is read. If construction throws or the string is empty, the
        // field stays null and the next call tries again.
        if (WebSettingsManager.userAgent == null) {
            try {
                WebView t = new WebView(context);

                String ua = t.getSettings().getUserAgentString();

                if (!TextUtils.isEmpty(ua)) {
                    WebSettingsManager.userAgent = ua;
                }
                t.destroy();
            } catch (Exception ignore) {
            }
        }
        return WebSettingsManager.userAgent;
    }

    @Override
    public boolean isWebViewCacheEnabled() {
        // The default depends on the device: the cache is on when isHighMemoryDevice reports at
        // least 4 GiB of total memory.
        return preferences.getBoolean("webview_cache", isHighMemoryDevice());
    }

    @Override
    public boolean isDoNotTrack() {
        return preferences.getBoolean("do_not_track", false);
    }

    @Override
    public int getSslWarning() {
        return preferences.getInt("ssl_warning", 0);
    }

    @Override
    public String getDesktopUserAgent() {
        String[] resources = this.resources.getStringArray(R.array.ua_value_array);
        // The desktop entry is index 3, but only when the array has exactly four entries; any
        // other length gives "".
        return resources.length == 4 ? resources[3] : "";
    }

    /**
     * 将字号索引映射为具体的缩放值，越界时返回 100
     */
    public final int mapFontSizeIndex(int index) {
        // Worked case: index 2, the getFontSizeIndex default, returns the third array entry, while
        // -1 or an index past the end returns 100.
        int[] lists = resources.getIntArray(R.array.font_size_value_array);
        int value = 100;

        if ((index >= 0) && (index < lists.length)) {
            value = lists[index];
        }

        return value;
    }

    @Override
    public String getUserAgentString() {
        // Uses the stored "user_agent" index, so index 4 follows whichever user agent
        // BrowserDataManager has selected at the time of the call.
        return getUserAgentByIndex(getUserAgentIndex());
    }

    public final String getUserAgentByIndex(int index) {
        // Worked case with a four-entry array: index 4 is out of range, so value starts as "". It
        // then takes the selected user agent if one exists, and otherwise getDefaultUserAgent.
        String[] lists = resources.getStringArray(R.array.ua_value_array);
        String value = "";

        if ((index >= 0) && (index < lists.length)) {
            value = lists[index];
        }
        if (index == 4) {
            UserAgent userAgent = BrowserDataManager.getInstance().getSelectedUserAgent();
            if (userAgent != null) {
                value = userAgent.getValue();
            }
        }
        if (TextUtils.isEmpty(value)) {
            // The empty fallback goes through getDefaultUserAgent and may create a WebView.
            value = getDefaultUserAgent();
        }
        return value;
    }

    /**
     * 判断手机内存是否至少为4G
     */
    public final boolean isHighMemoryDevice() {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // 4 × 1024³ = 4,294,967,296 bytes. Any exception while reading memory info counts as
            // not high-memory.
            if (info.totalMem >= 1024L * 1024L * 1024L * 4) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final void applySettings(IKWebSettings settings) {


        // Runs before setUserAgentString below. When the view's own string is non-null, it is
        // stored with "; wv" removed, and the empty-pick fallback in getUserAgentByIndex then
        // finds it instead of building a WebView.
        if (WebSettingsManager.userAgent == null) {
            WebSettingsManager.userAgent = settings.getUserAgentString();
            WebSettingsManager.userAgent = stripWebViewMarker(WebSettingsManager.userAgent);
        }
        settings.setJavaScriptEnabled(isJavaScriptEnabled());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString(getUserAgentByIndex(getUserAgentIndex()));
        settings.setLayoutAlgorithm(isTextForceZoom()
                ? IKWebSettings.LayoutAlgorithm.NORMAL
                : IKWebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // Wide viewport together with overview mode lets pages that declare no viewport load
        // zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setOpenLinkInNewTab(isOpenLinkInNewTab());
        settings.setDefaultTextEncodingName("GBK");
        settings.setMinimumFontSize(8);
        settings.setMinimumLogicalFontSize(8);

        settings.setSupportZoom(true);
        settings.setTextZoom(getTextZoom());
        settings.setAcceptCookie(isAcceptCookies());
        settings.setBlockNetworkImage(shouldBlockImages());
        // Form data and passwords are saved only when neither this view's private browsing nor the
        // stored incognito flag is on; otherwise both are set to false.
        boolean rememberPasswords = false;
        if (!settings.isPrivateBrowsingEnabled() && !isIncognitoMode()) {
            settings.setSaveFormData(isSaveFormData());
            rememberPasswords = isRememberPasswords();
        } else {
            settings.setSaveFormData(false);
        }
        settings.setSavePassword(rememberPasswords);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(appCachePath);
        settings.setDatabasePath(databasesPath);
        settings.setGeolocationDatabasePath(geolocationPath);
        settings.setGeolocationEnabled(true);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // Dark mode is only switched on here, and only where the view supports it. With night mode
        // off, the view's dark mode setting is left unchanged.
        if (isNightMode() && settings.isDarkModeSupported()) {
            settings.setDarkMode(true);
        }
    }

    @Override
    public boolean isAcceptCookies() {
        return preferences.getBoolean("accept_cookies", true);
    }

    public boolean isBlockPopupWindow() {
        return preferences.getBoolean("block_popup_window", false);
    }

    /**
     * Compares against the same "#ffffff" default that getWebPageColor uses, so an unset color
     * counts as the default.
     */
    public boolean isDefaultPageColor() {
        String color = "#ffffff";
        return color.equals(preferences.getString("web_page_color", "#ffffff"));
    }

    public boolean isResourcesSnifferEnabled() {
        return preferences.getBoolean("resources_sniffer", true);
    }

    // open_link 设置为 1 时返回 true
    public final boolean isOpenLinkInNewTab() {
        // Any open_link value other than 1 means links do not open in a new tab; the stored
        // default of 1 gives true.
        boolean isDefaultDisplay = (1 == getOpenLink());
        return isDefaultDisplay;
    }

    public void unregisterSettings(IKWebSettings settings, WebSettingsListener listener) {
        // Removes only the first entry that is the same object (==). An object that was never
        // registered leaves the list unchanged.
        synchronized (webSettingsList) {
            Iterator<IKWebSettings> i = webSettingsList.iterator();
            while (i.hasNext()) {
                if (i.next() == settings) {
                    i.remove();
                    break;
                }
            }
        }
        if (listener != null) {
            synchronized (listeners) {
                Iterator<WebSettingsListener> j = listeners.iterator();
                while (j.hasNext()) {
                    if (j.next() == listener) {
                        j.remove();
                        break;
                    }
                }
            }
        }
    }

    public void registerSettings(IKWebSettings settings, WebSettingsListener listener) {
        synchronized (webSettingsList) {
            // The settings are applied before they join the list, so a view already carries every
            // stored value by the time a setter reaches it through the list.
            applySettings(settings);
            webSettingsList.add(settings);
        }
        // A null listener is allowed: the settings are still registered, just without change
        // callbacks.
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public final boolean shouldBlockImages() {
        BlockImageMode mode = getBlockImageMode();
        if (mode == BlockImageMode.Default) {
            return false;
        } else if (mode == BlockImageMode.BlockImage) {
            return true;
        } else if (mode == BlockImageMode.BlockImageMobileNet) {
            // BlockImageMobileNet blocks images whenever NetworkUtils reports no Wi-Fi connection
            // at the time of the call.
            return !NetworkUtils.isWifiConnected(context);
        }
        return false;
    }


    @Override
    public void setNightMode(boolean isNightModeEnabled) {
        // Stores the flag and notifies listeners while holding their lock. Registered settings
        // objects are not changed here; applySettings reads the flag only when a view is
        // registered.
        editor.putBoolean("night_mode", isNightModeEnabled).apply();

        synchronized (listeners) {
            for (WebSettingsListener listener : listeners) {
                listener.onNightModeChanged(isNightModeEnabled);
            }
        }
    }


}
