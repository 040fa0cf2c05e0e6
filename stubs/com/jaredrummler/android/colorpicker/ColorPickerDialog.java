// Stand-in for the colour picker library com.jaredrummler:colorpicker (not served at a version
// built on this project's androidx): a dialog of preset colour swatches, the given colour first.
// Tapping one reports it to the listener and closes the dialog; closing always reports the dismiss.
package com.jaredrummler.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.fragment.app.DialogFragment;

/**
 * Lays the given colour and the twelve presets out four to a row as 48 dp squares, and passes
 * dialogId with both listener calls. The Builder writes its settings straight into public fields
 * of one instance rather than into fragment arguments, so create() hands back that same dialog
 * every time.
 */
public class ColorPickerDialog extends DialogFragment {
    public static final int[] PRESETS = {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF009688, 0xFF4CAF50, 0xFFFFC107, 0xFFFF9800, 0xFF795548, 0xFF607D8B, 0xFF000000};

    public int color = Color.BLACK;
    public int dialogTitle;
    public int dialogId;
    public ColorPickerDialogListener listener;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(4);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int[] colors = new int[PRESETS.length + 1];
        colors[0] = color;
        System.arraycopy(PRESETS, 0, colors, 1, PRESETS.length);
        for (int swatch : colors) {
            View view = new View(getActivity());
            view.setBackgroundColor(swatch);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onColorSelected(dialogId, swatch);
                dismiss();
            });
            grid.addView(view, params);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(grid);
        if (dialogTitle != 0) builder.setTitle(dialogTitle);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDialogDismissed(dialogId);
    }

    public static class Builder {
        public final ColorPickerDialog dialog = new ColorPickerDialog();

        public Builder setColor(int color) {
            dialog.color = color;
            return this;
        }

        public Builder setDialogTitle(int dialogTitle) {
            dialog.dialogTitle = dialogTitle;
            return this;
        }

        /** Only the preset swatches are offered, whatever the type. */
        public Builder setDialogType(int dialogType) {
            return this;
        }

        /** The swatches are opaque; there is no alpha slider. */
        public Builder setShowAlphaSlider(boolean showAlphaSlider) {
            return this;
        }

        public Builder setDialogId(int dialogId) {
            dialog.dialogId = dialogId;
            return this;
        }

        /**
         * This is ignored in this stub; in the library it decides whether the presets button is
         * shown.
         */
        public Builder setAllowPresets(boolean allowPresets) {
            return this;
        }

        public ColorPickerDialog create() {
            return dialog;
        }
    }
}
