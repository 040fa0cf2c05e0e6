/*
 * Static helpers that add pages to the speed dial, the bookmark store or the launcher, and that
 * open the bookmark screens. Speed-dial and home-shortcut entries reuse a known website icon and
 * color when the page layout has one for the URL; otherwise they are built from the favicon or a
 * random color. Saving a bookmark updates the row with the given id if it exists and inserts a new
 * row otherwise. An update posts event 513 through MainThreadRunner, while an insert shows a
 * toast. The screen launchers wrap startActivity and only print any exception.
 */
package app.res.bookmark;

import com.calnevia.mini.browser.R;
import app.bookmark.folder.BookmarkEvent;
import app.browser.data.BrowserDataManager;
import app.browser.core.BrowserComponents;
import app.browser.core.website.AvatarDrawables;
import app.browser.core.website.WebsiteStore;
import app.threading.IntObjectPair;
import app.threading.MainThreadRunner;
import app.util.BitmapUtils;
import app.util.ShortcutUtils;
import app.util.StoragePaths;
import app.util.ToastUtils;
import app.dialog.BottomPopupDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.vs.browser.bookmark.addbookmark.EditBookmarkActivity;
import com.vs.browser.bookmark.addbookmark.QuickAddBookmarkView;
import com.vs.browser.bookmark.bookmarkhistory.BookmarkHistoryActivity;
import com.vs.browser.core.db.Bookmark;
import com.vs.browser.database.Website;
import com.vs.browser.database.WebsiteRes;

import java.io.ByteArrayOutputStream;

public class BookmarkLauncher {
    public static void addToSpeedDial(Context context, String title, String url, Bitmap bitmap) {
        WebsiteStore tabManager = BrowserComponents.getInstance().getTabManager();
        // A URL already on the speed dial is rejected with a toast, and nothing is stored.
        if(tabManager.hasWebsite(url)) {
            ToastUtils.showToast(context, R.string.hint_speeddial_url_exist, 0);
        } else {
            //add to speeddial
            WebsiteRes websiteRes = BrowserComponents.getInstance().getPageLayout().findWebsiteRes(url);
            String iconUrl;
            String bgColor;
            if (websiteRes == null) {
                if (bitmap != null) {
                    // The file name comes from the URL hash, so URLs with equal hashes map to the
                    // same path, and a negative hash gives a name like -42.png.
                    String iconName = url.hashCode() + ".png";
                    iconUrl = StoragePaths.getWebsiteDir(context) + iconName;
                    if (!BitmapUtils.saveBitmap(bitmap, iconUrl)) {
                        // A failed save leaves iconUrl empty, the same as having no bitmap.
                        iconUrl = "";
                    }
                } else {
                    iconUrl = "";
                }
                // An entry with no icon gets a random color, and one with a saved icon gets a
                // random gray.
                bgColor = TextUtils.isEmpty(iconUrl) ? AvatarDrawables.randomColorText(context) :
                        AvatarDrawables.randomGrayText(context);
            } else {
                iconUrl = websiteRes.getIconUrl();
                bgColor = websiteRes.getBgColor();
            }

            // The fifth argument is the current website count plus one, so with five stored
            // websites it is 6.
            Website website = new Website(null, title, url, iconUrl, tabManager.getWebsiteCount() + 1, true,
                true, bgColor,0, true,true, "");
            tabManager.addWebsite(website);
            // 514: speed dial changed
            MainThreadRunner.getInstance().handle(new IntObjectPair(514, null));
            ToastUtils.showToast(context, R.string.hint_speeddial_added, 0);
        }
    }

    public static void launch(Context context) {
        try {
            Intent intent = new Intent(context, EditBookmarkActivity.class);
            // The editor gets addto=1 here and 0 from the editBookmark methods.
            intent.putExtra("addto", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBookmarks(Context context) {
        try {
            // Starts BookmarkHistoryActivity with no extras, and a failed start is only printed.
            context.startActivity(new Intent(context, BookmarkHistoryActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An id of -1 means a new bookmark. Any other id is looked up, and if no row has it the method
     * falls through to inserting a new one, so a stale id yields a fresh bookmark rather than an
     * error.
     */
    public static void addBookmark(Context context, long id, String title, String url, Bitmap favicon) {
        byte[] bytes = null;
        if (favicon != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), favicon);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // PNG is lossless, so Android ignores the quality value 80 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bytes = bos.toByteArray();
        }
        boolean edit = false;
        long now = System.currentTimeMillis();
        BrowserDataManager dbManager = BrowserDataManager.getInstance();
        if (id != -1) {
            Bookmark bookmark = dbManager.getBookmarkById(id);
            if (bookmark != null) {
                bookmark.setTitle(title);
                bookmark.setUrl(url);
                bookmark.setDate(now);
                // With no new favicon, the stored favicon is kept.
                if (bytes != null) {
                    bookmark.setFavicon(bytes);
                }
                dbManager.updateBookmark(bookmark);
                edit = true;
            }
        }
        // An edit posts the change event but shows no toast, and an insert shows a toast but posts
        // no event.
        if (edit) {
            // 513: bookmark changed
            MainThreadRunner.getInstance().handle(new IntObjectPair(513, new BookmarkEvent(id, title, url, null)));
        } else {
            // The 0L sits where saveBookmark passes its folder id, so new bookmarks created here
            // get folder 0.
            Bookmark bookmark = new Bookmark(null, title, url, 1, now, now, true, bytes,
                0L, 0, 0, 0, "", "", 0);
            dbManager.insertBookmark(bookmark);
            ToastUtils.showToast(context, R.string.hint_bookmark_added, 0);
        }
    }

    /**
     * Same as addBookmark, except that the folder is set both on update and on insert, so an edit
     * also moves the bookmark.
     */
    public static void saveBookmark(Context context, long id, String title, String url, Bitmap favicon, long folderId) {
        // negative folder ids fall back to 0
        final long folderID = folderId >= 0 ? folderId : 0;
        byte[] bytes = null;
        if (favicon != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), favicon);
            Bitmap bitmap = bitmapDrawable.getBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bytes = bos.toByteArray();
        }
        boolean edit = false;
        long now = System.currentTimeMillis();
        BrowserDataManager dbManager = BrowserDataManager.getInstance();
        if (id != -1) {
            Bookmark bookmark = dbManager.getBookmarkById(id);
            if (bookmark != null) {
                bookmark.setTitle(title);
                bookmark.setUrl(url);
                bookmark.setDate(now);
                bookmark.setFolderId(folderID);
                if (bytes != null) {
                    bookmark.setFavicon(bytes);
                }
                dbManager.updateBookmark(bookmark);
                edit = true;
            }
        }
        if (edit) {
            // 513: bookmark changed
            MainThreadRunner.getInstance().handle(new IntObjectPair(513, new BookmarkEvent(id, title, url, null)));
        } else {
            Bookmark bookmark = new Bookmark(null, title, url, 1, now, now, true, bytes,
                folderID, 0, 0, 0, "", "", 0);
            dbManager.insertBookmark(bookmark);
            ToastUtils.showToast(context, R.string.hint_bookmark_added, 0);
        }
    }

    public static void addToHome(Context context, String title, String url) {
        WebsiteRes websiteRes = BrowserComponents.getInstance().getPageLayout().findWebsiteRes(url);
        String bgColor;
        // iconUrl stays empty when no website resource is known, and only then is the color
        // random, so createShortcutIcon gets an empty iconUrl and a random color.
        String iconUrl = "";
        if (websiteRes == null) {
            bgColor = AvatarDrawables.randomColorText(context);
        } else {
            iconUrl = websiteRes.getIconUrl();
            bgColor = websiteRes.getBgColor();
        }
        ShortcutUtils.requestPinShortcut(context, title, url, ShortcutUtils.createShortcutIcon(context, bgColor, iconUrl, title));
    }

    /**
     * Unlike the five-argument addBookmark, this overload stores nothing itself. It shows a bottom
     * dialog holding a QuickAddBookmarkView set to the current night mode and the page's title,
     * URL and favicon.
     */
    public static void addBookmark(Context context, String title, String url, Bitmap favicon) {
        try {
            QuickAddBookmarkView addBookmarkView = new QuickAddBookmarkView(context);
            addBookmarkView.setNightMode(BrowserComponents.getInstance().getSearchEngines().isNightMode());
            addBookmarkView.setBookmarkInfo(title, url, favicon);
            final BottomPopupDialog dialog = new BottomPopupDialog(context, R.style.BottomViewTheme_Default, addBookmarkView);
            // The listener gives the view a way to close the dialog. The dialog is created first
            // so the callback can capture it as a final local.
            addBookmarkView.setClickListener(new QuickAddBookmarkView.DismissListener() {
                @Override
                public void dismiss() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the editor with addto 0 and the bookmark's id, title, URL and favicon as extras. The
     * Bitmap travels as a Parcelable extra, so a large favicon enlarges the Intent.
     */
    public static void editBookmark(Context context, long id, String title, String url, Bitmap favicon) {
        try {
            Intent intent = new Intent(context, EditBookmarkActivity.class);
            intent.putExtra("addto", 0);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("favicon", favicon);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as editBookmark, but also passes the folder id and title to the editor.
     */
    public static void editBookmark(Context context, long id, String title, String url, Bitmap favicon, long folderId, String folderTitle) {
        try {
            Intent intent = new Intent(context, EditBookmarkActivity.class);
            intent.putExtra("addto", 0);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("favicon", favicon);
            // These folder extras are the only difference from the five-argument editBookmark.
            intent.putExtra("folderId", folderId);
            intent.putExtra("folderTitle", folderTitle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
