/*
 * Maps the app's language codes to Locale objects and applies them to a Context's resources.
 * wrapContextWithLanguage chooses the path by API level: from Nougat on it returns a new
 * configuration context, and before that it changes the given context's resources in place. The
 * remaining helpers read a code or the resources' locale to test for right-to-left, English or
 * mainland China, and isAppInstalled probes the package manager.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LocaleUtils {


    public static void applyLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // From API 24 the locale is only set on the configuration object returned by getResources.
        // Below that, the configuration is also pushed back with updateConfiguration.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public static Context wrapContextWithLanguage(Context context, String language) {
        try {
            // An unknown code yields null, and the original context comes back unchanged. Any
            // exception is printed and also falls back to the original context.
            Locale locale = parseLocale(language);
            if (locale != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // On this path the passed context is not changed, so callers must use the
                    // returned one.
                    return createLocaleContext(context, locale);
                } else {
                    applyLocale(context, locale);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * Matching is exact and case-sensitive, so "EN" or "zh-tw" return null. Codes with a region,
     * like "tr-TR", give both language and country, and "hu-rHU" is matched in that form. Some
     * plain codes add a country as well: "th" gives th_TH and "vi" gives vi_VN.
     */
    public static Locale parseLocale(String language) {
        if ("en".equals(language)) {
            return Locale.ENGLISH;
        } else if ("de".equals(language)) {
            return Locale.GERMAN;
        } else if ("id".equals(language)) {
            return new Locale(language);
        } else if ("it".equals(language)) {
            return Locale.ITALIAN;
        } else if ("fr".equals(language)) {
            return Locale.FRENCH;
        }
        else if ("es".equals(language)) {
            return new Locale("es");
        } else if ("ms".equals(language)) {
            return new Locale("ms");
        }  else if ("pt".equals(language)) {
            return new Locale("pt", "");
        } else if ("tr-TR".equals(language)) {
            return new Locale("tr", "TR");
        } else if ("pl-PL".equals(language)) {
            return new Locale("pl", "PL");
        } else if ("ru-RU".equals(language)) {
            return new Locale("ru", "RU");
        } else if ("bn-BD".equals(language)) {
            return new Locale("bn", "BD");
        }
        else if ("hi-IN".equals(language)) {
            return new Locale("hi", "IN");
        }
         else if ("ar".equals(language)) {
            return new Locale("ar");
        }
        else if ("hu-rHU".equals(language)) {
            return new Locale("hu", "HU");
        } else if ("th".equals(language)) {
            return new Locale("th", "TH");
        } else if ("vi".equals(language)) {
            return new Locale("vi", "VN");
        } else if ("ja".equals(language)) {
            return Locale.JAPANESE;
        } else if ("zh-TW".equals(language)) {
            return Locale.TRADITIONAL_CHINESE;
        }else if ("zh-CN".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        return null;
    }

    @TargetApi(android.os.Build.VERSION_CODES.N)
    public static Context createLocaleContext(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static boolean isRtlLanguage(String language) {
        Locale locale = parseLocale(language);
        // A null or unknown code falls back to the default locale's direction. For example, "ar"
        // gives true and "en" gives false.
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(locale != null ? locale : Locale.getDefault());
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Judged by the locale the app's resources use, so a language chosen in the app counts.
     */
    public static boolean isChinaMainland(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Both parts must match, so zh_TW or a plain zh locale give false.
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    /**
     * The international services (Google ads and search engines) apply everywhere except
     * mainland China.
     */
    public static boolean isLocaleSupported(Context context) {
        return !isChinaMainland(context);
    }

    public static boolean isEnglishLocale(Context context) {
        // Only the language part is compared, so en_US and en_GB both give true.
        return "en".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Any failure, such as the package not being found, is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
