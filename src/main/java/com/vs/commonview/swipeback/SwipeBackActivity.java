/*
 * Base activity that ties a SwipeBackHelper to the activity lifecycle. onCreate builds the helper,
 * initialises it with the isSwipeBackAllowed hook and applies the isSwipeGestureEnabled hook.
 * onPostCreate binds it, and finish hands control to it after the framework finish. Subclasses
 * override the two boolean hooks to change behaviour.
 */
package com.vs.commonview.swipeback;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.ActivityUtils;
import app.util2.SwipeBackHelper;

public class SwipeBackActivity extends AppCompatActivity {
    public Activity activity;
    public SwipeBackHelper swipeBackHelper;

    public boolean isSwipeBackAllowed() {
        return true;
    }

    /**
     * Delegates to the helper, so this and setSwipeGestureEnabled work only after onCreate has
     * assigned swipeBackHelper.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public boolean isSwipeGestureEnabled() {
        return true;
    }

    public void setSwipeGestureEnabled(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the helper acts on an activity already marked as
        // finishing.
        swipeBackHelper.finishBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.initSwipeBack(isSwipeBackAllowed());
        setSwipeGestureEnabled(isSwipeGestureEnabled());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Once the enter animation has finished, turn the window opaque again.
        if (getSwipeBackLayout().mEnable && !getSwipeBackLayout().mInLayout) {
            // The layout must be enabled and its mInLayout flag clear; mTranslucent is then reset
            // to match the opaque window.
            ActivityUtils.restoreOpaque(activity);
            getSwipeBackLayout().mTranslucent = false;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.bindSwipeBack();
    }
}
