/*
 * Fetches an HLS playlist over HTTP and parses it into an M3u8Playlist, fetches its AES-128 key,
 * and joins downloaded segment files into one output file. parsePlaylist builds the playlist and
 * follows a nested playlist. checkKey then fills in the key, sending the same optional User-Agent,
 * Referer and cookie headers. saveSegments later concatenates the segment files named by
 * M3u8Segment.getFileName. resolveUrl and getParentUrl supply the url arithmetic that the parser
 * and the model classes rely on.
 */
package m3u8.playlist;

import android.text.TextUtils;

import app.download.task.HttpClientProvider;
import app.download.util.Logger;
import app.util.IoUtils;

import com.calnevia.tools.downloader.task.StopRequestException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Request;
import okhttp3.Response;

public class M3u8Utils {

    /**
     * Reads the response line by line, tracking the last EXTINF duration, and returns the playlist
     * at end of stream. A non-success status becomes a StopRequestException with the HTTP code and
     * message. An IOException becomes one with code 495.
     */
    public static M3u8Playlist parsePlaylist(HttpClientProvider providerFactory, String url, String userAgent, String referer, String cookie) throws StopRequestException {
        BufferedReader reader = null;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(referer)) {
                builder.addHeader("Referer", referer);
            }
            if (!TextUtils.isEmpty(cookie)) {
                builder.addHeader("cookie", cookie);
            }
            Response response = providerFactory.getClient().newCall(builder.build()).execute();
            if (response.isSuccessful()) {
                // Relative segment and key urls resolve against the playlist's directory, so the
                // base url is set before any line is read.
                String parentUrl = getParentUrl(url);
                M3u8Playlist list = new M3u8Playlist();
                list.setBaseUrl(parentUrl);
                reader = new BufferedReader(response.body().charStream());
                float duration = 0.0f;
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        return list;
                    }
                    if (line.length() > 0) {
                        if (line.startsWith("#EXT")) {
                            if (line.startsWith("#EXTINF:")) {
                                try {
                                    // E.g. "#EXTINF:9.5,title" gives 9.5. A bad number keeps the
                                    // current value.
                                    duration = Float.parseFloat(line.substring(8).split(",")[0]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (line.startsWith("#EXT-X-KEY:")) {
                                String method = null;
                                // METHOD is taken only when a comma follows it. URI is the text
                                // between the quotes after URI=" and is looked for only past index
                                // 0.
                                int keyIndex = line.indexOf("METHOD=");
                                if (keyIndex >= 0) {
                                    int index = line.indexOf(",", keyIndex);
                                    if (index > keyIndex) {
                                        method = line.substring(keyIndex + 7, index);
                                    }
                                }
                                String uri = null;
                                keyIndex = line.indexOf("URI=\"");
                                if (keyIndex > 0) {
                                    int index = line.indexOf("\"", keyIndex + 5);
                                    if (index > keyIndex) {
                                        uri = line.substring(keyIndex + 5, index);
                                    }
                                }
                                String iv = null;
                                // IV runs to the next comma, or to the end of the line when no
                                // comma follows.
                                int ivIndex = line.indexOf("IV=");
                                if (ivIndex > 0) {
                                    int index = line.indexOf(",", ivIndex);
                                    if (index > ivIndex) {
                                        iv = line.substring(ivIndex + 3, index);
                                    } else {
                                        iv = line.substring(ivIndex + 3);
                                    }
                                }
                                // Key settings apply only when both URI and METHOD were found. The
                                // IV is lowercased so that setIv's "0x" check also strips an
                                // upper-case "0X" prefix.
                                if (!(TextUtils.isEmpty(uri) || TextUtils.isEmpty(method))) {
                                    list.setKeyMethod(method);
                                    list.setKeyUri(uri);
                                    if (!TextUtils.isEmpty(iv)) {
                                        list.setIv(iv.toLowerCase());
                                    }
                                }
                            }
                        } else if (line.contains(".m3u8")) {
                            // A master playlist: follow the nested playlist instead.
                            if (line.startsWith("http")) {
                                // The first line naming a .m3u8 ends this parse. The nested
                                // playlist is fetched with the same headers, and its result
                                // replaces everything read so far.
                                return parsePlaylist(providerFactory, line, userAgent, referer, cookie);
                            }
                            return parsePlaylist(providerFactory, resolveUrl(parentUrl, line), userAgent, referer, cookie);
                        } else {
                            // Any other non-empty line is a segment uri. The duration is reset so
                            // that a segment with no EXTINF of its own gets 0.
                            list.addSegment(new M3u8Segment(parentUrl, line, duration));
                            duration = 0.0f;
                        }
                    }
                }
            }
            throw new StopRequestException(response.code(), response.message());
        } catch (IOException e2) {
            throw new StopRequestException(495, e2.getMessage());
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Writes each segment's file into tempFile in playlist order through a shared 16 KB buffer.
     * Each file is read from storageFolder + getFileName(), with no separator added between them.
     * Returns false for a null or invalid playlist, or when opening or writing tempFile throws. A
     * segment file that cannot be read is printed by appendFile and skipped, and the result is
     * still true.
     */
    public static boolean saveSegments(M3u8Playlist playlist, String storageFolder, String tempFile) {
        if (playlist == null || !playlist.isValid()) {
            return false;
        }
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            outputStream = new FileOutputStream(tempFile);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            byte[] buffer = new byte[16384];
            ArrayList<M3u8Segment> segments = playlist.getSegments();
            int segmentCount = segments.size();
            for (int index = 0; index < segmentCount; index++) {
                appendFile(bufferedOutputStream, storageFolder + segments.get(index).getFileName(), buffer);
            }
            bufferedOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(bufferedOutputStream);
        }
    }

    /**
     * Copies the whole file through the caller's buffer into the open stream without flushing or
     * closing that stream. Any exception is printed and not passed on.
     */
    public static void appendFile(BufferedOutputStream bufferedOutputStream, String filePath, byte[] buffer) {
        FileInputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            bufferedInputStream = new BufferedInputStream(inputStream);
            while (true) {
                int bytesRead = bufferedInputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(bufferedInputStream);
        }
    }

    public static String getParentUrl(String url) {
        int idx = url.indexOf(".m3u8?");
        if (idx > 0) {
            url = url.substring(0, idx);
        }
        idx = url.lastIndexOf("/");
        return url.substring(0, idx + 1);
    }

    public static void checkKey(HttpClientProvider factory, M3u8Playlist playlist, String userAgent, String referer, String cookie) {
        // Runs only for a valid playlist whose method is AES-128 and that has a key uri. Any
        // failure is logged and leaves the key unset, so hasKey stays false.
        if (playlist != null && playlist.isValid() && playlist.isAes128Encrypted()) {
            InputStream is = null;
            try {
                Request.Builder builder = new Request.Builder().url(playlist.getKeyUri());
                if (!TextUtils.isEmpty(userAgent)) {
                    builder.addHeader("User-Agent", userAgent);
                }
                if (!TextUtils.isEmpty(referer)) {
                    builder.addHeader("Referer", referer);
                }
                if (!TextUtils.isEmpty(cookie)) {
                    builder.addHeader("cookie", cookie);
                }
                Response response = factory.getClient().newCall(builder.build()).execute();
                if (response.isSuccessful()) {
                    is = response.body().byteStream();
                    // One read of at most 128 bytes is taken. setKey then keeps the bytes only
                    // when exactly 16 came back.
                    byte[] buffer = new byte[128];
                    int len = is.read(buffer);
                    if (len > 0) {
                        playlist.setKey(Arrays.copyOf(buffer, len));
                    }
                }
            } catch (Exception e) {
                Logger.info("checkM3u8Key error=" + e.toString());
            } finally {
                IoUtils.closeQuietly(is);
            }
        }
    }

    // Joins a relative url to the base url, cutting the base at a path part that the url repeats,
    // or at the host for a root-relative url that repeats none.
    public static String resolveUrl(String baseUrl, String url) {
        boolean isSameBaseUrl = false;
        int cutIndex = 0;
        String[] baseUrlArray = baseUrl.split("/");
        String[] urlArray = url.split("/");
        String endStr = urlArray[0];
        // The flag tests url, not baseUrl. For a root-relative url the first path part is
        // urlArray[1], since urlArray[0] is empty.
        boolean baseUrlStartsWithSlash = url.startsWith("/");
        if (baseUrlStartsWithSlash) {
            endStr = urlArray[1];
        }
        for (String hostName : baseUrlArray) {
            if (hostName.equals(endStr)) {
                isSameBaseUrl = true;
                break;
            }
            cutIndex += hostName.length() + 1;
        }
        if (isSameBaseUrl) {
            baseUrl = baseUrl.substring(0, cutIndex);
        } else if (baseUrlStartsWithSlash) {
            // A root-relative url that repeats no path part starts at the host.
            baseUrl = baseUrlArray[0] + "//" + baseUrlArray[2];
        }
        boolean baseUrlEndsWithSlash = baseUrl.endsWith("/");
        if (baseUrlStartsWithSlash && baseUrlEndsWithSlash) {
            return baseUrl.substring(0, baseUrl.length() - 1) + url;
        }
        if (baseUrlStartsWithSlash || baseUrlEndsWithSlash) {
            return baseUrl.concat(url);
        }
        return baseUrl.concat("/").concat(url);
    }
}
