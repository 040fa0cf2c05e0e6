/*
 * Helpers for the download feature that open downloaded media and local files through ACTION_VIEW
 * intents, derive file names and extensions for new downloads, and pick file-type icons.
 * guessFileName drives the naming path: it tries the Content-Disposition header
 * (parseContentDispositionFileName, then decodeEncodedWord), then the last URL path segment, then
 * a fixed fallback name, and fills in a missing extension from MimeTypeMap or mimeTypeToExtension.
 * Video goes to PlayerActivity in both openMedia and openLocalFile, with the same "title" and
 * "url" extras. The only shared state is the static compiled patterns, which are never reassigned.
 */
package app.tools.feature.download.launcher;

import app.res2.DrawableIds;
import app.res2.StringIds;
import app.util.DensityUtils;
import app.util.FileProviderHelper;
import app.util.ImageLoader;
import app.util.MediaTypes;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.calnevia.tools.player.PlayerActivity;
import com.vs.commontools.glidemodel.apkiconloader.ApkIcon;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {

    /**
     * 播放音视频，视频使用内置播放器打开
     * @param title 视频标题
     * @param filePath 文件路径
     * @param isAudio 是否为音频
     */
    public static void openMedia(Context context, String title, String filePath, boolean isAudio) {
        // Any exception from startActivity, such as no app handling the type, is only printed, so
        // the caller gets no failure signal.
        try {
            if (!TextUtils.isEmpty(filePath)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed so a non-Activity context, such as the application context,
                // can start the activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String type = isAudio ? "audio/*" : "video/*";
                // The path is parsed as-is, so a bare path like /sdcard/a.mp4 gives a URI with no
                // scheme; PlayerActivity also gets the raw path through the "url" extra.
                intent.setDataAndType(Uri.parse(filePath), type);
                if (!isAudio) {
                    intent.setClass(context, PlayerActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", filePath);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把已经存在的名称改为另外一个不重复的名字
     * @param directory 指定的目录
     * @param fileName 文件名
     * @return 重命名后的文件名
     */
    public static String makeUniqueFileName(String directory, String fileName) {
        try {
            if (!TextUtils.isEmpty(directory) && !TextUtils.isEmpty(fileName)) {
                // Ensures exactly one separator when the name is appended, whether or not the
                // caller passed a trailing slash.
                String dir = directory.endsWith("/") ? directory : directory + "/";
                if (new File(dir + fileName).exists()) {
                    // The name is split into base and extension, so "a.mp4" gives candidates
                    // "a(1).mp4", "a(2).mp4" and so on.
                    String prefix = app.util.FileUtils.removeExtension(fileName);
                    String type = app.util.FileUtils.getExtension(fileName);
                    // At most 99 numbered candidates are tried; if all of them exist, the loop
                    // ends and the original name is returned.
                    for (int i = 1; i < 100; i++) {
                        String newFileName = prefix + "(" + i + ")." + type;
                        if (!app.util.FileUtils.fileExists(dir + newFileName)) {
                            return newFileName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the name is free, when either argument is empty, or when an exception
        // was caught.
        return fileName;
    }

    public static String mimeTypeToExtension(String mimeType) {
        // Null gives an empty extension, not the ".txt" default below.
        if (mimeType == null) {
            return "";
        }
        // Lower-casing with Locale.ROOT keeps the prefix checks independent of the device
        // language.
        mimeType = mimeType.toLowerCase(Locale.ROOT);
        // Every branch below assigns extension, so this initial value is never returned unchanged;
        // note "text/html; charset=utf-8" is not equal to "text/html" and so gets ".txt".
        String extension = ".txt";
        if (mimeType.startsWith("text/")) {
            extension = "text/html".equalsIgnoreCase(mimeType) ? ".html" : ".txt";
        } else if (mimeType.startsWith("image/")) {
            if ("image/bmp".equalsIgnoreCase(mimeType)) {
                extension = ".bmp";
            } else if ("image/jpeg".equalsIgnoreCase(mimeType)) {
                extension = ".jpg";
            } else if ("image/png".equalsIgnoreCase(mimeType)) {
                extension = ".png";
            } else if ("image/tiff".equalsIgnoreCase(mimeType)) {
                extension = ".tif";
            } else if ("image/gif".equalsIgnoreCase(mimeType)) {
                extension = ".gif";
            } else {
                // Unlisted image subtypes, for example image/webp, fall back to ".jpg".
                extension = ".jpg"; // anyway
            }
        } else if (mimeType.startsWith("audio/")) {
            if ("audio/mpeg".equalsIgnoreCase(mimeType)) {
                extension = ".mp3";
            } else if ("audio/ogg".equalsIgnoreCase(mimeType)) {
                extension = ".ogg";
            } else {
                extension = ".mp3"; // anyway
            }
        } else if (mimeType.startsWith("video/")) {
            if ("video/3gpp".equalsIgnoreCase(mimeType)) {
                extension = ".3gp";
            } else if ("video/mp4".equalsIgnoreCase(mimeType)) {
                extension = ".mp4";
            } else if ("video/mpeg".equalsIgnoreCase(mimeType)) {
                extension = ".mpg";
            } else if ("video/vnd.rn-realvideo".equalsIgnoreCase(mimeType)) {
                extension = ".rv";
            } else if ("video/x-msvideo".equalsIgnoreCase(mimeType)) {
                extension = ".avi";
            } else {
                extension = ".mp4"; // anyway
            }
        } else if (mimeType.startsWith("application/")) {
            if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equalsIgnoreCase(mimeType)) {
                extension = ".docx";
            } else if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equalsIgnoreCase(mimeType)) {
                extension = ".pptx";
            } else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equalsIgnoreCase(mimeType)) {
                extension = ".xlsx";
            } else if ("application/vnd.ms-excel".equalsIgnoreCase(mimeType)) {
                extension = ".xls";
            } else if ("application/msword".equalsIgnoreCase(mimeType)) {
                extension = ".doc";
            } else if ("application/vnd.ms-powerpoint".equalsIgnoreCase(mimeType)) {
                extension = ".ppt";
            } else if ("application/x-gzip".equalsIgnoreCase(mimeType)) {
                extension = ".gz";
            } else if ("application/rtf".equalsIgnoreCase(mimeType)) {
                extension = ".rtf";
            } else if ("application/x-tar".equalsIgnoreCase(mimeType)) {
                extension = ".tar";
            } else if ("application/x-compressed".equalsIgnoreCase(mimeType)) {
                extension = ".tgz";
            } else if ("application/vnd.ms-works".equalsIgnoreCase(mimeType)) {
                extension = ".wps";
            } else if ("application/zip".equalsIgnoreCase(mimeType)) {
                extension = ".zip";
            } else if ("application/json".equalsIgnoreCase(mimeType)) {
                extension = ".json";
            } else if ("application/xml".equalsIgnoreCase(mimeType)) {
                extension = ".xml";
            } else if ("application/java-archive".equalsIgnoreCase(mimeType)) {
                extension = ".jar";
            } else if ("application/pdf".equalsIgnoreCase(mimeType)) {
                extension = ".pdf";
            } else {
                // Unlisted application subtypes such as application/octet-stream give "", so
                // callers can end up with no extension at all.
                extension = "";
            }
        } else if (mimeType.startsWith("flv-application/")) {
            if ("flv-application/octet-stream".equalsIgnoreCase(mimeType)) {
                extension = ".flv";
            } else {
                extension = "";
            }
        } else if (mimeType.startsWith("message/")) {
            if ("message/rfc822".equalsIgnoreCase(mimeType)) {
                extension = ".mht";
            } else {
                extension = "";
            }
        } else {
            // Any other top-level type also gives an empty extension.
            extension = "";
        }
        return extension;
    }

    /**
     * Group 1 captures an optional opening quote and \1 requires the same closing quote, so group
     * 2 is the bare name; the $ anchor allows only whitespace after it, so 'attachment;
     * filename="a.pdf"' matches but 'attachment; filename="a.pdf"; size=10' does not.
     */
    public final static Pattern attachmentFilenamePattern = 
        Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
    /**
     * Group 3 absorbs trailing parameters, so 'attachment; filename="a.pdf"; size=10' yields group
     * 2 "a.pdf" and group 3 "; size=10".
     */
    public final static Pattern attachmentFilenameRestPattern = 
        Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*(.*)$", Pattern.CASE_INSENSITIVE);
    /**
     * Same shape as the attachment variant with trailing parameters, but for the inline
     * disposition type.
     */
    public final static Pattern inlineFilenamePattern = 
        Pattern.compile("inline;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*(.*)$", Pattern.CASE_INSENSITIVE);

    // =?gb2312?B?0Oe2+ritoaGjo2d0o/TH9tmy/bDvw==?=
    // =?charset?encoding?encoded-text?=
    public final static Pattern encodedWordPattern = 
        Pattern.compile("=\\?([^\\?]+)\\?([^\\?]+)\\?([^\\?]+)\\?=$", Pattern.CASE_INSENSITIVE);
    
    /**
     * 从 Content-Disposition 中解析文件名
     */
    public static String parseContentDispositionFileName(String contentDisposition) {
        // The patterns are tried from strictest to loosest, and find() lets the disposition type
        // appear anywhere in the header; a null header throws inside matcher, is swallowed, and
        // gives null like a non-matching header.
        try {
            Matcher m = attachmentFilenamePattern.matcher(contentDisposition);
            if (m.find()) {
                // The captured name may itself be an RFC 2047 encoded word, so it is decoded
                // before being returned.
                return decodeEncodedWord(m.group(2));
            }
            m = attachmentFilenameRestPattern.matcher(contentDisposition);
            if (m.find()) {
                return decodeEncodedWord(m.group(2));
            }
            m = inlineFilenamePattern.matcher(contentDisposition);
            if (m.find()) {
                return decodeEncodedWord(m.group(2));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only the "B" (Base64) form is decoded; any other encoding letter, or text not ending in a
     * complete =?charset?enc?text?= word, is returned unchanged, wrapper included. The decoded
     * bytes become a String using the platform default charset. Malformed Base64 makes
     * Base64.decode throw, and null content throws from matcher; parseContentDispositionFileName
     * catches both, direct callers do not.
     */
    public static String decodeEncodedWord(String content) {
        Matcher m = encodedWordPattern.matcher(content);
        if (m.find()) {
            String encoding = m.group(2);
            String text = m.group(3);
            if (encoding != null && encoding.equalsIgnoreCase("B")) {
                byte[] bytes = Base64.decode(text, Base64.DEFAULT);
                content = new String(bytes);
            }
        }
        return content;
    }

    /**
     * Returns the text after the last dot, so "archive.tar.gz" gives "gz". With no dot, or a
     * trailing dot, the input comes back whole: "README" gives "README" and "a." gives "a.". Null
     * stays null. The dot is not limited to the last path segment, so "dir.v2/file" gives
     * "v2/file".
     */
    public static String getFileExtension(String fileName) {
        String extension = fileName;
        if (extension != null && extension.length() > 0) {
            int idx = extension.lastIndexOf('.');
            if (idx > -1 && idx < extension.length() - 1) {
                extension = extension.substring(idx + 1);
            }
        }
        return extension;
    }

    /**
     * Suffixes are compared case-insensitively against fixed lists; this list treats m3u8 as video
     * while loadFileIcon's list does not, and anything unmatched, including null or empty names,
     * gets the unknown-file drawable.
     */
    public static int getFileIconResId(String fileName) {
        String suffix = getFileExtension(fileName);
        if (!TextUtils.isEmpty(suffix)) {
            if ("apk".equalsIgnoreCase(suffix)) {
                return DrawableIds.ic_file_apk;
            } else if ("mp4".equalsIgnoreCase(suffix)
                    || "m3u8".equalsIgnoreCase(suffix)
                    || "avi".equalsIgnoreCase(suffix)
                    || "wmv".equalsIgnoreCase(suffix)
                    || "3gp".equalsIgnoreCase(suffix)) {
                return DrawableIds.ic_file_video;
            } else if ("mp3".equalsIgnoreCase(suffix)
                    || "wav".equalsIgnoreCase(suffix)
                    || "amr".equalsIgnoreCase(suffix)
                    || "mid".equalsIgnoreCase(suffix)
                    || "ape".equalsIgnoreCase(suffix)) {
                return DrawableIds.ic_file_music;
            } else if ("jpg".equalsIgnoreCase(suffix)
                    || "jpeg".equalsIgnoreCase(suffix)
                    || "png".equalsIgnoreCase(suffix)
                    || "gif".equalsIgnoreCase(suffix)) {
                return DrawableIds.ic_file_pic;
            } else if ("doc".equalsIgnoreCase(suffix)
                    || "txt".equalsIgnoreCase(suffix)
                    || "docx".equalsIgnoreCase(suffix)) {
                return DrawableIds.ic_file_doc;
            } else if ("rar".equalsIgnoreCase(suffix)
                    || "zip".equalsIgnoreCase(suffix)) {
                return DrawableIds.ic_file_zip;
            }
        }
        return DrawableIds.ic_file_unkown;
    }

    public static void loadFileIcon(Context context, String filePath, ImageView iconView) {
        String suffix = getFileExtension(filePath);
        // APK files get their embedded icon through the ApkIcon loader, with the generic APK
        // drawable passed alongside, and skip the suffix table below.
        if ("apk".equalsIgnoreCase(suffix)) {
            ApkIcon apkIcon = new ApkIcon(filePath);
            ImageLoader.loadApkIcon(context, apkIcon, DrawableIds.ic_file_apk, iconView);
            return;
        }

        int resId = DrawableIds.ic_file_unkown;
        boolean roundedCorner = false;

        // Only video and picture files set roundedCorner, which makes the file itself load through
        // the URL loader instead of a static drawable.
        if ("avi".equalsIgnoreCase(suffix)
                || "mp4".equalsIgnoreCase(suffix)
                || "wmv".equalsIgnoreCase(suffix)
                || "3gp".equalsIgnoreCase(suffix)) {
            roundedCorner = true;
            resId = DrawableIds.ic_file_video;
        } else if ("mp3".equalsIgnoreCase(suffix)
                || "wav".equalsIgnoreCase(suffix)
                || "amr".equalsIgnoreCase(suffix)
                || "mid".equalsIgnoreCase(suffix)
                || "ape".equalsIgnoreCase(suffix)) {
            resId = DrawableIds.ic_file_music;
        } else if ("jpg".equalsIgnoreCase(suffix)
                || "jpeg".equalsIgnoreCase(suffix)
                || "png".equalsIgnoreCase(suffix)
                || "gif".equalsIgnoreCase(suffix)) {
            roundedCorner = true;
            resId = DrawableIds.ic_file_pic;
        } else if ("doc".equalsIgnoreCase(suffix)
                || "txt".equalsIgnoreCase(suffix)
                || "docx".equalsIgnoreCase(suffix)) {
            resId = DrawableIds.ic_file_doc;
        } else if ("rar".equalsIgnoreCase(suffix)
                || "zip".equalsIgnoreCase(suffix)) {
            resId = DrawableIds.ic_file_zip;
        }

        if (roundedCorner) {
            // A 4dp corner radius is converted to pixels and passed with the type drawable to
            // loadUrlTransformed.
            int radius = DensityUtils.dpToPx(context, 4f);
            ImageLoader.loadUrlTransformed(context, filePath, resId, iconView, radius);
        } else {
            // Music, document, archive and unknown files show only their static drawable.
            ImageLoader.loadResId(context, resId, iconView);
        }
    }

    /**
     * The name source is chosen in a fixed order: the Content-Disposition filename, then the last
     * URL path segment, then "downloadfile". The extension comes from the name itself,
     * MimeTypeMap, mimeTypeToExtension, or ".bin".
     */
    public static String guessFileName(String url, String contentDisposition, String mimetype) {
        String downloadFileName = null;
        String fileExtension = null;
        if (contentDisposition != null) {
            String disposition = parseContentDispositionFileName(contentDisposition);
            if (disposition != null) {
                // The header name is percent-decoded and any leading path is dropped, so
                // "dir%2Fb.txt" becomes "b.txt".
                disposition = Uri.decode(disposition);
                int index = disposition.lastIndexOf('/') + 1;
                if (index > 0) {
                    disposition = disposition.substring(index);
                }
            }
            // When no filename could be parsed this is still null, and the URL is used below.
            downloadFileName = disposition;
        }
        if (downloadFileName == null) {
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                // The query string is cut off; the check is > 0, so a '?' at index 0 is left in
                // place.
                int queryIndex = decodedUrl.indexOf('?');
                String fileName = queryIndex > 0 ? decodedUrl.substring(0, queryIndex) : decodedUrl;

                boolean b = !fileName.endsWith("/");
                if (!b) {
                    String url2 = fileName.substring(0, fileName.length() - 1);
                    fileName = url2;
                    int index1 = url2.lastIndexOf("/");
                    int index2 = url2.lastIndexOf("//");
                    b = index1 != (index2 + 1);
                }
                if (b) {
                    // A string with no '/' gives index 0, so downloadFileName stays null.
                    int index = fileName.lastIndexOf('/') + 1;
                    if (index > 0) {
                        downloadFileName = fileName.substring(index);
                    }
                }
            }
        }
        if (downloadFileName == null) {
            downloadFileName = "downloadfile";
        }
        int dotIndex = downloadFileName.lastIndexOf('.');
        // With no dot, the extension comes from MIME: "report" with "application/pdf" gets ".pdf"
        // from MimeTypeMap, and a null mimetype gives ".bin"; mimeTypeToExtension may still return
        // "", leaving the name bare.
        if (dotIndex < 0) {
            if (mimetype != null) {
                fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);

                if (fileExtension != null) {
                    fileExtension = "." + fileExtension;
                }
            }
            if (fileExtension == null) {
                fileExtension = mimetype != null ? mimeTypeToExtension(mimetype) : ".bin";
            }
        } else {
            // The extension keeps its leading dot, for example ".mp4#t=10".
            fileExtension = downloadFileName.substring(dotIndex);

            if (fileExtension != null) {
                // A URL fragment is cut off, so ".mp4#t=10" becomes ".mp4"; index 0 is the dot
                // itself and is excluded by the > 0 check.
                int hashTagIndex = fileExtension.lastIndexOf('#');
                if (hashTagIndex > 0) {
                    fileExtension = fileExtension.substring(0, hashTagIndex);
                }
                // 扩展名过长时按 MIME 类型推断
                if (fileExtension.length() > 5) {
                    // Extensions longer than five characters, dot included, are replaced from the
                    // MIME type: "file.torrent" with "application/pdf" becomes "file.pdf", while a
                    // null or unmapped mimetype gives "".
                    fileExtension = mimeTypeToExtension(mimetype);
                }
            }
            // The base name is cut at the dot only when a replacement extension exists, so
            // "file.torrent" with an empty result keeps its full name.
            if (!TextUtils.isEmpty(fileExtension)) {
                downloadFileName = downloadFileName.substring(0, dotIndex);
            }
        }

        // fileExtension cannot be null here: the dot-free path always yields MimeTypeMap's result,
        // mimeTypeToExtension's non-null result or ".bin", and the other path yields a substring
        // or mimeTypeToExtension's result. Lower-casing uses the default locale and turns ".PDF"
        // into ".pdf".
        fileExtension = fileExtension.toLowerCase();
        // A second decode can create a new separator, for example "%252F" becoming "/", so the
        // text before the last '/' is dropped again below.
        String fileName = Uri.decode(downloadFileName + fileExtension);
        int separatorIndex = fileName.lastIndexOf('/') + 1;
        if (separatorIndex > 0) {
            fileName = fileName.substring(separatorIndex);
        }
        // An empty name, ".", or ".." would refer to a directory rather than a file, so the fixed
        // fallback name is used instead.
        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = "downloadfile";
        }
        return fileName;
    }

    /**
     * 启动系统程序查看系统文件
     */
    public static void openFile(Context context, String filePath) {
        // Opens without deleting, through the same path as openLocalFile.
        openLocalFile(context, filePath, false);
    }

    /**
     * An empty path does nothing; a path that does not exist shows a short "file not exist" toast
     * instead of starting anything.
     */
    public static void openLocalFile(Context context, String filePath, boolean delete) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String extension = getFileExtension(filePath);
                // The MIME type is looked up from the extension; an unknown extension gives a null
                // type, and the intent is then sent with no type.
                String type = mimeTypeMap.getMimeTypeFromExtension(extension);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context,
                            FileProviderHelper.getFileProviderAuthority(context), file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, type);
                // Files that MediaTypes classes as video go to the built-in player with the file
                // name as title and the raw path as url, the same extras openMedia sends.
                if (MediaTypes.isVideo(type, extension)) {
                    intent.setClass(context, PlayerActivity.class);
                    intent.putExtra("title", file.getName());
                    intent.putExtra("url", file.getPath());
                }
                try {
                    // A failed launch, for example no viewer for the type, is only printed and is
                    // not reported to the user.
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String message = context.getString(StringIds.download_hint_file_not_exist);
                ToastUtils.showText(context, message, Toast.LENGTH_SHORT);
            }
        }
    }

}
