// Stand-in for MaterialDialogs 0.9.x (com.afollestad.materialdialogs.GravityEnum): horizontal
// placement of the dialog title.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    START(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL);

    final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }
}
