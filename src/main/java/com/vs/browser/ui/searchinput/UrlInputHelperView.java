/*
 * Builds a horizontal row of five buttons inflated from one layout. The constructor inflates the
 * layout into this view, binds the buttons and then adjusts the last button's text by locale.
 * applyTheme recolors the row and every button, and setOnClickListener sends clicks from all five
 * buttons to one shared listener.
 */
package com.vs.browser.ui.searchinput;

import app.util.LocaleUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnevia.mini.browser.R;

/**
 * 地址栏输入助手视图
 */
public class UrlInputHelperView extends LinearLayout {
    
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button cnDomainButton;
    
    public UrlInputHelperView(Context context) {
        this(context, null);
    }
    
    public UrlInputHelperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public UrlInputHelperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // With this view as root and a two-argument inflate, the layout's children are attached
        // directly to this LinearLayout, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.ia, this);
        
        // 绑定控件
        firstButton = findViewById(R.id.a1u);
        secondButton = findViewById(R.id.a1v);
        thirdButton = findViewById(R.id.a1w);
        fourthButton = findViewById(R.id.a1x);
        cnDomainButton = findViewById(R.id.a1y);
        
        // 根据地区刷新按钮显示
        refreshDomainSuffix();
    }
    
    /**
     * 根据地区刷新域名后缀按钮
     */
    public final void refreshDomainSuffix() {
        boolean inChinaMainland = LocaleUtils.isChinaMainland(getContext());
        // The text changes to ".cn" only outside mainland China; otherwise it keeps whatever the
        // layout sets. A later call does not restore the layout text once it has been replaced.
        if (!inChinaMainland) {
            cnDomainButton.setText(".cn");
        }
    }
    
    /**
     * 根据主题设置视图样式
     *
     * @param nightMode 是否夜间模式
     * @param textColor 文本颜色
     */
    public void applyTheme(boolean nightMode, int textColor) {
        // 设置背景色
        setBackgroundResource(nightMode ? R.color.hp : R.color.c0);
        
        // 设置按钮文本颜色
        firstButton.setTextColor(textColor);
        secondButton.setTextColor(textColor);
        thirdButton.setTextColor(textColor);
        fourthButton.setTextColor(textColor);
        cnDomainButton.setTextColor(textColor);
    }
    
    /**
     * 设置按钮点击监听器
     * @param listener 点击监听器
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes to the five buttons instead of this container, and super is not
        // called, so taps on the row outside the buttons reach no listener set here.
        firstButton.setOnClickListener(listener);
        secondButton.setOnClickListener(listener);
        thirdButton.setOnClickListener(listener);
        fourthButton.setOnClickListener(listener);
        cnDomainButton.setOnClickListener(listener);
    }
}
