/*
 * A mock search bar for the theme preview. The constructor inflates its layout into this
 * RelativeLayout and looks up the container, icon and text views, and setTheme switches the icon
 * and text color between a night set and a day set.
 */
package com.vs.browser.settings.theme;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevia.mini.browser.R;

public class PreviewSearchBar extends RelativeLayout {
    public View container;
    public ImageButton searchIcon;
    public TextView searchText;

    public PreviewSearchBar(Context context) {
        this(context, null);
    }

    public PreviewSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's views directly to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.gq, this);

        container = findViewById(R.id.a2o);
        searchIcon = findViewById(R.id.tm);
        searchText = findViewById(R.id.a2j);
    }

    public void setTheme(boolean nightMode) {
        if (nightMode) {
            // Both branches give the container the same background, so only the icon image and the
            // text color change with nightMode.
            container.setBackgroundResource(R.drawable.c9);
            searchIcon.setImageResource(R.mipmap.b7);
            searchText.setTextColor(ContextCompat.getColor(getContext(), R.color.ja));
        } else {
            container.setBackgroundResource(R.drawable.c9);
            searchIcon.setImageResource(R.mipmap.b5);
            searchText.setTextColor(ContextCompat.getColor(getContext(), R.color.aj));
        }
    }

}
