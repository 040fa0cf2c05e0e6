/*
 * Null-tolerant helpers for file paths and names: existence and directory checks, deletion,
 * directory creation, extension handling, and replacing characters that file systems reject.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
	
	public static boolean ensureDirectory(String dir) {
		File file = new File(dir);
		// Returns true for any existing path, even a regular file; otherwise it creates every
		// missing parent directory.
		return file.exists() || file.mkdirs();
	}

	public static boolean deleteFile(String filename) {
	    if (filename!=null) {
    	    File file = new File (filename);
    	    return file.delete();
	    }
	    return false;
	}
	
	
	/**
	 * Takes the text after the last dot. With no dot, or a trailing dot, the input comes back
	 * unchanged: "a.tar.gz" gives "gz", and "readme" gives "readme".
	 */
	public static String getExtension(String filename) {
	    String ext = filename;
	    if (ext != null && ext.length()>0) {
    	    int index = ext.lastIndexOf('.');
    	    if(index > -1 && index < ext.length() - 1){
    	    	ext = ext.substring(index + 1);
    	    }
	    }
	    return ext;
	}

	public static String removeExtension(String filename) {
	    String ext = filename;
	    if (ext != null && ext.length()>0) {
    	    int index = ext.lastIndexOf('.');
    	    // The upper bound always holds, so everything from the last dot is cut: "file." gives
    	    // "file", and ".hidden" gives "".
    	    if(index > -1 && index < ext.length()){
    	    	ext = ext.substring(0, index);
    	    }
	    }
	    return ext;
	}
	
	public static boolean fileExists(String filename) {
		boolean result = false;
		if (filename!=null) {
			result = new File(filename).exists();
		}
		return result;
	}
	
	
	public static boolean isDirectory(String filename) {
		boolean result = false;
		if (filename!=null) {
			result = new File(filename).isDirectory();
		}
		return result;
	}
	
	/**
	 * Each of \ / : ? * " < > | becomes an underscore, and spaces are removed, so "a b:c" becomes
	 * "ab_c". A null or empty name returns "".
	 */
	public static String sanitizeFileName(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			fileName = fileName.replace("\\", "_");
			fileName = fileName.replace("/", "_");
			fileName = fileName.replace(":", "_");
			fileName = fileName.replace("?", "_");
			fileName = fileName.replace("*", "_");
			fileName = fileName.replace("\"", "_");
			fileName = fileName.replace("<", "_");
			fileName = fileName.replace(">", "_");
			fileName = fileName.replace("|", "_");
			fileName = fileName.replace(" ", "");
		} else {
			fileName = "";
		}
		return fileName;
	}
	
	
}
