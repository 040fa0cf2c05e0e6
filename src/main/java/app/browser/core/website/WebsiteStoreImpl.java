/*
 * Forwards each website operation to the shared data manager from BrowserComponents and keeps no
 * state of its own beyond the context. Reading the list seeds the database from a locale-specific
 * bundled asset when it is empty and default websites are enabled in the search-engine settings.
 */
package app.browser.core.website;

import app.browser.core.BrowserComponents;
import app.database.DataManager;
import app.util.AssetLoader;
import app.util.LocaleUtils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vs.browser.database.Website;

import java.util.ArrayList;
import java.util.List;

public class WebsiteStoreImpl implements WebsiteStore {

    public Context context;

    public WebsiteStoreImpl(Context context) {
        this.context = context;
    }

    @Override
    public void addWebsite(Website website) {
        BrowserComponents.getInstance().getAppConfig().insertWebsite(website);
    }

    @Override
    public int getWebsiteCount() {
        // The count is the data manager's last website sort value, not the size of a loaded list.
        return BrowserComponents.getInstance().getAppConfig().getLastWebsiteSort();
    }

    @Override
    public void removeWebsite(Website website) {
        BrowserComponents.getInstance().getAppConfig().deleteWebsite(website);
    }

    @Override
    public boolean hasWebsite(String url) {
        return BrowserComponents.getInstance().getAppConfig().hasWebsiteUrl(url);
    }

    @Override
    public void saveWebsites(List<Website> websites) {
        BrowserComponents.getInstance().getAppConfig().updateWebsites(websites);
    }

    @Override
    public ArrayList<Website> getWebsites() {
        DataManager dataManager = BrowserComponents.getInstance().getAppConfig();
        ArrayList<Website> websites = dataManager.getWebsites();
        if (websites == null || websites.isEmpty()) {
            // Parse or insert failures are printed and swallowed, and the method returns whatever
            // websites then holds.
            try {
                if (BrowserComponents.getInstance().getSearchEngines().isDefaultWebsiteEnabled()) {
                    websites = (ArrayList<Website>) JSON.parseArray(readWebsiteData(), Website.class);
                    dataManager.insertWebsites(websites);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers never get null: a missing list becomes a new empty ArrayList.
        return websites == null ? new ArrayList<Website>() : websites;
    }

    public final String readWebsiteData() {
        // English locales read website/websiteEN; every other locale reads website/websiteZH.
        return AssetLoader.readAssetText(context, LocaleUtils.isEnglishLocale(context) ? "website/websiteEN" : "website/websiteZH");
    }
}
