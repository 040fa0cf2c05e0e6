/*
 * Decides which request URLs are media and starts a header lookup for each one not yet in
 * MediaRegistry. A URL counts when its extension or mapped MIME type is a media type and it is not
 * on youtube.com. It also counts when it contains the decrypted marker and a "mime_type="
 * parameter. The class also injects a page script that reports video information.
 */
package app.browser.media;

import app.browser.ResourceIds;
import app.browser.webview.settings.WebViewCore;
import app.webview.callbacks.WebViewController;
import app.util.DesCipher;
import app.util.InflateUtils;
import app.util.XorCodec;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.calnevia.browser.adblock.AdblockEngine;

public class VideoSniffer {

    public static String sniffMarker;

    public static String videoInfoScript;

    public static boolean isVideoUrl(String url) {

        // The marker is decrypted once and cached in the static field. If decryption throws, the
        // field stays null, and later calls retry and return false.
        if (sniffMarker == null) {
            try {
                sniffMarker = DesCipher.desDecrypt("AP3Pn5eMNnwUzg0Fum/gO0QnpayIvmHT+EvIa0T1chd=", "YOUR_DES_KEY");
                return url.contains(sniffMarker) && url.contains("mime_type=");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        return url.contains(sniffMarker)
                && url.contains("mime_type=");
    }

    public static void sniffMedia(String pageUrl, String referer, String url) {
        try {
            String extension = MediaTypes.extractExtension(url);
            // MimeTypeMap returns null for an empty or unknown extension, and then only the
            // extension list decides.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (((MediaTypes.isMediaType(mimeType, extension) && !(MediaTypes.isYoutube(url))) || VideoSniffer.isVideoUrl(url))
                    && !MediaRegistry.containsUrl(url)) {
                MediaRequests.fetchFileInfo(new MediaResource(pageUrl, referer, 0, url, mimeType, extension));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void injectVideoSniffer(Context context, WebViewController webView) {
        // The script is built once per process and reused for as long as it is non-empty.
        if (TextUtils.isEmpty(videoInfoScript)) {
            videoInfoScript = XorCodec.xorEncrypt(InflateUtils.readRawResource(context, ResourceIds.get_video),
                    AdblockEngine.prepareAdblock(context, ""));
        }

        // inject the sniffer script, then ask it for the video info of the current page
        webView.evaluateJavascript(videoInfoScript, true, webView instanceof WebViewCore,
                pageSource -> webView.evaluateJavascript("getVideoInfo(document.URL)", true, webView instanceof WebViewCore, null));

    }

}
