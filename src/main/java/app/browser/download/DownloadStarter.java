/*
 * Decides what happens to a download request: only http URLs continue; on Android 6 and above
 * without write-storage permission it either shows a rationale dialog or saves the request in the
 * Activity's Intent extras and asks for the permission; otherwise it gets a cookie string for the
 * URL and opens DownloadDialog. The Intent extras are the only place in this code where a request
 * survives the permission round trip. Whatever reads them back after the permission result must
 * use the same keys and types.
 */
package app.browser.download;

import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.permission.PermissionUtil;
import app.res2.DownloadDialog;
import app.util.UrlUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 下载启动器。
 *
 * <p>这个类是下载流程的统一入口：负责权限检查、权限申请入口转交，以及真正打开下载对话框。
 */
public class DownloadStarter {

    /**
     * 启动一次下载请求。
     *
     * @param showBrowserPage 当前 Activity。
     * @param uri 下载 URL。
     * @param userAgent WebView 当前 UA。
     * @param contentDisposition Content-Disposition 响应头。
     * @param mimetype 服务器返回的 MIME 类型。
     * @param contentLength 服务器返回的文件大小。
     * @param referer 来源页面。
     * @param fileName 业务层确定的保存文件名。
     *
     * <p>关键流程：
     * 1. 先校验 URL 是否可以下载。
     * 2. Android 6 及以上先检查写存储权限。
     * 3. 权限已通过（或系统低于 Android 6）时创建并显示 {@link DownloadDialog}。
     * 4. 权限未通过时把下载参数塞回 Activity Intent，再发起权限请求。
     */
    public static void startDownload(Context showBrowserPage, String uri, String userAgent,
                                     String contentDisposition, String mimetype,
                                     long contentLength, String referer, String fileName) {
        // Any exception in the check, prompt or dialog path is caught and printed, so callers
        // never see a failure and simply get no dialog.
        try {
            // URLs rejected by UrlUtils.isHttpUrl are dropped silently, before any permission
            // check or prompt.
            if (!UrlUtils.isHttpUrl(uri)) {
                return;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // Runtime permissions exist only from API 23 (M); below that the else branch opens the
            // dialog without any check.
            if (sdkInt >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(showBrowserPage, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // A plain Context cannot request permissions, so a non-Activity caller without the
                // permission gets nothing: no prompt and no download.
                if (showBrowserPage instanceof Activity) {
                    Activity activity = (Activity) showBrowserPage;
                    // On the rationale path only the explanation dialog is shown; the download
                    // parameters are not saved and no permission request is made here.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // [POLICY:PERMISSION] 需要向用户说明权限用途时，显示权限提示。
                        PermissionUtil.showStoragePermissionDialog(activity, BrowserComponents.getInstance().getSearchEngines().isNightMode());
                    } else {
                        // [POLICY:PERMISSION] 申请权限前保存下载参数，防止 Activity 恢复时丢失用户刚点击的下载请求。
                        Intent data = activity.getIntent();
                        // The action flag and the keys below are how the pending request is
                        // carried through the permission round trip; renaming a key drops that
                        // field.
                        data.putExtra("action", 1);
                        data.putExtra("url", uri);
                        data.putExtra("userAgent", userAgent);
                        data.putExtra("contentDisposition", contentDisposition);
                        data.putExtra("mimeType", mimetype);
                        // contentLength is stored as a long extra, so it has to be read back as a
                        // long.
                        data.putExtra("contentLength", contentLength);
                        data.putExtra("referer", referer);
                        data.putExtra("fileName", fileName);
                        // [CALL] 发起系统存储权限请求，请求码为 2。
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }
            } else {
                boolean isNightMode = BrowserComponents.getInstance().getSearchEngines().isNightMode();
                // The cookie passed to the dialog is what the web manager's filterUrl returns for
                // this same URL.
                String cookie = BrowserEnvironment.getInstance().getWebManager().filterUrl(uri);

                // [CALL] 显示下载确认对话框。
                new DownloadDialog(showBrowserPage, isNightMode).startDownload(uri, userAgent, cookie, contentDisposition, mimetype, contentLength, referer, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
