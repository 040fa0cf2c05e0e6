// Stand-in for MaterialDialogs 0.9.x (com.afollestad.materialdialogs.MaterialDialog with its
// Builder and callback interfaces): a plain android.app.Dialog that lays out the title, content,
// input field, item list, custom view, check-box prompt and action buttons that the app asks for,
// and reports button clicks, chosen items and typed text to the app's callbacks.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /** Returns whether the clicked item becomes the checked one. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Returns whether the new set of checked items is kept. */
    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        final Context context;
        /**
         * Always LIGHT in this stub, whereas the library's Builder picks its default theme from
         * the context's theme attributes.
         */
        Theme theme = Theme.LIGHT;
        CharSequence title;
        GravityEnum titleGravity = GravityEnum.START;
        int iconRes;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onAny;
        CharSequence[] items;
        int[] itemIds;
        ListCallback listCallback;
        ListCallbackSingleChoice singleChoiceCallback;
        ListCallbackMultiChoice multiChoiceCallback;
        int selectedIndex = -1;
        Integer[] selectedIndices;
        boolean alwaysCallMultiChoiceCallback;
        InputCallback inputCallback;
        CharSequence inputHint;
        CharSequence inputPrefill;
        boolean inputAllowEmpty;
        CharSequence checkBoxPrompt;
        boolean checkBoxPromptChecked;
        CompoundButton.OnCheckedChangeListener checkBoxPromptListener;
        View customView;
        boolean wrapCustomViewInScroll;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean autoDismiss = true;
        DialogInterface.OnCancelListener cancelListener;
        Integer backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder neutralText(int textRes) {
            this.neutralText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder items(Collection<?> items) {
            List<CharSequence> texts = new ArrayList<>();
            for (Object item : items) {
                texts.add(String.valueOf(item));
            }
            this.items = texts.toArray(new CharSequence[0]);
            return this;
        }

        /** Gives each item row the matching view id, as the item callbacks read it back. */
        public Builder itemsIds(int[] ids) {
            this.itemIds = ids;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            this.selectedIndices = selectedIndices;
            this.multiChoiceCallback = callback;
            return this;
        }

        /** The multi-choice callback then runs on every check change instead of on the positive button. */
        public Builder alwaysCallMultiChoiceCallback() {
            this.alwaysCallMultiChoiceCallback = true;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            return input(hint, prefill, true, callback);
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder checkBoxPromptRes(int promptRes, boolean initiallyChecked,
                                         CompoundButton.OnCheckedChangeListener listener) {
            this.checkBoxPrompt = context.getText(promptRes);
            this.checkBoxPromptChecked = initiallyChecked;
            this.checkBoxPromptListener = listener;
            return this;
        }

        /**
         * Here a custom view is accepted alongside content, items or an input field, and all of
         * them are shown; the library's customView throws IllegalStateException when content,
         * items or an input is already set.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** When true (the default) an action button or a list choice also closes the dialog. */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    final Builder builder;
    final LinearLayout root;
    final MDButton positiveButton;
    final MDButton negativeButton;
    final MDButton neutralButton;
    final List<CompoundButton> choiceViews = new ArrayList<>();
    EditText inputEditText;
    CheckBox promptCheckBox;
    int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        Context context = builder.context;
        boolean dark = builder.theme == Theme.DARK;
        int textColor = dark ? Color.WHITE : 0xDE000000;
        int pad = dp(24);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        root.setBackgroundColor(builder.backgroundColor != null ? builder.backgroundColor
                : (dark ? 0xFF424242 : Color.WHITE));

        if (!TextUtils.isEmpty(builder.title) || builder.iconRes != 0) {
            TextView titleView = newText(builder.title, textColor, 20);
            titleView.setGravity(builder.titleGravity.gravity | android.view.Gravity.CENTER_VERTICAL);
            if (builder.iconRes != 0) {
                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(builder.iconRes, 0, 0, 0);
                titleView.setCompoundDrawablePadding(dp(12));
            }
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(builder.content)) {
            root.addView(newText(builder.content, textColor, 16));
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            inputEditText.setTextColor(textColor);
            root.addView(inputEditText);
        }
        if (builder.items != null && builder.items.length > 0) {
            root.addView(wrapInScroll(buildItemList(textColor)));
        }
        if (builder.customView != null) {
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            root.addView(builder.wrapCustomViewInScroll ? wrapInScroll(builder.customView) : builder.customView);
        }
        if (builder.checkBoxPrompt != null) {
            promptCheckBox = new CheckBox(context);
            promptCheckBox.setText(builder.checkBoxPrompt);
            promptCheckBox.setTextColor(textColor);
            promptCheckBox.setChecked(builder.checkBoxPromptChecked);
            promptCheckBox.setOnCheckedChangeListener(builder.checkBoxPromptListener);
            root.addView(promptCheckBox);
        }

        if (builder.inputCallback != null && builder.positiveText == null) {
            // An input dialog always gets a button that submits it.
            builder.positiveText = context.getText(android.R.string.ok);
        }
        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        neutralButton = newButton(DialogAction.NEUTRAL, builder.neutralText, buttonBar);
        View spacer = new View(context);
        buttonBar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        negativeButton = newButton(DialogAction.NEGATIVE, builder.negativeText, buttonBar);
        positiveButton = newButton(DialogAction.POSITIVE, builder.positiveText, buttonBar);
        root.addView(buttonBar);
        if (builder.cancelable) {
            setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            setOnCancelListener(builder.cancelListener);
        } else {
            setCancelable(false);
        }

        if (inputEditText != null && !builder.inputAllowEmpty) {
            positiveButton.setEnabled(inputEditText.length() > 0);
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    positiveButton.setEnabled(s.length() > 0);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
    }

    public final MDButton getActionButton(DialogAction which) {
        return which == DialogAction.POSITIVE ? positiveButton
                : which == DialogAction.NEGATIVE ? negativeButton : neutralButton;
    }

    public final EditText getInputEditText() {
        return inputEditText;
    }

    public boolean isPromptCheckBoxChecked() {
        return promptCheckBox != null && promptCheckBox.isChecked();
    }

    /** The checked items of a multi-choice list, in list order; null for other dialogs. */
    public Integer[] getSelectedIndices() {
        if (builder.multiChoiceCallback == null) {
            return null;
        }
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < choiceViews.size(); i++) {
            if (choiceViews.get(i).isChecked()) {
                checked.add(i);
            }
        }
        return checked.toArray(new Integer[0]);
    }

    final CharSequence[] textsOf(Integer[] indices) {
        CharSequence[] texts = new CharSequence[indices.length];
        for (int i = 0; i < indices.length; i++) {
            texts[i] = builder.items[indices[i]];
        }
        return texts;
    }

    final View buildItemList(int textColor) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        List<Integer> preChecked = new ArrayList<>();
        if (builder.selectedIndices != null) {
            for (Integer index : builder.selectedIndices) {
                preChecked.add(index);
            }
        }
        for (int i = 0; i < builder.items.length; i++) {
            final int position = i;
            TextView row;
            if (builder.singleChoiceCallback != null) {
                row = new RadioButton(getContext());
                ((RadioButton) row).setChecked(i == selectedIndex);
                choiceViews.add((RadioButton) row);
            } else if (builder.multiChoiceCallback != null) {
                row = new CheckBox(getContext());
                ((CheckBox) row).setChecked(preChecked.contains(i));
                choiceViews.add((CheckBox) row);
            } else {
                row = new TextView(getContext());
            }
            row.setText(builder.items[i]);
            row.setTextColor(textColor);
            row.setTextSize(16);
            row.setPadding(0, dp(12), 0, dp(12));
            if (builder.itemIds != null && i < builder.itemIds.length) {
                row.setId(builder.itemIds[i]);
            }
            row.setOnClickListener(v -> onItemClick(v, position));
            list.addView(row);
        }
        return list;
    }

    final void onItemClick(View row, int position) {
        CharSequence text = builder.items[position];
        if (builder.singleChoiceCallback != null) {
            if (builder.positiveText == null) {
                boolean accept = builder.singleChoiceCallback.onSelection(this, row, position, text);
                checkOnly(accept ? position : selectedIndex);
                if (builder.autoDismiss) {
                    dismiss();
                }
            } else {
                checkOnly(position);
            }
        } else if (builder.multiChoiceCallback != null) {
            if (builder.alwaysCallMultiChoiceCallback) {
                Integer[] checked = getSelectedIndices();
                if (!builder.multiChoiceCallback.onSelection(this, checked, textsOf(checked))) {
                    CompoundButton box = choiceViews.get(position);
                    box.setChecked(!box.isChecked());
                }
            }
        } else {
            if (builder.listCallback != null) {
                builder.listCallback.onSelection(this, row, position, text);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        }
    }

    final void checkOnly(int position) {
        selectedIndex = position;
        for (int i = 0; i < choiceViews.size(); i++) {
            choiceViews.get(i).setChecked(i == position);
        }
    }

    final void onActionClick(DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            if (builder.singleChoiceCallback != null && selectedIndex >= 0 && selectedIndex < choiceViews.size()) {
                builder.singleChoiceCallback.onSelection(this, choiceViews.get(selectedIndex), selectedIndex,
                        builder.items[selectedIndex]);
            }
            if (builder.multiChoiceCallback != null && !builder.alwaysCallMultiChoiceCallback) {
                Integer[] checked = getSelectedIndices();
                builder.multiChoiceCallback.onSelection(this, checked, textsOf(checked));
            }
            if (builder.inputCallback != null) {
                builder.inputCallback.onInput(this, inputEditText.getText());
            }
            if (builder.onPositive != null) {
                builder.onPositive.onClick(this, which);
            }
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, which);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    final MDButton newButton(DialogAction which, CharSequence text, LinearLayout bar) {
        MDButton button = new MDButton(getContext());
        button.setText(text);
        // Fixed teal colours in this stub, whereas the library takes action button colours from
        // the theme's accent colour.
        button.setTextColor(builder.theme == Theme.DARK ? 0xFF80CBC4 : 0xFF00897B);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> onActionClick(which));
        bar.addView(button);
        return button;
    }

    final TextView newText(CharSequence text, int color, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setPadding(0, 0, 0, dp(16));
        return view;
    }

    final View wrapInScroll(View view) {
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(view);
        return scroll;
    }

    final int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}
