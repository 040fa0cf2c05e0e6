package app.ui.home;

/**
 * 浏览器委托接口
 * 定义主页与浏览器之间的交互方法
 * 用于处理主页中的各种用户操作
 */
public interface HomeCallback {
    
    /**
     * 在新标签页中打开URL
     * @param url 要打开的URL地址
     */
    void openInNewTab(final String url) ;

    /**
     * 在后台新标签页中打开URL
     * @param url 要在新标签页中打开的URL地址
     */
    void openInBackground(final String url) ;

    /**
     * 打开书签页面
     */
    void onBookmarksOpened();

    /**
     * 打开浏览历史页面
     */
    void onHistoryOpened();

    /**
     * 显示菜单
     */
    void showMenu();

    /**
     * 底部栏按钮被点击（多标签按钮的点击除外）
     */
    void onToolbarInteraction();

    /**
     * 显示或隐藏多标签页面
     */
    void showMultiTabs();

    /**
     * 长按多标签按钮：创建新标签页
     */
    void onMultiTabsLongPressed();

    /**
     * 执行搜索操作
     * @param keyword 搜索关键词
     */
    void onSearch(final String keyword) ;

    /**
     * 编辑模式状态变化
     * @param isEditing 是否处于编辑模式
     */
    void onEditModeChanged(boolean isEditing);
}
