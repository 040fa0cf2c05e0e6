/*
 * Wraps a home view, created here as a MiniHomeView, and forwards selection, refresh, night mode,
 * delegate and destroy calls to it. It also manages an edit-mode action bar and action text that
 * are inflated on demand from two ViewStubs in the hosting Activity. setEditMode(true) inflates
 * those views on first use, colours them and slides them in. setEditMode(false) switches the home
 * view out of edit mode and animates the bars out, hiding them when their animations end. Clicking
 * either bar leaves edit mode, and release() must come last because setEditMode needs the context.
 */
package app.ui.home;

import app.browser.core.BrowserComponents;
import androidx.core.content.ContextCompat;

import com.vs.browser.ui.homeview.MiniHomeView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calnevia.mini.browser.R;

/**
 * 浏览器主页管理器
 * 
 * 负责管理主页视图和编辑模式下的操作栏
 * 提供编辑模式和日间/夜间模式切换
 */
public class HomeOverlay {
    
    /** 浏览器主页视图 */
    public final HomeView homeView;

    /**
     * 构造函数
     * @param context 上下文环境
     */
    public HomeOverlay(Context context) {
        this.context = context;
        // The home view is created once and is final, so every forwarding method below acts on
        // this same instance.
        this.homeView = new MiniHomeView(context);
    }
    
    /** 操作按钮容器 */
    public View actionBar;
    /** 操作按钮文本 */
    public TextView actionText;
    /** 标题文本 */
    public TextView titleText;

    /**
     * 选择指定的网站条目
     * @param position 要选择的条目位置
     */
    public void selectItem(int position) {
        homeView.selectItem(position);
    }

    /**
     * 释放资源，清除引用
     */
    public void release() {
        homeView.destroy();
        // After the context is cleared, setEditMode can no longer cast it to an Activity or load
        // animations, so nothing that reaches setEditMode may run after release.
        this.context = null;
    }

    /**
     * 获取主页视图的布局
     * @return 主页视图布局
     */
    public View getView() {
        return homeView.getView();
    }

    /**
     * 检查是否处于编辑模式
     * @return true表示处于编辑模式，false表示普通模式
     */
    public boolean isEditing() {
        return homeView.isEditMode();
    }

    /**
     * 退出编辑模式
     * 如果当前处于编辑模式，则关闭编辑模式，然后清除选择状态
     */
    public void exitEditMode() {
        if (isEditing()) {
            setEditMode(false);
        }
        // The selection is cleared even when the view was not in edit mode.
        homeView.clearSelection();
    }

    /**
     * 刷新整个界面
     */
    public void refresh() {
        homeView.refresh();
    }

    /**
     * 刷新网站列表
     */
    public void refreshList() {
        homeView.reloadItems();
    }

    /**
     * 设置主页视图的代理回调
     * @param delegate 代理回调对象
     */
    public void setDelegate(HomeCallback delegate) {
        this.homeView.setBrowserDelegate(delegate);
    }

    /** 上下文环境 */
    public Context context;

    /**
     * 设置日间/夜间模式
     * 将模式设置应用到主页视图
     * @param isNightMode true为夜间模式，false为日间模式
     */
    public void setNightMode(boolean isNightMode) {
        homeView.setNightMode(isNightMode);
    }

    /**
     * 设置编辑模式
     * 控制操作按钮的显示和动画效果
     * @param isEditMode true为编辑模式，false为普通模式
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            // 首次进入编辑模式时创建操作按钮和标题文本
            if (actionBar == null) {
                // A ViewStub can be inflated only once, so this block runs only while actionBar is
                // still null. The context must be an Activity whose layout holds both stubs.
                actionBar = ((ViewStub) ((Activity) context).findViewById(R.id.j2)).inflate();
                actionText = (TextView) ((ViewStub) ((Activity) context).findViewById(R.id.j3)).inflate();
                // The title is looked up inside the inflated bar, not in the Activity.
                titleText = actionBar.findViewById(R.id.title);
                // One listener serves both views, so a click on either one ends edit mode.
                final View.OnClickListener onClickListener = this::onBarClick;
                actionBar.setOnClickListener(onClickListener);
                actionText.setOnClickListener(onClickListener);
            }
            
            // 根据日间/夜间模式设置不同的背景和文本颜色
            int color;
            // The theme is read from the global search-engine setting, not from the value last
            // passed to setNightMode.
            if (BrowserComponents.getInstance().getSearchEngines().isNightMode()) {
                actionText.setBackgroundResource(R.drawable.gf);
                actionBar.setBackgroundResource(R.drawable.cl);
                color = ContextCompat.getColor(context, R.color.c8);
            } else {
                actionText.setBackgroundResource(R.drawable.ge);
                actionBar.setBackgroundResource(R.drawable.ck);
                color = ContextCompat.getColor(context, R.color.c6);
            }
            
            // 设置文本颜色
            actionText.setTextColor(color);
            titleText.setTextColor(color);
            
            // 如果操作按钮已经显示，不需要重复动画
            if (actionBar.isShown()) {
                // A repeated call while the bar is visible still updates the colours above but
                // does not replay the entrance animation.
                return;
            }
            
            // 创建显示动画
            final Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.av);
            final Animation loadAnimation2 = AnimationUtils.loadAnimation(context, R.anim.bc);
            // The views are made visible before their animations start, so the slide-in is drawn
            // instead of running on hidden views.
            actionBar.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.VISIBLE);
            actionBar.startAnimation(loadAnimation);
            actionText.startAnimation(loadAnimation2);
        } else {
            // 退出编辑模式，设置主页视图组件的编辑模式为false
            homeView.setEditMode(false);
            
            // 如果操作按钮不存在，不需要执行动画
            if (actionText == null || actionBar == null) {
                // If the bars were never inflated, there is nothing to animate out.
                return;
            }
            
            // 创建隐藏动画
            final Animation loadAnimation3 = AnimationUtils.loadAnimation(context, R.anim.aw);
            final Animation loadAnimation4 = AnimationUtils.loadAnimation(context, R.anim.bd);
            
            // 设置动画结束后隐藏操作按钮
            loadAnimation3.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // Visibility becomes GONE only when the animation ends, so the bar stays drawn
                    // while it fades out.
                    getActionBar(HomeOverlay.this).setVisibility(View.GONE);
                }
                
                public void onAnimationRepeat(Animation animation) {
                }
                
                public void onAnimationStart(Animation animation) {
                }
            });
            
            // 设置动画结束后隐藏操作文本
            loadAnimation4.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    getActionText(HomeOverlay.this).setVisibility(View.GONE);
                }
                
                public void onAnimationRepeat(Animation animation) {
                }
                
                public void onAnimationStart(Animation animation) {
                }
            });
            
            // 开始隐藏动画
            actionBar.startAnimation(loadAnimation3);
            // Calling this again before the animations end restarts them and adds another listener
            // that sets GONE.
            actionText.startAnimation(loadAnimation4);
        }
    }
    
    /**
     * 获取操作按钮容器
     * @param overlay HomeOverlay实例
     * @return 操作按钮容器视图
     */
    public static View getActionBar(final HomeOverlay overlay) {
        // The anonymous animation listeners above read the views through these static accessors.
        return overlay.actionBar;
    }

    /**
     * 获取操作按钮文本视图
     * @param overlay HomeOverlay实例
     * @return 操作按钮文本视图
     */
    public static TextView getActionText(final HomeOverlay overlay) {
        return overlay.actionText;
    }
    
    /**
     * 操作按钮点击事件处理
     * 点击任意操作按钮时退出编辑模式
     * @param view 被点击的视图
     */
    private void onBarClick(final View view) {
        // 点击操作按钮时退出编辑模式
        setEditMode(false);
    }
}
