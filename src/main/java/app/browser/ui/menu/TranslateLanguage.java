package app.browser.ui.menu;

import app.browser.core.BrowserComponents;

import android.content.Context;

/**
 * The translate menu entry: a script that the current page runs to reload itself through the
 * translation page, into the translation language of the settings.
 */
public class TranslateLanguage {

    public static String getTranslateUrl(Context context) {
        String language = BrowserComponents.getInstance().getSearchEngines().getTransLanguage();
        return "window.location.href='https://translate.google.com/translate?sl=auto&tl=" + language
                + "&u='+encodeURIComponent(window.location.href);";
    }
}
