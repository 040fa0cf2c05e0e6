/*
 * Base observer with empty onShow and onHide, so subclasses override only the events they need.
 */
package app.find.ui;

/** 接收查找工具栏事件通知的观察者。*/
public class FindToolbarObserver {
    public void onShow() {}

    public void onHide() {}

}
