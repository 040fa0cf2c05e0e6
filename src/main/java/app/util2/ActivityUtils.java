/*
 * Two groups of activity and view helpers. The first switches an activity's window between
 * translucent and opaque by reflectively calling hidden Activity methods, choosing the overload by
 * OS level and ignoring any reflection failure. The second answers whether a view under a screen
 * point can scroll in a direction, falling back to a caller-supplied value when the point is
 * outside the view, and finds the first visible scrollable descendant of a view group by
 * depth-first search.
 */
package app.util2;

import androidx.core.view.ViewCompat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;

public class ActivityUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTranslucent(Activity activity){
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityUtils.makeTranslucentWithOptions( activity);
        } else {
            ActivityUtils.makeTranslucent(activity);
        }
    }

    /** 通过反射调用隐藏的 convertToTranslucent，使 Activity 透明 **/
    public static void makeTranslucent( Activity activity )
    {
        try {
            // The listener parameter type is a nested class of Activity, so it is located by
            // matching its simple name among the declared nested classes; the last match wins.
            Class[] classes = Activity.class.getDeclaredClasses();
            Class transClass = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    transClass = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", transClass);
            method.setAccessible(true);
            // null is wrapped in an array so it is passed as the single listener argument rather
            // than read as an empty argument list.
            method.invoke(activity, new Object[] { null });
        }catch (Throwable e){

        }
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public static void makeTranslucentWithOptions(Activity activity) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            // The activity's current options are fetched so they can be passed along to the
            // conversion.
            Object options = getActivityOptions.invoke(activity);

            Class[] classes = Activity.class.getDeclaredClasses();
            Class transClass = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    transClass = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[] { transClass,
                    ActivityOptions.class });
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
        }catch (Throwable e){

        }
    }

    /**
     * Reverses the translucent conversion through the hidden convertFromTranslucent; any failure
     * is ignored and the window is left as it was.
     */
    public static void restoreOpaque( Activity activity )
    {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        }catch (Throwable e){

        }
    }

    /**
     * Answers for the view only when (x, y) lies inside its visible screen area; otherwise, or
     * when view is null, it returns hasNested unchanged. Direction 1 asks about scrolling toward
     * content further down.
     */
    public static boolean canScrollDownAt(View view, float x, float y, boolean hasNested) {
        if (view != null && symbolInView(view, x, y))
            return ViewCompat.canScrollVertically(view, 1);
        else
            return hasNested;
    }

    /**
     * Same pattern; direction 1 asks about content further to the right.
     */
    public static boolean canScrollRightAt(View view, float x, float y, boolean hasNested) {
        if (view != null && symbolInView(view, x, y))
            return ViewCompat.canScrollHorizontally(view, 1);
        else
            return hasNested;
    }

    /**
     * Direction -1 asks about content further to the left.
     */
    public static boolean canScrollLeftAt(View view, float x, float y, boolean hasNested) {
        if (view != null && symbolInView(view, x, y))
            return ViewCompat.canScrollHorizontally(view, -1);
        else
            return hasNested;
    }

    /**
     * Direction -1 asks about content further up, toward the top.
     */
    public static boolean canScrollUpAt(View view, float x, float y, boolean hasNested) {
        if (view != null && symbolInView(view, x, y))
            return ViewCompat.canScrollVertically(view, -1);
        else
            return hasNested;
    }

    /**
     * x and y are treated as screen coordinates, matching getGlobalVisibleRect, and truncated to
     * int, so 10.9 is tested as 10.
     */
    public static boolean symbolInView(View view, float x, float y) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) x, (int) y);
    }

    /**
     * Depth-first in child order: a visible scrollable child is returned at once, otherwise its
     * subtree is searched before the next sibling; invisible or gone children and their subtrees
     * are skipped. Returns null when nothing matches.
     */
    public static View findScrollableChild(ViewGroup vg) {
        View child ;
        for (int i = 0; i < vg.getChildCount(); i++) {
            child = vg.getChildAt(i);
            if (!(child.getVisibility() == View.VISIBLE))
                continue;

            if (isScrollable(child)) {
                return child;

            } else if(child instanceof  ViewGroup){
                child = findScrollableChild((ViewGroup) child);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Type-based check only: a ScrollView whose content fits still counts as scrollable.
     */
    public static boolean isScrollable(View v) {
        return v instanceof ScrollView
                || v instanceof NestedScrollView
                || v instanceof AbsListView
                || v instanceof RecyclerView
                || v instanceof ViewPager
                || v instanceof WebView;

    }
}
