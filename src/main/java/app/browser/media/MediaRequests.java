/*
 * Sends background HTTP GET requests for detected media and reads only their response headers.
 * fetchFileInfo fills a MediaResource with size, MIME type and a file name, announces it to the
 * main thread and then records it in MediaRegistry. fetchContentLength hands a positive content
 * length to a SizeCallback on the main thread. Both send User-Agent and Referer headers, plus a
 * cookie when one exists. The class also formats second counts as clock strings and turns a JSON
 * array into MediaItem objects.
 */
package app.browser.media;

import app.browser.BrowserEnvironment;
import app.http.HttpClientHolder;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.FileUtils;
import app.util.MainThreadUtils;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaRequests {

    /**
     * Gets the file info e.g. size, filename...
     * @param mediaUrl the media resource to request and fill in
     */
    public static void fetchFileInfo(MediaResource mediaUrl) {

        BrowserEnvironment env = BrowserEnvironment.getInstance();
        String userAgent = env.getWebSettings().getUserAgentString();
        String referer = mediaUrl.getReferer();

        Request.Builder reqBuilder = new Request.Builder()
                .url(mediaUrl.getUrl())
                .get();
        reqBuilder.addHeader("User-Agent", userAgent);
        reqBuilder.addHeader("Referer", referer);

        // The cookie header is added only when the web manager returns a non-null value for this
        // URL.
        String cookie = env.getWebManager().filterUrl(mediaUrl.getUrl());
        if(cookie != null)
            reqBuilder.addHeader("cookie", cookie);

        Request request = reqBuilder.build();

        // onResponse runs on an OkHttp background thread, not the main thread. onFailure does
        // nothing, so a failed request simply reports no resource.
        HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {

                // Cancelled or non-2xx responses are closed and dropped, so nothing is registered
                // for them.
                if (call.isCanceled() || !response.isSuccessful() || response.headers() == null) {
                    response.close();
                    return;
                }

                try {
                    Headers headers = response.headers();

                    String contentLengthStr = headers.get("content-length");
                    String contentDisposition = headers.get("content-disposition");
                    String mime_type = headers.get("content-type");

                    // skip files under 512 KB unless they are playlists
                    long fileSize = 0;
                    // A missing or unparsable length leaves fileSize at 0, which the check below
                    // treats as too small. For example, an mp4 with no content-length is skipped,
                    // while an m3u8 with none is kept with size 0.
                    if (!TextUtils.isEmpty(contentLengthStr)) {
                        try {
                            fileSize = Long.parseLong(contentLengthStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 524288 bytes is 512 × 1024: a 300000-byte mp4 is dropped and a 600000-byte
                    // one is kept. This return sits inside the try, so the finally block still
                    // closes the response.
                    if (!(MediaTypes.isM3u8(mediaUrl.getExtension())) && fileSize >= 0 && fileSize < 524288L) // file too small
                        return;

                    mediaUrl.setSize(fileSize);

                    if (!TextUtils.isEmpty(contentDisposition))
                        mediaUrl.setContentDisposition(contentDisposition);
                    if (!TextUtils.isEmpty(mime_type))
                        mediaUrl.setMimeType(mime_type);

                    // The name is guessed from the URL, the Content-Disposition header and the
                    // MIME type, which may just have been replaced by the server's content-type.
                    String filename = app.tools.feature.download.launcher.FileUtils.guessFileName(mediaUrl.getUrl(), contentDisposition, mediaUrl.getMimeType());

                    // When the page URL is non-empty and does not start with "http", the file name
                    // is rebuilt from the page URL. It is sanitized, "m3u8" is removed and only
                    // its last 64 characters are kept; a 70-character prefix keeps characters 6 to
                    // 69. The guessed name's extension is then appended.
                    if (!TextUtils.isEmpty(mediaUrl.getPageUrl()) && !mediaUrl.getPageUrl().startsWith("http")) {
                        String prefix = FileUtils.sanitizeFileName(mediaUrl.getPageUrl()).replace("m3u8", "");
                        if (prefix.length() > 64)
                            prefix = prefix.substring(prefix.length() - 64);

                        String fExt = app.tools.feature.download.launcher.FileUtils.getFileExtension(filename);
                        // If the guessed name has no extension or the prefix ends up empty, the
                        // guessed name is kept unchanged.
                        if (fExt != null && prefix.length() > 0)
                            filename = prefix.concat(".").concat(fExt);
                    }

                    mediaUrl.setFilename(filename);

                    // 1281: media item found
                    MainThreadRunner.getInstance().handle(new IntObjectPair(1281, mediaUrl));

                    MediaRegistry.add(mediaUrl);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Just extracts the size of the file from the HTTP header.
     * The response body is not read.
     *
     * @param videoUrl - video url
     * @param callback - do sth with the size that returned
     */
    public static void fetchContentLength(String videoUrl,
                                           String userAgent,
                                           String referer,
                                           String cookie,
                                           SizeCallback callback) {

        // URLs that are empty or do not start with "http" return at once and never reach the
        // callback.
        if (TextUtils.isEmpty(videoUrl) || !videoUrl.startsWith("http"))
            return;

        try {
            Request.Builder reqBuilder = new Request.Builder()
                    .url(videoUrl)
                    .get();

            if (userAgent != null)
                reqBuilder.addHeader("User-Agent", userAgent);
            if (referer != null)
                reqBuilder.addHeader("Referer", referer);
            if (cookie != null)
                reqBuilder.addHeader("cookie", cookie);

            Request request = reqBuilder.build();

            HttpClientHolder.getInstance().getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (call.isCanceled() || !response.isSuccessful() || response.headers() == null) {
                        response.close();
                        return;
                    }

                    try {
                        String contentLengthStr = response.headers().get("content-length");
                        if (!TextUtils.isEmpty(contentLengthStr)) {
                            try {
                                long fileSize = Long.parseLong(contentLengthStr);
                                // A zero, negative or unparsable length produces no callback at
                                // all.
                                if (fileSize > 0 && callback != null) {
                                    // The callback is posted to the main thread. fileSize is
                                    // effectively final, which the lambda requires.
                                    MainThreadUtils.post(() -> callback.onSize(fileSize));
                                }
                            } catch (NumberFormatException nfe) {
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        response.close();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a leading zero only for 0 to 9: 7 gives "07", 42 gives "42" and -3 gives "-3".
     */
    public static String padTwoDigits(int num) {
        return ((num >= 0 && num < 10)? "0" : "") + num;
    }

    public static String formatDuration(String seconds) {

        // Empty or non-numeric input returns "", and zero or negative input returns "00:00".
        if (TextUtils.isEmpty(seconds))
            return "";

        try {
            int iSeconds = Integer.valueOf(seconds);
            if (iSeconds <= 0)
                return "00:00";

            // Under an hour the result is mm:ss, so "125" gives 2 minutes and 5 seconds, "02:05".
            // From an hour up it is hh:mm:ss: "3725" gives 62 minutes, which is 1 hour and 2
            // minutes, with 3725 - 3600 - 120 = 5 seconds left, "01:02:05".
            int minutes = iSeconds / 60;
            if (minutes < 60) {
                return padTwoDigits(minutes) + ":" + padTwoDigits(iSeconds % 60);
            } else {
                int hours = minutes / 60;
                minutes = minutes % 60;
                return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(iSeconds - hours*3600 - minutes*60);
            }
        } catch (NumberFormatException nfe) {
            return "";
        }
    }

    /**
     * Each array element becomes one MediaItem, and optString gives "" for absent keys. Any parse
     * error, such as non-array input or a non-object element, returns null rather than a partial
     * list.
     */
    public static List<MediaItem> parseMediaList(String input) {

        try {
            JSONArray jArray = new JSONArray(input);
            int len = jArray.length();

            ArrayList<MediaItem> mediaList = new ArrayList<>();
            for (int i = 0; i < len; i += 1) {
                JSONObject jsObj = jArray.getJSONObject(i);

                MediaItem mediaItem = new MediaItem();
                mediaItem.setTitle(jsObj.optString("title"));
                mediaItem.setType(jsObj.optString("type"));
                mediaItem.setUrl(jsObj.optString("url"));
                mediaItem.setImageUrl(jsObj.optString("imageUrl"));
                mediaItem.setDuration(jsObj.optString("duration"));
                mediaItem.setSize(jsObj.optString("size"));

                mediaList.add(mediaItem);
            }

            return mediaList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives a positive content length on the main thread from fetchContentLength.
     */
    public interface SizeCallback {
        void onSize(long fileSize);
    }
}
