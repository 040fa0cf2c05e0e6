/*
 * Shows a bottom menu panel with a five-column grid of filter items and three fixed icons above
 * it. The grid items and the icons both report a view id to one MenuItemListener. Items are built
 * from parallel static arrays, indexed by position, together with a string array of titles. After
 * the first layout pass the panel is set to screen width and 230dp high, with 8dp bottom and side
 * margins. applyOptions passes state flags to the grid adapter and re-themes the panel chrome.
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

public class PopupMenu extends RelativeLayout implements View.OnClickListener {

    /**
     * lightIcons, darkIcons and itemIds are parallel: index i in each describes the same item.
     * populateMenu loops over the title array, so that array must hold at most ten entries or
     * indexing here throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] lightIcons = {
            R.mipmap.bl,
            R.mipmap.bw,
            R.drawable.ft,
            R.mipmap.bf,
            R.mipmap.cy,
            R.drawable.fj,
            R.drawable.fr,
            R.drawable.fv,
            R.drawable.g1,
            R.drawable.fx,
    };
    public static final int[] darkIcons = {
            R.mipmap.bm,
            R.mipmap.bx,
            R.drawable.fu,
            R.mipmap.bg,
            R.mipmap.cz,
            R.drawable.fk,
            R.drawable.fs,
            R.drawable.fw,
            R.drawable.g2,
            R.drawable.fy,
    };

    /**
     * The ids passed to the listener when a grid item is chosen, in the same order as the titles.
     */
    public static final int[] itemIds = {
            R.id.sm,
            R.id.su,
            R.id.t0,
            R.id.sj,
            R.id.sy,
            R.id.sk,
            R.id.sz,
            R.id.t3,
            R.id.t4,
            R.id.t8
    };

    public Context context;
    public RecyclerView recyclerView;
    public ImageView iconFirst, iconSecond, iconThird;
    public View divider;
    public FilterAdapter adapter;
    /**
     * This may be null; onClick checks it before use.
     */
    public MenuItemListener itemClickListener;

    public PopupMenu(Context context) {
        this(context, null);
    }

    public PopupMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindViews must run before bindClickListeners and populateMenu, which use its fields.
     * populateMenu creates the adapter, so setOnItemClickListener and applyOptions can only be
     * used after construction.
     */
    public PopupMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.i2, this);
        bindViews();
        bindClickListeners();

        populateMenu();

        // Size and margins are set once the first layout pass is done.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away so the size and margins are applied once rather than on every
                // layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int margin8 = DensityUtils.dpToPx(context, 8.0F);
                // The cast requires a RelativeLayout parent; other parents would throw
                // ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.width = DensityUtils.getScreenWidth(context);
                layoutParams.height = DensityUtils.dpToPx(context, 230.0F);

                layoutParams.bottomMargin = margin8;
                layoutParams.leftMargin = margin8;
                layoutParams.rightMargin = margin8;
                PopupMenu.this.setLayoutParams(layoutParams);
            }
        });
    }

    public final void bindClickListeners() {
        iconFirst.setOnClickListener(this);
        iconSecond.setOnClickListener(this);
        iconThird.setOnClickListener(this);
    }

    /**
     * Builds one FilterItem per title, pairing it with the id and both icons at the same index.
     */
    public final void populateMenu() {
        final String[] itemTitles = context.getResources().getStringArray(R.array.i);
        final ArrayList<FilterItem> filters = new ArrayList<>(10);
        for (int i = 0, len = itemTitles.length; i < len; i++) {
            filters.add(new FilterItem(itemIds[i], itemTitles[i], lightIcons[i], darkIcons[i]));
        }
        // With five spans, ten items fill two rows of five.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setHasFixedSize(true);
        adapter = new FilterAdapter(context, filters);
        recyclerView.setAdapter(adapter);
    }

    public final void bindViews() {
        iconFirst = findViewById(R.id.t7);
        iconSecond = findViewById(R.id.so);
        iconThird = findViewById(R.id.sv);
        divider = findViewById(R.id.i7);
        recyclerView = findViewById(android.R.id.list);
    }

    /**
     * Only the three fixed icons are registered here; grid items reach the same listener through
     * the adapter.
     */
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view.getId());
        }
    }

    /**
     * The night flag goes to the adapter for the grid items and to setNightMode for the panel's
     * own background, icons and divider.
     */
    public void applyOptions(boolean ref, boolean night, boolean st, boolean sx, boolean sw, boolean fav) {
        adapter.setState(ref, night, st, sx, sw, fav);
        setNightMode(night);
    }

    /**
     * Keeps the listener for the fixed icons and hands the same listener to the adapter for grid
     * items.
     */
    public void setOnItemClickListener(MenuItemListener listener) {
        itemClickListener = listener;
        adapter.setListener(listener);
    }

    /**
     * Only themes the panel's own views; the grid items' night state comes from applyOptions
     * through the adapter.
     */
    public void setNightMode(boolean night) {
        if (night) {
            setBackgroundResource(R.drawable.cf);
            iconFirst.setImageResource(R.mipmap.cj);
            iconSecond.setImageResource(R.mipmap.bq);
            iconThird.setImageResource(R.mipmap.bz);
            divider.setBackgroundResource(R.color.ay);
        } else {
            setBackgroundResource(R.drawable.ce);
            divider.setBackgroundResource(R.color.jg);
            iconFirst.setImageResource(R.mipmap.ci);
            iconSecond.setImageResource(R.mipmap.bp);
            iconThird.setImageResource(R.mipmap.by);
            divider.setBackgroundResource(R.color.jg);
        }
    }
}
