/*
 * Shows a dialog that lists detected media items so the user can pick one, rename it, and then
 * play it or save it. show() inflates the layout, builds one row holder per item and preselects
 * the first item. It also fetches any missing sizes in the background, attaches the click handlers
 * through setupListeners() and builds the MaterialDialog. Every handler reads fields that show()
 * fills in, so none may run before it. selectedItem is the shared state: row clicks replace it,
 * and the play and download handlers read it. Download derives a file name and a request from the
 * current video tab's user agent and URL, then tries to show an ad.
 */
package app.video.ui;

import ads.base.AdConfig;
import app.ads.listener.AdCallback;
import app.ads.listener.AdSlotController;
import app.ads.manager.AdManager;
import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.media.MediaItem;
import app.browser.media.MediaRequests;
import app.download.core.DownloadManager;
import app.download.core.DownloadRequest;
import app.download.launcher.DownloadLauncher;
import app.download.launcher.ThirdPartyDownloader;
import app.download.settings.DownloadSettings;
import app.permission.PermissionUtil;
import app.review.ReviewPrompter;
import app.tab.Tab;
import app.tabs.model.TabModelSelector;
import app.util.DensityUtils;
import app.util.FileSizeFormatter;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.MediaTypes;
import downloader.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.calnevia.mini.browser.R;
import com.vs.browser.database.AdUsage;

import java.util.List;

public class VideoSelectDialog {
    public final Context appContext;
    public final Activity activity;
    public final List<MediaItem> items;
    public MaterialDialog dialog;
    public LinearLayout contentView;
    public TextView headerText;
    public ImageView thumbnail;
    public EditText nameInput;
    public TextView durationText;
    public LinearLayout listContainer;
    /**
     * One holder per entry of items, in the same order; onItemClick relies on a holder's index
     * matching its item's index.
     */
    public ItemViewHolder[] holders;
    public ImageView cancelButton;
    public FrameLayout playButton;
    public FrameLayout downloadButton;
    /**
     * Set to the first item by show() and replaced on row clicks; while null, the play and
     * download handlers do nothing.
     */
    public MediaItem selectedItem;
    /**
     * Created at most once per dialog instance, because showDownloadAd skips its work once this is
     * set.
     */
    public AdSlotController adSlot;

    public VideoSelectDialog(Activity activity, List<MediaItem> list) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.items = list;
    }

    private void onCancelClick(View view) {
        this.dialog.dismiss();
    }

    /**
     * Walks every holder. The one whose view was clicked becomes selected, and its item fills the
     * name, duration and thumbnail; every other holder is cleared and gets the other icon.
     * Example: with three rows and a click on the second, index 1 becomes selectedItem and indexes
     * 0 and 2 are cleared.
     */
    private void onItemClick(View view) {
        int i = 0;
        while (true) {
            ItemViewHolder[] itemViewHolderArr = this.holders;
            if (i < itemViewHolderArr.length) {
                ItemViewHolder itemViewHolder = itemViewHolderArr[i];
                if (itemViewHolder.view == view) {
                    List<MediaItem> list = this.items;
                    // If items has fewer entries than holders, the clicked row is left untouched,
                    // neither selected nor cleared.
                    if (list != null && i < list.size()) {
                        this.selectedItem = this.items.get(i);
                        itemViewHolder.selected = true;
                        itemViewHolder.iconView.setImageResource(R.mipmap.s);
                        this.nameInput.setText(this.selectedItem.getTitle());
                        EditText editText = this.nameInput;
                        // Puts the cursor after the last character of the new title.
                        editText.setSelection(editText.getText().length());
                        this.durationText.setText(MediaRequests.formatDuration(this.selectedItem.getDuration()));
                        ImageLoader.loadUrlWithCorner(this.appContext, this.selectedItem.getImageUrl(), this.thumbnail, DensityUtils.dpToPx(this.appContext, 4.0f));
                    }
                } else {
                    itemViewHolder.selected = false;
                    itemViewHolder.iconView.setImageResource(R.mipmap.t);
                }
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * The save name starts as the name guessed from the URL and is forced to a video extension.
     * The user's text replaces it when that text is non-empty. The extension is then appended
     * unless the name already ends in .mp4.
     */
    private void onDownloadClick(View view) {
        if (this.selectedItem != null) {
            this.dialog.dismiss();
            BrowserEnvironment environment = BrowserEnvironment.getInstance();
            TabModelSelector videoPlayer = environment.getVideoPlayer();
            // Both stay empty when there is no video player or current tab. Afterwards str holds
            // the user agent and str2 the page URL, which is also sent as the referer.
            String str = "";
            String str2 = str;
            if (videoPlayer != null) {
                Tab currentTab = videoPlayer.getCurrentTab();
                if (currentTab != null) {
                    str = currentTab.getUserAgent();
                    str2 = currentTab.getUrl();
                }
            }
            String cookie = environment.getWebManager().filterUrl(str2);
            String url = this.selectedItem.getUrl();
            String guessFileName = app.tools.feature.download.launcher.FileUtils.guessFileName(url, null, null);
            String extension = FileUtils.getExtension(guessFileName);
            // Example: if a guessed name clip.php is not recognised as video, it becomes clip.mp4
            // with extension mp4.
            if (!MediaTypes.isVideo(null, extension)) {
                guessFileName = FileUtils.removeExtension(guessFileName) + ".mp4";
                extension = "mp4";
            }
            // isM3u is decided from the URL's extension before any user-typed name can replace it.
            boolean isM3u = MediaTypes.isM3u(extension);
            StringBuilder sb = new StringBuilder();
            sb.append(this.nameInput.getText());
            String sb2 = sb.toString();
            if (!TextUtils.isEmpty(sb2)) {
                guessFileName = sb2;
            }
            // Example: typed text my video with extension m3u8 becomes my video.m3u8, while typed
            // text a.mp4 is kept unchanged.
            if (!guessFileName.endsWith(".mp4")) {
                guessFileName = extension != null && extension.length() > 0 ? guessFileName + "." + extension : guessFileName + ".mp4";
            }
            DownloadSettings instance = DownloadSettings.getInstance();
            String downloadPath = instance.getDownloadPath();
            String sanitizeFileName = FileUtils.sanitizeFileName(guessFileName);
            // Playlist downloads are saved under an .mp4 name, so my video.m3u8 becomes my
            // video.mp4 at this point.
            if (isM3u) {
                sanitizeFileName = FileUtils.removeExtension(sanitizeFileName) + ".mp4";
            }
            // The unique name is derived from the sanitized name against the contents of the
            // download folder.
            String makeUniqueFileName = app.tools.feature.download.launcher.FileUtils.makeUniqueFileName(downloadPath, sanitizeFileName);
            // Use the built-in downloader unless an installed third-party downloader took the URL
            if (!instance.isUseThirdDownloader() || !ThirdPartyDownloader.detectInstalled(this.appContext) || !ThirdPartyDownloader.openInThirdParty(this.appContext, url)) {
                // Without write permission nothing is enqueued and no tip appears, but the ad step
                // below still runs.
                if (PermissionUtil.checkWriteStoragePermission(this.activity)) {
                    DownloadRequest downloadRequest = new DownloadRequest();
                    downloadRequest.setUrl(url);
                    downloadRequest.setM3u8(isM3u);
                    downloadRequest.setFileName(makeUniqueFileName);
                    downloadRequest.setSavePath(downloadPath);
                    downloadRequest.setUserAgent(str);
                    downloadRequest.setCookie(cookie);
                    downloadRequest.setReferer(str2);
                    DownloadManager.getInstance().enqueue(downloadRequest);
                    showDownloadTips();
                }
            }
            // Runs whichever download path was taken, including none.
            showDownloadAd();
        }
    }

    /**
     * Dismisses the dialog first, then hands the selected item's title and URL to openMedia.
     */
    private void onPlayClick(View view) {
        if (this.selectedItem != null) {
            this.dialog.dismiss();
            app.tools.feature.download.launcher.FileUtils.openMedia(this.appContext, this.selectedItem.getTitle(), this.selectedItem.getUrl(), false);
        }
    }

    /**
     * Callback from fetchContentLength in show(). It formats the byte count, shows it in the row
     * and stores the text on the item, so a later show() over the same item reads the size instead
     * of requesting it.
     */
    private void onSizeLoaded(final ItemViewHolder itemViewHolder, final MediaItem mediaItem, long j) {
        String size = FileSizeFormatter.formatFileSize(this.appContext, j);
        itemViewHolder.sizeText.setText(size);
        mediaItem.setSize(size);
    }

    /**
     * Views of one list row plus its selection flag, which onItemClick keeps in step with the
     * icon.
     */
    public static class ItemViewHolder {
        public boolean selected;
        public LinearLayout view;
        public TextView titleText;
        public TextView sizeText;
        public ImageView iconView;
    }

    /**
     * Shows a short Snackbar only while the activity is not finishing and the tips setting is on;
     * its action opens the download manager page.
     */
    public final void showDownloadTips() {
        if (!this.activity.isFinishing() && DownloadSettings.getInstance().isDownloadTips()) {
            Snackbar snackbar = Snackbar.make(this.activity.findViewById(R.id.yd), R.string.dx, -1);
            snackbar.setAction(R.string.dy, view -> onOpenDownloadsClick(view));
            snackbar.show();
        }
    }

    /**
     * Does nothing if the activity is null or finishing, or if there are no items. Otherwise fills
     * the header with the network type text, shows the first item's thumbnail, title and duration,
     * and builds one row per item.
     */
    public void show() {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            List<MediaItem> list = this.items;
            if (list != null && !list.isEmpty()) {
                this.contentView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ca, null);
                this.headerText = contentView.findViewById(R.id.r2);
                this.thumbnail = contentView.findViewById(R.id.a0m);
                this.nameInput = contentView.findViewById(R.id.a0x);
                this.durationText = contentView.findViewById(R.id.iq);
                this.listContainer = contentView.findViewById(R.id.n9);
                this.cancelButton = contentView.findViewById(R.id.g7);
                this.playButton = contentView.findViewById(R.id.sg);
                this.downloadButton = contentView.findViewById(R.id.ib);
                this.headerText.setText(NetworkUtils.getNetworkTypeText(this.appContext));
                MediaItem mediaItem = this.items.get(0);
                ImageLoader.loadUrlWithCorner(this.appContext, mediaItem.getImageUrl(), this.thumbnail, DensityUtils.dpToPx(this.appContext, 4.0f));
                this.nameInput.setText(mediaItem.getTitle());
                EditText editText = this.nameInput;
                editText.setSelection(editText.getText().length());
                this.durationText.setText(MediaRequests.formatDuration(mediaItem.getDuration()));
                // The user agent, page URL and cookie value computed once here are reused for
                // every size request in the loop below.
                BrowserEnvironment environment = BrowserEnvironment.getInstance();
                TabModelSelector videoPlayer = environment.getVideoPlayer();
                String str = "";
                String str2 = str;
                if (videoPlayer != null) {
                    Tab currentTab = videoPlayer.getCurrentTab();
                    if (currentTab != null) {
                        String userAgent = currentTab.getUserAgent();
                        String url = currentTab.getUrl();
                        str = userAgent;
                        str2 = url;
                    }
                }
                String cookie = environment.getWebManager().filterUrl(str2);
                int size = this.items.size();
                this.holders = new ItemViewHolder[size];
                for (int i = 0; i < size; i++) {
                    final MediaItem mediaItem2 = this.items.get(i);
                    final ItemViewHolder itemViewHolder = new ItemViewHolder();
                    this.holders[i] = itemViewHolder;
                    LinearLayout view = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ic, null);
                    itemViewHolder.view = view;
                    itemViewHolder.titleText = view.findViewById(R.id.tn);
                    itemViewHolder.sizeText = itemViewHolder.view.findViewById(R.id.y4);
                    itemViewHolder.iconView = itemViewHolder.view.findViewById(R.id.m8);
                    this.listContainer.addView(itemViewHolder.view);
                    ImageView imageView = itemViewHolder.iconView;
                    // The first row starts selected, matching the header already filled from
                    // items.get(0).
                    if (i == 0) {
                        imageView.setImageResource(R.mipmap.s);
                        this.selectedItem = mediaItem2;
                    } else {
                        imageView.setImageResource(R.mipmap.t);
                    }
                    // The row label shows the item's type; its title appears only in the name
                    // field.
                    itemViewHolder.titleText.setText(mediaItem2.getType());
                    String size2 = mediaItem2.getSize();
                    if (TextUtils.isEmpty(size2)) {
                        // Size unknown yet: request it and fill it in when it arrives
                        MediaRequests.fetchContentLength(mediaItem2.getUrl(), str, str2, cookie, l -> onSizeLoaded(itemViewHolder, mediaItem2, l));
                    } else {
                        itemViewHolder.sizeText.setText(size2);
                    }
                }
                // Listeners are attached only after holders is fully built, because setupListeners
                // iterates over it.
                setupListeners();
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity);
                builder.customView(this.contentView, true);
                // Taps outside the dialog do not close it.
                builder.canceledOnTouchOutside(false);
                this.dialog = builder.build();
                this.dialog.show();
            }
        }
    }

    /**
     * Acts only when the video ad config has ids and no slot has been created yet for this dialog.
     */
    public final void showDownloadAd() {
        AdConfig videoConfig = AdManager.getInstance().getVideoConfig();
        if (videoConfig != null && videoConfig.hasIds() && this.adSlot == null) {
            BrowserComponents components = BrowserComponents.getInstance();
            AdUsage adUsage = components.getAppConfig().getAdUsage();
            // Once the video-download ad limit is reached, ask for a review instead
            if (adUsage != null && adUsage.getVideoDownload() >= videoConfig.getLimit()) {
                ReviewPrompter.requestReview(this.activity);
            } else {
                // Slot type 7 is also the key passed to recordAdUsage, so the count only grows
                // when an ad actually loads. A failed load falls back to the review prompt.
                this.adSlot = new AdSlotController(this.activity, 7, videoConfig, new AdCallback() {
                    @Override
                    public void onFailed(int code) {
                        ReviewPrompter.requestReview(VideoSelectDialog.this.activity);
                    }

                    @Override
                    public void onLoadSuccess() {
                        VideoSelectDialog.this.adSlot.showIfLoaded();
                        BrowserComponents.getInstance().getAppConfig().recordAdUsage(7);
                    }

                    @Override
                    public void onAdDismissed() {}
                });
                // Starts the load; the callbacks above then decide between showing the ad and
                // asking for a review.
                this.adSlot.loadNext();
            }
        }
    }

    private void onOpenDownloadsClick(View view) {
        DownloadLauncher.openDownloadManagerPage(this.activity, 0, false);
    }

    /**
     * One shared listener serves every row, and onItemClick tells rows apart by comparing views.
     */
    public final void setupListeners() {
        this.cancelButton.setOnClickListener(view -> onCancelClick(view));
        View.OnClickListener itemListener = view -> onItemClick(view);
        for (ItemViewHolder itemViewHolder : this.holders) {
            itemViewHolder.view.setOnClickListener(itemListener);
        }
        this.downloadButton.setOnClickListener(view -> onDownloadClick(view));
        this.playButton.setOnClickListener(view -> onPlayClick(view));
    }
}
