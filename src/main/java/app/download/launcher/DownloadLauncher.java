/*
 * Static entry points for the download module. initDownloader wires settings, the DownloadManager
 * limits and notifications at application start. The other methods read service state, store a
 * custom path, or start the manager and settings screens. Call initDownloader before anything that
 * reads DownloadSettings, because its init creates the SharedPreferences the getters use.
 */
package app.download.launcher;

import app.download.core.DownloadManager;
import app.download.core.IntentActions;
import app.download.util.Logger;
import app.download.notification.DownloadNotification;
import app.download.settings.DownloadSettings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnevia.tools.downloader.DownloadService;
import com.vs.browser.downloadprovider.DownloadManagerActivity;
import com.vs.browser.downloadprovider.settings.DownloadSettingActivity;

import java.io.File;

/**
 * 下载模块外部入口：初始化、页面打开、设置读写。
 */
public class DownloadLauncher {

    // ==================================================================== //
    //  初始化
    // ==================================================================== //

    /**
     * 初始化下载模块。
     */
    public static void initDownloader(Application app) {
        // Settings must be initialised first, because the next two lines read the concurrency and
        // thread limits from its preferences.
        DownloadSettings.getInstance().init(app);
        DownloadManager.getInstance().init(app);
        DownloadManager.getInstance().setMaxConcurrentDownloads(DownloadSettings.getInstance().getMaxDownloadNum());
        DownloadManager.getInstance().setThreadCountPerTask(DownloadSettings.getInstance().getMaxDownloadThread());
        // DownloadNotification becomes the manager's listener, so task progress reaches the
        // notification bar. Library logging is turned off.
        DownloadManager.getInstance().setListener(new DownloadNotification(app));
        Logger.setEnabled(false);
    }

    /**
     * 获取下载管理页的 Intent action。
     */
    public static String getDefaultDownloadPath(Context context) {
        // Returns the download-notification intent action from IntentActions, not a filesystem
        // path.
        return IntentActions.downloadNotificationAction(context);
    }

    /**
     * 下载服务是否在运行。
     */
    public static boolean isDownloadServiceRunning() {
        return DownloadService.running;
    }

    // ==================================================================== //
    //  设置读写
    // ==================================================================== //

    /**
     * 设置自定义下载路径。
     */
    public static void saveDownloadPath(String path) {
        // A null or empty path is ignored and nothing is stored.
        if (!TextUtils.isEmpty(path)) {
            // Ensures a trailing separator, so "/sdcard/Dl" is stored as "/sdcard/Dl/".
            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }
            DownloadSettings.getInstance().setDownloadPath(path);
        }
    }

    // ==================================================================== //
    //  页面启动
    // ==================================================================== //

    /**
     * 打开下载管理器。
     */
    public static void openDownloadManager(Context context, Intent data, boolean isNightMode) {
        // Reuses the caller's intent with its extras and retargets it at the manager activity.
        data.setClass(context, DownloadManagerActivity.class);
        data.putExtra("nightMode", isNightMode);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(data);
    }

    /**
     * 打开下载管理器并直接跳转到指定页。
     */
    public static void openDownloadManagerPage(Context context, int selectedPage, boolean isNightMode) {
        Intent data = new Intent(context, DownloadManagerActivity.class);
        data.putExtra("nightMode", isNightMode);
        // The page index travels as the "selectedPage" extra beside "nightMode".
        data.putExtra("selectedPage", selectedPage);
        if (!(context instanceof Activity)) {
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(data);
    }

    /**
     * 打开下载设置页。
     */
    public static void openDownloadSettings(Context context, boolean isNightMode) {
        Intent intent = new Intent(context, DownloadSettingActivity.class);
        intent.putExtra("nightMode", isNightMode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
