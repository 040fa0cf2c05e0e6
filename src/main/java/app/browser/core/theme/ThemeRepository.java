/*
 * Contract for reading the list of themes, finding the active theme, and saving or deleting
 * themes.
 */
package app.browser.core.theme;

import com.vs.browser.database.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public interface ThemeRepository {

    ThemeInfo getCurrentTheme();

    void deleteThemes(List<ThemeInfo> themeInfos);

    void saveTheme(ThemeInfo themeInfo);

    ArrayList<ThemeInfo> getThemes();
}
