package app.ui.home;

/**
 * 浏览器委托接口
 * 定义主页与浏览器之间的交互方法
 * 用于处理主页中的各种用户操作
 */
public interface HomeCallback {
    
    /**
     * 在当前标签页中打开URL
     * @param url 要打开的URL地址
     */
    void onUrlOpen(final String url) ;

    /**
     * 在新标签页中打开URL
     * @param url 要在新标签页中打开的URL地址
     */
    void onUrlOpenInNewTab(final String url) ;

    /**
     * 打开书签页面
     */
    void onBookmarksOpened();

    /**
     * 打开浏览历史页面
     */
    void onHistoryOpened();

    /**
     * 打开下载管理页面
     */
    void onDownloadsOpened();

    /**
     * 打开浏览器设置页面
     */
    void onSettingsOpened();

    /**
     * 关闭主页视图
     */
    void onHomeClosed();

    /**
     * 创建新标签页
     */
    void onNewTab();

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
