/*
 * A panel view for one-tap saving of the current page to bookmarks, speed dial or home, plus a
 * button that opens the full editor. The constructor inflates the layout into this vertical
 * LinearLayout and registers the view as its own click handler. setBookmarkInfo must then supply
 * the title, URL and favicon that the actions pass on. After a handled click the optional
 * DismissListener is called so the host can close the panel, and setNightMode switches between
 * night and day backgrounds.
 */
package com.vs.browser.bookmark.addbookmark;

import com.calnevia.mini.browser.R;
import app.browser.data.BrowserDataManager;
import app.res.DrawableResIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.res.bookmark.BookmarkLauncher;
import app.util.ToastUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class QuickAddBookmarkView extends LinearLayout implements View.OnClickListener {

    public Context context;
    public TextView titleView;

    public ImageButton editButton;

    public View speedDialLayout;
    public View speedDialSelected;

    public View homeLayout;

    public View bookmarkLayout;
    public View bookmarkSelected;

    public String bookmarkTitle;
    public String url;
    public Bitmap favicon;

    public View divider;

    /**
     * Optional; while it is null, clicks still act but nothing is dismissed.
     */
    public DismissListener clickListener;

    public TextView bookmarkText;
    public TextView speedDialText;
    public TextView homeText;

    /**
     * Callback through which the host closes the panel after a click.
     */
    public interface DismissListener {
        void dismiss();
    }

    public QuickAddBookmarkView(Context context) {
        this(context, null);
    }

    public QuickAddBookmarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAddBookmarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_quick_add_bookmark, this);
        this.context = context;
        titleView = findViewById(ViewIds.title);
        editButton = findViewById(ViewIds.edit_bookmark);
        divider = findViewById(ViewIds.divider);
        bookmarkLayout = findViewById(ViewIds.bookmark_addto_bookmark_layout);
        bookmarkSelected = findViewById(ViewIds.bookmark_addto_bookmark_selected);
        speedDialLayout = findViewById(ViewIds.bookmark_addto_speeddial_layout);
        speedDialSelected = findViewById(ViewIds.bookmark_addto_speeddial_selected);
        homeLayout = findViewById(ViewIds.bookmark_addto_home_layout);

        bookmarkText = findViewById(ViewIds.add_bookmark_text);
        speedDialText = findViewById(ViewIds.add_speeddial_text);
        homeText = findViewById(ViewIds.add_home_text);

        editButton.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        speedDialLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
    }

    /**
     * Until this is called, the title, URL and favicon are null, and the click actions receive
     * those nulls.
     */
    public void setBookmarkInfo(String title, String url, Bitmap favicon) {
        this.bookmarkTitle = title;
        this.url = url;
        this.favicon = favicon;
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == editButton) {
            // Passes id -1, as for a page that is not yet a saved bookmark, and hands the page
            // data to the editor.
            BookmarkLauncher.editBookmark(context, -1, bookmarkTitle, url, favicon);
        } else if (v == bookmarkLayout) {
            // Checks the URL against all bookmarks rather than a single folder; a URL that already
            // exists only shows a toast.
            if (!BrowserDataManager.getInstance().isBookmarked(url)) {
                BookmarkLauncher.addBookmark(context, -1, bookmarkTitle, url, favicon);
            } else {
                ToastUtils.showToast(context, StringIds.hint_bookmark_url_exist, Toast.LENGTH_SHORT);
            }
        } else if (v == speedDialLayout) {
            BookmarkLauncher.addToSpeedDial(context, bookmarkTitle, url, favicon);
        } else if (v == homeLayout) {
            BookmarkLauncher.addToHome(context, bookmarkTitle, url);
        }
        // Runs after every click that reaches this handler, including the edit button and the
        // duplicate toast.
        if (clickListener != null) {
            clickListener.dismiss();
        }
    }

    public void setClickListener(DismissListener listener) {
        this.clickListener = listener;
    }

    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            setBackgroundResource(R.drawable.bg_bottom_dialog_shape_night);
            divider.setBackgroundResource(R.color.black_262a2e);
            int textColor = ContextCompat.getColor(context, R.color.default_text_color_night);
            titleView.setTextColor(textColor);
            bookmarkText.setTextColor(textColor);
            speedDialText.setTextColor(textColor);
            homeText.setTextColor(textColor);
            editButton.setImageResource(DrawableResIds.ic_bookmark_edit_night);
        } else {
            setBackgroundResource(R.drawable.bg_bottom_dialog_shape);
            // The day branch resets only the backgrounds; the text colors and the edit icon keep
            // whatever was set before.
            divider.setBackgroundResource(R.color.white_efefef);
        }
    }
}
