/*
 * Shows a save notice over the current activity after a screenshot and opens the saved picture in
 * an external viewer. The constructor sets the shared screenshot directory and lays a SaveToast
 * view over the activity content. The toast's button calls openImage, which reads filePath, so a
 * caller must set that field before the user taps. onScanCompleted opens a viewer for a URI
 * reported by a media scan and then releases the scanner.
 */
package app.screenshot;

import app.util.FileProviderHelper;
import app.util.StoragePaths;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 图片打开器
 * 显示截图保存提示并打开图片
 */
public class ImageOpener implements MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * Shared by all instances: each constructor overwrites it, while getCacheDir fills it only
     * when it is still null.
     */
    public static File cacheDir;
    public MediaScannerConnection scanner;
    public String filePath;
    public Activity activity;
    public SaveToast toast;

    static {
        Environment.getExternalStorageDirectory();
    }

    public ImageOpener(Activity context) {
        activity = context;
        String path = StoragePaths.getScreenshotDir(context.getApplicationContext());
        cacheDir = new File(path);
        toast = new SaveToast(activity, this);
        View toastView = toast.getView();
        FrameLayout maincontent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Passing -1 in both dimensions means match-parent, so the toast layer covers the whole
        // content frame; being added last, it draws above the existing children.
        maincontent.addView(toastView, new FrameLayout.LayoutParams(-1, -1));
    }

    public static File getCacheDir(Context context) {
        if (cacheDir == null) {
            cacheDir = new File(StoragePaths.getScreenshotDir(context));
        }
        return cacheDir;
    }

    public void showToast() {
        toast.show();
    }

    public void openImage() {
        // Does nothing when filePath is null or empty, or when the file no longer exists.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri contentUri;
                // From Android N a file URI must not be handed to another app, so a FileProvider
                // content URI is used with a read grant; older versions pass the file URI
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentUri = FileProvider.getUriForFile(
                            activity,
                            FileProviderHelper.getFileProviderAuthority(activity),
                            file
                    );
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contentUri = Uri.fromFile(file);
                }
                intent.setDataAndType(contentUri, "image/*");
                // If no installed app can view images, the exception is swallowed and the tap has
                // no effect.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anf) {}
            }
        }
    }

    @Override
    public void onMediaScannerConnected() {}

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner field must be non-null when this callback runs, because the finally block
        // disconnects it; clearing it afterwards stops a finished connection from being reused.
        // With a null URI, only the disconnect happens.
        try {
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        } finally {
            scanner.disconnect();
            scanner = null;
        }
    }
}
