/*
 * Sets an activity up for swipe-to-go-back: initSwipeBack clears the window and decor backgrounds
 * and creates a SwipeBackLayout, and bindSwipeBack then attaches it to the activity, so
 * initSwipeBack must run first or bindSwipeBack dereferences a null layout.
 */
package app.util2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.vs.commonview.swipeback.SwipeBackLayout;

public class SwipeBackHelper
{
    public SwipeBackLayout swipeBackLayout;
    public Activity activity;

    public SwipeBackHelper(Activity activity){
        this.activity = activity;
    }

    public void finishBack()
    {
        // Does nothing if initSwipeBack has not been called yet.
        if( null != swipeBackLayout )
            swipeBackLayout.finishBack();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void initSwipeBack( boolean enableGesture )
    {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        //SwipeBack
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.enableGesture = enableGesture;
    }

    public void bindSwipeBack()
    {
        swipeBackLayout.attachToActivity(activity);
        swipeBackLayout.initLayout();
    }

}
