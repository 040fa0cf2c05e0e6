/*
 * Shows and edits the download preferences: save path, number of simultaneous downloads, threads
 * per download, notifications, auto-reconnect, how new tasks start, an external downloader and
 * resource sniffing. onCreate loads the DownloadSettings singleton, finds each row in initViews,
 * fills titles and current values through the update methods, and only then registers this
 * activity as the click and check listener, so setting the initial switch states writes nothing
 * back. Row clicks either flip a switch, which saves through onCheckedChanged, or open a
 * single-choice dialog whose callback saves the choice and shows it on the row. The sniffer flag
 * is kept in the "webconfig" shared preferences rather than in DownloadSettings, and the path is
 * re-read in onResume.
 */
package com.vs.browser.downloadprovider.settings;

import com.calnevia.mini.browser.R;
import app.download.core.DownloadManager;
import app.download.launcher.ThirdPartyDownloader;
import app.download.settings.DownloadSettings;
import app.res2.ResourceIds;
import app.res2.StringIds;
import app.util.StatusBarUtils;
import app.util.ViewTextColorUtils;
import app.browser.core.BrowserComponents;
import app.permission.PermissionUtil;
import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.base.BaseSwipeBackActivity;

public class DownloadSettingActivity extends BaseSwipeBackActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreate before any update method runs; every read and write of the download
     * preferences except the sniffer flag goes through it.
     */
    public DownloadSettings settings;

    public View rootLayout;
    public View toolbar;
    public TextView titleView;
    public LinearLayout normalDownloadCard;
    public LinearLayout videoDownloadCard;
    public TextView downloadPathTitle;
    public TextView maxCountsTitle;
    public TextView maxThreadTitle;
    public TextView tipsTitle;
    public TextView autoReconnectTitle;
    public TextView newTaskTitle;
    public TextView thirdDownloaderTitle;
    public TextView snifferTitle;
    public View downloadPathLayout;
    public View downloadCountLayout;
    public View threadCountLayout;
    public View notificationLayout;
    public View useThirdDownloaderLayout;
    public View autoReconnectLayout;
    public View newTaskLayout;
    public View snifferLayout;
    public TextView downloadPathValue;
    public TextView downloadCountValue;
    public TextView threadCountValue;
    public TextView newTaskValue;
    public SwitchMaterial tipsSwitch;
    public SwitchMaterial thirdDownloaderSwitch;
    public SwitchMaterial autoReconnectSwitch;
    public SwitchMaterial snifferSwitch;
    public TextView videoNotificationTitle;
    public View videoNotificationLayout;
    public SwitchMaterial videoNotificationSwitch;
    /**
     * Read from the "nightMode" intent extra in onCreate (false when absent); it picks the dialog
     * theme and is passed on to the path settings screen.
     */
    public boolean nightMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_setting;
    }

    public final void updateNewTaskText() {
        // The title and value are both set here, so the row text depends only on the stored flag:
        // true shows the always-ask string and false the download-directly string.
        newTaskTitle.setText(StringIds.download_ask_new_task);

        newTaskValue.setText(settings.isAskNewTask() ? StringIds.download_ask_always_ask :
                StringIds.download_ask_download_directly);
    }

    public final void updateAutoReconnect() {
        autoReconnectTitle.setText(StringIds.download_auto_reconnect);

        autoReconnectSwitch.setChecked(settings.isAutoReconnect());
    }

    public final void updateMaxThread() {
        maxThreadTitle.setText(StringIds.download_max_thread);
        // Concatenating with an empty string turns the stored int into display text, e.g. 4
        // becomes "4"; updateMaxCounts below does the same.
        threadCountValue.setText("" + settings.getMaxDownloadThread());
    }

    public final void updateMaxCounts() {
        maxCountsTitle.setText(StringIds.download_max_counts);
        downloadCountValue.setText("" + settings.getMaxDownloadNum());
    }

    public final void updateTips() {
        tipsTitle.setText(StringIds.download_tips);
        tipsSwitch.setChecked(settings.isDownloadTips());
    }

    public final void updatePath() {
        downloadPathTitle.setText(StringIds.download_path);
        downloadPathValue.setText(settings.getDownloadPath());
    }

    public final void updateThirdDownloader() {
        // When the external downloader is not detected the whole row is hidden, and its title and
        // switch are left unset because nothing shows them.
        if (ThirdPartyDownloader.detectInstalled(appContext)) {
            thirdDownloaderTitle.setText(StringIds.download_use_third_download);
            thirdDownloaderSwitch.setChecked(settings.isUseThirdDownloader());
        } else {
            useThirdDownloaderLayout.setVisibility(View.GONE);
        }
    }

    public final void updateVideoNotification() {
        videoNotificationTitle.setText(StringIds.download_video_notification);

        videoNotificationSwitch.setChecked(settings.isVideoNotificationEnabled());
    }

    public final void bindClickListeners() {
        titleView.setOnClickListener(this);
        downloadPathLayout.setOnClickListener(this);
        downloadCountLayout.setOnClickListener(this);
        threadCountLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);

        useThirdDownloaderLayout.setOnClickListener(this);
        thirdDownloaderSwitch.setOnCheckedChangeListener(this);
        tipsSwitch.setOnCheckedChangeListener(this);

        autoReconnectLayout.setOnClickListener(this);
        autoReconnectSwitch.setOnCheckedChangeListener(this);

        newTaskLayout.setOnClickListener(this);

        snifferLayout.setOnClickListener(this);
        snifferSwitch.setOnCheckedChangeListener(this);

        videoNotificationLayout.setOnClickListener(this);
        videoNotificationSwitch.setOnCheckedChangeListener(this);
    }

    public final void updateSniffer() {
        snifferTitle.setText(StringIds.download_video_sniffer);
        // Unlike the other switches, this state comes from shared preferences through
        // isSnifferEnabled, not from DownloadSettings.
        snifferSwitch.setChecked(isSnifferEnabled());
    }

    /**
     * Every row layout reuses the same child ids (title, value, toggle), so each child is looked
     * up inside its own row view rather than from the activity, which would only return the first
     * match.
     */
    public final void initViews() {
        rootLayout = findViewById(ResourceIds.root_layout);
        toolbar = findViewById(ResourceIds.toolbar);
        titleView = findViewById(ResourceIds.title);
        titleView.setText(StringIds.download_settings);

        normalDownloadCard = rootLayout.findViewById(ResourceIds.cardview_normal_download);
        videoDownloadCard = rootLayout.findViewById(ResourceIds.cardview_video_download);

        downloadPathLayout = findViewById(ResourceIds.setting_download_path_layout);
        downloadPathTitle = downloadPathLayout.findViewById(ResourceIds.title);
        downloadPathValue = downloadPathLayout.findViewById(ResourceIds.value);

        downloadCountLayout = findViewById(ResourceIds.setting_download_count_layout);
        maxCountsTitle = downloadCountLayout.findViewById(ResourceIds.title);
        downloadCountValue = downloadCountLayout.findViewById(ResourceIds.value);

        threadCountLayout = findViewById(ResourceIds.setting_download_thread_count_layout);
        maxThreadTitle = threadCountLayout.findViewById(ResourceIds.title);
        threadCountValue = threadCountLayout.findViewById(ResourceIds.value);

        notificationLayout = findViewById(ResourceIds.setting_download_notification_layout);
        tipsTitle = notificationLayout.findViewById(ResourceIds.title);
        tipsSwitch = notificationLayout.findViewById(ResourceIds.toggle);

        useThirdDownloaderLayout = findViewById(ResourceIds.setting_download_use_third_downloader_layout);
        thirdDownloaderTitle = useThirdDownloaderLayout.findViewById(ResourceIds.title);
        thirdDownloaderSwitch = useThirdDownloaderLayout.findViewById(ResourceIds.toggle);

        autoReconnectLayout = findViewById(ResourceIds.setting_download_auto_reconnect_layout);
        autoReconnectTitle = autoReconnectLayout.findViewById(ResourceIds.title);
        autoReconnectSwitch = autoReconnectLayout.findViewById(ResourceIds.toggle);

        newTaskLayout = findViewById(ResourceIds.setting_download_new_task_layout);
        newTaskTitle = newTaskLayout.findViewById(ResourceIds.title);
        newTaskValue = newTaskLayout.findViewById(ResourceIds.value);

        snifferLayout = findViewById(ResourceIds.setting_sniffer_resource_layout);
        snifferTitle = snifferLayout.findViewById(ResourceIds.title);
        snifferSwitch = snifferLayout.findViewById(ResourceIds.toggle);

        videoNotificationLayout = findViewById(ResourceIds.setting_video_download_notification_layout);
        videoNotificationTitle = videoNotificationLayout.findViewById(ResourceIds.title);
        videoNotificationSwitch = videoNotificationLayout.findViewById(ResourceIds.toggle);
    }

    /**
     * A missing key and any exception both count as enabled, so a fresh install starts with
     * sniffing on.
     */
    public final boolean isSnifferEnabled() {
        try {
            return appContext.getSharedPreferences("webconfig", MODE_PRIVATE)
                    .getBoolean("resources_sniffer", true);
        } catch (Exception e) {
            return true;
        }
    }

    public final void showAskModeDialog() {
        String[] items = {getString(StringIds.download_ask_always_ask),
                getString(StringIds.download_ask_download_directly)};
        // Index 0 is always ask and index 1 is download directly, the same order as the items
        // array above and as the which == 0 test in onAskModeSelected.
        int selection = settings.isAskNewTask() ? 0 : 1;

        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        dialog.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        dialog.negativeText(StringIds.confirm);
        dialog.items(items);
        // The callback is handed to the dialog and runs with the 0-based index of the chosen item.
        dialog.itemsCallbackSingleChoice(selection, (dialog1, view, which, text) -> onAskModeSelected(dialog1, view, which, text));
        dialog.show();
    }

    /**
     * Takes one of three paths: night colors; the stock look when no theme is set or the theme is
     * the default or user-added; or the colors and background drawable of the current theme.
     */
    public final void applyNightMode(boolean enabled) {
        titleView.setActivated(enabled);

        if (enabled) {
            StatusBarUtils.setLightStatusBar(this, true);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            rootLayout.setBackgroundResource(R.color.content_bg_night);

            int cardColor = ContextCompat.getColor(appContext, R.color.public_settings_card_color_night);
            normalDownloadCard.setBackgroundColor(cardColor);
            videoDownloadCard.setBackgroundColor(cardColor);

            titleView.setTextColor(textColorNight);
            downloadPathTitle.setTextColor(textColorNight);
            maxCountsTitle.setTextColor(textColorNight);
            maxThreadTitle.setTextColor(textColorNight);
            tipsTitle.setTextColor(textColorNight);
            autoReconnectTitle.setTextColor(textColorNight);
            newTaskTitle.setTextColor(textColorNight);
            thirdDownloaderTitle.setTextColor(textColorNight);
            snifferTitle.setTextColor(textColorNight);
            videoNotificationTitle.setTextColor(textColorNight);
            // Returning here keeps the theme lookup below from overwriting the night colors.
            return;
        }

        ThemeInfo theme = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
        if (theme == null || theme.isDefault() || theme.getUserAdd()) {
            StatusBarUtils.setLightStatusBar(this, false);
            toolbar.setBackgroundResource(R.drawable.toolbar_bg);
            rootLayout.setBackgroundResource(R.color.content_bg_gray);

            int cardColor = ContextCompat.getColor(appContext, R.color.public_settings_card_color);
            normalDownloadCard.setBackgroundColor(cardColor);
            videoDownloadCard.setBackgroundColor(cardColor);
            return;
        }

        StatusBarUtils.setStatusBarWithColor(this, false, theme.getStatusBarColor());
        toolbar.setBackgroundColor(theme.getToolbarColor());
        rootLayout.setBackground(theme.getThemeDrawable(appContext));

        // Cards go transparent so the theme drawable set on the root layout shows through behind
        // the rows.
        int cardColor = ContextCompat.getColor(appContext, R.color.transparent);
        normalDownloadCard.setBackgroundColor(cardColor);
        videoDownloadCard.setBackgroundColor(cardColor);

        int textColor = theme.getDefaultTextColor();
        // A text color of 0 leaves the text colors unchanged; any other value is applied to every
        // text view under the root layout.
        if (textColor != 0) {
            ViewTextColorUtils.setTextColorRecursive(rootLayout, textColor);
        }
    }

    /**
     * Uses the same file and key as isSnifferEnabled; a failure to write is ignored, so the switch
     * can show a state that was not stored.
     */
    public final void saveSnifferEnabled(boolean enabled) {
        try {
            appContext.getSharedPreferences("webconfig", MODE_PRIVATE)
                    .edit()
                    .putBoolean("resources_sniffer", enabled)
                    .apply();
        } catch (Exception e) {
        }
    }

    public final void showMaxCountDialog() {
        String[] items = {"1", "2", "3", "4", "5", "6"};
        // The list offers 1 to 6 and the stored count is shown one position lower, e.g. a stored 3
        // pre-selects index 2, "3".
        int selection = settings.getMaxDownloadNum() - 1;

        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        dialog.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        dialog.negativeText(StringIds.confirm);
        dialog.items(items);
        dialog.itemsCallbackSingleChoice(selection, (dialog1, view, which, text) -> onMaxCountSelected(dialog1, view, which, text));
        dialog.show();
    }

    public final void showThreadCountDialog() {
        // Builds the labels "1" to "32", so the pre-selected index is the stored thread count
        // minus one, e.g. 8 threads pre-selects index 7.
        String[] items = new String[32];
        for (int i = 0; i < items.length; i++) {
            items[i] = "" + (i + 1);
        }
        int selection = settings.getMaxDownloadThread() - 1;

        MaterialDialog.Builder dialog = new MaterialDialog.Builder(this);
        dialog.theme(nightMode ? Theme.DARK : Theme.LIGHT);
        dialog.negativeText(StringIds.confirm);
        dialog.items(items);
        dialog.itemsCallbackSingleChoice(selection, (dialog1, view, which, text) -> onThreadCountSelected(dialog1, view, which, text));
        dialog.show();
    }

    private boolean onThreadCountSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Turns the 0-based position back into a count, e.g. which 7 gives 8 threads; the value is
        // saved and also handed to the DownloadManager singleton, then shown on the row.
        int count = which + 1;
        settings.setMaxDownloadThread(count);
        DownloadManager.getInstance().setThreadCountPerTask(count);
        threadCountValue.setText("" + count);
        return false;
    }

    private boolean onMaxCountSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Same mapping as the thread dialog: which 0 gives one concurrent download, up to which 5
        // giving six.
        int count = which + 1;
        settings.setMaxDownloadNum(count);
        DownloadManager.getInstance().setMaxConcurrentDownloads(count);
        downloadCountValue.setText("" + count);
        return false;
    }

    private boolean onAskModeSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Only the first item, always ask, turns asking on; the row text is then re-read from
        // settings rather than taken from the dialog text.
        settings.setAskNewTask(which == 0);
        newTaskValue.setText(settings.isAskNewTask() ? StringIds.download_ask_always_ask
                : StringIds.download_ask_download_directly);
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The switches are told apart by identity; each writes its own setting. The sniffer switch
        // saves to shared preferences instead of DownloadSettings.
        if (button == tipsSwitch) {
            settings.setDownloadTips(checked);
        } else if (button == videoNotificationSwitch) {
            settings.setVideoNotificationEnabled(checked);
        } else if (button == autoReconnectSwitch) {
            settings.setAutoReconnect(checked);
        } else if (button == snifferSwitch) {
            saveSnifferEnabled(checked);
        } else if (button == thirdDownloaderSwitch) {
            settings.setUseThirdDownloader(checked);
        }
    }

    @Override
    public void onClick(View view) {
        // The title view acts as the back control and closes the screen.
        if (view == titleView) {
            finish();
            return;
        }
        if (view == downloadPathLayout) {
            DownloadPathSettingActivity.launch(this, nightMode);
            return;
        }
        if (view == downloadCountLayout) {
            showMaxCountDialog();
            return;
        }
        if (view == threadCountLayout) {
            showThreadCountDialog();
            return;
        }
        if (view == notificationLayout) {
            // Clicking the row anywhere flips its switch; CompoundButton calls the checked-change
            // listener on a real state change, so the setting is saved in onCheckedChanged rather
            // than here.
            tipsSwitch.setChecked(!tipsSwitch.isChecked());
            return;
        }
        if (view == videoNotificationLayout) {
            videoNotificationSwitch.setChecked(!videoNotificationSwitch.isChecked());
            return;
        }
        if (view == autoReconnectLayout) {
            autoReconnectSwitch.setChecked(!autoReconnectSwitch.isChecked());
            return;
        }
        if (view == newTaskLayout) {
            showAskModeDialog();
            return;
        }
        if (view == snifferLayout) {
            snifferSwitch.setChecked(!snifferSwitch.isChecked());
            return;
        }
        if (view == useThirdDownloaderLayout) {
            thirdDownloaderSwitch.setChecked(!thirdDownloaderSwitch.isChecked());
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The update methods call setChecked, so bindClickListeners must stay after them; if it
        // ran first, loading the screen would write every switch value back to settings.
        super.onCreate(savedInstanceState);
        settings = DownloadSettings.getInstance();

        initViews();
        updateMaxCounts();
        updateMaxThread();
        updateTips();
        updateAutoReconnect();
        updateNewTaskText();
        updateThirdDownloader();
        updateSniffer();
        updateVideoNotification();
        bindClickListeners();

        // Read after the views are built, because applyNightMode colors those views and the
        // dialogs read this field when opened.
        nightMode = getIntent().getBooleanExtra("nightMode", false);
        applyNightMode(nightMode);

        // Runs after the screen is built; how the check behaves when the permission is missing is
        // left to PermissionUtil.
        PermissionUtil.checkWriteStoragePermission(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The path is shown here rather than in onCreate because it can change in the path screen
        // opened from onClick; onResume also runs after the first onCreate, so the first display
        // is covered.
        updatePath();
    }
}
