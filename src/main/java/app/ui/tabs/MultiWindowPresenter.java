/*
 * Shows and hides the tab-switcher panel inside a container and answers its callbacks. show()
 * creates the MultiWindow on first use, fills it with one TabInfo per tab and sizes it from the
 * tab count. hide() animates the panel out and is called after every action: selecting, closing or
 * adding a tab, toggling incognito, or tapping the container. The presenter registers itself as
 * the MultiWindow callback, so removals and selections come back here and change the
 * TabModelSelector.
 */
package app.ui.tabs;

import app.browser.BrowserEnvironment;
import app.browser.core.BrowserComponents;
import app.browser.data.BrowserDataManager;
import app.tab.Tab;
import app.tabs.model.TabModelHelper;
import app.tabs.model.TabModelSelector;
import app.threading.IntObjectPair;
import app.util.DensityUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;
import com.vs.browser.core.impl.settings.IWebSettings;
import com.vs.browser.core.impl.tabmodel.TabModel;
import com.vs.browser.ui.multiwindow.MultiWindow;

import java.util.ArrayList;

public class MultiWindowPresenter implements MultiWindow.Callback2 {
    @Override

    public void onIncognitoClick() {
        // This flips the incognito setting, then hides the panel, shows a toast chosen by the new
        // state and updates the panel's own incognito flag.
        final IWebSettings webSettings = BrowserEnvironment.getInstance().getWebSettings();
        
        // 计算切换后的隐私模式状态
        boolean isIncognito = !webSettings.isIncognitoMode();
        
        webSettings.setIncognitoMode(isIncognito);
        hide();
        
        // 显示提示信息
        ToastUtils.showToast(context, isIncognito ? R.string.ft : R.string.fu, Toast.LENGTH_LONG);
        
        // 设置隐私模式状态
        multiWindow.setIncognitoMode(isIncognito);
        
        // 通知设置已变化
        if (context instanceof BrowserActivity) {
            ((BrowserActivity) context).onSettingsChanged(new IntObjectPair(261));
        }
    }
    
    public final Context context;

    public MultiWindow multiWindow;

    public Animation slideInAnim;

    public Animation slideOutAnim;

    public Animation fadeInAnim;

    public Animation fadeOutAnim;
    public final TabModelSelector tabManager;

    public ViewGroup container;

    /**
     * Lets the anonymous layout listener in show() reach the panel.
     */
    public static MultiWindow getMultiWindow(final MultiWindowPresenter presenter) {
        return presenter.multiWindow;
    }

    /**
     * 多窗口演示者
     * 控制多窗口（标签页管理）的显示、隐藏和动画
     */
    public MultiWindowPresenter(Context context, TabModelSelector tabManager, ViewGroup container) {
        this.context = context;
        this.tabManager = tabManager;
        this.container = container;
        
        // 设置浮层点击事件
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the container outside the panel closes it.
                hide();
            }
        });
    }

    /**
     * 计算多窗口高度
     * @param itemCount 标签页数量
     * @return 窗口高度（像素）
     */
    public final int calculateHeight(int itemCount) {
        // The height is capped at the screen height minus the status bar. For example, with items
        // 100 px tall and a 1800 px cap, 3 tabs give 100 × 4 = 400 px, while 20 tabs give 2100 px,
        // which is cut to 1800.
        int maxHeight = DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context);
        int item = context.getResources().getDimensionPixelSize(R.dimen.n1);
        // One row more than the number of tabs is reserved.
        int height = (item * (itemCount + 1));

        return height > maxHeight ? maxHeight: height;
    }

    /**
     * 构建标签页数据列表
     * @return 标签页数据列表
     */
    public final ArrayList<TabInfo> buildTabItems() {
        ArrayList<TabInfo> tabs = new ArrayList<>(16);

        // Items are always built from getModel(false), while removal and selection act on
        // getCurrentModel().
        TabModel tabModel = tabManager.getModel(false);
        int selected = tabModel.getSelectedIndex();

        BrowserDataManager manager = BrowserDataManager.getInstance();
        TabInfo item;
        String url;
        Bitmap icon;

        int count = tabModel.getCount();
        for (int i = 0; i < count; i ++) {
            Tab tab = tabModel.getTab(i);
            url = tab.getUrl();
            // If the tab has no favicon, the icon is looked up by URL in BrowserDataManager.
            icon = tab.getFavicon();
            if (icon == null) {
                icon = manager.getFavicon(url);
            }

            // The arguments go in constructor order: display title, URL, icon, the tab's blank
            // flag, and whether this index is the selected one. Only one item can be marked
            // current.
            item = new TabInfo(tab.getDisplayTitle(), url, icon, tab.isBlank(), i == selected);

            tabs.add(item);
        }

        return tabs;
    }

    /**
     * 检查多窗口是否显示
     * @return true表示显示，false表示隐藏
     */
    public boolean isShowing() {
        return container.isShown();
    }

    /**
     * 显示多窗口
     * 创建多窗口视图，加载动画，更新标签页数据
     */
    public void show() {
        // 如果multiWindow为null，说明是第一次显示
        if (multiWindow == null) {
            // The panel and the four animations are created only on the first show. hide() uses
            // the fade-out and slide-out animations, so it assumes show() has run before.
            multiWindow = new MultiWindow(context);
            multiWindow.setCallback(this);
            container.addView(multiWindow);

            // 加载动画
            slideInAnim = AnimationUtils.loadAnimation(context, R.anim.ac);
            fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.av);

            slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.ad);
            fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.aw);
        }

        // 设置夜间模式和隐私模式
        multiWindow.setNightMode(BrowserComponents.getInstance().getSearchEngines().isNightMode());
        multiWindow.setIncognitoMode(BrowserEnvironment.getInstance().getWebSettings().isIncognitoMode());

        // 添加tab
        final ArrayList<TabInfo> items = buildTabItems();
        multiWindow.setData(items);

        // 计算合适的高度
        final int height = calculateHeight(items.size());
        // The height is applied after the next layout pass. The listener removes itself first so
        // it runs only once per show.
        multiWindow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getMultiWindow(MultiWindowPresenter.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final ViewGroup.LayoutParams params = getMultiWindow(MultiWindowPresenter.this).getLayoutParams();
                params.height = height;
                getMultiWindow(MultiWindowPresenter.this).setLayoutParams(params);
            }});

        multiWindow.startAnimation(fadeInAnim);
        container.startAnimation(slideInAnim);

        // The container becomes visible last, after the data, height and animations are set.
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏多窗口
     * 播放退出动画，隐藏视图
     */
    public void hide() {
        // Calls made while the container is not shown do nothing, so hiding twice is harmless.
        if (container.isShown()) {
            multiWindow.startAnimation(fadeOutAnim);
            container.startAnimation(slideOutAnim);
            container.setVisibility(View.GONE);
            multiWindow.hideTitle();
        }
    }

    @Override
    public void onCloseClick() {
        // Despite its name, this callback opens a new tab in the current mode and then closes the
        // panel.
        tabManager.getTabCreator(tabManager.isIncognitoSelected()).createNewTabFromMenu();
        hide();
    }

    @Override
    public void onWindowRemoved(int position) {
        TabModel tabModel = tabManager.getCurrentModel();

        // 首先记住当前选中的标签页的索引
        int selected = tabModel.getSelectedIndex();

        // 移除 TabManager 中对应的 Tab
        TabModelHelper.closeTab(tabModel, position);

        // 判断当前是否都已经删除了
        if (tabModel.getCount() <= 0) {
            // When the last tab is closed, a new tab is opened and the panel hides, so the model
            // never stays empty on screen.
            tabManager.getTabCreator(tabManager.isIncognitoSelected()).createNewTabFromMenu();
            hide();
            return ;
        }
        
        // 如果删除的是当前选中的标签页，更新列表
        if (position == selected){
            // The list is rebuilt only when the removed tab was the selected one, so the current
            // flag moves to the newly selected tab.
            multiWindow.setData(buildTabItems());
        }

        // 重新调整多窗口高度
        ViewGroup.LayoutParams params = multiWindow.getLayoutParams();
        // The height is shrunk to match the smaller count, for example from 5 rows to 4 after
        // closing one of four tabs.
        params.height = calculateHeight(tabModel.getCount());
        multiWindow.setLayoutParams(params);
    }

    @Override
    public void onMenuHide() {
        // 保存状态
        tabManager.saveState();
        // 创建新标签页
        tabManager.getTabCreator(tabManager.isIncognitoSelected()).createNewTabFromMenu();
        hide();
    }

    @Override
    public void onWindowSelected(int position) {
        TabModel tabModel = tabManager.getCurrentModel();
        // Selecting a tab and then hiding the panel takes the user back to that tab.
        TabModelHelper.selectTab(tabModel, position);
        hide();
    }
}
