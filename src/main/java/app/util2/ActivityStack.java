/*
 * Tracks live activities in creation order by acting as application lifecycle callbacks: each
 * created activity is pushed and each destroyed one removed wherever it sits. getPreviousActivity
 * reads the entry just below the top, which is the activity created before the newest one still
 * alive.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

public class ActivityStack implements Application.ActivityLifecycleCallbacks
{
    public Stack<Activity> stack;

    public static ActivityStack instance;

    /**
     * Lazily creates the shared instance; it only receives events once registered with the
     * Application, which this class does not do itself.
     */
    public static ActivityStack getInstance() {

        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public ActivityStack(){
        stack = new Stack<>();
    }

    public Activity getPreviousActivity() {
        // Needs at least two entries: with [A, B, C] it returns B, and with a single activity it
        // returns null.
        if( stack.size() >= 2 )
            return stack.get(stack.size()-2);
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes from any position, so activities finished out of order leave no stale entries.
        stack.remove(activity);
    }
}
