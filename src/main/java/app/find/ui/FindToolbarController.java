/*
 * Lazily inflates the find-in-page toolbar from a ViewStub the first time show() is called, then
 * fans its show and hide events out to the observers list. The tab selector and the text-edit
 * action mode callback are handed to the toolbar once, at inflation.
 */
package app.find.ui;

import app.tabs.model.TabModelSelector;
import app.base.ObserverList;

import android.app.Activity;
import android.view.ActionMode;
import android.view.ViewStub;

import com.calnevia.mini.browser.R;
import com.vs.browser.ui.findinpage.FindToolbar;

public class FindToolbarController {
    public final Activity activity;
    public final TabModelSelector tabModelSelector;
    public final ActionMode.Callback actionModeCallback;

    /**
     * Created in the constructor, before any toolbar exists, and read on each forwarded show or
     * hide event.
     */
    public final ObserverList<FindToolbarObserver> observers;
    public FindToolbar findToolbar;

    public FindToolbarController(Activity activity, TabModelSelector tabModelSelector,
                                ActionMode.Callback actionModeCallback) {
        this.activity = activity;
        this.tabModelSelector = tabModelSelector;
        this.actionModeCallback = actionModeCallback;
        this.observers = new ObserverList<FindToolbarObserver>();
    }

    /** 显示查找栏，首次调用时懒惰初始化。*/
    public void show() {
        // A ViewStub can be inflated only once, so later calls reuse the stored toolbar.
        if (findToolbar == null) {
            ViewStub findToolbarStub = activity.findViewById(R.id.kb);
            findToolbar = (FindToolbar) findToolbarStub.inflate();
            findToolbar.setTabModelSelector(tabModelSelector);
            findToolbar.setActionModeCallbackForTextEdit(actionModeCallback);

            // 将查找栏事件转发给所有已注册的观察者。
            findToolbar.setObserver(new FindToolbarObserver() {
                @Override
                public void onShow() {
                    for (FindToolbarObserver observer : observers) {
                        observer.onShow();
                    }
                }

                @Override
                public void onHide() {
                    for (FindToolbarObserver observer : observers) {
                        observer.onHide();
                    }
                }
            });
        }
        findToolbar.show();
    }

}
