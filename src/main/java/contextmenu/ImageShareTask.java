/*
 * Shares an image through the system share chooser. URLs starting with file or content are shared
 * directly. HTTP URLs are first downloaded with OkHttp into a timestamped file in the share
 * directory, sending the browser's user agent and the cookie string obtained for the URL. The
 * download completes on an OkHttp callback thread, and sharing is posted to the main thread once
 * the file is written. URLs of any other scheme are ignored.
 */
package contextmenu;

import app.browser.BrowserEnvironment;
import com.calnevia.mini.browser.R;
import app.http.HttpClientHolder;
import app.util.IoUtils;
import app.util.MainThreadUtils;
import downloader.util.NetworkUtils;
import app.util.ShareUtil;
import app.util.StoragePaths;
import app.util.UrlUtils;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class ImageShareTask {

    public Context context;

    public String url;

    public String filePath;

    public String userAgent;

    public String cookie;

    public MaterialDialog progressDialog;

    public ImageShareTask(Context context, String url) {
        this.context = context;
        this.url = url;
        // The user agent and cookie are read at construction, so they reflect browser state at
        // that moment, not at download time.
        userAgent = BrowserEnvironment.getInstance().getWebSettings().getUserAgentString();
        cookie = BrowserEnvironment.getInstance().getWebManager().filterUrl(url);
    }

    public void share() {
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        // These are plain case-sensitive prefix checks, so any URL starting with file or content
        // skips the download entirely.
        if (this.url.startsWith("file") || url.startsWith("content")) {
            ShareUtil.shareImageUri(context, url, context.getString(R.string.share_link_chooser_title));
        } else if (UrlUtils.isHttpUrl(this.url)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                onDownloadFailed();
                return;
            }

            if (!prepareFile()) {
                onDownloadFailed();
                return;
            }

            OkHttpClient client = HttpClientHolder.getInstance().getClient();
            Request.Builder requestBuilder = new Request.Builder().url(url);
            // Each header is added only when its value is non-empty.
            if (!TextUtils.isEmpty(userAgent)) {
                requestBuilder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(cookie)) {
                // HTTP header names are case-insensitive, so the lowercase name is equivalent to
                // Cookie.
                requestBuilder.addHeader("cookie", cookie);
            }
            Request request = requestBuilder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ImageShareTask.this.onDownloadFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    BufferedSink fileOut = null;
                    InputStream in = null;

                    // The response is closed here because its body is never read on this path.
                    if (!response.isSuccessful()) {
                        response.close();
                        onDownloadFailed();
                        return;
                    }

                    try {
                        // Uses the path chosen by prepareFile. createNewFile does nothing if the
                        // file already exists, and the Okio sink truncates it anyway.
                        File file = new File(filePath);
                        file.createNewFile();
                        fileOut = Okio.buffer(Okio.sink(file));
                        in = response.body().byteStream();
                        int len;
                        byte[] buff = new byte[4096];
                        // Copies the body in 4096-byte chunks until read returns -1 at the end of
                        // the stream.
                        while ((len = in.read(buff)) != -1) {
                            fileOut.write(buff, 0, len);
                        }

                        fileOut.flush();

                        // Reached only after the whole body is written and flushed. Any exception
                        // before this point skips sharing and is only printed.
                        shareInBackground();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed whether or not the copy succeeded.
                        IoUtils.closeQuietly(fileOut);
                        IoUtils.closeQuietly(in);
                    }
                }
            });
        }
    }

    public final void onDownloadFailed() {

    }

    /**
     * Shares only if the file exists, then dismisses the progress dialog in every case.
     */
    private void shareFile() {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                ShareUtil.shareImageFile(context, filePath, context.getString(R.string.share_link_chooser_title));
            }
        }

        dismissProgress();
    }

    public final void shareInBackground() {
        // onResponse runs on an OkHttp background thread, so shareFile, which starts UI work, is
        // posted to the main thread.
        MainThreadUtils.post(() -> shareFile());
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The path is the share directory string, then the current milliseconds, then .png, with no
     * separator added. For example, a time of 1234 gives the directory string followed by
     * 1234.png. Any missing directories are created first.
     */
    public final boolean prepareFile() {
        StringBuilder destinationPath = new StringBuilder();
        destinationPath.append(StoragePaths.getShareDir(context));
        File file = new File(destinationPath.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        destinationPath.append(System.currentTimeMillis());
        destinationPath.append(".png");
        filePath = destinationPath.toString();
        return true;
    }
}
