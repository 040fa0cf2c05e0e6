/*
 * Keeps themes in a list read once from the data manager, and when the database has none, parses
 * the bundled theme asset and stores it there first. Saves and deletes go to the shared data
 * manager from BrowserComponents and are then mirrored in the list. The current theme is the list
 * entry whose name matches the theme name held by the search-engine settings.
 */
package app.browser.core.theme;

import app.browser.core.BrowserComponents;
import app.database.DataManager;
import app.util.AssetLoader;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.vs.browser.database.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemeRepositoryImpl implements ThemeRepository {

    /**
     * Null when loading failed in the constructor. saveTheme creates an empty list on demand,
     * findThemeByName and deleteThemes check for null, and getThemes returns it as is.
     */
    public ArrayList<ThemeInfo> themes;

    public ThemeRepositoryImpl(Context context, DataManager dataManager) {
        // Load or seed failures are printed and swallowed, so construction still succeeds.
        try {
            themes = (ArrayList<ThemeInfo>) dataManager.getAllThemes();
            if (themes == null || themes.isEmpty()) {
                themes = (ArrayList<ThemeInfo>) JSON.parseArray(readThemeData(context), ThemeInfo.class);
                dataManager.insertThemes(themes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readThemeData(Context context) {
        return AssetLoader.readAssetText(context, "theme/theme.dat");
    }

    @Override
    public ThemeInfo getCurrentTheme() {
        ThemeInfo themeInfo = findThemeByName(BrowserComponents.getInstance().getSearchEngines().getTheme());
        // A null or empty name, or no match, gives a new unsaved theme named "default".
        if (themeInfo == null) {
            themeInfo = new ThemeInfo();
            themeInfo.setName("default");
        }
        return themeInfo;
    }

    @Override
    public void deleteThemes(List<ThemeInfo> themeInfos) {
        BrowserComponents.getInstance().getAppConfig().deleteThemes(themeInfos);
        if (themes != null) {
            themes.removeAll(themeInfos);
        }
    }

    @Override
    public void saveTheme(ThemeInfo themeInfo) {
        BrowserComponents.getInstance().getAppConfig().insertTheme(themeInfo);
        if (themes == null) {
            themes = new ArrayList<>();
        }
        // contains uses ThemeInfo.equals, so an entry equal to an existing one is still written to
        // the database but not added to the list twice.
        if (!themes.contains(themeInfo)) {
            themes.add(themeInfo);
        }
    }

    @Override
    public ArrayList<ThemeInfo> getThemes() {
        return themes;
    }

    public ThemeInfo findThemeByName(String themeName) {
        if (!TextUtils.isEmpty(themeName) && themes != null) {
            for (ThemeInfo theme : themes) {
                if (themeName.equals(theme.getName())) {
                    return theme;
                }
            }
        }
        return null;
    }
}
