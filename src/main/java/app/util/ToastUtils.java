/*
 * Shows toasts while swallowing every exception. On API 25 only, it uses reflection to swap the
 * toast's private mTN.mHandler for a SafeToastHandler, which forwards messages to the original
 * handler and drops any exception raised while dispatching. The looked-up fields are cached in
 * static fields after the first successful lookup.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {

	public static class SafeToastHandler extends Handler {
		
		public Handler target;

		public SafeToastHandler(Handler target) {
			// The no-argument Handler constructor binds to the calling thread's looper and throws
			// on a thread without one; replaceToastHandler catches that.
			super();
			this.target = target;
		}

		@Override
		public void dispatchMessage(Message msg) {
			try {
				// Messages that carry a Runnable run inside this try block; all others reach
				// handleMessage, which forwards them to the original handler.
				super.dispatchMessage(msg);
			} catch (Exception e) {
			}
		}

		@Override
		public void handleMessage(Message msg) {
			target.handleMessage(msg);
		}

	}
	
	/**
	 * Set by initReflection. While either field is null, replaceToastHandler fails inside its try
	 * block and leaves the toast unchanged.
	 */
	public static Field tnField;
	public static Field handlerField; 
	
	// Wraps the toast's internal handler so exceptions thrown while dispatching are swallowed
	public static void replaceToastHandler(Toast toast) {
		try {
			initReflection();
            Object mTN = tnField.get(toast);
            Handler mHandler = (Handler) handlerField.get(mTN);
            handlerField.set(mTN, new SafeToastHandler(mHandler));
		} catch (Exception ex) {
		}
	}
	
	public static void initReflection() {
        // If only the second lookup failed, the next call retries both.
        if (tnField == null || handlerField == null) {
    		try {
    			tnField = Toast.class.getDeclaredField("mTN");
    			tnField.setAccessible(true);
    			handlerField = tnField.getType().getDeclaredField("mHandler");
    			handlerField.setAccessible(true);
    		} catch (Exception ex) {
    		}
        }
	}

	public static void showToast(Context context, int resourceId, int duration) {
		try {
			Toast toast;
			// API 25 keeps the caller's context and wraps the handler; other versions use the
			// application context without wrapping.
			if (Build.VERSION.SDK_INT == 25) {
				toast = Toast.makeText(context, resourceId, duration);
				replaceToastHandler(toast);
			} else {
				toast = Toast.makeText(context.getApplicationContext(), resourceId, duration);
			}
			toast.show();
		} catch (Exception ex) {
		}
	}

	public static void showText(Context context, CharSequence text, int duration) {
		try {
			Toast toast;
			if (Build.VERSION.SDK_INT == 25) {
				toast = Toast.makeText(context, text, duration);
				replaceToastHandler(toast);
			} else {
				toast = Toast.makeText(context.getApplicationContext(), text, duration);
			}
			toast.show();
		} catch (Exception ex) {
		}
	}

}
