/*
 * Shows a full-width panel listing open tabs in a vertical list, with close, incognito and
 * title-toggle controls, and passes user actions on to a Callback2. The constructor inflates the
 * layout and calls bindViews first, because bindClickListeners and setupRecyclerView read the view
 * fields it fills. Tapping an item's close child removes that row from the adapter and then
 * reports the index. A swipe only reports the position, and a plain tap reports a selection. The
 * night-mode flag is stored here and passed to the adapter, and setIncognitoMode reads it to pick
 * the normal incognito icon.
 */
package com.vs.browser.ui.multiwindow;

import app.ui.tabs.ItemSwipeCallback;
import app.ui.tabs.TabInfo;
import app.util.DensityUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.calnevia.mini.browser.R;

import java.util.ArrayList;

public class MultiWindow extends RelativeLayout implements View.OnClickListener {

    public final Context context;

    /**
     * These view references are null until bindViews runs in the constructor.
     */
    public View toggleButton;
    public ImageView iconView;
    public TextView titleView;
    public ImageView closeButton;
    public ImageButton incognitoButton;
    public RecyclerView recyclerView;
    public MultiWindowAdapter adapter;
    /**
     * Holds the last value given to setNightMode, so setIncognitoMode can choose the matching
     * non-incognito icon.
     */
    public boolean nightMode;

    /**
     * The click and swipe handlers call this without a null check, so setCallback must run before
     * the panel gets any input.
     */
    public Callback2 callback;

    public MultiWindow(Context context) {
        this(context, null);
    }

    public MultiWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: inflation must come before findViewById in bindViews, and both listener
     * setup steps depend on the bound fields.
     */
    public MultiWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.i1, this);
        setBackgroundResource(R.color.ja);
        bindViews();
        bindClickListeners();
        setupRecyclerView();
        // Width is set once the first layout pass is done.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener right away makes the width change run once, so later
                // layout passes don't set the params again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The cast assumes the parent is a RelativeLayout; any other parent's params would
                // throw ClassCastException here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.width = DensityUtils.getScreenWidth(context);
                MultiWindow.this.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Wires the list for taps, close-button child taps and swipes, and sends each one to the
     * callback by adapter position.
     */
    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        adapter = new MultiWindowAdapter(context, R.layout.dl);
        recyclerView.setAdapter(adapter);

        // The only child view the adapter registers is the row's close button. The row is removed
        // first, so the index passed on is its position before removal. If remove throws, the
        // callback is skipped and the error is only logged.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            try {
                adapter.remove(i);
                callback.onWindowRemoved(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Passes the tapped row's position to the callback unchanged.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> callback.onWindowSelected(i));

        // The ItemTouchHelper drives the swipe gesture over the adapter, and enableSwipeItem turns
        // on the adapter's side of swiping; both are needed for onItemSwiped to fire.
        ItemSwipeCallback swipeCallback = new ItemSwipeCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        adapter.enableSwipeItem();
        adapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            // Unlike the close-button path, this handler does not call adapter.remove itself; it
            // only forwards the swiped position.
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                callback.onWindowRemoved(pos);
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        });
    }

    public final void bindViews() {
        toggleButton = findViewById(R.id.sq);
        iconView = findViewById(R.id.sp);
        titleView = findViewById(R.id.sr);
        closeButton = findViewById(R.id.sl);
        incognitoButton = findViewById(R.id.sx);
        recyclerView = findViewById(android.R.id.list);
    }

    public final void bindClickListeners() {
        toggleButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        incognitoButton.setOnClickListener(this);
    }

    public void hideTitle() {
        titleView.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by reference against the three bound controls; clicks from any
        // other view are ignored.
        if (view == closeButton) {
            callback.onCloseClick();
        } else if (view == incognitoButton) {
            callback.onIncognitoClick();
        } else if (view == toggleButton) {
            // isShown is false if the title or any ancestor is not visible. A shown title is
            // hidden after notifying onMenuHide, while revealing it animates in without any
            // callback.
            if (titleView.isShown()) {

                callback.onMenuHide();

                titleView.setVisibility(GONE);
            } else {

                Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.a_);
                titleView.startAnimation(hyperspaceJump);
                titleView.setVisibility(VISIBLE);
            }
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * setNightMode also resets this icon to a non-incognito image. Call this after setNightMode so
     * the incognito icon is not overwritten.
     */
    public void setIncognitoMode(boolean incognito) {
        if (incognito) {
            incognitoButton.setImageResource(R.mipmap.d8);
        } else {
            if (nightMode) {
                incognitoButton.setImageResource(R.mipmap.d7);
            } else {
                incognitoButton.setImageResource(R.mipmap.d6);
            }
        }
    }

    /**
     * Replaces the whole list in the adapter; positions in later callbacks index into this list.
     */
    public void setData(ArrayList<TabInfo> data) {
        adapter.setNewData(data);
    }

    /**
     * Re-themes the panel chrome and passes the flag to the adapter. The adapter only uses it when
     * binding, so existing rows change only when they are rebound.
     */
    public void setNightMode(boolean night) {
        nightMode = night;
        if (night) {
            setBackgroundResource(R.color.at);
            toggleButton.setBackgroundResource(R.drawable.ff);
            incognitoButton.setBackgroundResource(R.drawable.ff);
            iconView.setImageResource(R.mipmap.b0);
            incognitoButton.setImageResource(R.mipmap.d7);
            closeButton.setImageResource(R.mipmap.ao);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.c8));
        } else {
            setBackgroundResource(R.color.ja);
            toggleButton.setBackgroundResource(R.drawable.fe);
            incognitoButton.setBackgroundResource(R.drawable.fe);
            iconView.setImageResource(R.mipmap.az);
            incognitoButton.setImageResource(R.mipmap.d6);
            closeButton.setImageResource(R.mipmap.ap);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.c6));
        }
        adapter.setNightMode(night);
    }

    /**
     * Every int argument is an adapter position in the list given to setData.
     */
    public interface Callback2 {
        void onCloseClick();

        void onIncognitoClick();

        void onWindowRemoved(int i);

        void onMenuHide();

        void onWindowSelected(int i);
    }
}
