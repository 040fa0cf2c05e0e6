// Stand-in for MaterialDialogs 0.9.x (com.afollestad.materialdialogs.DialogAction): the three
// action buttons of a MaterialDialog, as the app's callbacks compare them.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
