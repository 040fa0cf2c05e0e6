package app.ui.home;

import android.view.View;

/**
 * 主页视图接口
 * 定义主页视图可以实现的各种方法
 * 包括视图的获取、编辑模式的控制、主题设置和刷新操作
 */
public interface HomeView {
    
    /**
     * 获取视图实例
     * @return 主页视图的根组件
     */
    View getView();

    /**
     * 设置编辑模式
     * @param isEditing 是否开启编辑模式
     */
    void setEditMode(boolean isEditing);

    /**
     * 检查是否处于编辑模式
     * @return true表示处于编辑模式，false表示普通模式
     */
    boolean isEditMode();

    /**
     * 设置主题模式
     * @param isNightMode true表示夜间模式，false表示日间模式
     */
    void setNightMode(boolean isNightMode);

    /**
     * 设置浏览器交互代理
     * @param browserDelegate 浏览器交互代理实例
     */
    void setBrowserDelegate(HomeCallback browserDelegate);

    /**
     * 刷新整个主页
     */
    void refresh();

    /**
     * 重新加载列表项
     */
    void reloadItems();

    /**
     * 选择指定索引的列表项
     * @param index 要选择的列表项索引
     */
    void selectItem(int index);

    /**
     * 清除选择状态
     */
    void clearSelection();

    /**
     * 销毁主页视图
     */
    void destroy();
}
