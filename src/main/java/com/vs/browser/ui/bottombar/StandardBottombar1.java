/*
 * Standard bottom bar whose data binding only calls updateNavigationButtons with 1, leaving the
 * rest of the behaviour to BaseBottombar.
 */
package com.vs.browser.ui.bottombar;

import app.tab.Tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通模式底部栏1
 */
public class StandardBottombar1 extends BaseBottombar {
    
    public StandardBottombar1(Context context) {
        super(context);
    }
    
    public StandardBottombar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void bindData(Tab tab) {
        updateNavigationButtons(1);
    }
}
