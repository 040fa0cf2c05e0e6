// Stand-in for MaterialDialogs 0.9.x (com.afollestad.materialdialogs.Theme): light or dark dialog
// colours, chosen by the app from its night mode.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
