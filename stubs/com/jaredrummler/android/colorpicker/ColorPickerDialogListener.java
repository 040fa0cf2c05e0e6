// Stand-in for the colour picker library com.jaredrummler:colorpicker (not served at a version
// built on this project's androidx): the listener of ColorPickerDialog.
package com.jaredrummler.android.colorpicker;

public interface ColorPickerDialogListener {
    void onColorSelected(int dialogId, int color);

    void onDialogDismissed(int dialogId);
}
