/*
 * Shows a caller-supplied view in a new Dialog pinned to the bottom of the screen, as wide as the
 * screen's shorter side and as tall as its content. Fields such as animationStyle and
 * canceledOnTouchOutside are read only inside show(), so they must be set before it; each show()
 * creates a fresh Dialog and replaces the previous reference.
 */
package app.dialog;


import com.calnevia.mini.browser.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

public class BottomPopupDialog
{
    public Context context;
    public View contentView;
    public Dialog dialog;

    public int theme;
    public int animationStyle = R.style.BottomToTopAnimDefault;
    public boolean canceledOnTouchOutside = true;

    public BottomPopupDialog(Context context, @StyleRes int theme, View contentView)
    {
        this.theme = theme;
        this.context = context;
        this.contentView = contentView;
    }

    public static int getMinScreenSize(Context context)
    {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // Shorter of the two display dimensions, e.g. 1080 for a 1080x2340 screen, so the width is
        // the same in portrait and landscape.
        return metric.heightPixels>metric.widthPixels?metric.widthPixels:metric.heightPixels;
    }

    public void dismiss()
    {
        if( null != dialog )
            dialog.dismiss();
    }

    /**
     * The listener is attached only while a dialog exists and is showing; calling this before
     * show() leaves it unattached.
     */
    public void setOnDismissListener( DialogInterface.OnDismissListener onDismiss )
    {
        if( null != dialog && dialog.isShowing() )
            dialog.setOnDismissListener(onDismiss);
    }

    public void show()
    {
        dialog = new Dialog(context, theme);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // A view can have only one parent, so it is detached from any earlier container, such as a
        // previous dialog, before being set again.
        if( contentView.getParent() instanceof ViewGroup )
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(animationStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getMinScreenSize(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // Any exception from showing the window is printed and swallowed, leaving dialog set but
        // not visible.
        try
        { dialog.show(); }
        catch(Exception e)
        { e.printStackTrace(); }
    }
}
