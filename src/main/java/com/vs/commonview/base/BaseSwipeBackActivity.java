/*
 * Swipe-back counterpart of BaseActivity. It applies the same language-wrapped context, inflates
 * the layout from getLayoutId, and detaches this activity from CrashReporter on start and attaches
 * it again on stop. It also resolves day and night text colors once in onCreate for subclasses to
 * use. hideSoftKeyboard closes the input method for whichever view currently holds focus.
 */
package com.vs.commonview.base;

import app.browser.core.BrowserComponents;
import app.analytics.CrashReporter;
import app.util.LocaleUtils;
import com.calnevia.mini.browser.R;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.vs.commonview.swipeback.SwipeBackActivity;

public abstract class BaseSwipeBackActivity extends SwipeBackActivity {
    public Context appContext;
    public int textColor;
    public int textColorNight;

    public abstract int getLayoutId();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapContextWithLanguage(newBase, BrowserComponents.getInstance().
                getSearchEngines().getAppLanguage()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(getLayoutId());
        appContext = getApplicationContext();
        // Both colors are read through the application context, which is only set on the line
        // above.
        textColor = ContextCompat.getColor(appContext, R.color.default_text_color);
        textColorNight = ContextCompat.getColor(appContext, R.color.default_text_color_night);
    }

    @Override
    public void onStart() {
        super.onStart();
        CrashReporter.detachContext(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CrashReporter.attachContext(this);
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to close the keyboard for, so the call is
        // skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
