/*
 * Holds the values for one switcher row in five public fields. The constructor sets them, and
 * getters or direct field access read them. Arguments are stored as given, with no checks.
 */
package app.ui.tabs;

import android.graphics.Bitmap;

/**
 * 标签页信息工具类
 * 用于存储标签页信息
 * 包括标签页ID、标题、缩略图、激活状态和隐身标签状态
 */
public class TabInfo {
    
    /** 标签页ID */
    public String tabId;

    /** 标签页标题 */
    public String title;
    
    /** 标签页缩略图 */
    public Bitmap thumbnail;

    /** 构造函数 */
    public TabInfo(String tabId, String title, Bitmap thumbnail, boolean isIncognito, boolean isCurrent) {
        // MultiWindowPresenter passes the tab's display title as the first argument, so this field
        // holds that title.
        this.tabId = tabId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.isCurrent = isCurrent ;
        // The fourth argument is stored here; MultiWindowPresenter passes the tab's blank flag in
        // that position.
        this.isIncognito = isIncognito;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    /** 是否是激活的标签页 */
    public boolean isCurrent;

    /** 是否是隐身标签页 */
    public boolean isIncognito;

    /**
     * 检查是否是隐身标签页
     * @return true表示隐身标签页，false表示普通标签页
     */
    public boolean isIncognito() { return isIncognito; }
}
