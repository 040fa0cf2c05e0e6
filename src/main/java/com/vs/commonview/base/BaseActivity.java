/*
 * Base for activities whose subclass names the layout that onCreate inflates. The base context is
 * wrapped with the app language from the search engine settings, and CrashReporter detaches this
 * activity on start and attaches it on stop.
 */
package com.vs.commonview.base;

import app.browser.core.BrowserComponents;
import app.analytics.CrashReporter;
import app.util.LocaleUtils;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public Context appContext;

    public abstract int getLayoutId();

    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so resources loaded later already use the chosen
        // language.
        super.attachBaseContext(LocaleUtils.wrapContextWithLanguage(newBase, BrowserComponents.getInstance().
                getSearchEngines().getAppLanguage()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId must already return a valid layout while onCreate runs.
        super.setContentView(getLayoutId());
        appContext = getApplicationContext();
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
}
