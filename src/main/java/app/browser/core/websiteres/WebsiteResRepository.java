/*
 * Contract for looking up stored site resource data by page URL.
 */
package app.browser.core.websiteres;

import com.vs.browser.database.WebsiteRes;

public interface WebsiteResRepository {

    WebsiteRes findWebsiteRes(String url);
}
