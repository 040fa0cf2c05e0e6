/*
 * Shows a short-lived popup below an anchor view when the current tab reaches a new page or a
 * video is detected on it. Taps on the anchor or the popup open either a video selection dialog or
 * the tab's resource view. onUrlChanged and onVideoSniffed react only when the URL matches the
 * current tab and differs from currentUrl, so repeated calls for the same page do not show the
 * popup again. The popup view is inflated lazily, the window is built in a task posted to the main
 * thread, and scheduleHide dismisses it five seconds later. release() dismisses the popup, cancels
 * the pending hide and detaches both click listeners.
 */
package app.video.ui;

import app.analytics.CrashReporter;
import app.browser.media.MediaItem;
import app.browser.media.MediaResource;
import app.download.settings.DownloadSettings;
import app.tab.Tab;
import app.tabs.model.TabModelSelector;
import app.util.DensityUtils;
import app.util.MainThreadUtils;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnevia.mini.browser.R;

import java.util.List;

public class VideoTipPopup implements View.OnClickListener {
    public final Context context;
    public final TabModelSelector tabModelSelector;
    public final View anchorView;
    public View popupView;
    public TextView infoText;
    public PopupWindow popupWindow;
    public MediaResource mediaResource;
    /**
     * The last page URL that triggered a popup. Both entry points share it, so whichever fires
     * first for a page stops the other.
     */
    public String currentUrl;
    /**
     * Reused across calls so that cancelHide and scheduleHide can remove the pending instance.
     */
    public Runnable hideRunnable;

    /**
     * The popup view later registers this same object as its listener, so taps on the anchor and
     * on the popup both reach onClick.
     */
    public VideoTipPopup(Context mContext, TabModelSelector tabModelSelector, View anchor) {
        this.context = mContext;
        this.tabModelSelector = tabModelSelector;
        this.anchorView = anchor;
        if (anchor != null) {
            anchor.setOnClickListener(this);
        }
    }

    /**
     * Makes the anchor visible for any URL. The popup without text appears only when the current
     * tab first reaches a new URL and video notifications are on.
     */
    public void onUrlChanged(String url) {
        if (this.anchorView != null) {
            this.anchorView.setVisibility(View.VISIBLE);
        }
        Tab currentTab = this.tabModelSelector.getCurrentTab();
        if (currentTab != null && url != null && url.equals(currentTab.getUrl()) && !url.equals(this.currentUrl)) {
            this.currentUrl = url;
            if (DownloadSettings.getInstance().isVideoNotificationEnabled()) {
                this.showHiddenPopup();
            }
        }
    }

    public void release() {
        this.dismissPopup();
        this.cancelHide();
        if (this.anchorView != null) {
            this.anchorView.setOnClickListener(null);
        }
        if (this.popupView != null) {
            this.popupView.setOnClickListener(null);
        }
    }

    /**
     * Unlike onUrlChanged, this stores the resource, so that showPopup can display its file name
     * and onClick can open the resource view.
     */
    public void onVideoSniffed(MediaResource mediaResource) {
        Tab currentTab = this.tabModelSelector.getCurrentTab();
        if (currentTab != null) {
            String referer = mediaResource.getReferer();
            if (referer != null && referer.equals(currentTab.getUrl()) && !referer.equals(this.currentUrl)) {
                this.mediaResource = mediaResource;
                this.currentUrl = referer;
                if (this.anchorView != null) {
                    this.anchorView.setVisibility(View.VISIBLE);
                }
                if (DownloadSettings.getInstance().isVideoNotificationEnabled()) {
                    this.showPopup();
                }
            }
        }
    }

    /**
     * Nulls popupWindow so the show methods build a new window next time.
     */
    public final void dismissPopup() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads mediaResource for the text, so it expects onVideoSniffed to have set it first.
     */
    public final void showPopup() {
        if (this.popupView == null) {
            this.popupView = LayoutInflater.from(this.context).inflate(com.calnevia.mini.browser.R.layout.i9, null);
            this.infoText = this.popupView.findViewById(R.id.info);
            this.popupView.setOnClickListener(this);
        }
        if (this.anchorView != null) {
            this.infoText.setText(this.mediaResource.getFilename());
            this.infoText.setVisibility(View.VISIBLE);
            // Checked again inside the posted task, since state can change before the task runs. A
            // window that is showing but whose view has no parent is replaced.
            if (this.popupWindow == null || !this.popupWindow.isShowing() || this.popupView.getParent() == null) {
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (popupWindow == null || !popupWindow.isShowing() || popupView.getParent() == null) {
                                // Example: on a 1080 px wide screen the popup is 720 px wide and
                                // 80 dp high.
                                int width = DensityUtils.getScreenWidth(context) * 2 / 3;
                                int height = DensityUtils.dpToPx(context, 80.0f);
                                popupWindow = new PopupWindow(popupView, width, height);
                                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, com.calnevia.mini.browser.R.mipmap.a2));
                                popupWindow.setAnimationStyle(com.calnevia.mini.browser.R.style.un);
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setFocusable(true);
                                popupWindow.showAsDropDown(anchorView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // The hide timer restarts even when a popup was already showing.
            this.scheduleHide();
        }
    }

    /**
     * Builds the same popup as showPopup, but hides the info text when it first inflates the view,
     * since a plain URL change supplies no file name.
     */
    public final void showHiddenPopup() {
        if (this.popupView == null) {
            this.popupView = LayoutInflater.from(this.context).inflate(com.calnevia.mini.browser.R.layout.i9, null);
            this.infoText = this.popupView.findViewById(R.id.info);
            this.infoText.setVisibility(View.GONE);
            this.popupView.setOnClickListener(this);
        }
        if (this.anchorView != null) {
            if (this.popupWindow == null || !this.popupWindow.isShowing() || this.popupView.getParent() == null) {
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (popupWindow == null || !popupWindow.isShowing() || popupView.getParent() == null) {
                                int width = DensityUtils.getScreenWidth(context) * 2 / 3;
                                int height = DensityUtils.dpToPx(context, 80.0f);
                                popupWindow = new PopupWindow(popupView, width, height);
                                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, com.calnevia.mini.browser.R.mipmap.a2));
                                popupWindow.setAnimationStyle(com.calnevia.mini.browser.R.style.un);
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setFocusable(true);
                                popupWindow.showAsDropDown(anchorView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            this.scheduleHide();
        }
    }

    public final void cancelHide() {
        if (this.hideRunnable != null) {
            MainThreadUtils.removeCallbacks(this.hideRunnable);
        }
    }

    public final void scheduleHide() {
        // A single Runnable instance is reused so that removeCallbacks can find and cancel the
        // pending one.
        if (this.hideRunnable == null) {
            this.hideRunnable = new Runnable() {
                @Override
                public void run() {
                    dismissPopup();
                }
            };
        }
        MainThreadUtils.removeCallbacks(this.hideRunnable);
        // Each call pushes the dismissal back to 5000 ms from now.
        MainThreadUtils.postDelayed(this.hideRunnable, 5000L);
    }

    @Override
    public void onClick(View view) {
        Tab tab = this.tabModelSelector.getCurrentTab();
        if (tab != null) {
            List<MediaItem> videos = tab.getVideos();
            String str = "video_list";
            if (videos == null || videos.isEmpty()) {
                // Requested even when nothing has been detected yet, before the mediaResource
                // check below.
                tab.requestVideoInfo();
                if (this.mediaResource == null) {
                    return;
                }
                if (this.popupWindow != null && this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                    popupWindow = null;
                }
                tab.setResourceViewShown(true);
            } else {
                Context mContext = this.context;
                if (!(mContext instanceof Activity)) {
                    return;
                }
                Activity mActivity = (Activity) mContext;
                if (mActivity.isFinishing()) {
                    return;
                }
                new VideoSelectDialog(mActivity, videos).show();
                str = "video_dialog";
            }
            CrashReporter.logEventWithVersion("video_sniffer", str);
        }
    }
}
