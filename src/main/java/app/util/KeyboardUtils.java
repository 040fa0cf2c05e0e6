/*
 * Hides or shows the soft keyboard for a view through InputMethodManager. showKeyboard retries on
 * the calling thread's looper when the manager throws for the view, up to a bounded number of
 * attempts.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicInteger;

public class KeyboardUtils {
    public static boolean hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns whether the manager reports that the keyboard was hidden; a null view gives
            // false.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        return false;
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            // Handler() binds to the current thread's Looper, so showKeyboard must be called from
            // a thread that has one, normally the main thread.
            final Handler handler = new Handler();

            final AtomicInteger counter = new AtomicInteger();
            Runnable showKeyboardTask = new Runnable() {
                @Override
                public void run() {
                    Context context = view.getContext();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    try {
                        imm.showSoftInput(view, 0);
                    } catch (IllegalArgumentException e) {
                        // The first attempt runs at once. Each IllegalArgumentException bumps the
                        // counter and reposts after 100 ms while the counter is at most 10, giving
                        // up to 11 attempts over about one second. Failures after that are dropped
                        // silently.
                        counter.incrementAndGet();
                        if (counter.get() <= 10) {
                            handler.postDelayed(this, 100);
                        }
                    }
                }
            };
            showKeyboardTask.run();
        }
    }
}
