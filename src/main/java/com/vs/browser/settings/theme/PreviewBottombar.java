/*
 * A horizontal mock of the browser's bottom bar used in the theme preview. Every constructor
 * funnels into the three-argument one, which inflates the layout into this view and then looks up
 * its four buttons, divider and bar view. setTheme then swaps the button icons and the bar
 * background between two fixed sets of resources. It relies on the constructor having run, since
 * the fields stay null until initViews fills them.
 */
package com.vs.browser.settings.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevia.mini.browser.R;

public class PreviewBottombar extends LinearLayout {
    public ImageButton firstButton, secondButton, thirdButton, fourthButton;
    public View divider;
    public TextView barView;

    public PreviewBottombar(Context context) {
        this(context, null);
    }

    public PreviewBottombar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBottombar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.gp, this);
        // Lookup has to follow inflation; before it, findViewById finds none of these ids and
        // every field stays null.
        initViews();
    }

    public final void initViews() {
        firstButton = findViewById(R.id.qq);
        secondButton = findViewById(R.id.qr);
        thirdButton = findViewById(R.id.qt);
        fourthButton = findViewById(R.id.qs);
        divider = findViewById(R.id.qu);
        barView = findViewById(R.id.qv);
    }

    public void setTheme(boolean nightMode) {
        if (nightMode) {
            firstButton.setImageResource(R.mipmap.di);
            secondButton.setImageResource(R.mipmap.dk);
            thirdButton.setImageResource(R.mipmap.dw);
            fourthButton.setImageResource(R.mipmap.ds);
            barView.setBackgroundResource(R.mipmap.dc);
        } else {
            firstButton.setImageResource(R.drawable.er);
            secondButton.setImageResource(R.drawable.et);
            thirdButton.setImageResource(R.drawable.ex);
            fourthButton.setImageResource(R.drawable.ev);
            barView.setBackgroundResource(R.drawable.ez);
        }
    }

}
