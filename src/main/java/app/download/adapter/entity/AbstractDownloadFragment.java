/*
 * Base fragment for the download list screens. It holds the bottom bar's normal and edit layouts
 * with their buttons, picks text and bar colors from the current theme or night mode, and switches
 * the delete and select-all controls as the selection count changes. onCreate reads the "night"
 * argument and takes the DownloadManager singleton. bindViews must run once rootView exists and
 * before updateSelectedCount or applyBottomBarTheme, because both use the button fields it fills.
 * Subclasses supply getTotalCount, which decides whether select-all or clear-all is shown.
 */
package app.download.adapter.entity;

import com.calnevia.mini.browser.R;
import app.browser.core.BrowserComponents;
import app.download.core.DownloadManager;
import app.fragment.BaseFragment;
import app.res2.ResourceIds;
import app.res2.StringIds;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.vs.browser.database.ThemeInfo;
import com.vs.commonview.popupmenu.ListPopupMenu;

/**
 * 下载页面抽象父类：视图引用、底部按钮、夜间主题、选择计数。
 */
public abstract class AbstractDownloadFragment extends BaseFragment {
    public RelativeLayout normalLayout;
    public RelativeLayout editLayout;

    public Button deleteButton;
    public Button selectAllButton;
    public Button clearSelectAllButton;
    public Button cancelButton;
    public Button editButton;

    public ListPopupMenu popupMenu;
    public View bottomBar;

    public boolean nightMode;
    public DownloadManager downloadManager;

    public abstract int getTotalCount();

    /**
     * A custom theme that is non-null, not default and not user-added supplies the text color;
     * otherwise the night or day resource color is used.
     */
    public int resolveTextColor() {
        ThemeInfo appConfig = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();

        int textColor = 0;
        if (appConfig != null && !appConfig.isDefault() && !appConfig.getUserAdd()) {
            textColor = appConfig.getDefaultTextColor();
        }

        // A theme color of 0 counts as unset, so it falls through to the resource colors.
        if (textColor != 0) {
            return textColor;
        }

        return nightMode ? ContextCompat.getColor(context, R.color.default_text_color_night)
                : ContextCompat.getColor(context, R.color.default_text_color);
    }

    /**
     * Fills the bookmark_delete format string with the count and enables delete only above zero.
     */
    public void updateSelectedCount(int count) {
        String text = String.format(getResources().getString(StringIds.bookmark_delete), count);
        deleteButton.setText(text);
        deleteButton.setEnabled(count > 0);

        // With a total of 5, a count of 5 shows clear-all. A count of 0 with a total of 0 also
        // shows clear-all, since 0 >= 0.
        if (count >= getTotalCount()) {
            selectAllButton.setVisibility(View.GONE);
            clearSelectAllButton.setVisibility(View.VISIBLE);
        } else {
            selectAllButton.setVisibility(View.VISIBLE);
            clearSelectAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * The edit-mode buttons are looked up inside editLayout and the edit button inside
     * normalLayout, so those ids must sit under those layouts.
     */
    public void bindViews() {
        bottomBar = rootView.findViewById(ResourceIds.bottombar);

        editLayout = rootView.findViewById(ResourceIds.download_edit_layout);
        selectAllButton = editLayout.findViewById(ResourceIds.select_all);
        clearSelectAllButton = editLayout.findViewById(ResourceIds.clear_select_all);
        deleteButton = editLayout.findViewById(ResourceIds.delete);
        cancelButton = editLayout.findViewById(ResourceIds.cancel);

        normalLayout = rootView.findViewById(ResourceIds.download_normal_layout);
        editButton = normalLayout.findViewById(ResourceIds.edit);
    }

    /**
     * In night mode, one ColorStateList tints four buttons. The day branch only sets the bar
     * background, from the custom theme color or the default drawable.
     */
    public void applyBottomBarTheme(boolean night) {
        if (night) {
            bottomBar.setBackgroundResource(R.drawable.bottombar_bg_night);
            ColorStateList csl = ContextCompat.getColorStateList(context,
                    R.color.selector_color_text_default_night);
            cancelButton.setTextColor(csl);
            deleteButton.setTextColor(csl);
            selectAllButton.setTextColor(csl);
            editButton.setTextColor(csl);
        } else {
            ThemeInfo appConfig = BrowserComponents.getInstance().getBookmarkStore().getCurrentTheme();
            if (appConfig != null && !appConfig.isDefault() && !appConfig.getUserAdd()) {
                bottomBar.setBackgroundColor(appConfig.getBottomlbarColor());
            } else {
                bottomBar.setBackgroundResource(R.drawable.bottombar_bg);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, nightMode keeps its field default of false.
        if (getArguments() != null) {
            nightMode = getArguments().getBoolean("night", false);
        }
        downloadManager = DownloadManager.getInstance();
    }
}
