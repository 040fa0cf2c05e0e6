/*
 * Runs the enabled user scripts from BrowserDataManager on pages whose host matches each script's
 * domain. The shared instance loads the list when constructed. loadScripts reloads it, and
 * injectScripts only reads it.
 */
package app.browser.script;

import app.browser.data.BrowserDataManager;
import app.webview.callbacks.WebViewController;

import com.vs.browser.core.db.JavaScript;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ScriptInjector {

    public List<JavaScript> scripts;

    public static ScriptInjector instance = null;

    public static ScriptInjector getInstance() {
        if(instance == null)
            instance = new ScriptInjector();
        return instance;
    }

    public ScriptInjector() {
        loadScripts();
    }

    public void injectScripts(WebViewController ctrl) {

        if (scripts == null)
            return;

        String cUrl = ctrl.getUrl();
        String domain;
        try {
            // A page URL that java.net.URL cannot parse gets no scripts.
            domain = new URL(cUrl).getHost();
            if (domain == null)
                return;
        } catch (MalformedURLException e) {
            return;
        }

        for (JavaScript js : scripts) {
            String targetDomain = js.getDomain();
            if (JavaScript.MATCH_ALL.equals(targetDomain) || domain.endsWith(targetDomain))
                ctrl.evaluateJavascript(js.getValue(), false, null);
        }
    }

    public void loadScripts() {
        scripts = BrowserDataManager.getInstance().getEnabledJavaScripts();
    }
}
