/*
 * Shows a long-press context menu as a MaterialDialog list. A popup-menu resource is inflated once
 * into menu, and item visibility is set from the ContextMenuInfo. The titles and ids of the
 * visible items then fill the dialog list. On a click, onItemClick matches the clicked view's id
 * to a menu item, and handleMenuItem routes it to the listener or to an ImageShareTask.
 * showContextMenu must run before any click, because it creates the menu and records the press
 * time used for ad marking.
 */
package contextmenu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.calnevia.mini.browser.R;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.util.ArrayList;

public class ContextMenuPresenter {
    public final Activity activity;
    /**
     * Null until the first showContextMenu call creates it, then reused by every later call.
     */
    public Menu menu;
    public ContextMenuInfo info;
    public ContextMenuListener listener;
    /**
     * Set by each showContextMenu call and passed to markAd when an ad-mark item is picked.
     */
    public long lastLongPressTime;

    public ContextMenuPresenter(Activity activity, ContextMenuInfo info, ContextMenuListener listener) {
        this.activity = activity;
        this.info = info;
        this.listener = listener;
    }

    /**
     * The dialog items were given menu ids through itemsIds, so the clicked view's id equals a
     * menu item's id. Position and text are ignored, and if no id matches, nothing happens.
     */
    private void onItemClick(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem menuItem = menu.getItem(i);

            if (menuItem.getItemId() == itemView.getId()) {
                handleMenuItem(menuItem, info);
            }
        }
    }

    /**
     * Always returns true; the matched case only decides which action runs. Copy link address and
     * copy link text both call copyLink with different fields. Ad marking passes the fixed tag
     * name "a" for links or "img" for images, along with the last recorded press time.
     */
    public final boolean handleMenuItem(MenuItem item, ContextMenuInfo info) {
        switch (item.getItemId()) {
            case R.id.contextmenu_open_in_new_tab:
                listener.openInNewTab(info.getLinkUrl());
                break;
            case R.id.contextmenu_open_in_background:
                listener.openInBackground(info.getLinkUrl());
                break;
            case R.id.contextmenu_open_image:
                listener.openImage(info.getImageUrl(), info.getTitle());
                break;
            case R.id.contextmenu_copy_link_address:
                listener.copyLink(info.getLinkUrl());
                break;
            case R.id.contextmenu_copy_link_text:
                listener.copyLink(info.getLinkText());
                break;
            case R.id.contextmenu_save_image:
                listener.saveImage(info.getImageUrl(), info.getTitle());
                return true;
            case R.id.contextmenu_share_image:
                // Image sharing is done here directly, not through the listener.
                ImageShareTask imageShare = new ImageShareTask(activity, info.getImageUrl());
                imageShare.share();
                return true;
            case R.id.contextmenu_mark_ad_anchor:
                listener.markAd(info.getLinkUrl(), "a", lastLongPressTime);
                break;
            case R.id.contextmenu_mark_ad_image:
                listener.markAd(info.getImageUrl(), "img", lastLongPressTime);
                break;
        }

        return true;
    }

    /**
     * showMarkAd comes from the isX5Core flag of showContextMenu. Each group is shown only when
     * its kind of content is present, so a plain link hides the image group.
     */
    public final void updateMenuVisibility(Menu menu, boolean showMarkAd) {
        ContextMenuInfo i = info;
        boolean hasAnchor = i.hasAnchor();
        boolean isImage = i.isImage();
        // The menu object is reused across calls, so any visibility set here carries over to the
        // next call unless it is set again.
        menu.setGroupVisible(R.id.contextmenu_group_anchor, hasAnchor);
        menu.setGroupVisible(R.id.contextmenu_group_image, isImage);

        if (showMarkAd) {
            // If both of them visible , only show 'image'
            if (hasAnchor && isImage) {
                MenuItem item = menu.findItem(R.id.contextmenu_mark_ad_anchor);
                item.setVisible(false);
                item = menu.findItem(R.id.contextmenu_mark_ad_image);
                item.setVisible(true);
            } else if (hasAnchor) {
                MenuItem item = menu.findItem(R.id.contextmenu_mark_ad_anchor);
                item.setVisible(true);
            } else if (isImage) {
                MenuItem item = menu.findItem(R.id.contextmenu_mark_ad_image);
                item.setVisible(true);
            }
        } else {
            if (hasAnchor) {
                MenuItem item = menu.findItem(R.id.contextmenu_mark_ad_anchor);
                item.setVisible(false);
            }

            if (isImage) {
                MenuItem item = menu.findItem(R.id.contextmenu_mark_ad_image);
                item.setVisible(false);
            }
        }

        // Hidden when the link text is empty or the target is an image; for example, a linked
        // image never offers copy link text.
        if (TextUtils.isEmpty(i.getLinkText()) || i.isImage()) {
            MenuItem item = menu.findItem(R.id.contextmenu_copy_link_text);
            item.setVisible(false);
        }
    }

    /**
     * Removes backslashes, double quotes and newlines, then trims. For example, a leading space
     * followed by quote a backslash b quote and a newline becomes ab. Null or empty input gives an
     * empty string.
     */
    public static String sanitizeText(String title) {
        if (!TextUtils.isEmpty(title)) {
            return title.replace("\\", "")
                    .replace("\"", "")
                    .replace("\n", "")
                    .trim();
        }

        return "";
    }

    public void showContextMenu(View view, boolean nightMode, final long downTime, final long longPressTime, boolean isX5Core) {

        // Returns without showing anything if the activity is null, finishing or destroyed, since
        // a dialog cannot be shown on it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Stored before the menu is built, so a later ad-mark click uses the time of this press.
        lastLongPressTime = longPressTime;

        if (menu == null) {
            // The PopupMenu is only a way to inflate the menu resource; it is never shown, and
            // only its Menu is kept.
            PopupMenu popupMenu = new PopupMenu(activity, view);
            popupMenu.inflate(R.menu.ume_context_menu);
            menu = popupMenu.getMenu();
        }

        updateMenuVisibility(menu, isX5Core);

        int count = menu.size();
        final ArrayList<CharSequence> actionTexts = new ArrayList<>();
        final ArrayList<Integer> itemIds = new ArrayList<>();
        // Visible items are collected in menu order, which keeps each list position paired with
        // its item id.
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);

            if (item.isVisible()) {
                actionTexts.add(item.getTitle());
                itemIds.add(item.getItemId());
            }
        }

        // itemsIds needs a primitive int array, so the boxed ids are copied into one here.
        int[] items = new int[itemIds.size()];
        for (int j = 0, size = itemIds.size(); j < size; j++) {
            items[j] = itemIds.get(j);
        }

        try {
            String linkTitle = info.getReferrer();
            // The title is the referrer if there is one, otherwise the link URL. If the result is
            // still empty after sanitizing, the dialog has no title.
            String title = TextUtils.isEmpty(linkTitle) ? info.getLinkUrl() : linkTitle;
            title = sanitizeText(title);
            MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity)
                    .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                    .items(actionTexts)
                    .itemsIds(items)
                    .itemsCallback((dialog1, itemView, position, text) -> onItemClick(dialog1, itemView, position, text));

            if (!TextUtils.isEmpty(title)) {
                dialog.title(title);
                dialog.titleGravity(GravityEnum.CENTER);
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
