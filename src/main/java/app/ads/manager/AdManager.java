/*
 * Holds app-wide ad state in one shared instance: a disabled switch, a bypass flag, and one
 * AdConfig per page position parsed from a JSON array. onConfigReceived parses the payload and
 * stores each config by its pos value. When ads are enabled, the locale is supported and the
 * splash config has ids, it also registers GoogleSplashAds on the main thread. init must run
 * first, because the locale check and the splash registration both use the context it stores. Slot
 * controllers toggle the bypass flag around each display, and isAdReady reports that flag.
 */
package app.ads.manager;

import app.util.MainThreadUtils;
import app.util.LocaleUtils;

import ads.base.AdConfig;
import app.ads.max.AppLovinHelper;
import ads.mediation.mopub.MopubConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.calnevia.browser.adview.google.GoogleSplashAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this object, so every
     * caller shares its fields.
     */
    public static final AdManager instance = new AdManager();

    public Context context;
    public boolean adsDisabled;
    public AdConfig homeConfig;
    public AdConfig webpageConfig;
    public AdConfig videoConfig;
    public AdConfig splashConfig;
    public boolean adBypass;
    public GoogleSplashAds googleSplashAds;

    public static AdManager getInstance() {
        return instance;
    }

    public AdConfig getHomeConfig() {
        // While ads are disabled this returns null, whatever config was parsed; the video and
        // webpage getters below do the same.
        if (adsDisabled) {
            return null;
        }
        return homeConfig;
    }

    public AdConfig getVideoConfig() {
        if (adsDisabled) {
            return null;
        }
        return videoConfig;
    }

    public AdConfig getWebpageConfig() {
        if (adsDisabled) {
            return null;
        }
        return webpageConfig;
    }

    public void initAds(Activity activity) {
        AppLovinHelper.init(activity);
    }

    private void initGoogleSplash() {
        // Registers only once, and only when init received an Application context, since register
        // takes the Application.
        if (googleSplashAds == null && context instanceof Application) {
            googleSplashAds = new GoogleSplashAds();
            googleSplashAds.register((Application) context);
        }
    }

    public void init(Context context) {
        this.context = context;
        MopubConfig.initialize(context);
    }

    public boolean isDisabled() {
        return adsDisabled;
    }

    public boolean isAdReady() {
        // While a slot is displaying an ad, readiness is reported as true regardless of the splash
        // setup.
        if (adBypass) {
            return true;
        }
        return splashConfig != null
                && splashConfig.hasIds()
                && googleSplashAds != null;
    }

    /**
     * Each element maps pos to the unit id, type to the note, and toggle, max and source to the
     * rest; absent keys fall back to the opt defaults of empty string, false and 0. An empty input
     * or any parse error returns null, so one malformed element discards the whole list.
     */
    public final List<AdConfig> parseConfigs(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray array = new JSONArray(value);
                int size = array.length();
                List<AdConfig> configs = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    JSONObject object = array.getJSONObject(i);
                    AdConfig config = new AdConfig();
                    config.setUnitId(object.optString("pos"));
                    config.setNote(object.optString("type"));
                    config.setEnabled(object.optBoolean("toggle"));
                    config.setLimit(object.optInt("max"));
                    config.setIdList(object.optString("source"));
                    configs.add(config);
                }
                return configs;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final void loadConfigs(String value) {
        try {
            List<AdConfig> configs = parseConfigs(value);
            // A payload that leaves out a position keeps the config stored for it earlier, since
            // nothing is cleared first.
            if (configs != null) {
                for (AdConfig config : configs) {
                    String pos = config.getUnitId();
                    config.parseIds();
                    // Only home, video, webpage and splash are stored; bookmark, history, download
                    // and unknown positions are dropped, and a repeated position keeps its last
                    // entry.
                    if ("home".equals(pos)) {
                        homeConfig = config;
                    } else if ("video".equals(pos)) {
                        videoConfig = config;
                    } else if ("bookmark".equals(pos)) {
                    } else if ("history".equals(pos)) {
                    } else if ("webpage".equals(pos)) {
                        webpageConfig = config;
                    } else if ("download".equals(pos)) {
                    } else if ("splash".equals(pos)) {
                        splashConfig = config;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdBypass(boolean adBypass) {
        this.adBypass = adBypass;
    }

    public void setAdsDisabled(boolean adsDisabled) {
        this.adsDisabled = adsDisabled;
    }

    public void onConfigReceived(String value) {
        loadConfigs(value);
        // Splash registration is posted to the main thread and needs the context that init set.
        if (!adsDisabled && LocaleUtils.isLocaleSupported(context) && splashConfig != null
                && splashConfig.hasIds()) {
            MainThreadUtils.post(this::initGoogleSplash);
        }
    }
}
