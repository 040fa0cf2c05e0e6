/*
 * Keeps device and locale facts in one shared static instance. init fills the public fields, and
 * the getters only return them, so every value reads null until init has run.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class DeviceInfo {
    public static DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String cacheDir;
    public String language;
    public String country;
    public String model;

    public String getCacheDir() {
        return cacheDir;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Values are read once here, so a later change to the default locale is not seen until init is
     * called again.
     */
    public void init(Context context) {
        cacheDir = AppDirectories.getAppDir(context);
        language = Locale.getDefault().getLanguage();
        country = Locale.getDefault().getCountry();
        model = Build.MODEL;
    }

    public String getModel() {
        return model;
    }
}
