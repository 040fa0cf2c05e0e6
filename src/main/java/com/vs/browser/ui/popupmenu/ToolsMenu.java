/*
 * Works like the popup menu but with a different ten-item grid and a single fixed icon. Grid items
 * and the icon both report a view id to one MenuItemListener. Here the grid layout manager is set
 * in bindViews, and populateMenu only attaches the adapter. After the first layout pass the panel
 * is set to screen width and 230dp high, with 8dp bottom and side margins.
 */
package com.vs.browser.ui.popupmenu;

import app.browser.ui.menu.FilterAdapter;
import app.browser.ui.menu.FilterItem;
import app.browser.ui.menu.MenuItemListener;
import app.util.DensityUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mini.browser.R;

import java.util.ArrayList;

public class ToolsMenu extends RelativeLayout implements View.OnClickListener {

    /**
     * lightIcons, darkIcons and itemIds are parallel and indexed by the position of the title in
     * the string array. That array must not have more than ten entries, or populateMenu indexes
     * past the end.
     */
    public static final int[] lightIcons = {
            R.drawable.fz,
            R.drawable.fl,
            R.drawable.g3,
            R.mipmap.ca,
            R.drawable.g1,
            R.mipmap.cg,
            R.drawable.fp,
            R.drawable.fn,
            R.mipmap.d4,
            R.mipmap.bn
    };

    public static final int[] darkIcons = {
            R.drawable.g0,
            R.drawable.fm,
            R.drawable.g4,
            R.mipmap.cb,
            R.drawable.g2,
            R.mipmap.ch,
            R.drawable.fq,
            R.drawable.fo,
            R.mipmap.d5,
            R.mipmap.bo
    };

    /**
     * The ids sent to the listener for each grid item, in title order.
     */
    public static final int[] itemIds = {
            R.id.t1,
            R.id.st,
            R.id.t_,
            R.id.t2,
            R.id.t5,
            R.id.t6,
            R.id.sx,
            R.id.sw,
            R.id.ta,
            R.id.sn
    };

    public Context context;
    public RecyclerView recyclerView;
    public ImageView iconView;
    public View divider;
    public FilterAdapter adapter;
    /**
     * This may be null; onClick checks it before use.
     */
    public MenuItemListener itemClickListener;

    public ToolsMenu(Context context) {
        this(context, null);
    }

    public ToolsMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is assigned before bindViews, which needs it to build the GridLayoutManager.
     * populateMenu then creates the adapter that setOnItemClickListener and applyOptions use.
     */
    public ToolsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.i_, this);
        bindViews();
        bindClickListeners();

        populateMenu();

        // Size and margins are set once the first layout pass is done.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away so the size and margins are applied once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int margin8 = DensityUtils.dpToPx(context, 8.0F);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.width = DensityUtils.getScreenWidth(context);
                layoutParams.height = DensityUtils.dpToPx(context, 230.0F);

                layoutParams.bottomMargin = margin8;
                layoutParams.leftMargin = margin8;
                layoutParams.rightMargin = margin8;
                ToolsMenu.this.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Only the single fixed icon gets this click listener; grid clicks go through the adapter.
     */
    public final void bindClickListeners() {
        iconView.setOnClickListener(this);
    }

    /**
     * Builds one FilterItem per title from the matching entry in each parallel array, then
     * attaches the adapter to the grid already set up in bindViews.
     */
    public final void populateMenu() {
        final String[] itemTitles = context.getResources().getStringArray(R.array.p);
        final ArrayList<FilterItem> filters = new ArrayList<>(10);
        for (int i = 0, len = itemTitles.length; i < len; i++) {
            filters.add(new FilterItem(itemIds[i], itemTitles[i], lightIcons[i], darkIcons[i]));
        }
        adapter = new FilterAdapter(context, filters);
        recyclerView.setAdapter(adapter);
    }

    public final void bindViews() {
        iconView = findViewById(R.id.so);
        divider = findViewById(R.id.i7);
        recyclerView = findViewById(android.R.id.list);
        // Five spans place ten items in two rows of five.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
    }

    /**
     * The night flag themes the grid through the adapter and the panel chrome through
     * setNightMode.
     */
    public void applyOptions(boolean ref, boolean night, boolean st, boolean sx, boolean sw, boolean fav) {
        adapter.setState(ref, night, st, sx, sw, fav);
        setNightMode(night);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view.getId());
        }
    }

    /**
     * The same listener serves the fixed icon here and the grid items through the adapter.
     */
    public void setOnItemClickListener(MenuItemListener listener) {
        itemClickListener = listener;
        adapter.setListener(listener);
    }

    /**
     * Themes only the background, icon and divider; the grid items follow the adapter's state set
     * by applyOptions.
     */
    public void setNightMode(boolean night) {
        if (night) {
            setBackgroundResource(R.drawable.cf);
            iconView.setImageResource(R.mipmap.bq);
            divider.setBackgroundResource(R.color.ay);
        } else {
            setBackgroundResource(R.drawable.ce);
            iconView.setImageResource(R.mipmap.bp);
            divider.setBackgroundResource(R.color.jg);
        }
    }
}
