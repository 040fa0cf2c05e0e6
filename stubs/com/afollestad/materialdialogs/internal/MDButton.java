// Stand-in for MaterialDialogs 0.9.x (com.afollestad.materialdialogs.internal.MDButton): one of the
// dialog's action buttons, a flat text button that dims while disabled.
package com.afollestad.materialdialogs.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MDButton extends TextView {

    public MDButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setAllCaps(true);
        setClickable(true);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
