/*
 * Turns a web download request into a DownloadTask, either at once or after a bottom dialog that
 * lets the user edit the file name. startDownload picks the path from the ask-new-task setting.
 * showDialog builds the view and waits for the download button, while queueDownload fills the same
 * fields and submits straight away. Both paths set the url, userAgent, cookies, mimeType, fileName
 * and saveDir fields, which submitDownloadTask reads, so those fields must be filled before it
 * runs. While the dialog is open the object is registered with MainThreadRunner so
 * onDownloadPathChanged can refresh the shown folder, and dismissing the dialog unregisters it.
 */
package app.download.webdialog;

import com.calnevia.mini.browser.R;
import androidx.core.content.ContextCompat;

import app.util.ClipboardUtil;
import app.util.StoragePaths;
import app.util.FileUtils;
import app.util.FileSizeFormatter;
import app.download.settings.DownloadSettings;
import app.browser.download.web.util.DownloadNaming;
import app.browser.download.web.util.StorageChecker;
import app.browser.download.web.util.StoragePermissions;
import app.dialog.BottomPopupDialog;
import app.downloader.engine.task.DownloadManager;
import app.downloader.engine.task.DownloadTask;
import app.eventbus.annotation.EventHandler;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.vs.browser.downloadprovider.settings.DownloadPathSettingActivity;

public class WebDownloadDialog {

    public final Context context;
    public final boolean nightMode;
    /**
     * Created anew on every showDialog call and still null when only queueDownload has run, so the
     * view fields and handleClick are only usable after showDialog.
     */
    public BottomPopupDialog bottomDialog;

    // 输入控件
    public EditText fileNameEdit;
    public EditText savePathEdit;
    public View dialogView;

    public View downloadButton;

    // 下载信息
    public String url;
    public String userAgent;
    public String fileName;
    /**
     * The target folder is always reloaded from DownloadSettings rather than parsed from
     * savePathEdit, which only displays it.
     */
    public String saveDir;
    public String sizeText;
    public TextView sizeInfoView;
    public TextView copyLinkView;

    /**
     * Holds the full file path, which submitDownloadTask sets from saveDir and the final fileName.
     */
    public String downloadPath;
    public String cookies;
    public String mimeType;

    public WebDownloadDialog(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    /**
     * One handler serves the three clickable views and matches them by identity.
     */
    private void handleClick(View v) {
        if (v == savePathEdit) {
            DownloadPathSettingActivity.start(context, nightMode, true);
        } else if (v == downloadButton) {
            // The storage checks only run when the download check setting is on. Because &&
            // short-circuits, interceptDownload is called only if needsCheck is true, and a true
            // result skips submission. The dialog is dismissed in every case.
            boolean isLowSpace = DownloadSettings.getInstance().isDownloadCheckEnabled() && StorageChecker.needsCheck(context) && StorageChecker.interceptDownload(context, url);
            if (!isLowSpace) {
                updateFromInputs();
            }
            bottomDialog.dismiss();
        } else if (v == copyLinkView) {
            ClipboardUtil.copyToClipboard(context, url, true);
        }
    }

    private void openDownloads(Activity activity, View view) {
        StoragePermissions.open(activity, 0, nightMode);
    }

    /**
     * Paired with the register call in showDialog so that path-change events stop reaching a
     * closed dialog.
     */
    private void onDismiss(DialogInterface dialog) {
        MainThreadRunner.getInstance().unregister(this);
    }

    /**
     * Reads the edited name from fileNameEdit but takes the folder from settings again, so the
     * current setting is used even if no event updated the text. Any exception, including one from
     * a null field, is printed and swallowed.
     */
    public final void updateFromInputs() {
        try {
            saveDir = DownloadSettings.getInstance().getDownloadPath();
            fileName = fileNameEdit.getText().toString();
            submitDownloadTask();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindClickListeners() {
        View.OnClickListener listener = v -> handleClick(v);
        savePathEdit.setOnClickListener(listener);
        downloadButton.setOnClickListener(listener);
        copyLinkView.setOnClickListener(listener);
    }

    /**
     * The hint appears only when the context is an Activity that is not finishing and download
     * tips are enabled. Its action button opens the downloads screen through
     * StoragePermissions.open.
     */
    public final void showAddTaskHint() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && DownloadSettings.getInstance().isDownloadTips()) {
                View anchor = activity.findViewById(R.id.snack_bar_anchor_stub);
                Snackbar snackbar = Snackbar.make(anchor, R.string.download_hint_add_task, Snackbar.LENGTH_SHORT);
                snackbar.setAction(R.string.download_hint_click_view, v -> openDownloads(activity, v));
                snackbar.show();
            }
        }
    }

    /**
     * This is the entry point. The ask-new-task setting decides between the editable dialog and
     * direct queuing, both get the same arguments, and exceptions are printed rather than thrown.
     */
    public void startDownload(
            String url,
            String userAgent,
            String cookies,
            String contentDisposition,
            String mimeType,
            long contentLength,
            String suggestedMime,
            String suggestedName) {
        try {
            if (DownloadSettings.getInstance().isAskNewTask()) {
                showDialog(url, userAgent, cookies, contentDisposition, mimeType, contentLength, suggestedMime, suggestedName);
            } else {
                queueDownload(url, userAgent, cookies, contentDisposition, mimeType, contentLength, suggestedMime, suggestedName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showDialog(
            String url,
            String userAgent,
            String cookies,
            String contentDisposition,
            String mimeType,
            long contentLength,
            String suggestedMime,
            String suggestedName) {

        try {
            // 1️⃣ 初始化 UI
            dialogView = LayoutInflater.from(context).inflate(R.layout.view_web_download, null);

            fileNameEdit = dialogView.findViewById(R.id.filename);
            savePathEdit = dialogView.findViewById(R.id.savepath);
            sizeInfoView = dialogView.findViewById(R.id.size_info);

            downloadButton = dialogView.findViewById(R.id.download);
            copyLinkView = dialogView.findViewById(R.id.download_copy_link);

            // 夜间模式处理
            if (nightMode) {
                dialogView.setBackgroundResource(R.drawable.bg_bottom_dialog_shape_night);

                int textColor = ContextCompat.getColor(context, R.color.default_text_color_night);
                fileNameEdit.setTextColor(textColor);
                savePathEdit.setTextColor(textColor);
                copyLinkView.setTextColor(textColor);

                TextView labelName = dialogView.findViewById(R.id.hint_download_filename);
                TextView labelPath = dialogView.findViewById(R.id.hint_download_savepath);
                labelName.setTextColor(textColor);
                labelPath.setTextColor(textColor);
            }

            // 禁用保存路径手动修改
            if (StoragePaths.isAndroidQ()) {
                savePathEdit.setEnabled(false);
            }

            // 2️⃣ 初始化 BottomDialog
            bottomDialog = new BottomPopupDialog(context, R.style.BottomViewTheme_Default, dialogView);

            // 3️⃣ 绑定点击事件
            bindClickListeners();
            // Registering lets onDownloadPathChanged update this dialog, and onDismiss undoes it.
            MainThreadRunner.getInstance().register(this);

            // 4️⃣ 初始化下载参数
            this.url = url;
            this.userAgent = userAgent;
            this.cookies = cookies;
            // The stored MIME type comes from suggestedMime, while the mimeType argument is only
            // used to guess the file name below.
            this.mimeType = suggestedMime;

            // An empty or null suggestedName falls back to a name guessed from the URL, the
            // content disposition and the mimeType argument.
            if (TextUtils.isEmpty(suggestedName)) {
                fileName = DownloadNaming.guessFileName(url, contentDisposition, mimeType);
            } else {
                fileName = suggestedName;
            }
            saveDir = DownloadSettings.getInstance().getDownloadPath();

            // A length of zero or less leaves the size line with its layout-defined visibility and
            // text.
            if (contentLength > 0) {
                sizeText = FileSizeFormatter.formatFileSize(context, contentLength);
                sizeInfoView.setVisibility(View.VISIBLE);
                sizeInfoView.setText(context.getString(R.string.download_size) + sizeText);
            }

            fileNameEdit.setText(fileName);
            savePathEdit.setText(saveDir);

            // 5️⃣ 显示弹窗
            bottomDialog.show();
            bottomDialog.setOnDismissListener(dialog -> onDismiss(dialog));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the same fields as showDialog without any UI. It then applies the same storage check
     * as the download button before submitting.
     */
    public final void queueDownload(
            String url,
            String userAgent,
            String cookies,
            String contentDisposition,
            String mimeType,
            long contentLength,
            String suggestedMime,
            String suggestedName) {

        this.url = url;
        this.userAgent = userAgent;
        this.cookies = cookies;
        this.mimeType = suggestedMime;
        if (TextUtils.isEmpty(suggestedName)) {
            this.fileName = DownloadNaming.guessFileName(url, contentDisposition, mimeType);
        } else {
            this.fileName = suggestedName;
        }
        this.saveDir = DownloadSettings.getInstance().getDownloadPath();

        boolean isBlocked = DownloadSettings.getInstance().isDownloadCheckEnabled() && StorageChecker.needsCheck(context) && StorageChecker.interceptDownload(context, this.url);
        if (!isBlocked) {
            submitDownloadTask();
        }
    }

    /**
     * 构造 DownloadTask 并提交给下载管理器
     */
    public final void submitDownloadTask() {

        // m3u/m3u8 流保存为 mp4 文件
        boolean isM3u8 = fileName.endsWith(".m3u8") || fileName.endsWith(".m3u");
        // Names ending in .m3u8 or .m3u are flagged as M3U8 and saved under an .mp4 name, so
        // video.m3u8 becomes video.mp4 if removeExtension strips the last extension. The match is
        // case-sensitive, so VIDEO.M3U8 keeps its name and flag false.
        if (isM3u8) {
            fileName = FileUtils.removeExtension(fileName) + ".mp4";
        }

        // The path is built after the rename so that the file on disk carries the .mp4 name.
        downloadPath = DownloadNaming.buildFilePath(saveDir, fileName);

        DownloadTask dTask = new DownloadTask();
        dTask.setUrl(url);
        dTask.setM3u8(isM3u8);
        dTask.setFilePath(downloadPath);
        dTask.setSaveDir(saveDir);
        dTask.setUserAgent(userAgent);
        dTask.setCookies(cookies);
        dTask.setMimeType(mimeType);

        DownloadManager.getInstance().addTask(dTask);
        // The hint follows every submission, including ones from the direct-queue path that shows
        // no dialog.
        showAddTaskHint();
    }

    @EventHandler
    public void onDownloadPathChanged(IntObjectPair event) {
        // Only events keyed 1027 are handled. The folder is re-read from settings rather than
        // taken from the event payload, and both saveDir and the visible field are updated.
        // savePathEdit is set only by showDialog, which is also the only place this object is
        // registered.
        if (event.getKey() == 1027) {
            String curDir = DownloadSettings.getInstance().getDownloadPath();
            saveDir = curDir;
            savePathEdit.setText(curDir);
        }
    }
}
