/*
 * Static file helpers for creating directories, deleting single files or whole directory trees,
 * and stripping a name's last extension.
 */
package downloader.util;

import java.io.File;

public class FileUtils {
    public static boolean createDir(String path) {
        File file = new File(path);
        // Returns true when anything already exists at the path, even if it is a regular file.
        return file.exists() || file.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing path yields false without trying to delete it.
        return file.exists() && file.delete();
    }

    /**
     * 删除目录及其内容, 会删除目录自身; 不是目录时不做任何处理
     */
    public static void deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                // listFiles returns null when listing fails; the resulting exception is caught and
                // the directory is left in place.
                for (File child : file.listFiles()) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
                // Runs after the children are removed, and fails quietly if any child could not be
                // deleted.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按路径删除目录及其内容，会删除目录自身
     */
    public static void deletePath(String path) {
        try {
            deleteRecursively(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去除文件后缀名
     *
     * @param path: 包含文件后缀名的字符串
     */
    public static String removeExtension(String path) {
        if (path != null && path.length() > 0) {
            int last = path.lastIndexOf('.');
            if (last > -1 && last < path.length()) {
                // Cuts at the last dot, so "a.tar.gz" becomes "a.tar"; a name without a dot comes
                // back unchanged.
                return path.substring(0, last);
            }
        }
        return path;
    }

}
