/*
 * Shows two numbered instruction lines and a close button, and widens its root layout to the
 * screen. Each line is a step number, one string resource and a second string resource in double
 * quotes. After the first global layout pass the root's minimum width becomes the screen width,
 * and the button finishes the activity.
 */
package com.vs.browser.settings.defaultbrowser;

import app.util.DensityUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevia.mini.browser.R;
import com.vs.commonview.base.BaseActivity;

public class DefaultBrowserActivity extends BaseActivity {

    public LinearLayout rootLayout;
    public TextView secondStepText;
    public TextView firstStepText;
    public Button actionButton;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public int getLayoutId() {
        return R.layout.aw;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = findViewById(R.id.u8);
        secondStepText = findViewById(R.id.fv);
        firstStepText = findViewById(R.id.fw);
        actionButton = findViewById(R.id.eo);

        // One builder serves both lines; it is emptied before the second line is written,
        // otherwise the second text would start with the first.
        StringBuilder builder = new StringBuilder();
        builder.append("1.")
                .append(getString(R.string.nn)).append(" \"")
                .append(getString(R.string.ar)).append('\"');
        firstStepText.setText(builder.toString());
        builder.delete(0, builder.length());
        builder.append("2.")
                .append(getString(R.string.no)).append(" \"")
                .append(getString(R.string.nm)).append('\"');
        secondStepText.setText(builder.toString());

        // The listener is kept in a field because the same instance must be passed when it is
        // removed in updateMinimumWidth.
        layoutListener = () -> updateMinimumWidth();
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        actionButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void updateMinimumWidth() {
        // Removing itself on the first callback makes the width update run once, not on every
        // later layout pass.
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        int width = DensityUtils.getScreenWidth(appContext);
        rootLayout.setMinimumWidth(width);
    }

    private void onCloseClick(View v) {
        finish();
    }
}
