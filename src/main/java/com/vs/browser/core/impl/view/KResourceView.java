/*
 * Shows a vertical panel that lists the media resources held by MediaRegistry in a RecyclerView,
 * built by inflating a layout and then wiring the toolbar and the list. A toolbar click reports
 * closing through OnCloseListener. A row click opens the media, and the per-row download and play
 * icons start a download or open the media. After a download it may load and show an ad through
 * AdSlotController, limited by a stored usage count. Night mode switches the backgrounds and the
 * title color.
 */
package com.vs.browser.core.impl.view;

import com.calnevia.mini.browser.R;
import app.browser.AppDrawables;
import app.browser.StringIds;
import app.browser.BrowserEnvironment;
import app.browser.media.MediaResource;
import app.browser.media.MediaRegistry;
import app.browser.media.MediaTypes;
import app.browser.download.DownloadStarter;
import app.browser.core.BrowserComponents;
import app.tools.feature.download.launcher.FileUtils;
import app.util.FileSizeFormatter;
import app.util.ImageLoader;
import app.holder.TextValue;
import app.ads.manager.AdManager;
import app.ads.listener.AdCallback;
import app.ads.listener.AdSlotController;
import ads.base.AdConfig;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vs.browser.database.AdUsage;
import com.vs.commonview.recyclerview.FixedLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class KResourceView extends LinearLayout {
    public View toolbar;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ResourceAdapter adapter;
    /**
     * May be null, in which case a toolbar click does nothing.
     */
    public OnCloseListener callBack;
    public Context context;
    /**
     * Created lazily by showDownloadAd and released by hideAd; while it is non-null,
     * showDownloadAd builds no new controller.
     */
    public AdSlotController adDialog;
    public boolean nightMode;
    /**
     * Set only by the (Context, boolean) constructor, which setNightMode relies on for the title
     * color.
     */
    public int lightTextColor;
    public int nightTextColor;

    public KResourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initToolbar and initRecyclerView look views up with findViewById, so they must run after the
     * layout has been inflated into this view.
     */
    public KResourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_resource_list, this);

        initToolbar();
        initRecyclerView();
    }

    /**
     * The only constructor that sets context, nightMode and both text colors. It delegates first
     * so titleView and toolbar exist before they are styled.
     */
    public KResourceView(Context context, boolean nightMode) {
        this(context, null);
        this.context = context;
        this.nightMode = nightMode;
        lightTextColor = ContextCompat.getColor(context, R.color.default_text_color);
        nightTextColor = ContextCompat.getColor(context, R.color.default_text_color_night);
        // Activated state lets selector resources on the title follow night mode.
        titleView.setActivated(nightMode);
        if (nightMode) {
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            setBackgroundResource(R.color.content_bg_night);
            titleView.setTextColor(nightTextColor);
        } else {
            toolbar.setBackgroundResource(R.drawable.toolbar_bg);
            setBackgroundResource(R.color.content_bg);
            titleView.setTextColor(lightTextColor);
        }
    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
        titleView.setText(StringIds.download_video_sniffer);

        toolbar.setOnClickListener(this::onToolbarClick);
    }

    public final void initRecyclerView() {
        recyclerView = findViewById(android.R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getContext()));
        adapter = new ResourceAdapter(R.layout.item_resource);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onToolbarClick(View view) {
        if (callBack != null) {
            callBack.onClose();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<MediaResource> datas = this.adapter.getData();
            // Guards against a position that is no longer valid after the adapter's list was
            // replaced by loadData.
            if (position < 0 || position >= datas.size()) {
                return;
            }
            MediaResource res = datas.get(position);
            // Opens the resource with its stored filename, URL and audio flag, the same call used
            // by the play icon.
            FileUtils.openMedia(getContext(), res.getFilename(), res.getUrl(), res.isAudio());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            List<MediaResource> datas = this.adapter.getData();
            if (position < 0 || position >= datas.size()) {
                return;
            }
            MediaResource res = datas.get(position);
            int viewId = view.getId();
            // Only the two ids that convert registers with addOnClickListener reach this handler.
            if (viewId == R.id.icon_download) {
                // The web view's default user agent is passed so the download request identifies
                // itself like the browser.
                String UA = BrowserEnvironment.getInstance().getWebSettings().getDefaultUserAgent();
                DownloadStarter.startDownload(getContext(), res.getUrl(), UA, res.getContentDisposition(), res.getMimeType(), res.getSize(), res.getReferer(), res.getFilename());
                showDownloadAd();
            } else if (viewId == R.id.icon_play) {
                FileUtils.openMedia(getContext(), res.getFilename(), res.getUrl(), res.isAudio());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadData() {
        ArrayList<MediaResource> datas = MediaRegistry.getItems();
        // Replaces the whole list with the registry's current items; rows are bound later through
        // convert.
        adapter.setNewData(datas);
    }

    // Shows an ad after a download unless the configured usage limit has been reached
    public final void showDownloadAd() {
        AdConfig adConfig = AdManager.getInstance().getVideoConfig();
        // Without a video ad config, or one with no ids, no ad is attempted.
        if (adConfig == null || !adConfig.hasIds()) {
            return;
        }
        if (adDialog == null) {
            AdUsage adUsage = BrowserComponents.getInstance().getAppConfig().getAdUsage();
            // A null usage record counts as under the limit. For example, with limit 3, a count of
            // 2 creates the controller and a count of 3 skips it.
            if (adUsage == null || adUsage.getVideoDownload() < adConfig.getLimit()) {
                // The same value 7 is passed to recordAdUsage, so the slot and the usage record
                // stay paired.
                adDialog = new AdSlotController(context, 7, adConfig, new AdCallback() {
                    @Override
                    public void onLoadSuccess() {
                        // Usage is recorded only after a successful load, so failed loads do not
                        // count toward the limit.
                        adDialog.showIfLoaded();
                        BrowserComponents.getInstance().getAppConfig().recordAdUsage(7);
                    }

                    @Override
                    public void onFailed(int errorCode) {

                    }

                    @Override
                    public void onAdDismissed() {

                    }
                });
                // Loading is only started here; the ad is shown later, from onLoadSuccess.
                adDialog.loadNext();
            }

        }
    }

    public void hideAd() {
        if (adDialog != null) {
            adDialog.release();
        }
    }

    public void setCallBack(OnCloseListener callBack) {
        this.callBack = callBack;
    }

    public interface OnCloseListener {
        void onClose();
    }

    public static class ResourceViewHolder extends BaseViewHolder {
        public ImageView fileTypeIcon;
        public TextView titleText;
        public TextView infoText;

        public ResourceViewHolder(View view) {
            super(view);
            fileTypeIcon = view.findViewById(R.id.icon_file_type);
            titleText = view.findViewById(R.id.title);
            infoText = view.findViewById(R.id.info);
            ImageView downloadIcon = view.findViewById(R.id.icon_download);
            ImageView playIcon = view.findViewById(R.id.icon_play);
        }
    }

    public static class ResourceAdapter extends BaseQuickAdapter<MediaResource, ResourceViewHolder> {

        /**
         * @param layoutResId   The layout resource id of each item.
         */
        public ResourceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(ResourceViewHolder helper, MediaResource item) {
            // A null item returns without binding anything.
            if (item == null) {
                return;
            }
            try {
                MediaResource res = item;
                helper.titleText.setText(res.getFilename());
                String size = FileSizeFormatter.formatFileSize(mContext, res.getSize());
                helper.infoText.setText(size);
                // Audio gets the music icon. Video whose extension is not m3u8 loads an image from
                // its URL, with the video icon as fallback. m3u8 URLs are never handed to the
                // image loader and get the static video icon.
                if (res.isAudio()) {
                    ImageLoader.loadResId(mContext, AppDrawables.ic_file_music, helper.fileTypeIcon);
                } else if (!MediaTypes.isM3u8(res.getExtension())) {
                    ImageLoader.loadModel(mContext, new TextValue(res.getUrl()), AppDrawables.ic_file_video, helper.fileTypeIcon);
                } else {
                    ImageLoader.loadResId(mContext, AppDrawables.ic_file_video, helper.fileTypeIcon);
                }
                // Registering these ids is what routes taps on the icons to onItemChildClick
                // instead of onItemClick.
                helper.addOnClickListener(R.id.icon_download);
                helper.addOnClickListener(R.id.icon_play);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setNightMode(boolean nightMode) {
        // Activated state is refreshed on every call, but the backgrounds and colors change only
        // when the mode actually changes.
        titleView.setActivated(nightMode);
        if (this.nightMode == nightMode) {
            return;
        }
        this.nightMode = nightMode;
        if (nightMode) {
            toolbar.setBackgroundResource(R.drawable.toolbar_bg_night);
            setBackgroundResource(R.color.content_bg_night);
            titleView.setTextColor(nightTextColor);
        } else {
            toolbar.setBackgroundResource(R.drawable.toolbar_bg);
            setBackgroundResource(R.color.content_bg);
            titleView.setTextColor(lightTextColor);
        }
    }
}
