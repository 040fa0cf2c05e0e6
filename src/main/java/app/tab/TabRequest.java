/*
 * Carries a URL and optional headers from Tab.loadRequest to the tab's content.
 */
package app.tab;

import java.util.HashMap;

public class TabRequest {
    public String url;
    /**
     * Stays null until set; loadRequest then adds DNT to it or creates a new map.
     */
    public HashMap<String, String> headers;

    public TabRequest(String request) {
        url = request;

    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setHeaders(HashMap<String,String> headers) {
        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
