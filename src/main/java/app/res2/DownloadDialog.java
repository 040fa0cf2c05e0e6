/*
 * Collects a web download's URL, headers and file name, then either shows a bottom-sheet dialog to
 * confirm it or queues it at once, depending on the ask-new-task setting. startDownload chooses
 * between the two paths. showDownloadDialog inflates the views, fills them and registers this
 * object with MainThreadRunner so onDownloadPathChanged can refresh the save path; the dismiss
 * listener unregisters it again. Both paths store the request in the shared fields, which
 * startDownloadTask reads to build a DownloadRequest, enqueue it and show a snackbar. When the
 * third-party downloader setting is on and one is detected, the URL is offered to it first, and
 * the internal download runs only if that handoff returns false.
 */
package app.res2;

import com.calnevia.mini.browser.R;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.vs.browser.downloadprovider.settings.DownloadPathSettingActivity;

import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.ClipboardUtil;
import app.util.FileSizeFormatter;
import app.util.FileUtils;
import app.util.StoragePaths;
import app.download.launcher.DownloadLauncher;
import app.download.launcher.ThirdPartyDownloader;
import app.download.settings.DownloadSettings;
import app.dialog.BottomPopupDialog;
import app.download.core.DownloadManager;
import app.download.core.DownloadRequest;
import app.eventbus.annotation.EventHandler;

public class DownloadDialog {

    public final Context context;
    public final boolean nightMode;
    /**
     * Created only in showDownloadDialog, so it and the view fields below stay null on the
     * no-dialog path.
     */
    public BottomPopupDialog bottomDialog;
    public View downloadButton;
    public TextView copyLinkButton;
    public TextView sizeInfoView;
    public View dialogView;
    public EditText fileNameEdit;
    public EditText savePathEdit;
    /**
     * Request state filled by either start path and read later by startDownloadTask, so these must
     * be set before that method runs.
     */
    public String url;
    public String userAgent;
    public String cookies;
    public String referer;
    public String fileName;
    public String fileSize;
    public String savePath;
    /**
     * Set by startDownloadTask to the name made unique inside savePath; this, not fileName, goes
     * into the request.
     */
    public String targetFile;

    public DownloadDialog(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    /**
     * Dispatches by identity against the three views wired in bindClickListeners.
     */
    private void handleClick(View view) {
        if (view == savePathEdit) {
            // The chosen path comes back through the event that onDownloadPathChanged handles.
            DownloadPathSettingActivity.launchForDialog(context, nightMode, true);
        } else if (view == downloadButton) {
            boolean openInThird = false;
            // The && short-circuits, so installation is only probed when the setting is on.
            if(DownloadSettings.getInstance().isUseThirdDownloader() && ThirdPartyDownloader.detectInstalled(context)) {
                openInThird = ThirdPartyDownloader.openInThirdParty(context, url);
            }
            // Falls back to the internal downloader when no third-party app took the URL.
            if(!openInThird) {
                confirmDownload();
            }
            // Dismissing in both cases also fires the dismiss listener, which unregisters this
            // object from MainThreadRunner.
            bottomDialog.dismiss();
        } else if (view == copyLinkButton) {
            ClipboardUtil.copyToClipboard(context, url, true);
        }
    }

    /**
     * Takes the user-edited name from the field but re-reads the save path from settings; any
     * exception is printed and swallowed, so nothing is enqueued in that case.
     */
    public final void confirmDownload() {
        try {
            savePath = DownloadSettings.getInstance().getDownloadPath();
            fileName = fileNameEdit.getText().toString();
            startDownloadTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after showDownloadDialog has found the views, or the setters hit null fields.
     */
    public final void bindClickListeners() {
        View.OnClickListener clickListener = view -> DownloadDialog.this.handleClick(view);
        savePathEdit.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        copyLinkButton.setOnClickListener(clickListener);
    }

    private void openDownloadManager(Activity activity, View view) {
        DownloadLauncher.openDownloadManagerPage(activity, 0
                ,nightMode
        );
    }

    /**
     * The hint appears only when the context is an Activity that is not finishing and the
     * download-tips setting is on; its action opens the download manager page.
     */
    public final void showDownloadSnackbar() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                if (DownloadSettings.getInstance().isDownloadTips()) {
                    Snackbar snackbar = Snackbar.make(activity.findViewById(ResourceIds.snack_bar_anchor_stub)
                            ,StringIds.download_hint_add_task, Snackbar.LENGTH_SHORT);
                    snackbar.setAction(StringIds.download_hint_click_view, view -> openDownloadManager(activity, view));
                    snackbar.show();
                }
            }
        }
    }

    /**
     * Entry point: the ask-new-task setting decides whether the user confirms first; exceptions
     * from either path are printed and dropped.
     */
    public void startDownload(String url, String userAgent, String cookies, String contentDisposition,
                              String mimeType, long contentLength, String referer, String fileName) {
        try {
            if (DownloadSettings.getInstance().isAskNewTask()) {
                showDownloadDialog(url, userAgent, cookies, contentDisposition, mimeType, contentLength, referer, fileName);
            } else {
                startDownloadWithoutDialog(url, userAgent, cookies, contentDisposition, mimeType, contentLength, referer, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @EventHandler
    public void onDownloadPathChanged(IntObjectPair event) {
        // 1027: download path changed
        if(event.getKey() == 1027) {
            // 更新下载保存目录
            savePath = DownloadSettings.getInstance().getDownloadPath();
            // Keeps the field and the visible text in step so a later confirm and the screen
            // agree.
            savePathEdit.setText(savePath);
        }
    }

    private void onDialogDismiss(DialogInterface dialog) {
        // 注销广播接收
        MainThreadRunner.getInstance().unregister(this);
    }

    /**
     * Views are looked up before night theming and listener binding, which both use them;
     * registration happens before show so a path change made from the settings screen is received.
     */
    public final void showDownloadDialog(String url, String userAgent, String cookies, String contentDisposition,
                                    String mimeType, long contentLength, String referer, String fileName) {
        try {
            // 显示对话框
            dialogView = LayoutInflater.from(context).inflate(R.layout.view_web_download, null);
            fileNameEdit = dialogView.findViewById(ResourceIds.filename);
            savePathEdit = dialogView.findViewById(ResourceIds.savepath);
            sizeInfoView = dialogView.findViewById(ResourceIds.size_info);
            downloadButton = dialogView.findViewById(ResourceIds.download);
            copyLinkButton = dialogView.findViewById(ResourceIds.download_copy_link);
            if (nightMode) {
                dialogView.setBackgroundResource(R.drawable.bg_bottom_dialog_shape_night);
                int color = ContextCompat.getColor(context,R.color.default_text_color_night);
                fileNameEdit.setTextColor(color);
                savePathEdit.setTextColor(color);
                copyLinkButton.setTextColor(color);
                TextView tfilename = dialogView.findViewById(ResourceIds.hint_download_filename);
                TextView tdir = dialogView.findViewById(ResourceIds.hint_download_savepath);
                tfilename.setTextColor(color);
                tdir.setTextColor(color);
            }
            // On Android Q storage the save-path field is disabled, so it can no longer open the
            // path settings screen.
            if (StoragePaths.isAndroidQ()) {
                savePathEdit.setEnabled(false);
            }
            bottomDialog = new BottomPopupDialog(context, R.style.BottomViewTheme_Default, dialogView);
            // 绑定事件
            bindClickListeners();
            // 显示对话框前注册广播接收
            MainThreadRunner.getInstance().register(this);
            this.url = url;
            this.userAgent = userAgent;
            this.cookies = cookies;
            this.referer = referer;
            // An empty or null name is guessed from the URL, content-disposition and MIME type.
            if (TextUtils.isEmpty(fileName)) {
                this.fileName = app.tools.feature.download.launcher.FileUtils.guessFileName(url, contentDisposition, mimeType);
            } else {
                this.fileName = fileName;
            }
            this.savePath = DownloadSettings.getInstance().getDownloadPath();
            // The size line is filled only for a positive length; an unknown length such as -1
            // leaves the size view as laid out.
            if (contentLength > 0) {
                this.fileSize = FileSizeFormatter.formatFileSize(context, contentLength);
                sizeInfoView.setVisibility(View.VISIBLE);
                sizeInfoView.setText(context.getString(StringIds.download_size) + this.fileSize);
            }
            fileNameEdit.setText(this.fileName);
            savePathEdit.setText(this.savePath);
            bottomDialog.show();
            bottomDialog.setOnDismissListener(dialog -> {
                DownloadDialog.this.onDialogDismiss(dialog);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same field setup as the dialog path, with no UI and no user edit of the name.
     */
    public final void startDownloadWithoutDialog(String url, String userAgent, String cookies, String contentDisposition,
                                            String mimeType, long contentLength, String referer, String fileName) {
        this.url = url;
        this.userAgent = userAgent;
        this.cookies = cookies;
        this.referer = referer;
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = app.tools.feature.download.launcher.FileUtils.guessFileName(url, contentDisposition, mimeType);
        } else {
            this.fileName = fileName;
        }
        this.savePath = DownloadSettings.getInstance().getDownloadPath();
        boolean openInThird = false;
        if(DownloadSettings.getInstance().isUseThirdDownloader() && ThirdPartyDownloader.detectInstalled(context)) {
            openInThird = ThirdPartyDownloader.openInThirdParty(context, this.url);
        }
        if(!openInThird) {
            startDownloadTask();
        }
    }

    /**
     * Playlist names are rewritten before queuing: "show.m3u8" loses its extension to become
     * "show", then gets ".mp4", giving "show.mp4", while the m3u8 flag tells the manager the
     * source is a playlist. ".m3u" is handled the same way.
     */
    public final void startDownloadTask() {
        boolean m3u8 = fileName.endsWith(".m3u8") || fileName.endsWith(".m3u");
        if (m3u8) {
            String s = FileUtils.removeExtension(fileName);
            fileName = s + ".mp4";
        }
        // Uniqueness is checked against savePath, so it has to be set before this point.
        targetFile = app.tools.feature.download.launcher.FileUtils.makeUniqueFileName(savePath, fileName);
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.setUrl(url);
        downloadRequest.setM3u8(m3u8);
        downloadRequest.setFileName(targetFile);
        downloadRequest.setSavePath(savePath);
        downloadRequest.setUserAgent(userAgent);
        downloadRequest.setCookie(cookies);
        downloadRequest.setReferer(referer);
        DownloadManager.getInstance().enqueue(downloadRequest);
        showDownloadSnackbar();
    }
}
