package com.vs.commonview.swipeback;

import app.util2.ActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Holds an activity's content. Dragging it from the left edge slides it to the right; let go past
 * a third of the width (or flung right) it leaves and the activity finishes, otherwise it slides
 * back. While it moves, the window is made translucent so the activity below shows.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Whether the activity allows swipe-back at all; set before initLayout.
     */
    public boolean enableGesture = true;
    /**
     * Turned on and off by the activity at run time through setEnableGesture.
     */
    public boolean mEnable = true;
    /**
     * True while a drag or the settle after it moves the content.
     */
    public boolean mInLayout;
    public boolean mTranslucent;

    public Activity activity;
    public View contentView;
    public ViewDragHelper dragHelper;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Moves the window's content into this layout, and this layout into the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        contentView = decor.getChildAt(0);
        decor.removeView(contentView);
        addView(contentView);
        decor.addView(this);
    }

    public void initLayout() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Runs after the activity's finish: a content already swiped away needs no exit animation.
     */
    public void finishBack() {
        if (activity != null && contentView != null && contentView.getLeft() > 0) {
            activity.overridePendingTransition(0, 0);
        }
    }

    public final boolean isSwipeEnabled() {
        return enableGesture && mEnable && dragHelper != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled()) return super.onInterceptTouchEvent(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled()) return super.onTouchEvent(ev);
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            mInLayout = true;
            if (!mTranslucent) {
                ActivityUtils.setTranslucent(activity);
                mTranslucent = true;
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean leave = xvel > 0 || releasedChild.getLeft() > getWidth() / 3;
            dragHelper.settleCapturedViewAt(leave ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (left >= getWidth() && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                mInLayout = false;
                if (mTranslucent && contentView.getLeft() == 0) {
                    ActivityUtils.restoreOpaque(activity);
                    mTranslucent = false;
                }
            }
        }
    }
}
