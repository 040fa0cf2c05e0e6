/*
 * Sends the results of activities the browser started back to the current tab or to the activity,
 * chosen by request code. File chooser results reach the current tab whatever their result code.
 * Every other code goes on only when the result is OK. A barcode scan's text is then loaded in the
 * current tab, and the first voice recognition match is handed to the activity. Exceptions in
 * either branch are printed and swallowed, so a bad result leaves the page unchanged.
 */
package app.intent.dispatch;

import app.browser.core.BrowserComponents;
import app.log.Log;
import app.resources.BarcodeScanner;
import app.resources.ScanResult;
import app.tab.Tab;
import app.tabs.model.TabModelSelector;
import app.util.UrlUtils;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import com.vs.browser.BrowserActivity;

import java.net.URLEncoder;
import java.util.List;

public class ActivityResultHandler {

    public static void handleActivityResult(BrowserActivity activity, TabModelSelector tabModelDelegate,
                                           int requestCode, int resultCode, Intent data) {
        // Logs every result, including the ones filtered out below.
        Log.logMessage("handResult requestCode=%d, resultCode=%d", requestCode, resultCode);
        // 11 is the file chooser of the current page, which must hear cancels too.
        if (requestCode == 11) {
            Tab tab = tabModelDelegate.getCurrentTab();
            if (tab != null) {
                tab.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        // -1 is Activity.RESULT_OK; cancelled or failed results for every code except 11 stop
        // here.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            // barcode scan result
            case 49374:
                try {
                    ScanResult scanningResult = BarcodeScanner.parseScanResult(requestCode, resultCode, data);
                    // A null parse result means nothing is loaded.
                    if (scanningResult == null) {
                        return;
                    }
                    String extractedUrl = scanningResult.getContents();
                    // Text that is a valid URL is normalized; other text, e.g. "red shoes", is
                    // URL-encoded to "red+shoes" and turned into a search URL for the selected
                    // engine.
                    String loadUrl = UrlUtils.isValidUrl(extractedUrl) ? UrlUtils.normalizeUrl(extractedUrl) :
                            BrowserComponents.getInstance().getSearchProvider().buildSearchUrl(
                                    BrowserComponents.getInstance().getSearchEngines().getSearchEngine(), URLEncoder.encode(extractedUrl, "utf-8"));
                    Tab currentTab = tabModelDelegate.getCurrentTab();
                    if (currentTab != null) {
                        currentTab.openUrl(loadUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // voice input result
            case 16:
                try {
                    // A null data intent throws here, and the catch below absorbs it.
                    List<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (matches == null || matches.isEmpty()) {
                        return;
                    }
                    // Only the first entry is used, which the recognizer ranks as its best match.
                    String spokenWord = matches.get(0);
                    if (!TextUtils.isEmpty(spokenWord)) {
                        activity.openUrlFromMenu(spokenWord);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
        }
    }

}
