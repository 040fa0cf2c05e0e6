package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtil {

    /**
     * Shares a page as text: its title as the subject and its URL as the text.
     */
    public static void shareUrl(Context context, String title, String url, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startChooser(context, intent, chooserTitle);
    }

    /**
     * Shares an image given as a "file:" or "content:" URI string. A file is handed on through
     * the app's FileProvider from Android N, where file URIs may not leave the app.
     */
    public static void shareImageUri(Context context, String uri, String chooserTitle) {
        Uri parsed = Uri.parse(uri);
        if ("file".equals(parsed.getScheme()) && parsed.getPath() != null) {
            shareImageFile(context, parsed.getPath(), chooserTitle);
        } else {
            shareImage(context, parsed, chooserTitle);
        }
    }

    public static void shareImageFile(Context context, String path, String chooserTitle) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, FileProviderHelper.getFileProviderAuthority(context), file)
                : Uri.fromFile(file);
        shareImage(context, uri, chooserTitle);
    }

    public static void shareImage(Context context, Uri uri, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, chooserTitle);
    }

    /**
     * A missing share target is printed and ignored.
     */
    public static void startChooser(Context context, Intent intent, String chooserTitle) {
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
