/*
 * Offers one Handler bound to the main looper, created when the class loads, for posting, delaying
 * and cancelling main-thread work and for checking the current thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {
	
	public static final Object lock = new Object();
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void init() {
		
	}
	
	public static boolean isOnMainThread() {
		Handler handler = getMainHandler();
		// A thread with no looper gets null from myLooper, so the check returns false.
		return handler.getLooper() == Looper.myLooper();
	}
	
	public static Handler getMainHandler() {
		synchronized (lock) {
			return mainHandler;
		}
	}
	
	public static void post(Runnable runnable) {
		getMainHandler().post(runnable);
	}
	
	public static void removeCallbacks(Runnable runnable) {
		getMainHandler().removeCallbacks(runnable);
	}
	
	public static void postDelayed(Runnable runnable, long delayMillis) {
		getMainHandler().postDelayed(runnable, delayMillis);
	}
	
}
