/*
 * Resolves the app's storage directories. The bookmark, offline and screenshot folders sit under
 * getDownloadPath, which prefers a path saved in the "downloads" preferences and otherwise uses
 * the cached root under external storage. Each folder getter creates its folder with
 * FileUtils.ensureDirectory before returning it. Theme and website folders live in a private app
 * directory and share in the external cache, while getStorageVolumes lists mounted removable
 * volumes through reflection.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class StoragePaths {

    public static String getBookmarkDir(Context context) {
        // The saved path is joined as is, so it must end with a slash. With no saved path and no
        // mounted card, the root is null and the joined string becomes "nullbookmark/".
        String ret = getDownloadPath(context) + "bookmark/";
        FileUtils.ensureDirectory(ret); //确保volume需要的文件夹存在
        return ret;
    }

    public static String getDownloadDir() {
        // This folder always sits under the root and ignores any saved download path.
        String ret = getRootDir() +  "download/";
        FileUtils.ensureDirectory(ret); //确保volume需要的文件夹存在
        return ret;
    }

    /**
     * mini浏览器数据根目录
     */
    public static String rootDir = null;
    public static String getRootDir() {
        // The root is computed once and kept in the static field. If the card was not mounted on
        // the first call, the field stays null and the check runs again on the next call.
        if(rootDir == null)
        {
            if (isSdcardMounted()) {
                rootDir = Environment.getExternalStorageDirectory() + "/Download/MiniBrowser/";
            }
        }

        return rootDir;
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static class StorageVolumeInfo {
        public String name;
        public String path;

        public StorageVolumeInfo(String name, String path, boolean isRemovable) {
            this.name = name;
            this.path = path;
        }
    }

    public static String getDownloadPath(Context context) {
        String ret = "";
        SharedPreferences sp = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
        String vol = sp.getString("download_path", "");
        // An empty saved value counts as unset.
        if (!TextUtils.isEmpty(vol)) {
            ret = vol;
        } else {
           ret = getRootDir();
        }
        return ret;
    }

    public static String getOfflineDir(Context context) {
        String ret = getDownloadPath(context) + "offline/";
        FileUtils.ensureDirectory(ret); //确保volume需要的文件夹存在
        return ret;
    }

    public static ArrayList<StorageVolumeInfo> getStorageVolumes(Context context) {
        ArrayList<StorageVolumeInfo> ret = new ArrayList<StorageVolumeInfo>();
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // Volume methods are looked up by name. Any missing method or failed call ends the
            // whole scan, and the volumes collected so far are returned.
            Method getVolumesMethod = StorageManager.class.getMethod("getVolumeList");
            getVolumesMethod.setAccessible(true);


            StorageVolume[] volumes = (StorageVolume[]) getVolumesMethod.invoke(sm);

            if (volumes != null) {
                for (StorageVolume volume : volumes) {
                    Method getDescriptionMethod = volume.getClass().getMethod("getDescription", Context.class);
                    String description = (String) getDescriptionMethod.invoke(volume, context);

                    String path;

                    // From API 30 the public getDirectory gives the path; earlier versions call
                    // getPath by reflection.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        path = volume.getDirectory().getAbsolutePath();
                    }
                    else {
                        Class<?> storageVolumeClazz = volume.getClass();
                        Method getPathMethod = storageVolumeClazz.getMethod("getPath");
                        path = (String) getPathMethod.invoke(volume);
                    }

                    Method getMethodGetVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                    String state = null;
                    state = (String) getMethodGetVolumeState.invoke(sm, path);
                    // Volumes not in the mounted state are skipped before their removable flag is
                    // read.
                    if (!Environment.MEDIA_MOUNTED.equals(state)) {
                        continue;
                    }

                    Class<?> storageVolumeClazz = volume.getClass();
                    Method getStateMethod = storageVolumeClazz.getMethod("isRemovable");
                    boolean isRemovable = (Boolean) getStateMethod.invoke(volume);

                    // 只保留可移除且目录存在的存储
                    if (!isRemovable) {
                        continue;
                    }

                    File file = new File(path);
                    if(!file.exists()) {
                        continue;
                    }

                    ret.add(new StorageVolumeInfo(description, path, isRemovable));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String getScreenshotDir(Context context) {
        String ret = getDownloadPath(context) + "screenshot/";
        FileUtils.ensureDirectory(ret); //确保volume需要的文件夹存在
        return ret;
    }

    /**
     * Android Q之前, 返回外部存储根目录. Q及以上, 返回其下的Download目录.
     */
    public static String getSdcardRoot() {
        String ret = "";
        if (isAndroidQ()) {
            ret = Environment.getExternalStorageDirectory() + "/Download";
        } else {
            ret = Environment.getExternalStorageDirectory().toString();
        }
        return ret;
    }

    public static boolean isAndroidQ() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    public static String getThemeDir(Context context) {
        // context.getDir creates the private "update" directory when needed; theme/ and website/
        // both sit under it.
        String dir = context.getDir("update", Context.MODE_PRIVATE) +"/theme/";
        FileUtils.ensureDirectory(dir);
        return dir;
    }

    public static String getWebsiteDir(Context context) {
        String dir = context.getDir("update", Context.MODE_PRIVATE) +"/website/";
        FileUtils.ensureDirectory(dir);
        return dir;
    }

    public static String getShareDir(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, and the joined
        // path then becomes "null/share/".
        String dir = context.getExternalCacheDir() +"/share/";
        FileUtils.ensureDirectory(dir);
        return dir;
    }
}
