/*
 * Contract for the saved website list: adding, removing, bulk saving, checking a URL, and reading
 * the list and its count.
 */
package app.browser.core.website;

import com.vs.browser.database.Website;

import java.util.ArrayList;
import java.util.List;

public interface WebsiteStore {

    void addWebsite(Website website);
    int getWebsiteCount();

    void removeWebsite(Website website);

    boolean hasWebsite(String url);

    void saveWebsites(List<Website> websites);

    ArrayList<Website> getWebsites();
}
