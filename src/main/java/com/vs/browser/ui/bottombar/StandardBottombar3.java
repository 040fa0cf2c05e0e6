/*
 * Standard bottom bar that binds data solely through updateNavigationButtons(1), ignoring the tab,
 * and otherwise behaves as BaseBottombar.
 */
package com.vs.browser.ui.bottombar;

import app.tab.Tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通模式底部栏3
 */
public class StandardBottombar3 extends BaseBottombar {
    
    public StandardBottombar3(Context context) {
        super(context);
    }
    
    public StandardBottombar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void bindData(Tab tab) {
        updateNavigationButtons(1);
    }
}
