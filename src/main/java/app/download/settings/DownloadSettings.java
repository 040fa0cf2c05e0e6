/*
 * Process-wide download settings kept in the private "downloads" SharedPreferences file: on/off
 * switches, concurrency and thread limits, and a custom download path. init must run before any
 * getter or setter, because mSp and context stay null until then. Writes use apply(), so the new
 * value is readable at once while disk persistence happens asynchronously.
 */
package app.download.settings;

import app.util.StoragePaths;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 下载设置管理中心。
 */
public class DownloadSettings {

    /**
     * An eagerly created singleton; init fills its state later.
     */
    public static final DownloadSettings INSTANCE = new DownloadSettings();

    public static DownloadSettings getInstance() {
        return INSTANCE;
    }

    /**
     * 开关：下载提示
     */
    public static final String KEY_DOWNLOAD_TIPS = "download_tips";
    /**
     * 开关：新建下载任务提示
     */
    public static final String KEY_ASK_NEW_TASK = "ask_new_task";
    /**
     * 开关：自动重连
     */
    public static final String KEY_AUTO_RECONNECT = "download_auto_reconnect";
    /**
     * 开关：视频下载通知
     */
    public static final String KEY_VIDEO_NOTIFICATION = "download_video_notification";
    /**
     * 开关：使用第三方下载器
     */
    public static final String KEY_USE_THIRD_DOWNLOADER = "use_third_downloader";

    /**
     * 自定义下载路径
     */
    public static final String KEY_DOWNLOAD_PATH = "download_path";
    /**
     * 最大下载并发数
     */
    public static final String KEY_DOWNLOAD_MAX_NUM = "download_max_num";
    /**
     * 单任务最大下载线程数
     */
    public static final String KEY_DOWNLOAD_MAX_THREAD = "download_max_thread";

    /**
     * Both fields are set only by init.
     */
    public SharedPreferences mSp;
    public Context context;

    /**
     * 初始化。
     */
    public void init(Context context) {
        this.context = context;
        mSp = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }

    // ---- boolean 开关读取 ----

    public boolean isDownloadTips() {
        // Each switch defaults to true when unset, except the third-party downloader switch, which
        // defaults to false.
        return mSp.getBoolean(KEY_DOWNLOAD_TIPS, true);
    }

    public boolean isAskNewTask() {
        return mSp.getBoolean(KEY_ASK_NEW_TASK, true);
    }

    public boolean isAutoReconnect() {
        return mSp.getBoolean(KEY_AUTO_RECONNECT, true);
    }

    public boolean isVideoNotificationEnabled() {
        return mSp.getBoolean(KEY_VIDEO_NOTIFICATION, true);
    }

    public boolean isUseThirdDownloader() {
        return mSp.getBoolean(KEY_USE_THIRD_DOWNLOADER, false);
    }

    // ---- 数值读取 ----

    public int getMaxDownloadNum() {
        // Defaults are 3 concurrent tasks and 5 threads per task. The setters store any int
        // without checking it.
        return mSp.getInt(KEY_DOWNLOAD_MAX_NUM, 3);
    }

    public int getMaxDownloadThread() {
        return mSp.getInt(KEY_DOWNLOAD_MAX_THREAD, 5);
    }

    /**
     * An unset or empty stored path falls back to StoragePaths.getDownloadDir().
     */
    public String getDownloadPath() {
        String downloadPath = mSp.getString(KEY_DOWNLOAD_PATH, "");
        if (TextUtils.isEmpty(downloadPath)) {
            downloadPath = StoragePaths.getDownloadDir();
        }

        // When isAndroidQ() is true, a path that neither starts with the sdcard root nor contains
        // "/Android/data/<package>/files/download" is replaced by the default directory.
        if (StoragePaths.isAndroidQ()) {
            // 判断下载路径是否合法
            String androidDataPath = "/Android/data/" + context.getPackageName() + "/files/download";
            if (!downloadPath.startsWith(StoragePaths.getSdcardRoot())
                    && !downloadPath.contains(androidDataPath)) {
                downloadPath = StoragePaths.getDownloadDir();
            }
        }
        return downloadPath;
    }

    // ---- 写入设置 ----

    public void setAskNewTask(boolean enabled) {
        mSp.edit().putBoolean(KEY_ASK_NEW_TASK, enabled).apply();
    }

    public void setMaxDownloadNum(int num) {
        mSp.edit().putInt(KEY_DOWNLOAD_MAX_NUM, num).apply();
    }

    public void setAutoReconnect(boolean enabled) {
        mSp.edit().putBoolean(KEY_AUTO_RECONNECT, enabled).apply();
    }

    public void setMaxDownloadThread(int num) {
        mSp.edit().putInt(KEY_DOWNLOAD_MAX_THREAD, num).apply();
    }

    public void setDownloadPath(String path) {
        mSp.edit().putString(KEY_DOWNLOAD_PATH, path).apply();
    }

    public void setDownloadTips(boolean enabled) {
        mSp.edit().putBoolean(KEY_DOWNLOAD_TIPS, enabled).apply();
    }

    public void setVideoNotificationEnabled(boolean enabled) {
        mSp.edit().putBoolean(KEY_VIDEO_NOTIFICATION, enabled).apply();
    }

    public void setUseThirdDownloader(boolean enabled) {
        mSp.edit().putBoolean(KEY_USE_THIRD_DOWNLOADER, enabled).apply();
    }

    /**
     * Removes every key, including the custom path, so later reads return the defaults.
     */
    public void clearAll() {
        mSp.edit().clear().apply();
    }
}
