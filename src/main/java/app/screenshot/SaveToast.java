/*
 * Provides an inline notice view with an underlined save link; tapping it asks the owning
 * ImageOpener to open the image and hides the notice. The view starts visible once inflated, and
 * show makes it visible again and schedules it to hide after five seconds.
 */
package app.screenshot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnevia.mini.browser.R;

/**
 * 保存提示Toast
 */
public class SaveToast implements View.OnClickListener {
    public ImageOpener callback;
    public View toastView = null;
    public TextView saveButton;

    public SaveToast(Activity context, ImageOpener cb) {
        callback = cb;
        inflate(context);
    }

    public View getView() {
        return toastView;
    }

    public final void inflate(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its final layout params are the ones ImageOpener supplies
        // when it adds the view.
        toastView = inflater.inflate(R.layout.scrawl_save_toast, null);
        saveButton = toastView.findViewById(R.id.save_btn);
        // setFlags replaces every paint flag with underline alone, clearing any others already set
        // on the paint.
        saveButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        saveButton.setTextColor(0xff408ffa);
        saveButton.setOnClickListener(this);
        toastView.setVisibility(View.VISIBLE);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs SaveToast, so the
     * object must be created on a thread with a looper, such as the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            getView().setVisibility(View.GONE);
        }
    };

    public void show() {
        toastView.setVisibility(View.VISIBLE);
        // Earlier posts are not removed, so calling show twice within five seconds hides the view
        // at the first deadline.
        handler.postDelayed(hideRunnable, 5000);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            callback.openImage();
            toastView.setVisibility(View.GONE);
        }
    }
}
